/*
 * Fills a guide row from a BroadcastItem: the constructor finds the three views once, and bindItem
 * writes the texts and starts the thumbnail load on each bind. No click listener is set, so the
 * row does nothing on tap.
 */
package app.ui.tv;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ch.lorrolio.xbmc.client.model.Broadcast;
import ch.lorrolio.xbmcremotebeta.R;

import i3.Callback;

import app.core.ConnectionManager;
import app.download.BaseItem;
import app.download.BroadcastItem;
import app.image.model.KodiThumbnailModel;
import app.ui.holders.ItemViewHolder;
import app.util.ThemeUtils;
import app.util.ViewUtils;

/**
 * Row of a channel's guide: the programme's title, its start and end time, and its thumbnail.
 */
public class BroadcastRowHolder extends ItemViewHolder {
	final TextView titleView;
	final TextView subtitleView;
	final ImageView thumbView;
	/**
	 * Loaded once per holder from the theme and reused as the placeholder for every bind.
	 */
	final Drawable defaultThumb;

	public BroadcastRowHolder(final View row) {
		super(row);
		this.titleView = row.findViewById(R.id.row_title);
		this.subtitleView = row.findViewById(R.id.row_subtitle);
		this.thumbView = row.findViewById(R.id.row_image);
		this.defaultThumb = ThemeUtils.getDrawable(R.drawable.default_pvr_tv, row.getContext());
	}

	@Override
	public void bindItem(final int position, @NonNull final BaseItem item, @NonNull final Callback cb) {
		// Any item other than a BroadcastItem fails here with a ClassCastException.
		final Broadcast broadcast = ((BroadcastItem) item).getBroadcast();
		ViewUtils.setText2(this.titleView, broadcast.getTitle());
		// Joins start and end with " - ", so a start S and an end E show as "S - E".
		ViewUtils.setText2(this.subtitleView, broadcast.getStarttime() + " - " + broadcast.getEndtime());
		ConnectionManager.createThumbnailRequest(this.thumbView.getContext(), new KodiThumbnailModel(broadcast.getThumbnail()), this.defaultThumb).into(this.thumbView);
	}
}
