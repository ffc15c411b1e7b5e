package app.core;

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
}
