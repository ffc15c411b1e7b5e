/*
 * Declares album reads and writes as seven abstract methods, then adds default methods that
 * forward under other names to those same methods. An implementation supplies only the abstract
 * ones, and every alias returns exactly what its target returns.
 */
package app.dao;

import app.download.ArtistItem;
import app.model.Server;

import java.util.List;

public interface AlbumDao {

    List findAlbumsByArtist(String query, String likePattern, ArtistItem.ArtistViewMode albumViewMode);

    List findAlbums(String query, ArtistItem.ArtistViewMode albumViewMode);

    Server getAlbumById(long id);

    void insertAlbums(List<Server> albums);

    void clearAlbums();

    void refreshAlbums();

    // The names the artist screens and the importers use; artists are found by their Kodi artistid.

    void updateFromSongs();

    /**
     * findAlbums returns a raw List, so the List<ArtistItem> here is an unchecked conversion. An
     * element of another type only shows up as a ClassCastException when a caller reads it.
     */
    default List<ArtistItem> getArtistItems(String query, ArtistItem.ArtistViewMode viewMode) {
        return findAlbums(query, viewMode);
    }

    default List<ArtistItem> searchArtists(String query, ArtistItem.ArtistViewMode viewMode) {
        return findAlbums(query, viewMode);
    }

    default List<ArtistItem> getArtistsByGenre(String genre, String query, ArtistItem.ArtistViewMode viewMode) {
        // The genre goes into the first parameter, named query, and the search text goes into
        // likePattern.
        return findAlbumsByArtist(genre, query, viewMode);
    }

    default Server getArtist(long artistId) {
        return getAlbumById(artistId);
    }

    default Server getServer(long artistId) {
        return getAlbumById(artistId);
    }

    default Server getById(long artistId) {
        return getAlbumById(artistId);
    }

    default Server findServer(long artistId) {
        return getAlbumById(artistId);
    }

    default void insertAll(List<Server> artists) {
        insertAlbums(artists);
    }

    default void deleteAll() {
        clearAlbums();
    }

    default void insertFromSongs() {
        refreshAlbums();
    }
}
