/*
 * Models the reply used to refresh player state: Result holds the audio and subtitle stream lists,
 * the current audio stream and subtitle, repeat, shuffle, party mode, speed, and the elapsed and
 * total time. Time and Totaltime share one layout, and toMillis combines the hour, minute and
 * second parts into one count. partymode, shuffled and speed are primitives and so read as false
 * or 0 when absent.
 */
package ch.lorrolio.xbmc.client.v4.player;

import ch.lorrolio.xbmc.client.model.JsonRPCResponse;

import java.util.List;

public class UpdatePlayerResponse extends JsonRPCResponse<UpdatePlayerResponse.Result> {

    public static class Result {
        private List<Audiostreams> audiostreams;
        private Currentaudiostream currentaudiostream;
        private Currentsubtitle currentsubtitle;
        /**
         * A primitive, so a missing partymode, like shuffled and speed below, reads as false or 0
         * and cannot be told apart from a real false or a speed of 0.
         */
        private boolean partymode;
        private String repeat;
        private boolean shuffled;
        private int speed;
        private List<Subtitles> subtitles;
        private Time time;
        private Totaltime totaltime;

        public List<Audiostreams> getAudiostreams() {
            return audiostreams;
        }

        public Currentaudiostream getCurrentaudiostream() {
            return currentaudiostream;
        }

        public Currentsubtitle getCurrentsubtitle() {
            return currentsubtitle;
        }

        public boolean isPartymode() {
            return partymode;
        }

        public String getRepeat() {
            return repeat;
        }

        public boolean isShuffled() {
            return shuffled;
        }

        public int getSpeed() {
            return speed;
        }

        public List<Subtitles> getSubtitles() {
            return subtitles;
        }

        public Time getTime() {
            return time;
        }

        public Totaltime getTotaltime() {
            return totaltime;
        }
    }

    /**
     * Whole seconds, as XBMCController.Status keeps them: toMillis() gives hours, minutes and seconds in seconds.
     */
    public static class Time {
        private int hours;
        private int minutes;
        private int seconds;
        private int milliseconds;

        public int getHours() {
            return hours;
        }

        public int getMinutes() {
            return minutes;
        }

        public int getSeconds() {
            return seconds;
        }

        public int getMilliseconds() {
            return milliseconds;
        }

        /**
         * For hours 1, minutes 2, seconds 3 and milliseconds 500 this returns 3600 + 120 + 3 =
         * 3723; milliseconds is not added, and the int result stays in range while hours is below
         * about 596000.
         */
        public int toMillis() {
            return hours * 3600 + minutes * 60 + seconds;
        }
    }

    /**
     * Like Time, counted in whole seconds.
     */
    public static class Totaltime extends Time {
    }

    /**
     * Audiostreams, Currentaudiostream, Subtitles and Currentsubtitle share the same three fields
     * but are four separate types without equals, so matching the current stream to a list entry
     * means comparing getIndex values.
     */
    public static class Audiostreams {
        private Number index;
        private String language;
        private String name;

        public Number getIndex() {
            return index;
        }

        public String getLanguage() {
            return language;
        }

        public String getName() {
            return name;
        }
    }

    public static class Currentaudiostream {
        private Number index;
        private String language;
        private String name;

        public Number getIndex() {
            return index;
        }

        public String getLanguage() {
            return language;
        }

        public String getName() {
            return name;
        }
    }

    public static class Subtitles {
        private Number index;
        private String language;
        private String name;

        public Number getIndex() {
            return index;
        }

        public String getLanguage() {
            return language;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * index is a Number that may be null, so comparing it with a list entry needs a null check and
     * intValue rather than ==.
     */
    public static class Currentsubtitle {
        private Number index;
        private String language;
        private String name;

        public Number getIndex() {
            return index;
        }

        public String getLanguage() {
            return language;
        }

        public String getName() {
            return name;
        }
    }
}
