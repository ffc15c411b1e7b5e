/*
 * Lists the playlists that match the search key, queried through the content resolver, as list or
 * grid rows under a header that holds their count.
 */
package ch.lorrolio.musicplayer.fragments.model;

import android.content.Context;
import android.database.Cursor;

import ch.lorrolio.musicplayer.uri.MediaUriBuilder;
import ch.lorrolio.xbmc.fragments.dashboard.items.PlaylistRow;
import ch.lorrolio.xbmc.fragments.dashboard.items.PlaylistStyle;
import ch.lorrolio.xbmc.fragments.dashboard.items.PlaylistsHeader;
import ch.lorrolio.xbmc.fragments.dashboard.items.DashboardItem;
import ch.lorrolio.xbmcmusicdroid.AppContext;
import ch.lorrolio.xbmcremotebeta.R;

import java.util.ArrayList;
import java.util.List;

public class PlaylistsViewModel extends BaseListViewModel<DashboardItem, PlaylistsState> {

    public PlaylistsViewModel() {
        super(new PlaylistsState());
    }

    @Override
    public final List<DashboardItem> loadItems(final int count) {
        final Context context = AppContext.getContext();
        // The search key is carried in the playlists URI; projection, selection and sort order are
        // all passed as null.
        final Cursor cursor = context.getContentResolver().query(MediaUriBuilder.playlistsUri(getModel().getSearchKey()), null, null, null, null);
        // View mode 0 gives list rows and every other mode gives grid rows. The rows are built
        // before the cursor is closed below.
        final List<PlaylistRow> playlistRows = PlaylistRow.fromCursor(cursor, getModel().getViewMode() == 0 ? PlaylistStyle.PLAYLIST_LIST : PlaylistStyle.PLAYLIST_GRID);
        if (cursor != null) {
            cursor.close();
        }
        final List<DashboardItem> items = new ArrayList<>();
        // The header count is the number of rows built, not the result of a separate query.
        items.add(new PlaylistsHeader(context.getString(R.string.playlists), playlistRows.size()));
        items.addAll(playlistRows);
        return items;
    }
}
