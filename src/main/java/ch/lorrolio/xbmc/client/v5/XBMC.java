/*
 * Sends XBMC.GetInfoLabels with the caller's label names and returns the GetInfoLabelsResponse
 * that execute parses.
 */
package ch.lorrolio.xbmc.client.v5;

import ch.lorrolio.xbmc.client.model.JsonRPCRequest;
import ch.lorrolio.xbmc.client.model.params.GetInfoLabelsParams;
import ch.lorrolio.xbmc.client.v4.RequestHandler;
import ch.lorrolio.xbmc.client.v5.xbmc.GetInfoLabelsResponse;

import i3.Callback;

import java.util.List;

/**
 * Has no fields; it only adds this one call to the inherited request helpers.
 */
public class XBMC extends RequestHandler {

    /**
     * The values of Kodi info labels such as "Network.MacAddress", by label.
     */
    public static GetInfoLabelsResponse GetInfoLabels(Callback callback, List<String> labels) {
        // The labels list is passed to the request as given, with no check for null or empty here.
        return execute(callback, new JsonRPCRequest("XBMC.GetInfoLabels")
                .setParams(new GetInfoLabelsParams.GetInfoLabelsRequest().setLabels(labels)),
                GetInfoLabelsResponse.class);
    }
}
