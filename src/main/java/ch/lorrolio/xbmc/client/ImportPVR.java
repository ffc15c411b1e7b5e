/*
 * Fetches channel groups, channels and recordings through the v5 PVR client, but only when the
 * server meets the version threshold of that method; otherwise the call does nothing.
 */
package ch.lorrolio.xbmc.client;

import i3.Callback;

import app.core.ConnectionManager;

public class ImportPVR {

    public static final String TYPE_RADIO = "allradio";
    public static final String TYPE_TV = "alltv";

    public static void getChannelGroups(Callback callback, String mediaType) {
        // From API_HELIX on, the type names alltv and allradio become tv and radio before the
        // request. Any other value, such as "tv" itself, is sent unchanged.
        if (ConnectionManager.isVersionAtLeast(KodiVersion.API_HELIX)) {
            if (TYPE_TV.equals(mediaType)) {
                mediaType = "tv";
            } else if (TYPE_RADIO.equals(mediaType)) {
                mediaType = "radio";
            }
            ch.lorrolio.xbmc.client.v5.ImportPVR.getChannelGroups(callback, mediaType);
        }
    }

    public static void getChannels(Callback callback, int groupId, String mediaType) {
        if (ConnectionManager.isVersionAtLeast(KodiVersion.API_HELIX)) {
            if (TYPE_TV.equals(mediaType)) {
                mediaType = "tv";
            } else if (TYPE_RADIO.equals(mediaType)) {
                mediaType = "radio";
            }
            ch.lorrolio.xbmc.client.v5.ImportPVR.getChannels(callback, groupId, mediaType);
        }
    }

    /**
     * Lookup by group name needs only API_FRODO, while the group-id overload requires API_HELIX.
     */
    public static void getChannels(Callback callback, String groupName) {
        if (ConnectionManager.isVersionAtLeast(KodiVersion.API_FRODO)) {
            ch.lorrolio.xbmc.client.v5.ImportPVR.getChannels(callback, groupName);
        }
    }

    public static void getRecordings(Callback callback) {
        if (ConnectionManager.isVersionAtLeast(KodiVersion.API_GOTHAM_6_14_1)) {
            ch.lorrolio.xbmc.client.v5.ImportPVR.getRecordings(callback);
        }
    }
}
