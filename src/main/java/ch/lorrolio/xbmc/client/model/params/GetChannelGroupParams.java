/*
 * Channel-group request parameters adding one channel-type string to BaseParams; the chaining
 * setter stores it unchecked, null included.
 */
package ch.lorrolio.xbmc.client.model.params;

import ch.lorrolio.xbmc.client.model.JsonRPCRequest;

public class GetChannelGroupParams {
    public static class GetChannelGroupRequest extends JsonRPCRequest.BaseParams {
        private String channeltype;

        public String getChanneltype() {
            return channeltype;
        }

        public GetChannelGroupRequest setChanneltype(String channeltype) {
            this.channeltype = channeltype;
            return this;
        }
    }
}
