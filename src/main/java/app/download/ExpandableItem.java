/*
 * Holds a title, an optional section, a header-only flag and a pair of show-less/show-more string
 * resource ids, plus a mutable expanded flag. The three constructors differ in which of these they
 * set. All six fields, including expanded, take part in equals and hashCode.
 */
package app.download;

import ch.lorrolio.xbmcremotebeta.R;

import java.util.Objects;

public class ExpandableItem extends BaseItem {

    /**
     * Starts collapsed. Because it is part of equals and hashCode, toggling it changes the item's
     * hash, so it should not be toggled while the item sits in a hash-based collection.
     */
    private boolean         expanded = false;
    private String          title;
    /**
     * The generic show-less/show-more strings are the defaults, and only the four-argument
     * constructor replaces them.
     */
    private int             showLessResId = R.string.title_show_less;
    private int             showMoreResId = R.string.title_show_more;
    /**
     * Defaults to NONE, which is what the title-only constructor leaves in place.
     */
    private HomeSection     section = HomeSection.NONE;
    private boolean         headerOnly = false;

    public ExpandableItem( final String title ) {
        this.title = title;
    }

    /**
     * Takes custom label ids and always sets headerOnly to true.
     */
    public ExpandableItem( final String title, final int showLessResId, final int showMoreResId, final HomeSection section ) {
        this.section = section;
        this.title = title;
        this.showLessResId = showLessResId;
        this.showMoreResId = showMoreResId;
        this.headerOnly = true;
    }

    /**
     * Keeps the default label ids. ExpandableHeaderItem uses this constructor with an empty title
     * and headerOnly true.
     */
    public ExpandableItem( final String title, final HomeSection section, final boolean headerOnly ) {
        this.title = title;
        this.section = section;
        this.headerOnly = headerOnly;
    }

    public int getShowLessResId( ) {
        return showLessResId;
    }

    public int getShowMoreResId( ) {
        return showMoreResId;
    }

    public HomeSection getSection( ) {
        return section;
    }

    public boolean isHeaderOnly( ) {
        return headerOnly;
    }

    public boolean isExpanded( ) {
        return expanded;
    }

    public void setExpanded( final boolean expanded ) {
        this.expanded = expanded;
    }

    @Override
    public boolean equals( final Object o ) {
        if ( this == o ) { return true; }
        if ( o == null || getClass( ) != o.getClass( ) ) { return false; }
        final ExpandableItem that = (ExpandableItem) o;
        return this.headerOnly == that.headerOnly && this.expanded == that.expanded && this.showLessResId == that.showLessResId && this.showMoreResId == that.showMoreResId && Objects.equals( this.title, that.title ) && this.section == that.section;
    }

    public String getTitle( ) {
        return title;
    }

    @Override
    public int hashCode( ) {
        return Objects.hash( this.title, this.section, this.headerOnly, this.expanded, this.showLessResId, this.showMoreResId );
    }

    /**
     * Names the section an item belongs to. NONE means no section was given.
     */
    public enum HomeSection {
        NONE,
        RECENTLY_ADDED_ALBUMS,
        RECENTLY_PLAYED_ALBUMS,
        LOVED_ALBUMS,
        RANDOM_ALBUMS,
        DISCOVER_ALBUMS,
        PLAYLISTS,
        RECENTLY_ADDED_MOVIES,
        RECENTLY_ADDED_TVSHOWS,
        BROADCAST,
        PVR_CHANNEL_GROUP
    }
}
