/*
 * Builds PVR.* requests and maps their replies. Reads go through execute with a typed response
 * class, and getBroadcasts then turns its reply into a list through Broadcast.getBroadcasts.
 * record goes through executeInBackground and returns nothing. Channel listing and group details
 * share one property array, so both return channels with the same fields.
 */
package ch.lorrolio.xbmc.client.v5;

import ch.lorrolio.xbmc.client.model.Broadcast;
import ch.lorrolio.xbmc.client.model.JsonRPCRequest;
import ch.lorrolio.xbmc.client.model.params.GetBroadcastsParams;
import ch.lorrolio.xbmc.client.model.params.GetChannelGroupDetailsParams;
import ch.lorrolio.xbmc.client.model.params.GetChannelGroupParams;
import ch.lorrolio.xbmc.client.model.params.GetChannelsParams;
import ch.lorrolio.xbmc.client.v4.RequestHandler;
import ch.lorrolio.xbmc.client.v5.pvr.GetBroadCastsResponse;
import ch.lorrolio.xbmc.client.v5.pvr.GetChannelGroupDetailsResponse;
import ch.lorrolio.xbmc.client.v5.pvr.GetChannelGroupsResponse;
import ch.lorrolio.xbmc.client.v5.pvr.GetChannelsResponse;
import ch.lorrolio.xbmc.client.v5.pvr.GetRecordingsResponse;
import ch.lorrolio.xbmc.client.v5.pvr.PVRRecordRequest;

import i3.Callback;

import java.util.List;

/**
 * The PVR.* JSON-RPC methods: channel groups ("tv" or "radio"), channels of a group ("alltv",
 * "allradio" or a group id), the guide of a channel, recordings and the record switch.
 */
public class PVR extends RequestHandler {

    /**
     * Seven channel properties shared by GetChannels and getChannelGroupDetails, so changing the
     * array changes both replies. GetChannels passes it as varargs, while getChannelGroupDetails
     * wraps it in a Properties object for the nested channels member.
     */
    private static final String[] CHANNEL_PROPERTIES = {"channel", "channeltype", "hidden", "lastplayed", "thumbnail",
            "broadcastnow", "broadcastnext"};

    public static void record(Callback callback, int channelId, boolean record) {
        // PVRRecordRequest builds the request from the channel id and the on/off flag; the method
        // returns void, so no reply reaches the caller.
        executeInBackground(callback, new PVRRecordRequest(channelId, record));
    }

    public static List<Broadcast> getBroadcasts(Callback callback, int channelId) {
        // Requests fifteen guide properties; Broadcast.getBroadcasts turns the typed reply into
        // the list returned.
        return Broadcast.getBroadcasts(execute(callback, new JsonRPCRequest("PVR.GetBroadcasts")
                .setParams(new GetBroadcastsParams.GetBroadcastsRequest().setChannelid(channelId)
                        .setProperties("title", "plot", "plotoutline", "starttime", "endtime", "runtime", "progress",
                                "progresspercentage", "episodename", "episodenum", "firstaired", "thumbnail",
                                "hastimer", "isactive", "wasactive")),
                GetBroadCastsResponse.class));
    }

    public static GetChannelGroupsResponse getChannelGroups(Callback callback, String channelType) {
        return execute(callback, new JsonRPCRequest("PVR.GetChannelGroups")
                .setParams(new GetChannelGroupParams.GetChannelGroupRequest().setChanneltype(channelType)),
                GetChannelGroupsResponse.class);
    }

    /**
     * The group id is a String, so it can carry "alltv" or "allradio" as well as a numeric id;
     * getChannelGroupDetails, by contrast, takes an int.
     */
    public static GetChannelsResponse GetChannels(Callback callback, String channelGroupId) {
        return execute(callback, new JsonRPCRequest("PVR.GetChannels")
                .setParams(new GetChannelsParams.GetChannelsRequest().setChannelgroupid(channelGroupId)
                        .setProperties(CHANNEL_PROPERTIES)),
                GetChannelsResponse.class);
    }

    public static GetChannelGroupDetailsResponse getChannelGroupDetails(Callback callback, int channelGroupId) {
        // Here the channel properties sit inside a nested Channels object, not at the top level of
        // the params.
        return execute(callback, new JsonRPCRequest("PVR.GetChannelGroupDetails")
                .setParams(new GetChannelGroupDetailsParams.GetChannelGroupDetailsRequest().setChannelgroupid(channelGroupId)
                        .setChannels(new GetChannelGroupDetailsParams.GetChannelGroupDetailsRequest.Channels()
                                .setProperties(new JsonRPCRequest.Properties(CHANNEL_PROPERTIES)))),
                GetChannelGroupDetailsResponse.class);
    }

    public static GetRecordingsResponse GetRecordings(Callback callback) {
        // Fourteen recording properties; a field not listed here will be missing from the reply.
        return execute(callback, new JsonRPCRequest("PVR.GetRecordings")
                .setParams(new JsonRPCRequest.Params().setProperties("title", "plot", "plotoutline", "channel",
                        "starttime", "endtime", "runtime", "lifetime", "resume", "directory", "icon", "file",
                        "streamurl", "playcount")),
                GetRecordingsResponse.class);
    }
}
