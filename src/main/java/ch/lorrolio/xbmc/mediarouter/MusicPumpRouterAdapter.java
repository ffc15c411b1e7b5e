/*
 * Keeps the media router's selected route and the app's audio sink in step, as a single instance
 * created on first use. Construction registers the local and Kodi providers with the shared
 * MediaRouter, attaches a RouteCallback that turns route selections into AudioOutputSwitcher sink
 * changes, and observes the process lifecycle. The select methods drive the opposite direction:
 * app code asks for a route, and the router is changed on the main executor. All paths share
 * mMediaRouter, which must be set before any select method or callback runs, so initMediaRouter
 * runs first in the constructor.
 */
package ch.lorrolio.xbmc.mediarouter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.mediarouter.media.MediaRouteProvider;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import app.core.AppExecutors;
import app.core.ConnectionManager;
import app.playback.sink.AudioOutputSwitcher;

import ch.lorrolio.xbmc.app.KodiApp;

import com.google.android.gms.cast.CastMediaControlIntent;

import app.context.AppContextProvider;

import java.util.List;

/**
 * Keeps the selected media route and the audio output sink in step.
 */
public class MusicPumpRouterAdapter implements DefaultLifecycleObserver {
    /**
     * Created once by getInstance under LOCK and kept for the life of the process.
     */
    private static MusicPumpRouterAdapter instance;
    private static final Object LOCK = new Object();

    /**
     * Set once by initMediaRouter. Every select helper and the callback use this router to read
     * and select routes.
     */
    private MediaRouter mMediaRouter;
    private MediaRouteSelector mSelector;
    /**
     * A single callback object, so the router holds one registration for this adapter.
     */
    private final RouteCallback mCallback = new RouteCallback();


    /**
     * Field initializers, including both providers declared further down, run before this body, so
     * initMediaRouter finds them non-null. Observing ProcessLifecycleOwner makes onStart run each
     * time the app comes to the foreground.
     */
    private MusicPumpRouterAdapter() {
        initMediaRouter(KodiApp.getAppContext());
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Maps the route the router reports as selected to an audio sink. Routes that match no branch
     * leave the sink unchanged.
     */
    private class RouteCallback extends MediaRouter.Callback {

        @Override
        public void onRouteChanged(MediaRouter router, MediaRouter.RouteInfo route) {
            super.onRouteChanged(router, route);
        }

        @Override
        public void onRouteSelected(MediaRouter router, MediaRouter.RouteInfo route) {


            Log.d("MusicPumpXBMC", "onRouteSelected: " + route.getId()+" selected: "+route.isSelected()+" connecting:"+route.getConnectionState());
            Log.d("MusicPumpXBMC", "onRouteSelected: (service) " + AudioOutputSwitcher.getCurrentSink());

            // The isDefault check runs before the id checks, so the default route never reaches
            // the id branches below.
            if (route.isDefault()) {
                Log.d("MusicPumpXBMC", "Selected Local Playback (default)");
                if (!AudioOutputSwitcher.getCurrentSink().equals("SINK_LOCAL")) {
                    mMediaRouter.getDefaultRoute().select();
                }
            } else if (route.getId().contains("ch.lorrolio.xbmc.mediarouter.XBMCMediaRoute_ID")) {
                Log.d("MusicPumpXBMC", "Selected Kodi Playback");
            } else if (route.getId().contains("ch.lorrolio.xbmc.mediarouter.LocalMediaRoute_ID")) {
                Log.d("MusicPumpXBMC", "Selected Local Playback");
                if (!route.isDefault()) {
                    mMediaRouter.getDefaultRoute().select();
                }
            } else if (route.supportsControlCategory(CastMediaControlIntent.categoryForCast(CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID))) {
                Log.d("MusicPumpXBMC", "Selected Chromecast Playback");
                AudioOutputSwitcher.setAudioOutput("SINK_CHROMECAST", new Bundle());
            } else if (isLiveAudioRoute(route)) {
                 if(!AudioOutputSwitcher.getCurrentSink().equals("SINK_LOCAL")) {
                     AudioOutputSwitcher.setAudioOutput("SINK_LOCAL", new Bundle());
                 }
            }
        }


        /**
         * Unselection changes no sink. Only the newly selected route is acted on.
         */
        @Override
        public void onRouteUnselected(MediaRouter router, MediaRouter.RouteInfo route, int reason) {
        }

        @Override
        public void onRouteVolumeChanged(MediaRouter router, MediaRouter.RouteInfo route) {
            super.onRouteVolumeChanged(router, route);
        }
    }

    /**
     * The first call builds the adapter, which needs KodiApp.getAppContext to be available
     * already.
     */
    public static MusicPumpRouterAdapter getInstance() {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new MusicPumpRouterAdapter();
            }
        }
        return instance;
    }

    /**
     * Adds the providers before the callback so their routes exist when discovery starts under the
     * selector.
     */
    private void initMediaRouter(Context pContext) {
        Log.d("MusicPumpXBMC", "onRouteSelected: initMediaRouter called");

        mMediaRouter = MediaRouter.getInstance(pContext);
        // Register the local provider first, then the Kodi provider
        mMediaRouter.addProvider(localProvider);
        mMediaRouter.addProvider(kodiProvider);

        MediaRouteSelector routeSelector = getSelector();
        mSelector = routeSelector;
        // 4: request discovery
        mMediaRouter.addCallback(routeSelector, mCallback, 4);
    }

    /**
     * Java runs these initializers before the constructor body even though they appear later in
     * the class, which initMediaRouter relies on.
     */
    private final MediaRouteProvider localProvider = new LocalMediaRouteProvider(KodiApp.getAppContext());
    private final MediaRouteProvider kodiProvider = new XBMCMediaRouteProvider(KodiApp.getAppContext());

    /**
     * A route with both LIVE_AUDIO and LIVE_VIDEO returns false, while one with LIVE_AUDIO alone
     * returns true.
     */
    private boolean isLiveAudioRoute(MediaRouter.RouteInfo route) {
        return route.supportsControlCategory("android.media.intent.category.LIVE_AUDIO") && !route.supportsControlCategory("android.media.intent.category.LIVE_VIDEO");
    }

    /**
     * Picks a starting route only while AppContextProvider is not ready. Otherwise onStart does
     * nothing.
     */
    @Override
    public void onStart(LifecycleOwner owner) {

        if (!AppContextProvider.isReady()) {
            AppExecutors.getMainExecutor().execute(this::selectDefaultRoute);
        }
    }

    /**
     * Builds the selector on first use and then returns the same instance. A route matches if it
     * supports any one of the four categories.
     */
    public MediaRouteSelector getSelector() {
        if (mSelector == null) {
            mSelector = new MediaRouteSelector.Builder()
                    .addControlCategory("android.media.intent.category.LIVE_AUDIO")

                    .addControlCategory(CastMediaControlIntent.categoryForCast(CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID))
                    .addControlCategory("ch.lorrolio.xbmc.mediarouter.CATEGORY_LocalMediaRouteProvider")
                    .addControlCategory("ch.lorrolio.xbmc.mediarouter.XBMCMediaRouteProvider")
                    .build();
        }
        return mSelector;
    }

    /**
     * The router is used on the main executor because MediaRouter must be called on the main
     * thread. A selected Bluetooth route is left in place.
     */
    public void selectLocalMediaRoute() {
        Log.d("MusicPumpXBMC", "onRouteSelected: selectLocalMediaRoute called");
        AppExecutors.getMainExecutor().execute(() -> {
            MediaRouter.RouteInfo route = mMediaRouter.getSelectedRoute();
            if (!route.isDefault() && !route.isBluetooth()) {
                mMediaRouter.getDefaultRoute().select();

            }
            // When the context is not ready, "SINK_LOCAL" is set again even if it is already the
            // current sink. Otherwise it is set only when it differs.
            if (!AppContextProvider.isReady() || !AudioOutputSwitcher.getCurrentSink().equals("SINK_LOCAL")) {
                AudioOutputSwitcher.setAudioOutput("SINK_LOCAL", new Bundle());
            }
        });
    }

    /**
     * Reads the host id on the calling thread. With no current host the method returns and nothing
     * is queued.
     */
    public void selectXBMCMediaRoute() {
        Log.d("MusicPumpXBMC", "onRouteSelected: selectXBMCMediaRoute called");
        if (AppContextProvider.getCurrentHost() == null) return;
        final long id = AppContextProvider.getCurrentHost().getId();
        AppExecutors.getMainExecutor().execute(() -> {
            List<MediaRouter.RouteInfo> routes = mMediaRouter.getRoutes();

            // Matching relies on the host id being appended, so host 7 matches ids ending in
            // "XBMCMediaRoute_ID7". If that route is already selected, only the sink is set, and
            // the bundle carries the host id.
            if (mMediaRouter.getSelectedRoute().getId().endsWith("ch.lorrolio.xbmc.mediarouter.XBMCMediaRoute_ID" + id)) {
                Bundle bundle = new Bundle();
                bundle.putLong("kodi_player_id", id);
                // In local mode the sink becomes "SINK_STREAM_TO_KODI", otherwise "SINK_KODI".
                // Both get the same bundle.
                if (ConnectionManager.isLocalMode())
                    AudioOutputSwitcher.setAudioOutput("SINK_STREAM_TO_KODI", bundle);
                else
                    AudioOutputSwitcher.setAudioOutput("SINK_KODI", bundle);
                return;
            }

            // Logs every known route id so a failed match can be traced.
            for (MediaRouter.RouteInfo r : routes) {
                Log.d("MusicPumpXBMC", "onRouteSelected: selectXBMCMediaRoute called -> available route " + r.getId());
            }
            // The first matching route is selected and the method returns. The sink is set by the
            // provider's route controller on selection.
            for (MediaRouter.RouteInfo route : routes) {
                if (route.getId().endsWith("ch.lorrolio.xbmc.mediarouter.XBMCMediaRoute_ID" + id)) {
                    Log.d("MusicPumpXBMC", "onRouteSelected: selectXBMCMediaRoute selected " + route.getId());
                    route.select();

                    return;
                }
            }
            // When no route matches, nothing is selected and the sink is unchanged.
            Log.d("MusicPumpXBMC", "onRouteSelected: selectXBMCMediaRoute -> route with id " + "ch.lorrolio.xbmc.mediarouter.XBMCMediaRoute_ID" + id + " not found");
        });
    }

    /**
     * Local mode wins first, then a current "SINK_LOCAL" sink. Otherwise it tries the Kodi route,
     * which does nothing when no host is set.
     */
    private void selectDefaultRoute() {
        if (ConnectionManager.isLocalMode()) {
            selectLocalMediaRoute();
        } else if ("SINK_LOCAL".equals(AudioOutputSwitcher.getCurrentSink())) {
            selectLocalMediaRoute();
        } else {
            selectXBMCMediaRoute();
        }
    }
}
