package app.util;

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
}
