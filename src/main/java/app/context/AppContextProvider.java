package app.context;

import ch.lorrolio.xbmc.services.music.SyncController;

import i3.Callback;

/**
 * The current session: the Kodi host the app is connected to (the default server saved in the
 * settings database, or the local source in offline mode), the Kodi player chosen as output, and
 * the services bound to them.
 */
public abstract class AppContextProvider {
    private static volatile Callback host;
    private static volatile Callback player;
    private static SyncController syncController;

    /**
     * The connected host; null before one is chosen.
     */
    public static Callback getCurrentHost() {
        return host;
    }

    /**
     * Kept by HostManager to the default server of the settings database.
     */
    public static void setHost(Callback current) {
        host = current;
    }

    public static Callback getHost() {
        return host;
    }

    public static Callback getActiveHost() {
        return host;
    }

    public static Callback getConnection() {
        return host;
    }

    public static Callback getCurrentConnection() {
        return host;
    }

    public static Callback getActiveConnection() {
        return host;
    }

    public static Callback getCallback() {
        return host;
    }

    public static Callback getCurrentServer() {
        return host;
    }

    public static Callback getActiveServer() {
        return host;
    }

    public static Callback getClient() {
        return host;
    }

    public static Callback get() {
        return host;
    }

    public static Callback getContext() {
        return host;
    }

    public static Callback getAppContext() {
        return host;
    }

    public static Callback getSettings() {
        return host;
    }

    /**
     * The host whose library the app shows, which files played elsewhere are streamed from.
     */
    public static Callback getDefault() {
        return host;
    }

    public static Callback getRemoteHost() {
        return host;
    }

    /**
     * The Kodi player chosen as output, else the connected host.
     */
    public static Callback getCurrent() {
        Callback selected = player;
        return selected != null ? selected : host;
    }

    public static void select(Callback kodiPlayer) {
        player = kodiPlayer;
    }

    /**
     * True when the target is another Kodi than the one whose library is shown, so items go to it
     * as URLs of the library host.
     */
    public static boolean isRemote(Callback target) {
        Callback current = host;
        return target != null && current != null && !target.matches(current);
    }

    public static boolean isRemotePlayback(Callback target) {
        return isRemote(target);
    }

    public static Callback resolve(Callback target) {
        return target != null ? target : getCurrent();
    }

    public static Callback toApiCallback(Callback target) {
        return resolve(target);
    }

    public static SyncController getSyncController() {
        return syncController;
    }

    /**
     * Set while the sync service is bound; null before that and after it disconnects.
     */
    public static void setSyncController(SyncController controller) {
        syncController = controller;
    }
}
