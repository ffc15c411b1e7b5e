package ch.lorrolio.xbmc.mediarouter;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.mediarouter.media.MediaRouteDescriptor;
import androidx.mediarouter.media.MediaRouteDiscoveryRequest;
import androidx.mediarouter.media.MediaRouteProvider;
import androidx.mediarouter.media.MediaRouteProviderDescriptor;
import androidx.mediarouter.media.MediaRouter;

import app.core.AppExecutors;
import app.core.ConnectionManager;
import app.model.Server2;
import app.playback.sink.AudioOutputSwitcher;
import app.util.ExecutorUtils;

import ch.lorrolio.xbmc.persistence.db.SettingsDB;

/**
 * One media route per saved Kodi server, under the id the app matches: the route id
 * "ch.lorrolio.xbmcremotebeta/ch.lorrolio.xbmc.mediarouter.XBMCMediaRouteProvider:" (this class)
 * followed by "ch.lorrolio.xbmc.mediarouter.XBMCMediaRoute_ID" and the server id. Selecting one
 * plays the music on that Kodi, or streams the phone's music to it in local mode.
 */
public class XBMCMediaRouteProvider extends MediaRouteProvider {

    public XBMCMediaRouteProvider(Context context) {
        super(context);
        // The routes are there when the router adds this provider: the router adapter looks for
        // the current server's route once, right after it adds its providers.
        setDescriptor(routes());
    }

    /**
     * The servers are read again whenever a screen starts looking for routes.
     */
    @Override
    public void onDiscoveryRequestChanged(MediaRouteDiscoveryRequest request) {
        if (request != null) {
            ExecutorUtils.execute(() -> {
                MediaRouteProviderDescriptor descriptor = routes();
                AppExecutors.getMainExecutor().execute(() -> setDescriptor(descriptor));
            });
        }
    }

    private MediaRouteProviderDescriptor routes() {
        IntentFilter filter = new IntentFilter();
        filter.addCategory("ch.lorrolio.xbmc.mediarouter.XBMCMediaRouteProvider");

        MediaRouteProviderDescriptor.Builder builder = new MediaRouteProviderDescriptor.Builder();
        for (Server2 server : SettingsDB.getInstance().getServers()) {
            // i3.Callback in full: MediaRouteProvider has a Callback of its own.
            i3.Callback host = i3.Callback.from(server);
            // The phone's own music is no Kodi.
            if (host.isLocal()) {
                continue;
            }
            builder.addRoute(new MediaRouteDescriptor.Builder("ch.lorrolio.xbmc.mediarouter.XBMCMediaRoute_ID" + host.getId(), host.getName())
                    .setDescription("Kodi")
                    .addControlFilter(filter)
                    .setPlaybackType(MediaRouter.RouteInfo.PLAYBACK_TYPE_REMOTE)
                    .build());
        }
        return builder.build();
    }

    @Override
    public RouteController onCreateRouteController(String routeId) {
        long serverId = Long.parseLong(routeId.substring("ch.lorrolio.xbmc.mediarouter.XBMCMediaRoute_ID".length()));
        return new RouteController() {
            @Override
            public void onSelect() {
                Bundle bundle = new Bundle();
                bundle.putLong("kodi_player_id", serverId);
                AudioOutputSwitcher.setAudioOutput(ConnectionManager.isLocalMode() ? "SINK_STREAM_TO_KODI" : "SINK_KODI", bundle);
            }
        };
    }
}
