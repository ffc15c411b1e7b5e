/*
 * Describes one movie entry of a reply through plain getters over fields that no code here
 * assigns, so their values come only from reflective filling of the JSON. Each getter returns the
 * stored value or null. The exceptions are getGenre and getSetid, which replace a missing value
 * with one built from null and keep it, so callers never see null there. Art, Cast and Resume are
 * nested objects kept as read.
 */
package ch.lorrolio.xbmc.client.v5.objects;

import ch.lorrolio.xbmc.client.v5.objects.Genre;
import ch.lorrolio.xbmc.client.v5.objects.Setid;

import java.util.List;

public class Movies {
    private Art art;
    private List<Cast> cast;
    private String dateadded;
    private String fanart;
    private String file;
    private Genre genre;
    private String imdbnumber;
    private String lastplayed;
    private Number movieid;
    private String mpaa;
    private Number playcount;
    private String plot;
    private String plotoutline;
    private Number rating;
    private Resume resume;
    /**
     * Runtime is a String here, whereas the player and recording replies keep it as a Number.
     */
    private String runtime;
    private Setid setid;
    private String tagline;
    private String thumbnail;
    private String title;
    private String trailer;
    private Number year;

    public Art getArt() {
        return art;
    }

    public List<Cast> getCast() {
        return cast;
    }

    public String getDateadded() {
        return dateadded;
    }

    public String getFanart() {
        return fanart;
    }

    public String getFile() {
        return file;
    }

    public Genre getGenre() {
        // On the first call with genre absent, this stores new Genre(null); the second call
        // returns that same instance rather than building a new one.
        if (genre == null) {
            genre = new Genre(null);
        }
        return genre;
    }

    public String getImdbnumber() {
        return imdbnumber;
    }

    public String getLastplayed() {
        return lastplayed;
    }

    public Number getMovieid() {
        return movieid;
    }

    public String getMpaa() {
        return mpaa;
    }

    public Number getPlaycount() {
        return playcount;
    }

    public String getPlot() {
        return plot;
    }

    public String getPlotoutline() {
        return plotoutline;
    }

    public Number getRating() {
        return rating;
    }

    public Resume getResume() {
        return resume;
    }

    public String getRuntime() {
        return runtime;
    }

    public Setid getSetid() {
        // Same lazy, cached default as getGenre, with Setid built on NumberOrList instead.
        if (setid == null) {
            setid = new Setid(null);
        }
        return setid;
    }

    public String getTagline() {
        return tagline;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public String getTrailer() {
        return trailer;
    }

    public Number getYear() {
        return year;
    }
}
