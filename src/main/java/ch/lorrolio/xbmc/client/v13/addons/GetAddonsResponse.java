/*
 * Binds a JSON-RPC response whose result is an AddonsList.
 */
package ch.lorrolio.xbmc.client.v13.addons;

import ch.lorrolio.xbmc.client.model.AddonsList;
import ch.lorrolio.xbmc.client.model.JsonRPCResponse;

public class GetAddonsResponse extends JsonRPCResponse<AddonsList> {
}
