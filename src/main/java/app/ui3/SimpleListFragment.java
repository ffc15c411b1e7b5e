/*
 * Searchable list with a switchable view mode, backed by an ArtistsLoader view model.
 * onViewCreated copies the fragment's current view mode into the loader state unless a load is
 * running, then copies each non-null result into the adapter. View-mode and query changes go
 * straight to the loader, and the action listener reads its filter from the name in the loader
 * state.
 */
package app.ui3;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import java.util.List;

import app.download.BaseItem;
import app.library.ArtistsLoader;
import app.library.ListArgs;
import app.actions.FragmentContextMenuHost;
import app.actions.LibraryActionListener;

public class SimpleListFragment extends BaseRecyclerFragment<BaseItem> implements BaseRecyclerFragment.ViewModeSwitchable, BaseRecyclerFragment.Searchable {

    /**
     * Null until onViewCreated, so getCurrentFilter, onViewModeSelected and onQueryChanged must
     * not be reached before the view exists.
     */
    private ArtistsLoader viewModel = null;
    private final LibraryActionListener adapter5 = new FragmentContextMenuHost(this, this) {
        @Override
        public String getCurrentFilter() {
            return viewModel.getState().getName();
        }
    };

    public static SimpleListFragment newInstance(Bundle param2) {
        SimpleListFragment fragment = new SimpleListFragment();
        fragment.setArguments(param2);
        return fragment;
    }

    @Override
    public LibraryActionListener createItemSource() {
        return adapter5;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        viewModel = new ViewModelProvider(this).get(ArtistsLoader.class);
        // When isInProgress is true, for example after a rotation during a load, the state is left
        // untouched.
        if (!viewModel.isInProgress()) {
            ListArgs args = viewModel.getState();
            args.setViewMode(getViewMode());
            viewModel.setState(args);
        }
        viewModel.getResult().observe(getViewLifecycleOwner(), this::showItems);
    }

    private void showItems(List result) {
        if (result == null) {
            return;
        }
        getAdapter().setItems(result);
    }

    /**
     * A chosen view mode goes to setViewMode, which sets the state's view mode and reloads.
     */
    @Override
    public void onViewModeSelected(int viewMode) {
        viewModel.setViewMode(viewMode);
    }

    @Override
    public void onQueryChanged(String query) {
        viewModel.setFilter(query);
    }
}
