package app.media;

import java.io.Serializable;

/**
 * What a song list is narrowed to: all songs (0), an artist (1), an album (2) or a genre (4),
 * found through the song whose id is given; or one of the named song lists in type.
 */
public class SearchFilter implements Serializable {
    private final int kind;

    public String type;

    public long id;

    /**
     * The sort order the screen showed the songs in.
     */
    public String order;

    public SearchFilter(int kind) {
        this.kind = kind;
    }

    /**
     * All songs.
     */
    public static SearchFilter create() {
        return new SearchFilter(0);
    }

    public boolean isArtist() {
        return kind == 1;
    }

    public boolean isAlbum() {
        return kind == 2;
    }

    public boolean isGenre() {
        return kind == 4;
    }
}
