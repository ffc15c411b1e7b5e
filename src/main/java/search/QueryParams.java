package search;

import app.model.Song2;

import java.util.List;

/**
 * The songs a search found, with what was searched for: an artist (1), an album (2) or a genre
 * (4), as in SearchFilter.
 */
public class QueryParams {

    public final int type;

    public List<Song2> items;

    public QueryParams(int type) {
        this.type = type;
    }
}
