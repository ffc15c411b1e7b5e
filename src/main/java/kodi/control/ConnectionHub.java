package kodi.control;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.context.AppContextProvider;
import app.core.AppExecutors;
import app.download.ItemSection;
import app.media.SearchFilter;
import app.model.Playlist2;
import app.model.Song2;
import app.service.ServiceLocator;
import app.util.ExecutorUtils;

import ch.lorrolio.xbmc.client.ImportPlaylists;
import ch.lorrolio.xbmc.client.kodiremotewebinterface.KodiPlaylists;
import ch.lorrolio.xbmc.client.model.KodiPlaylistData;
import ch.lorrolio.xbmc.client.model.KodiPlaylistSong;
import ch.lorrolio.xbmc.client.model.LibraryItem;
import ch.lorrolio.xbmc.layout.business.api.IConnectionManager;
import ch.lorrolio.xbmc.layout.business.api.IPlayQueueManager;
import ch.lorrolio.xbmc.persistence.db.DB;

import i3.Callback;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

/**
 * The screens' way to the Kodi connection, the play queue and the download queue: hands each
 * command to the connection controller registered as "DEFAULT" (ConnectionController) or to the
 * phone's play queue controller ("PLAY_QUEUE_LOCAL", PlayQueueController), whose tasks post their
 * CallbackTask to the main thread when done.
 */
public class ConnectionHub {

    private static final ConnectionHub instance = new ConnectionHub();

    /**
     * Album as the kind of a SearchFilter.
     */
    private static final int ALBUM = 2;

    public static ConnectionHub getInstance() {
        return instance;
    }

    /**
     * The play queue's commands (queueSong).
     */
    public static ConnectionHub getPlayer() {
        return instance;
    }

    /**
     * The playlist syncs (waitForSync).
     */
    public static ConnectionHub getSyncHub() {
        return instance;
    }

    /**
     * The download list's commands (add: remove a download).
     */
    public static ConnectionHub getHistory() {
        return instance;
    }

    private static IConnectionManager controller() {
        return (IConnectionManager) ServiceLocator.connectionControllers().get("DEFAULT");
    }

    private static IPlayQueueManager queue() {
        return (IPlayQueueManager) ServiceLocator.playQueueControllers().get("PLAY_QUEUE_LOCAL");
    }

    /**
     * Finds the id of the first song the last Play asked for (null when none): runTask plays it.
     */
    private volatile Supplier<Long> firstSong = () -> null;

    /**
     * Connects to the host; the task's result is null on success, else the error (a
     * ConnectionException when Kodi refuses the credentials).
     */
    public void login(CallbackTask callbackTask, Callback host) {
        controller().connect(callbackTask, host);
    }

    public void executePowerOption(IConnectionManager.PowerOption option) {
        controller().executePowerOption(option);
    }

    public void download(CallbackTask callbackTask, Song2 song, File file, NotificationCompat.Builder notification,
                         NotificationManagerCompat notificationManager) {
        controller().downloadFile(callbackTask, song, file, notification, notificationManager);
    }

    /**
     * Runs the task on the main thread, after what is already posted there.
     */
    public void postTask(CallbackTask callbackTask) {
        AppExecutors.getMainExecutor().execute(callbackTask);
    }

    /**
     * Plays the first song the last Play asked for (else resumes the queue), then runs the task on
     * the main thread.
     */
    public void runTask(CallbackTask callbackTask) {
        Supplier<Long> first = firstSong;
        ExecutorUtils.execute(() -> {
            Long songId = first.get();
            if (songId == null) {
                AppContextProvider.getPlayer().play();
            } else {
                AppContextProvider.getPlayer().play(DB.getDaoAe().getSong(songId));
            }
            postTask(callbackTask);
        });
    }

    /**
     * Drops the downloads still waiting.
     */
    public void clearDownloadQueue(CallbackTask callbackTask) {
        ExecutorUtils.execute(() -> {
            DB.getDownloadDao().reset();
            postTask(callbackTask);
        });
    }

    /**
     * Puts the failed downloads back in the queue.
     */
    public void retryFailedDownloads(CallbackTask callbackTask) {
        ExecutorUtils.execute(() -> {
            DB.getDownloadDao().flush();
            postTask(callbackTask);
        });
    }

    public void removeFailedDownloads(CallbackTask callbackTask) {
        ExecutorUtils.execute(() -> {
            DB.getDownloadDao().prune();
            postTask(callbackTask);
        });
    }

    /**
     * Removes one download; the song's item id is the download's id.
     */
    public void removeDownload(Song2 download) {
        ExecutorUtils.execute(() -> DB.getDownloadDao().deleteById(download.getItemId()));
    }

    public void addSongIds(CallbackTask callbackTask, List<Long> songIds) {
        firstSong = () -> songIds.isEmpty() ? null : songIds.get(0);
        queue().setPlayQueue(callbackTask, songIds);
    }

    public void queueSong(CallbackTask callbackTask, long songId) {
        queue().removeFromQueue(callbackTask, (int) songId);
    }

    public void addSection(CallbackTask callbackTask, ItemSection section, String mediaType) {
        firstSong = () -> {
            for (LibraryItem item : (List<LibraryItem>) section.getItems())
                if (item.isSong() && item.getId() != null) return item.getId().longValue();
            return null;
        };
        queue().playMedia(callbackTask, section, mediaType);
    }

    /**
     * Queues the songs of a playlist of the local database.
     */
    public void addToPlaylist(CallbackTask callbackTask, long playlistId, String query) {
        firstSong = () -> DB.getDaoU().getSongIds(playlistId, query).stream().findFirst().orElse(null);
        queue().playById(callbackTask, playlistId, query);
    }

    public void searchFilter(CallbackTask callbackTask, SearchFilter filter, String query) {
        firstSong = () -> DB.getDaoAe().findSongs(filter, query).stream().findFirst()
                .map(song -> song.getItemId().longValue()).orElse(null);
        queue().addToQueue(callbackTask, filter, query);
    }

    /**
     * Moves a queue entry from one position to another.
     */
    public void execute(CallbackTask callbackTask, long fromPosition, long toPosition) {
        queue().seekToTime(callbackTask, fromPosition, toPosition);
    }

    /**
     * Puts the song of that id right after the playing song (first, when that song is not in the
     * queue); with no song playing, at the end ("Play next").
     */
    public void queueAlbum(CallbackTask callbackTask, int id) {
        queue().skipToIndex(callbackTask, id);
    }

    /**
     * Plays the song of that id now (a song row's "Play"); the task follows.
     */
    public void runForAlbum(CallbackTask callbackTask, int id) {
        queue().moveItem(callbackTask, id);
    }

    /**
     * Queues the album, then plays from the song of that id.
     */
    public void playAlbum(CallbackTask callbackTask, int id) {
        SearchFilter album = new SearchFilter(ALBUM);
        album.id = id;
        queue().addToQueue(new CallbackTask() {
            @Override
            public void run() {
                queue().moveItem(callbackTask, id);
            }
        }, album, null);
    }

    /**
     * Adds the song to a playlist that Kodi keeps (through the kodiremote web interface).
     */
    public void addToPlaylist(Song2 song, String playlist, boolean executeInBackground) {
        Runnable add = () -> {
            try {
                KodiPlaylists.addSongsToPlaylist(AppContextProvider.getCurrent(),
                        new KodiPlaylistData(playlist, KodiPlaylistSong.fromSongs(Collections.singletonList(song))));
            } catch (Exception e) {
                AppExecutors.getInstance().showError(e);
            }
        };
        if (executeInBackground) {
            ExecutorUtils.execute(add);
        } else {
            add.run();
        }
    }

    /**
     * Puts the songs in a playlist that Kodi keeps, in the background; a failure is shown.
     */
    private static void addSongsToKodiPlaylist(String playlist, KodiPlaylistSource songs) {
        ExecutorUtils.execute(() -> {
            try {
                KodiPlaylists.addSongsToPlaylist(AppContextProvider.getCurrent(), new KodiPlaylistData(playlist, songs.get()));
            } catch (Exception e) {
                AppExecutors.getInstance().showError(e);
            }
        });
    }

    private interface KodiPlaylistSource {
        List<KodiPlaylistSong> get();
    }

    /**
     * The songs of a song list (the filter and its search text) into the Kodi playlist.
     */
    public void searchSongs(SearchFilter filter, String query, String playlist) {
        addSongsToKodiPlaylist(playlist, () -> KodiPlaylistSong.fromSongs(DB.songDao().findSongs(filter, query)));
    }

    public void searchSong(Song2 song, String playlist) {
        addToPlaylist(song, playlist, true);
    }

    /**
     * The entries of Kodi's play queue into the Kodi playlist.
     */
    public void open(String playlist, List<LibraryItem> items) {
        addSongsToKodiPlaylist(playlist, () -> KodiPlaylistSong.fromLibraryItems(items));
    }

    /**
     * The phone's play queue (as filtered on screen) into the Kodi playlist.
     */
    public void addSearch(String query, String playlist) {
        addSongsToKodiPlaylist(playlist, () -> KodiPlaylistSong.fromSongs(DB.queueDao().getSongs(query)));
    }

    /**
     * Imports the cached playlist's songs from Kodi, then runs the task on the main thread.
     */
    public void waitForSync(CallbackTask callbackTask, long playlistId) {
        ExecutorUtils.execute(() -> {
            Playlist2 playlist = DB.playlistDao().getPlaylist(playlistId);
            if (playlist != null) {
                ImportPlaylists.getPlaylist(AppContextProvider.getCurrent(), playlist);
            }
            postTask(callbackTask);
        });
    }
}
