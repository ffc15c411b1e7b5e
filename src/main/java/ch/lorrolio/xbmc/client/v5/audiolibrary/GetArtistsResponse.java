/*
 * Typed reply of an artist list call. Result holds the list of Artists together with the paging
 * limits, and each Artists entry exposes its fields through getters only. There are no setters, so
 * the values come only from the reply's JSON.
 */
package ch.lorrolio.xbmc.client.v5.audiolibrary;

import ch.lorrolio.xbmc.client.model.JsonRPCResponse;
import ch.lorrolio.xbmc.client.v5.objects.Limits;
import ch.lorrolio.xbmc.client.v5.objects.MusicbrainzArtistId;

import java.util.List;

public class GetArtistsResponse extends JsonRPCResponse<GetArtistsResponse.Result> {

    /**
     * limits comes back beside the artists list, so a caller can page through large libraries.
     */
    public static class Result {
        private List<Artists> artists;
        private Limits limits;

        public List<Artists> getArtists() {
            return artists;
        }

        public Limits getLimits() {
            return limits;
        }
    }

    /**
     * artistid is a Number, so an id absent from the reply reads as null, not 0.
     */
    public static class Artists {
        private Number artistid;
        /**
         * born, died, formed and disbanded are kept as the raw strings of the reply; nothing here
         * parses them as dates.
         */
        private String born;
        private String description;
        private String died;
        private String disbanded;
        private String fanart;
        private String formed;
        private List<String> genre;
        private List<String> instrument;
        private String label;
        private List<String> mood;
        /**
         * Typed as MusicbrainzArtistId rather than as a plain String.
         */
        private MusicbrainzArtistId musicbrainzartistid;
        private List<String> style;
        private String thumbnail;
        /**
         * yearsactive is a list of strings, one per entry in the reply, and is left unparsed.
         */
        private List<String> yearsactive;

        public Number getArtistid() {
            return artistid;
        }

        public String getBorn() {
            return born;
        }

        public String getDescription() {
            return description;
        }

        public String getDied() {
            return died;
        }

        public String getDisbanded() {
            return disbanded;
        }

        public String getFanart() {
            return fanart;
        }

        public String getFormed() {
            return formed;
        }

        public List<String> getGenre() {
            return genre;
        }

        public List<String> getInstrument() {
            return instrument;
        }

        public String getLabel() {
            return label;
        }

        public List<String> getMood() {
            return mood;
        }

        public MusicbrainzArtistId getMusicbrainzartistid() {
            return musicbrainzartistid;
        }

        public List<String> getStyle() {
            return style;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public List<String> getYearsactive() {
            return yearsactive;
        }
    }
}
