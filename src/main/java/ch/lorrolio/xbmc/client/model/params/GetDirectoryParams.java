/*
 * Directory request parameters adding a directory path and a media string to BaseParams; the two
 * are independent and may each stay null, and each setter returns the request so they chain in
 * either order.
 */
package ch.lorrolio.xbmc.client.model.params;

import ch.lorrolio.xbmc.client.model.JsonRPCRequest;

public class GetDirectoryParams {
    public static class GetDirectoryRequest extends JsonRPCRequest.BaseParams {
        private String directory;
        private String media;

        public String getDirectory() {
            return directory;
        }

        public String getMedia() {
            return media;
        }

        public GetDirectoryRequest setDirectory(String directory) {
            this.directory = directory;
            return this;
        }

        public GetDirectoryRequest setMedia(String media) {
            this.media = media;
            return this;
        }
    }
}
