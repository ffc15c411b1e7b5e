/*
 * Typed shape of the reply for one episode's details: Result wraps a single Episodedetails, which
 * holds the cast, numbering, dates, artwork, play state and resume point. Result is the type
 * argument of JsonRPCResponse. All fields are private with getters only and stay null when not
 * set. Unlike the playlist item type, no getter here substitutes a placeholder.
 */
package ch.lorrolio.xbmc.client.v4.videolibrary;

import ch.lorrolio.xbmc.client.model.JsonRPCResponse;
import ch.lorrolio.xbmc.client.v4.objects.Cast;
import ch.lorrolio.xbmc.client.v4.objects.Resume;

import java.util.List;

public class GetEpisodeDetailsResponse extends JsonRPCResponse<GetEpisodeDetailsResponse.Result> {

    public static class Result {
        /**
         * Null when the reply carries no details object; check it before reading any field.
         */
        private Episodedetails episodedetails;

        public Episodedetails getEpisodedetails() {
            return episodedetails;
        }
    }

    public static class Episodedetails {
        /**
         * Returned as held, so it may be null; iterate only after a null check.
         */
        private List<Cast> cast;
        /**
         * The date fields (dateadded, firstaired, lastplayed) are plain strings; no parsing
         * happens here.
         */
        private String dateadded;
        private Number episode;
        private Number episodeid;
        private String fanart;
        private String file;
        private String firstaired;
        private String label;
        private String lastplayed;
        private Number playcount;
        private String plot;
        private Number rating;
        private Resume resume;
        /**
         * Held as text, unlike the numeric episode and season fields, so any arithmetic on it
         * needs parsing first.
         */
        private String runtime;
        private Number season;
        private String showtitle;
        private String thumbnail;
        private String title;
        private Number tvshowid;

        public List<Cast> getCast() {
            return cast;
        }

        public String getDateadded() {
            return dateadded;
        }

        public Number getEpisode() {
            return episode;
        }

        public Number getEpisodeid() {
            return episodeid;
        }

        public String getFanart() {
            return fanart;
        }

        public String getFile() {
            return file;
        }

        public String getFirstaired() {
            return firstaired;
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

        public Resume getResume() {
            return resume;
        }

        public String getRuntime() {
            return runtime;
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

        public String getTitle() {
            return title;
        }

        public Number getTvshowid() {
            return tvshowid;
        }
    }
}
