package ch.lorrolio.xbmc.client.v5;

import ch.lorrolio.xbmc.client.model.JsonRPCRequest;
import ch.lorrolio.xbmc.client.model.params.SetSettingValueParams;
import ch.lorrolio.xbmc.client.v4.RequestHandler;

import i3.Callback;

/**
 * Kodi settings the remote depends on.
 */
public class Settings extends RequestHandler {

    /**
     * Turns on Kodi's EventServer and lets it take packets from other machines, which the remote
     * buttons (KodiRpcClient) are sent through.
     */
    public static void FixSettings(Callback callback) {
        executeInBackground(callback, new JsonRPCRequest("Settings.SetSettingValue")
                .setParams(new SetSettingValueParams.Values.Boolean("services.esenabled", true)));
        executeInBackground(callback, new JsonRPCRequest("Settings.SetSettingValue")
                .setParams(new SetSettingValueParams.Values.Boolean("services.esallinterfaces", true)));
    }
}
