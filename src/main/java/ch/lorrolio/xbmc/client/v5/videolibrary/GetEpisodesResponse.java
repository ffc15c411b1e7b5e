/*
 * Holds the reply to an episode-list request. GetEpisodesResponse binds JsonRPCResponse to the
 * nested Result, and Result pairs a list of Episodes entries with a Limits object. Each Episodes
 * entry is a bean filled through its setters. Its director and writer getters create and store an
 * empty object when their field is null, and every other getter returns whatever was set, null
 * included.
 */
package ch.lorrolio.xbmc.client.v5.videolibrary;

import ch.lorrolio.xbmc.client.model.JsonRPCResponse;
import ch.lorrolio.xbmc.client.v4.objects.Limits;
import ch.lorrolio.xbmc.client.v5.objects.Cast;
import ch.lorrolio.xbmc.client.v5.objects.Director;
import ch.lorrolio.xbmc.client.v5.objects.Resume;
import ch.lorrolio.xbmc.client.v5.objects.Streamdetails;
import ch.lorrolio.xbmc.client.v5.objects.Writer;

import java.util.List;

public class GetEpisodesResponse extends JsonRPCResponse<GetEpisodesResponse.Result> {

    /**
     * Both members are independent and may be null. An empty list and a missing list are different
     * states to callers.
     */
    public static class Result {

        /**
         * Returned and stored by reference, so adding to or removing from the returned list
         * changes this result.
         */
        private List<Episodes> episodes;
        /**
         * Limits here is the v4 objects type, while GetGenresResponse, GetMoviesResponse and
         * GetMovieSetsResponse use the v5 one, so code sharing a Limits variable across these
         * responses must pick the matching type.
         */
        private Limits limits;

        public List<Episodes> getEpisodes() {
            return episodes;
        }

        public Limits getLimits() {
            return limits;
        }

        public void setEpisodes(List<Episodes> episodes) {
            this.episodes = episodes;
        }

        public void setLimits(Limits limits) {
            this.limits = limits;
        }
    }

    /**
     * Has the same fields, types and getter behaviour as GetEpisodeDetailsResponse.Episodedetails,
     * but it is a separate class, so a change made to one is not carried over to the other.
     */
    public static class Episodes {

        private List<Cast> cast;
        private String dateadded;
        private Director director;
        /**
         * Kept as Number, so the concrete numeric subtype depends on what the setter received.
         * Compare via longValue or doubleValue, not equals, since Integer 3 and Long 3 are not
         * equal.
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
         * runtime and votes are stored as text and never parsed here.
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
         * Never returns null. A null field is replaced by a stored Director(null), so the first
         * read both returns and keeps that placeholder, and later reads return the same instance.
         */
        public Director getDirector() {
            if (director == null) {
                director = new Director(null);
            }
            return director;
        }

        /**
         * Same lazy placeholder rule as getDirector, using new Writer(null).
         */
        public Writer getWriter() {
            if (writer == null) {
                writer = new Writer(null);
            }
            return writer;
        }

        /**
         * Unlike the director and writer getters, this returns null when no cast was set.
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
         * Passing null is allowed, and it makes the next getDirector call create a new
         * placeholder.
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
