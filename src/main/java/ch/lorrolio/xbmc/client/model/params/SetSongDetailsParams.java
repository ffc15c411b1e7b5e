/*
 * Holds either a rating or a user rating for a song update, each in its own params class with a
 * chained setter, and each field starts as null.
 */
package ch.lorrolio.xbmc.client.model.params;

import ch.lorrolio.xbmc.client.model.JsonRPCRequest;

public class SetSongDetailsParams {

    public static class SongRatingParams extends JsonRPCRequest.Params {
        private Integer rating;

        public Integer getRating() {
            return rating;
        }

        public SongRatingParams setRating(Integer rating) {
            this.rating = rating;
            return this;
        }
    }

    public static class SongUserRatingParams extends JsonRPCRequest.Params {
        private Integer userrating;

        /**
         * Takes a primitive int, so once this setter has run the boxed field can no longer be made
         * null through it.
         */
        public SongUserRatingParams setUserrating(int userrating) {
            this.userrating = userrating;
            return this;
        }

        public Integer getUserrating() {
            return userrating;
        }
    }
}
