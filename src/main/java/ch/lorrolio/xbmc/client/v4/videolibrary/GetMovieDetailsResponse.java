/*
 * Typed shape of the reply for a single movie's details: Result wraps one Moviedetails holding
 * credits, descriptions, ratings, set membership, stream details, resume point and artwork. Result
 * is the type argument of JsonRPCResponse. Every field is private and read through a getter that
 * returns it unchanged. Fields stay null when not set, including the lists and nested objects.
 */
package ch.lorrolio.xbmc.client.v4.videolibrary;

import ch.lorrolio.xbmc.client.model.JsonRPCResponse;
import ch.lorrolio.xbmc.client.v4.objects.Cast;
import ch.lorrolio.xbmc.client.v4.objects.Resume;
import ch.lorrolio.xbmc.client.v4.objects.Streamdetails;

import java.util.List;

public class GetMovieDetailsResponse extends JsonRPCResponse<GetMovieDetailsResponse.Result> {

    public static class Result {
        /**
         * Null when the reply carries no details; check it before use.
         */
        private Moviedetails moviedetails;

        public Moviedetails getMoviedetails() {
            return moviedetails;
        }
    }

    public static class Moviedetails {
        /**
         * Cast list, handed out directly and possibly null.
         */
        private List<Cast> cast;
        private String country;
        /**
         * director, genre, country, studio and writer are single strings here, not lists; any
         * splitting is left to callers.
         */
        private String director;
        private String fanart;
        private String file;
        private String genre;
        private String imdbnumber;
        private String label;
        private String lastplayed;
        /**
         * movieid, playcount, rating, top250 and year are Number, so the caller chooses the
         * numeric width; votes, by contrast, is a String.
         */
        private Number movieid;
        private String mpaa;
        private String originaltitle;
        private Number playcount;
        private String plot;
        private String plotoutline;
        private String premiered;
        private String productioncode;
        private Number rating;
        /**
         * Resume point; null when not set, so reading its fields needs a check.
         */
        private Resume resume;
        /**
         * Runtime is kept as text, so computing with it needs parsing first.
         */
        private String runtime;
        /**
         * set and setid are two separate lists; nothing in this class keeps them the same length
         * or ties their entries together by position.
         */
        private List<String> set;
        private List<Number> setid;
        private String showlink;
        private String sorttitle;
        /**
         * Nested Streamdetails object, null when not set.
         */
        private Streamdetails streamdetails;
        private String studio;
        private String tagline;
        private String thumbnail;
        private String title;
        private Number top250;
        private String trailer;
        private String votes;
        private String writer;
        private Number year;

        public List<Cast> getCast() {
            return cast;
        }

        public String getCountry() {
            return country;
        }

        public String getDirector() {
            return director;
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

        public Number getMovieid() {
            return movieid;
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

        public String getPlotoutline() {
            return plotoutline;
        }

        public String getPremiered() {
            return premiered;
        }

        public String getProductioncode() {
            return productioncode;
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

        public List<String> getSet() {
            return set;
        }

        public List<Number> getSetid() {
            return setid;
        }

        public String getShowlink() {
            return showlink;
        }

        public String getSorttitle() {
            return sorttitle;
        }

        public Streamdetails getStreamdetails() {
            return streamdetails;
        }

        public String getStudio() {
            return studio;
        }

        public String getTagline() {
            return tagline;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getTitle() {
            return title;
        }

        public Number getTop250() {
            return top250;
        }

        public String getTrailer() {
            return trailer;
        }

        public String getVotes() {
            return votes;
        }

        public String getWriter() {
            return writer;
        }

        public Number getYear() {
            return year;
        }
    }
}
