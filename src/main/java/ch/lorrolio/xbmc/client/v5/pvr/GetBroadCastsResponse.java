/*
 * Maps a reply listing broadcasts into a Result holding the entries and the Limits read with them.
 * Each Broadcasts entry is read-only through getters. Most fields are object types and read null
 * when absent. Episodenum and the three flags are primitives and read 0 or false instead, so a
 * missing key cannot be told apart from a real zero or false.
 */
package ch.lorrolio.xbmc.client.v5.pvr;

import ch.lorrolio.xbmc.client.model.JsonRPCResponse;
import ch.lorrolio.xbmc.client.v5.objects.Limits;
import ch.lorrolio.xbmc.client.v5.objects.Runtime;

import java.util.List;

public class GetBroadCastsResponse extends JsonRPCResponse<GetBroadCastsResponse.Result> {

    public static class Result {
        private List<Broadcasts> broadcasts;
        private Limits limits;

        public List<Broadcasts> getBroadcasts() {
            return broadcasts;
        }

        public Limits getLimits() {
            return limits;
        }
    }

    public static class Broadcasts {
        private Number broadcastid;
        private String endtime;
        private String episodename;
        /**
         * An int, not a Number, so an absent episode number reads as 0.
         */
        private int episodenum;
        private String firstaired;
        /**
         * Hastimer, isactive and wasactive are primitive booleans and default to false when the
         * key is missing.
         */
        private boolean hastimer;
        private boolean isactive;
        private String label;
        private String plot;
        private String plotoutline;
        private Number progress;
        private Number progresspercentage;
        /**
         * This Runtime is the imported objects type, because the explicit single-type import
         * shadows java.lang.Runtime within this file.
         */
        private Runtime runtime;
        private String starttime;
        private String thumbnail;
        private String title;
        private boolean wasactive;

        public Number getBroadcastid() {
            return broadcastid;
        }

        public String getEndtime() {
            return endtime;
        }

        public String getEpisodename() {
            return episodename;
        }

        public int getEpisodenum() {
            return episodenum;
        }

        public String getFirstaired() {
            return firstaired;
        }

        public boolean isHastimer() {
            return hastimer;
        }

        /**
         * Named after the field rather than isIsactive, unlike isHastimer and isWasactive.
         */
        public boolean isactive() {
            return isactive;
        }

        public String getLabel() {
            return label;
        }

        public String getPlot() {
            return plot;
        }

        public String getPlotoutline() {
            return plotoutline;
        }

        public Number getProgress() {
            return progress;
        }

        public Number getProgresspercentage() {
            return progresspercentage;
        }

        public Runtime getRuntime() {
            return runtime;
        }

        public String getStarttime() {
            return starttime;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getTitle() {
            return title;
        }

        public boolean isWasactive() {
            return wasactive;
        }
    }
}
