/*
 * Season row data built from TrackMetadata through fromSeason. Image strings and the title are
 * copied. Watched, unwatched and complete are derived from numeric fields of the metadata, and the
 * duration is formatted into the rating text. equals and hashCode cover every field except
 * tvShowId.
 */
package app.download;

import app.model.TrackMetadata;

import java.text.DecimalFormat;
import java.util.Objects;

public class SeasonItem2 extends BaseItem {

    /**
     * Up to two decimals without trailing zeros, so 8.5 gives "8.5" and 9.0 gives "9".
     */
    private static final DecimalFormat RATING_FORMAT = new DecimalFormat( "#.##" );

    private int        tvShowId;
    private String     thumbnail;
    private String     fanart;
    private String     title;
    private String     rating;
    private int        watchedCount;
    private int        unwatchedCount;
    private String     banner;
    private boolean    complete;
    /**
     * The GRID_POSTER default only holds for items built with new. fromSeason overwrites it with
     * the passed mode.
     */
    private SeasonViewMode viewMode = SeasonViewMode.GRID_POSTER;

    /**
     * getDiscNumber and getYear must be non-null, because intValue is called on both.
     */
    public static SeasonItem2 fromSeason( final TrackMetadata season, final SeasonViewMode viewMode ) {
        final SeasonItem2 item = new SeasonItem2( );
        // tvShowId and watchedCount both come from getBitrate.
        item.tvShowId = season.getBitrate( );
        item.setViewMode( viewMode );
        item.setThumbnail( season.getGenre( ) );
        item.setFanart( season.getComposer( ) );
        item.setBanner( season.getPath( ) );
        item.setTitle( season.getTitle( ) );
        item.setWatchedCount( season.getBitrate( ) );
        // The difference is clamped at zero. With a disc number of 10 and a year of 7 the result
        // is 3. With a year of 12 it is 0 instead of -2.
        item.setUnwatchedCount( Math.max( 0, season.getDiscNumber( ).intValue( ) - season.getYear( ).intValue( ) ) );
        // Needs year >= disc number and a positive disc number. 10 and 10 give true, 0 and 0 give
        // false, and 9 and 10 give false.
        item.setComplete( season.getYear( ).intValue( ) >= season.getDiscNumber( ).intValue( ) && season.getDiscNumber( ).intValue( ) > 0 );
		item.setRating( SeasonItem2.RATING_FORMAT.format( season.getDuration( ) ) );
        return item;
    }

    public int getTvShowId( ) {
        return tvShowId;
    }

    public String getBanner( ) {
        return banner;
    }

    public int getWatchedCount( ) {
        return watchedCount;
    }

    public SeasonViewMode getViewMode( ) {
        return viewMode;
    }

    public int getUnwatchedCount( ) {
        return unwatchedCount;
    }

    @Override
    public boolean equals( final Object o ) {
        if ( this == o ) { return true; }
        if ( o == null || getClass( ) != o.getClass( ) ) { return false; }
        final SeasonItem2 that = (SeasonItem2) o;
        return this.watchedCount == that.watchedCount && this.unwatchedCount == that.unwatchedCount && this.complete == that.complete && Objects.equals( this.title, that.title ) && Objects.equals( this.thumbnail, that.thumbnail )
                && Objects.equals( this.fanart, that.fanart ) && Objects.equals( this.banner, that.banner ) && Objects.equals( this.rating, that.rating ) && this.viewMode == that.viewMode;
    }

    public void setBanner( final String banner ) {
        this.banner = banner;
    }

    public void setRating( final String rating ) {
        this.rating = rating;
    }

    public void setWatchedCount( final int watchedCount ) {
        this.watchedCount = watchedCount;
    }

    public void setViewMode( final SeasonViewMode viewMode ) {
        this.viewMode = viewMode;
    }

    public void setUnwatchedCount( final int unwatchedCount ) {
        this.unwatchedCount = unwatchedCount;
    }

    public void setComplete( final boolean complete ) {
        this.complete = complete;
    }

    public String getFanart( ) {
        return fanart;
    }

    public String getThumbnail( ) {
        return thumbnail;
    }

    public String getTitle( ) {
        return title;
    }

    @Override
    public int hashCode( ) {
        return Objects.hash( this.watchedCount, this.title, this.unwatchedCount, this.thumbnail, this.fanart, this.banner, this.rating, this.viewMode, this.complete );
    }

    public void setFanart( final String fanart ) {
        this.fanart = fanart;
    }

    public void setThumbnail( final String thumbnail ) {
        this.thumbnail = thumbnail;
    }

    public void setTitle( final String title ) {
        this.title = title;
    }

    // Static classes
    public enum SeasonViewMode {
        LIST_FANART,
        GRID_FANART,
        LIST_POSTER,
        GRID_POSTER,
        BANNER
    }
}
