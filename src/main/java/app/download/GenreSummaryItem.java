/*
 * Summary entry for one genre: name, item count, thumbnail string and a list or grid view mode. It
 * is usually built through fromGenre from an Option, otherwise through setters. Equality and
 * hashing use all four values, so the same genre shown in list and grid mode compares unequal.
 */
package app.download;

import app.model.Option;

import java.util.Objects;

public class GenreSummaryItem extends BaseItem {

    private String      genre;
    private int         count;
    private String      thumbnail;
    /**
     * Stays null until set, because neither construction path gives it a default.
     */
    private GenreSummaryItem.GenreViewMode viewMode;

    /**
     * Maps the Option as follows: the name becomes the genre, the code becomes the thumbnail, and
     * the count becomes the count. The genre argument must be non-null. The result is returned
     * typed as BaseItem.
     */
    public static BaseItem fromGenre( final Option genre, final GenreSummaryItem.GenreViewMode viewMode ) {
        final GenreSummaryItem item = new GenreSummaryItem( );
        item.setViewMode( viewMode );
        item.setGenre( genre.getName( ) );
        item.setThumbnail( genre.getCode( ) );
        // A null count falls back to 0, so a genre without a count shows as 0.
        item.setCount( genre.getCount( ) != null ? genre.getCount( ).intValue( ) : 0 );

        return item;
    }

    public GenreSummaryItem.GenreViewMode getViewMode( ) {
        return viewMode;
    }
    
    public void setCount( final int count ) {
        this.count = count;
    }

    public void setViewMode( final GenreSummaryItem.GenreViewMode viewMode ) {
        this.viewMode = viewMode;
    }

    public String getGenre( ) {
        return genre;
    }

    public String getThumbnail( ) {
        return thumbnail;
    }

    @Override
    public boolean equals( final Object o ) {
        if ( this == o ) { return true; }
        if ( o == null || getClass( ) != o.getClass( ) ) { return false; }
        final GenreSummaryItem that = (GenreSummaryItem) o;
        return this.count == that.count && Objects.equals( this.genre, that.genre ) && Objects.equals( this.thumbnail, that.thumbnail ) && this.viewMode == that.viewMode;
    }

    @Override
    public int hashCode( ) {
        return Objects.hash( this.genre, this.count, this.thumbnail, this.viewMode );
    }

    public void setGenre( final String genre ) {
        this.genre = genre;
    }

    public void setThumbnail( final String thumbnail ) {
        this.thumbnail = thumbnail;
    }

    // Classes
    public enum GenreViewMode {
        LIST,
        GRID
    }
}
