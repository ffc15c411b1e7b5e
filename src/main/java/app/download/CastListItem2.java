/*
 * Wraps a Contact as a movie entry with its cast. The cast is parsed from the contact's website
 * string at construction, and each entry is wrapped as a CastListItem. getEntries flattens the
 * movie and its cast into one list. Equality and hashing use the priority copy, the contact and
 * the cast list.
 */
package app.download;

import app.model.Contact;
import ch.lorrolio.xbmc.client.model.Cast;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CastListItem2 extends BaseItem {

    /** movie does not indicate one actor. The actual cast is all castItems */
    private Contact    movie;
    private List       castItems;

    /** this copy is used in equals/hashcode */
    private final int  movieId;

    public CastListItem2( final Contact movie ) {
        this.movie = movie;
        this.movieId = movie.getPriority( );
        // Each parsed Cast becomes one CastListItem, kept in the order the parser returns.
        final List<Cast> casts = Cast.castFromString( movie.getWebsite( ) );
        this.castItems = new ArrayList<>();
        for ( final Cast cast : casts ) {
            castItems.add(new CastListItem( cast ) );
        }
    }

    /**
     * Returns this item followed by its cast items
     */
    public List getEntries( ) {
        final List list = new ArrayList( );
        // The movie item goes first and its cast follows in order, so three cast members give a
        // list of four entries.
        list.add( this );
        list.addAll( castItems );
        return list;
    }

    public Contact getMovie( ) {
        return movie;
    }

    public boolean equals( final Object o ) {
        if ( this == o ) { return true; }
        if ( o == null || getClass( ) != o.getClass( ) ) { return false; }
        final CastListItem2 that = (CastListItem2) o;
        // List.equals compares the cast items pairwise and in order, using each element's own
        // equals.
        return this.movieId == that.movieId && Objects.equals( this.movie, that.movie ) && Objects.equals( this.castItems, that.castItems );
    }

    public int hashCode( ) {
        return Objects.hash( this.movie, this.castItems, this.movieId );
    }
}
