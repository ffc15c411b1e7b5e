/*
 * Holds one movie record as returned by the server, with every field a reference type that stays
 * null when that property was not sent. It nests a Resume for the playback position and a list of
 * Cast entries. Dates, the runtime and the trailer are kept as raw Strings, with no parsing in
 * this class.
 */
package ch.lorrolio.xbmc.client.v4.objects;

import java.util.List;

public class Movies {
    private List<Cast> cast;
    private String dateadded;
    private String fanart;
    private String file;
    private String genre;
    private String lastplayed;
    private Number movieid;
    private Number playcount;
    private Number rating;
    private Resume resume;
    /**
     * A String rather than a number, so code that needs minutes or seconds must parse it itself.
     */
    private String runtime;
    /**
     * A list, so one movie can carry several set ids, an empty list, or null.
     */
    private List<Number> setid;
    private String thumbnail;
    private String title;
    private String trailer;
    private Number year;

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

    public String getGenre() {
        return genre;
    }

    public String getLastplayed() {
        return lastplayed;
    }

    public Number getMovieid() {
        return movieid;
    }

    public Number getPlaycount() {
        return playcount;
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

    public List<Number> getSetid() {
        return setid;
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
