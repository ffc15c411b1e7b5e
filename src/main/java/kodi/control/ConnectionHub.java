package kodi.control;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.model.Song2;
import app.service.ServiceLocator;

import ch.lorrolio.xbmc.layout.business.api.IConnectionManager;

import i3.Callback;

import java.io.File;

/**
 * The screens' way to the Kodi connection: hands each command to the connection controller
 * registered as "DEFAULT" (ConnectionController).
 */
public class ConnectionHub {

    private static final ConnectionHub instance = new ConnectionHub();

    public static ConnectionHub getInstance() {
        return instance;
    }

    private static IConnectionManager controller() {
        return (IConnectionManager) ServiceLocator.connectionControllers().get("DEFAULT");
    }

    /**
     * Connects to the host; the task's result is null on success, else the error (a
     * ConnectionException when Kodi refuses the credentials).
     */
    public void login(CallbackTask callbackTask, Callback host) {
        controller().connect(callbackTask, host);
    }

    public void executePowerOption(IConnectionManager.PowerOption option) {
        controller().executePowerOption(option);
    }

    public void download(CallbackTask callbackTask, Song2 song, File file, NotificationCompat.Builder notification,
                         NotificationManagerCompat notificationManager) {
        controller().downloadFile(callbackTask, song, file, notification, notificationManager);
    }
}
