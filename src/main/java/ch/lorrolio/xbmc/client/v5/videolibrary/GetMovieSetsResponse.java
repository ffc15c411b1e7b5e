/*
 * Holds the reply to a movie-set listing as a bean: Result pairs a Limits object with a list of
 * Sets entries, and each entry stores art, images, label, play count, id and title through plain
 * setters. No getter creates a default, so every member may come back null.
 */
package ch.lorrolio.xbmc.client.v5.videolibrary;

import ch.lorrolio.xbmc.client.model.JsonRPCResponse;
import ch.lorrolio.xbmc.client.v5.objects.Art;
import ch.lorrolio.xbmc.client.v5.objects.Limits;

import java.util.List;

public class GetMovieSetsResponse extends JsonRPCResponse<GetMovieSetsResponse.Result> {

    public static class Result {

        /**
         * This is the v5 Limits type.
         */
        private Limits limits;
        /**
         * Stored and returned by reference, with no copy, so changes to the returned list affect
         * this result.
         */
        private List<Sets> sets;

        public Limits getLimits() {
            return limits;
        }

        public List<Sets> getSets() {
            return sets;
        }

        public void setLimits(Limits limits) {
            this.limits = limits;
        }

        public void setSets(List<Sets> sets) {
            this.sets = sets;
        }
    }

    /**
     * Getters return fields directly. Unlike the movie and episode detail classes, nothing here is
     * lazily filled, so art may be null.
     */
    public static class Sets {

        private Art art;
        private String fanart;
        private String label;
        /**
         * playcount and setid are Number, so read them through intValue or longValue rather than
         * casting to one wrapper type.
         */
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

        public void setArt(Art art) {
            this.art = art;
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

        public void setSetid(Number setid) {
            this.setid = setid;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
