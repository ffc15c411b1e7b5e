package app.context;

import android.content.Context;

import app.core.ConnectionManager;
import app.model.Song2;
import app.util.HostManager;

import ch.lorrolio.xbmc.persistence.db.SettingsDB;
import ch.lorrolio.xbmc.services.music.SyncController;

import i3.Callback;

import player.PlayerControl;

/**
 * The current session: the Kodi host the app is connected to (the default server saved in the
 * settings database, or the local source in offline mode), the Kodi player chosen as output, and
 * the services bound to them.
 */
public class AppContextProvider {
    private static final AppContextProvider INSTANCE = new AppContextProvider();
    private static volatile Callback host;
    private static volatile Callback player;
    private static PlayerControl service;
    private static SyncController syncController;

    /**
     * The session itself, for the callers that ask it rather than its static parts.
     */
    public static AppContextProvider getInstance() {
        return INSTANCE;
    }

    /**
     * True while the app works on the phone's own music rather than on a Kodi library.
     */
    public boolean isLimitedMode() {
        return ConnectionManager.isLocalMode();
    }

    /**
     * Plays the song on the phone's player, when the music service runs.
     */
    public void playSong(Song2 song) {
        PlayerControl control = service;
        if (control != null) {
            control.play(song);
        }
    }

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

    /**
     * The Kodi that plays, for its controller: the one the output switch chose, else the host.
     */
    public static Callback getHost() {
        return getCurrent();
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

    public static boolean isEnabled(Callback target) {
        return isRemote(target);
    }

    public static Callback resolve(Callback target) {
        return target != null ? target : getCurrent();
    }

    public static Callback toApiCallback(Callback target) {
        return resolve(target);
    }

    /**
     * Makes the host the default server and works on it from now on: Kodi mode for a Kodi host,
     * local mode for the local source. The new host still has to be connected.
     */
    public static void connectTo(Context context, Callback target) {
        if (target == null) {
            return;
        }
        SettingsDB.getSettingsDao().setActiveSourceId(target.getId());
        player = null;
        if (target.isLocal()) {
            ConnectionManager.enableLocalMode();
        } else {
            ConnectionManager.enableKodiMode();
        }
        ConnectionManager.setDisconnected();
        HostManager.getInstance().forceRefresh();
    }

    public static void setConnection(Context context, Callback target) {
        connectTo(context, target);
    }

    public static void setCurrentHost(Context context, Callback target) {
        connectTo(context, target);
    }

    /**
     * Stores the host's changed settings (credentials) and keeps working on it.
     */
    public static void saveHost(Context context, Callback target) {
        SettingsDB.getSettingsDao().saveSource(target);
    }

    /**
     * Works on the phone's own music: the local source becomes the default server.
     */
    public static void bindActivity(Context context) {
        connectTo(context, SettingsDB.getSettingsDao().getLocalSource());
    }

    /**
     * Leaves the connected host; no server is the default until the next connectTo.
     */
    public static void disconnect(Context context) {
        player = null;
        ConnectionManager.setDisconnected();
        SettingsDB.getInstance().setCurrentPlayer(null);
    }

    /**
     * The music service registers itself while it runs, and null when it stops.
     */
    public static void setContext(PlayerControl musicService) {
        service = musicService;
    }

    public static boolean isReady() {
        return service != null;
    }

    public static PlayerControl getPlayer() {
        return service;
    }

    public static PlayerControl getController() {
        return service;
    }

    public static PlayerControl getPlaybackService() {
        return service;
    }

    public static PlayerControl getPlaybackManager() {
        return service;
    }

    public static PlayerControl getPlayerControl() {
        return service;
    }

    public static PlayerControl getPlayerStatus() {
        return service;
    }

    public static PlayerControl getPvr() {
        return service;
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
