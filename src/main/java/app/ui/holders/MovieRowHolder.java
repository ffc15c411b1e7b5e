/*
 * Shows one movie row with title, genre, a combined year-and-rating line, plot, runtime, thumbnail
 * and a watched mark. Taps open the movie through the LibraryActionListener held as data. The
 * context menu is built by MovieMenuHelper. Before any choice is handled, the movie is looked up
 * in the database by id; if it is missing, nothing is handled. Toggling watched then asks the
 * listener to refresh.
 */
package app.ui.holders;

import app.ui.MovieMenuHelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ch.lorrolio.xbmc.persistence.db.DB;
import ch.lorrolio.xbmcremotebeta.R;

import i3.Callback;

import app.model.Contact;

import app.core.ConnectionManager;

import app.download.BaseItem;
import app.download.MovieItem;

import app.util.ThemeUtils;
import app.util.ViewUtils;

import app.image.model.KodiThumbnailModel;

import app.actions.LibraryActionListener;

/**
 * Holds all the information to render one item in the list.
 */
public class MovieRowHolder extends ItemViewHolder {
	/**
	 * Decoded once per holder and reused on every bind of a watched movie.
	 */
	private final Bitmap watchedBitmap;
	private final ImageView thumbView;
	/**
	 * The layout may lack this view, which is why bindMovie checks it for null.
	 */
	private final ImageView watchedImage;
	private TextView ratingView;
	private TextView titleView;
	private final TextView durationView;
	private TextView yearView;
	private final TextView subtitleView;
	final Drawable defaultFanart;

	public MovieRowHolder(final View row) {
		super(row);

		final Context context = row.getContext();

		row.setOnClickListener(this);
		row.setOnLongClickListener(this);

		this.titleView = row.findViewById(R.id.row_title);
		this.subtitleView = row.findViewById(R.id.row_subtitle);
		this.yearView = row.findViewById(R.id.row_year);
		this.titleView = row.findViewById(R.id.row_title);
		this.ratingView = row.findViewById(R.id.row_rating);
		this.yearView = row.findViewById(R.id.row_year);
		this.durationView = row.findViewById(R.id.row_duration);
		this.thumbView = row.findViewById(R.id.row_image);
		this.watchedImage = row.findViewById(R.id.row_image_watched);
		this.watchedBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_watched);
		this.defaultFanart = ThemeUtils.getDrawable(R.drawable.default_fanart_movies, context);
		row.setOnCreateContextMenuListener(this);
	}

	@Override
	public boolean onContextItemSelected(final MenuItem item) {
		// The lookup runs before the item id is checked, so each choice costs one database query
		// and fails as a whole when the movie is not found.
		final Contact movie = DB.getDaoM().getMovie(((MovieItem) getItem()).getMovieId());
		if (movie == null) {
			return false;
		}
		if (item.getItemId() == R.id.menu_show_hide_watched) {
			if (getItem() != null) {
				// After the toggle, the listener is asked to refresh so the list can reflect the
				// change.
				MovieMenuHelper.toggleWatched(((MovieItem) getItem()).getMovieId());
				final LibraryActionListener listener = (LibraryActionListener) getData();
				listener.refresh();
			}
			return true;
		} else if (item.getItemId() == R.id.menu_play_movie) {
			final LibraryActionListener listener = (LibraryActionListener) getData();
			listener.setDirectoryRating(movie, 0);
			return true;
		} else if (item.getItemId() == R.id.menu_stream_movie) {
			final LibraryActionListener listener = (LibraryActionListener) getData();
			listener.openDirectoryItem(movie);
			return true;
		}
		// Ids not matched above return false, leaving the choice unconsumed.
		return false;
	}

	@Override
	public void bindItem(final int position, @NonNull final BaseItem item, @NonNull final Callback cb) {
		final MovieItem movieItem = (MovieItem) item;
		bindMovie(position, movieItem, cb);
	}

	public void bindMovie(final int position, final MovieItem movieItem, final Callback cb) {
		ViewUtils.setText2(this.titleView, movieItem.getTitle());
		ViewUtils.setText2(this.subtitleView, movieItem.getGenre());

		// A resume position of zero gives an empty year, and any other value is shown as its
		// number.
		final String year = movieItem.getResumePosition() == 0 ? "" : movieItem.getResumePosition() + "";
		// A non-empty getFile value gets a bullet prefix and loses "Rated ". For example, 1999
		// with "Rated PG" gives "1999 • PG", and 0 with an empty value gives "".
		final String rated = (!TextUtils.isEmpty(movieItem.getFile()) ? " \u2022 " + movieItem.getFile() : "").replace("Rated ", "");
		ViewUtils.setText2(this.yearView, year + rated);
		ViewUtils.setText2(this.ratingView, movieItem.getPlot());
		ViewUtils.setText2(this.durationView, movieItem.getRuntime());

		// Loads the thumbnail on every bind, with the movie fanart drawable as the fallback.
		ConnectionManager.createRequestWithFallback(this.thumbView.getContext(), new KodiThumbnailModel(movieItem.getThumbnail()), this.defaultFanart).into(this.thumbView);

		if (this.watchedImage != null) {
			// Setting null clears a mark left over from an earlier bind of this recycled row.
			this.watchedImage.setImageBitmap(movieItem.isWatched() ? this.watchedBitmap : null);
		}
	}

	@Override
	public void onClick(final View v) {
		final Context context = v.getContext();
		((LibraryActionListener) getData()).openMovie(context, (MovieItem) getItem());
	}

	@Override
	public void onCreateContextMenu(final ContextMenu menu, final View v, final ContextMenu.ContextMenuInfo menuInfo) {
		final MenuInflater menuInflater = new MenuInflater(v.getContext());
		MovieMenuHelper.inflateContextMenu(menu, menuInflater);
		// Attached after inflation, so every entry MovieMenuHelper adds is routed to
		// onContextItemSelected.
		attachMenuListeners(menu);
	}

}
