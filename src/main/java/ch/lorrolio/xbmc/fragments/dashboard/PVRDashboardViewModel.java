/*
 * Builds the PVR dashboard list, choosing home or search mode by whether the state's filter text
 * is empty. Home mode asks DashboardCache to refresh PVR data according to the state's refreshing
 * flag. It then lists the cache's recent channels and the three most recent recordings from the
 * local table. Search mode matches recordings and TV channels against the filter text with SQL
 * LIKE, and skips the channel query if a newer request has started meanwhile.
 */
package ch.lorrolio.xbmc.fragments.dashboard;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import ch.lorrolio.musicplayer.fragments.model.BaseListViewModel;
import ch.lorrolio.xbmc.fragments.dashboard.items.ChannelListStyle;
import ch.lorrolio.xbmc.fragments.dashboard.items.DashboardHeader;
import ch.lorrolio.xbmc.fragments.dashboard.items.DashboardItem;
import ch.lorrolio.xbmc.fragments.dashboard.items.DashboardSection;
import ch.lorrolio.xbmc.fragments.dashboard.items.PvrChannelRow;
import ch.lorrolio.xbmc.fragments.dashboard.items.PvrRecordingRow;
import ch.lorrolio.xbmc.fragments.dashboard.items.RecordingListStyle;
import ch.lorrolio.xbmc.provider.database.autogen.selection.QueryBuilder;
import ch.lorrolio.xbmc.provider.database.objects.PVRChannels;
import ch.lorrolio.xbmc.provider.database.objects.PVRRecordings;
import ch.lorrolio.xbmcmusicdroid.AppContext;
import ch.lorrolio.xbmcremotebeta.R;

import java.util.ArrayList;
import java.util.List;

public class PVRDashboardViewModel extends BaseListViewModel<DashboardItem, PvrDashboardState> {

    public PVRDashboardViewModel() {
        super(new PvrDashboardState());
    }

    @Override
    public final List<DashboardItem> loadItems(int requestId) {
        if (TextUtils.isEmpty(getModel().getFilter())) {
            // Home dashboard

            Log.d("MusicPumpXBMC", "populatePVRData");

            final Context context = AppContext.getContext();
            ArrayList<DashboardItem> adapterItems = new ArrayList<>();

            DashboardCache dashboardCache = DashboardCache.getInstance();

            PvrDashboardState dashboardState = getModel();

            dashboardCache.refreshPvr(dashboardState.refreshing);

            // Both headers in home mode are added unconditionally, so an empty channel or
            // recording list still shows its title.
            adapterItems.add(new DashboardHeader("Recent TV Channels", DashboardSection.PVR_CHANNEL_GROUP, false));

            for (PVRChannels channels : dashboardCache.getRecentChannels()) {
                adapterItems.add(new PvrChannelRow(channels, ChannelListStyle.LIST));
            }

            // The cap is applied twice, as "LIMIT 3" appended to the order clause and again in the
            // loop bound, giving the three recordings with the latest start time.
            int numberOfItems = 3;

            ArrayList<PVRRecordings> pvrRecordingses = PVRRecordings.select(null, null, "starttime DESC LIMIT " + String.valueOf(numberOfItems));

            adapterItems.add(new DashboardHeader(context.getString(R.string.pvr_recent_recordings), DashboardSection.NONE, false));

            for (int i = 0; i < pvrRecordingses.size() && i < numberOfItems; i++) {
                adapterItems.add(new PvrRecordingRow(pvrRecordingses.get(i), RecordingListStyle.LIST));
            }

            return adapterItems;

        } else {
            // Search dashboard

            return populateSearchData(requestId);
        }
    }

    private List<DashboardItem> populateSearchData(final int requestId) {
        Log.d("MusicPumpXBMC", "populateSearchData");
        Context context = AppContext.getContext();

        List<DashboardItem> adapterItems = new ArrayList<>();
        // A null filter becomes an empty string, so the LIKE patterns below are always built from
        // a non-null value.
        String filter = getModel().getFilter();

        if (filter == null) {
            filter = "";
        }

        QueryBuilder queryBuilder = new QueryBuilder();
        // The text is wrapped as "%text%" for both title and plot, so "news" matches any recording
        // whose title or plot contains it; results are ordered newest start time first.
        queryBuilder.addCondition("( title like ? or plot like ?) ", "%" + filter + "%", "%" + filter + "%");

        ArrayList<PVRRecordings> pvrRecordingses = PVRRecordings.select(queryBuilder.getSelection(), queryBuilder.getSelectionArgs(), "starttime DESC");

        if (pvrRecordingses.size() > 0) {
            RecordingListStyle style = RecordingListStyle.LIST;

            adapterItems.add(new DashboardHeader(context.getString(R.string.recordings), DashboardSection.NONE, false));

            for (PVRRecordings item : pvrRecordingses) {
                adapterItems.add(new PvrRecordingRow(item, style));
            }
        }

        // If another load has started, the recordings found so far are returned and the channel
        // query is skipped.
        if (requestId != getRefreshCount()) {
            return adapterItems;
        }

        String value = filter == null ? "" : filter;

        queryBuilder = new QueryBuilder();
        // Channels match on channel name, next title or current title, and the second condition
        // limits them to channel type "tv". Channel rows have no header of their own and follow
        // the recordings directly.
        queryBuilder.addCondition("( channel like ? or nexttitle like ? or title like ? )", "%" + value + "%", "%" + value + "%", "%" + value + "%");
        queryBuilder.addCondition("channeltype = ?", "tv");

        List<PVRChannels> channelses = PVRChannels.select(queryBuilder.getSelection(), queryBuilder.getSelectionArgs(), null);
        // A null result from select is treated as no channels, so the size check below is always
        // safe to call.
        channelses = channelses != null ? channelses : new ArrayList<>();

        if (channelses.size() > 0) {
            ChannelListStyle channelListStyle =  ChannelListStyle.LIST;

            for (PVRChannels channel : channelses) {
                adapterItems.add(new PvrChannelRow(channel, channelListStyle));
            }
        }

        return adapterItems;
    }
}
