/*
 * Declares playlist and playlist-membership storage as abstract methods, then adds default methods
 * that forward, unchanged, to them under other names. Nothing here holds state. Each default
 * result is exactly what its target abstract method returns, so changing an abstract method's
 * behaviour changes every alias that points at it.
 */
package app.dao;

import app.model.Playlist2;
import app.model.Song2;
import app.model.TimeRange;

import java.util.Collection;
import java.util.List;

public interface PlaylistDao {
    Playlist2 getPlaylist(long id);

    List<Song2> searchPlaylistSongs(long playlistId, String query);

    List<Playlist2> getM3uPlaylists();

    List<Playlist2> searchPlaylists(String query);

    List<Long> searchPlaylistSongIds(long playlistId, String query);

    long countPlaylistSongs(long playlistId);

    Song2 getSongByRemoteFile(String remoteFile);

    void clearPlaylistSizes();

    void deletePlaylist(long id);

    void deleteAllPlaylists();

    void deletePlaylistSongs(long playlistId);

    void deleteSongMappings(long songId);

    void deleteMapping(long playlistId, long songId);

    void deleteAllMappings();

    void updatePlaylist(Playlist2 playlist);

    void insertPlaylists(Collection<Playlist2> list);

    void insertPlaylist(Playlist2 item);

    void insertMappings(List<TimeRange> list);

    void insertMapping(TimeRange item);

    // The names the playlist screens, the importers and the download service use.

    default Playlist2 findById(long id) {
        return getPlaylist(id);
    }

    default Playlist2 getById(long id) {
        return getPlaylist(id);
    }

    default Playlist2 findPlaylist(long id) {
        return getPlaylist(id);
    }

    default List<Playlist2> findAll(String query) {
        return searchPlaylists(query);
    }

    default List<Playlist2> getPlaylists(String query) {
        return searchPlaylists(query);
    }

    default List<Song2> getSongs(long playlistId, String query) {
        return searchPlaylistSongs(playlistId, query);
    }

    default List<Long> getSongIds(long playlistId, String query) {
        return searchPlaylistSongIds(playlistId, query);
    }

    default long countById(long playlistId) {
        return countPlaylistSongs(playlistId);
    }

    default void insert(Playlist2 playlist) {
        insertPlaylist(playlist);
    }

    default void insertAll(Collection<Playlist2> playlists) {
        insertPlaylists(playlists);
    }

    default void update(Playlist2 playlist) {
        updatePlaylist(playlist);
    }

    /**
     * Deletes only the playlist row through deletePlaylist; its membership rows are removed
     * separately, through deleteMembers or deleteSongs.
     */
    default void delete(long id) {
        deletePlaylist(id);
    }

    default void deleteAll() {
        deleteAllPlaylists();
    }

    /**
     * Builds a new TimeRange from the two ids instead of taking one, so only what that constructor
     * sets is stored. It then goes through insertMapping, like insertMember and insertSong.
     */
    default void addMember(long playlistId, long songId) {
        insertMapping(new TimeRange(playlistId, songId));
    }

    default void insertMember(TimeRange member) {
        insertMapping(member);
    }

    default void insertSong(TimeRange member) {
        insertMapping(member);
    }

    default void insertMembers(List<TimeRange> members) {
        insertMappings(members);
    }

    /**
     * deleteMembers and deleteSongs both remove every membership row of one playlist;
     * deleteMembersOfSong keys on the song instead.
     */
    default void deleteMembers(long playlistId) {
        deletePlaylistSongs(playlistId);
    }

    default void deleteSongs(long playlistId) {
        deletePlaylistSongs(playlistId);
    }

    default void deleteMembersOfSong(long songId) {
        deleteSongMappings(songId);
    }

    default void deleteAllMembers() {
        deleteAllMappings();
    }

    /** A full import drops the songs, so the playlists lose their members. */
    default void clear() {
        // Removes memberships only; playlist rows and their stored sizes are left as they are
        // until cleanUp recomputes the sizes.
        deleteAllMappings();
    }

    /** Sets each playlist's size to its number of members. */
    default void cleanUp() {
        clearPlaylistSizes();
    }
}
