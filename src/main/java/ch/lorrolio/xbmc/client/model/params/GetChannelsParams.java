/*
 * Channels request parameters adding a channel-group id, typed as String, to BaseParams; the
 * setter returns this for chaining.
 */
package ch.lorrolio.xbmc.client.model.params;

import ch.lorrolio.xbmc.client.model.JsonRPCRequest;

public class GetChannelsParams {
    public static class GetChannelsRequest extends JsonRPCRequest.BaseParams {
        private String channelgroupid;

        public String getChannelgroupid() {
            return channelgroupid;
        }

        public GetChannelsRequest setChannelgroupid(String channelgroupid) {
            this.channelgroupid = channelgroupid;
            return this;
        }
    }
}
