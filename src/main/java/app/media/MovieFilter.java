package app.media;

import java.io.Serializable;

/**
 * What a movie list is narrowed to: all movies (-1), a movie set (4, its id in value) or a genre
 * (6), and which list of them a tab shows (limit: 2 recently added, 3 to resume, -1 all).
 */
public class MovieFilter implements Serializable {
    private final int type;
    private int value = -1;
    private String genre;
    private String title;
    private int limit = -1;

    public MovieFilter(int type) {
        this.type = type;
    }

    public MovieFilter copy() {
        MovieFilter copy = new MovieFilter(type);
        copy.value = value;
        copy.genre = genre;
        copy.title = title;
        copy.limit = limit;
        return copy;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * True for a movie set; its id is getId.
     */
    public boolean hasId() {
        return type == 4;
    }

    public int getId() {
        return value;
    }

    public boolean isSet() {
        return hasId();
    }

    public int getSetId() {
        return value;
    }

    public boolean hasGenre() {
        return genre != null;
    }

    public String getGenre() {
        return genre;
    }

    public boolean hasTitle() {
        return title != null;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Whether the tab's list is the given one (2 recently added, 3 to resume).
     */
    public boolean hasType(int list) {
        return limit == list;
    }
}
