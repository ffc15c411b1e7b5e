/*
 * Typed shape of a TV show listing reply: Result holds the paging limits and a list of Tvshows.
 * Each Tvshows entry is a thinner record than Tvshowdetails, with no cast, votes or studio fields.
 * Fields are private with getters only and stay null when not set.
 */
package ch.lorrolio.xbmc.client.v4.videolibrary;

import ch.lorrolio.xbmc.client.model.JsonRPCResponse;
import ch.lorrolio.xbmc.client.v4.objects.Limits;

import java.util.List;

public class GetTVShowsResponse extends JsonRPCResponse<GetTVShowsResponse.Result> {

    public static class Result {
        private Limits limits;
        /**
         * Handed out directly; null or empty when nothing comes back.
         */
        private List<Tvshows> tvshows;

        public Limits getLimits() {
            return limits;
        }

        public List<Tvshows> getTvshows() {
            return tvshows;
        }
    }

    public static class Tvshows {
        private Number episode;
        private String fanart;
        private String file;
        /**
         * genre is a single string here, as in Tvshowdetails.
         */
        private String genre;
        private String label;
        private String lastplayed;
        private Number playcount;
        private String plot;
        private Number rating;
        private String thumbnail;
        private String title;
        /**
         * Number, like tvshowid in Tvshowdetails, Seasons and Episodes.
         */
        private Number tvshowid;
        private Number year;

        public Number getEpisode() {
            return episode;
        }

        public String getFanart() {
            return fanart;
        }

        public String getFile() {
            return file;
        }

        public String getGenre() {
            return genre;
        }

        public String getLabel() {
            return label;
        }

        public String getLastplayed() {
            return lastplayed;
        }

        public Number getPlaycount() {
            return playcount;
        }

        public String getPlot() {
            return plot;
        }

        public Number getRating() {
            return rating;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getTitle() {
            return title;
        }

        public Number getTvshowid() {
            return tvshowid;
        }

        public Number getYear() {
            return year;
        }
    }
}
