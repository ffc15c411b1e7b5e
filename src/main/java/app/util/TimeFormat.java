/*
 * Turns millisecond or second counts into short text, either a duration such as "1h 02m " or a
 * clock reading such as "1:02:05". Both split the total with integer division, dropping any
 * remainder below one second.
 */
package app.util;

import java.util.Locale;

public abstract class TimeFormat {

    /**
     * 3 725 000 ms gives "1h 02m ", 3 600 000 ms "1h 00m ". 65 000 ms gives "1m 05s", 30 000 ms
     * "30s". Seconds appear only below one hour, minutes only from one minute on.
     */
    public static String formatHoursMinutesSeconds(int MILLISECONDS) {
        long SECONDS = MILLISECONDS / 1000;
        long MINUTES = SECONDS / 60;
        long HOURS = MINUTES / 60;

        int minute = (int)MINUTES % 60;
        int second = (int)SECONDS % 60;

        return (
            (HOURS > 0 ? HOURS + "h " : "") +
            (HOURS > 0 ? String.format(Locale.US,"%02d",minute) : (minute > 0 ? String.valueOf(minute) : "")) +
            (HOURS > 0 || minute > 0 ? "m " : "") +
            (HOURS > 0 ? "" : (String.format(Locale.US,"%02ds",second))));
    }

    /**
     * SECONDS * 1000 is int arithmetic, so inputs above 2 147 483 seconds wrap around before
     * formatting.
     */
    public static String formatSecondsAsDuration(int SECONDS) {
        return TimeFormat.formatHoursMinutesSeconds(SECONDS * 1000);
    }

    /**
     * 3 725 000 ms gives "1:02:05", 65 000 ms gives "1:05" and 5 000 ms gives "0:05"; hours appear
     * only from one hour on, unpadded.
     */
    public static String formatClock(int MILLISECONDS) {
        long SECONDS = MILLISECONDS / 1000;
        long MINUTES = SECONDS / 60;
        long HOURS = MINUTES / 60;

        int minute = (int)MINUTES % 60;
        int second = (int)SECONDS % 60;

        return (
                (HOURS > 0 ? HOURS + ":" : "") +
                        (HOURS > 0 ? String.format(Locale.US,"%02d",minute) : minute) +
                        ":" +
                        (String.format(Locale.US,"%02d",second)));
    }
}
