/*
 * Models a directory listing reply: Result holds the list of entries, the Limits of the returned
 * range, and the mode, protocol and details path strings. No field is assigned inside these
 * classes, so every value is null until filled by the code that builds the object. Entries are
 * Files objects whose fields span audio and episode data, so any one entry leaves many of them
 * null.
 */
package ch.lorrolio.xbmc.client.v4.files;

import ch.lorrolio.xbmc.client.model.JsonRPCResponse;
import ch.lorrolio.xbmc.client.v4.objects.Limits;

import java.util.List;

public class GetDirectoryResponse extends JsonRPCResponse<GetDirectoryResponse.Result> {

    public static class Result {
        private Details details;
        /**
         * May be null when no list was given, so check for null before checking isEmpty.
         */
        private List<Files> files;
        /**
         * Shares the Limits type with other replies; its start, end and total describe which slice
         * of the full listing this reply covers.
         */
        private Limits limits;
        private String mode;
        private String protocol;

        public Details getDetails() {
            return details;
        }

        public List<Files> getFiles() {
            return files;
        }

        public Limits getLimits() {
            return limits;
        }

        public String getMode() {
            return mode;
        }

        public String getProtocol() {
            return protocol;
        }
    }

    public static class Details {
        private String path;

        public String getPath() {
            return path;
        }
    }

    /**
     * Mixes album and artist with season, episode and showtitle in one type, so which getters
     * return values depends on the entry; the Number fields need intValue or similar before
     * arithmetic.
     */
    public static class Files {
        private String album;
        private String artist;
        private Number episode;
        private String file;
        private String filetype;
        private Number id;
        private String label;
        private Number playcount;
        private String plot;
        private Number season;
        private String showtitle;
        private String thumbnail;
        private String type;

        public String getAlbum() {
            return album;
        }

        public String getArtist() {
            return artist;
        }

        public Number getEpisode() {
            return episode;
        }

        public String getFile() {
            return file;
        }

        public String getFiletype() {
            return filetype;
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

        public String getPlot() {
            return plot;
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

        public String getType() {
            return type;
        }
    }
}
