/*
 * Holds the reply to a genre-list request as a bean: Result carries a list of Genres entries plus
 * a Limits object, and each Genres entry stores an id, label, thumbnail and title set through its
 * setters. No getter here substitutes a value, so every member may be null.
 */
package ch.lorrolio.xbmc.client.v5.videolibrary;

import ch.lorrolio.xbmc.client.model.JsonRPCResponse;
import ch.lorrolio.xbmc.client.v5.objects.Limits;

import java.util.List;

public class GetGenresResponse extends JsonRPCResponse<GetGenresResponse.Result> {

    public static class Result {

        private List<Genres> genres;

        /**
         * This is the v5 Limits type, unlike the v4 one in GetEpisodesResponse and
         * GetSeasonsResponse.
         */
        private Limits limits;

        public List<Genres> getGenres() {
            return genres;
        }

        public Limits getLimits() {
            return limits;
        }

        public void setGenres(List<Genres> genres) {
            this.genres = genres;
        }

        public void setLimits(Limits limits) {
            this.limits = limits;
        }
    }

    public static class Genres {

        /**
         * Stored as Number, so read it with intValue or longValue rather than casting to a
         * specific wrapper.
         */
        private Number genreid;
        private String label;
        private String thumbnail;
        private String title;

        public Number getGenreid() {
            return genreid;
        }

        public String getLabel() {
            return label;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getTitle() {
            return title;
        }

        public void setGenreid(Number genreid) {
            this.genreid = genreid;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
