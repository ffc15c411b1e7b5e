/*
 * Runs the song download queue as a bound service. A client gets the SyncBinder from onBind, calls
 * start to launch runSyncLoop on a background executor, and calls stop to ask that loop to end.
 * The loop takes queue entries one at a time from the download table and looks up each song. It
 * then either rescans an existing file or hands the download to ConnectionHub with a
 * DownloadCallback that records the outcome. The running flag, stop flag and listener are static
 * volatile fields, so every binder and the worker thread see the same values. The loop's
 * notification calls use the manager and builder made in onCreate.
 */
package ch.lorrolio.xbmc.services.music;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import ch.lorrolio.xbmc.activities.SyncManagerActivity;
import ch.lorrolio.xbmc.app.KodiApp;
import ch.lorrolio.xbmc.persistence.db.DB;
import ch.lorrolio.xbmcremotebeta.R;

import kodi.control.CallbackTask;
import kodi.control.ConnectionHub;

import app.core.ConnectionManager;

import app.media.MediaLibrary;

import app.model.Entry;
import app.model.Playlist2;
import app.model.Song2;

import app.util.ExecutorUtils;
import app.util.IntentFactory;
import app.util.MediaScanner;
import app.util.MediaStoreUris;
import app.util.NotificationHelper;
import app.util.PowerManagementUtils;
import app.util.RefreshState;

import java.io.File;

public class XBMCSyncService extends Service {

  /**
   * Static, so the listener set through any binder is the one the worker thread calls; volatile,
   * so a write from the UI thread is seen there.
   */
  private static volatile SyncController.SyncListener listener;
  /**
   * Set when start accepts a request and cleared in the loop's finally block; while it is set,
   * start refuses a second loop and isRunning reports true.
   */
  private static volatile boolean downloading = false;
  /**
   * Read only at the top of each loop pass, so a stop takes effect once the current entry has been
   * handled.
   */
  private static volatile boolean stopRequested = false;
  private NotificationManagerCompat notificationManager;
  private NotificationCompat.Builder notificationBuilder;
  protected final SyncBinder binder = new SyncBinder();

  protected class SyncBinder extends Binder implements SyncController {
    @Override
    public void stop() {
      // Only raises the flag and tells the listener; the worker thread leaves the loop itself, and
      // its finally block later sends onSyncStateChanged.
      setStopRequested(true);
      if (getListener() != null) {
        getListener().onSyncPausing();
      }
      PowerManagementUtils.releaseSyncLocks();
    }

    /**
     * Return to UI immediately; run download loop in background.
     */
    @Override
    public void start() {
      final String state = Environment.getExternalStorageState();
      // Without mounted external storage no loop starts, and a long toast reports the storage
      // error instead.
      if (Environment.MEDIA_MOUNTED.equals(state)) {
        if (!isDownloading()) {
          // The flag is set before the task is queued, so a second start arriving meanwhile finds
          // it set and does nothing; stopRequested is cleared so a stop left from an earlier run
          // cannot end the new loop at once.
          setDownloading(true);
          setStopRequested(false);
          ExecutorUtils.execute(() -> runSyncLoop());
        }
      } else {
        Toast.makeText(getApplicationContext(), R.string.error_download_failed_storage_not_mounted,
            Toast.LENGTH_LONG).show();
      }
    }

    private void runSyncLoop() {
      // The sync locks are held for the whole loop and released in finally, whatever ends it.
      PowerManagementUtils.acquireSyncLocks(getApplicationContext());
      try {
        // Ends when a stop is asked for, the connection drops, or the queue yields no usable
        // entry.
        while (!isStopRequested() && ConnectionManager.isConnected()) {
          final Entry entry = DB.getDownloadDao().getNext();
          if (entry == null || entry.getSortOrder() == null) {
            break;
          }
          // The entry's sort order serves as the song id, both for the lookup and for the Failed
          // marks below; a value of -1 ends the loop like an empty queue.
          final int id = entry.getSortOrder().intValue();
          if (id == -1) {
            break;
          }

          final Song2 song = DB.getSongDao().getById(id);
          if (song == null || song.getFilePath() == null) {
            // Marked Failed so the queue moves on to the next entry.
            DB.getDownloadDao().updateStatus(id, "Failed");
            continue;
          }
          // Art is fetched before the existence check, so an existing file counts as done only if
          // its art is valid afterwards; otherwise the song is downloaded again.
          MediaLibrary.downloadAlbumArt(song);
          final File file = new File(song.getFilePath());

          if (file.exists() && MediaLibrary.hasValidAlbumArt(song)) {
            //file already exists
            final String creator = entry.getCreator();
            MediaScanner.scanFile(KodiApp.getAppContext(), file.getAbsolutePath(), creator);
            DB.getDownloadDao().updateStatus(song.getItemId(), "Complete");
          } else if (song.getItemId() != 0) {
            // A lost connection here clears downloading and leaves the loop; the finally block
            // repeats that reset and notifies the listener.
            if (ConnectionManager.isConnected()) {
              DB.getDownloadDao().updateStatus(song.getItemId(), "Downloading");

              showDownloadNotification(song);

              final CallbackTask callback = new DownloadCallback(this, entry, file, song);

              // The callback, not this loop, records Complete or Failed and removes a partial file
              // once the download reports its result.
              ConnectionHub.getInstance().download(callback, song, file, notificationBuilder, notificationManager);
              // setProgress(0, 0, false) removes the progress bar, and reusing id 1234 replaces
              // the in-progress notification.
              notificationBuilder.setContentText(getString(R.string.message_download_complete)).setProgress(0, 0, false);
              // Without the notification permission nothing is posted, but the builder is still
              // updated.
              if (ContextCompat.checkSelfPermission(KodiApp.getAppContext(), "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED) {
                notificationManager.notify(1234, notificationBuilder.build());
              }
            } else {
              setDownloading(false);
              break;
            }
          } else {
            // A song without a Kodi id cannot be fetched; marked Failed so getNext moves on.
            DB.getDownloadDao().updateStatus(id, "Failed");
          }
        }

        try {
          // Waits two seconds after the queue ends, before the playlist steps; an interrupt only
          // prints a trace and the steps still run.
          Thread.sleep(2000);
        } catch (final InterruptedException e) {
          e.printStackTrace();
        }
        // Media-store playlists are copied into the playlist table only in local mode; cleanUp
        // runs either way.
        if (ConnectionManager.isLocalMode()) {
          refreshPlaylists();
        }
        DB.getPlaylistDao().cleanUp();
      } catch (Throwable e) {
        Log.e("MusicPumpXBMC", "Error in sync service", e);
        e.printStackTrace();
      } finally {
        // Always runs, even on errors, so isRunning returns to false and the listener hears
        // onSyncStateChanged.
        PowerManagementUtils.releaseSyncLocks();
        cancelNotification();
        setDownloading(false);
        if (getListener() != null) {
          getListener().onSyncStateChanged();
        }
      }
    }

    @Override
    public void setListener(final SyncListener listener) {
      // Writes the shared static field, so it replaces the listener set through any other binder.
      XBMCSyncService.setListener(listener);
    }

    @Override
    public boolean isRunning() {
      return isDownloading();
    }

  }

  /* Rebuilds the playlist table from the named playlists of the media store. */
  private void refreshPlaylists() {
    if (getContentResolver() == null) {
      return;
    }

    // A refresh already marked started makes this return without touching the table.
    if (RefreshState.getInstance().isStarted()) {
      Log.d("MusicPumpXBMC", "Aborted playlist refresh");
      return;
    }

    int i = 0;
    final String[] mPlaylistProjection = {
            MediaStore.Audio.Playlists._ID, MediaStore.Audio.Playlists.NAME};
    Cursor cursor = getContentResolver().query(MediaStoreUris.getPlaylistsUri(),
        mPlaylistProjection, MediaStore.Audio.Playlists.NAME + " != ''", null, null);
    if (cursor != null) {
      cursor.moveToFirst();
      final int idColumn = cursor.getColumnIndex(MediaStore.Audio.Playlists._ID);
      final int nameColumn = cursor.getColumnIndex(MediaStore.Audio.Playlists.NAME);
      try {
        // The table is emptied before any insert, even when the cursor has no rows, so an empty
        // result leaves no playlists; a failing delete is ignored and the inserts still run.
        DB.getPlaylistDao().deleteAll();
      } catch (Throwable ignored) {}

      // moveToFirst was called above, so the do-while reads the first row before moving on; the
      // count check keeps it off an empty cursor.
      if (cursor.getCount() > 0) {
        do {
          final Playlist2 playlist = new Playlist2();
          playlist.setId(cursor.getInt(idColumn));
          String name = cursor.getString(nameColumn);
          if (name.length() == 0) {
            name = "Playlist" + (i++);
          }
          // The name is kept in the url field and the season is fixed at 0; the id is the
          // media-store playlist id.
          playlist.setUrl(name);
          playlist.setSeason(0);
          DB.getPlaylistDao().insert(playlist);
        } while (cursor.moveToNext());
      }

      cursor.close();
    }
  }

  public void showDownloadNotification(final Song2 song) {
    // The badge number is the download count from the table at the moment of this call.
    final int nbDownloads = DB.getDownloadDao().countDownloads();

    // A null or empty title gives an empty content title.
    notificationBuilder.setContentTitle(!TextUtils.isEmpty(song.getTitle()) ? song.getTitle() : "")
        .setContentText(getString(R.string.message_download_in_progress))
        .setSmallIcon(android.R.drawable.stat_sys_download)
        .setNumber(nbDownloads);
    final Intent notificationIntent = new Intent(this, SyncManagerActivity.class);
    notificationIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
    // A tap opens SyncManagerActivity, which is kept out of the recent apps list.
    final PendingIntent pintent = PendingIntent.getActivity(this, 0, notificationIntent, 1073741824 | IntentFactory.getImmutableFlag());
    notificationBuilder.setContentIntent(pintent);
    if (ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED) {
      notificationManager.notify(1234, notificationBuilder.build());
    }
  }

  public void cancelNotification() {
    // Every notify call here uses id 1234, so this removes the one sync notification.
    notificationManager.cancel(1234);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Created once per service instance and shared by every notification call; the loop changes
    // the builder's text and progress between posts.
    notificationManager = NotificationHelper.getNotificationManagerCompat(this);
    notificationBuilder = NotificationHelper.createNotificationBuilder(this);
  }

  @Override
  public void onDestroy() {
    cancelNotification();
  }

  @Override
  public IBinder onBind(Intent arg0) {
    // Every client gets this same binder instance.
    return binder;
  }

  private static SyncController.SyncListener getListener() {
    return listener;
  }

  private static boolean isDownloading() {
    return downloading;
  }

  private static boolean isStopRequested() {
    return stopRequested;
  }

  private static void setListener(SyncController.SyncListener listener) {
    XBMCSyncService.listener = listener;
  }

  private static void setDownloading(boolean downloading) {
    XBMCSyncService.downloading = downloading;
  }

  private static void setStopRequested(boolean stopRequested) {
    XBMCSyncService.stopRequested = stopRequested;
  }
}
