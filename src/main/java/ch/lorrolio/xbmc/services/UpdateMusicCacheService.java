/*
 * Rebuilds or tops up the local music cache from the current XBMC server on a background task
 * while running as a foreground service. onStartCommand promotes the service, reads the force flag
 * from the intent and hands off to updateMusicCache. updateMusicCache chooses between a full
 * re-import and a missing-songs pass, then may start file discovery. The updating flag, shared by
 * both entry points, keeps one update running at a time. The finally block always clears that
 * flag, leaves the foreground and releases the lock.
 */
package ch.lorrolio.xbmc.services;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import ch.lorrolio.musicplayer.events.Events;
import ch.lorrolio.musicplayer.services.FileDiscoveryService;
import ch.lorrolio.xbmc.client.AudioLibrary;
import ch.lorrolio.xbmc.client.ImportAudio;
import ch.lorrolio.xbmc.client.ImportPlaylists;
import ch.lorrolio.xbmcremotebeta.R;

import utils.BackgroundTasks;
import utils.DeviceUtils;
import utils.ForegroundLock;
import utils.PlaylistState;

import helpers.NotificationHelper;
import helpers.ServerManager;

import connection.XbmcConnection;

import cache.CacheState;
import cache.MusicQuery;

import tables.SongDao;
import tables.SongTable;

import w7.c_2;

import y.j_2;

import errors.RequestException;
import errors.ResponseException;

import platform.PlatformUtils;

public class UpdateMusicCacheService extends Service {

    /**
     * Intent extra read in onStartCommand; when true it forces the full re-import even if the
     * cache is already initialized.
     */
    public static String FORCE_UPDATE_KEY = "BUNDLE_KEY_FORCE_UPDATE";

    /**
     * Set under the instance lock in updateMusicCache and cleared in its finally block;
     * onStartCommand also reads it to drop repeat starts.
     */
    private boolean updating = false;
    /**
     * Built once in onCreate and reused, so each step's text replaces the previous one on the same
     * notification.
     */
    private j_2.d_2 notificationBuilder;

    /**
     * The trailing empty string goes to the same setter that updateNotification later calls with
     * each step name.
     */
    private j_2.d_2 createNotificationBuilder() {
        Context context = PlatformUtils.getContext();
        return NotificationHelper.createBuilder(this)
                .A(0)
                .z(1)
                .w(R.drawable.statusbar_icon)
                .j(true)
                .n(context.getString(R.string.updating_library))
                .u(0, 0, true)
                .m("");
    }

    @Override
    public void onCreate() {
        Log.d("MusicPumpXBMC", "UpdateMusicCacheService onCreate");
        notificationBuilder = createNotificationBuilder();

        super.onCreate();
    }

    @Override
    public void onDestroy() {
        Log.d("MusicPumpXBMC", "UpdateMusicCacheService onDestroy");

        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("MusicPumpXBMC", "UpdateMusicCacheService onStartCommand");

        // Runs before the already-updating check, so every start command promotes the service with
        // id 7342. updateNotification refreshes that same id.
        startForeground(7342, notificationBuilder.c());
        if (updating) {
            Log.d("MusicPumpXBMC", "UpdateMusicCacheService onStartCommand cancelled (already updating)");
            return Service.START_NOT_STICKY;
        }

        DeviceUtils.init(this);
        // A null intent, as on a system restart, counts as no forced update.
        final boolean forceUpdate = intent != null && intent.getBooleanExtra(FORCE_UPDATE_KEY, false);
        // The update does network and database work, so it runs on a background task and
        // onStartCommand returns at once.
        BackgroundTasks.execute(() -> UpdateMusicCacheService.this.startUpdateMusicCache(forceUpdate));
        return Service.START_NOT_STICKY;
    }

    private void startUpdateMusicCache(boolean forceUpdate) {
        updateMusicCache(forceUpdate);
    }

    /**
     * Sets the step text on the shared builder and reposts it under the given id, so the existing
     * foreground notification changes in place.
     */
    private void updateNotification(int notification, j_2.d_2 notificationBuilder, String step) {
        notificationBuilder.m(step);
        NotificationManager notificationManager = NotificationHelper.getNotificationManager(this);
        notificationManager.notify(notification, notificationBuilder.c());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The check and set of updating sit inside synchronized(this), so a second caller returns
     * without touching the lock or the foreground state.
     */
    public void updateMusicCache(boolean forceUpdate) {
        Context context;

        context = PlatformUtils.getContext();
        synchronized (this) {
            if (updating) {
                return;
            }

            updating = true;
        }
        try {
            // Acquired inside the try so the finally release runs on every exit, including the
            // early returns below.
            ForegroundLock.acquire(this);

            XbmcConnection conn = ServerManager.getInstance().getCurrentServer();
            // Only a non-empty XBMC-type server is imported; anything else ends the run through
            // the finally block.
            if (conn == null ||
                    conn.isEmpty() ||
                    !XbmcConnection.ServerType.XBMC.equals(conn.getType())) {
                Log.d("MusicPumpXBMC", "UpdateMusicCache: aborted due to invalid server parameters");
                return;
            }

            // The check may leave the connection disconnected, which ends the run here.
            ServerManager.getInstance().checkConnection(conn, true);
            if (!conn.isConnected()) return;

            // True once a previous full import reached its end without throwing.
            final boolean updateLibrary = CacheState.isCacheInitialized();

            PlaylistState.getInstance().reset();
            int xbmcSongsInLibrary = 0;
            int cachedSongsInLibrary = 0;
            try {
                xbmcSongsInLibrary = AudioLibrary.GetSongCount(conn);
                cachedSongsInLibrary = SongDao.count(null, null);
                // A full rebuild runs when the cache was never initialized, when forced, or when
                // the cache holds more songs than the server. For example, 1200 cached against
                // 1150 on the server takes this path. Otherwise only missing songs are fetched.
                if (!updateLibrary || forceUpdate || cachedSongsInLibrary > xbmcSongsInLibrary) {
                    c_2.b().h(new Events.ShowMessageEvent(context.getString(R.string.music_update_refreshing_songs)));

                    try {
                        // Both tables are emptied first, so the import steps below fill them from
                        // scratch.
                        SongDao.delete(null, null);
                        SongTable.delete(null, null);

                        // Each step changes the notification text before its import, so the user
                        // sees which stage is running.
                        updateNotification(7342, notificationBuilder, context.getString(R.string.artists));
                        ImportAudio.getArtists(conn, true, null);

                        updateNotification(7342, notificationBuilder, context.getString(R.string.genres));
                        ImportAudio.getGenres(conn, null);

                        updateNotification(7342, notificationBuilder, context.getString(R.string.albums));
                        ImportAudio.getAlbums(conn, null);

                        updateNotification(7342, notificationBuilder, context.getString(R.string.title_songs));
                        AudioLibrary.getSongs(conn);

                        updateNotification(7342, notificationBuilder, context.getString(R.string.menu_album_compilations));
                        // Compilation flags and their cache are cleared before compilation albums
                        // are imported again.
                        MusicQuery.clearCompilationFlags();
                        MusicQuery.clearCompilationCache();

                        ImportPlaylists.getCompilationAlbums(conn);

                        updateNotification(7342, notificationBuilder, context.getString(R.string.menu_top_100_songs));
                        ImportPlaylists.getTop100Songs(conn);

                        updateNotification(7342, notificationBuilder, context.getString(R.string.recently_added));
                        ImportPlaylists.getRecentlyAddedSongs(conn);

                        //set a flag to prevent doing this twice in a row
                        CacheState.setCacheInitialized(true);

                    } catch (Throwable e1) {
                        // A failure anywhere in the import resets the flag, so the next run does a
                        // full rebuild again.
                        CacheState.setCacheInitialized(false);
                        Log.d("MusicPumpXBMC", "UpdateMusicCache: updating cache failed: "+e1.getMessage());
                    }

                    // Sent after the full path whether the import succeeded or failed.
                    c_2.b().h(new Events.RefreshMusicEvent());
                } else {
                    // With an empty cache the missing-songs call is skipped. The cached count is
                    // passed so the call can work from that offset.
                    if (cachedSongsInLibrary > 0) {
                        try {
                            AudioLibrary.GetMissingSongs(conn, cachedSongsInLibrary);
                        } catch (Throwable e2) {
                            Log.d("MusicPumpXBMC", "UpdateMusicCache: updating cache failed: "+e2.getMessage());
                        }
                    }
                    c_2.b().h(new Events.ShowMessageEvent(context.getString(R.string.music_update_using_cached_songs)));
                }
            } catch (RequestException | ResponseException e1) {
                e1.printStackTrace();
            }

            // Reached after either path and after count errors, but not after the early server or
            // connection returns.
            if (DeviceUtils.isFileDiscoveryEnabled()) {
                startService(new Intent(this, FileDiscoveryService.class));
            }

        } finally {
            // Clearing the flag here, and not at each return, lets a later start command run again
            // whatever way this run ended.
            updating = false;
            stopForeground(true);
            ForegroundLock.release();
        }
    }

}
