/*
 * Builds the item list for the files dashboard in one of two modes, picked by whether the state's
 * filter text is empty. With no filter it refreshes the shared DashboardCache and lays out a
 * sources menu, the cached add-ons and any favorites. With filter text it runs a YouTube search
 * and lists the videos under one header. The refreshing flag in FileDashboardState is the only
 * state passed between setRefreshing and loadItems: it is set before refresh() and cleared once
 * the cache has been asked to refresh.
 */
package ch.lorrolio.xbmc.fragments.dashboard;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import ch.lorrolio.musicplayer.fragments.model.BaseListViewModel;
import ch.lorrolio.xbmc.client.model.LibraryItem;
import ch.lorrolio.xbmc.client.youtube.YoutubeAPI;
import ch.lorrolio.xbmc.client.youtube.YoutubeVideo;
import ch.lorrolio.xbmc.fragments.dashboard.items.DashboardHeader;
import ch.lorrolio.xbmc.fragments.dashboard.items.DashboardItem;
import ch.lorrolio.xbmc.fragments.dashboard.items.DashboardSection;
import ch.lorrolio.xbmc.fragments.dashboard.items.FavoriteItemRow;
import ch.lorrolio.xbmc.fragments.dashboard.items.IntentMenuItem;
import ch.lorrolio.xbmc.fragments.dashboard.items.LibraryItemRow;
import ch.lorrolio.xbmc.video.activities.DirectoryBrowserActivity;
import ch.lorrolio.xbmcmusicdroid.AppContext;
import ch.lorrolio.xbmcremotebeta.R;

import java.util.ArrayList;
import java.util.List;

public class FileDashboardViewModel extends BaseListViewModel<DashboardItem, FileDashboardState> {

    public FileDashboardViewModel() {
        super(new FileDashboardState());
    }

    @Override
    public final List<DashboardItem> loadItems(int requestId) {
        if (TextUtils.isEmpty(getModel().getFilter())) {
            // Home dashboard
            List<DashboardItem> adapterItems = new ArrayList<>();

            final DashboardCache dashboardCache = DashboardCache.getInstance();

            Context context = AppContext.getContext();

            // The flag is consumed here and reset right after, so only the first load following
            // setRefreshing forces a cache refresh; later loads reuse the cached file data.
            dashboardCache.refreshFiles(getModel().refreshing);
            getModel().refreshing = false;

            // Both lists must be present before anything is built; if either is still null the
            // dashboard stays empty rather than showing a partial layout.
            if (dashboardCache.getAddons() == null || dashboardCache.getFavorites() == null) {
                return adapterItems;
            }
            adapterItems.add(new DashboardHeader(context.getString(R.string.menu_files_sources), DashboardSection.NONE, false));

            // Each of the three entries opens the same directory browser and differs only in the
            // "media" extra ("files", "music" or "video"), which selects the root it lists.
            Intent filesIntent = new Intent(context, DirectoryBrowserActivity.class);
            filesIntent.putExtra("media", "files");
            IntentMenuItem filesItem = new IntentMenuItem(context.getString(R.string.menu_files_files), filesIntent);

            Intent audioIntent = new Intent(context, DirectoryBrowserActivity.class);
            audioIntent.putExtra("media", "music");
            IntentMenuItem musicItem = new IntentMenuItem(context.getString(R.string.menu_files_music), audioIntent);

            Intent videoIntent = new Intent(context, DirectoryBrowserActivity.class);
            videoIntent.putExtra("media", "video");
            IntentMenuItem videoItem = new IntentMenuItem(context.getString(R.string.menu_files_video), videoIntent);

            // The items are created in the order files, music, video but added music, video,
            // files; these adds decide the on-screen order.
            adapterItems.add(musicItem);
            adapterItems.add(videoItem);
            adapterItems.add(filesItem);

            // The add-ons header is added even when the add-on list is empty, whereas the
            // favorites header below appears only when there is at least one favorite.
            adapterItems.add(new DashboardHeader(context.getString(R.string.menu_files_addons), DashboardSection.NONE, false));

            for (LibraryItem item : dashboardCache.getAddons()) {
                adapterItems.add(new LibraryItemRow(item));
            }

            if (dashboardCache.getFavorites().size() > 0) {
                adapterItems.add(new DashboardHeader(context.getString(R.string.menu_files_favorites), DashboardSection.NONE, false));

                for (LibraryItem item : dashboardCache.getFavorites()) {
                    adapterItems.add(new FavoriteItemRow(item));
                }
            }

            return adapterItems;

        } else {
            // The list mixes a DashboardHeader with YoutubeVideo objects, so it is declared
            // without a type argument and returned as the DashboardItem list.
            List adapterItems = new ArrayList<>();
            FileDashboardState searchedState = getModel();

            if (searchedState != null) {
                List<YoutubeVideo> youtubeVideos = YoutubeAPI.Search(searchedState.getFilter());

                // An empty search result yields an empty list with no header, so no "search
                // results" title is shown for a search that found nothing.
                if (youtubeVideos.size() > 0) {
                    String title = AppContext.getContext().getString(R.string.dashboard_title_search_results);
                    adapterItems.add(new DashboardHeader(title, DashboardSection.NONE, false));
                    adapterItems.addAll(youtubeVideos);
                }
            }

            return adapterItems;
        }
    }

    /**
     * Sets the flag before calling refresh(), so the next loadItems passes it to refreshFiles and
     * then clears it.
     */
    public final void setRefreshing(boolean refreshing) {
        getModel().refreshing = refreshing;
        refresh();
    }


}
