/*
 * Typed reply of an album details call. JsonRPCResponse carries the Result, which wraps one
 * Albumdetails object. Neither class has setters or constructors, so their private fields are set
 * only from the reply's JSON and read through getters.
 */
package ch.lorrolio.xbmc.client.v5.audiolibrary;

import ch.lorrolio.xbmc.client.model.JsonRPCResponse;
import ch.lorrolio.xbmc.client.v5.objects.MusicbrainzAlbumArtistId;

import java.util.List;

public class GetAlbumDetailsResponse extends JsonRPCResponse<GetAlbumDetailsResponse.Result> {

    /**
     * Holds the single album under albumdetails; the getter returns null when the reply has no
     * such key.
     */
    public static class Result {
        private Albumdetails albumdetails;

        public Albumdetails getAlbumdetails() {
            return albumdetails;
        }
    }

    /**
     * Ids, rating and year are typed Number rather than int, so a value absent from the reply
     * stays null instead of reading as 0.
     */
    public static class Albumdetails {
        private Number albumid;
        private String albumlabel;
        /**
         * artist and artistid are separate lists, and nothing in this class pairs a name with its
         * id.
         */
        private List<String> artist;
        private List<Number> artistid;
        private String description;
        private String fanart;
        private List<String> genre;
        private String label;
        /**
         * mood, style, theme and genre are lists of strings and stay null when the reply leaves
         * them out.
         */
        private List<String> mood;
        /**
         * Typed as MusicbrainzAlbumArtistId from the objects package rather than as a plain
         * String.
         */
        private MusicbrainzAlbumArtistId musicbrainzalbumartistid;
        private String musicbrainzalbumid;
        private Number rating;
        private List<String> style;
        private List<String> theme;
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

        public List<String> getArtist() {
            return artist;
        }

        public List<Number> getArtistid() {
            return artistid;
        }

        public String getDescription() {
            return description;
        }

        public String getFanart() {
            return fanart;
        }

        public List<String> getGenre() {
            return genre;
        }

        public String getLabel() {
            return label;
        }

        public List<String> getMood() {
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

        public List<String> getStyle() {
            return style;
        }

        public List<String> getTheme() {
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
