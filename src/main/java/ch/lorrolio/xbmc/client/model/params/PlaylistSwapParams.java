/*
 * Holds the two playlist positions for a swap request. Both are boxed Long values that stay null
 * until set, and each setter returns the object, so new
 * SwapParams().setPosition1(0L).setPosition2(3L) fills both in one expression.
 */
package ch.lorrolio.xbmc.client.model.params;

import ch.lorrolio.xbmc.client.model.JsonRPCRequest;

public class PlaylistSwapParams {
    public static class SwapParams extends JsonRPCRequest.Params {
        private Long position1;
        private Long position2;

        public SwapParams() {
        }

        public Long getPosition1() {
            return position1;
        }

        public Long getPosition2() {
            return position2;
        }

        public SwapParams setPosition1(Long position1) {
            this.position1 = position1;
            return this;
        }

        public SwapParams setPosition2(Long position2) {
            this.position2 = position2;
            return this;
        }
    }
}
