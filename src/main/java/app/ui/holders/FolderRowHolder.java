/*
 * Shows one genre summary as a row with the genre name and a thumbnail. Tapping the row asks the
 * LibraryActionListener held as data to open the movies of that genre. The item used on a tap is
 * the one stored by bind.
 */
package app.ui.holders;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ch.lorrolio.xbmcremotebeta.R;

import i3.Callback;

import app.core.ConnectionManager;

import app.download.BaseItem;
import app.download.GenreSummaryItem;

import app.util.ThemeUtils;
import app.util.ViewUtils;

import app.image.model.KodiThumbnailModel;

import app.actions.LibraryActionListener;

/**
 * Holds all the information to render one item in the list.
 */
public class FolderRowHolder extends ItemViewHolder {

	private final TextView titleView;
	private final ImageView thumbView;
	/**
	 * Given to the thumbnail request as its fallback drawable.
	 */
	final Drawable defaultThumb;

	public FolderRowHolder(final View row) {
		super(row);

		row.setOnClickListener(this);
		row.setOnLongClickListener(this);

		this.titleView = row.findViewById(R.id.row_title);
		this.thumbView = row.findViewById(R.id.row_image);
		this.defaultThumb = ThemeUtils.getDrawable(R.drawable.menu_folder, row.getContext());
		row.setOnCreateContextMenuListener(this);
	}

	@Override
	public void bindItem(final int position, @NonNull final BaseItem item, @NonNull final Callback cb) {
		final GenreSummaryItem summaryItem = (GenreSummaryItem) item;
		bindFolder(position, summaryItem, cb);
	}

	public void bindFolder(final int position, final GenreSummaryItem genreSummaryItem, final Callback cb) {
		ViewUtils.setText2(this.titleView, genreSummaryItem.getGenre());

		// A request is made on every bind, whatever the thumbnail value, with the default drawable
		// passed as the fallback.
		ConnectionManager.createRequestWithFallback(this.thumbView.getContext(), new KodiThumbnailModel(genreSummaryItem.getThumbnail()), this.defaultThumb).into(this.thumbView);
	}

	@Override
	public void onClick(final View v) {
		// The tap passes the view's context and the bound genre summary to the listener.
		final Context context = v.getContext();
		((LibraryActionListener) getData()).openMoviesByGenre(context, (GenreSummaryItem) getItem());
	}
}
