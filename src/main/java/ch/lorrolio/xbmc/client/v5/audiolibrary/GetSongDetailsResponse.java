/*
 * Typed reply of a song details call. Result wraps one Songdetails object, and its private fields
 * are filled from the reply's JSON and read through getters only, since there are no setters.
 * Numeric fields are boxed Number, so any value the reply leaves out reads as null.
 */
package ch.lorrolio.xbmc.client.v5.audiolibrary;

import ch.lorrolio.xbmc.client.model.JsonRPCResponse;

import java.util.List;

public class GetSongDetailsResponse extends JsonRPCResponse<GetSongDetailsResponse.Result> {

    /**
     * Holds the single song under songdetails; the getter returns null when the reply has no such
     * key.
     */
    public static class Result {
        private Songdetails songdetails;

        public Songdetails getSongdetails() {
            return songdetails;
        }
    }

    public static class Songdetails {
        private String album;
        /**
         * albumartist and artist are lists of strings, so a song with several artists keeps each
         * name separately.
         */
        private List<String> albumartist;
        private Number albumid;
        private List<String> artist;
        /**
         * artistid and genreid are id lists beside the name lists; nothing here checks that they
         * match in length.
         */
        private List<Number> artistid;
        private String comment;
        /**
         * duration is kept as the Number the reply gives; no unit is converted here.
         */
        private Number duration;
        private String fanart;
        private List<String> genre;
        private List<Number> genreid;
        private String label;
        private String lyrics;
        private Number playcount;
        private Number rating;
        private Number songid;
        private String thumbnail;
        private String title;
        private Number track;
        private Number year;

        public String getAlbum() {
            return album;
        }

        public List<String> getAlbumartist() {
            return albumartist;
        }

        public Number getAlbumid() {
            return albumid;
        }

        public List<String> getArtist() {
            return artist;
        }

        public List<Number> getArtistid() {
            return artistid;
        }

        public String getComment() {
            return comment;
        }

        public Number getDuration() {
            return duration;
        }

        public String getFanart() {
            return fanart;
        }

        public List<String> getGenre() {
            return genre;
        }

        public List<Number> getGenreid() {
            return genreid;
        }

        public String getLabel() {
            return label;
        }

        public String getLyrics() {
            return lyrics;
        }

        public Number getPlaycount() {
            return playcount;
        }

        public Number getRating() {
            return rating;
        }

        public Number getSongid() {
            return songid;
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

        public Number getYear() {
            return year;
        }
    }
}
