/*
 * Maps the reply for one TV show into Result, which wraps a single Tvshowdetails. Tvshowdetails
 * carries the show's metadata through plain getters, and fields the reply lacks stay null. The
 * exceptions are genre and studio, whose getters replace null with an instance built from null and
 * store it. Cast entries use the shared Cast type, and dates such as premiered and lastplayed stay
 * Strings.
 */
package ch.lorrolio.xbmc.client.v5.videolibrary;

import ch.lorrolio.xbmc.client.model.JsonRPCResponse;
import ch.lorrolio.xbmc.client.v5.objects.Cast;
import ch.lorrolio.xbmc.client.v5.objects.Genre;
import ch.lorrolio.xbmc.client.v5.objects.Studio;

import java.util.List;

public class GetTVShowDetailsResponse extends JsonRPCResponse<GetTVShowDetailsResponse.Result> {

    public static class Result {
        private Tvshowdetails tvshowdetails;

        public Tvshowdetails getTvshowdetails() {
            return tvshowdetails;
        }
    }

    /**
     * Read-only details of one show; it has no setters, so values come only from the reply.
     */
    public static class Tvshowdetails {
        private List<Cast> cast;
        private Number episode;
        private String episodeguide;
        private String fanart;
        private String file;
        private Genre genre;
        private String imdbnumber;
        private String label;
        private String lastplayed;
        private String mpaa;
        private String originaltitle;
        private Number playcount;
        private String plot;
        /**
         * Premiered is kept as the reply's String, with no date parsing.
         */
        private String premiered;
        private Number rating;
        private String sorttitle;
        private Studio studio;
        private String thumbnail;
        private String title;
        private Number tvshowid;
        /**
         * Votes is a String, while rating is a Number.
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

        public Genre getGenre() {
            // On the first call with no genre, this stores new Genre(null); later calls return
            // that stored instance, so callers never get null.
            if (genre == null) {
                genre = new Genre(null);
            }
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

        public Studio getStudio() {
            // Studio gets the same lazy, cached default as genre.
            if (studio == null) {
                studio = new Studio(null);
            }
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
