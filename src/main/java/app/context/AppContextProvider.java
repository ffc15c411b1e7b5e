package app.context;

import ch.lorrolio.xbmc.services.music.SyncController;

/**
 * The current session: the Kodi host the app is connected to and the parts bound to it.
 */
public abstract class AppContextProvider {
    private static SyncController syncController;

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
