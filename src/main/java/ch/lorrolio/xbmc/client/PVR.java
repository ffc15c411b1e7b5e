/*
 * Forwards recording and broadcast-list requests to the v5 PVR client for every server, with no
 * version check and with the callback passed unchanged.
 */
package ch.lorrolio.xbmc.client;

import ch.lorrolio.xbmc.client.model.Broadcast;

import i3.Callback;

import java.util.List;

public class PVR {
    public static void record(Callback callback, int channelId, boolean toggle){
        ch.lorrolio.xbmc.client.v5.PVR.record(callback, channelId, toggle);
    }
    
    public static List<Broadcast> getBroadcasts(Callback callback, int channelId){
        return ch.lorrolio.xbmc.client.v5.PVR.getBroadcasts(callback, channelId);
    }

}
