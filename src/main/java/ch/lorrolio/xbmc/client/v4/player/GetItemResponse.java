/*
 * Models the reply describing the item a player currently holds: Result wraps one Item whose
 * fields cover music, episode and movie data at once. Every field is a reference type, so a value
 * the server left out reads as null, and Number fields must be converted before use. Which fields
 * carry values depends on the kind of item, as shown by getType.
 */
package ch.lorrolio.xbmc.client.v4.player;

import ch.lorrolio.xbmc.client.model.JsonRPCResponse;

public class GetItemResponse extends JsonRPCResponse<GetItemResponse.Result> {

    public static class Result {
        private Item item;

        public Item getItem() {
            return item;
        }
    }

    /**
     * One type serves songs, episodes and movies, so album and track, season and episode, or
     * director and tagline are each set only for the kinds of item that have them.
     */
    public static class Item {
        private String album;
        private String artist;
        private String director;
        private Number episode;
        private String fanart;
        private String file;
        private String genre;
        /**
         * id and tvshowid are separate fields, so an episode can give both its own id and the id
         * of its show.
         */
        private Number id;
        private String imdbnumber;
        private String label;
        private String plot;
        private Number rating;
        private Number season;
        private String showtitle;
        private String studio;
        private String tagline;
        private String thumbnail;
        private String title;
        private Number track;
        private Number tvshowid;
        private String type;
        private String writer;
        private Number year;

        public String getAlbum() {
            return album;
        }

        public String getArtist() {
            return artist;
        }

        public String getDirector() {
            return director;
        }

        public Number getEpisode() {
            return episode;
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

        public Number getId() {
            return id;
        }

        public String getImdbnumber() {
            return imdbnumber;
        }

        public String getLabel() {
            return label;
        }

        public String getPlot() {
            return plot;
        }

        public Number getRating() {
            return rating;
        }

        public Number getSeason() {
            return season;
        }

        public String getShowtitle() {
            return showtitle;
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

        public Number getTrack() {
            return track;
        }

        public Number getTvshowid() {
            return tvshowid;
        }

        public String getType() {
            return type;
        }

        public String getWriter() {
            return writer;
        }

        public Number getYear() {
            return year;
        }
    }
}
