/*
 * Maps a reply carrying one item into a Result that holds a single Item, with Result given as
 * JsonRPCResponse's type argument. Item sets album, track, episode, season, show and director
 * fields side by side in one flat class, and a reply fills only the keys it carries, leaving the
 * rest null. The getters for artist, director, genre, studio and writer are the exceptions: they
 * replace null with an instance built from null and store it, so repeated calls return the same
 * object.
 */
package ch.lorrolio.xbmc.client.v5.player;

import ch.lorrolio.xbmc.client.model.JsonRPCResponse;
import ch.lorrolio.xbmc.client.v5.objects.Art;
import ch.lorrolio.xbmc.client.v5.objects.Artist;
import ch.lorrolio.xbmc.client.v5.objects.Director;
import ch.lorrolio.xbmc.client.v5.objects.Genre;
import ch.lorrolio.xbmc.client.v5.objects.Studio;
import ch.lorrolio.xbmc.client.v5.objects.Writer;

public class GetItemResponse extends JsonRPCResponse<GetItemResponse.Result> {

    public static class Result {
        private Item item;

        public Item getItem() {
            return item;
        }
    }

    /**
     * One flat field set for every kind of item; keys the reply lacks stay null, apart from the
     * five lazily defaulted getters below.
     */
    public static class Item {
        private String album;
        private Art art;
        private Artist artist;
        private Director director;
        private Number episode;
        private String fanart;
        private String file;
        private Genre genre;
        /**
         * id and tvshowid are Number, so absent keys read as null, not 0.
         */
        private Number id;
        private String imdbnumber;
        private String label;
        private String plot;
        private Number rating;
        /**
         * Runtime is a Number here, while Movies keeps it as a String.
         */
        private Number runtime;
        private Number season;
        private String showtitle;
        private Studio studio;
        private String tagline;
        private String thumbnail;
        private String title;
        private Number track;
        private Number tvshowid;
        private String type;
        private Writer writer;
        private Number year;

        public String getAlbum() {
            return album;
        }

        public Art getArt() {
            return art;
        }

        public Artist getArtist() {
            // A missing artist becomes new Artist(null) on the first call and is stored, so later
            // calls return that same instance and never null.
            if (artist == null) {
                artist = new Artist(null);
            }
            return artist;
        }

        public Director getDirector() {
            // Director, and below it genre, studio and writer, follow the same lazy, cached
            // default as artist.
            if (director == null) {
                director = new Director(null);
            }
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

        public Genre getGenre() {
            if (genre == null) {
                genre = new Genre(null);
            }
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

        public Number getRuntime() {
            return runtime;
        }

        public Number getSeason() {
            return season;
        }

        public String getShowtitle() {
            return showtitle;
        }

        public Studio getStudio() {
            if (studio == null) {
                studio = new Studio(null);
            }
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

        public Writer getWriter() {
            if (writer == null) {
                writer = new Writer(null);
            }
            return writer;
        }

        public Number getYear() {
            return year;
        }
    }
}
