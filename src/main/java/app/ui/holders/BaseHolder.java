/*
 * Base view holder for the library lists. bind stores the parent data and the item, then hands off
 * to the subclass's bindItem, and subclasses read both back through getData and getItem in their
 * click and menu handlers. A long click opens the parent's context menu for this row, and
 * attachMenuListeners routes each menu entry, submenu entries included, to onContextItemSelected.
 * highlight and unhighlight swap the row's background and alpha for selection, and setTouchHandler
 * reports touches to ContextActions.
 */
package app.ui.holders;

import android.graphics.drawable.Drawable;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import ch.lorrolio.xbmcremotebeta.R;

import i3.Callback;

import app.download.BaseItem;

import app.util.ThemeUtils;

import app.reorder.ContextActions;
import app.selection.Selectable;

/**
 * Holds all the information to render one item in the list.
 */
public abstract class BaseHolder extends RecyclerView.ViewHolder implements
		View.OnClickListener,
		View.OnLongClickListener,
		View.OnCreateContextMenuListener,
		Selectable
{
	/**
	 * Resolved once per holder from the theme's colorSurfaceVariant and applied by highlight.
	 */
	private final int highlightColor;
	private BaseItem item;
	private Object data;
	/**
	 * Saved by highlight and restored by unhighlight. It is null until highlight first runs.
	 */
	private Drawable savedBackground;

	public BaseHolder(final View itemView) {
		super(itemView);

		this.highlightColor = ThemeUtils.resolveColor(this.itemView.getContext(), R.attr.colorSurfaceVariant);
	}

	/**
	 * Does nothing by default; subclasses that handle row taps override it.
	 */
	@Override
	public void onClick(final View v) {

	}

	@Override
	public boolean onLongClick(final View v) {
		// A detached row has no parent to show a menu, so the long click is then left unconsumed.
		final ViewParent parent = BaseHolder.this.itemView.getParent();
		if (parent != null) {
			parent.showContextMenuForChild(BaseHolder.this.itemView);
			return true;
		}
		return false;
	}


	/**
	 * Subclasses should override this method to handle context menu clicks. Return true to consume
	 */
	public boolean onContextItemSelected(final MenuItem item) { return false; }

	@Override
	public void onCreateContextMenu(final ContextMenu menu, final View v, final ContextMenu.ContextMenuInfo menuInfo) {}

	public abstract void bindItem(int position, @NonNull BaseItem item, @NonNull Callback cb);

	/**
	 * Collect and attach the onContextItemSelected listener to every item in the menu
	 */
	public void attachMenuListeners(final ContextMenu menu) {
		// One listener is shared by all entries, and onContextItemSelected tells them apart by
		// item id.
		final MenuItem.OnMenuItemClickListener listener = this::onContextItemSelected;
		for (int i = 0; i < menu.size(); i++) {
			attachMenuListeners(menu.getItem(i), listener);
		}
	}

	/**
	 * Recurses into submenus so that nested entries are routed too. A null listener attaches
	 * nothing.
	 */
	private void attachMenuListeners(final MenuItem item, final @Nullable MenuItem.OnMenuItemClickListener listener) {
		if (listener != null) {
			item.setOnMenuItemClickListener(listener);
			final Menu submenu = item.getSubMenu();
			if (submenu != null) {
				for (int i = 0; i < submenu.size(); i++) {
					attachMenuListeners(submenu.getItem(i), listener);
				}
			}
		}
	}

	/**
	 * attach touch listeners for supporting selection mode
	 */
	public void setTouchHandler(final ContextActions contextActions, final View view) {
		if (contextActions != null) {
			view.setOnTouchListener((v, event) -> handleTouch(contextActions, v, event));
		}
	}

	/**
	 * Only ACTION_DOWN notifies ContextActions. Returning false leaves the event to the view's own
	 * click handling.
	 */
	private boolean handleTouch(final ContextActions contextActions, final View view, final MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			contextActions.onHolderTouched(this);
		}
		return false;
	}

	public void setItem(final BaseItem item) { this.item = item; }

	public BaseItem getItem() { return item; }

	public void setData(final Object data) { this.data = data; }

	public Object getData() { return data; }

	/**
	 * Meant to alternate with unhighlight, because the background saved here is exactly what
	 * unhighlight puts back.
	 */
	@Override
	public void highlight() {
		this.savedBackground = itemView.getBackground();
		itemView.setBackgroundColor(this.highlightColor);
		itemView.setAlpha(0.8f);
	}

	@Override
	public void unhighlight() {
		itemView.setBackground(this.savedBackground);
		itemView.setAlpha(1);
	}

	/**
	 * Data and item are stored before bindItem runs, so subclasses can already use getItem and
	 * getData while binding. Being final, this order holds for every subclass.
	 */
	public final void bind(final int position, final BaseItem item, final Callback cb, Object parentData) {
		setData(parentData);
		setItem(item);
		bindItem(position, item, cb);
	}
}
