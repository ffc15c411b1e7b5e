/*
 * Changes Kodi's volume through Application.SetVolume and reads the level back with
 * Application.GetProperties. volumeUp and volumeDown first call getVolume and then setVolume, so
 * each step is one request that waits for its answer followed by one handed to
 * executeInBackground.
 */
package ch.lorrolio.xbmc.client.v4;

import ch.lorrolio.xbmc.client.model.JsonRPCRequest;
import ch.lorrolio.xbmc.client.model.params.SetVolumeParams;
import ch.lorrolio.xbmc.client.v4.application.GetPropertiesResponse;

import i3.Callback;

import o3.ConnectionException;
import o3.ResponseException;

/**
 * Volume before Helix: Application.SetVolume takes only a level (0 to 100), so a step reads the
 * current level first.
 */
public class Application extends RequestHandler {

    public static final int VOLUME_STEP = 5;

    public static void setVolume(Callback callback, int volume) {
        // The level is clamped to 0..100, e.g. 98 + 5 gives 100 and 3 - 5 gives 0.
        executeInBackground(callback, new JsonRPCRequest("Application.SetVolume")
                .setParams(new SetVolumeParams.VolumeLevelParams().setVolume(Math.max(0, Math.min(100, volume)))));
    }

    /**
     * The current level, or -1 when Kodi does not report one.
     */
    public static int getVolume(Callback callback) throws ConnectionException, ResponseException {
        String text = execute(callback, new JsonRPCRequest("Application.GetProperties")
                .setParams(new JsonRPCRequest.Params().setProperties("volume", "muted")));
        GetPropertiesResponse response = getGson().fromJson(text, GetPropertiesResponse.class);
        if (response == null || response.getResult() == null || response.getResult().getVolume() == null) {
            return -1;
        }
        return response.getResult().getVolume().intValue();
    }

    public static void volumeUp(Callback callback) throws ConnectionException, ResponseException {
        int volume = getVolume(callback);
        // On -1 nothing is sent, so an unknown level never leads to a SetVolume call.
        if (volume >= 0) {
            setVolume(callback, volume + VOLUME_STEP);
        }
    }

    public static void volumeDown(Callback callback) throws ConnectionException, ResponseException {
        int volume = getVolume(callback);
        if (volume >= 0) {
            setVolume(callback, volume - VOLUME_STEP);
        }
    }
}
