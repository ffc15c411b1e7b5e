/*
 * Typed shape of a season listing reply: Result holds the paging limits and a list of Seasons,
 * each with numbering, show title and id, artwork and play count. Getters return fields unchanged,
 * so any value not set comes back as null.
 */
package ch.lorrolio.xbmc.client.v4.videolibrary;

import ch.lorrolio.xbmc.client.model.JsonRPCResponse;
import ch.lorrolio.xbmc.client.v4.objects.Limits;

import java.util.List;

public class GetSeasonsResponse extends JsonRPCResponse<GetSeasonsResponse.Result> {

    public static class Result {
        private Limits limits;
        private List<Seasons> seasons;

        public Limits getLimits() {
            return limits;
        }

        public List<Seasons> getSeasons() {
            return seasons;
        }
    }

    public static class Seasons {
        /**
         * episode, playcount, season and tvshowid are Number; call intValue or similar only after
         * a null check.
         */
        private Number episode;
        private String fanart;
        private String label;
        private Number playcount;
        private Number season;
        /**
         * showtitle and tvshowid are stored on each season, so every entry names its show without
         * another lookup.
         */
        private String showtitle;
        private String thumbnail;
        private Number tvshowid;

        public Number getEpisode() {
            return episode;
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

        public Number getSeason() {
            return season;
        }

        public String getShowtitle() {
            return showtitle;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public Number getTvshowid() {
            return tvshowid;
        }
    }
}
