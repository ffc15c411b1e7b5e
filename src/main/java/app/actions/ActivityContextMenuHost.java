/*
 * Adapts a FragmentActivity to ActionHandler. The activity itself serves as the host, and a
 * ScopedDeleteLauncher built from that same activity serves as the data provider.
 */
package app.actions;

import androidx.fragment.app.FragmentActivity;

import ch.lorrolio.xbmc.widgets.ContextMenuRecyclerView;

import app.util.ScopedDeleteLauncher;

public class ActivityContextMenuHost extends ActionHandler {
    private final FragmentActivity activity;
    private final ScopedDeleteLauncher menuHelper;

    public ActivityContextMenuHost(FragmentActivity activity) {
        this.activity = activity;
        this.menuHelper = new ScopedDeleteLauncher(activity);
    }

    @Override
    public FragmentActivity getHostFragment() {
        return activity;
    }

    @Override
    public ContextMenuRecyclerView getContextMenuView() {
        // This host holds no recycler view, so callers always receive null and must handle that.
        return null;
    }

    @Override
    public ScopedDeleteLauncher getDataProvider() {
        return menuHelper;
    }
}
