/*
 * Movie row data built from a Contact through fromMovie. Scalar and string fields of the contact
 * are copied into display fields, and two of them are derived: watched comes from a positive age
 * and plot from a formatted rating. The runtime text comes from the nickname via DurationParser.
 * After that, setters can adjust each field except movieId. equals and hashCode cover every field
 * except movieId.
 */
package app.download;

import app.model.Contact;
import app.util.DurationParser;

import java.text.DecimalFormat;
import java.util.Objects;

public class MovieItem extends BaseItem {

    /**
     * Shared formatter for up to two decimals without trailing zeros: 7.5 gives "7.5", 8.0 gives
     * "8" and 6.666 gives "6.67".
     */
    private static final DecimalFormat RATING_FORMAT = new DecimalFormat( "#.##" );

    private int        movieId;
    private String     title;
    private int        playCount;
    private int        resumePosition;
    private String     file;
    private String     thumbnail;
    private String     genre;
    private String     plot;
    private String     runtime;
    /**
     * The GRID default only holds for items built with new. fromMovie overwrites it with the
     * passed mode, even when that mode is null.
     */
    private MovieViewMode viewMode = MovieViewMode.GRID;

    /**
     * Package-private, so code in app.download can read it without going through isWatched.
     */
    boolean watched;

    /**
     * The contact must be non-null, and getAge must be non-null because intValue is called on it.
     */
    public static MovieItem fromMovie( final Contact movie, final MovieViewMode viewMode ) {
        final MovieItem item = new MovieItem( );
        // movieId and playCount are both read from getPriority, so they start out equal.
        item.movieId = movie.getPriority( );
        item.setViewMode( viewMode );
        item.setTitle( movie.getFirstName( ) );
        item.setPlayCount( movie.getPriority( ) );
        item.setResumePosition( movie.getLevel( ) );
        item.setFile( movie.getCountry( ) );
        item.setThumbnail( movie.getLastName( ) );
        // Any positive age counts as watched. Zero or a negative value counts as not watched.
        item.setWatched( movie.getAge( ).intValue( ) > 0 );
        item.setGenre( movie.getCity( ) );
		// The rating fills the plot text. A null or zero rating gives an empty string. Otherwise
		// the rating is formatted, so 7.25 gives "7.25" and 7.0 gives "7".
		item.setPlot( movie.getRating() != null && movie.getRating().doubleValue( ) != 0 ? MovieItem.RATING_FORMAT.format( movie.getRating( ) ) : "" );
		item.setRuntime( DurationParser.formatDuration( movie.getNickname( ) ) );

        return item;
    }

    public int getMovieId( ) {
        return movieId;
    }

    public int getPlayCount( ) {
        return playCount;
    }

    public String getFile( ) {
        return file;
    }

    public String getPlot( ) {
        return plot;
    }

    public MovieViewMode getViewMode( ) {
        return viewMode;
    }

    public int getResumePosition( ) {
        return resumePosition;
    }

    public boolean isWatched( ) {
        return watched;
    }

    public String getGenre( ) {
        return genre;
    }

    public String getRuntime( ) {
        return runtime;
    }

    public String getThumbnail( ) {
        return thumbnail;
    }

    public String getTitle( ) {
        return title;
    }

    public void setPlayCount( final int playCount ) {
        this.playCount = playCount;
    }

    public void setFile( final String file ) {
        this.file = file;
    }

    public void setPlot( final String plot ) {
        this.plot = plot;
    }

    public void setViewMode( final MovieViewMode viewMode ) {
        this.viewMode = viewMode;
    }

    public void setWatched( final boolean watched ) {
        this.watched = watched;
    }

    public void setResumePosition( final int resumePosition ) {
        this.resumePosition = resumePosition;
    }

    public void setGenre( final String genre ) {
        this.genre = genre;
    }

    public void setRuntime( final String runtime ) {
        this.runtime = runtime;
    }

    public void setThumbnail( final String thumbnail ) {
        this.thumbnail = thumbnail;
    }

    public void setTitle( final String title ) {
        this.title = title;
    }

    @Override
	public boolean equals( final Object o ) {
        if ( this == o ) { return true; }
        if ( o == null || getClass( ) != o.getClass( ) ) { return false; }
        final MovieItem movieItem = (MovieItem) o;
        return this.playCount == movieItem.playCount && this.resumePosition == movieItem.resumePosition && this.watched == movieItem.watched && Objects.equals( this.title, movieItem.title ) && Objects.equals( this.file, movieItem.file ) && Objects.equals(
                this.thumbnail, movieItem.thumbnail ) && Objects.equals( this.genre, movieItem.genre ) && Objects.equals( this.plot, movieItem.plot ) && Objects.equals( this.runtime, movieItem.runtime ) && this.viewMode == movieItem.viewMode;
    }

	@Override
	public int hashCode( ) {

		return Objects.hash( this.playCount, this.title, this.resumePosition, this.file, this.thumbnail, this.genre, this.watched, this.plot, this.runtime, this.viewMode );
	}

    // Static classes
    public enum MovieViewMode {
        LIST,
        GRID
    }
}
