/*
 * Adds songs from the local database to a player playlist. Every bulk entry point loads a song
 * list, opens the playlist view once and then queues each song through ExecutorUtils. In local
 * mode each song is written through PlaylistMenus inside the launcher's run; otherwise it goes to
 * ConnectionHub.
 */
package app.util;

import android.app.Activity;

import app.download.AlbumItem;
import app.download.ArtistItem;
import app.download.PlaylistItem;
import app.download.SongItem;
import app.core.ConnectionManager;
import app.model.Song2;

import ch.lorrolio.xbmc.persistence.db.DB;

import kodi.control.ConnectionHub;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PlaylistActions {

    final private ScopedDeleteLauncher searchHost;
    private final Activity activity;

    public PlaylistActions(ScopedDeleteLauncher xbmcBrowser, Activity activity) {
        this.searchHost = xbmcBrowser;
        this.activity = activity;
    }

    /**
     * openViewIfLocal opens the playlist view before queuing, whatever the mode. Bulk queuing
     * passes false because queueSongs has already opened the view.
     */
    private void queueSong(String playlist, final SongItem item, final boolean openViewIfLocal) {

        if (openViewIfLocal) {
            openPlaylistView(playlist);
        }
        if (ConnectionManager.isLocalMode()) {
            List<Long> itemIds = Collections.singletonList(item.getSongDetails().getItemId().longValue());
            searchHost.run(() -> writePlaylist(itemIds, playlist));
        } else {

            if (item != null)
                ConnectionHub.getInstance().addToPlaylist(item.getSongDetails(), playlist, true);
        }
    }

    private void queueSongs(String playlist, List<Song2> allSongs) {

        List<SongItem> songs = new ArrayList<>();
        for (Song2 song : allSongs) {
            songs.add(new SongItem(song, SongItem.SongType.ALBUM_SONG));
        }

        openPlaylistView(playlist);

        // Queuing runs through ExecutorUtils after the view is opened, and songs keep the order of
        // the list.
        ExecutorUtils.execute(() -> queueEach(songs, playlist));
    }

    private void writePlaylist(List<Long> songIds, String playlist) {
        PlaylistMenus.addToPlaylist(activity, songIds, playlist);
    }

    private void queueEach(List<SongItem> songItems, String playlist) {
        for (SongItem song : songItems) {
            queueSong(playlist, song, false);
        }
    }

    /**
     * Loads every song whose album id matches the given AlbumItem.
     */
    public void queueArtist(String playlist, AlbumItem item) {
        List<Song2> songs = DB.getSongDao().findSongs(null, item.getAlbumId(), null);
        queueSongs(playlist, songs);
    }

    /**
     * Loads every song of the artist whose id the ArtistItem carries.
     */
    public void queueAlbum(String playlist, ArtistItem item) {
        List<Song2> songs = DB.getSongDao().findSongsByArtist(item.getItemId());
        queueSongs(playlist, songs);
    }

    public void queueSearch(String playlist, String query) {
        List<Song2> songs = DB.getSongDao().searchSongs(null, query, null);
        queueSongs(playlist, songs);
    }

    /**
     * Loads the songs of the stored playlist with this id.
     */
    public void queueGenre(String playlist, PlaylistItem item) {
        List<Song2> songs = DB.getPlaylistDao().getSongs(item.getPlaylistId(), null);
        queueSongs(playlist, songs);
    }

    public void queueSingleSong(String playlist, SongItem item) {
        queueSong(playlist, item, true);
    }

    /**
     * The action's result is whatever PlaylistMenus.openPlaylist returns; running it and using
     * that result is left to the launcher.
     */
    public void openPlaylistView(String playlist) {

        ScopedDeleteLauncher.ResultAction action = new ScopedDeleteLauncher.ResultAction() {
            @Override
            public void execute() {
                setResult(PlaylistMenus.openPlaylist(activity, playlist));
            }
        };

        searchHost.runWithResult(action);
    }
}
