/*
 * Lists PVR channels for the TV or radio side chosen by a PvrFilter argument, backed by a
 * PvrChannelsLoader view model. When no load is running, a new view writes the view mode, the
 * filter type and a starting channel group into the loader state. Loader results fill the adapter.
 * Tapping a group entry asks the loader to select it, and view mode and search text are passed on
 * to it.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import ch.lorrolio.xbmc.persistence.db.DB;

import app.media.PvrFilter;

import app.actions.FragmentContextMenuHost;
import app.actions.LibraryActionListener;
import app.download.BaseItem;
import app.download.ExpandableItem;
import app.download.ItemHolder;
import app.library.PvrChannelsLoader;
import app.model.Slot;
import app.ui3.BaseRecyclerFragment;

import java.util.List;

public class PvrFragment extends BaseRecyclerFragment<BaseItem>
                implements BaseRecyclerFragment.ViewModeSwitchable, BaseRecyclerFragment.Searchable {

    private PvrChannelsLoader viewModel = null;
    private PvrFilter filter = null;

    /**
     * onFolderClicked selects a channel group. showMore clears the group, pushing new state only if a
     * group was set.
     */
    private final LibraryActionListener controller = new FragmentContextMenuHost(this, this) {
        @Override
        public void onFolderClicked(ItemHolder item) {
            getViewModel(PvrFragment.this).selectGroupAsync(item);
        }

        @Override
        public void showMore(ExpandableItem folderItem) {
            final PvrChannelsLoader.PvrChannelsState state =
                    (PvrChannelsLoader.PvrChannelsState) getViewModel(PvrFragment.this).getState();
            if(state.getGroup() != null) {
                state.setGroup(null);
                getViewModel(PvrFragment.this).setState(state);
            }
        }
    };

    /**
     * Lets the anonymous listener reach the view model, which stays null until onViewCreated.
     */
    static PvrChannelsLoader getViewModel(PvrFragment fragment) {
        return fragment.viewModel;
    }

    /**
     * A null result leaves the current items shown.
     */
    private void updateList(List<BaseItem> result) {
        if(result != null) {
            getAdapter().setItems(result);
        }
    }

    public static PvrFragment newInstance(Bundle arguments) {
        PvrFragment instance = new PvrFragment();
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
        viewModel = new ViewModelProvider(this).get(PvrChannelsLoader.class);

        if(!viewModel.isInProgress()) {
            final PvrChannelsLoader.PvrChannelsState state =
                    (PvrChannelsLoader.PvrChannelsState) viewModel.getState();
            state.setViewMode(getViewMode());
            state.setType(getFilter());

            // Groups come from the local database. The one whose number equals the loader's active
            // group index is chosen, otherwise the first: numbers 3, 7, 9 with index 7 pick 7, and
            // with index 5 pick 3. With no groups the state keeps the group it had.
            final List<Slot> groups = DB.getChannelGroupDao().getGroups(getFilter().isRadio() ? "radio" : "tv");
            if(groups != null && groups.size() > 0) {
                final int activeChannelIndex = viewModel.getActiveGroupIndex();
                Slot active = groups.get(0);
                for(Slot group: groups) {
                    if(group.getNumber() == activeChannelIndex) {
                        active = group;
                        break;
                    }
                }
                state.setGroup(new ItemHolder(active));
            }

            viewModel.setState(state);
        }

        viewModel.getResult().observe(getViewLifecycleOwner(), this::updateList);
    }

    /**
     * Read once from the "pvr_filter" argument and cached; a missing value or bundle gives new
     * PvrFilter(0).
     */
    public PvrFilter getFilter() {
        if(filter == null) {
            if(getArguments() != null) {
                filter = (PvrFilter) getArguments().getSerializable("pvr_filter");
                if(filter == null) {
                    filter = new PvrFilter(0);
                }
            } else {
                filter = new PvrFilter(0);
            }
        }
        return filter;
    }

    @Override
    public void onQueryChanged(String query) {
        viewModel.setFilter(query);
    }

}
