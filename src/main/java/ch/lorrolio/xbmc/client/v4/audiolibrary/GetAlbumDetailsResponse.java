/*
 * Models the reply to an album-details call: the JsonRPCResponse envelope carries a Result, whose
 * one albumdetails object holds the album's fields. Nothing in these classes assigns a field, so
 * each value stays null until whatever builds the object fills it, and callers should expect null
 * for any property not present. Numeric fields are typed as Number, so readers choose intValue or
 * doubleValue themselves.
 */
package ch.lorrolio.xbmc.client.v4.audiolibrary;

import ch.lorrolio.xbmc.client.model.JsonRPCResponse;
import ch.lorrolio.xbmc.client.v5.objects.MusicbrainzAlbumArtistId;

public class GetAlbumDetailsResponse extends JsonRPCResponse<GetAlbumDetailsResponse.Result> {

    /**
     * Adds one level of nesting: callers go through getAlbumdetails before reaching any album
     * field, and that call returns null if the object was absent.
     */
    public static class Result {
        private Albumdetails albumdetails;

        public Albumdetails getAlbumdetails() {
            return albumdetails;
        }
    }

    /**
     * All fields are reference types, so a missing value reads as null rather than 0 or false.
     */
    public static class Albumdetails {
        private Number albumid;
        private String albumlabel;
        private String artist;
        private Number artistid;
        private String description;
        private String fanart;
        private String genre;
        private String label;
        private String mood;
        /**
         * Typed with a class from the v5 objects package while every other field here is a plain
         * String or Number.
         */
        private MusicbrainzAlbumArtistId musicbrainzalbumartistid;
        private String musicbrainzalbumid;
        private Number rating;
        private String style;
        private String theme;
        private String thumbnail;
        private String title;
        private String type;
        private Number year;

        public Number getAlbumid() {
            return albumid;
        }

        public String getAlbumlabel() {
            return albumlabel;
        }

        public String getArtist() {
            return artist;
        }

        public Number getArtistid() {
            return artistid;
        }

        public String getDescription() {
            return description;
        }

        public String getFanart() {
            return fanart;
        }

        public String getGenre() {
            return genre;
        }

        public String getLabel() {
            return label;
        }

        public String getMood() {
            return mood;
        }

        public MusicbrainzAlbumArtistId getMusicbrainzalbumartistid() {
            return musicbrainzalbumartistid;
        }

        public String getMusicbrainzalbumid() {
            return musicbrainzalbumid;
        }

        public Number getRating() {
            return rating;
        }

        public String getStyle() {
            return style;
        }

        public String getTheme() {
            return theme;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public Number getYear() {
            return year;
        }
    }
}
