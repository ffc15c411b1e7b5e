/*
 * Runs a local file scan in the background. A static flag makes start commands that arrive while a
 * scan is running return without starting another; the flag is cleared and the service stopped
 * when the scan ends, even if it throws.
 */
package ch.lorrolio.musicplayer.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import util.BackgroundExecutor;
import util.DeviceUtils;

import local.LocalFileScanner;

public class LocalFileDiscoveryService extends Service {

    private static volatile boolean running = false;

    private void runLocalDiscovery() {
        try {
            running = true;
            LocalFileScanner discovery = new LocalFileScanner();
            discovery.scan();
        } finally {
            running = false;
            stopSelf();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DeviceUtils.init(this);

        if (running) {
            return Service.START_NOT_STICKY;
        }

        // Set before the task is queued so that a second start arriving before the task begins is
        // also turned away.
        running = true;
        BackgroundExecutor.execute(() -> runLocalDiscovery());
        return Service.START_NOT_STICKY;
    }
}
