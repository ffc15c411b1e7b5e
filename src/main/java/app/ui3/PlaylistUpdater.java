/*
 * Static helpers that change playlists and songs on the device through PlaylistMenus. In local
 * mode they also mirror each change into the playlist and song tables so the cached library stays
 * in step. Every method that calls PlaylistMenus first returns when the Context is null. Outside
 * local mode most methods do nothing, but addSongsToPlaylist still edits the device playlist and
 * only skips the table update.
 */
package app.ui3;

import android.content.Context;

import ch.lorrolio.xbmc.persistence.db.DB;

import app.model.Playlist2;
import app.model.Song2;
import app.model.TimeRange;

import java.util.ArrayList;
import java.util.List;

import app.core.ConnectionManager;

import app.util.PlaylistMenus;

/**
 * This class will update the Android playlists.
 */
public abstract class PlaylistUpdater {


    /**
     * The device playlist is edited first, then its id is looked up by name so the member rows
     * and, if needed, the playlist row can be written with that id. Each element of songIds is
     * unboxed to long, so a null element throws.
     */
    public static void addSongsToPlaylist(Context context, String playlistName, List songIds) {
        if (context == null) {
            return;
        }


        PlaylistMenus.addSongsToPlaylist(context, songIds, playlistName);

        if (ConnectionManager.isLocalMode()) {
            long playlistId = PlaylistMenus.getPlaylistId(context, playlistName);
            for (long songId : (List<Long>) songIds) {
                DB.playlistDao().insertMember(new TimeRange(playlistId, songId));
            }
            ensurePlaylistExists(playlistId, playlistName);
        }
    }

    /**
     * Inserts a playlist row only if none exists for the id, with episode count 1 and season 0; an
     * existing row is left unchanged, including its count.
     */
    public static void ensurePlaylistExists(long playlistId, String title) {
        Playlist2 playlist2 = DB.playlistDao().getById(playlistId);
        if (playlist2 == null) {
            playlist2 = new Playlist2();
            playlist2.setId(playlistId);
            playlist2.setUrl(title);
            playlist2.setEpisode(1);
            playlist2.setSeason(0);
            DB.playlistDao().insert(playlist2);
        }

    }

    /**
     * In local mode only, removes the device playlist, then its member rows, then the playlist
     * row.
     */
    public static void removePlaylist(Context context, long playlistId) {
        if (context == null) {
            return;
        }

        if (ConnectionManager.isLocalMode()) {
            PlaylistMenus.removePlaylist(context, playlistId);
            DB.playlistDao().deleteMembers(playlistId);
            DB.playlistDao().delete(playlistId);
        }
    }

    public static void syncPlaylist(Context context, long playlistId) {
        if (context == null) {
            return;
        }

        if (ConnectionManager.isLocalMode()) {
            PlaylistMenus.syncPlaylist(context, playlistId);
            // The cached playlists take their sizes from their members again.
            DB.playlistDao().cleanUp();
        }
    }

    public static void deletePlaylistSong(Context context, long playlistId) {
        if (context == null) {
            return;
        }

        if (ConnectionManager.isLocalMode()) {
            PlaylistMenus.deletePlaylist(context, playlistId);
            DB.playlistDao().deleteMembers(playlistId);
            DB.playlistDao().delete(playlistId);
        }
    }

    /**
     * Deletes the songs through PlaylistMenus, then removes each song row and every playlist
     * membership that points to it.
     */
    public static void removeSongs(Context context, List songIds) {
        if (context == null) {
            return;
        }

        if (ConnectionManager.isLocalMode()) {
            PlaylistMenus.removeSongs(context, songIds);


            for (Long songId : (List<Long>) songIds) {
                DB.songDao().delete(songId);
                DB.playlistDao().deleteMembersOfSong(songId);

            }
        }
    }

    /**
     * Takes the songs out of the playlist, in local mode only.
     */
    public static void moveSongs(Context context, long playlistId, List songIds) {
        if (context == null) {
            return;
        }

        if (ConnectionManager.isLocalMode()) {
            PlaylistMenus.removeSongsFromPlaylist(context, songIds, playlistId);

            for (Long songId : (List<Long>) songIds) {
                DB.playlistDao().deleteMapping(playlistId, songId);
            }
        }
    }

    /**
     * Deletes the artist's songs from the phone, through removeSongs.
     */
    public static void removeArtistSongs(Context context, long artistId) {
        removeSongs(context, itemIds(DB.songDao().getArtistSongs(artistId)));
    }

    /**
     * Deletes the album's songs from the phone, through removeSongs.
     */
    public static void addAlbumSongs(Context context, long albumId) {
        removeSongs(context, itemIds(DB.songDao().findSongs(null, albumId, null)));
    }

    /**
     * Converts each song's item id to a long and keeps the list order; an empty song list gives an
     * empty id list.
     */
    private static List<Long> itemIds(List<Song2> songs) {
        List<Long> ids = new ArrayList<>();
        for (Song2 song : songs) {
            ids.add(song.getItemId().longValue());
        }
        return ids;
    }

    /**
     * Adds the songs to the device playlist by id, then writes one member row per song. Unlike
     * addSongsToPlaylist, it never creates a missing playlist row.
     */
    public static void addSongIdsToPlaylist(Context context, long playlistId, List songIds) {
        if (context == null) {
            return;
        }

        if (ConnectionManager.isLocalMode()) {
            PlaylistMenus.addSongIdsToPlaylist(context, songIds, playlistId);

            for (Long songId : (List<Long>) songIds) {
                DB.playlistDao().addMember(playlistId, songId);
            }
        }
    }


}
