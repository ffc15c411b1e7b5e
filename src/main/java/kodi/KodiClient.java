package kodi;

import android.content.Context;
import android.util.Log;

import app.context.AppContextProvider;
import app.core.ConnectionManager;
import app.util.ExecutorUtils;

import ch.lorrolio.xbmc.client.Application;
import ch.lorrolio.xbmc.client.XBMCController;

import i3.Callback;

/**
 * The chosen Kodi host as the player screens see it: its notifications follow the screen's
 * lifecycle, and the volume keys change Kodi's volume.
 */
public class KodiClient {
    private final Context context;

    public KodiClient(Context context) {
        this.context = context;
    }

    /**
     * Stops listening to Kodi's notifications while no player screen is shown.
     */
    public void pause() {
        XBMCController.getInstance().stopNotificationThread(0);
    }

    /**
     * Listens again and asks Kodi what it plays now.
     */
    public void resume() {
        XBMCController.getInstance().startNotificationThread();
        ExecutorUtils.execute(() -> XBMCController.getInstance().refreshPlayerStatus());
    }

    public boolean isConnected() {
        return ConnectionManager.isConnected();
    }

    /**
     * Changes the volume by step, a fraction of the whole range (0.05 is 5 of Kodi's 100).
     */
    public void changeVolume(final double step) {
        final Callback host = AppContextProvider.getCurrent();
        if (host == null) {
            return;
        }
        ExecutorUtils.execute(() -> {
            try {
                int volume = ch.lorrolio.xbmc.client.v4.Application.getVolume(host);
                if (volume >= 0) {
                    Application.setVolume(host, volume + (int) Math.round(step * 100));
                }
            } catch (Exception e) {
                Log.e("MusicPumpXBMC", "Failed to change volume: " + e.getMessage());
            }
        });
    }
}
