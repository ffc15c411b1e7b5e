/*
 * Fetches the API version through the v4 client and stores it in XBMCController only when the
 * callback is the current app context; any other caller just receives the value.
 */
package ch.lorrolio.xbmc.client;

import app.context.AppContextProvider;
import i3.Callback;

import o3.ConnectionException;
import o3.ResponseException;

public class JSONRPC {

    public static Version version(Callback callback) throws ConnectionException, ResponseException {
        Version v = ch.lorrolio.xbmc.client.v4.JSONRPC.version(callback);
        if (callback.equals(AppContextProvider.getCurrent())) {
            XBMCController.setVersion(v);
        }
        return v;
    }

}
