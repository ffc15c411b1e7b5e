/*
 * Offers two forms of volume request: VolumeParams carries a step direction from the Volume enum,
 * which Gson writes as "increment" or "decrement", while VolumeLevelParams carries a numeric
 * level. Both setters return their object for chaining.
 */
package ch.lorrolio.xbmc.client.model.params;

import ch.lorrolio.xbmc.client.model.JsonRPCRequest;

import com.google.gson.annotations.SerializedName;

public class SetVolumeParams {

    public static class VolumeParams extends JsonRPCRequest.Params {
        private Volume volume;

        public Volume getVolume() {
            return volume;
        }

        public VolumeParams setVolume(Volume volume) {
            this.volume = volume;
            return this;
        }

        public enum Volume {
            @SerializedName("increment")
            INCREMENT,
            @SerializedName("decrement")
            DECREMENT,
        }
    }

    public static class VolumeLevelParams extends JsonRPCRequest.Params {
        /**
         * A primitive int, so a level that was never set reads as 0.
         */
        private int volume;

        public int getVolume() {
            return volume;
        }

        public VolumeLevelParams setVolume(int volume) {
            this.volume = volume;
            return this;
        }
    }

}
