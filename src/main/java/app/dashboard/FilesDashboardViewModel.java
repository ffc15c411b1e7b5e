/*
 * Builds the list that FilesDashboardFragment shows. buildItems returns the files menu when the
 * state's name is empty and search results otherwise. The menu combines a row of three media
 * shortcuts with the favorites and addons held by the shared LibraryCache; search results come
 * from YoutubeAPI.Search for the current name. FilesDashboardState carries a searchActive flag:
 * setSearchEnabled sets it before invalidating, and the next menu build passes it as the force
 * argument of loadAddons and then clears it. Typed text is handed to a background executor, and
 * its suggestions reach the UI only as an event-bus post.
 */
package app.dashboard;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import ch.lorrolio.xbmc.app.KodiApp;
import ch.lorrolio.xbmc.client.model.LibraryItem;
import ch.lorrolio.xbmc.client.youtube.YoutubeAPI;
import ch.lorrolio.xbmc.client.youtube.YoutubeVideo;
import ch.lorrolio.xbmc.events.Events;
import ch.lorrolio.xbmcremotebeta.R;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import app.navigation.Activities;

import app.download.ActionItem;
import app.download.ItemList;
import app.download.ExpandableItem;
import app.download.ViewHolderItem;

import app.library.BaseListLoader;
import app.library.ListArgs;

import app.util.ExecutorUtils;

public class FilesDashboardViewModel extends BaseListLoader {

    public FilesDashboardViewModel() {
        super(new FilesDashboardState());
    }

    private List buildFilesMenu(int sizeWidth) {
        List items = new ArrayList<>();

        LibraryCache libraryCache = LibraryCache.getInstance();
        Context context = KodiApp.getLocaleContext();
        // Reading the flag and then clearing it makes a forced addon reload a one-shot: a later
        // build without a new setSearchEnabled(true) uses the cache.
        libraryCache.loadAddons(((FilesDashboardState) getState()).getSearchActive());
        ((FilesDashboardState) getState()).setSearchActive(false);
        // If either cache list is null the menu comes back empty, without even the media row.
        if (libraryCache.getAddons() != null && libraryCache.getFavorites() != null) {
            // All three shortcuts open the same files activity and differ only in the "media"
            // extra; they are added music, video, files, which fixes their order on screen.
            Intent filesIntent = new Intent(context, Activities.filesActivity);
            filesIntent.putExtra("media", "files");
            ActionItem filesAction = new ActionItem(context.getString(R.string.menu_files_files), filesIntent);

            Intent musicIntent = new Intent(context, Activities.filesActivity);
            musicIntent.putExtra("media", "music");
            ActionItem musicAction = new ActionItem(context.getString(R.string.menu_files_music), musicIntent);

            Intent videoIntent = new Intent(context, Activities.filesActivity);
            videoIntent.putExtra("media", "video");
            ActionItem videoAction = new ActionItem(context.getString(R.string.menu_files_video), videoIntent);

            ItemList mediaList = new ItemList();
            mediaList.setMediaType(ItemList.MediaType.FILES);
            mediaList.addItem(musicAction);
            mediaList.addItem(videoAction);
            mediaList.addItem(filesAction);
            items.add(mediaList);

            // The favorites header appears only when there is at least one favorite, whereas the
            // addons header is added even when the addon list is empty.
            if (libraryCache.getFavorites().size() > 0) {
                items.add(new ExpandableItem(context.getString(R.string.menu_files_favorites), ExpandableItem.HomeSection.NONE, false));
                items.addAll(libraryCache.getFavorites());
            }

            items.add(new ExpandableItem(context.getString(R.string.menu_files_addons), ExpandableItem.HomeSection.NONE, false));
            for (LibraryItem sourceItem : (List<LibraryItem>) libraryCache.getAddons()) {
                // Each addon is wrapped in a ViewHolderItem, while favorites are added as the
                // cache's own objects.
                ViewHolderItem temp = new ViewHolderItem(sourceItem);
                items.add(temp);
            }
        }
        return items;
    }

    @Override
    public List buildItems(int sizeWidth) {
        // Example: a null or empty name gives the menu; a name of "cats" gives a results header
        // followed by the videos YoutubeAPI.Search returns for "cats".
        return TextUtils.isEmpty(((FilesDashboardState) getState()).getName()) ? buildFilesMenu(sizeWidth) : buildSearchResults(sizeWidth);
    }

    private List buildSearchResults(int sizeWidth) {
        List searchItems = new ArrayList<>();

        ListArgs args = (FilesDashboardState) getState();
        if (args == null) return searchItems;
        List<YoutubeVideo> videos = YoutubeAPI.Search(args.getName());

        // The header is added only when at least one video came back; an empty search yields an
        // empty list with no header.
        if (videos.size() > 0) {
            String title = KodiApp.getLocaleContext().getString(R.string.dashboard_title_search_results);
            searchItems.add(new ExpandableItem(title, ExpandableItem.HomeSection.NONE, false));
            searchItems.addAll(videos);
        }

        return searchItems;
    }

    /**
     * Runs on the executor thread; the fragment's onEventMainThread handler then receives the
     * event on the main thread.
     */
    private static void postSuggestions(String q) {
        EventBus.getDefault().post(new Events.SwipeFileDashboardYoutubeSuggestionsEvent(
                YoutubeAPI.getSuggestions(q)));
    }

    /**
     * Empty or null text is passed to setFilter directly instead of fetching suggestions.
     */
    public void updateSuggestions(String q) {
        // suggestions are fetched off the main thread and delivered as an event
        if (TextUtils.isEmpty(q)) {
            setFilter(q);
        } else {
            ExecutorUtils.execute(() -> postSuggestions(q));
        }
    }

    /**
     * Only sets the flag and calls invalidateLibrary; the flag takes effect the next time
     * buildFilesMenu runs.
     */
    public void setSearchEnabled(boolean b) {
        ((FilesDashboardState) getState()).setSearchActive(b);
        invalidateLibrary();
    }

    /**
     * State object returned by getState. It extends ListArgs with the one-shot forced-reload flag,
     * which starts false.
     */
    public static class FilesDashboardState extends ListArgs {
        boolean searchActive = false;

        public boolean getSearchActive() {
            return searchActive;
        }

        public void setSearchActive(boolean searchActive) {
            this.searchActive = searchActive;
        }
    }
}
