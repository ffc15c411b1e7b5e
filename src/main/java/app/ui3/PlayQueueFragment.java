/*
 * Reorderable, searchable list driven by an ArtistAlbumsFragment view model taken from
 * ViewModelProvider. onViewCreated fetches the model, pushes the current view mode into its state
 * unless a load is running, copies results into the adapter and selects whatever item the playback
 * service reports. The anonymous FragmentContextMenuHost reads its filter from the state's name
 * and refreshes through the model. Dragging a row looks up the nodes at both positions and runs a
 * ConnectionHub task that reloads the model.
 */
package app.ui3;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import app.actions.FragmentContextMenuHost;
import app.actions.LibraryActionListener;
import app.download.BaseItem;
import de.greenrobot.event.EventBus;
import app.library.ArtistAlbumsFragment;
import app.media.MediaItem;
import app.model.Node;
import app.context.AppContextProvider;

import ch.lorrolio.xbmc.events.Events;
import ch.lorrolio.xbmc.persistence.db.DB;

import java.util.List;

import kodi.control.CallbackTask;
import kodi.control.ConnectionHub;

public class PlayQueueFragment extends BaseRecyclerFragment<BaseItem> implements BaseRecyclerFragment.Reorderable, BaseRecyclerFragment.Searchable, BaseRecyclerFragment.NoScrollbar {

    /**
     * Null until onViewCreated; the listener methods, applyEvent and onMove dereference it, so
     * they can only run once the view exists.
     */
    private ArtistAlbumsFragment viewModel = null;
    private final LibraryActionListener adapter3 = new FragmentContextMenuHost(this, this) {
        @Nullable
        @Override
        public String getCurrentFilter() {
            return ((ArtistAlbumsFragment.ArtistAlbumsArgs)viewModel.getState()).getName();
        }

        @Override
        public void refresh() {
            viewModel.invalidateLibrary();
        }
    };

    public static PlayQueueFragment newInstance() {
        return new PlayQueueFragment();
    }

    @Override
    public LibraryActionListener createItemSource() {
        return adapter3;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        viewModel = new ViewModelProvider(this).get(ArtistAlbumsFragment.class);
        if (!viewModel.isInProgress()) {
            // The state object is changed in place and, unlike in SimpleListFragment, is not
            // passed back through setState.
            ArtistAlbumsFragment.ArtistAlbumsArgs state = (ArtistAlbumsFragment.ArtistAlbumsArgs) viewModel.getState();
            state.setViewMode(getViewMode());
        }
        viewModel.getResult().observe(getViewLifecycleOwner(), this::showItems);
        viewModel.observeEntities(this);
        // The item now playing is selected in the list. The observer is tied to the view
        // lifecycle, and there is none while the player service is not running.
        if (AppContextProvider.getPlaybackService() != null)
            AppContextProvider.getPlaybackService().getState().observe(getViewLifecycleOwner(), this::applyEvent);
    }

    private void applyEvent(MediaItem playQueueEntity) {
        viewModel.selectEntity(playQueueEntity);
    }

    private void showItems(List result) {
        if (result == null) {
            return;
        }
        getAdapter().setItems((List<BaseItem>)result);
    }

    @Override
    public boolean isSearchEnabled() {
        return true;
    }

    @Override
    public boolean onMove(int fromPosition, int toPosition) {
        // The rows swap in the list first, as in any reorderable list.
        super.onMove(fromPosition, toPosition);
        // Positions are shifted down by one before the lookup; for example, dragging row 3 to row
        // 5 looks up nodes 2 and 4.
        Node fromNode = DB.getNodeDao().getNode(fromPosition - 1);
        Node toNode = DB.getNodeDao().getNode(toPosition - 1);
        // The owner ids of both nodes go to the hub with the task, whose run reloads the model so
        // the adapter is refilled from its result.
        ConnectionHub.getInstance().execute(new CallbackTask() {
            @Override
            public void run() {
                viewModel.invalidateLibrary();
            }
        }, fromNode.getOwnerId(), toNode.getOwnerId());
        return true;
    }

    @Override
    public void onQueryChanged(String query) {
        viewModel.setFilter(query);
        // Besides the filter, every query change also posts a ShowPlayQueueEvent on the default
        // EventBus.
        EventBus.getDefault().post(new Events.ShowPlayQueueEvent());
    }
}
