/*
 * Shows the player's current queue as a reorderable, searchable list. A PlaylistItemsLoader view
 * model, created in onViewCreated, holds the playlist id and the filter and publishes the items
 * the adapter displays. It is reloaded when a PlayQueueChangedEvent arrives and given each player
 * state update. Dragging a row also asks the connection to swap the items in that playlist, using
 * a background executor.
 */
package app.ui3;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import ch.lorrolio.xbmc.client.Playlist;
import ch.lorrolio.xbmc.events.Events;
import de.greenrobot.event.EventBus;

import java.util.List;

import app.actions.FragmentContextMenuHost;
import app.actions.LibraryActionListener;
import app.download.BaseItem;
import app.download.LibraryEntry;
import app.library.PlaylistItemsLoader;
import app.util.ExecutorUtils;
import app.util.LibrarySearch;

import app.media.MediaItem;
import app.context.AppContextProvider;
import kodi.control.ConnectionHub;

/**
 * This fragment displays all current items in the play queue. This list can be re-ordered and is reloaded
 * when the play queue changes.
 */
public class PlayQueueFragment2 extends BaseRecyclerFragment<BaseItem> implements BaseRecyclerFragment.Reorderable, BaseRecyclerFragment.Searchable, BaseRecyclerFragment.NoScrollbar {


    /**
     * Stays null until onViewCreated; every listHandler method dereferences it, so none of them
     * may run before the view is created.
     */
    private PlaylistItemsLoader viewModel = null;

    /**
     * Search, filter and refresh requests from the shared context-menu host are routed to the
     * loader, and an empty query opens the cached items through ConnectionHub.
     */
    private final LibraryActionListener listHandler = new FragmentContextMenuHost(this, this) {
        @Override
        public String getCurrentFilter() {
            return viewModel.getState().getQuery();
        }

        @Override
        public void onEmptyQuery(String s) {
            ConnectionHub.getInstance().open(s, viewModel.getCachedItems());
        }

        @Override
        public void refresh() {
            viewModel.invalidateLibrary();
        }

        @Override
        public void onSearchText(String s) {
            LibrarySearch search = new LibrarySearch();
            search.search(s, viewModel.getCachedItems());
        }

    };

    // playlist id: 1 while video is active, else 0
    private int getPlayerType() {
        if (AppContextProvider.getPlayer() != null && AppContextProvider.getPlayer().isVideoActive()) {
            return 1;
        }
        return 0;

    }


    private void swapQueueItems(final String itemPath, final int from, final int to) {

        // Adapter positions are passed one lower, so moving row 3 to row 5 sends 2 and 4.
        Playlist.SwapItems(AppContextProvider.getConnection(), viewModel.getState().getPlaylistId(), itemPath, from - 1, to - 1);


    }

    private void updateAdapterItems(List items) {
        if (items != null) {
            getAdapter().setItems(items);
        }
    }

    private void applyPlaybackState(MediaItem playerState) {
        viewModel.setPlaylist(playerState);
    }

    @Override
    public boolean shouldRegisterEventBus() {
        return true;
    }

    @Override
    public LibraryActionListener createItemSource() {
        return listHandler;
    }

    /**
     * Called by EventBus on the main thread, because shouldRegisterEventBus returns true.
     */
    public void onEventMainThread(Events.PlayQueueChangedEvent event) {

        viewModel.invalidateLibrary();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewModelProvider provider = new ViewModelProvider(this);
        viewModel = provider.get(PlaylistItemsLoader.class);
        // The initial state is set only while no load is running, so a loader kept across a
        // configuration change keeps its playlist id.
        if (!viewModel.isInProgress()) {
            PlaylistItemsLoader.PlaylistItemsState state = viewModel.getState();
            state.setPlaylistId(getPlayerType());
            viewModel.setState(state);
        }
        viewModel.getResult().observe(getViewLifecycleOwner(), this::updateAdapterItems);
        // Player state is observed only if a player exists when the view is created; each update
        // is passed to setPlaylist.
        if (AppContextProvider.getPlayer() != null)
            AppContextProvider.getPlayer().getState().observe(getViewLifecycleOwner(), this::applyPlaybackState);

    }


    @Override
    public boolean isSearchEnabled() {
        return true;
    }

    @Override
    public boolean onMove(final int from, final int to) {
        // The rows swap in the list first, as in any reorderable list.
        super.onMove(from, to);
        BaseItem baseItem = getAdapter().getItemAt(to);
        // Rows that are not library entries are moved in the list only, with no swap sent.
        if (!(baseItem instanceof LibraryEntry)) {
            return true;
        }
        final LibraryEntry libItem = (LibraryEntry) baseItem;
        final String filePath = libItem.getItem().getFile();


        // The swap goes through ExecutorUtils rather than the calling thread, so onMove returns at
        // once.
        ExecutorUtils.execute(() -> swapQueueItems(filePath, from, to));
        return true;
    }

    @Override
    public void onQueryChanged(String newText) {

        viewModel.setFilter(newText);
        // Every query change also posts ShowPlayQueueEvent on the default EventBus.
        EventBus.getDefault().post(new Events.ShowPlayQueueEvent());

    }
}
