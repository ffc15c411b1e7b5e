/*
 * Holds the reply to a season listing as a bean: Result pairs a Limits object with a list of
 * Seasons entries, and each entry stores art, images, label, numbers and the show title through
 * plain setters. No getter substitutes a value, so any member may be null and callers must check
 * before use.
 */
package ch.lorrolio.xbmc.client.v5.videolibrary;

import ch.lorrolio.xbmc.client.model.JsonRPCResponse;
import ch.lorrolio.xbmc.client.v4.objects.Limits;
import ch.lorrolio.xbmc.client.v5.objects.Art;

import java.util.List;

public class GetSeasonsResponse extends JsonRPCResponse<GetSeasonsResponse.Result> {

    public static class Result {

        /**
         * Uses the v4 Limits type, like GetEpisodesResponse and unlike the v5 one in
         * GetGenresResponse, GetMoviesResponse and GetMovieSetsResponse.
         */
        private Limits limits;
        /**
         * Stored and returned by reference, so callers share the list with this object.
         */
        private List<Seasons> seasons;

        public Limits getLimits() {
            return limits;
        }

        public List<Seasons> getSeasons() {
            return seasons;
        }

        public void setLimits(Limits limits) {
            this.limits = limits;
        }

        public void setSeasons(List<Seasons> seasons) {
            this.seasons = seasons;
        }
    }

    /**
     * Plain bean with no lazy getters, so art stays null unless setArt was called.
     */
    public static class Seasons {

        private Art art;
        /**
         * episode, playcount, season and tvshowid are Number, keeping whatever subtype was set.
         * Compare them through longValue rather than equals, since equal values of different
         * wrapper types are not equal.
         */
        private Number episode;
        private String fanart;
        private String label;
        private Number playcount;
        private Number season;
        private String showtitle;
        private String thumbnail;
        private Number tvshowid;

        public Art getArt() {
            return art;
        }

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

        public void setArt(Art art) {
            this.art = art;
        }

        public void setEpisode(Number episode) {
            this.episode = episode;
        }

        public void setFanart(String fanart) {
            this.fanart = fanart;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setPlaycount(Number playcount) {
            this.playcount = playcount;
        }

        public void setSeason(Number season) {
            this.season = season;
        }

        public void setShowtitle(String showtitle) {
            this.showtitle = showtitle;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public void setTvshowid(Number tvshowid) {
            this.tvshowid = tvshowid;
        }
    }
}
