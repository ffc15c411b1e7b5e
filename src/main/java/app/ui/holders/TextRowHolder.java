/*
 * Shows a title row with an optional more button, whose label comes from the item's show-more or
 * show-less string. bindVisuals fills both views from an ExpandableItem. Tapping the button asks
 * the LibraryActionListener held as data to showMore for the bound item. Either view may be
 * missing from the layout, so each one is checked for null before use.
 */
package app.ui.holders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import ch.lorrolio.xbmcremotebeta.R;

import i3.Callback;

import app.download.ExpandableItem;
import app.download.ExpandableHeaderItem;
import app.download.BaseItem;

import app.actions.LibraryActionListener;

/**
 * Holds a title row. The "more" button can be hidden.
 */
public class TextRowHolder extends ItemViewHolder {
	final TextView titleView;
	final TextView moreView;

	public TextRowHolder(final View row) {
		super(row);

		row.setOnClickListener(this);

		this.titleView = row.findViewById(R.id.row_title);
		this.moreView = row.findViewById(R.id.row_more);
		if (this.moreView != null) {
			// The click handler is attached only when the button exists, so onMoreClicked never
			// runs without it.
			this.moreView.setOnClickListener(this::onMoreClicked);
		}
	}

	/**
	 * Called only when moreView is non-null, since it reads resources through that view.
	 */
	private String getUpperString(@StringRes final int textId) { return this.moreView.getResources().getString(textId).toUpperCase(); }

	private void onMoreClicked(final View v) {
		final ExpandableItem expandableItem = ((ExpandableItem) getItem());

		final LibraryActionListener listener = (LibraryActionListener) getData();
		listener.showMore(expandableItem);
	}

	@Override
	public void bindItem(final int position, @NonNull final BaseItem item, @NonNull final Callback cb) {
		final ExpandableItem expandableItem = (ExpandableItem) item;
		bindVisuals(position, expandableItem, cb);
	}

	public void bindVisuals(final int position, final ExpandableItem item, final Callback cb) {
		if (this.titleView != null) {
			this.titleView.setText(item.getTitle());
		}

		// Header items leave the button untouched. For other items, the button is visible only
		// when isHeaderOnly is true.
		if (this.moreView != null && !(item instanceof ExpandableHeaderItem)) {
			if (item.isHeaderOnly()) {
				this.moreView.setVisibility(View.VISIBLE);
			} else {
				this.moreView.setVisibility(View.GONE);
			}

			// the label depends on whether the row is already expanded
			String expandString = getUpperString(item.isExpanded() ? item.getShowLessResId() : item.getShowMoreResId());
			// For example, an expanded item shows its show-less string in upper case, and a
			// collapsed one shows its show-more string.
			this.moreView.setText(expandString);
		}
	}

	/**
	 * Taps on the row itself do nothing; only the more button acts.
	 */
	@Override
	public void onClick(final View v) {

	}
}
