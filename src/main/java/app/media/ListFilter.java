package app.media;

import java.io.Serializable;

/**
 * Which TV shows a show list shows: all (-1) or the recently updated ones (1, which TvShowsFragment
 * asks for as isAddonSource).
 */
public class ListFilter implements Serializable {
    private final int type;

    public ListFilter(int type) {
        this.type = type;
    }

    public boolean isAddonSource() {
        return type == 1;
    }
}
