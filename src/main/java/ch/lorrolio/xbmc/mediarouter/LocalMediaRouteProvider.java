/*
 * Registers a fixed descriptor with a single local-playback route at construction. When the router
 * later asks for a controller, selecting the route hands off to AudioOutputSwitcher.
 */
package ch.lorrolio.xbmc.mediarouter;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.mediarouter.media.MediaRouteDescriptor;
import androidx.mediarouter.media.MediaRouteProvider;
import androidx.mediarouter.media.MediaRouteProviderDescriptor;
import androidx.mediarouter.media.MediaRouter;

import app.playback.sink.AudioOutputSwitcher;

/**
 * The route of the phone's own player ("ch.lorrolio.xbmc.mediarouter.LocalMediaRoute_ID"):
 * selecting it plays the music here.
 */
public class LocalMediaRouteProvider extends MediaRouteProvider {

    public LocalMediaRouteProvider(Context context) {
        super(context);
        // The filter carries only a category, no action, and becomes the route's control filter.
        IntentFilter filter = new IntentFilter();
        filter.addCategory("ch.lorrolio.xbmc.mediarouter.CATEGORY_LocalMediaRouteProvider");
        // The descriptor is set once, in the constructor, so the route exists as soon as the
        // provider does; nothing here rebuilds it.
        setDescriptor(new MediaRouteProviderDescriptor.Builder()
                .addRoute(new MediaRouteDescriptor.Builder("ch.lorrolio.xbmc.mediarouter.LocalMediaRoute_ID", "Local")
                        .setDescription("Local Playback")
                        .addControlFilter(filter)
                        .setPlaybackType(MediaRouter.RouteInfo.PLAYBACK_TYPE_LOCAL)
                        .build())
                .build());
    }

    @Override
    public RouteController onCreateRouteController(String routeId) {
        // RouteId is not checked, so any id gets a controller that switches to the local sink.
        return new RouteController() {
            @Override
            public void onSelect() {
                // Passes an empty Bundle, where XBMCMediaRouteProvider puts kodi_player_id.
                AudioOutputSwitcher.setAudioOutput("SINK_LOCAL", new Bundle());
            }
        };
    }
}
