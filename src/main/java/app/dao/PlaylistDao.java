package app.dao;

import app.model.Playlist2;
import app.model.Song2;
import app.model.TimeRange;

import java.util.Collection;
import java.util.List;

/**
 * Reads return null when no row matches. Sizes stored on playlists are not updated by mapping
 * writes; clearPlaylistSizes recomputes them from the mappings.
 */
public interface PlaylistDao {
    Playlist2 getPlaylist(long id);

    List<Song2> searchPlaylistSongs(long playlistId, String query);

    List<Playlist2> getM3uPlaylists();

    List<Playlist2> searchPlaylists(String query);

    List<Long> searchPlaylistSongIds(long playlistId, String query);

    long countPlaylistSongs(long playlistId);

    Song2 getSongByRemoteFile(String remoteFile);

    /**
     * Recomputes every playlist's size from its mapping rows instead of clearing it.
     */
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
}
