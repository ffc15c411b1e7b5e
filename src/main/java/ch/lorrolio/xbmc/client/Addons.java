/*
 * Checks which web-interface add-ons the connected server reports. getWebInterfaces asks the v13
 * client for add-ons of type "xbmc.webinterface", but only when the server is at least API_NEXUS,
 * and otherwise returns an empty AddonsList; hasKodiRemoteWebInterface scans that list for one
 * add-on id.
 */
package ch.lorrolio.xbmc.client;

import android.util.Log;

import ch.lorrolio.xbmc.client.model.AddonsList;
import ch.lorrolio.xbmc.client.model.JsonRPCResponse;

import i3.Callback;

import app.core.ConnectionManager;

import o3.ConnectionException;
import o3.ResponseException;

public class Addons {

    /**
     * Returns false both when the add-on is absent and when the request fails, because connection
     * and response errors are logged here and not rethrown.
     */
    public static boolean hasKodiRemoteWebInterface(Callback callback) {
        boolean found = false;
        try {
            AddonsList addonsList = getWebInterfaces(callback);
            if (addonsList != null && addonsList.getAddons() != null) {
                for (AddonsList.Addon addon : addonsList.getAddons()) {
                    if (addon.getAddonid().equals("webinterface.kodiremote")) {
                        found = true;
                        break;
                    }
                }
            }
        } catch (ConnectionException | ResponseException e) {
            Log.e("MusicPumpXBMC", "Failed to fetch list of web interfaces", e);
        }

        return found;
    }

    public static AddonsList getWebInterfaces(Callback callback) throws ConnectionException, ResponseException {
        if (ConnectionManager.isVersionAtLeast(KodiVersion.API_NEXUS)) {
            JsonRPCResponse jsonRPCResponse = ch.lorrolio.xbmc.client.v13.Addons.GetAddons(callback, "xbmc.webinterface");
            if (jsonRPCResponse != null && jsonRPCResponse.getResult() != null) {
                // The result is cast without a type check, so the response must already carry an
                // AddonsList.
                return (AddonsList) jsonRPCResponse.getResult();
            }
        }
        return new AddonsList();
    }
}
