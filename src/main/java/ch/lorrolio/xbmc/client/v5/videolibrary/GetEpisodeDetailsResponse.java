/*
 * Holds the reply to an episode-details request as a plain bean. GetEpisodeDetailsResponse passes
 * the nested Result to JsonRPCResponse as its type argument, Result wraps one Episodedetails, and
 * Episodedetails carries the episode fields through matching getter and setter pairs. Values
 * arrive only through the setters, and nothing here validates or converts them. Only the director
 * and writer getters behave differently: on a null field they create an empty object, store it and
 * return it, so reading them changes the object.
 */
package ch.lorrolio.xbmc.client.v5.videolibrary;

import ch.lorrolio.xbmc.client.model.JsonRPCResponse;
import ch.lorrolio.xbmc.client.v5.objects.Cast;
import ch.lorrolio.xbmc.client.v5.objects.Director;
import ch.lorrolio.xbmc.client.v5.objects.Resume;
import ch.lorrolio.xbmc.client.v5.objects.Streamdetails;
import ch.lorrolio.xbmc.client.v5.objects.Writer;

import java.util.List;

public class GetEpisodeDetailsResponse extends JsonRPCResponse<GetEpisodeDetailsResponse.Result> {

    /**
     * Wrapper with a single member, so the episode data sits one level down under episodedetails.
     * A null episodedetails is returned as is, with no placeholder.
     */
    public static class Result {

        private Episodedetails episodedetails;

        public Episodedetails getEpisodedetails() {
            return episodedetails;
        }

        public void setEpisodedetails(Episodedetails episodedetails) {
            this.episodedetails = episodedetails;
        }
    }

    /**
     * Every field starts as null and stays null until its setter runs. Only getDirector and
     * getWriter substitute a value, so callers must null-check every other getter, including
     * getCast, getResume and getStreamdetails.
     */
    public static class Episodedetails {

        private List<Cast> cast;
        private String dateadded;
        private Director director;
        /**
         * Numeric fields are typed as Number, so whichever subtype is set is kept. Read them with
         * intValue or doubleValue, because casting to Integer throws if a Double was stored.
         */
        private Number episode;
        private Number episodeid;
        private String fanart;
        private String file;
        private String firstaired;
        private String label;
        private String lastplayed;
        private String originaltitle;
        private Number playcount;
        private String plot;
        private String productioncode;
        private Number rating;
        private Resume resume;
        /**
         * runtime, and votes further down, are plain String, so no numeric parsing happens and the
         * stored text reaches callers unchanged.
         */
        private String runtime;
        private Number season;
        private String showtitle;
        private Streamdetails streamdetails;
        private String thumbnail;
        private String title;
        private Number tvshowid;
        private String votes;
        private Writer writer;

        /**
         * Never returns null. The first call on a null field stores a new Director(null), and
         * repeated calls return that same instance. After the first call the field stays non-null
         * even though no director was ever set.
         */
        public Director getDirector() {
            if (director == null) {
                // Example: on a fresh object the first call builds and keeps this instance. A
                // later setDirector(null) clears it, and the next call builds a different one.
                director = new Director(null);
            }
            return director;
        }

        /**
         * Follows the same lazy rule as getDirector: a missing writer is replaced once by new
         * Writer(null), and that instance is kept.
         */
        public Writer getWriter() {
            if (writer == null) {
                writer = new Writer(null);
            }
            return writer;
        }

        /**
         * Returns the stored list itself, not a copy, so a caller's changes to it show up here.
         * Returns null when no cast was set.
         */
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

        public String getOriginaltitle() {
            return originaltitle;
        }

        public Number getPlaycount() {
            return playcount;
        }

        public String getPlot() {
            return plot;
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

        public Number getSeason() {
            return season;
        }

        public String getShowtitle() {
            return showtitle;
        }

        public Streamdetails getStreamdetails() {
            return streamdetails;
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

        public void setCast(List<Cast> cast) {
            this.cast = cast;
        }

        public void setDateadded(String dateadded) {
            this.dateadded = dateadded;
        }

        /**
         * A null argument only resets the field, and the next getDirector call hands out a fresh
         * placeholder again.
         */
        public void setDirector(Director director) {
            this.director = director;
        }

        public void setEpisode(Number episode) {
            this.episode = episode;
        }

        public void setEpisodeid(Number episodeid) {
            this.episodeid = episodeid;
        }

        public void setFanart(String fanart) {
            this.fanart = fanart;
        }

        public void setFile(String file) {
            this.file = file;
        }

        public void setFirstaired(String firstaired) {
            this.firstaired = firstaired;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setLastplayed(String lastplayed) {
            this.lastplayed = lastplayed;
        }

        public void setOriginaltitle(String originaltitle) {
            this.originaltitle = originaltitle;
        }

        public void setPlaycount(Number playcount) {
            this.playcount = playcount;
        }

        public void setPlot(String plot) {
            this.plot = plot;
        }

        public void setProductioncode(String productioncode) {
            this.productioncode = productioncode;
        }

        public void setRating(Number rating) {
            this.rating = rating;
        }

        public void setResume(Resume resume) {
            this.resume = resume;
        }

        public void setRuntime(String runtime) {
            this.runtime = runtime;
        }

        public void setSeason(Number season) {
            this.season = season;
        }

        public void setShowtitle(String showtitle) {
            this.showtitle = showtitle;
        }

        public void setStreamdetails(Streamdetails streamdetails) {
            this.streamdetails = streamdetails;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTvshowid(Number tvshowid) {
            this.tvshowid = tvshowid;
        }

        public void setVotes(String votes) {
            this.votes = votes;
        }

        public void setWriter(Writer writer) {
            this.writer = writer;
        }
    }
}
