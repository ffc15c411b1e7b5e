/*
 * Holds the index of the audio stream to select, plus an Action enum whose constants Gson writes
 * as "previous" and "next" through SerializedName.
 */
package ch.lorrolio.xbmc.client.model.params;

import ch.lorrolio.xbmc.client.model.JsonRPCRequest;

import com.google.gson.annotations.SerializedName;

public class SetAudioStreamParams {
    public static class AudioStreamParams extends JsonRPCRequest.Params {
        /**
         * A primitive int, so an object built without setStream carries 0, not null.
         */
        private int stream;

        public AudioStreamParams() {

        }

        public int getStream() {
            return stream;
        }

        public AudioStreamParams setStream(int stream) {
            this.stream = stream;
            return this;
        }
    }

    public enum Action {
        @SerializedName("previous")
        PREVIOUS,
        @SerializedName("next")
        NEXT,
    }
}
