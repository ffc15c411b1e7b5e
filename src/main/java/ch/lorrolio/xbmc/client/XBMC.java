/*
 * Reads server info labels through the v5 client and builds a MAC address lookup on top of that.
 * It returns null wherever the version is too old, the label is absent or the request fails.
 */
package ch.lorrolio.xbmc.client;

import android.util.Log;

import i3.Callback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.core.ConnectionManager;

/**
 * Dispatcher for XBMC client methods.
 * Routes calls to v5 classes based on the API version.
 */
public class XBMC {

    @SuppressWarnings("unchecked")
    public static Map<String /* InfoLabel*/ , String /* Value */> GetInfoLabels(Callback callback, List<String> labels) {
        // Below Frodo no query is made and null is returned. The result is cast to a String map
        // without checking, so a result that is not a map fails with ClassCastException.
        if (ConnectionManager.isVersionAtLeast(KodiVersion.API_FRODO)) {
                return (Map<String, String>) ch.lorrolio.xbmc.client.v5.XBMC.GetInfoLabels(callback, labels).getResult();
        }
        return null;
    }

    public static String GetMacAddress(Callback callback) {
        try {
            String mac = GetMacAddressInternal(callback);

            if (mac == null) {
                return null;
            }

            // An answer without a colon is requested once more after a one-second pause. That
            // second answer is returned as it is, with or without a colon, and may be null.
            if (!mac.contains(":")) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // The interrupt is wrapped in a RuntimeException that the outer catch
                    // receives, so the method logs it and returns null.
                    throw new RuntimeException(e);
                }

                mac = GetMacAddressInternal(callback);
            }

            return mac;
        } catch (Exception e) {
            // Any failure is logged here, with the exception attached, and the method then returns
            // null.
            Log.e("MusicPumpXBMC", "Failed to fetch MAC address: " + e.getMessage(), e);
        }

        return null;
    }

    public static String GetMacAddressInternal(Callback callback) {
        List<String> infoLabels = new ArrayList<>();
        infoLabels.add("Network.MacAddress");

        Map<String, String> map = GetInfoLabels(callback, infoLabels);
        if (map != null) {
            return map.get("Network.MacAddress");
        }

        return null;
    }
}
