/*
 * Loader that builds PVR item lists. With no filter it shows the cached recent TV channels and at
 * most three recent recordings. With a filter it shows matching recordings under a heading, then
 * matching channels in the tv category. SearchSettings carries the filter name and a PVR flag.
 * setPvrEnabled stores the flag and rebuilds, and the no-filter path passes the flag to
 * LibraryCache.loadChannels.
 */
package app.dashboard;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import ch.lorrolio.xbmc.app.KodiApp;
import ch.lorrolio.xbmc.persistence.db.DB;
import ch.lorrolio.xbmcremotebeta.R;

import app.model.Song;
import app.model.Stream;

import app.library.BaseListLoader;
import app.library.ListArgs;

import java.util.ArrayList;
import java.util.List;

import app.download.BaseItem;
import app.download.ExpandableItem;
import app.download.SourceLayoutItem;
import app.download.VideoItem;

public class SearchViewModel extends BaseListLoader {

    public static class SearchSettings extends ListArgs {
        /**
         * Starts false; setPvrEnabled is the only writer here.
         */
        boolean pvrEnabled = false;

        public boolean getPvrEnabled() { return pvrEnabled; }
        public void setPvrEnabled(boolean b) { pvrEnabled = b; }
    }

    public SearchViewModel() {
        super(new SearchSettings());
    }

    /**
     * Reached only through buildItems with a non-empty name. Recordings get a heading; the
     * channels that follow do not.
     */
    private List<BaseItem> populateSearchResults(int ver) {
        Log.d("MusicPumpXBMC", "populateSearchData");
        Context ctx = KodiApp.getContext();
        List<BaseItem> bands = new ArrayList<>();
        SearchSettings state = (SearchSettings) getState();


        String filter = state.getName();
        if (TextUtils.isEmpty(filter))
            filter = null;

        List<Song> list = DB.getRecordingDao().searchRecordings(filter);
        if (list.size() > 0) {
            VideoItem.VideoLayout layout = VideoItem.VideoLayout.LIST;
            bands.add(new ExpandableItem(ctx.getString(R.string.recordings), ExpandableItem.HomeSection.NONE,false));

            // Add all recordings to list
            for (Song s : list) {
                VideoItem song = new VideoItem(s, layout);
                bands.add(song);
            }
        }

        // Checked once, after the recordings query. If a newer build has started, only the
        // recordings gathered so far are returned and the channel search is skipped.
        if (getLibraryVersion() != ver)
            return bands;

        List<Stream> streams = DB.getChannelDao().searchByCategory("tv", filter);
        if (streams.size() > 0) {
            // Add all channels to list
            for (Stream s : streams) {
                SourceLayoutItem channel = new SourceLayoutItem(s, SourceLayoutItem.LayoutMode.LIST);
                bands.add(channel);
            }
        }

        return bands;
    }

    /**
     * Stores the flag, then invalidates so the next build passes it to loadChannels.
     */
    public void setPvrEnabled(boolean b) {
        ((SearchSettings)getState()).setPvrEnabled(b);
        invalidateLibrary();
    }

    @Override
    public List<BaseItem> buildItems(int ver) {

        // If filter is empty
        if (TextUtils.isEmpty(((SearchSettings) getState()).getName()))
            return populatePvrData(ver);

        // Search mode
        return populateSearchResults(ver);
    }

    /**
     * The channel heading and the recordings heading are both added even when their lists are
     * empty. The channels come from the LibraryCache after loadChannels runs with the PVR flag.
     */
    public List populatePvrData(int ver) {
        Log.d("MusicPumpXBMC", "populatePVRData");
        Context ctx = KodiApp.getContext();

        ArrayList<BaseItem> list = new ArrayList<>();

        LibraryCache cache = LibraryCache.getInstance();
        cache.loadChannels(((SearchSettings) getState()).getPvrEnabled());

        list.add(new ExpandableItem("Recent TV Channels", ExpandableItem.HomeSection.PVR_CHANNEL_GROUP,false));

        for (Stream s: cache.getChannels()) {
            SourceLayoutItem channel = new SourceLayoutItem(s, SourceLayoutItem.LayoutMode.LIST);
            list.add(channel);
        }

        List<Song>songs = DB.getRecordingDao().getRecentRecordings();

        // Add heading here
        list.add(new ExpandableItem(ctx.getString(R.string.pvr_recent_recordings), ExpandableItem.HomeSection.NONE,false));

        // Only the first 3 recordings
        for (int idx = 0; idx < songs.size() && idx < 3; idx++) {
            VideoItem song = new VideoItem(songs.get(idx), VideoItem.VideoLayout.LIST);
            list.add(song);
        }

        return list;
    }
}
