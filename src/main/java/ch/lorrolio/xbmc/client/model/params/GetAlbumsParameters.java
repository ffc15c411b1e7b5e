/*
 * Albums request parameters adding one Boolean flag to BaseParams; because it is boxed, it stays
 * null when never set, which keeps unset distinct from false.
 */
package ch.lorrolio.xbmc.client.model.params;

import ch.lorrolio.xbmc.client.model.JsonRPCRequest;

public class GetAlbumsParameters {
    public static class GetAlbumsRequest extends JsonRPCRequest.BaseParams {
        private Boolean includesingles;

        public Boolean isIncludesingles() {
            return includesingles;
        }

        public GetAlbumsRequest setIncludesingles(Boolean includesingles) {
            this.includesingles = includesingles;
            return this;
        }
    }
}
