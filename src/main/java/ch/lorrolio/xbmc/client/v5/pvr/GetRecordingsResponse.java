/*
 * Maps a reply listing recordings into Result, which holds the Limits and the Recordings entries.
 * Each entry is read-only: its getters hand back what the reply held, and null for any key it
 * lacks. Resume is the same type Movies uses, and channel, start and end times and file paths are
 * kept as Strings without parsing.
 */
package ch.lorrolio.xbmc.client.v5.pvr;

import ch.lorrolio.xbmc.client.model.JsonRPCResponse;
import ch.lorrolio.xbmc.client.v5.objects.Limits;
import ch.lorrolio.xbmc.client.v5.objects.Resume;

import java.util.List;

public class GetRecordingsResponse extends JsonRPCResponse<GetRecordingsResponse.Result> {

    public static class Result {
        private Limits limits;
        private List<Recordings> recordings;

        public Limits getLimits() {
            return limits;
        }

        public List<Recordings> getRecordings() {
            return recordings;
        }
    }

    /**
     * One recording; every field is an object type, so no key gets a default value here.
     */
    public static class Recordings {
        private String channel;
        private String directory;
        private String endtime;
        private String file;
        private String icon;
        private String label;
        /**
         * Lifetime and playcount are Number, so a missing value is null, not 0.
         */
        private Number lifetime;
        private Number playcount;
        private String plot;
        private String plotoutline;
        private Number recordingid;
        /**
         * A shared Resume with position and total, null when the recording has none, since there
         * is no lazy default here.
         */
        private Resume resume;
        /**
         * Runtime is a Number here, unlike in Movies, where it is a String.
         */
        private Number runtime;
        private String starttime;
        private String streamurl;
        private String title;

        public String getChannel() {
            return channel;
        }

        public String getDirectory() {
            return directory;
        }

        public String getEndtime() {
            return endtime;
        }

        public String getFile() {
            return file;
        }

        public String getIcon() {
            return icon;
        }

        public String getLabel() {
            return label;
        }

        public Number getLifetime() {
            return lifetime;
        }

        public Number getPlaycount() {
            return playcount;
        }

        public String getPlot() {
            return plot;
        }

        public String getPlotoutline() {
            return plotoutline;
        }

        public Number getRecordingid() {
            return recordingid;
        }

        public Resume getResume() {
            return resume;
        }

        public Number getRuntime() {
            return runtime;
        }

        public String getStarttime() {
            return starttime;
        }

        public String getStreamurl() {
            return streamurl;
        }

        public String getTitle() {
            return title;
        }
    }
}
