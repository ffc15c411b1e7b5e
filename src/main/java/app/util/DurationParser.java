package app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Durations for display.
 */
public class DurationParser {
    /**
     * A number of seconds as h:mm:ss, or m:ss under an hour; "" when it is no number.
     */
    public static String formatDuration(String seconds) {
        long total;
        try {
            total = (long) Double.parseDouble(seconds.trim());
        } catch (NullPointerException | NumberFormatException e) {
            return "";
        }
        long hours = total / 3600;
        long minutes = total / 60 % 60;
        if (hours > 0) {
            return String.format(Locale.ROOT, "%d:%02d:%02d", hours, minutes, total % 60);
        }
        return String.format(Locale.ROOT, "%d:%02d", minutes, total % 60);
    }

    /**
     * Kodi's "yyyy-MM-dd HH:mm:ss" time (UTC) as the local time of day, HH:mm; "" when it is no
     * such time.
     */
    public static String formatTime(String dateTime) {
        SimpleDateFormat kodiTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        kodiTime.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return new SimpleDateFormat("HH:mm", Locale.ROOT).format(kodiTime.parse(dateTime));
        } catch (NullPointerException | ParseException e) {
            return "";
        }
    }
}
