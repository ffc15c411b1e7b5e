/*
 * Builds a PVR.Record request whose params carry a channel number and a flag choosing whether
 * recording starts or stops.
 */
package ch.lorrolio.xbmc.client.v5.pvr;

import ch.lorrolio.xbmc.client.v5.videolibrary.AbstractRequest;

/**
 * Instruct server to start or stop a recording
 */
public class PVRRecordRequest extends AbstractRequest {
    public PVRRecordRequest(int channel, boolean record) {
        super("PVR.Record");
        this.setParams(new PVRRecordParams(channel, record));
    }

    public static class PVRRecordParams extends AbstractRequest.Params {
        /**
         * Boxed: the constructor always sets a value, but setChannel also accepts null.
         */
        private Integer channel;

        private boolean record;

        public PVRRecordParams(int channel, boolean record) {
            // Filter and limits are passed as null, so this request only fills channel and record.
            super(null, null);
            this.record = record;
            this.channel = channel;
        }

        public Integer getChannel() {
            return channel;
        }

        public boolean isRecord() {
            return record;
        }

        public void setChannel(Integer channel) {
            this.channel = channel;
        }

        public void setRecord(boolean record) {
            this.record = record;
        }
    }
}
