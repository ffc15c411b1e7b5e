/*
 * Collects song ids from a library item, the local song and playlist tables, or a Kodi list, and
 * passes them to PlaylistUpdater.addSongsToPlaylist for the named playlist. Each public add method
 * wraps its lookup in a SongSource lambda, so the database query runs inside the background task
 * and not on the caller's thread. showSongAtPosition removes a song's remote file from a cached
 * Kodi playlist over the current connection.
 */
package app.util;

import android.content.Context;

import app.context.AppContextProvider;
import app.download.AlbumItem;
import app.download.ArtistItem;
import app.download.PlaylistItem;
import app.download.SongItem;
import app.model.Playlist2;
import app.model.Song2;
import app.ui3.PlaylistUpdater;

import ch.lorrolio.xbmc.app.KodiApp;
import ch.lorrolio.xbmc.client.kodiremotewebinterface.KodiPlaylists;
import ch.lorrolio.xbmc.client.model.LibraryItem;
import ch.lorrolio.xbmc.client.model.RemoveKodiPlaylistSongData;
import ch.lorrolio.xbmc.persistence.db.DB;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import o3.ConnectionException;
import o3.ResponseException;

/**
 * Puts the songs of a library item into the phone's playlist of the given name (PlaylistUpdater),
 * and takes a song out of a Kodi playlist. The lookups run on the background executor.
 */
public class LibrarySearch {

    /**
     * Keeps the songs' order; an empty list gives an empty id list.
     */
    private static List<Long> itemIds(List<Song2> songs) {
        List<Long> ids = new ArrayList<>();
        for (Song2 song : songs) {
            ids.add(song.getItemId().longValue());
        }
        return ids;
    }

    /**
     * The application context is read on the calling thread, but source.getSongIds() runs inside
     * the queued task, so the lookup and the playlist update happen together, one after the other,
     * on the background pool.
     */
    private void addSongs(String playlist, SongSource source) {
        Context context = KodiApp.getAppContext();
        ExecutorUtils.execute(() -> PlaylistUpdater.addSongsToPlaylist(context, playlist, source.getSongIds()));
    }

    /**
     * A deferred lookup: building one runs no query, only calling getSongIds does.
     */
    private interface SongSource {
        List<Long> getSongIds();
    }

    public void listSongs(String playlist, SongItem item) {
        // A single song is wrapped in a one-element list so it goes through the same itemIds path
        // as the queries.
        addSongs(playlist, () -> itemIds(Collections.singletonList(item.getSongDetails())));
    }

    public void openAlbumDetails(String playlist, AlbumItem item) {
        addSongs(playlist, () -> itemIds(DB.songDao().findSongs(null, item.getAlbumId(), null)));
    }

    public void listAlbumsByArtist(String playlist, ArtistItem item) {
        addSongs(playlist, () -> itemIds(DB.songDao().getArtistSongs(item.getItemId())));
    }

    public void searchTitle(String playlist, String genre) {
        addSongs(playlist, () -> itemIds(DB.songDao().searchSongs(null, genre, null)));
    }

    /**
     * The songs that match the screen's search text.
     */
    public void searchCast(String playlist, String filter) {
        addSongs(playlist, () -> itemIds(DB.songDao().searchSongs(filter, null)));
    }

    public void listPlaylistSongs(String playlist, PlaylistItem item) {
        addSongs(playlist, () -> itemIds(DB.playlistDao().getSongs(item.getPlaylistId(), null)));
    }

    /**
     * The song entries of a Kodi list (the Kodi play queue).
     */
    public void search(String playlist, List<LibraryItem> items) {
        // Entries that are not songs, or have no id, are skipped; a queue holding none passes an
        // empty list on.
        addSongs(playlist, () -> {
            List<Long> ids = new ArrayList<>();
            for (LibraryItem item : items) {
                if (item.isSong() && item.getId() != null) {
                    ids.add(item.getId().longValue());
                }
            }
            return ids;
        });
    }

    /**
     * Takes the song's file out of the cached Kodi playlist with the given id.
     */
    public void showSongAtPosition(long playlistId, SongItem item) {
        ExecutorUtils.execute(() -> {
            Playlist2 playlist = DB.playlistDao().getPlaylist(playlistId);
            // A playlist id missing from the cached table means nothing is removed and Kodi is not
            // called.
            if (playlist == null) {
                return;
            }
            try {
                KodiPlaylists.removeSongsFromPlaylist(AppContextProvider.getConnection(),
                        new RemoveKodiPlaylistSongData(playlist.getPath(), item.getSongDetails().getRemoteFilePath()));
            } catch (ConnectionException | ResponseException e) {
                // A failed removal is only printed; the caller is not told and the cached playlist
                // is left as it was.
                e.printStackTrace();
            }
        });
    }
}
