/*
 * A bound service that downloads queued songs for offline use and then refreshes playlists and the
 * offline song state. Clients get DownloadBinder from onBind, set a listener and call startSync,
 * which runs syncLoop on a background task. syncLoop pulls queue items until the queue is empty,
 * the device disconnects or cancel is called. For each item it fetches cover art, then moves or
 * downloads the file and marks its status. The static syncing and cancelRequested flags and the
 * static listener are shared between the binder calls and the loop. Notification id 1234 is
 * posted, updated and cancelled across the binder and the service's notification methods.
 */
package ch.lorrolio.xbmc.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import ch.lorrolio.musicplayer.activities.SyncManagerActivity;
import ch.lorrolio.musicplayer.events.Events;
import ch.lorrolio.xbmcmusicdroid.MusicDroidConfig;
import ch.lorrolio.xbmcremotebeta.R;

import utils.ArtworkUtils;
import utils.BitmapUtils;
import utils.DeviceUtils;
import utils.ForegroundLock;
import utils.MusicFiles;
import utils.PlaylistState;
import utils.PlaylistUris;
import utils.FileStorage;
import utils.BackgroundTasks;

import helpers.NotificationHelper;

import connection.PlayerController;

import sync.SyncBinder;

import cache.DownloadQueue;
import cache.MusicQuery;

import java.io.File;

import tables.SongDao;
import tables.SongTable;

import models.Playlist;
import models.Song;

import y.j_2;

import downloads.DownloadManager;
import downloads.PlaySongCommand;

import platform.PlatformUtils;

import w7.c_2;

public class XBMCSyncService extends Service {

    /**
     * Set true by startSync and false in syncLoop's finally or on lost connectivity; startSync
     * uses it so only one loop starts.
     */
    private static volatile boolean syncing;
    /**
     * Checked only at the top of each loop pass, so a download already under way finishes before
     * cancel takes effect.
     */
    private static volatile boolean cancelRequested;
    private DownloadQueue downloadQueue;
    private j_2.d_2 notificationBuilder;
    /**
     * Static, so the last listener set applies to any service instance. It may be null and is
     * checked before each use.
     */
    private static SyncBinder.Listener progressListener;
    private NotificationManager notificationManager;

    // This is the object that receives interactions from clients.
    protected DownloadBinder binder = new DownloadBinder();

    /**
     * Without the cover cache, art is written as folder.jpg next to the song file. With it, art
     * goes to the file MusicFiles picks for the artist and album. In both cases the download runs
     * only when that file is missing, and errors are printed without stopping the sync.
     */
    private void updateCoverArt(Song song) {
        if (!DeviceUtils.useCoverCache()) {
            if (song != null && song.getPath() != null) {
                File songFile = new File(song.getPath());
                // A path with no parent directory, such as a bare file name, gives null here and
                // no cover is written.
                File folder = songFile.getParentFile();
                if (folder != null) {
                    File coverFile = new File(folder, "folder.jpg");
                    if (!coverFile.exists()) {
                        String coverartUrl = ArtworkUtils.getCoverArtUrl(song.getCoverArt(), PlayerController.getServer());

                        try {
                            BitmapUtils.download(coverartUrl, coverFile);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } else {
            if (song != null && song.getPath() != null) {
                File coverFile = MusicFiles.getCoverFile(song.getArtist(), song.getAlbum());
                if (!coverFile.exists()) {
                    String coverartUrl = ArtworkUtils.getCoverArtUrl(song.getCoverArt(), PlayerController.getServer());

                    try {
                        BitmapUtils.download(coverartUrl, coverFile);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the playlist list from the playlist content uri. It does nothing when there is no
     * resolver or when the playlist state is busy.
     */
    private void refreshPlaylists() {
        if (getContentResolver() == null) {
            return;
        }

        if (PlaylistState.getInstance().isBusy()) {
            Log.d("MusicPumpXBMC", "Aborted playlist refresh");
            return;
        }

        final String[] CURSOR_COLUMNS = new String[] { MediaStore.Audio.Playlists._ID, MediaStore.Audio.Playlists.NAME };
        // The selection drops rows whose name equals an empty string.
        Cursor playlistCursor = getContentResolver().query(PlaylistUris.contentUri(), CURSOR_COLUMNS, MediaStore.Audio.Playlists.NAME + " != ''", null, null);
        if (playlistCursor != null) {
            playlistCursor.moveToFirst();
            int idIndex = playlistCursor.getColumnIndex(MediaStore.Audio.Playlists._ID);
            int nameIndex = playlistCursor.getColumnIndex(MediaStore.Audio.Playlists.NAME);
            int i=0;

            try {
                // Rows are cleared before playlists are added back; a failure here is ignored and
                // the refill still runs.
                SongTable.delete(null, null);
            } catch (Throwable e) {}

            // The count check stops the read-then-advance loop from reading a row on an empty
            // cursor.
            if (playlistCursor.getCount() > 0) {
                while (true) {
                    Playlist pl = new Playlist();
                    pl.setId(playlistCursor.getInt(idIndex));

                    String playlistName = playlistCursor.getString(nameIndex);
                    // Empty names become Playlist0, Playlist1 and so on, in cursor order.
                    if (playlistName.length() == 0) {
	                    	playlistName = "Playlist"+i;
	                    i++;
                    }
                    pl.setName(playlistName);
                    pl.setSortOrder(0);
                    MusicQuery.addPlaylist(pl);
                    if (!playlistCursor.moveToNext()) break;
                }

            }

            playlistCursor.close();
        }
    }

    protected class DownloadBinder extends Binder implements SyncBinder {

        /**
         * Holds the foreground lock for the whole loop. A queue result of -1 ends the pass and
         * moves on to the finishing steps.
         */
        private void syncLoop() {
            try {
                ForegroundLock.acquire(getApplicationContext());
                while (!cancelRequested && PlatformUtils.isConnected()) {
                    int queueitem = downloadQueue.nextItem();
                    if (queueitem == -1) break;

                    Song nfo = SongDao.getSong(queueitem);
                    // A missing song or path leaves syncLoop through return. The finally block
                    // still runs, but the pause, playlist refresh and offline-song update are
                    // skipped.
                    if (nfo == null || nfo.getPath() == null) return;

                    updateCoverArt(nfo);

                    File file = new File(nfo.getPath());
                    // A file already at the song's path is moved to the queue's offline path and
                    // marked Complete without a download.
                    if (file.exists()) {
                        //already downloaded
                        String offlineFilePath = downloadQueue.getOfflinePath(queueitem);
                        FileStorage.move(MusicDroidConfig.getContext(), file.getAbsolutePath(), offlineFilePath);
                        downloadQueue.setStatus(nfo.getId(), "Complete");
                    } else {
                        // Items with id 0 get no download and no status change.
                        if (nfo.getId() == 0) {
                            // no id, skip
                        } else {
                            //try downloading
                            if (!PlatformUtils.isConnected()) {
                                syncing = false;
                                break;
                            }

                            downloadQueue.setStatus(nfo.getId(), "Downloading");
                            if (progressListener != null) progressListener.onDownloadStarted(nfo);

                            showDownloadNotification(nfo);

                            // On success the file is moved to the offline path and marked
                            // Complete. On error it is marked Failed and any partial file at the
                            // path is deleted.
                            PlaySongCommand callback = new PlaySongCommand<Exception>() {
                                @Override
                                public void run() {
                                    if (error == null) {
                                        String offlineFilePath = downloadQueue.getOfflinePath(queueitem);
                                        FileStorage.move(MusicDroidConfig.getContext(), file.getAbsolutePath(), offlineFilePath);
                                        downloadQueue.setStatus(nfo.getId(), "Complete");
                                    } else {
                                        downloadQueue.setStatus(nfo.getId(), "Failed");
                                        if (file.exists()) {
                                            try {
                                                file.delete();
                                            } catch (Exception e) {
                                                Log.d("MusicPumpXBMC", "Failed to delete file" + file.toString(), e);
                                            }
                                        }
                                    }
                                }
                            };

                            DownloadManager.getInstance().download(callback, nfo, file, notificationBuilder, notificationManager);

                            // Set right after download returns, whatever the callback recorded;
                            // the status itself comes only from the callback.
                            notificationBuilder.m(getString(R.string.message_download_complete))
                                    .u(0, 0, false);
                            notificationManager.notify(1234, notificationBuilder.c());

                            if (progressListener != null) progressListener.onDownloadFinished(nfo);
                        }
                    }
                }

                // Waits 2000 ms before the refresh steps; an interrupt only ends the wait early.
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                }

                if (PlatformUtils.shouldRefreshPlaylists()) {
                    refreshPlaylists();
                }
                // Offline songs are recomputed and a refresh event sent after every pass that ends
                // through break or an empty queue.
                MusicQuery.updateOfflineSongs();
                c_2.b().h(new Events.RefreshMusicEvent());
            } catch (Throwable e) {
                Log.e("MusicPumpXBMC", "Error in sync service", e);
                e.printStackTrace();
            } finally {
                // Releasing the lock, removing notification 1234 and clearing syncing here lets
                // startSync begin a new loop.
                ForegroundLock.release();
                cancelDownloadNotification();
                syncing = false;
                if (progressListener != null) progressListener.onSyncFinished();
            }
        }


        @Override
        public void cancel() {
            // The loop sees the flag before its next item; the listener hears of the cancel at
            // once and the lock is released here.
            cancelRequested = true;
            if (progressListener != null) progressListener.onSyncCancelled();
            ForegroundLock.release();
        }

        @Override
        public void startSync() {
            // Without mounted external storage the user gets a toast and no sync starts.
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                Toast.makeText(getApplicationContext(), R.string.error_download_failed_storage_not_mounted, Toast.LENGTH_LONG).show();
                return;
            }

            if (!syncing) {
                // Resetting cancelRequested lets a sync start after an earlier cancel.
                syncing = true;
                cancelRequested = false;
                BackgroundTasks.execute(() -> DownloadBinder.this.syncLoop());
            }
        }

        @Override
        public void setListener(SyncBinder.Listener listener) {
            progressListener = listener;
        }

        @Override
        public boolean isSyncing() {
            return syncing;
        }
    }

    /**
     * Shows the song title, or an empty string when it has none, with the in-progress text and the
     * system download icon, and also passes the queue size. Tapping opens SyncManagerActivity once
     * through a one-shot intent, and that launch is kept out of recents.
     */
    public void showDownloadNotification(Song song) {
        notificationBuilder.n(TextUtils.isEmpty(song.getTitle()) ? "" : song.getTitle())
                .m(getString(R.string.message_download_in_progress))
                .w(android.R.drawable.stat_sys_download)
                .r(downloadQueue.size());

        Intent notificationIntent = new Intent(this, SyncManagerActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        PendingIntent pi = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_ONE_SHOT);
        notificationBuilder.l(pi);

        notificationManager.notify(1234, notificationBuilder.c());
    }

    public void cancelDownloadNotification() {
        notificationManager.cancel(1234);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = NotificationHelper.getNotificationManager(this);
        notificationBuilder = NotificationHelper.createBuilder(this);
        downloadQueue = new DownloadQueue();
    }

    @Override
    public void onDestroy() {
        // Removes notification 1234 so no download notice remains after the service goes away.
        cancelDownloadNotification();
    }

}
