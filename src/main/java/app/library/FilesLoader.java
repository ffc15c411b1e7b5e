/*
 * Browses the media center's file sources as a stack of directories. FilesState holds the
 * navigation stack of PathEntry objects, and each entry caches the listing fetched for its path.
 * buildItems takes the top entry and reuses its cache when the entry is tagged with the current
 * root; otherwise it fetches sources, favorites, add-on sources or a directory over JSON-RPC, then
 * caches the result. wrapListing and wrapItems turn the raw LibraryItem records into display
 * items, based on view mode and the metadata setting. EntryAbortChecker lets a running directory
 * request stop once its entry is no longer on top.
 */
package app.library;

import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;

import app.ui.SortMenu;
import app.util.FavoritesFile;
import app.util.Settings2;
import app.core.ConnectionManager;

import app.download.AlbumItem;
import app.download.ArtistItem;
import app.download.FileLibraryItem;
import app.download.BaseItem;
import app.download.SimpleLibraryItem;

import ch.lorrolio.xbmc.app.KodiApp;
import ch.lorrolio.xbmc.client.DBPaths;
import ch.lorrolio.xbmc.client.Files;
import ch.lorrolio.xbmc.client.model.JsonRPCRequest;
import ch.lorrolio.xbmc.client.model.LibraryItem;
import ch.lorrolio.xbmc.client.youtube.YoutubeAddonHelper;
import ch.lorrolio.xbmcremotebeta.R;

import app.context.AppContextProvider;
import i3.Callback;

import o3.ConnectionException;
import o3.ResponseException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FilesLoader extends BaseListLoader {

    /**
     * When true, wrapItems takes the metadata branch whatever the metadata setting says.
     */
    private boolean fileMode = false;

    /**
     * One navigation level, holding the path, source type, cached listing and scroll position.
     */
    public static class PathEntry {
        private List<LibraryItem> items;

        private String label = "label";
        private String path;
        private String sourceType;
        private Parcelable scrollState;

        public PathEntry(String path) {
            this.path = path;
            // push replaces this default with the root path whenever one is set.
            this.sourceType = "files";
        }

        /**
         * Returns false for a null or empty listing, and for one that contains only directories.
         */
        public boolean hasFiles() {
            if(items != null && items.size() > 0) {
                for(LibraryItem item : items) {
                    if("file".equals(item.getFiletype()))
                        return true;
                }
            }
            return false;
        }

        public String getPath() {
            return path;
        }

        public List<LibraryItem> getItems() { return items; }

        public String getSourceType() { return sourceType; }

        /**
         * A null listing means not fetched yet, while an empty list means fetched and empty.
         */
        public boolean hasItems() { return items != null; }

        public void clearItems() {
            items = null;
        }

        public void setItems(List<LibraryItem> list) { items = list; }

        public void setSourceType(String sourceType) { this.sourceType = sourceType; }

        public void setScrollState(Parcelable parcelable) { scrollState = parcelable; }
    }

    public static class FilesState extends ListArgs {

        /**
         * The last element is the current directory.
         */
        private final List<PathEntry> stack = new ArrayList<>();
        private String rootPath;
        /**
         * Read from settings once, when the state is created, and defaults to true.
         */
        private boolean metadataMode = Settings2.getBooleanValue("settings_file_mode_metadata", true);

        /**
         * Tags the entry with the current root, so that buildItems later accepts its cache only
         * under that same root.
         */
        public void push(PathEntry entry) {
            if(rootPath != null)
                entry.setSourceType(rootPath);
            stack.add(entry);
        }

        public PathEntry peek() {
            return (stack.size() > 0) ? stack.get(stack.size() - 1) : null;
        }

        public List<String> getPaths() {
            List<String> result = new ArrayList<>();
            for(PathEntry entry : stack)
                result.add((entry.getPath() != null) ? entry.getPath() : rootPath);
            return result;
        }

        public String getRootPath() { return rootPath; }

        public boolean isMetadataMode() { return metadataMode; }

        public boolean pop() {
            // The bottom entry is never removed, so a one-entry stack returns false.
            if(stack.size() > 1) {
                stack.remove(stack.size() - 1);
                return true;
            }
            return false;
        }

        public boolean popTo(int pos) {
            // Keeps entries 0 to pos. With four entries, popTo(1) leaves two and returns true. A
            // pos at the last index or out of range returns false.
            if(stack.size() > 1 && pos >= 0 && pos < stack.size() - 1) {
                stack.subList(pos + 1, stack.size()).clear();
                return true;
            }
            return false;
        }

        public void saveScrollState(Parcelable state) {
            PathEntry curEntry = peek();
            if(curEntry != null)
                curEntry.setScrollState(state);
        }

        public void setRootPath(String rootPath) {
            this.rootPath = rootPath;
        }

        public void toggleMetadataMode() {

            // Flips the flag and stores the new value in one step.
            Settings2.putBooleanSetting("settings_file_mode_metadata", metadataMode = !metadataMode);
        }
    }

    public FilesLoader() {
        super(new FilesState());
    }

    public String getCurrentPath() {
        PathEntry entry = ((FilesState)getState()).peek();
        // Null when the stack is empty.
        return (entry != null) ? entry.getPath() : null;
    }

    public boolean isFileMode() { return fileMode; }

    @Override
    public FilesState getState() {
        return (FilesState) super.getState();
    }

    public void setFileMode(boolean mode) {
        fileMode = mode;
    }

    /**
     * Orders by label without regard to case. The raw Comparator casts each argument to
     * LibraryItem.
     */
    private static class LabelComparator implements Comparator {
        public int compareLabels(LibraryItem item1, LibraryItem item2) {
            return item1.getLabel().compareToIgnoreCase(item2.getLabel());
        }

        @Override public int compare(Object o1, Object o2) {
            return compareLabels((LibraryItem) o1, (LibraryItem) o2);
        }
    }

    /**
     * isAborted is false while this entry is still the top of the stack, and true once the user
     * has moved elsewhere.
     */
    public class EntryAbortChecker implements Files.RequestCallback {
        private final PathEntry entry;
        public EntryAbortChecker(PathEntry entry) { this.entry = entry; }
        @Override
        public boolean isAborted() {
            // PathEntry does not override equals, so this is an identity check. Pushing a new
            // entry or popping this one makes it aborted.
            return !entry.equals(((FilesState)getState()).peek());
        }
    }

    /**
     * Merges the audio and video add-on sources and sorts them by label. An exception from either
     * request propagates, so neither list is returned.
     */
    private List<LibraryItem> listAddonSources(Callback callback, JsonRPCRequest.Sort sort) throws ConnectionException, ResponseException {
        List<LibraryItem> list = new ArrayList<>();

        List<LibraryItem> items =
                Files.getDirectory(callback, "addons://sources/audio", "music", sort, null);
        list.addAll(items);

        items =
                Files.getDirectory(callback, "addons://sources/video", "video", sort, null);
        list.addAll(items);

        Collections.sort(list, new LabelComparator());

        return list;
    }

    private void setItemTypes(List<LibraryItem> list, Integer sortOrder) {

        // The view mode is passed as sortOrder: 0 gives list items, and any other value gives grid
        // items.
        LibraryItem.TYPE type = (sortOrder == 0) ? LibraryItem.TYPE.LIST : LibraryItem.TYPE.GRID;

        for (BaseItem item : list)
            if(item instanceof LibraryItem)
                ((LibraryItem)item).setItemType(type);
    }

    /**
     * Appends database shortcut entries after the server's sources. The music root gets one, the
     * video root gets two (the video database and video playlists), and other roots get none.
     */
    private void addSourceRoots(String rootPath, List<LibraryItem> items) {
        if(rootPath.equals("music")) {
            LibraryItem root = new LibraryItem();
            root.setLabel(KodiApp.getLocaleContext().getString(R.string.directory_music_db));
            root.setFile(DBPaths.get("MUSIC_DB"));
            root.setFiletype("directory");
            root.setType("music");
            items.add(root);
        } else if(rootPath.equals("video")) {
            LibraryItem root = new LibraryItem();
            root.setLabel(KodiApp.getLocaleContext().getString(R.string.directory_video_db));
            root.setFile(DBPaths.get("VIDEO_DB"));
            root.setFiletype("directory");
            root.setType("video");
            items.add(root);

            root = new LibraryItem();
            root.setLabel(KodiApp.getLocaleContext().getString(R.string.directory_video_playlists));
            root.setFile("special://videoplaylists");
            root.setFiletype("directory");
            root.setType("video");
            items.add(root);
        }
    }

    @Override
    public List<? extends BaseItem> buildItems(int version) {

        Callback callback = AppContextProvider.getCallback();
        List<LibraryItem> items = new ArrayList<>();
        PathEntry entry = ((FilesState)getState()).peek();
        // An empty stack yields an empty list.
        if (entry == null) {
            return wrapItems(items);
        }

        // A cache hit needs the entry to have items and to have been tagged with the current root.
        // After the root changes, entries tagged with the old root are fetched again. The name
        // filter applies to a copy, and the cache keeps the unfiltered list.
        if(entry.hasItems() && entry.getSourceType().equals(((FilesState)getState()).getRootPath())) {
            setItemTypes(entry.getItems(), getState().getViewMode());
            List<LibraryItem> filteredItems = LibraryItem.filter(entry.getItems(), ((FilesState)getState()).getName());
            return wrapListing(entry.getPath(), entry.getSourceType(), filteredItems);
        }

        // Without a network, an empty list is returned and the entry's cache stays as it was.
        if(!ConnectionManager.isNetworkAvailable()) {
            return wrapItems(items);
        }

        String path = entry.getPath();
        String rootPath = entry.getSourceType();

        try {
            if (!TextUtils.isEmpty(path)) {
                // These three plugin paths are requested with "files" as the media type instead of
                // the entry's source type.
                if (path.equals("plugin://plugin.audio.di.fm")) {
                    rootPath = "files";
                }

                if (path.equals("plugin://plugin.audio.podcatcher")) {
                    rootPath = "files";
                }

                if (path.equals("plugin://plugin.audio.sky.fm")) {
                    rootPath = "files";
                }
            }

            // An empty or null path lists the root's sources, followed by the database shortcuts.
            if (TextUtils.isEmpty(path)) {
                items =
                        Files.getSources(callback, rootPath);
                addSourceRoots(rootPath, items);

            } else if ("favorites://".equals(path)) {
                // Favorites come from the local favorites file, copied into a new list.
                items = new ArrayList<>(FavoritesFile.loadFavorites());

            } else {
                JsonRPCRequest.Sort sort = new JsonRPCRequest.Sort();
                // The sort method is chosen per path. NONE sends no sort at all, and TRACK is
                // forced to ascending order.
                sort.setMethod(SortMenu.getSortMethod(path));
                if (sort.getMethod().equals(JsonRPCRequest.Sort.Method.NONE))
                    sort = null;
                else if (sort.getMethod().equals(JsonRPCRequest.Sort.Method.TRACK))
                    sort.setOrder(JsonRPCRequest.Sort.Order.ASCENDING);

                if ("addons://".equals(path)) {
                    items = listAddonSources(callback, sort);
                    for (int i = items.size() - 1; i >= 0; i--) {
                        LibraryItem item = items.get(i);
                        if (item.getFile() != null && item.getFile().startsWith("addons://more/")) {
                            items.remove(item);
                        }
                    }
                } else if (YoutubeAddonHelper.isYoutubeAddonUrl(path)) {
                    Uri uri = Uri.parse(path);
                    String query = uri.getQueryParameter("search");
                    // A YouTube add-on URL with a "search" parameter requests extra fields and
                    // passes no abort checker, so that request always runs to completion.
                    if (query != null) {
                        List<String> extras = new ArrayList<>();
                        extras.add("title");
                        extras.add("thumbnail");
                        extras.add("plot");
                        extras.add("rating");
                        items =
                                Files.getDirectory(callback, path, rootPath, extras, sort, null);
                    } else
                        items =
                                Files.getDirectory(callback, path, rootPath, sort, new EntryAbortChecker(entry));
                } else {
                    items =
                            Files.getDirectory(callback, path, rootPath, sort, new EntryAbortChecker(entry));
                }
            }
        } catch (ConnectionException | ResponseException e) {
            // After an error, an empty list is returned without touching the entry's cache, so
            // the next build fetches again.
            e.printStackTrace();
            return wrapItems(new ArrayList<>());
        }
        // Only freshly fetched listings are stored in the entry. They are returned without the
        // name filter, which applies only when a cached listing is reused.
        setItemTypes(items, ((FilesState)getState()).getViewMode());
        entry.setItems(items);
        return wrapListing(path, rootPath, items);
    }

    /**
     * Marks the YouTube plugin's playable items and wraps picture items, for a fresh or a cached
     * listing alike.
     */
    private List<? extends BaseItem> wrapListing(String path, String rootPath, List<LibraryItem> items) {
        // Under a YouTube plugin path, items whose file is a play URL are marked with the YOUTUBE
        // type.
        if(path != null && path.startsWith("plugin://plugin.video.youtube/")) {
            for(LibraryItem item : items) {
                if(item.getFile().startsWith("plugin://plugin.video.youtube/play"))
                    item.setItemType(LibraryItem.TYPE.YOUTUBE);
            }
        }

        // A pictures root wraps each item in a SimpleLibraryItem before the final wrapping.
        if("pictures".equals(rootPath)) {
            List mappedItems = new ArrayList<>();
            for(LibraryItem item : items)
                mappedItems.add(new SimpleLibraryItem(item));
            return wrapItems(mappedItems);
        }
        return wrapItems(items);
    }

    public List<? extends BaseItem> wrapItems(List items) {
        List<BaseItem> result = new ArrayList<>();
        // The metadata branch applies in file mode or when the metadata setting is on. Otherwise
        // every item becomes a FileLibraryItem.
        if(isFileMode() || (getState() != null && ((FilesState)getState()).isMetadataMode())) {
            AlbumItem.AlbumViewMode albumViewMode = ((FilesState)getState()).getViewMode() == 0 ?
                    AlbumItem.AlbumViewMode.ALBUM_LIST : AlbumItem.AlbumViewMode.ALBUM_GRID;
            ArtistItem.ArtistViewMode artistViewMode = ((FilesState)getState()).getViewMode() == 0 ?
                    ArtistItem.ArtistViewMode.ARTIST_LIST : ArtistItem.ArtistViewMode.ARTIST_GRID;
            for(final Object item : items) {
                LibraryItem libraryItem = (LibraryItem)item;
                // Only items with an id and of type artist or album become artist or album cards,
                // in list or grid form by view mode; all others pass through unchanged.
                if(libraryItem.getId() != null) {
                    switch (libraryItem.getType()) {
                        case "artist":
                            result.add(new ArtistItem(libraryItem, artistViewMode));
                            break;
                        case "album":
                            result.add(new AlbumItem(libraryItem, albumViewMode));
                            break;
                        default:
                            result.add(libraryItem);
                    }
                } else
                    result.add(libraryItem);
            }
        } else {
            for (final LibraryItem item : (List<LibraryItem>)items) {
                result.add(new FileLibraryItem(item));
            }
        }
        return result;
    }

}
