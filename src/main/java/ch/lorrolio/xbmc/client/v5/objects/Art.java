/*
 * Holds the four artwork strings of an item, banner, fanart, poster and thumb, read through
 * getters; any not in the reply stays null.
 */
package ch.lorrolio.xbmc.client.v5.objects;

public class Art {
    private String banner;
    private String fanart;
    private String poster;
    private String thumb;

    public String getBanner() {
        return banner;
    }

    public String getFanart() {
        return fanart;
    }

    public String getPoster() {
        return poster;
    }

    public String getThumb() {
        return thumb;
    }
}
