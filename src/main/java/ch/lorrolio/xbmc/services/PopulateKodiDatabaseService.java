/*
 * Refreshes the local music library cache from the active remote host as a foreground service.
 * onStartCommand shows the progress notification and runs updateMusicCache on a background
 * executor. That method tests the connection, chooses a full rebuild or a partial update, then
 * rebuilds the records of downloaded files that the media store lists. The volatile updating flag
 * turns away a start while a run is going on. Each run that gets past the flag ends by stopping
 * the service, and onDestroy then reloads the library cache and posts an import-complete event.
 */
package ch.lorrolio.xbmc.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import ch.lorrolio.xbmc.app.KodiApp;
import ch.lorrolio.xbmc.client.AudioLibrary;
import ch.lorrolio.xbmc.client.ImportAudio;
import ch.lorrolio.xbmc.client.ImportPlaylists;
import ch.lorrolio.xbmc.events.Events;
import ch.lorrolio.xbmc.persistence.db.DB;
import ch.lorrolio.xbmc.persistence.db.SettingsDB;
import ch.lorrolio.xbmcremotebeta.R;

import i3.Callback;

import app.model.SyncState;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import o3.ConnectionException;
import o3.ResponseException;

import de.greenrobot.event.EventBus;

import app.util.HostManager;
import app.util.NotificationHelper;
import app.util.PowerManagementUtils;
import app.util.RefreshState;
import app.util.MediaStoreUris;
import app.util.Settings2;
import app.util.ExecutorUtils;
import app.dashboard.LibraryCache;

public class PopulateKodiDatabaseService extends Service {

    /**
     * Built once in onCreate and reused by startForeground and showProgress, so each progress step
     * changes only the text of the same notification.
     */
    private NotificationCompat.Builder notificationBuilder;

    /**
     * Volatile because it is set on the executor thread and read in onStartCommand on the main
     * thread.
     */
    private volatile boolean updating = false;

    private NotificationCompat.Builder createNotification() {
        // An indeterminate progress bar, since the steps report no counts; the text is filled in
        // by showProgress.
        NotificationCompat.Builder notificationBuilder = NotificationHelper.createNotificationBuilder(this)
                .setWhen(0)
                .setVisibility(1)
                .setSmallIcon(R.drawable.statusbar_icon)
                .setAutoCancel(true)
                .setContentTitle(getString(R.string.updating_library))
                .setProgress(0, 0, true)
                .setContentText("");
        return notificationBuilder;
    }

    /**
     * Full rebuild: the audio tables and cache are emptied first, then artists, genres, albums and
     * songs are imported in turn. Compilations are marked after the songs, then compilation,
     * top-100 and recently added playlists are loaded. The last-updated date is written only if
     * every step finishes without throwing. Any failure is logged and swallowed, so
     * updateMusicCache still goes on to the offline files.
     */
    private void refreshAllSongs(Callback callback) {
        EventBus.getDefault().post(new Events.ShowMessageEvent(getString(R.string.music_update_refreshing_songs)));
        try {
            DB.getAudioDao().deleteAll();
            DB.getCacheDao().clear();
            // The id matches the one passed to startForeground, so this replaces the foreground
            // notification in place rather than adding a second one.
            showProgress(7342, notificationBuilder, getString(R.string.artists));
            ImportAudio.getArtists(callback);
            showProgress(7342, notificationBuilder, getString(R.string.genres));
            ImportAudio.getGenres(callback);
            showProgress(7342, notificationBuilder, getString(R.string.albums));
            ImportAudio.getAlbums(callback);
            showProgress(7342, notificationBuilder, getString(R.string.title_songs));
            AudioLibrary.getSongs(callback);
            showProgress(7342, notificationBuilder, getString(R.string.menu_album_compilations));
            DB.getAudioDao().updateCompilations();
            if (Settings2.isMysqlDbUpdateWorkaround()) {
                DB.getAudioDao().applyMysqlWorkaround();
            }
            ImportPlaylists.getCompilationAlbums(callback);
            showProgress(7342, notificationBuilder, getString(R.string.menu_top_100_songs));
            ImportPlaylists.getTop100Songs(callback);
            showProgress(7342, notificationBuilder, getString(R.string.recently_added));
            ImportPlaylists.getRecentlyAddedSongs(callback);
            //Finished loading library
            SettingsDB.getSettingsDao().setLastUpdated(new Date());
        } catch (Throwable e) {
            Log.d("MusicPumpXBMC", "UpdateMusicCache: updating cache failed: " + e.getMessage());
        }
    }

    private void runUpdate(boolean forceUpdate) {
        updateMusicCache(forceUpdate);
    }

    /**
     * Fetches only what has changed since lastUpdated; like the full rebuild, any failure is only
     * logged.
     */
    private void updatePartialCache(Callback callback, Date lastUpdated, int dbCacheCount) {
        try {
            AudioLibrary.partialLibraryUpdate(callback, lastUpdated, dbCacheCount);
        } catch (Throwable e) {
            Log.d("MusicPumpXBMC", "UpdateMusicCache: updating cache failed: " + e.getMessage());
        }
    }

    /**
     * Rebuilds the offline-file records from media-store music whose path starts with the download
     * folder and whose file still exists on disk. The matching paths are written as downloaded
     * sync states only for the length of the offline-file update, then deleted again, so the
     * sync-state table is left empty either way.
     */
    private void populateOfflineFiles() {
        DB.getSyncStateDao().deleteAll(); //Delete all sync data
        try {
            List<SyncState> list = new ArrayList<>();
            String[] projection = {MediaStore.Audio.Media.DATA};
            Uri uri = MediaStoreUris.getAudioUri();
            String downloadFolder = Settings2.getDownloadFolder();
            Cursor cursor = getContentResolver().query(uri, projection, MediaStore.Audio.Media.IS_MUSIC + " != 0", null, null);
            // A null cursor gives an empty list, and the offline files are still cleared and
            // updated from it.
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        String filename = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                        // Paths outside the download folder, and null paths, are skipped; a file
                        // that throws is logged and the loop goes on.
                        if (filename != null && filename.startsWith(downloadFolder)) {
                            try {
                                File file = new File(filename);
                                if (file.exists()) {
                                    SyncState state = new SyncState();
                                    state.setPath(filename);
                                    state.setDownloaded(true);
                                    list.add(state);
                                }
                            } catch (Throwable e) {
                                Log.d("MusicPumpXBMC", "Failed to parse file", e);
                            }
                        }
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
            DB.getSyncStateDao().insertAll(list);
            DB.getOfflineFileDao().deleteAll();
            DB.getOfflineFileDao().update();
            DB.getSyncStateDao().deleteAll();
        } catch (Throwable e) {
            Log.d("MusicPumpXBMC", "Failed to populate offline files: " + e.getMessage(), e);
        }
    }

    private void updateMusicCache(boolean forceUpdate) {
        if (updating) {
            return;
        }
        updating = true;
        try {
            PowerManagementUtils.acquireSyncLocks(this);
            HostManager hostManager = HostManager.getInstance();
            Callback callback = (Callback) hostManager.getActiveHost().getValue();
            // Returning here still runs the finally block, so even an aborted run stops the
            // service and triggers the library reload in onDestroy.
            if (callback == null || callback.isDisabled() || !callback.isValid()) {
                Log.d("MusicPumpXBMC", "UpdateMusicCache: aborted due to invalid server parameters");
                return;
            }
            //Test connection
            hostManager.testConnection(callback, true);
            // If the connection test fails, neither the library nor the offline files are touched.
            if (callback.isConnected()) {
                Date lastUpdated = SettingsDB.getSettingsDao().getLastUpdated();
                RefreshState.getInstance().stop();
                try {
                    int cachedCount = DB.getAudioDao().getSongCount();
                    // A full rebuild runs when forced or when AudioLibrary decides one is needed
                    // from the last update date and cached song count; otherwise only a partial
                    // update runs.
                    if (forceUpdate || AudioLibrary.isFullUpdateRequired(callback, lastUpdated, cachedCount)) {
                        refreshAllSongs(callback);
                    } else {
                        updatePartialCache(callback, lastUpdated, cachedCount);
                        EventBus.getDefault().post(new Events.ShowMessageEvent(getString(R.string.music_update_using_cached_songs)));
                    }
                } catch (ConnectionException | ResponseException e) {
                    e.printStackTrace();
                }
                // Reading the media store needs storage permission; without it the offline-file
                // records are left as they were.
                if (Settings2.hasStoragePermission()) {
                    populateOfflineFiles();
                }
            }
        } finally {
            updating = false;
            // Removes the progress notification before the service stops.
            stopForeground(true);
            PowerManagementUtils.releaseSyncLocks();
            // Stopping the service runs onDestroy, which reloads the cache and posts the event.
            stopSelf();
        }
    }

    /**
     * Passes the force flag as an intent extra; startForegroundService requires the service to
     * call startForeground soon, which onStartCommand does first.
     */
    public static void startUpdate(boolean forceUpdate) {
        Context applicationContext = KodiApp.getAppContext();
        Intent intent = new Intent(applicationContext, PopulateKodiDatabaseService.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("BUNDLE_KEY_FORCE_UPDATE", forceUpdate);
        intent.putExtras(bundle);
        ContextCompat.startForegroundService(applicationContext, intent);
    }

    private void showProgress(int id, NotificationCompat.Builder notificationBuilder, String text) {
        notificationBuilder.setContentText(text);
        NotificationHelper.getNotificationManagerCompat(this).notify(id, notificationBuilder.build());
    }

    @Override
    public void onCreate() {
        Log.d("MusicPumpXBMC", "UpdateMusicCacheService onCreate");
        notificationBuilder = createNotification();
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        Log.d("MusicPumpXBMC", "UpdateMusicCacheService onDestroy");

        LibraryCache.getInstance().invalidateLibrary();
        LibraryCache.getInstance().loadLibrary(false);
        EventBus.getDefault().post(new Events.MusicImportCompleteEvent());

        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("MusicPumpXBMC", "UpdateMusicCacheService onStartCommand");
        // Called before the updating check so that every start, even one turned away, satisfies
        // the foreground-service rule.
        startForeground(7342, notificationBuilder.build());
        if (updating) {
            Log.d("MusicPumpXBMC", "UpdateMusicCacheService onStartCommand cancelled (already updating)");
            return START_NOT_STICKY;
        }
        Settings2.loadSettings(this);
        // A null intent, as when the system restarts the service, counts as no forced update.
        final boolean forceUpdate = intent != null && intent.getBooleanExtra("BUNDLE_KEY_FORCE_UPDATE", false);
        ExecutorUtils.execute(() -> {
            runUpdate(forceUpdate);
        });
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
