/*
 * Browses a folder list backed by a ListLoader view model. Opening a folder entry stores it in the
 * loader state, and the results refill the adapter and scroll back to the top while a folder is
 * open. A back press then clears the folder instead of leaving the fragment. View mode, search
 * text and refresh requests are passed on to the loader.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.List;

import app.actions.FragmentContextMenuHost;
import app.actions.LibraryActionListener;
import app.download.BaseItem;
import app.download.FolderItem;
import app.library.ListLoader;
import app.ui3.BaseRecyclerFragment;

public class ListFragment
        extends BaseRecyclerFragment<BaseItem>
        implements BaseRecyclerFragment.ViewModeSwitchable,
                BaseRecyclerFragment.Searchable, BaseRecyclerFragment.BackPressHandler {

    private ListLoader viewModel = null;

    /**
     * An opened folder entry is shown by placing it in the loader state.
     */
    private final LibraryActionListener controller = new FragmentContextMenuHost(this, this) {
        @Override
        public void onFolderOpened(FolderItem folderItem) {
            final ListLoader.ListState state = (ListLoader.ListState) getViewModel(ListFragment.this).getState();
            state.setFolder(folderItem);
            getViewModel(ListFragment.this).setState(state);
        }
    };

    /**
     * Static access lets the anonymous listener reach the view model, which is null until
     * onViewCreated runs.
     */
    static ListLoader getViewModel(ListFragment fragment) {
        return fragment.viewModel;
    }

    private void updateList(List<BaseItem> result) {
        if(result != null) {
            getAdapter().setItems(result);
        }
        // Scrolls to the top whenever a folder is set, even when the result was null.
        if(((ListLoader.ListState) viewModel.getState()).getFolder() != null &&
                getRecyclerView().getLayoutManager() != null) {
            ((LinearLayoutManager) getRecyclerView().getLayoutManager()).scrollToPositionWithOffset(0, 0);
        }
    }

    public static ListFragment newInstance(Bundle arguments) {
        ListFragment instance = new ListFragment();
        instance.setArguments(arguments);
        return instance;
    }

    @Override
    public void onViewModeSelected(int viewMode) {
        viewModel.setViewMode(viewMode);
    }

    @Override
    public LibraryActionListener createItemSource() {
        return controller;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = new ViewModelProvider(this).get(ListLoader.class);

        // Only when no load is running is the state overwritten, so a new view starts with the
        // current view mode and no folder.
        if(!viewModel.isInProgress()) {
            final ListLoader.ListState state = (ListLoader.ListState) viewModel.getState();
            state.setViewMode(getViewMode());
            state.setFolder(null); // reset folder
            viewModel.setState(state);
        }

        viewModel.getResult().observe(getViewLifecycleOwner(), this::updateList);
    }

    /**
     * clearCache is ignored; every refresh calls invalidateLibrary.
     */
    public void onRefreshRequested(boolean clearCache) {
        viewModel.invalidateLibrary();
    }

    @Override
    public void onQueryChanged(String query) {
        viewModel.setFilter(query);
    }

    @Override
    public boolean onBackPressed() {
        // Returning true consumes the back press; with no view model or no open folder it is left
        // to the caller.
        if(viewModel == null) return false;

        final ListLoader.ListState state = (ListLoader.ListState) viewModel.getState();
        if(state != null && state.getFolder() != null) {
            state.setFolder(null);
            viewModel.setState(state);
            return true;
        }

        return false;
    }
}
