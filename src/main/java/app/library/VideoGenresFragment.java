/*
 * Lists video genres that match the filter text, after a TitledValue header with the genre count.
 * Each genre becomes a GenreSummaryItem, in the list layout for view mode 0 and the grid layout
 * for any other value.
 */
package app.library;

import android.content.Context;

import app.model.Option;

import ch.lorrolio.xbmc.app.KodiApp;
import ch.lorrolio.xbmc.persistence.db.DB;
import ch.lorrolio.xbmcremotebeta.R;

import java.util.ArrayList;
import java.util.List;

import app.download.GenreSummaryItem;
import app.download.TitledValue;

/** Lists the video genres matching the filter text. */
public class VideoGenresFragment extends BaseListLoader {
    public VideoGenresFragment() {
        super(new ListArgs());
    }

    private GenreSummaryItem.GenreViewMode resolveViewType() {
        // For example, view mode 0 gives LIST, and 1 or any other value gives GRID.
        if (getState().getViewMode() != 0) {
            return GenreSummaryItem.GenreViewMode.GRID;
        }
        return GenreSummaryItem.GenreViewMode.LIST;
    }

    @Override
    public List buildItems(int x) {
        Context ctx = KodiApp.getLocaleContext();
        List items = new ArrayList();

        String searchTerm = getState().getName();
        // The name defaults to the empty string but can be set to null, and the query then gets
        // the empty string instead.
        if (searchTerm == null) {
            searchTerm = "";
        }
        List<Option> filtered = DB.videoGenreDao().getGenres(searchTerm);
        GenreSummaryItem.GenreViewMode viewMode = resolveViewType();

        // The count covers only the genres, so five matches give six items.
        items.add(new TitledValue(ctx.getString(R.string.menu_video_genres), filtered.size()));
        for (Object item : filtered) {
            items.add(GenreSummaryItem.fromGenre((Option) item, viewMode));
        }

        return items;
    }
}
