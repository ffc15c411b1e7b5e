/*
 * Lists PVR channel groups, or the channels of a selected group, from the local database, for TV
 * or radio according to the state's PvrFilter. With no group set, a build starts a channel-group
 * import from the server and shows the stored groups. After selectGroupAsync, a build starts a
 * channel import and shows the stored channels filtered by name. The selected group's number is
 * saved per server host, port and channel type. setType must be called before a build, because the
 * filter is dereferenced without a null check.
 */
package app.library;

import android.content.Context;

import ch.lorrolio.xbmc.app.KodiApp;
import ch.lorrolio.xbmc.client.ImportPVR;
import ch.lorrolio.xbmc.persistence.db.DB;
import ch.lorrolio.xbmcremotebeta.R;

import app.context.AppContextProvider;

import app.model.Slot;
import app.model.Stream;

import app.download.BaseItem;
import app.download.ExpandableItem;
import app.download.ItemHolder;
import app.download.SourceEntry;
import app.download.SourceLayoutItem;

import app.util.ExecutorUtils;
import app.util.Settings2;

import app.media.PvrFilter;

import java.util.ArrayList;
import java.util.List;

public class PvrChannelsLoader extends BaseListLoader {

    public static class PvrChannelsState extends ListArgs {
        private PvrFilter type = null;
        private ItemHolder group = null;

        public PvrFilter getType() {
            return type;
        }

        public ItemHolder getGroup() { return group; }

        public void setType(PvrFilter type) { this.type = type; }

        public void setGroup(ItemHolder group) { this.group = group; }

    }

    public PvrChannelsLoader() {
        super(new PvrChannelsState());
    }

    private String getChannelType() {
        PvrFilter type = ((PvrChannelsState)getState()).getType();
        // TV when the filter is TV, radio when it is only radio, and TV otherwise.
        return (type.isTv()) ? "tv" : type.isRadio() ? "radio" : "tv";
    }

    private SourceEntry.SourceLayout getChannelLayout() {
        PvrChannelsState channelState = ((PvrChannelsState)getState());
        int viewMode = channelState.getViewMode();

        // view modes 1 and 5 are shown as a grid
        if(viewMode == 1 || viewMode == 5) {
            return SourceEntry.SourceLayout.GRID;
        }
        return SourceEntry.SourceLayout.LIST;
    }

    private SourceLayoutItem.LayoutMode getGroupLayout() {
        PvrChannelsState channelState = ((PvrChannelsState)getState());
        int viewMode = channelState.getViewMode();

        // view modes 1 and 5 are shown as a grid
        if(viewMode == 1 || viewMode == 5) {
            return SourceLayoutItem.LayoutMode.GRID;
        }
        return SourceLayoutItem.LayoutMode.LIST;
    }

    /**
     * The groups import runs at most once per loader; the channel import runs again after each
     * selectGroupAsync.
     */
    private boolean groupsPending = true;
    private boolean channelsPending = true;

    private void selectGroup(ItemHolder group) {
        ((PvrChannelsState)getState()).setGroup(group);
        // Saves the group's number, or 0 when it has none, before rebuilding.
        saveActiveGroupIndex(group.getDetails().getNumber() != null
                ? group.getDetails().getNumber() : 0);
        invalidateLibrary();
    }

    private void loadChannelGroups() {

        if(groupsPending) {
            groupsPending = false;

            ImportPVR.getChannelGroups(AppContextProvider.getCallback(), getChannelType());
        }
    }

    private void loadChannels(ItemHolder group) {

        if(channelsPending) {
            channelsPending = false;

            // Group id 0 is used when the group, its details or its number is missing.
            int groupId = group != null && group.getDetails() != null && group.getDetails().getNumber() != null
                    ? group.getDetails().getNumber() : 0;

            ImportPVR.getChannels(AppContextProvider.getCallback(), groupId, getChannelType());
        }
    }

    private String getActiveGroupKey() {
        PvrChannelsState channelState = ((PvrChannelsState)getState());
        String type = channelState.getType().isRadio() ? "radio" : "tv";
        // For host "h", port 8080 and a radio filter, the key is "h_8080_active_pvr_group_radio".
        return AppContextProvider.getCallback().getHost()+"_"+AppContextProvider.getCallback().getPort() + "_active_pvr_group_" + type;
    }

    public int getActiveGroupIndex() {
        // Returns -1 when no group has been saved for this key.
        return Settings2.getIntValue(getActiveGroupKey(), -1);
    }

    public void selectGroupAsync(ItemHolder group) {
        // Set before scheduling, so the build started by selectGroup imports channels again.
        channelsPending = true;
        ExecutorUtils.execute(() -> selectGroup(group));
    }

    public void saveActiveGroupIndex(int groupIndex) {
        Settings2.putIntSetting(getActiveGroupKey(), groupIndex);
    }

    @Override
    public List<? extends BaseItem> buildItems(int version) {
        Context context = KodiApp.getLocaleContext();
        List<BaseItem> items = new ArrayList<>();

        PvrFilter type = ((PvrChannelsState)getState()).getType();
        ItemHolder group = ((PvrChannelsState)getState()).getGroup();

        if(group == null) {
            loadChannelGroups();

            items.add(new ExpandableItem(context.getString(R.string.channel_groups), ExpandableItem.HomeSection.PVR_CHANNEL_GROUP, false));

            // Stored groups are read by channel type alone.
            List<Slot> result = DB.getChannelGroupDao().getGroups(type.isRadio() ? "radio" : "tv");
            for (Slot slot : result)
                items.add(new ItemHolder(slot));

        } else {
            loadChannels(group);

            // Stored channels are read for the channel type and filtered by the state's name.
            List<Stream> channels = DB.getChannelDao().getChannels(getChannelType(), ((PvrChannelsState) getState()).getName());

            items.add(new ExpandableItem(((PvrChannelsState)getState()).getGroup().getDetails().getKind(),
                    R.string.select_channel_groups, R.string.select_channel_groups,
                    ExpandableItem.HomeSection.PVR_CHANNEL_GROUP));

            // TV channels use the group layout items and radio channels use the channel layout
            // entries. A filter that is neither adds no channel rows.
            if (type.isTv()) {
                SourceLayoutItem.LayoutMode layout = getGroupLayout();
                for (Stream item : channels)
                    items.add(new SourceLayoutItem(item, layout));
            } if(type.isRadio()) {
                SourceEntry.SourceLayout layout = getChannelLayout();
                for (Stream item : channels)
                    items.add(new SourceEntry(item, layout));
            }
        }
        return items;
    }
}
