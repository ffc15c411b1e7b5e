/*
 * Reply of a recently added songs call that keeps only each song's id, plus the paging limits.
 */
package ch.lorrolio.xbmc.client.v5.audiolibrary;

import ch.lorrolio.xbmc.client.model.JsonRPCResponse;
import ch.lorrolio.xbmc.client.v5.objects.Limits;

import java.util.List;

public class GetRecentlyAddedSongsResponse extends JsonRPCResponse<GetRecentlyAddedSongsResponse.Result> {

    public static class Result {
        /**
         * songs and songid are public, so callers can read or overwrite them without the getters.
         */
        public List<Songs> songs;
        private Limits limits;

        public List<Songs> getSongs() {
            return songs;
        }

        public Limits getLimits() {
            return limits;
        }
    }

    public static class Songs {
        public Integer songid;

        public Integer getSongid() {
            return songid;
        }
    }
}
