/*
 * Sends an Addons.GetAddons JSON-RPC request, with the caller's add-on type string set as the type
 * parameter, and returns the reply parsed as GetAddonsResponse through the inherited execute
 * helper.
 */
package ch.lorrolio.xbmc.client.v13;

import ch.lorrolio.xbmc.client.model.JsonRPCRequest;
import ch.lorrolio.xbmc.client.model.params.GetAddonsParams;
import ch.lorrolio.xbmc.client.v13.addons.GetAddonsResponse;
import ch.lorrolio.xbmc.client.v4.RequestHandler;

import i3.Callback;

public class Addons extends RequestHandler {
	public static GetAddonsResponse GetAddons(Callback callback, String type) {
		return execute(callback, new JsonRPCRequest("Addons.GetAddons")
				.setParams(new GetAddonsParams.v13().setType(type)), GetAddonsResponse.class);
	}

}
