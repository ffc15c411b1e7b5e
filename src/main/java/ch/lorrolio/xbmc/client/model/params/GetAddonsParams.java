/*
 * Nests the v13 parameter type, which adds one type string to JsonRPCRequest.BaseParams and
 * returns itself from its setter for chaining.
 */
package ch.lorrolio.xbmc.client.model.params;

import ch.lorrolio.xbmc.client.model.JsonRPCRequest;

public class GetAddonsParams {
    public static class v13 extends JsonRPCRequest.BaseParams {
        private String type;

        public String getType() {
            return type;
        }

        public v13 setType(String type) {
            this.type = type;
            return this;
        }
    }
}
