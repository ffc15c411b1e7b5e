package app.library;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import ch.lorrolio.xbmc.client.PVR;
import ch.lorrolio.xbmc.client.model.Broadcast;

import app.context.AppContextProvider;
import app.download.BaseItem;
import app.download.BroadcastItem;
import app.download.ExpandableItem;
import app.util.HttpDateUtils;

/**
 * The guide of one PVR channel, fetched from Kodi: the broadcasts that have not ended, by start
 * time, with a date header before each day.
 */
public class ChannelLoader extends BaseListLoader {

    public static class ChannelState extends ListArgs {
        private int channelId = -1;

        public int getChannelId() {
            return channelId;
        }

        public void setChannelId(int channelId) {
            this.channelId = channelId;
        }
    }

    public ChannelLoader() {
        super(new ChannelState());
    }

    @Override
    public List<? extends BaseItem> buildItems(int version) {
        List<BaseItem> items = new ArrayList<>();
        List<Broadcast> broadcasts = PVR.getBroadcasts(AppContextProvider.getCallback(), ((ChannelState) getState()).getChannelId());
        if (broadcasts == null) {
            return items;
        }
        broadcasts = new ArrayList<>(broadcasts);
        // Start times are compared as text ("2024-01-10 20:15:00" sorts by time).
        Collections.sort(broadcasts, (first, second) -> String.valueOf(first.getStarttime()).compareTo(String.valueOf(second.getStarttime())));

        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG);
        int currentDay = -1;
        for (Broadcast broadcast : broadcasts) {
            // A broadcast that has ended is left out and opens no day header.
            if (broadcast.getProgress() >= 100) {
                continue;
            }
            Date start = HttpDateUtils.parseIsoDate(broadcast.getStarttime());
            if (start != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(start);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                if (day != currentDay) {
                    currentDay = day;
                    items.add(new ExpandableItem(dateFormat.format(start), ExpandableItem.HomeSection.BROADCAST, false));
                }
            }
            items.add(new BroadcastItem(broadcast));
        }
        return items;
    }
}
