/*
 * Wraps one Cast for a list row. Two items are equal when their Cast objects are equal, and
 * hashCode uses the same Cast, so equal items hash alike.
 */
package app.download;

import ch.lorrolio.xbmc.client.model.Cast;

import java.util.Objects;

/**
 * One actor of a movie or episode cast.
 */
public class CastListItem extends BaseItem {

    private final Cast cast;

    public CastListItem(Cast cast) {
        this.cast = cast;
    }

    public Cast getCast() {
        return cast;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return Objects.equals(cast, ((CastListItem) o).cast);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(cast);
    }
}
