/*
 * Loads the artist list from the content provider and puts a header with the artist count in front
 * of it. The query always starts at offset 0 and uses the model's text filter. Rows come in the
 * provider's default order and use list or grid style depending on whether the view mode is 0.
 */
package ch.lorrolio.musicplayer.fragments.model;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import ch.lorrolio.musicplayer.paging.PageOffset;
import ch.lorrolio.musicplayer.provider.MediaUriBuilder;
import ch.lorrolio.xbmc.fragments.dashboard.items.ArtistItemRow;
import ch.lorrolio.xbmc.fragments.dashboard.items.ArtistListStyle;
import ch.lorrolio.xbmc.fragments.dashboard.items.CollectionHeader;
import ch.lorrolio.xbmc.fragments.dashboard.items.DashboardItem;
import ch.lorrolio.xbmcmusicdroid.AppContext;
import ch.lorrolio.xbmcremotebeta.R;

import java.util.ArrayList;
import java.util.List;

public class ArtistsViewModel extends BaseListViewModel<DashboardItem, ListState> {

    public ArtistsViewModel() {
        super(new ListState());
    }

    @Override
    public final List<DashboardItem> loadItems(int refreshCount) {

        final Context app = AppContext.getContext();
        final ContentResolver cr = app.getContentResolver();

        final String query = getModel().getFilter();
        // A fixed offset of 0 is used, not the current page offset that the album list reads.
        final PageOffset pageOffset = new PageOffset(0);

        Uri uri = MediaUriBuilder.artistsUri(pageOffset, query);

        // With no sort clause, the provider's default order applies.
        Cursor cursor = cr.query(uri, null, null, null, null);
        List<ArtistItemRow> artists = ArtistItemRow.fromCursor(cursor, getModel().getViewMode() == 0 ? ArtistListStyle.ARTIST_LIST : ArtistListStyle.ARTIST_GRID);

        if (cursor != null)
            cursor.close();

        CollectionHeader header = new CollectionHeader(app.getString(R.string.artists), artists.size());

        ArrayList<DashboardItem> items = new ArrayList<>();
        items.add(header);
        items.addAll(artists);

        return items;
    }
}
