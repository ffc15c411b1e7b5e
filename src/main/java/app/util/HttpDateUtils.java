/*
 * Converts between Date and text in two fixed patterns: the library's "yyyy-MM-dd HH:mm:ss" in the
 * device's default time zone, and HTTP header dates in GMT with English day and month names. Each
 * call makes its own SimpleDateFormat, so no formatter is shared between threads.
 */
package app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates in Kodi's library format ("2024-01-10 20:00:00", local time) and in HTTP headers
 * (RFC 1123, GMT).
 */
public class HttpDateUtils {

    private static final String ISO_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * Null for null, empty or unparsable text.
     */
    public static Date parseIsoDate(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            // parse reads from the start of the text and may ignore what follows a complete date,
            // so "2024-01-10 20:00:00x" still parses.
            return new SimpleDateFormat(ISO_FORMAT, Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String formatIsoDate(Date date) {
        return new SimpleDateFormat(ISO_FORMAT, Locale.US).format(date);
    }

    public static String formatHttpDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(date);
    }
}
