package app.util;

/**
 * Text helpers for labels that come from Kodi.
 */
public class StringUtils {

    /**
     * Drops Kodi's label formatting tags such as [B], [/I], [COLOR red], [/COLOR] and [CR], and
     * trims the rest. Null stays null.
     */
    public static String clean(String text) {
        if (text == null) {
            return null;
        }
        return text.replaceAll("(?i)\\[/?(B|I|LIGHT|UPPERCASE|LOWERCASE|CAPITALIZE|COLOR[^\\]]*)\\]", "")
                .replaceAll("(?i)\\[CR\\]", " ").trim();
    }
}
