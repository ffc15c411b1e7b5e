/*
 * Adapts a Fragment to ActionHandler. Activity and context-menu view lookups are forwarded to a
 * separate ContextMenuHost on every call, while the ScopedDeleteLauncher is built once from the
 * fragment at construction.
 */
package app.actions;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import ch.lorrolio.xbmc.widgets.ContextMenuRecyclerView;

import app.util.ScopedDeleteLauncher;

public class FragmentContextMenuHost extends ActionHandler {
    private final ContextMenuHost host;
    private final ScopedDeleteLauncher menuHelper;

    public FragmentContextMenuHost(Fragment fragment, ContextMenuHost host) {
        this.host = host;
        this.menuHelper = new ScopedDeleteLauncher(fragment);
    }

    @Override
    public FragmentActivity getHostFragment() {
        // This is not cached, so each call returns whatever activity the host reports at that
        // moment.
        return host.getActivity();
    }

    @Override
    public ContextMenuRecyclerView getContextMenuView() {
        return host.getContextMenuView();
    }

    @Override
    public ScopedDeleteLauncher getDataProvider() {
        return menuHelper;
    }
}
