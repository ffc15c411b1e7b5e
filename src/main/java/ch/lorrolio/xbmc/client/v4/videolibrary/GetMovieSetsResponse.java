/*
 * Typed shape of a movie set listing reply: Result holds the paging limits and the list of Sets,
 * each with an id, titles, play count and artwork. It mixes packages, taking Limits from the v4
 * objects and Art from the v5 objects. Fields are private, read-only and null when not set.
 */
package ch.lorrolio.xbmc.client.v4.videolibrary;

import ch.lorrolio.xbmc.client.model.JsonRPCResponse;
import ch.lorrolio.xbmc.client.v4.objects.Limits;
import ch.lorrolio.xbmc.client.v5.objects.Art;

import java.util.List;

public class GetMovieSetsResponse extends JsonRPCResponse<GetMovieSetsResponse.Result> {

    public static class Result {
        private Limits limits;
        private List<Sets> sets;

        public Limits getLimits() {
            return limits;
        }

        public List<Sets> getSets() {
            return sets;
        }
    }

    public static class Sets {
        /**
         * Art object kept alongside the plain fanart and thumbnail strings; any of the three may
         * be null.
         */
        private Art art;
        private String fanart;
        private String label;
        private Number playcount;
        private Number setid;
        private String thumbnail;
        private String title;

        public Art getArt() {
            return art;
        }

        public String getFanart() {
            return fanart;
        }

        public String getLabel() {
            return label;
        }

        public Number getPlaycount() {
            return playcount;
        }

        public Number getSetid() {
            return setid;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getTitle() {
            return title;
        }
    }
}
