/*
 * Builds the PVR channel dashboard list in two modes, chosen by whether the state holds a channel
 * group. With no group it lists the channel groups of the current TV or radio type, importing them
 * from the server once. With a group it imports channels once per selection, then lists the stored
 * channels that match the search key as TV or radio rows in list or grid style. selectChannelGroup
 * re-arms the channel import and hands the group to a background task. The active group position
 * is kept in device settings, keyed by host, port and channel type.
 */
package ch.lorrolio.musicplayer.fragments.model;

import android.content.Context;

import ch.lorrolio.musicplayer.PlaybackController;
import ch.lorrolio.musicplayer.ServiceMetadata;
import ch.lorrolio.musicplayer.filter.ChannelTypeState;
import ch.lorrolio.musicplayer.query.SongQueryHelper;
import ch.lorrolio.musicplayer.util.DeviceUtils;
import ch.lorrolio.musicplayer.util.TaskRunner;
import ch.lorrolio.xbmc.client.VersionUtils;
import ch.lorrolio.xbmc.client.v5.ImportPVR;
import ch.lorrolio.xbmc.fragments.dashboard.items.DashboardHeader;
import ch.lorrolio.xbmc.fragments.dashboard.items.DashboardItem;
import ch.lorrolio.xbmc.fragments.dashboard.items.DashboardSection;
import ch.lorrolio.xbmc.fragments.dashboard.items.PvrChannelGroupRow;
import ch.lorrolio.xbmc.fragments.dashboard.items.PvrChannelRow;
import ch.lorrolio.xbmc.fragments.dashboard.items.PvrRadioChannelRow;
import ch.lorrolio.xbmc.fragments.dashboard.items.ChannelListStyle;
import ch.lorrolio.xbmc.fragments.dashboard.items.RadioChannelStyle;
import ch.lorrolio.xbmc.provider.database.autogen.criteria.QueryBuilder;
import ch.lorrolio.xbmc.provider.database.objects.PVRChannelGroups;
import ch.lorrolio.xbmc.provider.database.objects.PVRChannels;
import ch.lorrolio.xbmcmusicdroid.AppContext;
import ch.lorrolio.xbmcremotebeta.R;

import java.util.ArrayList;
import java.util.List;

public class PVRViewModel extends BaseListViewModel<DashboardItem, PVRState> {

	/**
	 * Both flags start true, so the first load in each mode imports from the server. In this class
	 * only selectChannelGroup sets the channel flag back to true; the group flag is never set
	 * back.
	 */
	private boolean needsGroupImport = true;
	private boolean needsChannelImport = true;

	public PVRViewModel() {
		super(new PVRState());
	}

	@Override
	public final List<DashboardItem> loadItems(final int count) {
		final Context context = AppContext.getContext();

		final List<DashboardItem> items = new ArrayList<>();

		final ChannelTypeState channelType = getModel().getChannelTypeState();
		final PvrChannelGroupRow channelGroup = getModel().getChannelGroup();

		if (channelGroup == null) {
			if (this.needsGroupImport) {
				this.needsGroupImport = false;

				final ServiceMetadata metadata = PlaybackController.getServiceMetadata();
				String type = getChannelType();
				// On servers below the channel version threshold the import is skipped, and the
				// list shows the groups already stored. The alltv and allradio values are mapped
				// to plain tv and radio before the call.
				if (VersionUtils.current.compareTo(VersionUtils.VERSION_PVR_CHANNELS) >= 0) {
					if ("alltv".equals(type)) {
						type = "tv";
					}
					if ("allradio".equals(type)) {
						type = "radio";
					}
					ImportPVR.getChannelGroups(metadata, type);
				}
			}

			items.add(new DashboardHeader(context.getString(R.string.channel_groups), DashboardSection.PVR_CHANNEL_GROUP, false));

			// Groups are read from the local database, which the import above fills, filtered by
			// the radio or TV type of the state.
			final List<PVRChannelGroups> groups = SongQueryHelper.getChannelGroups(channelType.isRadio() ? "radio" : "tv");

			for (final PVRChannelGroups group : groups) {
				items.add(new PvrChannelGroupRow(group));
			}
		} else {
			if (this.needsChannelImport) {
				this.needsChannelImport = false;

				// If the group, its inner group or its id is missing, position stays 0, and 0 is
				// passed to the channel import as the group id.
				int position = 0;
				if ((channelGroup != null) && (channelGroup.getGroup() != null) && (channelGroup.getGroup().getGroupId() != null)) {
					position = channelGroup.getGroup().getGroupId();
				}

				final ServiceMetadata metadata = PlaybackController.getServiceMetadata();
				String type = getChannelType();
				if (VersionUtils.current.compareTo(VersionUtils.VERSION_PVR_CHANNELS) >= 0) {
					if ("alltv".equals(type)) {
						type = "tv";
					}
					if ("allradio".equals(type)) {
						type = "radio";
					}
					ImportPVR.getChannels(metadata, position, type);
				}
			}

			// A null key becomes "", so each LIKE pattern below is "%%".
			String key = getModel().getSearchKey();
			if (key == null) {
				key = "";
			}

			final QueryBuilder builder = new QueryBuilder();
			// The same key is matched against channel name, next title and title; a match in any
			// one of them keeps the row.
			builder.addCondition("( channel like ? or nexttitle like ? or title like ? )", "%" + key + "%", "%" + key + "%", "%" + key + "%");

			// Restricts rows to the "tv" or "radio" value returned by getChannelType.
			builder.addCondition("channeltype = ?", getChannelType());

			List<PVRChannels> tvchannels = PVRChannels.queryAll(builder.getSelection(), builder.getSelectionArgs(), null);
			// A null result is replaced by an empty list so the row loops below can run.
			if (tvchannels == null) {
				tvchannels = new ArrayList<>();
			}

			// The header shows the selected group's label and uses the select_channel_groups
			// string for its two text resources.
			items.add(new DashboardHeader(getModel().getChannelGroup().getGroup().getLabel(), R.string.select_channel_groups, R.string.select_channel_groups, DashboardSection.PVR_CHANNEL_GROUP));

			// View modes 1 and 5 select grid rows; 0 and any other value give list rows.
			if (channelType.isTv()) {
				ChannelListStyle channelStyle = ChannelListStyle.LIST;
				switch (getModel().getViewMode()) {
					case 0:
						channelStyle = ChannelListStyle.LIST;
						break;
					case 1:
					case 5:
						channelStyle = ChannelListStyle.GRID;
						break;
					default:
						channelStyle = ChannelListStyle.LIST;
				}

				for (final PVRChannels channel : tvchannels) {
					items.add(new PvrChannelRow(channel, channelStyle));
				}
			}

			// Radio uses the same mode mapping but its own row and style types. This check is
			// separate from the TV one, not an else branch.
			if (channelType.isRadio()) {
				RadioChannelStyle radioStyle = RadioChannelStyle.LIST;
				switch (getModel().getViewMode()) {
					case 0:
						radioStyle = RadioChannelStyle.LIST;
						break;
					case 1:
					case 5:
						radioStyle = RadioChannelStyle.GRID;
						break;
					default:
						radioStyle = RadioChannelStyle.LIST;
				}

				for (final PVRChannels channel : tvchannels) {
					items.add(new PvrRadioChannelRow(channel, radioStyle));
				}
			}
		}
		return items;
	}

	/**
	 * Re-arms the channel import so the next load fetches the channels of the newly chosen group,
	 * then runs the selection as a background task.
	 */
	public final void selectChannelGroup(final PvrChannelGroupRow channelGroup) {
		this.needsChannelImport = true;

		TaskRunner.execute(new SelectChannelGroupTask(this, channelGroup));
	}

	/**
	 * The key is per server and type. For example, host "media", port 8080 and radio give
	 * "media_8080_active_pvr_group_radio", so TV and radio each remember their own group.
	 */
	private String getActiveGroupKey() {
		final String channelType = getModel().getChannelTypeState().isRadio() ? "radio" : "tv";
		return PlaybackController.getServiceMetadata().getHost() + "_" + PlaybackController.getServiceMetadata().getPort() + "_active_pvr_group_" + channelType;
	}

	public final void postLoad(final int position) {
		DeviceUtils.putInt(getActiveGroupKey(), position);
	}

	/**
	 * Returns -1 when no position has been stored for this server and type.
	 */
	public final int getActiveGroup() {
		return DeviceUtils.getInt(getActiveGroupKey(), -1);
	}

	/**
	 * Returns "tv" when the state is neither TV nor radio.
	 */
	private String getChannelType() {
		final ChannelTypeState channelType = getModel().getChannelTypeState();
		String type = "tv";

		if (channelType.isTv()) {
			type = "tv";
		} else if (channelType.isRadio()) {
			type = "radio";
		}

		return type;
	}
}
