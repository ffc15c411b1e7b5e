/*
 * Shows the items produced by a VideoSetsFragment view model in a recycler list and uses the
 * default context-menu actions. The view model is created in onViewCreated and seeded with the
 * current view mode only while idle, and each result it posts is pushed into the adapter.
 * View-mode changes and search queries are forwarded to it.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import java.util.List;

import app.actions.FragmentContextMenuHost;
import app.actions.LibraryActionListener;
import app.download.BaseItem;
import app.library.ListArgs;
import app.library.VideoSetsFragment;
import app.ui3.BaseRecyclerFragment;

public class ItemListFragment extends BaseRecyclerFragment<BaseItem>
        implements BaseRecyclerFragment.ViewModeSwitchable, BaseRecyclerFragment.Searchable {

    /**
     * Assigned in onViewCreated; the view-mode and query handlers expect it to be set.
     */
    private VideoSetsFragment viewModel = null;

    private final LibraryActionListener actions = new FragmentContextMenuHost(this, this);

    /**
     * A null result leaves the adapter's current items in place.
     */
    private void showItems(List<BaseItem> items) {
        if (items != null) {
            getAdapter().setItems(items);
        }
    }

    public static ItemListFragment newInstance(Bundle arguments) {
        ItemListFragment frag = new ItemListFragment();
        frag.setArguments(arguments);
        return frag;
    }

    @Override
    public void onViewModeSelected(int mode) {
        viewModel.setViewMode(getViewMode());
    }

    @Override
    public int getExtraSpan() {
        return 1;
    }

    @Override
    public LibraryActionListener createItemSource() {
        return actions;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewModel = new ViewModelProvider(this).get(VideoSetsFragment.class);

        // Seeding is skipped while a load runs, so the arguments of that load are not replaced.
        if (!viewModel.isInProgress()) {
            ListArgs args = viewModel.getState();
            args.setViewMode(getViewMode());
            viewModel.setState(args);
        }

        viewModel.getResult().observe(getViewLifecycleOwner(), this::showItems);

    }

    @Override
    public void onQueryChanged(String query) {
        viewModel.setFilter(query);
    }
}
