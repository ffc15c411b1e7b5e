/*
 * Binds a genre header row: the genre name plus two toolbars inflated from the same menu resource.
 * The right one keeps enqueue, playlist and optional sort-order actions, and the left one keeps
 * the album, artist and song switches. bindGenre must store the item before setupToolbarMenus,
 * which reads its isFirst, isLast and isCollapsed flags. Every action is forwarded to the listener
 * cast to LibraryActionListener.
 */
package app.ui.holders;

import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import ch.lorrolio.xbmcremotebeta.R;

import i3.Callback;

import app.ui3.MenuActions;
import app.ui3.SortOrderMenu;

import app.download.BaseItem;
import app.download.GenreHeaderItem;

import app.util.ThemeUtils;
import app.util.ViewUtils;

import app.actions.LibraryActionListener;

public class GenreHolder extends ItemViewHolder {
	final TextView genreNameView;
	final View buttonBox;
	final View buttonBoxLeft;
	/**
	 * Set in bindGenre; setupToolbarMenus reads it, so it must not be null there.
	 */
	GenreHeaderItem genreItem;
	public GenreHolder(View v) {
		super(v);
		genreNameView = v.findViewById(R.id.textArtist);
		buttonBox = v.findViewById(R.id.buttonBox);
		buttonBoxLeft = v.findViewById(R.id.buttonBoxLeft);
	}

	@Override
	public void bindItem(int position, BaseItem item, Callback callback) {
		bindGenre(position, (GenreHeaderItem) item, callback);
	}

	public void bindGenre(int position, GenreHeaderItem item, Callback callback) {
		genreItem = item;
		ViewUtils.setText2(genreNameView, item.getGenre());
		setupToolbarMenus();
	}

	/**
	 * This callback and onShuffleGenre are passed to MenuActions; both skip an empty genre and
	 * otherwise pass the menu's name along with the genre.
	 */
	private void onPlayGenre(String name) {
		if (!TextUtils.isEmpty(((GenreHeaderItem) getItem()).getGenre())) {
			((LibraryActionListener) getListener()).searchByTitle(name, ((GenreHeaderItem) getItem()).getGenre());
		}
	}

	private void onShuffleGenre(String name) {
		if (!TextUtils.isEmpty(((GenreHeaderItem) getItem()).getGenre())) {
			((LibraryActionListener) getListener()).showCustomSearch(name, ((GenreHeaderItem) getItem()).getGenre());
		}
	}

	/**
	 * Checks enqueue first, then the playlist entries, then the sort options; onSortOrderChanged
	 * runs only when the sort handler reports a match. The method returns true even when no branch
	 * matched, so every click counts as handled.
	 */
	private boolean onMenuItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_genre_enqueue) {
			String genre = ((GenreHeaderItem) getItem()).getGenre();
			((LibraryActionListener) getListener()).enqueueGenre(genre);
			return true;
		}
		if (MenuActions.onPlaylistMenuItem(item, ((GenreHeaderItem) getItem()).getGenre(), (LibraryActionListener) getListener(),
				this::onPlayGenre, this::onShuffleGenre)) {
			return true;
		}
		if (SortOrderMenu.handleMenuItemSelected(item, SortOrderMenu.createAlbumSortOrder())) {
			((LibraryActionListener) getListener()).onSortOrderChanged();
		}
		return true;
	}

	/**
	 * Unknown ids fall through and still return true.
	 */
	private boolean onLeftMenuItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_genre_album) {
			((LibraryActionListener) getListener()).showGenreAlbums();
		} else if (item.getItemId() == R.id.menu_genre_artist) {
			((LibraryActionListener) getListener()).showGenreArtists();
		} else if (item.getItemId() == R.id.menu_genre_all_songs) {
			((LibraryActionListener) getListener()).showGenreSongs();
		}
		return true;
	}

	private void setupToolbarMenus() {
		// Right toolbar: enqueue, playlist and sort actions
		if (buttonBox != null && buttonBox instanceof Toolbar) {
			Toolbar toolbar=(Toolbar) buttonBox;
			Menu menu = toolbar.getMenu();
			// Cleared first because the holder is rebound on reuse and inflation would otherwise
			// append duplicates.
			menu.clear();
			MenuInflater inflater = new MenuInflater(buttonBox.getContext());
			inflater.inflate(R.menu.genre_details_options_menu, menu);
			// The three view switches belong to the left toolbar, so they are removed here.
			menu.removeItem(R.id.menu_genre_artist);
			menu.removeItem(R.id.menu_genre_all_songs);
			menu.removeItem(R.id.menu_genre_album);

			MenuActions.addPlaylistMenu(buttonBox.getContext(), menu, R.id.artist_context_menu);
			ThemeUtils.tintMenu(buttonBox.getContext(), menu, true);
			// The sort submenu is only added when the item is not the last.
			if (!genreItem.isLast()) {
				SortOrderMenu.populateMenu(menu, SortOrderMenu.createAlbumSortOrder());
			}
			toolbar.setOnMenuItemClickListener((item) -> {
				return onMenuItemSelected(item);
			});
		}
		// Left toolbar: switch between albums, artists and songs of the genre
		if (buttonBoxLeft != null && buttonBoxLeft instanceof Toolbar) {
			Toolbar toolbar=(Toolbar) buttonBoxLeft;
			Menu menu = toolbar.getMenu();
			menu.clear();
			MenuInflater inflater = new MenuInflater(buttonBoxLeft.getContext());
			inflater.inflate(R.menu.genre_details_options_menu, menu);
			// Only enqueue is dropped; the switches stay on this side.
			menu.removeItem(R.id.menu_genre_enqueue);
			// Each switch gets its icon from one flag: album when not last, artist when not first,
			// songs when not collapsed.
			if (!genreItem.isLast()) {
				menu.findItem(R.id.menu_genre_album).setIcon(R.drawable.menu_album);
			}
			if (!genreItem.isFirst()) {
				menu.findItem(R.id.menu_genre_artist).setIcon(R.drawable.menu_artist);
			}
			if (!genreItem.isCollapsed()) {
				menu.findItem(R.id.menu_genre_all_songs).setIcon(R.drawable.menu_song);
			}
			ThemeUtils.tintMenu(buttonBoxLeft.getContext(), menu, true);
			toolbar.setOnMenuItemClickListener((item) -> {
				return onLeftMenuItemSelected(item);
			});
		}
	}
}
