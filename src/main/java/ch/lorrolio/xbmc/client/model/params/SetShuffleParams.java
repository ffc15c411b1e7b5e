/*
 * Holds one boxed shuffle flag for a shuffle request; it is null until setShuffle runs, so true or
 * false exists only after that call, and the setter returns the object for chaining.
 */
package ch.lorrolio.xbmc.client.model.params;

import ch.lorrolio.xbmc.client.model.JsonRPCRequest;

public class SetShuffleParams {
    public static class ShuffleParams extends JsonRPCRequest.Params {
        private Boolean shuffle;

        public Boolean getShuffle() {
            return shuffle;
        }

        public ShuffleParams() {
        }

        public ShuffleParams setShuffle(Boolean shuffle) {
            this.shuffle = shuffle;
            return this;
        }
    }
}
