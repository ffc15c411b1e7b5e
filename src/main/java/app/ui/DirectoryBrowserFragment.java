/*
 * Browses a stack of directory paths held in a FilesLoader view model and shows the items of the
 * current level in the recycler adapter. Opening a directory pushes a PathEntry onto the shared
 * FilesState and passes it back with setState. The spinner, the back press and the sort actions
 * pop or reload that same state. Each posted result runs showItems, which rebuilds the toolbar
 * menu and the spinner and invalidates the options menu. Files are played or queued through
 * KodiPlaybackHelper, with a playlist number chosen from the state's root path. The view model is
 * assigned in onActivityCreated, and most handlers expect it to be set.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import ch.lorrolio.xbmc.client.model.LibraryItem;
import ch.lorrolio.xbmc.client.youtube.YoutubeAddonHelper;
import ch.lorrolio.xbmcremotebeta.R;

import java.util.List;

import app.actions.FragmentContextMenuHost;
import app.actions.LibraryActionListener;
import app.download.BaseItem;
import app.library.FilesLoader;
import app.library.FilesLoader.FilesState;
import app.library.FilesLoader.PathEntry;
import rpc.KodiRpcClient;
import app.service.ServiceLocator;
import app.ui3.BaseRecyclerFragment;
import app.ui3.PictureSwipeFragment;
import app.util.ExecutorUtils;
import app.util.FavoritesFile;
import app.util.SearchUtils;
import app.util.Settings2;
import app.util.ThemeUtils;

public class DirectoryBrowserFragment extends BaseRecyclerFragment<BaseItem>
        implements BaseRecyclerFragment.ViewModeSwitchable, BaseRecyclerFragment.Searchable,
        BaseRecyclerFragment.BackPressHandler {

    /**
     * Stays null until onActivityCreated runs; onBackPressed returns false while it is null.
     */
    private FilesLoader viewModel = null;
    /**
     * Both views are looked up in onViewCreated and may be null when the layout lacks them, in
     * which case setupToolbarMenu and setupSpinner return without doing anything.
     */
    private Toolbar toolbar;
    private Spinner spinner;

    /**
     * Context-menu host whose open action chooses between a search prompt, directory navigation,
     * the picture swiper and playback; its refresh drops the stored items of the current level
     * before reloading.
     */
    private final LibraryActionListener actions = new FragmentContextMenuHost(this, this) {

        @Override
        public void openLibraryItem(Context context, LibraryItem item) {
            // The state is read once, so a search callback that runs later pushes onto this same
            // state object.
            FilesState state = viewModel.getState();
            
            // For a search entry the path is pushed only from the dialog callback, and only when
            // buildSearchUrl returns non-null.
            if (SearchUtils.isSearchItem(item)) {
                SearchUtils.showSearchDialog(
                        getHostFragment(),
                        query -> openSearchPath(item, state, query));
                return;
            }

            if ("directory".equals(item.getFiletype())) {
                // Stores the layout manager's scroll state in the state before the push, then
                // scrolls to the top so the child level opens at its first row.
                state.saveScrollState(getRecyclerView().getLayoutManager().onSaveInstanceState());
                getRecyclerView().scrollToPosition(0);
                state.push(new PathEntry(item.getFile()));
                // The modified stack is passed back through setState, as every navigation step in
                // this class does.
                viewModel.setState(state);
            } else if ("pictures".equals(viewModel.getState().getRootPath())) {
                List<BaseItem> items = viewModel.getResult().getValue();
                // The swiper starts at the tapped item's index in the current result; indexOf
                // gives -1 when the item is absent, and 0 is used when there is no result yet.
                int position = items != null ? items.indexOf(item) : 0;
                PictureSwipeFragment fragment = new PictureSwipeFragment();
                fragment.setStartPosition(position);
                // The transaction is tagged "pictures" so that onBackPressed can find the swiper
                // and leave the directory stack alone while it is shown.
                getHostFragment().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.content, fragment, "pictures")
                        .addToBackStack("pictures")
                        .commit();
            } else {
                // Playback is handed to ExecutorUtils.execute rather than run inside the click
                // handler, as are the other Kodi requests in this class.
                ExecutorUtils.execute(() -> playItem(item));
            }
        }

        @Override
        public void refresh() {
            // Clears the top entry's stored items and then calls invalidateLibrary, the same two
            // steps the sort handler performs.
            viewModel.getState().peek().clearItems();
            viewModel.invalidateLibrary();
        }

        // Builds a search URL from the item and the query and pushes it as a new level; a null URL
        // leaves the stack unchanged.
        private void openSearchPath(LibraryItem item, FilesState state, String query) {
            String path = SearchUtils.buildSearchUrl(item, query);
            if (path != null) {
                state.push(new PathEntry(path));
                viewModel.setState(state);
            }
        }

        private void playItem(LibraryItem item) {
            // Items that YoutubeAddonHelper recognises are added to a cleared playlist and played
            // from position 0; any other file is opened directly by its path.
            if (YoutubeAddonHelper.isYoutubeAddonUrl(item)) {
                KodiPlaybackHelper.replacePlaylistAndPlay(item, mediaTypeIndex());
            } else {
                KodiPlaybackHelper.playFile(item, mediaTypeIndex());
            }
        }
    };

    /**
     * Maps the root media kind to a playlist number: music gives 0, pictures gives 2, and every
     * other root, including video and files, gives 1. These are the same three numbers that
     * clearPlaylist clears.
     */
    private int mediaTypeIndex() {
        if ("music".equals(viewModel.getState().getRootPath())) {
            return 0;
        }
        if ("pictures".equals(viewModel.getState().getRootPath())) {
            return 2;
        }
        return 1;
    }

    private void refreshOptionsMenu() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.invalidateOptionsMenu();
        }
    }

    /**
     * Runs for each result the view model posts. A null result keeps the adapter's items but still
     * rebuilds the toolbar, the spinner and the options menu to match the current stack.
     */
    private void showItems(List<BaseItem> items) {
        if (items != null) {
            if ("pictures".equals(viewModel.getState().getRootPath())) {
                getAdapter().setItems(items);
            } else {
                getAdapter().setItems(items);
            }
        }
        setupToolbarMenu();
        setupSpinner();
        refreshOptionsMenu();
    }

    /**
     * Sends an ActivateWindow builtin so Kodi opens its Music window at the current path; it is
     * called through the executor.
     */
    private void activateMusicWindow() {
        KodiRpcClient client = (KodiRpcClient) ServiceLocator.getInstance().getService("DEFAULT");
        client.executeBuiltin(getActivity(), "ActivateWindow(Music, " + viewModel.getCurrentPath() + ")");
    }

    /**
     * Sends the same builtin for the Videos window at the current path.
     */
    private void activateVideosWindow() {
        KodiRpcClient client = (KodiRpcClient) ServiceLocator.getInstance().getService("DEFAULT");
        client.executeBuiltin(getActivity(), "ActivateWindow(Videos, " + viewModel.getCurrentPath() + ")");
    }

    /**
     * Sends the same Videos builtin as activateVideosWindow; it is used when the root is files.
     */
    private void activateFilesWindow() {
        KodiRpcClient client = (KodiRpcClient) ServiceLocator.getInstance().getService("DEFAULT");
        client.executeBuiltin(getActivity(), "ActivateWindow(Videos, " + viewModel.getCurrentPath() + ")");
    }

    /**
     * The order matters: all three playlists are cleared, the current level's items are added, and
     * then position 0 of this root's playlist is opened. Clearing after adding would empty the
     * list again.
     */
    private void playAll() {
        KodiPlaybackHelper.clearPlaylist();
        KodiPlaybackHelper.addDirectoryToPlaylist(viewModel.getState().peek(), mediaTypeIndex());
        KodiPlaybackHelper.playPlaylistPosition(mediaTypeIndex());
    }

    /**
     * Appends the current level's items without clearing first, so they follow whatever is already
     * queued.
     */
    private void queueAll() {
        KodiPlaybackHelper.addDirectoryToPlaylist(viewModel.getState().peek(), mediaTypeIndex());
    }

    public static DirectoryBrowserFragment newInstance(Bundle arguments) {
        DirectoryBrowserFragment fragment = new DirectoryBrowserFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Returning true scopes the view model to the activity, so the browse stack outlives this
     * fragment; RecyclerDirectoryFragment overrides this to scope it to the fragment.
     */
    public boolean usesActivityViewModel() {
        return true;
    }

    @Override
    public void onViewModeSelected(int mode) {
        viewModel.setViewMode(getViewMode());
    }

    /**
     * This value is passed to setFileMode; it is false here and true in RecyclerDirectoryFragment.
     */
    public boolean isRecyclerLayout() {
        return false;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_spinner_with_toolbar;
    }

    @Override
    public LibraryActionListener createItemSource() {
        return actions;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (usesActivityViewModel()) {
            viewModel = new ViewModelProvider(requireActivity()).get(FilesLoader.class);
        } else {
            viewModel = new ViewModelProvider(this).get(FilesLoader.class);
        }
        viewModel.setFileMode(isRecyclerLayout());

        // The view model is seeded from the arguments only when it is idle, so a stack that is
        // already loading is not pushed onto a second time.
        if (!viewModel.isInProgress()) {
            FilesState state = viewModel.getState();
            state.setViewMode(getViewMode());

            String directoryArg = requireArguments().getString("directory");
            // The media argument defaults to "files" and becomes the root path that mediaTypeIndex
            // and the menus test, while the directory argument becomes the first level of the
            // stack.
            String mediaArg = requireArguments().getString("media", "files");
            state.setRootPath(mediaArg);
            state.push(new PathEntry(directoryArg));
            viewModel.setState(state);
        }

        // Observing with the view lifecycle owner stops delivery once the view is destroyed, so
        // showItems only works on live views.
        viewModel.getResult().observe(getViewLifecycleOwner(), this::showItems);
    }

    private void updateMetadataToggle(Context context, MenuItem item) {
        if (item != null) {
            int secondary = ThemeUtils.resolveColorAttr(context, R.attr.colorSecondary);
            // The icon follows the state's metadata mode and falls back to the off icon while the
            // view model or its state is not yet available.
            item.setIcon(viewModel != null && viewModel.getState() != null && viewModel.getState().isMetadataMode()
                    ? R.drawable.ic_action_metadata_on
                    : R.drawable.ic_action_metadata_off);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            ThemeUtils.tintMenuItem(item, secondary);
        }
    }

    private void setupSpinner() {
        if (spinner == null) {
            return;
        }

        // The adapter shows the state's paths, and the last row is selected below as the current
        // level.
        ArrayAdapter<String> spinAdapter = new ArrayAdapter<>(spinner.getContext(),
                R.layout.spinner_list_item,
                android.R.id.text1,
                viewModel.getState().getPaths());
        spinner.setAdapter(spinAdapter);

        spinAdapter.notifyDataSetChanged();
        int count = spinAdapter.getCount();
        if (count > 0) {
            // The selection is set before the listener is attached below.
            spinner.setSelection(count - 1);
        }
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                FilesState state = viewModel.getState();
                // popTo reports whether the stack changed, and the state is handed back through
                // setState only when it returns true.
                if (state.popTo(position)) {
                    viewModel.setState(state);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void setupToolbarMenu() {
        View toolbarView = this.toolbar;
        if (toolbarView == null) {
            return;
        }

        Context context = toolbarView.getContext();
        MenuInflater inflater = new MenuInflater(context);
        // This method runs on every result, so the menu is cleared first; without that, the Sort
        // submenu and the inflated items would be added again each time.
        toolbar.getMenu().clear();
        SubMenu sortMenu = toolbar.getMenu()
                .addSubMenu("Sort");
        sortMenu.getItem().setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        sortMenu
                .getItem()
                .setIcon(R.drawable.ic_action_sort);
        // The sort entries are built for the current path.
        SortMenu.buildSortMenu(context, sortMenu, viewModel.getCurrentPath());
        inflater.inflate(R.menu.directory_toolbar_menu, toolbar.getMenu());
        // Toolbar clicks are routed through onOptionsItemSelected, so the toolbar and the options
        // menu share one handler.
        toolbar.setOnMenuItemClickListener(this::onOptionsItemSelected);
        int secondary = ThemeUtils.resolveColorAttr(context, R.attr.colorSecondary);
        ThemeUtils.tintMenuItem(sortMenu.getItem(), secondary);
        updateMetadataToggle(context, toolbar.getMenu().findItem(R.id.menu_mode_switcher));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.directory_options_menu, menu);

        super.onCreateOptionsMenu(menu, inflater);
        Context context = getContext();
        // Sort entries go into the options menu only when there is no toolbar, because
        // setupToolbarMenu builds them there otherwise.
        if (context != null && this.toolbar == null) {
            SortMenu.buildSortMenu(context, menu, viewModel.getCurrentPath());
        }
        if (context != null) {
            String root = viewModel.getState().getRootPath();
            // The show-on-Kodi entry is offered only for the music, video and files roots, which
            // are the three roots that onOptionsItemSelected maps to a window.
            if ("music".equals(root) || "video".equals(root) || "files".equals(root)) {
                menu.add(Menu.NONE, R.id.menu_show_directory_on_kodi, Menu.NONE,
                        context.getString(R.string.menu_show_directory_on_xbmc));
            }
        }

        if (context != null && Settings2.isHiddenFeaturesEnabled() && "favorites://".equals(viewModel.getState().peek().getPath())) {
            inflater.inflate(R.menu.favorites_options_menu, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A handled sort choice clears the current level's items and reloads, as refresh does.
        if (SortMenu.handleSortSelection(item, viewModel.getCurrentPath())) {
            viewModel.getState().peek().clearItems();
            viewModel.invalidateLibrary();
            return true;
        }

        // This branch returns true for this id even when the root matches none of the three cases.
        if (item.getItemId() == R.id.menu_show_directory_on_kodi) {
            String root = viewModel.getState().getRootPath();
            if ("music".equals(root)) {
                ExecutorUtils.execute(this::activateMusicWindow);
            } else if ("video".equals(root)) {
                ExecutorUtils.execute(this::activateVideosWindow);
            } else if ("files".equals(root)) {
                ExecutorUtils.execute(this::activateFilesWindow);
            }
            return true;
        }

        if (item.getItemId() == R.id.menu_export_favorites) {
            // Exports the items of the current level only.
            FavoritesFile.saveFavorites(getContext(), viewModel.getState().peek().getItems());
            return true;
        }
        if (item.getItemId() == R.id.menu_import_favorites) {
            FavoritesFile.restoreFavorites(getContext());
            return true;
        }

        if (item.getItemId() == R.id.menu_play) {
            ExecutorUtils.execute(this::playAll);
            return true;
        }

        if (item.getItemId() == R.id.menu_queue) {
            ExecutorUtils.execute(this::queueAll);
            return true;
        }

        // Unlike the other branches, this one does not return, so the click also reaches super
        // after the icon and the toast are updated.
        if (item.getItemId() == R.id.menu_mode_switcher) {
            FilesState state = viewModel.getState();
            state.toggleMetadataMode();
            viewModel.setState(state);
            updateMetadataToggle(toolbar.getContext(), item);
            Toast.makeText(toolbar.getContext(),
                    state.isMetadataMode()
                            ? R.string.file_browser_toggle_metadata_notify_on
                            : R.string.file_browser_toggle_metadata_notify_off,
                    Toast.LENGTH_SHORT).show();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Play and queue are shown only when the current level has files. This check runs again
        // after each invalidateOptionsMenu call from showItems.
        boolean isNotEmpty = viewModel.getState().peek().hasFiles();
        MenuItem playItem = menu.findItem(R.id.menu_play);
        MenuItem queueItem = menu.findItem(R.id.menu_queue);

        if (playItem != null) {
            playItem.setVisible(isNotEmpty);
        }
        if (queueItem != null) {
            queueItem.setVisible(isNotEmpty);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        toolbar = view.findViewById(R.id.toolbarDirectoryBrowser);
        spinner = view.findViewById(R.id.spinner);
    }

    /**
     * Reloads the current level through invalidateLibrary.
     */
    public void reloadContent(boolean forceRefresh) {
        viewModel.invalidateLibrary();
    }

    @Override
    public void onQueryChanged(String query) {
        // The query is passed to the view model as a filter on the listed items.
        viewModel.setFilter(query);
    }

    @Override
    public boolean onBackPressed() {
        // Before the view model exists there is nothing to pop, so the press is left to the
        // default handling.
        if (viewModel == null) {
            return false;
        }
        FragmentActivity activity = getActivity();
        // While the picture swiper is on the back stack, the press is left to the fragment
        // manager, so it closes the swiper instead of popping a directory.
        if (activity != null && activity.getSupportFragmentManager().findFragmentByTag("pictures") != null) {
            return false;
        }
        FilesState state = viewModel.getState();
        // pop returns false when the stack cannot go back, which lets the activity handle the
        // press; otherwise the shortened stack is reloaded.
        boolean handled = state.pop();
        if (handled) {
            viewModel.invalidateLibrary();
        }
        return handled;
    }
}
