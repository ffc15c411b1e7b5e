/*
 * Fills an episode row from an EpisodeItem and forwards taps to the listener bound with the row.
 * The constructor finds the views once and registers the holder as the row's click listener.
 * bindItem rewrites the texts and starts the thumbnail load on each bind.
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
import app.download.EpisodeItem;
import app.image.model.KodiThumbnailModel;
import app.model.Product;
import app.ui.holders.ItemViewHolder;
import app.util.ThemeUtils;
import app.util.ViewUtils;

/**
 * Row of a season's episode: its title, first aired date and thumbnail. A tap opens the episode.
 */
public class EpisodeListHolder extends ItemViewHolder {
	final TextView titleView;
	final TextView subtitleView;
	final ImageView thumbView;
	final Drawable defaultThumb;

	public EpisodeListHolder(final View row) {
		super(row);
		// onClick reads the item and the listener at tap time, so a tap always acts on whatever
		// the last bind set.
		row.setOnClickListener(this);
		this.titleView = row.findViewById(R.id.row_title);
		this.subtitleView = row.findViewById(R.id.row_subtitle);
		this.thumbView = row.findViewById(R.id.row_image);
		this.defaultThumb = ThemeUtils.getDrawable(R.drawable.default_tvshow, row.getContext());
	}

	@Override
	public void bindItem(final int position, @NonNull final BaseItem item, @NonNull final Callback cb) {
		final Product episode = ((EpisodeItem) item).getEpisode();
		// Number, dot, title: getDepth 3 and getModel "Pilot" show as "3. Pilot".
		ViewUtils.setText2(this.titleView, episode.getDepth() + ". " + episode.getModel());
		ViewUtils.setText2(this.subtitleView, episode.getCode());
		// The thumbnail comes from getBrand, with the themed default drawable passed along for the
		// request.
		ConnectionManager.createThumbnailRequest(this.thumbView.getContext(), new KodiThumbnailModel(episode.getBrand()), this.defaultThumb).into(this.thumbView);
	}

	/**
	 * Casts the bound listener to LibraryActionListener and the item to EpisodeItem; either cast
	 * fails if the row was bound with another type.
	 */
	@Override
	public void onClick(final View v) {
		((LibraryActionListener) getListener()).openEpisodeList(v.getContext(), (EpisodeItem) getItem());
	}
}
