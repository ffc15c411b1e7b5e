/*
 * Lists music genres. loadItems queries the genres URI from MediaUriBuilder with the model's
 * filter and turns each cursor row into a GenreItem with id, name and size. It returns an
 * AlbumsHeader carrying the genre count, followed by the genre items.
 */
package ch.lorrolio.musicplayer.fragments.model;

import android.content.Context;
import android.database.Cursor;

import ch.lorrolio.musicplayer.media.MediaUriBuilder;
import ch.lorrolio.xbmc.fragments.dashboard.items.AlbumsHeader;
import ch.lorrolio.xbmc.fragments.dashboard.items.DashboardItem;
import ch.lorrolio.xbmc.fragments.dashboard.items.GenreItem;
import ch.lorrolio.xbmcmusicdroid.AppContext;
import ch.lorrolio.xbmcmusicdroid.MusicPlayerApplication;
import ch.lorrolio.xbmcremotebeta.R;

import java.util.ArrayList;
import java.util.List;

public class GenresViewModel extends BaseListViewModel<DashboardItem, ListState> {

    public GenresViewModel() {
        super(new ListState());
    }

    @Override
    public final List<DashboardItem> loadItems(int ofs) {
        Context context = AppContext.getContext();
        Cursor cursor = MusicPlayerApplication.getAppContext().getContentResolver()
                .query(MediaUriBuilder.getGenresUri(getModel().getFilter()), null,
                        null, null, null);


        List<GenreItem> result = new ArrayList<GenreItem>();
        if (cursor != null) {
            // Columns are looked up once by name before the loop, so the provider's result must
            // contain ItemId, Genre and Size.
            int columnIndexId = cursor.getColumnIndex("ItemId");
            int columnIndexName = cursor.getColumnIndex("Genre");
            int columnIndexSize = cursor
                    .getColumnIndex("Size");

            // This loop also handles an empty cursor: moveToFirst fails, isAfterLast is already
            // true, and no row is read.
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                GenreItem genresItem = new GenreItem();
                genresItem.setId(cursor.getInt(columnIndexId));
                genresItem.setName(cursor.getString(columnIndexName));
                genresItem.setSize(cursor.getInt(columnIndexSize));
                result.add(genresItem);
            }
        }
        if (cursor != null) {
            cursor.close();
        }

        List<DashboardItem> items = new ArrayList<DashboardItem>();
        // The header count is the number of genres read, or 0 when the cursor was null.
        items.add(new AlbumsHeader(context.getString(R.string.genres), result.size()));
        items.addAll(result);
        return items;
    }
}
