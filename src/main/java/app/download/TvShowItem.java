/*
 * TV show row data built from an Article through fromTvShow. The article's position, title,
 * author, description and count fill the id, title, thumbnail, poster and counts. A null number
 * becomes 0. Setters can change the display fields afterwards. equals and hashCode cover
 * everything except tvShowId.
 */
package app.download;

import app.model.Article;

import java.util.Objects;

public class TvShowItem extends BaseItem {

	private int         tvShowId;
	private String      title;
    private int         watchedCount;
    private int         totalCount;
    private String      thumbnail;
    private String      poster;
    /**
     * Has no default. It stays null until set, and fromTvShow sets it from its argument.
     */
    private TvShowViewMode viewMode;

    /**
     * The tvShow argument must be non-null. It is read field by field into a new item.
     */
    public static BaseItem fromTvShow( final Article tvShow, final TvShowViewMode viewMode ) {
        final TvShowItem item = new TvShowItem( );
        // A null position gives 0. The same position value also fills watchedCount below, so both
        // start out equal.
        item.tvShowId = tvShow.getPosition( ) != null ? tvShow.getPosition( ).intValue( ) : 0;
        item.setTitle( tvShow.getTitle( ) );
        item.setViewMode( viewMode );
        item.setThumbnail( tvShow.getAuthor( ) );
        item.setPoster( tvShow.getDescription( ) );
        item.setWatchedCount( tvShow.getPosition( ) != null ? tvShow.getPosition( ).intValue( ) : 0 );
        // A null count gives 0, so the total reads as zero episodes.
        item.setTotalCount( tvShow.getCount( ) != null ? tvShow.getCount( ).intValue( ) : 0 );
        return item;
    }

    public int getTvShowId( ) {
        return tvShowId;
    }

    public int getTotalCount( ) {
        return totalCount;
    }

    public int getWatchedCount( ) {
        return watchedCount;
    }

    public TvShowItem.TvShowViewMode getViewMode( ) {
        return viewMode;
    }

    public void setTotalCount( final int totalCount ) {
        this.totalCount = totalCount;
    }

    public void setWatchedCount( final int watchedCount ) {
        this.watchedCount = watchedCount;
    }

    public void setViewMode( final TvShowItem.TvShowViewMode viewMode ) {
        this.viewMode = viewMode;
    }

    public String getPoster( ) {
        return poster;
    }

    public String getThumbnail( ) {
        return thumbnail;
    }

    public String getTitle( ) {
        return title;
    }

    @Override
    public boolean equals( final Object o ) {
        if ( this == o ) { return true; }
        if ( o == null || getClass( ) != o.getClass( ) ) { return false; }
        final TvShowItem that = (TvShowItem) o;
        return this.watchedCount == that.watchedCount && this.totalCount == that.totalCount && Objects.equals( this.title, that.title ) && Objects.equals( this.thumbnail, that.thumbnail ) && Objects.equals( this.poster, that.poster )
                && this.viewMode == that.viewMode;
    }

    @Override
    public int hashCode( ) {
        // Uses the same six fields as equals, which keeps equal items hashing the same.
        return Objects.hash( this.title, this.watchedCount, this.thumbnail, this.poster, this.viewMode, this.totalCount );
    }

    public void setPoster( final String poster ) {
        this.poster = poster;
    }

    public void setThumbnail( final String thumbnail ) {
        this.thumbnail = thumbnail;
    }

    public void setTitle( final String title ) {
        this.title = title;
    }

    // Classes
    public enum TvShowViewMode {
        LIST,
        GRID
    }
}
