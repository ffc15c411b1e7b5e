package app.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Text for URLs.
 */
public class UrlUtils {
    /**
     * Percent-encodes every character outside letters, digits and -_.*, with a space as %20. The
     * callers catch the UnsupportedEncodingException that URLEncoder declares.
     */
    public static String urlEncode(String text) throws UnsupportedEncodingException {
        return URLEncoder.encode(text, "UTF-8").replace("+", "%20");
    }
}
