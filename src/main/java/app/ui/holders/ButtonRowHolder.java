/*
 * Shows a row of buttons, each standing for one entry of the bound ItemList. A button's id is
 * mapped to an index by a table chosen from the list's media type. The entry at that index is run
 * as an ActionItem through the LibraryActionListener held as data: a click runs it, and a long
 * click runs its pending action. Only Button views that are direct children of a LinearLayout row
 * get these listeners.
 */
package app.ui.holders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import ch.lorrolio.xbmcremotebeta.R;

import i3.Callback;

import app.download.ActionItem;
import app.download.BaseItem;
import app.download.ItemList;

import app.actions.LibraryActionListener;

/**
 * Holds a row of buttons, each opening one entry of the bound item list.
 */
public class ButtonRowHolder extends ItemViewHolder {


	public ButtonRowHolder(final View row) {
		super(row);
		row.setOnClickListener(this);
		// The row is made long-clickable, but the long-click listener is set only on the Button
		// children below.
		row.setLongClickable(true);
		if (row instanceof LinearLayout) {
			final ViewGroup linearLayout = (LinearLayout) row;

			// make all the child buttons clickable
			for (int i = 0; i < linearLayout.getChildCount(); i++) {
				final View child = linearLayout.getChildAt(i);
				if (child instanceof Button) {
					child.setOnClickListener(this);
					child.setOnLongClickListener(this);
				}
			}
		}
	}

	/**
	 * VIDEO and MUSIC each have their own table, and every other media type uses the files table.
	 */
	private int getMainButtonIndex(final View child) {
		switch (((ItemList)getItem()).getMediaType()) {
			case VIDEO:
				return getVideoButtonIndex(child);
			case MUSIC:
				return getMusicButtonIndex(child);
			default:
				break;
		}
		return getFilesButtonIndex(child);
	}

	/**
	 * For example, button_video gives 1. Unknown ids give 0, the same index as button_music.
	 */
	private int getFilesButtonIndex(final View child) {
		int index = 0;
		if (child.getId() == R.id.button_music) {
			index = 0;
		} else if (child.getId() == R.id.button_video) {
			index = 1;
		} else if (child.getId() == R.id.button_files) {
			index = 2;
		}
		return index;
	}

	/**
	 * Songs, albums, artists, playlists and genres map to 0 through 4, and unknown ids give 0.
	 */
	private int getMusicButtonIndex(final View child) {
		int index = 0;
		if (child.getId() == R.id.button_songs) {
			index = 0;
		} else if (child.getId() == R.id.button_albums) {
			index = 1;
		} else if (child.getId() == R.id.button_artists) {
			index = 2;
		} else if (child.getId() == R.id.button_playlists) {
			index = 3;
		} else if (child.getId() == R.id.button_genres) {
			index = 4;
		}
		return index;
	}

	/**
	 * Tvshows, movies and pvr map to 0, 1 and 2, and unknown ids give 0.
	 */
	private int getVideoButtonIndex(final View child) {
		int index = 0;
		if (child.getId() == R.id.button_tvshows) {
			index = 0;
		} else if (child.getId() == R.id.button_movies) {
			index = 1;
		} else if (child.getId() == R.id.button_pvr) {
			index = 2;
		}
		return index;
	}

	@Override
	public void bindItem(final int position, @NonNull final BaseItem item, @NonNull final Callback cb) {
		final ItemList itemList = (ItemList) item;
		bindButtons(position, itemList, cb);
	}

	/**
	 * Does nothing. Clicks only use the item that bind stored.
	 */
	public void bindButtons(final int position, final ItemList itemList, final Callback cb) {}

	@Override
	public void onClick(final View v) {
		final ItemList itemList = (ItemList) getItem();

		// For example, tapping button_albums in a MUSIC list gives index 1, so the list's second
		// entry is run.
		final int index = getMainButtonIndex(v);
		final BaseItem selectedItem = itemList.getItem(index);

		((LibraryActionListener) getData()).runAction(v.getContext(), (ActionItem) selectedItem);
	}

	@Override
	public boolean onLongClick(final View v) {
		final ItemList itemList = (ItemList) getItem();

		final int index = getMainButtonIndex(v);
		final BaseItem selectedItem = itemList.getItem(index);

		// The listener's result decides whether the long click is consumed.
		return ((LibraryActionListener) getData()).runPendingAction((ActionItem) selectedItem);
	}

}
