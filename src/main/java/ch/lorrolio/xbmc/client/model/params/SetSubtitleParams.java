/*
 * Holds the index of the subtitle to select as a boxed Integer, null until setSubtitle is called;
 * the setter returns the object for chaining.
 */
package ch.lorrolio.xbmc.client.model.params;

import ch.lorrolio.xbmc.client.model.JsonRPCRequest;

public class SetSubtitleParams {
    public static class SubtitleParams extends JsonRPCRequest.Params {
        private Integer subtitle;

        public Integer getSubtitle() {
            return subtitle;
        }

        public SubtitleParams() {
        }

        public SubtitleParams setSubtitle(Integer subtitle) {
            this.subtitle = subtitle;
            return this;
        }
    }
}
