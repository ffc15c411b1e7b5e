/*
 * Shows a movie list from a MoviesFragment view model, with swipe-to-refresh, a sort menu and
 * search. onViewCreated seeds the view model's arguments with the view mode and a MovieFilter read
 * from the fragment arguments, then observes the results. Each result stops the refresh indicator
 * and replaces the adapter's items. Opening a movie passes along the ids of all movies in the
 * current result.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import ch.lorrolio.xbmcremotebeta.R;

import java.util.ArrayList;
import java.util.List;

import app.actions.FragmentContextMenuHost;
import app.actions.LibraryActionListener;
import app.download.BaseItem;
import app.download.MovieItem;
import app.library.MoviesFragment;
import app.library.MoviesFragment.MoviesArgs;
import app.media.MovieFilter;
import app.ui3.BaseRecyclerFragment;

public class MovieListFragment2 extends BaseRecyclerFragment<BaseItem>
        implements BaseRecyclerFragment.ViewModeSwitchable, BaseRecyclerFragment.Searchable, BaseRecyclerFragment.Refreshable {

    private MoviesFragment viewModel = null;
    /**
     * Read lazily from the movie_filter argument by getMovieFilter and then cached.
     */
    private MovieFilter movieFilter = null;

    private final LibraryActionListener actions = new FragmentContextMenuHost(this, this) {
        @Override
        public void openMovie(Context context, MovieItem movie) {
            // Collects the ids of MovieItem entries only, in list order. Other item types
            // are skipped, so this list can be shorter than the result. It is empty while no
            // result exists yet.
            ArrayList<Integer> movieIds = new ArrayList<>();
            List<BaseItem> items = viewModel.getResult().getValue();
            if (items != null) {
                for (BaseItem item : items) {
                    if (item instanceof MovieItem) {
                        movieIds.add(((MovieItem) item).getMovieId());
                    }
                }
            }
            openMovieList(context, movie, movieIds);
        }
    };

    private void showItems(List<BaseItem> items) {
        // The refresh indicator is stopped even when the result is null.
        stopRefreshing();
        if (items != null) {
            getAdapter().setItems(items);
        }
    }

    public static MovieListFragment2 newInstance(Bundle arguments) {
        MovieListFragment2 frag = new MovieListFragment2();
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
    public int getLayoutResId() {
        return R.layout.fragment_recycler_swipe_refresh;
    }

    @Override
    public LibraryActionListener createItemSource() {
        return actions;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The sort entries are added here; a selected entry is consumed in onOptionsItemSelected,
        // which reloads the list.
        MovieMenuHelper.addSortOrderMenu(getContext(), menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (MovieMenuHelper.handleSortMenuItem(item)) {
            // A handled sort item triggers a reload and ends the dispatch by returning true.
            viewModel.invalidateLibrary();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewModel = new ViewModelProvider(this).get(MoviesFragment.class);

        // The arguments are seeded only when no load is running, so an ongoing load keeps its
        // source.
        if (!viewModel.isInProgress()) {
            MoviesArgs args = (MoviesArgs) viewModel.getState();
            args.setViewMode(getViewMode());
            args.setSource(getMovieFilter());
            viewModel.setState(args);
        }

        viewModel.getResult().observe(getViewLifecycleOwner(), this::showItems);
        viewModel.observeMovies(this);
    }

    /**
     * Reloads through invalidateLibrary, while the swipe gesture goes through refreshLibrary in
     * onRefresh.
     */
    public void reloadContent(boolean forceRefresh) {
        viewModel.invalidateLibrary();
    }

    @Override
    public void onRefresh() {
        viewModel.refreshLibrary();
    }

    public MovieFilter getMovieFilter() {
        if (movieFilter == null) {
            // When there is no movie_filter argument, a MovieFilter built with -1 is used.
            if (getArguments() != null && getArguments().containsKey("movie_filter")) {
                movieFilter = (MovieFilter) getArguments().getSerializable("movie_filter");
            } else {
                movieFilter = new MovieFilter(-1);
            }
        }
        return movieFilter;
    }

    @Override
    public void onQueryChanged(String query) {
        viewModel.setFilter(query);
    }

}
