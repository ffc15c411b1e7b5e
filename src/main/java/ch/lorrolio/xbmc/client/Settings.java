package ch.lorrolio.xbmc.client;

import i3.Callback;

import app.core.ConnectionManager;

/**
 * Dispatcher for Settings client methods.
 * Routes calls to v5 classes based on the API version.
 */
public class Settings {

    /**
     * Below Isengard nothing is called and no error is reported.
     */
    public static void FixSettings(Callback callback) {
        if (ConnectionManager.isVersionAtLeast(KodiVersion.API_ISENGARD)) {
            ch.lorrolio.xbmc.client.v5.Settings.FixSettings(callback);
        }
    }
}
