/*
 * Typed reply of a directory listing. Result holds the Files entries and the paging limits, and
 * each entry describes one file or folder with its label, type and media details. The artist
 * getter never returns null, because it builds an empty Artist on first use.
 */
package ch.lorrolio.xbmc.client.v5.files;

import ch.lorrolio.xbmc.client.model.JsonRPCResponse;
import ch.lorrolio.xbmc.client.v5.objects.Artist;
import ch.lorrolio.xbmc.client.v5.objects.Limits;

import java.util.List;

public class GetDirectoryResponse extends JsonRPCResponse<GetDirectoryResponse.Result> {

    public static class Result {
        private List<Files> files;
        private Limits limits;

        public List<Files> getFiles() {
            return files;
        }

        public Limits getLimits() {
            return limits;
        }
    }

    public static class Files {
        private String album;
        /**
         * Stored as an Artist, which is a StringOrList, so the reply's artist value goes through
         * that type.
         */
        private Artist artist;
        private Number episode;
        private String file;
        private String filetype;
        private Number id;
        private String label;
        private Number playcount;
        private String plot;
        /**
         * runtime is a primitive int, so a value absent from the reply reads as 0, unlike the
         * Number fields, which stay null.
         */
        private int runtime;
        private Number season;
        private String showtitle;
        private String thumbnail;
        private String type;

        public String getAlbum() {
            return album;
        }

        public Artist getArtist() {
            // When the reply had no artist, the field is set to an Artist built from null. Later
            // calls return that same instance, so callers need no null check.
            if (artist == null) {
                artist = new Artist(null);
            }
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

        public int getRuntime() {
            return runtime;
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
