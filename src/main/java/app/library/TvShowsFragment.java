/*
 * Lists TV shows as SeasonItem2 rows in a layout chosen by the view mode, with no header row. A
 * source in TvShowsArgs that reports an add-on source switches to the add-on query. A null source
 * or any other source uses the regular query. refreshTvShows runs a show import on an executor,
 * then invalidates the list so buildItems reads the stored shows again.
 */
package app.library;

import android.text.TextUtils;

import ch.lorrolio.xbmc.client.ImportVideo;
import ch.lorrolio.xbmc.persistence.db.DB;

import app.context.AppContextProvider;

import java.util.ArrayList;
import java.util.List;

import app.download.SeasonItem2;

import app.media.ListFilter;

import app.model.TrackMetadata;

import app.util.ExecutorUtils;
import app.util.Settings2;

/** Lists TV shows in the chosen layout. */
public class TvShowsFragment extends BaseListLoader {
    public TvShowsFragment() {
        super(new TvShowsArgs());
    }

    public static class TvShowsArgs extends ListArgs {
        private ListFilter source = null;
        private String sortOrder = "album";
        public ListFilter getSource() { return source; }
        public void setSource(ListFilter source) { this.source = source; }
    }

    private SeasonItem2.SeasonViewMode resolveViewType() {
        // The view modes map as follows: 0 gives list fanart, 1 and 5 give grid fanart, 2 gives
        // banner, 3 gives list poster, and 4 or any other value gives grid poster.
        switch (((TvShowsArgs) getState()).getViewMode()) {
            case 1:
            case 5:
                return SeasonItem2.SeasonViewMode.GRID_FANART;
            case 2:
                return SeasonItem2.SeasonViewMode.BANNER;
            case 3:
                return SeasonItem2.SeasonViewMode.LIST_POSTER;
            case 0:
                return SeasonItem2.SeasonViewMode.LIST_FANART;
            default:
                return SeasonItem2.SeasonViewMode.GRID_POSTER;
        }
    }

    private void fetchTvShows() {
        ImportVideo.getTVShows(AppContextProvider.get());
        // The invalidation runs on the executor thread, only after the import call returns.
        invalidateLibrary();
    }

    public void refreshTvShows() {
        ExecutorUtils.execute(this::fetchTvShows);
    }

    @Override
    public List buildItems(int x) {
        List output = new ArrayList();

        ListFilter source = ((TvShowsArgs) getState()).getSource();
        String searchTerm = ((TvShowsArgs) getState()).getName();
        // Watched shows are hidden only when the setting is on and the search text is empty, so
        // searching finds watched shows too.
        boolean unseen = TextUtils.isEmpty(searchTerm) && Settings2.isHideWatched();

        // The source starts as null, which selects the regular query without calling any method on
        // it.
        List<TrackMetadata> filtered =
                source != null && source.isAddonSource()
                        ? DB.tvShowDao().getAddonTvShows(searchTerm, unseen)
                        : DB.tvShowDao().getTvShows(searchTerm, unseen);
        SeasonItem2.SeasonViewMode viewMode = resolveViewType();

        // Rows keep the query's order, and no count header is added.
        for (Object item : filtered) {
            output.add(SeasonItem2.fromSeason((TrackMetadata) item, viewMode));
        }

        return output;
    }
}
