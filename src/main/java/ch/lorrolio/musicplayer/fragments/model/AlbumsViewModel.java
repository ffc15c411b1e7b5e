/*
 * Loads the album list from the content provider and puts a header with the album count in front
 * of it. The model's filter type picks one of five dedicated album URIs, or the paged all-albums
 * URI for anything else. The model's text filter is passed along as the query. Rows are sorted by
 * a stored preference and styled as a list or grid from the view mode. The header title is chosen
 * from the same filter type.
 */
package ch.lorrolio.musicplayer.fragments.model;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import ch.lorrolio.musicplayer.paging.PageOffset;
import ch.lorrolio.musicplayer.provider.MediaUriBuilder;
import ch.lorrolio.musicplayer.utils.DeviceUtils;
import ch.lorrolio.xbmc.fragments.dashboard.items.AlbumGridStyle;
import ch.lorrolio.xbmc.fragments.dashboard.items.AlbumItemRow;
import ch.lorrolio.xbmc.fragments.dashboard.items.CollectionHeader;
import ch.lorrolio.xbmc.fragments.dashboard.items.DashboardItem;
import ch.lorrolio.xbmcmusicdroid.AppContext;
import ch.lorrolio.xbmcmusicdroid.MusicPlayerApplication;
import ch.lorrolio.xbmcremotebeta.R;

import java.util.ArrayList;
import java.util.List;

public class AlbumsViewModel extends BaseListViewModel<DashboardItem, AlbumsState> {

    public AlbumsViewModel() {
        super(new AlbumsState());
    }

    @Override
    public final List<DashboardItem> loadItems(int refreshCount) {

        ContentResolver cr = MusicPlayerApplication.getAppContext().getContentResolver();

        // The current page offset is used only by the all-albums URI in the fallback branch.
        PageOffset pageOffset = PageOffset.getCurrent();

        String albumFilter = null;

        if (getModel() != null)
            albumFilter = getModel().getFilterType();

        String query = "";

        if (getModel() != null)
            query = getModel().getFilter();

        Uri uri;

        // The filter type is compared as a plain string. A null or unrecognised value falls
        // through to all albums.
        if (albumFilter != null && albumFilter.equals("ALBUM_FILTER_COMPILATIONS"))
            uri = MediaUriBuilder.compilationsUri(query);
        else if (albumFilter != null && albumFilter.equals("ALBUM_FILTER_TOP_100"))
            uri = MediaUriBuilder.top100Uri(query);
        else if (albumFilter != null && albumFilter.equals("ALBUM_FILTER_RECENTLY_ADDED"))
            uri = MediaUriBuilder.recentlyAddedUri(query);
        else if (albumFilter != null && albumFilter.equals("ALBUM_FILTER_RECENTLY_PLAYED"))
            uri = MediaUriBuilder.recentlyPlayedUri(query);
        else if (albumFilter != null && albumFilter.equals("ALBUM_FILTER_LOVED_ALBUMS"))
            uri = MediaUriBuilder.lovedAlbumsUri(query);
        else
            uri = MediaUriBuilder.albumsUri(pageOffset, query);

        // The stored preference is passed to the provider as the SQL sort clause. The default
        // sorts case-insensitively by album.
        String sortOrder = DeviceUtils.getStringPreference("sort_order_albums", "album COLLATE NOCASE");

        Cursor cursor = cr.query(uri, null, null, null, sortOrder);
        // View mode 0 gives list rows. Any other value gives grid rows.
        List<AlbumItemRow> albums = AlbumItemRow.fromCursor(cursor, getModel().getViewMode() == 0 ? AlbumGridStyle.ALBUM_LIST : AlbumGridStyle.ALBUM_GRID);

        // The cursor is closed only after the rows have been read from it.
        if (cursor != null) cursor.close();

        ArrayList<DashboardItem> items = new ArrayList<DashboardItem>();

        Context applicationContext = AppContext.getContext();

        albumFilter = getModel().getFilterType();

        CharSequence headerTitle = applicationContext.getText(R.string.actionbar_tab_music_all_albums);

        // Unknown or null filter types keep the all-albums title, matching the URI fallback above.
        if (albumFilter != null) {
            switch (albumFilter) {
                case "ALBUM_FILTER_COMPILATIONS":
                    headerTitle = applicationContext.getText(R.string.actionbar_tab_music_compilations);
                    break;
                case "ALBUM_FILTER_TOP_100":
                    headerTitle = applicationContext.getText(R.string.actionbar_tab_music_top_100);
                    break;
                case "ALBUM_FILTER_RECENTLY_ADDED":
                    headerTitle = applicationContext.getText(R.string.actionbar_tab_music_recently_added);
                    break;
                case "ALBUM_FILTER_RECENTLY_PLAYED":
                    headerTitle = applicationContext.getText(R.string.actionbar_tab_music_recently_played);
                    break;
                case "ALBUM_FILTER_LOVED_ALBUMS":
                    headerTitle = applicationContext.getText(R.string.actionbar_tab_music_loved_albums);
                    break;
            }
        }

        String headerTitleStr = headerTitle.toString();

        // The count is the number of rows returned by this query, not a library total.
        int albumCount = albums.size();

        items.add(new CollectionHeader(headerTitleStr, albumCount));

        items.addAll(albums);

        return items;
    }
}
