/*
 * Finishes one song download started by the sync loop. When the inherited result is null, the file
 * goes to the media scanner with the entry's creator and the queue row is marked Complete.
 * Otherwise the row is marked Failed and any partial file is deleted, with a failed delete only
 * logged. All four fields are fixed when the loop creates the callback.
 */
package ch.lorrolio.xbmc.services.music;

import android.util.Log;

import ch.lorrolio.xbmc.app.KodiApp;
import ch.lorrolio.xbmc.persistence.db.DB;

import kodi.control.CallbackTask;

import app.model.Entry;
import app.model.Song2;

import app.util.MediaScanner;

import java.io.File;

class DownloadCallback extends CallbackTask {
  final XBMCSyncService.SyncBinder syncBinder;
  final Entry entry;
  final File file;
  final Song2 song;

  DownloadCallback(final XBMCSyncService.SyncBinder syncBinder, final Entry entry, final File file, final Song2 song) {
    this.syncBinder = syncBinder;
    this.entry = entry;
    this.file = file;
    this.song = song;
  }

  @Override
  public void run() {
    if (result == null) {
      //file downloaded
      final String creator = entry.getCreator();
      MediaScanner.scanFile(KodiApp.getAppContext(), file.getAbsolutePath(), creator);
      DB.getDownloadDao().updateStatus(song.getItemId(), "Complete");
    } else {
      //file failed to download
      DB.getDownloadDao().updateStatus(song.getItemId(), "Failed");
      if (file.exists()) {
        //remove partial file
        try {
          if (!file.delete()) {
            Log.d("MusicPumpXBMC", "Failed to delete file" + file);
          }
        } catch (Exception e) {
          Log.d("MusicPumpXBMC", "Failed to delete file" + file, e);
        }
      }
    }
  }
}
