/*
 * Recording request parameters adding a channel id and a record flag to BaseParams, both set
 * through chaining setters.
 */
package ch.lorrolio.xbmc.client.model.params;

import ch.lorrolio.xbmc.client.model.JsonRPCRequest;

public class PVRRecordParams {
    public static class PVRRecordRequest extends JsonRPCRequest.BaseParams {
        private Integer channel;
        /**
         * This field is primitive, so it defaults to false and always carries a value, whereas the
         * boxed channel stays null until set.
         */
        private boolean record;

        public Integer getChannel() {
            return channel;
        }

        public boolean isRecord() {
            return record;
        }

        public PVRRecordRequest setChannel(Integer channel) {
            this.channel = channel;
            return this;
        }

        public PVRRecordRequest setRecord(boolean record) {
            this.record = record;
            return this;
        }
    }
}
