/*
 * Builds a song list for one of four filters: top songs, singles, recently added, or all songs
 * when the filter is null or unknown. The filter picks both the content URI, which is queried with
 * the search key, and the header title. Every song becomes a dashboard-style row. The cursor is
 * closed in a finally block, so it is released even if conversion throws.
 */
package ch.lorrolio.musicplayer.fragments.model;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import ch.lorrolio.musicplayer.query.SongQueryHelper;
import ch.lorrolio.musicplayer.uri.MediaUriBuilder;
import ch.lorrolio.xbmc.fragments.dashboard.items.CountHeader;
import ch.lorrolio.xbmc.fragments.dashboard.items.DashboardItem;
import ch.lorrolio.xbmc.fragments.dashboard.items.SongItemRow;
import ch.lorrolio.xbmc.fragments.dashboard.items.SongRowStyle;
import ch.lorrolio.xbmc.provider.database.objects.Songs;
import ch.lorrolio.xbmcmusicdroid.AppContext;
import ch.lorrolio.xbmcmusicdroid.MusicPlayerApplication;
import ch.lorrolio.xbmcremotebeta.R;

import java.util.ArrayList;
import java.util.List;

public class SongsViewModel extends BaseListViewModel<DashboardItem, SongsState> {

    public SongsViewModel() {
        super(new SongsState());
    }

    @Override
    public final List<DashboardItem> loadItems(final int count) {
        final List<DashboardItem> items = new ArrayList<>();
        final ContentResolver contentResolver = MusicPlayerApplication.getAppContext().getContentResolver();
        final SongsState bts = getModel();
        final Uri uri;
        // Filter strings are compared exactly; null or any other value falls through to all songs.
        if ((bts.getSongFilter() != null) && bts.getSongFilter().equals("SONG_FILTER_TOP_100")) {
            uri = MediaUriBuilder.topSongsUri(bts.getSearchKey());
        } else if ((bts.getSongFilter() != null) && bts.getSongFilter().equals("SONG_FILTER_SINGLES")) {
            uri = MediaUriBuilder.singlesUri(bts.getSearchKey());
        } else if ((bts.getSongFilter() != null) && bts.getSongFilter().equals("SONG_FILTER_RECENTLY_ADDED")) {
            uri = MediaUriBuilder.recentlyAddedUri(bts.getSearchKey());
        } else {
            uri = MediaUriBuilder.allSongsUri(bts.getSearchKey());
        }
        // Projection, selection and sort are all null, so filtering and ordering come from the URI
        // alone.
        final Cursor cursor = contentResolver.query(uri, null, null, null, null);
        try {
        // Songs are converted here, inside the try, so the finally block below closes the cursor
        // after conversion.
        final List<Songs> songs = SongQueryHelper.toSongs(cursor);
        String headerTitle = null;
        final String filter = getModel().getSongFilter();
        final Context context = AppContext.getContext();
        // A null filter is mapped to "", because a switch on a null String throws
        // NullPointerException; "" then reaches the default case.
        switch (filter != null ? filter : "") {
            case "SONG_FILTER_TOP_100":
                headerTitle = context.getString(R.string.actionbar_tab_music_top_100);
                break;
            case "SONG_FILTER_SINGLES":
                headerTitle = context.getString(R.string.actionbar_tab_music_singles);
                break;
            case "SONG_FILTER_RECENTLY_ADDED":
                headerTitle = context.getString(R.string.actionbar_tab_music_recently_added);
                break;
            default:
                // The unfiltered list takes its title from the all-albums tab string.
                headerTitle = context.getString(R.string.actionbar_tab_music_all_albums);
                break;
        }
        final int countInt = songs.size();
        // The header count is the number of converted songs. -1 goes in the slot that the playlist
        // details view fills with a playlist id.
        items.add(new CountHeader(headerTitle, countInt, -1));
        for (final Songs song : songs) {
            final SongRowStyle style = SongRowStyle.DASHBOARD_SONG;
            // Every row gets the same dashboard style and -1 as its playlist id.
            items.add(new SongItemRow(song, -1, style));
        }
        } finally {
        // The null check covers a query that returned no cursor.
        if (cursor != null) {
            cursor.close();
        }
        }
        return items;
    }
}
