/*
 * Lets a host supply its context-menu recycler view and its FragmentActivity.
 */
package app.actions;

import androidx.fragment.app.FragmentActivity;

import ch.lorrolio.xbmc.widgets.ContextMenuRecyclerView;

public interface ContextMenuHost {
    ContextMenuRecyclerView getContextMenuView();
    FragmentActivity getActivity();
}
