/*
 * Raises or lowers the volume by one step through Application.SetVolume. Both public calls funnel
 * into one private helper that builds the request and hands the reply to consumeContent, so no
 * volume value comes back to the caller.
 */
package ch.lorrolio.xbmc.client.v5;

import ch.lorrolio.xbmc.client.model.JsonRPCRequest;
import ch.lorrolio.xbmc.client.model.params.SetVolumeParams;
import ch.lorrolio.xbmc.client.v4.RequestHandler;

import i3.Callback;

import o3.ConnectionException;
import o3.ResponseException;

/**
 * From Helix on, Application.SetVolume also takes "increment" and "decrement", so Kodi steps the
 * volume itself.
 */
public class Application extends RequestHandler {

    public static void volumeUp(Callback callback) throws ConnectionException, ResponseException {
        setVolume(callback, SetVolumeParams.VolumeParams.Volume.INCREMENT);
    }

    public static void volumeDown(Callback callback) throws ConnectionException, ResponseException {
        setVolume(callback, SetVolumeParams.VolumeParams.Volume.DECREMENT);
    }

    private static void setVolume(Callback callback, SetVolumeParams.VolumeParams.Volume step)
            throws ConnectionException, ResponseException {
        // doPost sends the request with the caller's callback; its reply goes straight to
        // consumeContent and is not returned.
        consumeContent(doPost(callback, new JsonRPCRequest("Application.SetVolume")
                .setParams(new SetVolumeParams.VolumeParams().setVolume(step))));
    }
}
