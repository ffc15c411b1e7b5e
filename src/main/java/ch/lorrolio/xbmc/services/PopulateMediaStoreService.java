/*
 * Imports music found by a media-store scan into the local database on a background executor, then
 * stops itself; stopping triggers a library cache reload and a local-import-complete event.
 */
package ch.lorrolio.xbmc.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import ch.lorrolio.xbmc.app.KodiApp;
import ch.lorrolio.xbmc.events.Events;

import de.greenrobot.event.EventBus;

import app.ui3.MediaStoreScanner;

import app.dashboard.LibraryCache;

import app.util.ExecutorUtils;
import app.util.Settings2;

public class PopulateMediaStoreService extends Service {

    /**
     * Static so the check in onStartCommand turns away a new import while one started earlier is
     * still running.
     */
    private static boolean importing = false;

    private void runImport() {
        try {
            importing = true;
            MediaStoreScanner mediaStoreScanner = new MediaStoreScanner();
            mediaStoreScanner.populateDatabase();
        } finally {
            // Reset and stopSelf run even when the scan throws, so the reload in onDestroy still
            // happens.
            importing = false;
            stopSelf();
        }
    }

    public static void start() {
        Context applicationContext = KodiApp.getAppContext();
        Intent intent = new Intent(applicationContext, PopulateMediaStoreService.class);
        applicationContext.startService(intent);
    }

    @Override
    public void onDestroy() {
        LibraryCache.getInstance().invalidateLibrary();
        LibraryCache.getInstance().loadLibrary(false);
        EventBus.getDefault().post(new Events.LocalMusicImportCompleteEvent());
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Settings2.loadSettings(this);
        if (importing)
            return START_NOT_STICKY;
        // Set before the task is queued so that a second start arriving before runImport begins is
        // turned away.
        importing = true;
        ExecutorUtils.execute(() -> {
            runImport();
        });
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


}
