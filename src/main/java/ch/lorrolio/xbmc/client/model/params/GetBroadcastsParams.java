/*
 * Broadcasts request parameters adding a boxed channel id to BaseParams; it is null until set, and
 * the setter returns this for chaining.
 */
package ch.lorrolio.xbmc.client.model.params;

import ch.lorrolio.xbmc.client.model.JsonRPCRequest;

public class GetBroadcastsParams {
    public static class GetBroadcastsRequest extends JsonRPCRequest.BaseParams {
        private Integer channelid;

        public Integer getChannelid() {
            return channelid;
        }

        public GetBroadcastsRequest setChannelid(Integer channelid) {
            this.channelid = channelid;
            return this;
        }
    }
}
