/*
 * Lists songs matching a filter passed in the arguments, using a fragment-scoped
 * SongFilterFragment view model. The view model's state holds the filter type and the current
 * search name. The state is seeded with the argument filter only when no load is running, and each
 * non-null result fills the adapter. Play, enqueue and playlist searches all build a SearchFilter
 * from that state, and back clears an active search before leaving the screen.
 */
package app.ui3;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import ch.lorrolio.xbmcremotebeta.R;

import app.download.BaseItem;
import app.download.PlaylistItem;
import app.library.SongFilterFragment;
import app.actions.FragmentContextMenuHost;
import app.actions.LibraryActionListener;
import app.media.SearchFilter;
import kodi.control.CallbackTask;
import kodi.control.ConnectionHub;

import java.util.List;

public class SongListFragment extends BaseRecyclerFragment<BaseItem> implements BaseRecyclerFragment.Searchable, BaseRecyclerFragment.BackPressHandler {
    private SongFilterFragment viewModel = null;


    private void setItems(List data) {
        if (data != null)
            getAdapter().setItems(data);
    }

    public static SongListFragment newInstance(Bundle args) {
        SongListFragment f = new SongListFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public LibraryActionListener createItemSource() {
        return listHelper;
    }

    /**
     * Context-menu host whose overrides work from the filter state instead of the tapped entry.
     */
    private final LibraryActionListener listHelper = new FragmentContextMenuHost(this, this) {
        @Override
        public void enqueue(Context context, PlaylistItem playlistItem) {
            // Enqueueing a playlist entry takes the whole filtered song list, not the single entry.
            playAll();
        }

        @Override
        public String getCurrentFilter() {
            // Returns an empty filter until the view model and its state exist.
            if (viewModel == null || viewModel.getState() == null) {
                return "";
            }
            return viewModel.getState().getName();
        }

        @Override
        public void searchPlaylists(String text, PlaylistItem playlistItem) {
            if (viewModel == null)
                return;
            SearchFilter searchFilter = SearchFilter.create();
            // The search combines the state's filter type and name with the typed text.
            searchFilter.type = viewModel.getState().getFilter();

            ConnectionHub.getInstance().searchSongs(searchFilter, viewModel.getState().getName(), text);
        }
    };

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_enqueue) {
            playAll();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = new ViewModelProvider(this).get(SongFilterFragment.class);
        // Seeding is skipped while a load runs, so a retained view model keeps its current state.
        if (!viewModel.isInProgress()) {
            SongFilterFragment.SongFilterArgs initialArgs = viewModel.getState();
            initialArgs.setFilter(getSongFilter());
            viewModel.setState(initialArgs);
        }
        viewModel.getResult().observe(getViewLifecycleOwner(), this::setItems);
    }

    public String getSongFilter() {
        // Null when the fragment was created without arguments or without the filter key.
        return getArguments() != null ? getArguments().getString("SONG_FILTER_KEY") : null;
    }

    @Override
    public void onQueryChanged(String query) {
        viewModel.setFilter(query);
    }

    /**
     * Plays the songs matching the current filter type and name; does nothing before the view
     * model exists.
     */
    public void enqueueAll() {
        if (viewModel == null)
            return;

        SearchFilter searchFilter = SearchFilter.create();
        searchFilter.type = viewModel.getState().getFilter();
        MenuActions.playWithSearchFilter(searchFilter, viewModel.getState().getName());
    }

    public void playAll() {
        if (viewModel == null)
            return;
        SearchFilter searchFilter = SearchFilter.create();
        searchFilter.type = viewModel.getState().getFilter();

        // Uses the same filter as enqueueAll, but hands it to searchFilterThen.
        MenuActions.searchFilterThen(searchFilter, viewModel.getState().getName(), new CallbackTask());
    }

    @Override
    public boolean onBackPressed() {
        if (viewModel == null) {
            return false;
        }
        // With no search name set, back goes to the host; otherwise it clears the search and is
        // consumed.
        if (viewModel.getState() == null || TextUtils.isEmpty(viewModel.getState().getName())) {
            return false;
        }

        clearSearch();
        return true;
    }
}
