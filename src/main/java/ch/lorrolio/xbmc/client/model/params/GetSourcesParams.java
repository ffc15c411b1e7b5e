/*
 * Sources request parameters adding one media string to BaseParams; it is null until set, with a
 * chaining setter.
 */
package ch.lorrolio.xbmc.client.model.params;

import ch.lorrolio.xbmc.client.model.JsonRPCRequest;

public class GetSourcesParams {
    public static class GetSourcesRequest extends JsonRPCRequest.BaseParams {
        private String media;

        public String getMedia() {
            return media;
        }

        public GetSourcesRequest setMedia(String media) {
            this.media = media;
            return this;
        }
    }
    
}
