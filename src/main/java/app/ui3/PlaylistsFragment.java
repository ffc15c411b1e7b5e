/*
 * Lists playlists in a searchable, refreshable list whose layout mode can be switched. A
 * PlaylistsViewModel, created in onViewCreated and seeded with the current view mode, publishes
 * the entries that updateItems hands to the adapter. Search text, refresh and mode changes are all
 * forwarded to it.
 */
package app.ui3;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import ch.lorrolio.xbmcremotebeta.R;

import java.util.List;

import app.actions.FragmentContextMenuHost;
import app.actions.LibraryActionListener;
import app.download.BaseItem;
import app.library.ListArgs;
import app.library.PlaylistsViewModel;

public class PlaylistsFragment extends BaseRecyclerFragment<BaseItem> implements BaseRecyclerFragment.ViewModeSwitchable, BaseRecyclerFragment.Searchable, BaseRecyclerFragment.Refreshable {


    /**
     * Stays null until onViewCreated; listHandler's getCurrentFilter reads it.
     */
    private PlaylistsViewModel viewModel = null;

    private final LibraryActionListener listHandler = new FragmentContextMenuHost(this, this) {

        @Override
        public String getCurrentFilter() {
            return viewModel.getState().getQuery();
        }
    };

    public static PlaylistsFragment newInstance(Bundle args) {
        PlaylistsFragment fragment = new PlaylistsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void updateItems(List entries) {
        // The refresh indicator is stopped even for a null result, which leaves the list
        // unchanged.
        stopRefreshing();
        if (entries != null) {
            getAdapter().setItems(entries);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_recycler_swipe_refresh;
    }

    @Override
    public LibraryActionListener createItemSource() {
        return listHandler;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewModelProvider provider = new ViewModelProvider(this);
        viewModel = provider.get(PlaylistsViewModel.class);
        // The view mode is written into the state only while no load is running, so a retained
        // view model keeps its own state.
        if (!viewModel.isInProgress()) {
            ListArgs args = viewModel.getState();
            args.setViewMode(getViewMode());
            viewModel.setState(args);
        }
        viewModel.getResult().observe(getViewLifecycleOwner(), this::updateItems);

    }


    @Override
    public void onRefresh() {

        viewModel.onRefresh();
    }


    @Override
    public void onQueryChanged(String newText) {

        viewModel.setFilter(newText);
    }

    /**
     * The chosen mode goes to setViewMode, which sets the state's view mode and reloads.
     */
    @Override
    public void onViewModeSelected(final int viewMode) {
        viewModel.setViewMode(viewMode);

    }
}
