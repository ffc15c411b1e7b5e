/*
 * Shows the music dashboard built by MusicDashboardViewModel and replaces the adapter's items with
 * each list it publishes. Search text, typed or submitted, goes straight to setFilter, and a
 * SearchBoxMusic box is given this fragment so it can show a count. Pull-to-refresh and
 * MusicImportCompleteEvent call setRefreshing(true). The context-menu refresh instead clears the
 * shared cache's library flag and calls setRefreshing(false), and a local import only invalidates.
 * Show-more on a section header calls the matching toggle on the view model, and loadMore asks the
 * default activity handler to repopulate the database.
 */
package app.dashboard;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import ch.lorrolio.xbmc.events.Events;
import ch.lorrolio.xbmc.widgets.SearchBox;
import ch.lorrolio.xbmc.widgets.SearchBoxMusic;
import ch.lorrolio.xbmcremotebeta.R;

import java.util.List;

import app.ui3.BaseRecyclerFragment;

import app.download.BaseItem;
import app.download.ExpandableItem;

import app.actions.FragmentContextMenuHost;
import app.actions.LibraryActionListener;

import app.util.ViewUtils;
import app.util.Settings2;

import app.handlers.ActivityHandler;

import app.service.ServiceLocator;

public class MusicDashboardFragment extends SearchBoxFragment<BaseItem> implements BaseRecyclerFragment.Refreshable {
    /**
     * Set in onViewCreated; the callbacks and event handlers use it, so none of them may run
     * before the view exists.
     */
    private MusicDashboardViewModel viewModel = null;

    /**
     * Clears LibraryCache's library flag so the next library load rereads the database, then calls
     * setRefreshing(false), whereas onRefresh passes true.
     */
    private final LibraryActionListener callbacks = new FragmentContextMenuHost(this, this) {
        @Override
        public void refresh() {
            LibraryCache.getInstance().invalidateLibrary();

            viewModel.setRefreshing(false);
        }

        @Override
        public void showMore(ExpandableItem expandableItem) {
            // Any section other than these five is ignored.
            if (expandableItem.getSection() == ExpandableItem.HomeSection.RECENTLY_ADDED_ALBUMS) {
                viewModel.toggleNewAlbums();
            } else if (expandableItem.getSection() == ExpandableItem.HomeSection.RECENTLY_PLAYED_ALBUMS) {
                viewModel.toggleRecentlyPlayed();
            } else if (expandableItem.getSection() == ExpandableItem.HomeSection.LOVED_ALBUMS) {
                viewModel.toggleLovedAlbums();
            } else if (expandableItem.getSection() == ExpandableItem.HomeSection.RANDOM_ALBUMS) {
                viewModel.toggleRandomAlbums();
            } else if (expandableItem.getSection() == ExpandableItem.HomeSection.DISCOVER_ALBUMS) {
                viewModel.toggleDiscoverAlbums();
            }
        }

        @Override
        public void loadMore() {
            // Requires a handler registered under "DEFAULT", since the result is cast and used
            // without a check.
            ActivityHandler ah = (ActivityHandler) ServiceLocator.activityHandlers().get("DEFAULT");
            ah.populateDatabase(true);
        }
    };

    @Override
    public LibraryActionListener createItemSource() {
        return callbacks;
    }

    @Override
    public int getLayoutResId() {
        return Settings2.useCardLayout(getContext()) ? R.layout.fragment_dashboard_music_cards : R.layout.fragment_dashboard_music;
    }

    @Override
    public int getSpanCount() {
        return Settings2.useCardLayout(getContext()) ? (ViewUtils.isPortrait(getResources()) ? 4 : 5) : 3;
    }

    /**
     * The spinner stops for every result, but a null list leaves the current items in place.
     */
    private void showItems(List items) {
        stopRefreshing();
        if (items != null) {
            getAdapter().setItems(items);
        }
    }

    private void updateSearchCount() {
        SearchBox searchBox = getSearchBox();
        // Only the music variant of the search box shows a count; any other search box is skipped.
        if (searchBox instanceof SearchBoxMusic) {
            ((SearchBoxMusic) searchBox).setCount(this);
        }
    }

    public void onEventMainThread(Events.MusicImportCompleteEvent event) {
        // A finished host import goes through onRefresh, that is setRefreshing(true), while a
        // local import below only calls invalidateLibrary.
        onRefresh();
    }

    public void onEventMainThread(Events.LocalMusicImportCompleteEvent event) {
        viewModel.invalidateLibrary();
    }

    @Override
    public String getSearchHint() {
        return getString(R.string.dashboard_search_music);
    }

    @Override
    public boolean shouldRegisterEventBus() {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.viewModel = new ViewModelProvider(this).get(MusicDashboardViewModel.class);

        viewModel.getResult().observe(getViewLifecycleOwner(), this::showItems);
        // When no build is running, the count is refreshed and invalidateLibrary is called; a
        // build already in progress is left to deliver its result to the new observer.
        if (!viewModel.isInProgress()) {
            updateSearchCount();
            viewModel.invalidateLibrary();
        }
    }

    @Override
    public void onSearchTextChanged(String filter) { // search box has changed
        // Each keystroke sets the filter immediately, which is the same call as submitting.
        viewModel.setFilter(filter);
    }

    @Override
    public void onSearchSubmitted(String filter) { // search box enter key pressed
        viewModel.setFilter(filter);
    }

    @Override
    public void onRefresh() {
        viewModel.setRefreshing(true);
    }
}
