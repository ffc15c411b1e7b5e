/*
 * Typed shape of a playlist item listing reply: a Result holding the item list and the paging
 * limits, with each item carrying track, album, artwork and play fields. Result is the type
 * argument of JsonRPCResponse, so the reply wrapper hands it out as its result. Neither class has
 * setters or constructors. The private fields are filled from outside, and a field that is never
 * set stays null.
 */
package ch.lorrolio.xbmc.client.v4.playlist;

import ch.lorrolio.xbmc.client.model.JsonRPCResponse;
import ch.lorrolio.xbmc.client.v4.objects.Limits;
import ch.lorrolio.xbmc.client.v5.objects.Artist;
import ch.lorrolio.xbmc.client.v5.objects.Genre;

import java.util.List;

public class GetItemsResponse extends JsonRPCResponse<GetItemsResponse.Result> {

    public static class Result {
        /**
         * May be null or empty; getItems hands out this very list, so changes a caller makes to it
         * show in the result.
         */
        private List<Items> items;
        private Limits limits;

        public List<Items> getItems() {
            return items;
        }

        public Limits getLimits() {
            return limits;
        }
    }

    public static class Items {
        private String album;
        private Artist artist;
        /**
         * Numeric fields are kept as Number, so callers pick intValue, longValue or doubleValue
         * and must check for null first.
         */
        private Number duration;
        private String fanart;
        private String file;
        private Genre genre;
        private Number id;
        private String label;
        private Number playcount;
        private Number rating;
        private String thumbnail;
        private String title;
        private Number track;
        private String type;
        private Number year;

        public String getAlbum() {
            return album;
        }

        public Artist getArtist() {
            // A missing artist is replaced once by an Artist built from null and stored, so this
            // getter never returns null and repeated calls return the same object.
            if (artist == null) {
                artist = new Artist(null);
            }
            return artist;
        }

        public Number getDuration() {
            return duration;
        }

        public String getFanart() {
            return fanart;
        }

        public String getFile() {
            return file;
        }

        public Genre getGenre() {
            // Same lazy placeholder as getArtist: never null, and created at most once per item.
            if (genre == null) {
                genre = new Genre(null);
            }
            return genre;
        }

        public Number getId() {
            return id;
        }

        public String getLabel() {
            return label;
        }

        public Number getPlaycount() {
            return playcount;
        }

        public Number getRating() {
            return rating;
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

        public String getType() {
            return type;
        }

        public Number getYear() {
            return year;
        }
    }
}
