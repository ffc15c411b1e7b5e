/*
 * Maps the reply for one channel group into Result, which wraps a single Channelgroupdetails
 * holding the group's id, type and label and its channels as shared Channels objects.
 */
package ch.lorrolio.xbmc.client.v5.pvr;

import ch.lorrolio.xbmc.client.model.JsonRPCResponse;
import ch.lorrolio.xbmc.client.v5.objects.Channels;

import java.util.List;

public class GetChannelGroupDetailsResponse extends JsonRPCResponse<GetChannelGroupDetailsResponse.Result> {

    public static class Result {
        private Channelgroupdetails channelgroupdetails;

        public Channelgroupdetails getChannelgroupdetails() {
            return channelgroupdetails;
        }
    }

    public static class Channelgroupdetails {
        private Number channelgroupid;
        /**
         * The channel list is null when the reply leaves it out; Channels is the same type
         * GetChannelsResponse lists.
         */
        private List<Channels> channels;
        private String channeltype;
        private String label;

        public Number getChannelgroupid() {
            return channelgroupid;
        }

        public List<Channels> getChannels() {
            return channels;
        }

        public String getChanneltype() {
            return channeltype;
        }

        public String getLabel() {
            return label;
        }
    }
}
