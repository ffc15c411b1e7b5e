/*
 * Maps a reply listing channel groups into Result, which holds the groups and the Limits read with
 * them; each Channelgroups holds id, type and label only.
 */
package ch.lorrolio.xbmc.client.v5.pvr;

import ch.lorrolio.xbmc.client.model.JsonRPCResponse;
import ch.lorrolio.xbmc.client.v5.objects.Limits;

import java.util.List;

public class GetChannelGroupsResponse extends JsonRPCResponse<GetChannelGroupsResponse.Result> {

    public static class Result {
        private List<Channelgroups> channelgroups;
        private Limits limits;

        public List<Channelgroups> getChannelgroups() {
            return channelgroups;
        }

        public Limits getLimits() {
            return limits;
        }
    }

    /**
     * Has the same id, type and label fields as Channelgroupdetails, but without its channel list.
     */
    public static class Channelgroups {
        private Number channelgroupid;
        private String channeltype;
        private String label;

        public Number getChannelgroupid() {
            return channelgroupid;
        }

        public String getChanneltype() {
            return channeltype;
        }

        public String getLabel() {
            return label;
        }
    }
}
