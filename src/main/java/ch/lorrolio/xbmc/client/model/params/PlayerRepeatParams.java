/*
 * Holds two request shapes that carry the same Repeat enum under different field names, repeat and
 * state.
 */
package ch.lorrolio.xbmc.client.model.params;

import ch.lorrolio.xbmc.client.model.JsonRPCRequest;

import com.google.gson.annotations.SerializedName;

public class PlayerRepeatParams {
    public static class PlayerRepeatRequest extends JsonRPCRequest.Params {
        private Repeat repeat;

        public Repeat getRepeat() {
            return repeat;
        }

        public PlayerRepeatRequest setRepeat(Repeat repeat) {
            this.repeat = repeat;
            return this;
        }
    }

    public static class PlayerRepeatStateRequest extends JsonRPCRequest.Params {
        private Repeat state;

        public Repeat getState() {
            return state;
        }

        public PlayerRepeatStateRequest setState(Repeat state) {
            this.state = state;
            return this;
        }
    }

    /**
     * The Gson SerializedName annotations make each constant read and write as its lowercase word,
     * so OFF is written as "off" and "all" is read back as ALL.
     */
    public enum Repeat {
        @SerializedName("off")
        OFF,
        @SerializedName("one")
        ONE,
        @SerializedName("all")
        ALL
    }
}
