/*
 * Video dashboard screen: a search-box fragment whose grid shows the result list of a
 * DashboardProvider view model. After the base setup has wired the search box, it gets the
 * fragment-scoped view model and observes its results into the adapter. It then updates the count
 * in a SearchBoxVideo and calls observeData. Custom action callbacks hide the keyboard and pass
 * the sibling seasons or movies of the current result when opening one. They also reload on
 * refresh and expand or collapse the recently added movie and TV show sections. Search typing and
 * submit both set the view model's filter.
 */
package app.dashboard;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import ch.lorrolio.xbmc.widgets.SearchBox;
import ch.lorrolio.xbmc.widgets.SearchBoxVideo;
import ch.lorrolio.xbmcremotebeta.R;

import java.util.ArrayList;
import java.util.List;

import app.ui3.BaseRecyclerFragment;

import app.download.BaseItem;
import app.download.ExpandableItem;
import app.download.MovieItem;
import app.download.SeasonItem2;

import app.actions.FragmentContextMenuHost;
import app.actions.LibraryActionListener;

import app.util.Settings2;
import app.util.ViewUtils;

public class VideoDashboardFragment extends SearchBoxFragment<BaseItem>
        implements BaseRecyclerFragment.Refreshable {
    /**
     * Null until onViewCreated, so the callbacks below, which read it through getViewModel, must
     * only run after the view exists.
     */
    private DashboardProvider viewModel = null;
    /**
     * Anonymous subclass of FragmentContextMenuHost built as a field initializer, with this
     * fragment passed as both arguments.
     */
    private final LibraryActionListener callbacks = new FragmentContextMenuHost(this, this) {

        @Override
        public void openTvShow(Context ctx, SeasonItem2 season) {
            VideoDashboardFragment.this.hideKeyboard();

            ArrayList<Integer> watchCounts = new ArrayList<>();

            // Collect the watched count of each listed season
            List<BaseItem> items = (List) getViewModel(VideoDashboardFragment.this).getResult().getValue();
            if (items != null) {
                for (BaseItem i : items) {
                    if (i instanceof SeasonItem2) {
                        watchCounts.add(((SeasonItem2) i).getWatchedCount());
                    }
                }
            }
            openTvShowList(ctx, season, watchCounts);
        }

        @Override
        public void openMovie(Context ctx, MovieItem movie) {
            VideoDashboardFragment.this.hideKeyboard();

            // As with seasons, these are the ids of every listed movie in list order, and
            // the list is empty before the first result.
            ArrayList<Integer> movieIds = new ArrayList<>();
            List<BaseItem> items = (List) getViewModel(VideoDashboardFragment.this).getResult().getValue();

            // Collect the id of each listed movie
            if (items != null) {
                for (BaseItem i : items) {
                    if (i instanceof MovieItem) {
                        movieIds.add(((MovieItem) i).getMovieId());
                    }
                }
            }

            // Open the movie list
            openMovieList(ctx, movie, movieIds);
        }


        @Override
        public void refresh() {
            // Same as pull-to-refresh: reload(true).
            getViewModel(VideoDashboardFragment.this).reload(true);
        }

        @Override
        public void showMore(final ExpandableItem section) {
            // Only the recently added movies and TV shows sections toggle; any other section is
            // ignored.
            if (section.getSection() == ExpandableItem.HomeSection.RECENTLY_ADDED_MOVIES) {
                getViewModel(VideoDashboardFragment.this).toggleMovies();
            } else if (section.getSection() == ExpandableItem.HomeSection.RECENTLY_ADDED_TVSHOWS) {
                getViewModel(VideoDashboardFragment.this).toggleTvShows();
            }
        }
    };

    private void showItems(List items) {
        // The refresh indicator always stops, but a null result leaves the adapter's current items
        // in place.
        stopRefreshing();
        if (items != null)
            getAdapter().setItems(items);
    }

    private void updateVideoCount() {
        SearchBox searchBox = getSearchBox();
        // The count is set only when the layout's box is the video variant, which also rules out a
        // null box.
        if (searchBox instanceof SearchBoxVideo)
            ((SearchBoxVideo) searchBox).setCount(this);
    }

    /**
     * Returns the fragment's current view model, which is null before onViewCreated.
     */
    static DashboardProvider getViewModel(
            VideoDashboardFragment videoDashboardFragment) {
        return videoDashboardFragment.viewModel;
    }

    @Override
    public int getLayoutResId() { return Settings2.isTabletDevice(getContext()) ? R.layout.fragment_dashboard_video_cards : R.layout.fragment_dashboard_video; }

    @Override
    public LibraryActionListener createItemSource() {
        return callbacks;
    }

    @Override
    public int getSpanCount() {
        // Tablets get 4 columns in portrait and 5 in landscape; phones get 3.
        if (Settings2.isTabletDevice(getContext()))
            return ViewUtils.isPortrait(getResources()) ? 4 : 5;

        return 3;
    }

    @Override
    public void onViewCreated(View root, Bundle b) {
        super.onViewCreated(root, b);

        // Runs after super.onViewCreated, so the search box already exists when updateVideoCount
        // reads it.
        viewModel = new ViewModelProvider(this).get(DashboardProvider.class);
        viewModel.getResult().observe(getViewLifecycleOwner(), this::showItems);

        // Update the video count showing at end of search box
        updateVideoCount();
        viewModel.observeData(this);
    }

    @Override
    public void onRefresh() {
        // Reloads with true, the same call the refresh callback makes.
        viewModel.reload(true);
    }

    @Override
    public String getSearchHint() {
        return getString(R.string.dashboard_search_hint_video);
    }

    @Override
    public void onSearchTextChanged(final String text) {
        // Update search filter
        viewModel.setFilter(text);
    }

    @Override
    public void onSearchSubmitted(String text) {
        // Update search filter
        viewModel.setFilter(text);
    }
}
