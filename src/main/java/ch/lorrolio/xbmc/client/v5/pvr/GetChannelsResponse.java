/*
 * Maps a reply listing channels into Result, which pairs a list of the shared Channels type with
 * the Limits; unlike the other PVR replies, it defines no entry type of its own.
 */
package ch.lorrolio.xbmc.client.v5.pvr;

import ch.lorrolio.xbmc.client.model.JsonRPCResponse;
import ch.lorrolio.xbmc.client.v5.objects.Channels;
import ch.lorrolio.xbmc.client.v5.objects.Limits;

import java.util.List;

public class GetChannelsResponse extends JsonRPCResponse<GetChannelsResponse.Result> {

    public static class Result {
        private List<Channels> channels;
        private Limits limits;

        public List<Channels> getChannels() {
            return channels;
        }

        public Limits getLimits() {
            return limits;
        }
    }
}
