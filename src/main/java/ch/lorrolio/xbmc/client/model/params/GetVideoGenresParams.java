/*
 * Video-genres request parameters adding one type string to BaseParams; the setter returns the
 * request for chaining.
 */
package ch.lorrolio.xbmc.client.model.params;

import ch.lorrolio.xbmc.client.model.JsonRPCRequest;

public class GetVideoGenresParams {
    public static class GetVideoGenresRequest extends JsonRPCRequest.BaseParams {
        private String type;

        public String getType() {
            return type;
        }

        public GetVideoGenresRequest setType(String type) {
            this.type = type;
            return this;
        }
    }

}
