/*
 * Builds the dashboard rows for a file-style directory browser. loadItems either reuses the
 * listing cached in the model's DirectoryState or, when that cache is missing or was made for
 * another media type, asks FileClient for sources, add-on directories or a plain directory
 * listing, or reads FavoritesStore. Fetched items get a list or grid item type from the view mode
 * and are stored back into the DirectoryState so a later call can reuse them. Entries under the
 * YouTube plugin are then re-marked, and pictures are wrapped as cards. toDashboardItems turns
 * library items that have an id into artist or album rows. ResponseException and
 * ConnectionException are printed, and the method carries on with whatever list it holds.
 */
package ch.lorrolio.musicplayer.fragments.model;

import android.net.Uri;
import android.text.TextUtils;

import ch.lorrolio.musicplayer.PlaybackController;
import ch.lorrolio.musicplayer.ServiceMetadata;
import ch.lorrolio.musicplayer.errors.ConnectionException;
import ch.lorrolio.musicplayer.errors.ResponseException;
import ch.lorrolio.xbmc.client.DatabasePaths;
import ch.lorrolio.xbmc.client.FileClient;
import ch.lorrolio.xbmc.client.model.ItemType;
import ch.lorrolio.xbmc.client.model.LibraryItem;
import ch.lorrolio.xbmc.client.model.SortOptions;
import ch.lorrolio.xbmc.client.youtube.YoutubeAddonHelper;
import ch.lorrolio.xbmc.fragments.dashboard.items.AlbumItemRow;
import ch.lorrolio.xbmc.fragments.dashboard.items.ArtistItemRow;
import ch.lorrolio.xbmc.fragments.dashboard.items.DashboardItem;
import ch.lorrolio.xbmc.fragments.dashboard.items.LibraryItemCard;
import ch.lorrolio.xbmc.utils.FavoritesStore;
import ch.lorrolio.xbmc.video.util.LabelFilter;
import ch.lorrolio.xbmc.video.util.SortMethods;
import ch.lorrolio.xbmcmusicdroid.AppContext;
import ch.lorrolio.xbmcremotebeta.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class DirectoryBrowserViewModel extends BaseListViewModel<DashboardItem, DirectoryBrowserState> {

    public DirectoryBrowserViewModel() {
        super(new DirectoryBrowserState());
    }

    /**
     * The whole directory is returned on each call; ofs is not read.
     */
    @Override
    public final List<DashboardItem> loadItems(int ofs) {
        ServiceMetadata meta = PlaybackController.getServiceMetadata();
        List<LibraryItem> items = new ArrayList<LibraryItem>();

        DirectoryState directoryState = getModel().getDirectory();
        // With no DirectoryState there is nothing to browse, so an empty row list is returned.
        if (directoryState == null) {
            return toDashboardItems(items);
        }

        // Reuse the cached listing when it belongs to the current media type
        if (directoryState.hasItems() && directoryState.getMediaType().equals(getModel().getMediaType())) {
            // The cached items are restyled in place, so a changed view mode takes effect without
            // another request.
            Integer viewMode = getModel().getViewMode();
            applyViewMode(directoryState.getItems(), viewMode);
            String cachedPath = directoryState.getPath();
            // YouTube playback entries are marked after applyViewMode because that call has just
            // set every item type to LIST or GRID.
            if (cachedPath != null && cachedPath.startsWith("plugin://plugin.video.youtube/")) {
                for (LibraryItem db : directoryState.getItems()) {
                    if (db.getFile().startsWith("plugin://plugin.video.youtube/play")) {
                        db.setItemType(ItemType.YOUTUBE);
                    }
                }
            }
            // Only this cached branch applies the text filter. filterItems returns either the
            // cached list itself or a new list, so the cache still holds every item.
            List<LibraryItem> cached = filterItems(directoryState.getItems());
            // Pictures are wrapped in LibraryItemCard, a LibraryItem subtype, so toDashboardItems
            // still handles them by id and type.
            if ("pictures".equals(directoryState.getMediaType())) {
                List<LibraryItem> cards = new ArrayList<LibraryItem>();
                for (LibraryItem item : cached) {
                    cards.add(new LibraryItemCard(item));
                }
                return toDashboardItems(cards);
            }
            return toDashboardItems(cached);
        }

        // Without an active app context no request is made, and the cache is left untouched.
        if (!AppContext.isActive()) {
            return toDashboardItems(items);
        }

        String path = directoryState.getPath();
        String type = directoryState.getMediaType();
        try {
            // These three audio plugin roots are requested with the "files" media type. Only the
            // local type changes; the DirectoryState keeps its own.
            if (!TextUtils.isEmpty(path)) {
                if (path.equals("plugin://plugin.audio.di.fm")) {
                    type = "files";
                }
                if (path.equals("plugin://plugin.audio.podcatcher")) {
                    type = "files";
                }
                if (path.equals("plugin://plugin.audio.sky.fm")) {
                    type = "files";
                }
            }

            // An empty or null path means the root. It lists the configured sources for the type.
            // For music it adds a link into the music database. For video it adds links into the
            // video database and the video playlists.
            if (TextUtils.isEmpty(path)) {
                items = FileClient.getSources(meta, type);
                if (type.equals("music")) {
                    LibraryItem db = new LibraryItem();
                    db.setLabel(AppContext.getContext().getString(R.string.directory_music_db));
                    db.setFile(DatabasePaths.toPath(DatabasePaths.MUSIC));
                    db.setFiletype("directory");
                    db.setType("music");
                    items.add(db);
                } else if (type.equals("video")) {
                    LibraryItem db = new LibraryItem();
                    db.setLabel(AppContext.getContext().getString(R.string.directory_video_db));
                    db.setFile(DatabasePaths.toPath(DatabasePaths.VIDEO));
                    db.setFiletype("directory");
                    db.setType("video");
                    items.add(db);

                    LibraryItem playlistVideos = new LibraryItem();
                    playlistVideos.setLabel(AppContext.getContext()
                            .getString(R.string.directory_video_playlists));
                    playlistVideos.setFile("special://videoplaylists");
                    playlistVideos.setFiletype("directory");
                    playlistVideos.setType("video");
                    items.add(playlistVideos);

                }
            } else {
                if ("favorites://".equals(path)) {
                    items = new ArrayList<LibraryItem>(FavoritesStore.getFavorites());
                } else {
                    // SortMethods chooses a sort for the path. "none" means no SortOptions are
                    // sent at all, and "track" sorting is forced to ascending.
                    SortOptions sort = new SortOptions();
                    sort.setMethod(SortMethods.forPath(path));
                    if (sort.getMethod().equals("none")) {
                        sort = null;
                    } else if (sort.getMethod().equals("track")) {
                        sort.setOrder("ascending");
                    }
                    if ("addons://".equals(path)) {
                        List<LibraryItem> response = new ArrayList<LibraryItem>();
                        response.addAll(FileClient
                                .getDirectory(meta, "addons://sources/audio", "music", sort, null));
                        response.addAll(FileClient.getDirectory(
                                meta, "addons://sources/video", "video", sort, null));
                        Collections.sort(response, new ItemComparator());
                        for (int i = response.size() - 1; i >= 0; i--) {
                            LibraryItem item = response.get(i);
                            if (item.getFile() != null && item.getFile().startsWith("addons://more/")) {
                                response.remove(item);
                            }
                        }

                        items = response;
                    } else {
                        // A YouTube add-on URL that carries a "search" query parameter, e.g. one
                        // ending "?search=abc", is requested with title, thumbnail, plot and
                        // rating properties and no callback.
                        if (YoutubeAddonHelper.isYoutubeAddonUrl(path)) {
                            Uri uri = Uri.parse(path);
                            String query = uri.getQueryParameter("search");
                            if (query != null) {
                                ArrayList<String> fields = new ArrayList<String>();
                                fields.add("title");
                                fields.add("thumbnail");
                                fields.add("plot");
                                fields.add("rating");

                                items = FileClient.getDirectoryWithProperties(meta, path, type, fields, sort, null);
                            } else {
                                // Without a search parameter, an ItemCallback bound to this view
                                // model and the DirectoryState is passed along.
                                items = FileClient.getDirectory(meta, path, type, sort,
                                        new ItemCallback(this, directoryState));
                            }
                        } else {
                            items = FileClient.getDirectory(meta, path, type, sort,
                                    new ItemCallback(this, directoryState));
                        }
                    }
                }
            }
        } catch (ResponseException e) {
            // When a FileClient call fails, items still holds the empty list created at the start,
            // and that list is cached below like a real result.
            e.printStackTrace();
        } catch (ConnectionException e) {
            e.printStackTrace();
        }

        applyViewMode(items, getModel().getViewMode());

        // Storing the list means the next loadItems takes the cached branch as long as the media
        // type still matches.
        directoryState.setItems(items);

        // This is the same YouTube marking as in the cached branch, again done after
        // applyViewMode.
        if (path != null && path.startsWith("plugin://plugin.video.youtube/")) {
            for (LibraryItem db : items) {
                if (db.getFile().startsWith("plugin://plugin.video.youtube/play")) {
                    db.setItemType(ItemType.YOUTUBE);
                }
            }
        }

        // This check uses the local type, so the plugin roots switched to "files" are not wrapped
        // as cards.
        if ("pictures".equals(type)) {
            List<LibraryItem> result = new ArrayList<LibraryItem>();
            for (LibraryItem item : items) {
                result.add(new LibraryItemCard(item));
            }
            return toDashboardItems(result);
        }

        return toDashboardItems(items);
    }

    /**
     * Returns the input list itself when the model's filter is null or empty. Otherwise it copies
     * into a new list each item yielded by the a_2 object built over the iterator and a
     * LabelFilter for the filter text.
     */
    private List<LibraryItem> filterItems(List<LibraryItem> items) {
        String filterString = getModel().getFilter();
        if (TextUtils.isEmpty(filterString)) {
            return items;
        }
        List<LibraryItem> result = new ArrayList<LibraryItem>();
        Iterator<LibraryItem> _items = items.iterator();
        org.apache.a.a.a.a_2<LibraryItem> filtered = new org.apache.a.a.a.a_2<LibraryItem>(
                _items, new LabelFilter(filterString));
        while (filtered.hasNext()) {
            result.add(filtered.next());
        }
        return result;
    }

    private static void applyViewMode(List<? extends DashboardItem> items, Integer viewMode) {
        // View mode 0 gives ItemType.LIST; any other value, e.g. 1 or 5, gives GRID. Only
        // LibraryItem instances are changed.
        ItemType itemType = viewMode == 0 ? ItemType.LIST : ItemType.GRID;
        for (DashboardItem item : items) {
            if (item instanceof LibraryItem) {
                ((LibraryItem) item).setItemType(itemType);
            }
        }

    }

    /**
     * Items with a null id pass through unchanged. Otherwise type "artist" becomes an
     * ArtistItemRow, "album" becomes an AlbumItemRow, and any other type stays as the LibraryItem.
     */
    private static List<DashboardItem> toDashboardItems(List<LibraryItem> items) {
        List<DashboardItem> result = new ArrayList<DashboardItem>();

        for (LibraryItem item : items) {
            if (item.getId() == null) {
                result.add(item);
                continue;
            }

            switch (item.getType()) {
                case "artist":
                    ArtistItemRow artistItemRow = new ArtistItemRow(item);
                    result.add(artistItemRow);
                    break;
                case "album":
                    AlbumItemRow albumItemRow = new AlbumItemRow(item);
                    result.add(albumItemRow);
                    break;
                default:
                    result.add(item);
                    break;
            }
        }
        return result;
    }

    /**
     * Returns null instead of throwing when no DirectoryState is set.
     */
    public final String getDirectoryPath() {
        DirectoryState state = getModel().getDirectory();
        return state != null ? state.getPath() : null;
    }
}
