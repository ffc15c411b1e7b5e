package app.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.playback.sink.AudioOutputSwitcher;

import ch.lorrolio.xbmc.app.KodiApp;
import ch.lorrolio.xbmc.client.Version;
import ch.lorrolio.xbmc.client.XBMCController;

/**
 * Whether the app works on a Kodi host or on the phone's own music (local mode), and whether the
 * Kodi host is connected.
 */
public abstract class ConnectionManager {
    private static volatile boolean localMode;
    private static volatile boolean connected;

    public static void enableLocalMode() {
        localMode = true;
    }

    public static void enableKodiMode() {
        localMode = false;
    }

    public static boolean isLocalMode() {
        return localMode;
    }

    public static boolean isKodiMode() {
        return !localMode;
    }

    public static boolean isConnected() {
        return connected;
    }

    public static void setConnected() {
        connected = true;
    }

    public static void setDisconnected() {
        connected = false;
    }

    public static void setKodiDisconnected() {
        setDisconnected();
    }

    /**
     * Marks the host disconnected, so the next sync check logs in again.
     */
    public static void reconnect() {
        setDisconnected();
    }

    /**
     * Compares with the JSON-RPC version the connected Kodi reported.
     */
    public static boolean isVersionAtLeast(Version version) {
        return XBMCController.getVersion().compareTo(version) >= 0;
    }

    /**
     * True while the phone itself plays the music.
     */
    public static boolean isLocalPlayback() {
        return "SINK_LOCAL".equals(AudioOutputSwitcher.getCurrentSink());
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) KodiApp.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }
}
