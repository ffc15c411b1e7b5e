/*
 * Typed JSON-RPC response whose result is a map of string keys to string values.
 */
package ch.lorrolio.xbmc.client.v5.xbmc;

import ch.lorrolio.xbmc.client.model.JsonRPCResponse;

import java.util.Map;

public class GetInfoLabelsResponse extends JsonRPCResponse<Map<String, String>> {}
