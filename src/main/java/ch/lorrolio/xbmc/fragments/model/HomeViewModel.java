/*
 * Assembles the home screen's menu list from two live sources of servers, the host manager's
 * server list and a collection repository, plus fixed action entries. Both sources are observed
 * forever from the constructor, and every change runs invalidateLibrary, which merges servers by
 * address and port, sorts them into menuItems and hands off to the base loader. buildItems then
 * places menuItems under the favorites header. Each action entry calls back into the listener
 * given to setView. The repository is started in the constructor and in onStart, and stopped in
 * onStop and onCleared, where both observers are also removed.
 */
package ch.lorrolio.xbmc.fragments.model;

import android.content.Context;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.actions.LibraryActionListener;
import app.download.AudioTrack;
import app.download.ExpandableItem;
import app.download.TitledActionItem;
import app.download.TitledActionItemImpl;
import app.library.BaseListLoader;
import app.library.ListArgs;
import app.model.Server2;
import repository.CollectionRepository;
import app.util.HostManager;
import app.util.Settings2;

import ch.lorrolio.xbmc.app.KodiApp;
import ch.lorrolio.xbmc.persistence.db.SettingsDB;
import ch.lorrolio.xbmcremotebeta.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeViewModel extends BaseListLoader implements DefaultLifecycleObserver {
    /**
     * Held weakly so the view model does not keep the listener reachable; it refers to nothing
     * until setView is called.
     */
    private WeakReference<LibraryActionListener> viewRef = new WeakReference<>(null);
    /**
     * Merged, sorted server entries from the last invalidateLibrary; the list is replaced as a
     * whole rather than edited.
     */
    private List<AudioTrack> menuItems = new ArrayList<>();
    /**
     * Observers are kept in fields so onCleared can remove the exact instances passed to
     * observeForever.
     */
    private final Observer<List<Server2>> listObserver =
            value -> notifyListChanged(this, value);
    private final Observer<Collection<Server2>> collectionObserver =
            value -> notifyCollectionChanged(this, value);

    public HomeViewModel() {
        super(new ListArgs());
        favoritesSource = HostManager.getInstance().getServers();
        // If the favorites source already holds a value, observeForever can deliver it at once,
        // before collectionSource is assigned; the null checks in invalidateLibrary cover that
        // case.
        favoritesSource.observeForever(listObserver);
        repository = new CollectionRepository();
        collectionSource = repository.start();
        collectionSource.observeForever(collectionObserver);
    }

    private static void notifyCollectionChanged(final HomeViewModel homeViewModel, final Collection<Server2> value) {
        homeViewModel.onCollectionChanged(value);
    }

    /**
     * Merge key: a server at address A on port 8080 gets "A:8080", so one address on two ports
     * yields two entries.
     */
    private String keyOf(Server2 s) {
        return s.getIpAddress() + ":" + s.getPort();
    }

    /**
     * Both change handlers ignore their argument, because invalidateLibrary reads the current
     * values of both sources itself.
     */
    private void onListChanged(final List<Server2> servers) {
        invalidateLibrary();
    }

    private void onCollectionChanged(final Collection<Server2> servers) {
        invalidateLibrary();
    }

    private void openUnlocker() {
        viewRef.get().openUnlocker();
    }

    /**
     * Loads the stored server from the settings database and passes its id to the listener inside
     * an AudioTrack's date-added field.
     */
    private void openOfflineMode() {
        Server2 offlineServer = SettingsDB.getSettingsDao().getServer();
        AudioTrack server = new AudioTrack();
        server.setDateAdded(offlineServer.getId());
        viewRef.get().connectToServer(server);
    }

    private void addServer() {
        viewRef.get().openServerEditor();
    }

    private void openSetup() {
        viewRef.get().openSetupPage();
    }

    private void openSettings() {
        viewRef.get().openSettings();
    }

    private void showReleaseNotes() {
        viewRef.get().showReleaseNotes();
    }

    private static void notifyListChanged(final HomeViewModel homeViewModel, final List<Server2> servers) {
        homeViewModel.onListChanged(servers);
    }

    public void setView(LibraryActionListener libraryActionListener) {
        this.viewRef = new WeakReference<>(libraryActionListener);
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        invalidateLibrary();
        // The repository is stopped in onStop and onCleared, so it is started again here.
        repository.start();
    }

    @Override
    public List buildItems(int startIndex) {
        final Context c = KodiApp.getLocaleContext();
        List<Object> items = new ArrayList<>();
        if (!Settings2.isLicensed()) {
            items.add(new TitledActionItemImpl(
                    R.drawable.top_menu_upgrade,
                    c.getString(R.string.activity_get_unlocker),
                    this::openUnlocker
            ));
        }
        items.add(new ExpandableItem(
               c.getString(R.string.server_selection_favorites)
        ));
        // Reads menuItems as of the last invalidateLibrary, so a build before the first one shows
        // no servers.
        items.addAll(menuItems);
        items.add(new TitledActionItem(
                R.drawable.menu_sdcard,
                c.getString(R.string.menu_offline_mode),
                this::openOfflineMode
        ));
        items.add(new TitledActionItem(
                R.drawable.menu_server,
                c.getString(R.string.menu_add_new_server),
                this::addServer
        ));
        items.add(new ExpandableItem(
               c.getString(R.string.misc)
        ));
        items.add(new TitledActionItem(
                R.drawable.menu_settings,
                c.getString(R.string.menu_setup),
                this::openSetup

        ));
        items.add(new TitledActionItem(
                R.drawable.menu_settings,
                c.getString(R.string.menu_settings),
                this::openSettings
        ));
        items.add(new TitledActionItem(
                R.drawable.menu_release_notes,
                c.getString(R.string.menu_show_release_notes),
                this::showReleaseNotes
        ));
        return items;
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        // Only the repository stops here; the forever observers stay attached until onCleared.
        repository.stop();
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
    }

    @Override
    protected void onCleared() {
        favoritesSource.removeObserver(listObserver);
        collectionSource.removeObserver(collectionObserver);
        repository.stop();
    }

    private final LiveData<List<Server2>> favoritesSource;
    private final CollectionRepository repository;
    private final LiveData<Collection<Server2>> collectionSource;

    @Override
    public synchronized void invalidateLibrary() {
        // getValue returns null before a source has emitted, which the checks below treat as no
        // servers.
        final List<Server2> favorites = favoritesSource != null ? favoritesSource.getValue() : new ArrayList<>();
        final Collection<Server2> collections = collectionSource != null ? collectionSource.getValue() : new ArrayList<>();
        final Map<String, AudioTrack> merged = new HashMap<>();
        if (favorites != null) {
            // Favorites go in first; if two share a key, the later one wins.
            for (Server2 s : favorites) merged.put(keyOf(s), new AudioTrack(s));
        }
        // Entries from the repository are flagged, whether already listed or new
        if (collections != null) {
            // Example: favorites A:8080 and B:9090 with repository entries B:9090 and C:80 give
            // three entries; B keeps its favorites data, and B and C are flagged but A is not.
            for (Server2 col : collections) {
                String key = keyOf(col);
                if (merged.containsKey(key)) {
                    AudioTrack existing = merged.get(key);
                    if (existing != null) {
                        existing.setDownloaded(true);
                        existing.setStarred(true);
                    }
                    merged.put(key, existing);
                } else {
                    AudioTrack server = new AudioTrack(col);
                    server.setDownloaded(true);
                    server.setStarred(true);
                    merged.put(key, server);
                }
            }
        }
        final ArrayList<AudioTrack> mergedList = new ArrayList<>(merged.values());
        // Sorted by AudioTrack's own ordering, since HashMap iteration order is unspecified.
        Collections.sort(mergedList);
        // Assigned before the base call so anything it triggers sees the new list.
        menuItems = mergedList;
        super.invalidateLibrary();
    }
}
