/*
 * Movies request parameters adding a boxed channel id to BaseParams, null until set; the setter
 * returns this for chaining.
 */
package ch.lorrolio.xbmc.client.model.params;

import ch.lorrolio.xbmc.client.model.JsonRPCRequest;

public class GetMoviesParams {
    public static class GetMoviesRequest extends JsonRPCRequest.BaseParams {
        private Integer channelid;

        public Integer getChannelid() {
            return channelid;
        }

        public GetMoviesRequest setChannelid(Integer channelid) {
            this.channelid = channelid;
            return this;
        }
    }
}
