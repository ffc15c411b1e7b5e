/*
 * Lists TV shows through a TvShowsFragment view model scoped to this fragment. Unless a load is
 * already running, onViewCreated hands it the current view mode and the ListFilter stored under
 * movie_filter, then observes the results. View-mode changes, queries and refreshes are passed on
 * to the same view model, whose results come back through showItems.
 */
package fragments;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import ch.lorrolio.xbmcremotebeta.R;

import java.util.List;

import app.actions.FragmentContextMenuHost;
import app.actions.LibraryActionListener;
import app.download.BaseItem;
import app.library.TvShowsFragment;
import app.library.TvShowsFragment.TvShowsArgs;
import app.media.ListFilter;
import app.ui3.BaseRecyclerFragment;

/**
 * The TV shows of one ListFilter (all, or the recently updated), with swipe-to-refresh, like the
 * movie lists.
 */
public class TvShowListFragment extends BaseRecyclerFragment<BaseItem>
        implements BaseRecyclerFragment.ViewModeSwitchable, BaseRecyclerFragment.Searchable, BaseRecyclerFragment.Refreshable {

    private TvShowsFragment viewModel = null;

    private final LibraryActionListener actions = new FragmentContextMenuHost(this, this);

    private void showItems(List<BaseItem> items) {
        // The refresh spinner stops for every result, a null one too, and a null result leaves the
        // items unchanged.
        stopRefreshing();
        if (items != null) {
            getAdapter().setItems(items);
        }
    }

    public static TvShowListFragment newInstance(Bundle arguments) {
        TvShowListFragment fragment = new TvShowListFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onViewModeSelected(int mode) {
        // Reads the mode through getViewMode() instead of the parameter.
        viewModel.setViewMode(getViewMode());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_recycler_swipe_refresh;
    }

    @Override
    public LibraryActionListener createItemSource() {
        return actions;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = new ViewModelProvider(this).get(TvShowsFragment.class);
        // A running load keeps its state, as after a rotation.
        if (!viewModel.isInProgress()) {
            TvShowsArgs args = (TvShowsArgs) viewModel.getState();
            args.setViewMode(getViewMode());
            // The argument must be a ListFilter, or the cast throws.
            args.setSource((ListFilter) requireArguments().getSerializable("movie_filter"));
            viewModel.setState(args);
        }
        viewModel.getResult().observe(getViewLifecycleOwner(), this::showItems);
    }

    @Override
    public void onRefresh() {
        viewModel.refreshTvShows();
    }

    @Override
    public void onQueryChanged(String query) {
        viewModel.setFilter(query);
    }
}
