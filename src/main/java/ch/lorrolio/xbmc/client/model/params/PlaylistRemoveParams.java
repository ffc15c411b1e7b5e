/*
 * Holds the single playlist position for a remove request; position is a boxed Integer, so it is
 * null until setPosition is called, and the setter returns the object for chaining.
 */
package ch.lorrolio.xbmc.client.model.params;

import ch.lorrolio.xbmc.client.model.JsonRPCRequest;

public class PlaylistRemoveParams {
    public static class RemoveParams extends JsonRPCRequest.Params {
        private Integer position;

        public RemoveParams() {
        }

        public Integer getPosition() {
            return position;
        }

        public RemoveParams setPosition(Integer position) {
            this.position = position;
            return this;
        }
    }
}
