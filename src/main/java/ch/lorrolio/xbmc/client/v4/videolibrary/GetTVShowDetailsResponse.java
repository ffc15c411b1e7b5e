/*
 * Typed shape of the reply for one TV show's details: Result wraps one Tvshowdetails with cast,
 * descriptions, rating, votes, artwork, play state and year. Result is the type argument of
 * JsonRPCResponse. Fields are private, read through getters that return them unchanged, and null
 * when not set.
 */
package ch.lorrolio.xbmc.client.v4.videolibrary;

import ch.lorrolio.xbmc.client.model.JsonRPCResponse;
import ch.lorrolio.xbmc.client.v4.objects.Cast;

import java.util.List;

public class GetTVShowDetailsResponse extends JsonRPCResponse<GetTVShowDetailsResponse.Result> {

    public static class Result {
        /**
         * Null when the reply carries no details object.
         */
        private Tvshowdetails tvshowdetails;

        public Tvshowdetails getTvshowdetails() {
            return tvshowdetails;
        }
    }

    public static class Tvshowdetails {
        /**
         * Cast list, possibly null; it uses the same Cast type as the movie and episode detail
         * replies.
         */
        private List<Cast> cast;
        private Number episode;
        /**
         * episodeguide is a string passed through without parsing.
         */
        private String episodeguide;
        private String fanart;
        private String file;
        /**
         * genre and studio are single strings, not lists.
         */
        private String genre;
        private String imdbnumber;
        private String label;
        private String lastplayed;
        private String mpaa;
        private String originaltitle;
        private Number playcount;
        private String plot;
        private String premiered;
        private Number rating;
        private String sorttitle;
        private String studio;
        private String thumbnail;
        private String title;
        private Number tvshowid;
        /**
         * votes is text while rating is a Number, so comparing or combining them needs parsing.
         */
        private String votes;
        private Number year;

        public List<Cast> getCast() {
            return cast;
        }

        public Number getEpisode() {
            return episode;
        }

        public String getEpisodeguide() {
            return episodeguide;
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

        public String getImdbnumber() {
            return imdbnumber;
        }

        public String getLabel() {
            return label;
        }

        public String getLastplayed() {
            return lastplayed;
        }

        public String getMpaa() {
            return mpaa;
        }

        public String getOriginaltitle() {
            return originaltitle;
        }

        public Number getPlaycount() {
            return playcount;
        }

        public String getPlot() {
            return plot;
        }

        public String getPremiered() {
            return premiered;
        }

        public Number getRating() {
            return rating;
        }

        public String getSorttitle() {
            return sorttitle;
        }

        public String getStudio() {
            return studio;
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

        public String getVotes() {
            return votes;
        }

        public Number getYear() {
            return year;
        }
    }
}
