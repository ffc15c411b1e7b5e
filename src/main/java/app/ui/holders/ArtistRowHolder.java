/*
 * Renders one artist row with name, song-count subtitle and thumbnail, and turns taps and
 * context-menu choices into calls on the LibraryActionListener held as the holder's data.
 * bindArtist stores the artist and fills the views. onClick uses that stored artist, while the
 * menu handlers read the item through getItem(). onCreateContextMenu inflates the artist menu,
 * adds playlist entries and wires each entry to onContextItemSelected through attachMenuListeners,
 * so the menu must be built before a choice can be routed.
 */
package app.ui.holders;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ch.lorrolio.xbmcremotebeta.R;

import i3.Callback;

import app.core.ConnectionManager;

import app.ui3.MenuActions;

import app.download.ArtistItem;
import app.download.BaseItem;

import app.util.ThemeUtils;
import app.util.ViewUtils;

import app.image.model.KodiThumbnailModel;

import app.actions.LibraryActionListener;

/**
 * Holds all the information to render one item in the list.
 */
public class ArtistRowHolder extends ItemViewHolder {
	/**
	 * Fallback image: set directly when the artist has no thumbnail, and passed along with the
	 * thumbnail request otherwise.
	 */
	private final Drawable defaultThumb;
	/**
	 * Both labels are read once here, so binding a row does not look up resources each time.
	 */
	private final String songSingular;
	private final String songPlural;
	private final ImageView thumbView;
	private final TextView titleView;
	private final TextView subtitleView;
	/**
	 * Set by bindArtist and read by onClick, so it is null until the first bind.
	 */
	private ArtistItem artist;

	public ArtistRowHolder(final View row) {
		super(row);

		this.thumbView = row.findViewById(R.id.row_image);
		this.titleView = row.findViewById(R.id.row_title);
		this.subtitleView = row.findViewById(R.id.row_subtitle);
		// The row reports its clicks and long clicks to this holder.
		row.setOnClickListener(this);
		row.setOnLongClickListener(this);

		this.defaultThumb = ThemeUtils.getDrawable(R.drawable.menu_artist, row.getContext());
		this.songSingular = row.getContext().getString(R.string.adapter_row_song);
		this.songPlural = row.getContext().getString(R.string.adapter_row_songs);

		row.setOnCreateContextMenuListener(this);
	}

	/**
	 * Callback handed to MenuActions.onPlaylistMenuItem. It takes an artist id and asks the
	 * listener for that artist's albums, passing the current item along.
	 */
	private void onPlayArtistSongs(final String artistId) {
		final LibraryActionListener listener = (LibraryActionListener) getData();
		listener.showAlbumsFor(artistId, (ArtistItem) getItem());
	}

	/**
	 * Second playlist callback, which asks the listener to search songs for the given artist id.
	 */
	private void onQueueArtist(final String artistId) {
		final LibraryActionListener listener = (LibraryActionListener) getData();
		listener.searchSongs(artistId, (ArtistItem) getItem());
	}

	@Override
	public boolean onContextItemSelected(final MenuItem item) {
		final Context context = this.titleView.getContext();

		// Playlist entries are offered to MenuActions first, with the artist name and both
		// callbacks. If it reports the item handled, the choice stops here.
		if (MenuActions.onPlaylistMenuItem(item, ((ArtistItem) getItem()).getArtist(), ((LibraryActionListener) getData()), this::onPlayArtistSongs, this::onQueueArtist)) {
			return true;
		} else if (item.getItemId() == R.id.menu_play) {
			final LibraryActionListener listener = (LibraryActionListener) getData();
			listener.playArtist((ArtistItem) getItem());
		} else if (item.getItemId() == R.id.menu_enqueue) {
			final LibraryActionListener listener = (LibraryActionListener) getData();
			listener.enqueueArtist(context, (ArtistItem) getItem());
		} else if (item.getItemId() == R.id.menu_delete_artist_from_disk) {

			final LibraryActionListener listener = (LibraryActionListener) getData();
			listener.deleteArtistFromDisk(context, (ArtistItem) getItem());

		} else if (item.getItemId() == R.id.menu_browse_artist) {

			final LibraryActionListener listener = (LibraryActionListener) getData();
			listener.shareSearch(context, (ArtistItem) getItem());

		}
		// Every choice that reaches this point is reported as consumed, even an id that none of
		// the branches above matched.
		return true;
	}

	@Override
	public void bindItem(final int position, @NonNull final BaseItem item, @NonNull final Callback cb) {
		final ArtistItem artistItem = (ArtistItem) item;
		bindArtist(position, artistItem, cb);
	}

	public void bindArtist(final int position, final ArtistItem artistItem, final Callback cb) {
		this.artist = artistItem;

		// A null or empty artist name is shown as an empty string.
		final String title = TextUtils.isEmpty(artistItem.getArtist()) ? "" : artistItem.getArtist();
		ViewUtils.setText2(this.titleView, title);

		String subtitle = "";
		// The value from getSortOrder serves as the song count. For example, 1 gives "1 " plus the
		// singular label, 3 gives "3 " plus the plural label, and 0 or less leaves the subtitle
		// empty.
		final int songCount = artistItem.getSortOrder();
		if (songCount > 0) {
			subtitle = songCount == 1 ? songCount + " " + this.songSingular : songCount + " " + this.songPlural;
		}
		ViewUtils.setText2(this.subtitleView, subtitle);

		// With no thumbnail, no request is made and the default drawable is shown at once.
		if (artistItem.getThumbnail() == null) {
			this.thumbView.setImageDrawable(this.defaultThumb);
		} else {
			ConnectionManager.createThumbnailRequest(this.thumbView.getContext(), new KodiThumbnailModel(artistItem.getThumbnail()), this.defaultThumb).into(this.thumbView);
		}
	}

	@Override
	public void onClick(final View v) {
		((LibraryActionListener) getData()).shareSearch(v.getContext(), this.artist);
	}

	@Override
	public void onCreateContextMenu(final ContextMenu menu, final View v, final ContextMenu.ContextMenuInfo menuInfo) {
		final Context context = v.getContext();

		// Clearing the header leaves the menu without a title.
		menu.setHeaderTitle(null);
		new MenuInflater(context).inflate(R.menu.artist_context_menu, menu);

		MenuActions.addPlaylistContextMenu(context, menu, R.id.artist_context_menu);
		// In Kodi mode the delete-from-disk entry is taken out of the menu.
		if (ConnectionManager.isKodiMode()) {
			menu.removeItem(R.id.menu_delete_artist_from_disk);
		}

		// Runs after all entries are added, so the entries from MenuActions also reach
		// onContextItemSelected.
		attachMenuListeners(menu);
	}

}
