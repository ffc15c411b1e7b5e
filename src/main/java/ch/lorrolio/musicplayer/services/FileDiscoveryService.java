/*
 * Builds the offline music library from the device media store on a low-priority background
 * thread. onStartCommand initializes DeviceUtils and starts that thread, which runs runDiscovery
 * and then stops the service. runDiscovery refreshes the library, adds existing music files found
 * under the music path, then prunes, saves and refreshes again, all in that order on the one
 * thread.
 */
package ch.lorrolio.musicplayer.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.provider.MediaStore;
import android.util.Log;

import offline.OfflineLibrary;

import util.DeviceUtils;
import util.MediaUris;

import java.io.File;
import java.util.ArrayList;

public class FileDiscoveryService extends Service {
    private void scanOfflineFiles(Context context) {
        try {
            ArrayList<String> resultsList = new ArrayList<String>();

            String[] projection = { MediaStore.Files.FileColumns.DATA };

            Uri filesUri = MediaUris.getFilesUri();
            // Rows whose IS_MUSIC flag is zero are excluded by the query itself.
            String selection = MediaStore.Audio.AudioColumns.IS_MUSIC + " != 0";

            String musicPath = DeviceUtils.getMusicPath();
            Cursor cursor = context.getContentResolver().query(filesUri,
                    projection, selection, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        String mp3FilePath = cursor.getString(cursor
                                .getColumnIndex(MediaStore.Files.FileColumns.DATA));
                        // Rows with a null path or a path that does not start with the device
                        // music path are skipped.
                        if (mp3FilePath != null
                                && mp3FilePath.startsWith(musicPath)) {

                            try {
                                File mp3File = new File(mp3FilePath);
                                if (!mp3File.exists()) {
                                    // In a do-while, continue jumps to the moveToNext condition,
                                    // so a missing file skips only its own row.
                                    continue;
                                }
                                resultsList.add(mp3FilePath);
                            } catch (Throwable t) {
                                Log.d("MusicPumpXBMC", "Failed to parse file", t);
                            }
                        }

                    } while (cursor.moveToNext());
                }
                cursor.close();
            }

            // The collected paths go to a separate OfflineLibrary instance from the one
            // runDiscovery holds; if the query throws, no paths are added and the error is only
            // logged.
            OfflineLibrary discovery = new OfflineLibrary();
            discovery.addFiles(resultsList);
        } catch (Throwable t) {
            Log.d("MusicPumpXBMC", "Failed to populate offline files: " + t.getMessage(), t);
        }
    }

    private void runDiscovery() {
       OfflineLibrary discovery = new OfflineLibrary();
        discovery.refresh();

        scanOfflineFiles(this);

        discovery.prune();
        discovery.save();
        discovery.refresh();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DeviceUtils.init(this);

        Runnable task = new Runnable() {
            @Override
            public void run() {
                runDiscovery();
                stopSelf();
            }
        };
        Thread discovery = new Thread() {
            @Override
            public void run() {
                task.run();
            }
        };
        discovery.setPriority(Thread.MIN_PRIORITY);
        discovery.start();
        // With START_NOT_STICKY the system does not restart the service if it is killed mid-scan;
        // a new start command is needed.
        return START_NOT_STICKY;
    }
}
