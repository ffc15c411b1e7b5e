/*
 * Lists stored movie sets that match the filter text, after a TitledValue header with the set
 * count. Each set is wrapped as a TvShowItem, in the list layout for view mode 0 and the grid
 * layout for any other value.
 */
package app.library;

import android.content.Context;

import ch.lorrolio.xbmc.app.KodiApp;
import ch.lorrolio.xbmc.persistence.db.DB;
import ch.lorrolio.xbmcremotebeta.R;

import app.model.Article;

import java.util.ArrayList;
import java.util.List;

import app.download.TitledValue;
import app.download.TvShowItem;

import app.util.Settings2;

/** Lists stored movie sets. */
public class VideoSetsFragment extends BaseListLoader {
    public VideoSetsFragment() {
        super(new ListArgs());
    }

    private TvShowItem.TvShowViewMode resolveViewType() {
        // For example, view mode 0 gives LIST, and 1 or any other value gives GRID.
        if (getState().getViewMode() != 0) {
            return TvShowItem.TvShowViewMode.GRID;
        }
        return TvShowItem.TvShowViewMode.LIST;
    }

    @Override
    public List buildItems(int x) {
        Context ctx = KodiApp.getLocaleContext();
        List items = new ArrayList();

        String searchTerm = getState().getName();
        // Unlike the movie and TV show lists, the hide-watched setting applies here even when
        // search text is present.
        boolean hideWatched = Settings2.isHideWatched();
        List<Article> filtered = DB.movieSetDao().getMovieSets(searchTerm, hideWatched);
        TvShowItem.TvShowViewMode viewMode = resolveViewType();

        // The count covers only the sets, so three matches give four items.
        items.add(new TitledValue(ctx.getString(R.string.menu_video_sets), filtered.size()));
        for (Object item : filtered) {
            items.add(TvShowItem.fromTvShow((Article) item, viewMode));
        }

        return items;
    }
}
