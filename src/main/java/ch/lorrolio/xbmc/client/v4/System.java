/*
 * Sends the server's power commands (hibernate, reboot, shutdown, suspend) as JSON-RPC requests
 * with empty params through the background post, so each call returns at once and failures are
 * only logged. Within this package, the simple name System refers to this class rather than
 * java.lang.System.
 */
package ch.lorrolio.xbmc.client.v4;

import ch.lorrolio.xbmc.client.model.JsonRPCRequest;

import i3.Callback;

public class System extends RequestHandler {

    public static void Hibernate(Callback server) {
        executeInBackground(server,
                new JsonRPCRequest("System.Hibernate").setParams(new JsonRPCRequest.Params()));
    }

    public static void Reboot(Callback server) {
        executeInBackground(server,
                new JsonRPCRequest("System.Reboot").setParams(new JsonRPCRequest.Params()));
    }

    public static void Shutdown(Callback server) {
        executeInBackground(server,
                new JsonRPCRequest("System.Shutdown").setParams(new JsonRPCRequest.Params()));
    }

    public static void Suspend(Callback server) {
        executeInBackground(server,
                new JsonRPCRequest("System.Suspend").setParams(new JsonRPCRequest.Params()));
    }

}
