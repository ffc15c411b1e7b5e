/*
 * Declares the song and album queries and writes as abstract methods only, with no defaults, so an
 * implementing class must supply every one of them. Many reads return a raw List or LiveData, so
 * their element types are not checked at compile time and callers cast what they read.
 */
package app.dao;

import androidx.lifecycle.LiveData;

import app.download.AlbumItem;
import app.model.Assignment;
import app.model.Folder;
import app.model.Link;
import app.model.Member;
import app.model.MediaItem;

import java.util.List;

public interface SongDao {
    LiveData observeSongs();

    List findSongs(String query, AlbumItem.AlbumViewMode albumViewMode);

    List findSongsByArtist(String query, AlbumItem.AlbumViewMode albumViewMode);

    List findSongsByAlbum(String query, AlbumItem.AlbumViewMode albumViewMode);

    List findSongsFiltered(String query, AlbumItem.AlbumViewMode albumViewMode, String filter);

    List findSongsByGenre(String query, AlbumItem.AlbumViewMode albumViewMode, String filter);

    List findSongsByYear(String query, AlbumItem.AlbumViewMode albumViewMode, String filter);

    List findSongsByDate(String query, AlbumItem.AlbumViewMode albumViewMode);

    List findSongsByRating(String query, AlbumItem.AlbumViewMode albumViewMode);

    /**
     * Unlike the other finders, the folder comes before the search text, and the sort is passed as
     * a separate string.
     */
    List findSongsByFolder(String folder, String query, AlbumItem.AlbumViewMode albumViewMode, String sortStatement);

    void insertSongs(List songs);

    void deleteAllSongs();

    void rebuildSongs();

    List findSongsInPlaylist(long playlistId, String query, AlbumItem.AlbumViewMode albumViewMode);

    void removeSongs(List songs);

    Assignment getAlbum(long id);

    MediaItem getArtist(long id);

    void insertSongList(List songs);

    void deleteSong(long id);

    void replaceSongs(List songs);

    void insertAlbum(Assignment item);

    void reloadSongs();

    List findSongsByTitle(String query, AlbumItem.AlbumViewMode albumViewMode);

    void clearSongCache();

    void invalidateSongs();

    void notifySongsChanged();

    // The names the album screens, the dashboard and the importers use.

    List<AlbumItem> searchAlbums(String query, AlbumItem.AlbumViewMode viewMode, String sort);

    /**
     * artistId here and albumId in getMediaItem are boxed Long, so null can be passed, unlike the
     * primitive ids elsewhere.
     */
    List<AlbumItem> getAlbumItems(Long artistId, String query, AlbumItem.AlbumViewMode viewMode);

    List<AlbumItem> getAlbumsByGenre(String genre, String query, AlbumItem.AlbumViewMode viewMode, String sort);

    MediaItem getMediaItem(Long albumId);

    List<AlbumItem> getLovedAlbums(String query, AlbumItem.AlbumViewMode viewMode);

    List<AlbumItem> getCompilations(String query, AlbumItem.AlbumViewMode viewMode);

    List<AlbumItem> getTop100(String query, AlbumItem.AlbumViewMode viewMode);

    List<AlbumItem> getRecentlyPlayed(String query, AlbumItem.AlbumViewMode viewMode);

    List<AlbumItem> getRecentlyAdded(String query, AlbumItem.AlbumViewMode viewMode);

    void insertAll(List<MediaItem> albums);

    void deleteAll();

    void insertFromSongs();

    void updateFromSongs();

    /**
     * Each of these three inserts takes its own element type (Link, Member or Folder), so a list
     * built for one does not compile against another.
     */
    void insertCompilations(List<Link> albums);

    void clearCompilations();

    void insertTop100(List<Member> albums);

    void clearTop100();

    void insertRecentlyPlayed(List<Folder> albums);

    void clearRecentlyPlayed();

    /**
     * Returns the same Assignment type as getAlbum and takes it back in insert; deleteById uses
     * the same long album id.
     */
    Assignment findByAlbumId(long albumId);

    void insert(Assignment loved);

    void deleteById(long albumId);
}
