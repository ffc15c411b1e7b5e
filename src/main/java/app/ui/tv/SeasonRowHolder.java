/*
 * Fills a season row from a SeasonItem and hands taps to the listener bound with the row. The
 * views are found once in the constructor, and the holder itself receives the row's clicks.
 * bindItem rewrites the texts and restarts the poster load on every bind.
 */
package app.ui.tv;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ch.lorrolio.xbmcremotebeta.R;

import i3.Callback;

import app.actions.LibraryActionListener;
import app.core.ConnectionManager;
import app.download.BaseItem;
import app.download.SeasonItem;
import app.image.model.KodiThumbnailModel;
import app.model.Range;
import app.ui.holders.ItemViewHolder;
import app.util.ThemeUtils;
import app.util.ViewUtils;

/**
 * Row of a TV show's season: its number, its episode count and its poster. A tap hands the season
 * to the listener.
 */
public class SeasonRowHolder extends ItemViewHolder {
	final TextView titleView;
	final TextView subtitleView;
	final ImageView thumbView;
	final Drawable defaultThumb;

	public SeasonRowHolder(final View row) {
		super(row);
		// Without this registration taps on the row would never reach onClick.
		row.setOnClickListener(this);
		this.titleView = row.findViewById(R.id.row_title);
		this.subtitleView = row.findViewById(R.id.row_subtitle);
		this.thumbView = row.findViewById(R.id.row_image);
		this.defaultThumb = ThemeUtils.getDrawable(R.drawable.default_tvshow, row.getContext());
	}

	@Override
	public void bindItem(final int position, @NonNull final BaseItem item, @NonNull final Callback cb) {
		final Range season = ((SeasonItem) item).getSeason();
		// The season number goes into the season_number string resource as its only format
		// argument.
		ViewUtils.setText2(this.titleView, this.titleView.getContext().getString(R.string.season_number, season.getSeason()));
		// Appending "" turns the episode count into text, so 12 shows as "12".
		ViewUtils.setText2(this.subtitleView, season.getEpisode() + "");
		ConnectionManager.createThumbnailRequest(this.thumbView.getContext(), new KodiThumbnailModel(season.getThumbnail()), this.defaultThumb).into(this.thumbView);
	}

	/**
	 * Passes the bound item, cast to SeasonItem, to the listener's onIdle; a listener of another
	 * type fails the cast.
	 */
	@Override
	public void onClick(final View v) {
		((LibraryActionListener) getListener()).onIdle((SeasonItem) getItem());
	}
}
