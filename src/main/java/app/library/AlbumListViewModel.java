/*
 * Builds the rows of an album tab from the local database. buildItems runs the DAO query named by
 * the state's filter key, passing the state's name as search text and the view mode. It then puts
 * a header with the tab title and the album count in front. Setting the sort order stores it in
 * the shared state before asking for a rebuild, and only the all-albums query uses it.
 */
package app.library;

import android.content.Context;

import app.download.AlbumItem;
import app.download.TitledValue;

import ch.lorrolio.xbmc.app.KodiApp;
import ch.lorrolio.xbmc.persistence.db.DB;
import ch.lorrolio.xbmcremotebeta.R;

import java.util.ArrayList;
import java.util.List;

/** Lists the albums of one album tab (all, compilations, recent, played, top 100, loved). */
public class AlbumListViewModel extends BaseListLoader {

    public AlbumListViewModel() {
        super(new AlbumListState());
    }

    /**
     * The filter key starts as "", so a fresh state falls to the default branches and lists all
     * albums; it must not be set to null, since a switch on a null String throws.
     */
    public static class AlbumListState extends ListArgs {
        private String sortOrder;
        private String filterKey = "";

        public String getSortOrder() { return sortOrder; }
        public String getFilterKey() { return filterKey; }

        public void setSortOrder(String sortOrder) { this.sortOrder = sortOrder; }
        public void setFilterKey(String filterKey) { this.filterKey = filterKey; }
    }

    @Override
    public AlbumListState getState() {
        // The cast matches the AlbumListState that the constructor hands to the base.
        return (AlbumListState) super.getState();
    }

    /**
     * The order is stored first, so any build started by invalidateLibrary reads the new value.
     */
    public void setSortOrder(String sortOrder) {
        getState().setSortOrder(sortOrder);
        invalidateLibrary();
    }

    /**
     * The tab's title for the header row; unknown keys are the all-albums tab.
     */
    private String titleFor(Context ctx, String key) {
        switch (key) {
            case "ALBUM_FILTER_COMPILATIONS":
                return ctx.getString(R.string.actionbar_tab_music_compilations);
            case "ALBUM_FILTER_RECENTLY_ADDED":
                return ctx.getString(R.string.actionbar_tab_music_recently_added);
            case "ALBUM_FILTER_RECENTLY_PLAYED":
                return ctx.getString(R.string.actionbar_tab_music_recently_played);
            case "ALBUM_FILTER_TOP_100":
                return ctx.getString(R.string.actionbar_tab_music_top_100);
            case "ALBUM_FILTER_LOVED_ALBUMS":
                return ctx.getString(R.string.actionbar_tab_music_loved_albums);
            default:
                return ctx.getString(R.string.actionbar_tab_music_all_albums);
        }
    }

    /**
     * These keys must match those in titleFor, or the tab title and the list disagree; only the
     * default branch passes the sort order.
     */
    private List<AlbumItem> queryAlbums(AlbumListState state, AlbumItem.AlbumViewMode viewMode) {
        String query = state.getName();
        switch (state.getFilterKey()) {
            case "ALBUM_FILTER_COMPILATIONS":
                return DB.albumDao().getCompilations(query, viewMode);
            case "ALBUM_FILTER_RECENTLY_ADDED":
                return DB.albumDao().getRecentlyAdded(query, viewMode);
            case "ALBUM_FILTER_RECENTLY_PLAYED":
                return DB.albumDao().getRecentlyPlayed(query, viewMode);
            case "ALBUM_FILTER_TOP_100":
                return DB.albumDao().getTop100(query, viewMode);
            case "ALBUM_FILTER_LOVED_ALBUMS":
                return DB.albumDao().getLovedAlbums(query, viewMode);
            default:
                return DB.albumDao().searchAlbums(query, viewMode, state.getSortOrder());
        }
    }

    @Override
    public List buildItems(int version) {
        Context ctx = KodiApp.getLocaleContext();
        AlbumListState state = getState();
        // View mode 0 is the list, any other value the grid.
        AlbumItem.AlbumViewMode viewMode = state.getViewMode() == 0 ? AlbumItem.AlbumViewMode.ALBUM_LIST
                : AlbumItem.AlbumViewMode.ALBUM_GRID;
        List<AlbumItem> albums = queryAlbums(state, viewMode);

        List output = new ArrayList();
        // The header comes first, then the albums: 12 albums give 13 rows, with the header holding
        // 12.
        output.add(new TitledValue(titleFor(ctx, state.getFilterKey()), albums.size()));
        output.addAll(albums);
        return output;
    }
}
