/*
 * Wraps a TrackMetadata show and computes episode counts once, at construction. expanded is the
 * only state that changes afterwards. It is part of equality but not of the identifier, which
 * rests only on the show's id.
 */
package app.download;

import app.model.TrackMetadata;

import java.util.Objects;

public class TvShowInfoItem extends BaseItem {

	private TrackMetadata tvShow;
	/**
	 * Public and mutable, so it can be changed directly or through setExpanded. Because it is part
	 * of equals and hashCode, it should not be changed while the item is in a hash-based
	 * collection.
	 */
	public boolean expanded = false;	
	private int watchedCount;
	private int unwatchedCount;
	private int episodeCount;
	
	public TvShowInfoItem(TrackMetadata tvShow) {	
		this.tvShow = tvShow;
		// getYear and getDiscNumber are unboxed into ints here, so both must be non-null.
		watchedCount = this.tvShow.getYear();
		episodeCount = this.tvShow.getDiscNumber();
		// Clamped at zero: 12 episodes with 5 watched give 7, and 5 episodes with 12 watched give
		// 0.
		unwatchedCount = Math.max(0, episodeCount - watchedCount);
	}
	
	public int getEpisodeCount() {
		return episodeCount;
	}

	public TrackMetadata getTvShow() {
		return tvShow;
	}

	public int getUnwatchedCount() {
		return unwatchedCount;
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded( final boolean expanded ) {
		this.expanded = expanded;
	}

	@Override
	public boolean equals( final Object o ) {
		if ( this == o ) { return true; }
		if ( o == null || getClass() != o.getClass() ) { return false; }
		final TvShowInfoItem that = (TvShowInfoItem) o;
		return this.expanded == that.expanded && this.unwatchedCount == that.unwatchedCount && this.episodeCount == that.episodeCount && this.watchedCount == that.watchedCount && Objects.equals( this.tvShow, that.tvShow );
	}

	@Override
	public String getItemIdentifier() {
		// Built from the show's id, so id 42 gives "tvshowInfo42". It stays the same when expanded
		// changes.
		return "tvshowInfo" + getTvShow().getId();
	}

	@Override
	public int hashCode() {
		return Objects.hash( this.expanded, this.tvShow, this.unwatchedCount, this.episodeCount, this.watchedCount );
	}
}
