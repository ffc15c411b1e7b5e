/*
 * Adds no fields, so the request carries only what JsonRPCRequest.Params defines.
 */
package ch.lorrolio.xbmc.client.model.params;

import ch.lorrolio.xbmc.client.model.JsonRPCRequest;

public class PlayerGetItemParams {
    public static class PlayerGetItemRequest extends JsonRPCRequest.Params {
    }

}
