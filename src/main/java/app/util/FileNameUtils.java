package app.util;

import android.net.Uri;

import java.util.List;

/**
 * Names from paths, and the lists Kodi sends for artists, genres and ids flattened to one value.
 */
public class FileNameUtils {

    /**
     * "/music/a/01 Song.mp3" gives "01 Song".
     */
    public static String getBaseName(String path) {
        if (path == null) {
            return null;
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /**
     * The decoded last segment of a URI or path, without a trailing slash.
     */
    public static String extractName(String uri) {
        if (uri == null) {
            return "";
        }
        String trimmed = uri.endsWith("/") ? uri.substring(0, uri.length() - 1) : uri;
        return Uri.decode(trimmed.substring(trimmed.lastIndexOf('/') + 1));
    }

    /**
     * A file name as shown in lists: without its extension.
     */
    public static String toDisplayName(String name) {
        return getBaseName(name);
    }

    /**
     * Artists and similar names as Kodi shows them: "A / B".
     */
    public static String joinValues(List<String> values) {
        return values == null ? "" : String.join(" / ", values);
    }

    /**
     * Genres, moods, styles and similar: "A, B".
     */
    public static String formatList(List<String> values) {
        return values == null ? "" : String.join(", ", values);
    }

    public static String join(List<String> values) {
        return formatList(values);
    }

    public static String joinYears(List<String> years) {
        return formatList(years);
    }

    /**
     * The first id of a list, or 0 when there is none.
     */
    public static Number firstValue(List<Number> values) {
        return values == null || values.isEmpty() || values.get(0) == null ? 0 : values.get(0);
    }

    public static int valueOf(List<Number> values) {
        return firstValue(values).intValue();
    }
}
