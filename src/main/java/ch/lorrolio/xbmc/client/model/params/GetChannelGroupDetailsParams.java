/*
 * Builds parameters for a channel-group details request: a group id plus an optional nested
 * Channels object that carries limits and properties. Every setter returns its own instance, so a
 * request can be assembled in one chained expression, e.g. new
 * GetChannelGroupDetailsRequest().setChannelgroupid(1).setChannels(new Channels().setLimits(0,
 * 50)).
 */
package ch.lorrolio.xbmc.client.model.params;

import ch.lorrolio.xbmc.client.model.JsonRPCRequest;

public class GetChannelGroupDetailsParams {
    public static class GetChannelGroupDetailsRequest extends JsonRPCRequest.BaseParams {
        private Integer channelgroupid;
        private Channels channels;

        public Integer getChannelgroupid() {
            return channelgroupid;
        }

        public Channels getChannels() {
            return channels;
        }

        public GetChannelGroupDetailsRequest setChannelgroupid(Integer channelgroupid) {
            this.channelgroupid = channelgroupid;
            return this;
        }

        public GetChannelGroupDetailsRequest setChannels(Channels channels) {
            this.channels = channels;
            return this;
        }

        public static class Channels {
            /**
             * These fields are package-private, so other classes in this package can read them
             * without the getters.
             */
            JsonRPCRequest.Limits limits;
            JsonRPCRequest.Properties properties;

            public Channels setLimits(JsonRPCRequest.Limits limits) {
                this.limits = limits;
                return this;
            }

            /**
             * Convenience overload that builds a new Limits from start and end, replacing any
             * Limits set before; the values pass through unchecked.
             */
            public Channels setLimits(Integer start, Integer end) {
                this.limits = new JsonRPCRequest.Limits(start, end);
                return this;
            }

            public JsonRPCRequest.Limits getLimits() {
                return limits;
            }

            public JsonRPCRequest.Properties getProperties() {
                return properties;
            }

            public Channels setProperties(JsonRPCRequest.Properties properties) {
                this.properties = properties;
                return this;
            }
        }
    }
}
