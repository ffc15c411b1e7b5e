/*
 * Forwards each power command (hibernate, reboot, shutdown, suspend) to the v4 client unchanged,
 * with no version check, no callback conversion and no declared exceptions.
 */
package ch.lorrolio.xbmc.client;

import i3.Callback;

/**
 * Dispatcher for System client methods.
 * Routes calls to v4 classes.
 */
public class System {

    public static void Hibernate(Callback callback) {
        ch.lorrolio.xbmc.client.v4.System.Hibernate(callback);
    }

    public static void Reboot(Callback callback) {
        ch.lorrolio.xbmc.client.v4.System.Reboot(callback);
    }

    public static void Shutdown(Callback callback) {
        ch.lorrolio.xbmc.client.v4.System.Shutdown(callback);
    }

    public static void Suspend(Callback callback) {
        ch.lorrolio.xbmc.client.v4.System.Suspend(callback);
    }
}
