/*
 * Fills the header of a show's screen from a TvShowInfoItem: its title, episode counts and poster.
 * Like the other rows it finds its views once, but it sets no click listener, so taps do nothing.
 */
package app.ui.tv;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ch.lorrolio.xbmcremotebeta.R;

import i3.Callback;

import app.core.ConnectionManager;
import app.download.BaseItem;
import app.download.TvShowInfoItem;
import app.image.model.KodiThumbnailModel;
import app.model.TrackMetadata;
import app.ui.holders.ItemViewHolder;
import app.util.ThemeUtils;
import app.util.ViewUtils;

/**
 * Header of a TV show: its title, how many of its episodes are unwatched, and its poster.
 */
public class TvShowHeaderHolder extends ItemViewHolder {
	final TextView titleView;
	final TextView subtitleView;
	final ImageView thumbView;
	final Drawable defaultThumb;

	public TvShowHeaderHolder(final View row) {
		super(row);
		this.titleView = row.findViewById(R.id.row_title);
		this.subtitleView = row.findViewById(R.id.row_subtitle);
		this.thumbView = row.findViewById(R.id.row_image);
		this.defaultThumb = ThemeUtils.getDrawable(R.drawable.default_tvshow, row.getContext());
	}

	@Override
	public void bindItem(final int position, @NonNull final BaseItem item, @NonNull final Callback cb) {
		// The header item itself carries the counts, and getTvShow gives the show, so both are
		// read from it.
		final TvShowInfoItem header = (TvShowInfoItem) item;
		final TrackMetadata tvShow = header.getTvShow();
		ViewUtils.setText2(this.titleView, tvShow.getTitle());
		// Two format arguments, episode count then unwatched count: 24 and 5 fill the resource's
		// placeholders in that order.
		ViewUtils.setText2(this.subtitleView, this.subtitleView.getContext().getString(R.string.tvshow_episode_count, header.getEpisodeCount(), header.getUnwatchedCount()));
		// The poster comes from getArtwork, with the themed default drawable passed along for the
		// request.
		ConnectionManager.createThumbnailRequest(this.thumbView.getContext(), new KodiThumbnailModel(tvShow.getArtwork()), this.defaultThumb).into(this.thumbView);
	}
}
