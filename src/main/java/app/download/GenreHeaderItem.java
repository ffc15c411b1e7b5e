/*
 * Header row for a genre group. It carries the genre name and immutable first, last and collapsed
 * flags. All four values take part in equals and hashCode, but only the genre goes into the
 * identifier.
 */
package app.download;

import java.util.Objects;

public class GenreHeaderItem extends BaseItem {

    private String      genre;
    private boolean     last;
    private boolean     first;
    private boolean     collapsed;

    /**
     * There are no setters, so a different collapsed state needs a new instance.
     */
    public GenreHeaderItem( final String genre, final boolean first, final boolean last, final boolean collapsed ) {
        this.genre = genre;
        this.last = last;
        this.first = first;
        this.collapsed = collapsed;
    }

    public boolean isLast( ) {
        return last;
    }

    public boolean isFirst( ) {
        return first;
    }

    public boolean isCollapsed( ) {
        return collapsed;
    }

    /**
     * Two headers for the same genre are unequal if any of the three flags differ.
     */
    @Override
    public boolean equals( final Object o ) {
        if ( this == o ) { return true; }
        if ( o == null || getClass( ) != o.getClass( ) ) { return false; }
        final GenreHeaderItem that = (GenreHeaderItem) o;
        return this.first == that.first && this.last == that.last && this.collapsed == that.collapsed && Objects.equals( this.genre, that.genre );
    }

    public String getGenre( ) {
        return genre;
    }

    @Override
	public String getItemIdentifier() {
        return "GenreHeader" + this.genre;
    }

	@Override
	public int hashCode() {
		return Objects.hash( this.genre, this.first, this.last, this.collapsed );
	}
}
