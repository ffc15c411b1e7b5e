package ch.lorrolio.xbmc.client.model;

import ch.lorrolio.xbmc.client.v5.pvr.GetChannelGroupsResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is invented to always have lists and values
 */
public class ChannelGroup {
	/**
	 * Never returns null. A null response, a null result or a null channelgroups list gives an
	 * empty list, and the groups keep the order of the response.
	 */
	public static List<ChannelGroup> convertChannelGroups(GetChannelGroupsResponse response) {
		List<ChannelGroup> channelGroups = new ArrayList<ChannelGroup>();

		if (response != null && response.getResult() != null && response.getResult().getChannelgroups() != null) {
			for (GetChannelGroupsResponse.Channelgroups xc : response.getResult().getChannelgroups()) {
				channelGroups.add(new ChannelGroup(xc));
			}
		}

		return channelGroups;
	}

	private Number channelgroupid;
	private String channeltype;

	private String label;

	/**
	 * A null element yields a ChannelGroup whose id, type and label are all null, not an
	 * exception.
	 */
	public ChannelGroup(GetChannelGroupsResponse.Channelgroups xbmcChannelgroups) {
		if (xbmcChannelgroups != null) {
			this.setChannelgroupid(xbmcChannelgroups.getChannelgroupid());
			this.setChanneltype(xbmcChannelgroups.getChanneltype());
			this.setLabel(xbmcChannelgroups.getLabel());
		}
	}

	/**
	 * @return the channelgroupid
	 */
	public Number getChannelgroupid() {
		return channelgroupid;
	}

	/**
	 * @return the channeltype
	 */
	public String getChanneltype() {
		return channeltype;
	}

	/**
	 * @return the label
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * @param channelgroupid the channelgroupid to set
	 */
	public void setChannelgroupid(Number channelgroupid) {
		this.channelgroupid = channelgroupid;
	}

	/**
	 * @param channeltype the channeltype to set
	 */
	public void setChanneltype(String channeltype) {
		this.channeltype = channeltype;
	}

	/**
	 * @param label the label to set
	 */
	public void setLabel(String label) {
		this.label = label;
	}

}
