package app.util;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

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
     * The time of day of a Kodi date ("2024-01-10 20:15:00" gives "20:15" or "8:15 PM"), for the
     * start and end of a broadcast; the text itself when it is no such date, "" for null.
     */
    public static String formatTime(String date) {
        Date parsed = HttpDateUtils.parseIsoDate(date);
        if (parsed == null) {
            return date != null ? date : "";
        }
        return DateFormat.getTimeInstance(DateFormat.SHORT).format(parsed);
    }
}
