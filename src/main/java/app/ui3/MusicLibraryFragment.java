/*
 * Browses music directories on the remote player as a stack of path entries held in a
 * fragment-scoped view model. Opening a directory item pushes an entry, while other items are
 * played through the executor; back pops the stack and reloads. Each result updates the adapter
 * and redraws the options menu, whose sort, play and queue entries depend on the entry on top of
 * the stack. Play, queue and the add action all build their selection from that top entry, so the
 * stack must be seeded before they run.
 */
package app.ui3;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import ch.lorrolio.xbmc.client.model.LibraryItem;
import ch.lorrolio.xbmc.client.youtube.YoutubeAddonHelper;
import ch.lorrolio.xbmcremotebeta.R;

import app.download.BaseItem;
import app.download.ItemSection;
import app.library.FileListFragment;
import app.library.FilesLoader;
import app.model.Song2;
import app.actions.FragmentContextMenuHost;
import app.actions.LibraryActionListener;
import app.ui.KodiPlaybackHelper;
import app.ui.SortMenu;
import app.util.ExecutorUtils;
import app.util.ViewUtils;
import app.service.ServiceLocator;
import kodi.control.CallbackTask;
import kodi.control.ConnectionHub;
import rpc.KodiRpcClient;

import java.util.List;

public class MusicLibraryFragment extends BaseRecyclerFragment<BaseItem> implements BaseRecyclerFragment.ViewModeSwitchable, BaseRecyclerFragment.Searchable, BaseRecyclerFragment.BackPressHandler {
    private FileListFragment viewModel = null;


    /**
     * The menu is redrawn even for null results, so play and queue visibility keeps following the
     * current top entry.
     */
    private void setItems(List data) {
        if (data != null)
            getAdapter().setItems(data);
        invalidateMenu();
    }

    private void onFabClick(View v) {
        playSelection();
    }

    /**
     * Embeds the top entry's path in a window-activation command; the menu handler runs it through
     * ExecutorUtils rather than on the UI thread.
     */
    private void showOnKodi() {
        ((KodiRpcClient) ServiceLocator.getInstance().get("DEFAULT")).send(getActivity(), "ActivateWindow(Music, " + viewModel.getCurrentPath() + ")");
    }

    public static MusicLibraryFragment newInstance(Bundle args) {
        MusicLibraryFragment f = new MusicLibraryFragment();
        f.setArguments(args);
        return f;
    }

    private int getDefaultIndex() {
        return 0;
    }

    /**
     * getActivity() is null while the fragment is detached, so the redraw is skipped then.
     */
    private void invalidateMenu() {
        Activity a = getActivity();
        if (a != null)
            a.invalidateOptionsMenu();
    }

    @Override
    public void onViewModeSelected(int viewMode) {
        viewModel.setViewMode(getViewMode());
    }

    public void playSelection() {
        createItemSource().playItems(buildSelection());
    }

    public void queueSelection() {
        createItemSource().showChannelList(getContext(), buildSelection());
    }

    /**
     * Wraps the path and items of the top stack entry; peek relies on the stack having been seeded
     * in onActivityCreated.
     */
    private ItemSection buildSelection() {
        FilesLoader.PathEntry page = viewModel.getState().peek();
        return new ItemSection(page.getPath(), page.getItems());
    }

    /**
     * Context-menu host whose overrides route navigation, queueing, search and refresh through
     * this fragment's view model.
     */
    private final LibraryActionListener listHelper = new FragmentContextMenuHost(this, this) {
        private void playItem(LibraryItem item) {
            if (YoutubeAddonHelper.isYoutubeAddonUrl(item))
                KodiPlaybackHelper.replacePlaylistAndPlay(item, getDefaultIndex());
            else
                KodiPlaybackHelper.playFile(item, getDefaultIndex());
        }

        @Override
        public void openLibraryItem(Context context, LibraryItem item) {
            getContextMenuView().scrollTo(0, 0);
            FilesLoader.FilesState state = viewModel.getState();
            if ("directory".equals(item.getFiletype())) {
                // The scroll position is stored on the current entry before the new one is pushed,
                // so it belongs to the directory being left; setState then hands the changed stack
                // back to the view model.
                state.saveScrollState(getContextMenuView().getLayoutManager().onSaveInstanceState());
                getContextMenuView().scrollToPosition(0);
                state.push(new FilesLoader.PathEntry(item.getFile()));
                viewModel.setState(state);
            } else {
                // Playback goes through the executor, off the UI thread. Addon URLs replace the
                // playlist, and other files play directly, both at index 0.
                ExecutorUtils.execute(() -> playItem(item));
            }
        }

        @Override
        public void showChannelList(Context context, ItemSection section) {
            // Queue the complete item list of the current directory.
            section.setItems(viewModel.getState().peek().getItems());
            super.showChannelList(context, section);
        }

        @Override
        public void runAction(Callback callback) {
            // The caller's callback is signalled only from the CallbackTask given to
            // addLibraryEntry, not when this method returns.
            MenuActions.addLibraryEntry(buildSelection(), getCurrentFilter(), new CallbackTask() {
                @Override
                public void run() {
                    callback.onComplete();
                }
            });
        }

        @Override
        public void onSearchText(String text) {
            if (viewModel == null)
                return;
            FilesLoader.FilesState state = viewModel.getState();
            // Only songs with an id are searched, and each one issues its own search, with the
            // item's artist used as both artist and album artist. Example: a directory of three
            // songs and one subfolder issues three searches.
            for (LibraryItem item : state.peek().getItems()) {
                if (item.isSong() && item.getId() != null) {
                    Song2 song = new Song2();
                    song.setItemId(item.getId().intValue());
                    song.setArtist(item.getArtist());
                    song.setAlbum(item.getAlbum());
                    song.setAlbumArtist(item.getArtist());

                    ConnectionHub.getInstance().searchSong(song, text);
                }
            }
        }

        @Override
        public void refresh() {
            // The top entry's cached items are cleared before invalidating, so the reload cannot
            // reuse them.
            viewModel.getState().peek().clearItems();
            viewModel.invalidateLibrary();
        }
    };

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_recycler;
    }

    @Override
    public LibraryActionListener createItemSource() {
        return listHelper;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Falls back to the music playlists folder when there are no arguments or no folder key.
        String initialFolder = "special://profile/playlists/music/";
        if (getArguments() != null)
            initialFolder = getArguments().getString("folder", "special://profile/playlists/music/");

        viewModel = new ViewModelProvider(this).get(FileListFragment.class);
        viewModel.setFileMode(false);
        // The stack is seeded only when no load is running, so a retained view model keeps its
        // stack instead of getting a second root entry.
        if (!viewModel.isInProgress()) {
            FilesLoader.FilesState state = viewModel.getState();
            state.setViewMode(getViewMode());
            state.setRootPath("music");

            state.push(new FilesLoader.PathEntry(initialFolder));
            viewModel.setState(state);
        }
        viewModel.getResult().observe(getViewLifecycleOwner(), this::setItems);
        // Shows the activity's floating button and wires it to play the selection; a missing
        // button is tolerated.
        if (getActivity() != null) {
            View fab = getActivity().findViewById(R.id.fab);
            ViewUtils.setVisibility(fab, View.VISIBLE);
            if (fab != null)
                fab.setOnClickListener(this::onFabClick);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        Context context = getContext();
        if (context == null)
            return;
        SortMenu.buildSortMenu(context, menu, viewModel.getCurrentPath());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A handled sort choice drops the top entry's cached items and reloads, so the new order
        // is fetched.
        if (SortMenu.handleSortSelection(item, viewModel.getCurrentPath())) {
            viewModel.getState().peek().clearItems();
            viewModel.invalidateLibrary();
            return true;
        }

        if (item.getItemId() == R.id.menu_show_directory_on_kodi) {
            ExecutorUtils.execute(this::showOnKodi);
            return true;
        }

        if (item.getItemId() == R.id.menu_play) {
            playSelection();
            return true;
        }
        if (item.getItemId() == R.id.menu_queue) {
            queueSelection();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Play and queue are shown only when the directory on top of the stack has files.
        boolean hasFiles = viewModel.getState().peek().hasFiles();
        MenuItem playItem = menu.findItem(R.id.menu_play);
        MenuItem queueItem = menu.findItem(R.id.menu_queue);
        if (playItem != null)
            playItem.setVisible(hasFiles);
        if (queueItem != null)
            queueItem.setVisible(hasFiles);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onQueryChanged(String query) {
        viewModel.setFilter(query);
    }

    /**
     * Returns true only when pop reports that an entry was removed; otherwise the host handles
     * back itself.
     */
    @Override
    public boolean onBackPressed() {
        if (viewModel == null) {
            return false;
        }
        FilesLoader.FilesState state = viewModel.getState();
        boolean didPop = state.pop();
        if (didPop) {
            viewModel.invalidateLibrary();
        }
        return didPop;
    }
}
