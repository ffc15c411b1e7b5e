/*
 * Lists songs for the filter string held in SongFilterArgs. queryItems picks the song DAO query
 * for the filter, and titleFor picks the matching title. buildItems puts a PlaylistHolder with
 * that title, the song count and id -1 ahead of one PlaylistSongItem per song. setFilter must run
 * first, because a switch on a null string throws NullPointerException.
 */
package app.library;

import android.content.Context;

import app.model.Song2;

import ch.lorrolio.xbmc.app.KodiApp;
import ch.lorrolio.xbmc.persistence.db.DB;
import ch.lorrolio.xbmcremotebeta.R;

import java.util.ArrayList;
import java.util.List;

import app.download.PlaylistHolder;
import app.download.PlaylistSongItem;
import app.download.SongItem;

/** Lists songs for the top-100, recent, single-track, and all-song filters. */
public class SongFilterFragment extends BaseListLoader {
    public SongFilterFragment() {
        super(new SongFilterArgs());
    }

    public static class SongFilterArgs extends ListArgs {
        private String filter;
        public String getFilter() { return filter; }
        public void setFilter(String filter) { this.filter = filter; }
    }

    @Override
    public SongFilterArgs getState() {
        return (SongFilterArgs) super.getState();
    }

    private String titleFor(String filter) {
        Context ctx = KodiApp.getLocaleContext();
        // Any other filter value gets the all-albums title, which pairs with the all-songs query
        // in queryItems.
        switch (filter) {
            case "SONG_FILTER_TOP_100":
                return ctx.getString(R.string.actionbar_tab_music_top_100);
            case "SONG_FILTER_RECENTLY_ADDED":
                return ctx.getString(R.string.actionbar_tab_music_recently_added);
            case "SONG_FILTER_SINGLES":
                return ctx.getString(R.string.actionbar_tab_music_singles);
            default:
                return ctx.getString(R.string.actionbar_tab_music_all_albums);
        }
    }

    private List queryItems() {
        SongFilterArgs request = (SongFilterArgs) getState();
        // Every query is narrowed by the name text, and the default query also takes a fixed
        // second argument.
        switch (request.getFilter()) {
            case "SONG_FILTER_TOP_100":
                return DB.songDao().getTop100(request.getName());
            case "SONG_FILTER_RECENTLY_ADDED":
                return DB.songDao().getRecentlyAdded(request.getName());
            case "SONG_FILTER_SINGLES":
                return DB.songDao().getSingles(request.getName());
            default:
                return DB.songDao().getAll(request.getName(), "5000");
        }
    }

    @Override
    public List buildItems(int x) {
        List<Song2> queryResults = queryItems();

        List output = new ArrayList();
        // For example, 40 matching songs give 41 items: the header with count 40 and id -1, then
        // the songs.
        output.add(new PlaylistHolder(titleFor(((SongFilterArgs) getState()).getFilter()),
                queryResults.size(), -1L));

        for (Song2 song : queryResults) {
            // Every filter uses the same song type for its rows.
            output.add(new PlaylistSongItem(song, SongItem.SongType.DASHBOARD_SONG));
        }

        return output;
    }
}
