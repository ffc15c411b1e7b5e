package app.dao;

import app.download.ArtistItem;
import app.model.Server;

import java.util.List;

public interface AlbumDao {

    /**
     * The view mode is an ArtistItem.ArtistViewMode even though the parameter is named
     * albumViewMode.
     */
    List findAlbumsByArtist(String query, String likePattern, ArtistItem.ArtistViewMode albumViewMode);

    List findAlbums(String query, ArtistItem.ArtistViewMode albumViewMode);

    Server getAlbumById(long id);

    void insertAlbums(List<Server> albums);

    void clearAlbums();

    void refreshAlbums();

}
