/*
 * Process-wide static holder of a partial wake lock, a high-performance wifi lock and a multicast
 * lock, with two flags recording whether playback or syncing currently needs the wake and wifi
 * locks. Each release path frees those two locks only when the other flag is clear, so playback
 * and sync can overlap without one dropping locks the other still relies on. The locks are created
 * lazily on first acquire and reused afterwards. releaseMusicPlaybackDelayed defers the playback
 * release by ten seconds, and an acquirePlaybackLocks call in between cancels it through
 * mDelayedRelease.
 */
package app.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Wake lock and wifi lock management for music playback and syncing.
 */
public abstract class PowerManagementUtils {
    private static final String TAG = "PowerManagementUtils";
    private static WifiManager.WifiLock wifiLock;
    private static PowerManager.WakeLock playbackWakeLock;
    private static WifiManager.MulticastLock multicastLock;
    /**
     * These flags are the only record of who needs the shared wake and wifi locks; the lock
     * objects do not track it.
     */
    private static boolean playing, syncing;
    /**
     * Set while a delayed playback release is pending; clearing it before the timer fires turns
     * that release into a no-op.
     */
    private static boolean mDelayedRelease;

    /**
     * Creates the multicast lock once from the application context and acquires it only when it is
     * not held. With reference counting off, one releaseMulticastLock undoes any number of
     * acquires. A SecurityException is logged and leaves the lock unheld.
     */
    public static void acquireMulticastLock(Context context) {
        try {
            if (multicastLock == null) {
                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                multicastLock = wifiManager.createMulticastLock("kodiremote:multicast_wake_lock");
            }
            if (multicastLock != null && !multicastLock.isHeld()) {
                multicastLock.setReferenceCounted(false);
                multicastLock.acquire();
            }
        } catch (SecurityException ex) {
            Log.e(TAG, "Failed to acquire multicast lock");
        }
    }

    public static void acquirePlaybackLocks(Context context) {
        // Clearing the flag makes a pending timer from releaseMusicPlaybackDelayed skip its
        // release, so resuming within the delay keeps the locks held throughout.
        if (mDelayedRelease) {
            Log.d(TAG, "Cancelled delayed music lock release");
            mDelayedRelease = false;
        }
        DebugLog.log(TAG, "Acquire wakelock for music playback");
        acquireWakeLock(context);
        acquireWifiLock(context);

        playing = true;
        onLocksChanged();
    }

    /**
     * Unlike acquirePlaybackLocks this leaves a pending delayed playback release in place; if it
     * fires, releasePlaybackLocks sees syncing set and keeps both locks.
     */
    public static void acquireSyncLocks(Context context) {
        Log.d(TAG, "Acquire wakelock for music syncing");
        acquireWakeLock(context);
        acquireWifiLock(context);

        syncing = true;
    }

    static boolean isDelayedRelease() {
        return mDelayedRelease;
    }

    static void setDelayedRelease(boolean releasing) {
        mDelayedRelease = releasing;
    }

    /**
     * Entry point for the delayed-release timer, which runs on the Timer's own thread.
     */
    static void releasePlayback(final int state) {
        releasePlaybackLocks(state);
    }

    private static void acquireWakeLock(Context context) {
        try {
            PowerManager mgr = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
            // The lock is created once with reference counting off, so later calls re-acquire the
            // same lock with no timeout and a single release frees it.
            if (playbackWakeLock == null) {
                playbackWakeLock = mgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "kodiremote:playback_wake_lock");
                playbackWakeLock.setReferenceCounted(false);
            }
            if (playbackWakeLock != null) playbackWakeLock.acquire();
        } catch (SecurityException ex) {
            Log.e(TAG, "Failed to acquire wake lock");
        }
    }

    private static void acquireWifiLock(Context context) {
        try {
            // The wifi lock keeps default reference counting, but acquire runs only when it is not
            // held, so it is held at most once.
            if (wifiLock == null) {
                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "xbmc_music_droid_wifi_lock");
            }
            if (wifiLock != null && !wifiLock.isHeld()) wifiLock.acquire();
            onLocksChanged();
        } catch (SecurityException ex) {
            Log.e(TAG, "Failed to acquire wifi lock");
        }
    }

    /**
     * A pending delayed release still counts as playing until its timer fires.
     */
    public static boolean isMusicLockHeld() {
        return playing || syncing;
    }

    public static void onLocksChanged() {
    }

    /**
     * Does nothing unless the playback lock is currently held. The temporary lock has a 3000 ms
     * timeout, so it cannot stay held past three seconds even if a step in between throws.
     */
    public static void refreshWakeLock(Context context) {
        if (playbackWakeLock != null && playbackWakeLock.isHeld()) {
            PowerManager pm = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
            // a short temporary lock keeps the device awake while the playback lock is re-acquired
            PowerManager.WakeLock lock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "kodiremote:refresh_wake_lock");
            lock.acquire(3000);
            playbackWakeLock.release();
            acquireWakeLock(context);
            lock.release();
        }
    }

    public static void releaseMulticastLock() {
        try {
            if (multicastLock != null && multicastLock.isHeld()) {
                multicastLock.release();
            }
        } catch (SecurityException ex) {
            Log.e(TAG, "Failed to release multicast lock");
        }
    }

    /**
     * Marks a release as pending and starts a one-off Timer. After 10000 ms it releases the
     * playback locks only if no acquirePlaybackLocks call cleared the flag in the meantime. It
     * then clears the flag and cancels the timer so its thread ends. Example: a release at 0 s
     * followed by an acquire at 4 s means the timer at 10 s finds the flag false and releases
     * nothing.
     */
    public static void releaseMusicPlaybackDelayed(final int state) {
        DebugLog.log(TAG, "Release wakelock for music playback (delayed): " + state);
        mDelayedRelease = true;
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (isDelayedRelease()) {
                    releasePlayback(state);
                }
                setDelayedRelease(false);
                timer.cancel();
            }
        }, 10000);
    }

    private static void releasePlaybackLocks(int state) {
        Log.d(TAG, "Release wakelock for music playback: " + state);

        // The wake and wifi locks stay while a sync is running.
        if (!syncing) releaseWakeLock();

        // playing is cleared even when syncing keeps the locks, so a later releaseSyncLocks sees
        // it clear and frees both.
        playing = false;

        if (!syncing) {
            Log.d(TAG, "Release wifi lock");
            releaseWifiLock();
        }
        onLocksChanged();
    }

    /**
     * Mirror of releasePlaybackLocks: the wake and wifi locks are freed only when playback is not
     * active.
     */
    public static void releaseSyncLocks() {
        Log.d(TAG, "Release wakelock for music syncing");
        if (!playing) releaseWakeLock();

        syncing = false;

        if (!playing) {
            Log.d(TAG, "Release wifi lock");
            releaseWifiLock();
        }
    }

    /**
     * One release frees the non-counted wake lock however many times acquireWakeLock ran. The
     * inner catch logs any exception thrown by release itself.
     */
    private static void releaseWakeLock() {
        try {
            if (playbackWakeLock != null && playbackWakeLock.isHeld()) {
                try {
                    playbackWakeLock.release();
                } catch (Exception ex) {
                    Log.e(TAG, ex.getMessage());
                }
            }
        } catch (SecurityException ex) {
            Log.e(TAG, "Failed to release wake lock");
        }
    }

    /**
     * Catches every Throwable, so a failed wifi release never propagates to the playback or sync
     * release paths.
     */
    private static void releaseWifiLock() {
        try {
            if (wifiLock != null && wifiLock.isHeld()) wifiLock.release();
            onLocksChanged();
        } catch (Throwable ex) {
            Log.e(TAG, "Failed to release wifi lock", ex);
        }
        onLocksChanged();
    }
}
