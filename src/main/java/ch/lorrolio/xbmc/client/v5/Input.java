package ch.lorrolio.xbmc.client.v5;

import ch.lorrolio.xbmc.client.model.JsonRPCRequest;
import ch.lorrolio.xbmc.client.model.params.ExecuteActionParams;
import ch.lorrolio.xbmc.client.model.params.SendTextParams;
import ch.lorrolio.xbmc.client.v4.RequestHandler;

import i3.Callback;

/**
 * Input.SendText and Input.ExecuteAction, both from Frodo on; sent in the background.
 */
public class Input extends RequestHandler {

    /**
     * Types text into the keyboard Kodi shows; done closes it.
     */
    public static void SendText(Callback callback, String text, boolean done) {
        executeInBackground(callback, new JsonRPCRequest("Input.SendText")
                .setParams(new SendTextParams.TextParams().setText(text).setDone(done)));
    }

    public static void ExecuteAction(Callback callback, String action) {
        executeInBackground(callback, new JsonRPCRequest("Input.ExecuteAction")
                .setParams(new ExecuteActionParams.ExecuteActionRequest().setAction(action)));
    }
}
