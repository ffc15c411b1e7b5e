/*
 * Holds a subtitle Action for a toggle request; Gson writes PREVIOUS, NEXT, OFF and ON as the
 * lowercase strings given in SerializedName, and the field stays null until setSubtitle runs.
 */
package ch.lorrolio.xbmc.client.model.params;

import ch.lorrolio.xbmc.client.model.JsonRPCRequest;

import com.google.gson.annotations.SerializedName;

public class ToggleSubtitleParams {
    public static class ToggleParams extends JsonRPCRequest.Params {
        private Action subtitle;

        public Action getSubtitle() {
            return subtitle;
        }

        public ToggleParams setSubtitle(Action subtitle) {
            this.subtitle = subtitle;
            return this;
        }

    }

    public enum Action {
        @SerializedName("previous")
        PREVIOUS,
        @SerializedName("next")
        NEXT,
        @SerializedName("off")
        OFF,
        @SerializedName("on")
        ON,

    }
}
