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

import routeprovider.LocalMediaRouteProvider;
import routeprovider.XBMCMediaRouteProvider;

import routing.ControlCategories;

import app.context.AppContextProvider;

import java.util.List;

/**
 * Keeps the selected media route and the audio output sink in step.
 */
public class MusicPumpRouterAdapter implements DefaultLifecycleObserver {
    /**
     * Single shared adapter, created on first getInstance call while LOCK is held.
     */
    private static MusicPumpRouterAdapter instance;
    private static final Object LOCK = new Object();

    private MediaRouter mMediaRouter;
    private MediaRouteSelector mSelector;
    private final RouteCallback mCallback = new RouteCallback();


    /**
     * Runs once, from getInstance. It registers the providers and selector callback and then
     * observes the process lifecycle.
     */
    private MusicPumpRouterAdapter() {
        initMediaRouter(KodiApp.getAppContext());
        ProcessLifecycleOwner.l().getLifecycle().a(this);
    }

    private class RouteCallback extends MediaRouter.Callback {

        @Override
        public void e(MediaRouter router, MediaRouter.RouteInfo route) {
            super.e(router, route);
        }

        @Override
        public void i(MediaRouter router, MediaRouter.RouteInfo route, int reason) {


            Log.d("MusicPumpXBMC", "onRouteSelected: " + route.k()+" selected: "+route.D()+" connecting:"+route.c());
            Log.d("MusicPumpXBMC", "onRouteSelected: (service) " + AudioOutputSwitcher.getCurrentSink());

            // The w() check runs before the id checks, so a route with w() true never reaches the
            // id branches below.
            if (route.w()) {
                Log.d("MusicPumpXBMC", "Selected Local Playback (default)");
                if (!AudioOutputSwitcher.getCurrentSink().equals("SINK_LOCAL")) {
                    mMediaRouter.g().J();
                }
            } else if (route.k().contains("ch.lorrolio.xbmc.mediarouter.XBMCMediaRoute_ID")) {
                Log.d("MusicPumpXBMC", "Selected Kodi Playback");
            } else if (route.k().contains("ch.lorrolio.xbmc.mediarouter.LocalMediaRoute_ID")) {
                Log.d("MusicPumpXBMC", "Selected Local Playback");
                if (!route.w()) {
                    mMediaRouter.g().J();
                }
            } else if (isLiveAudioRoute(route)) {
                 if(!AudioOutputSwitcher.getCurrentSink().equals("SINK_LOCAL")) {
                     AudioOutputSwitcher.setAudioOutput("SINK_LOCAL", new Bundle());
                 }
            }
        }


        @Override
        public void l(MediaRouter router, MediaRouter.RouteInfo route, int reason) {
        }

        @Override
        public void m(MediaRouter router, MediaRouter.RouteInfo route) {
            super.m(router, route);
        }
    }

    /**
     * Creation happens under LOCK, so only one adapter registers providers and a lifecycle
     * observer.
     */
    public static MusicPumpRouterAdapter getInstance() {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new MusicPumpRouterAdapter();
            }
        }
        return instance;
    }

    private void initMediaRouter(Context pContext) {
        Log.d("MusicPumpXBMC", "onRouteSelected: initMediaRouter called");

        mMediaRouter = MediaRouter.getInstance(pContext);
        // Register the local provider first, then the Kodi provider
        mMediaRouter.d(localProvider);
        mMediaRouter.d(kodiProvider);

        MediaRouteSelector routeSelector = getSelector();
        mSelector = routeSelector;
        // 4: request discovery
        mMediaRouter.addCallback(routeSelector, mCallback, 4);
    }

    /**
     * Field initializers run before the constructor body, so both providers exist when
     * initMediaRouter registers them. They must stay initializers, or initMediaRouter would
     * register null.
     */
    private final MediaRouteProvider localProvider = new LocalMediaRouteProvider(KodiApp.getAppContext());
    private final MediaRouteProvider kodiProvider = new XBMCMediaRouteProvider(KodiApp.getAppContext());

    /**
     * A route that supports both live audio and live video does not count.
     */
    private boolean isLiveAudioRoute(MediaRouter.RouteInfo route) {
        return route.supportsControlCategory("android.media.intent.category.LIVE_AUDIO") && !route.supportsControlCategory("android.media.intent.category.LIVE_VIDEO");
    }

    /**
     * When AppContextProvider is not ready, selectDefaultRoute is posted to the main executor
     * instead of being run inline.
     */
    @Override
    public void a(LifecycleOwner owner) {

        if (!AppContextProvider.isReady()) {
            AppExecutors.getMainExecutor().execute(this::selectDefaultRoute);
        }
    }

    /**
     * Built once and cached, so every caller gets the same selector instance.
     */
    public MediaRouteSelector getSelector() {
        if (mSelector == null) {
            mSelector = new MediaRouteSelector.Builder()
                    .addControlCategory("android.media.intent.category.LIVE_AUDIO")

                    .addControlCategory(ControlCategories.forApp("YOUR_CAST_APP_ID"))
                    .addControlCategory("ch.lorrolio.xbmc.mediarouter.CATEGORY_LocalMediaRouteProvider")
                    .addControlCategory("ch.lorrolio.xbmc.mediarouter.XBMCMediaRouteProvider")
                    .d();
        }
        return mSelector;
    }

    public void selectLocalMediaRoute() {
        Log.d("MusicPumpXBMC", "onRouteSelected: selectLocalMediaRoute called");
        AppExecutors.getMainExecutor().execute(() -> {
            MediaRouter.RouteInfo route = mMediaRouter.n();
            if (!route.w() && !route.v()) {
                mMediaRouter.g().J();

            }
            // When the context is not ready, the sink is set to SINK_LOCAL even if it already is.
            // Otherwise it is set only when it differs.
            if (!AppContextProvider.isReady() || !AudioOutputSwitcher.getCurrentSink().equals("SINK_LOCAL")) {
                AudioOutputSwitcher.setAudioOutput("SINK_LOCAL", new Bundle());
            }
        });
    }

    public void selectXBMCMediaRoute() {
        Log.d("MusicPumpXBMC", "onRouteSelected: selectXBMCMediaRoute called");
        // Without a current host, nothing changes.
        if (AppContextProvider.getCurrentHost() == null) return;
        final long id = AppContextProvider.getCurrentHost().getId();
        AppExecutors.getMainExecutor().execute(() -> {
            List<MediaRouter.RouteInfo> routes = mMediaRouter.m();

            // Matching relies on the host id being appended, so host 7 matches ids ending in
            // "XBMCMediaRoute_ID7". If that route is already n(), only the sink is set, and the
            // bundle carries the host id.
            if (mMediaRouter.n().k().endsWith("ch.lorrolio.xbmc.mediarouter.XBMCMediaRoute_ID" + id)) {
                Bundle bundle = new Bundle();
                bundle.putLong("kodi_player_id", id);
                if (ConnectionManager.isLocalMode())
                    AudioOutputSwitcher.setAudioOutput("SINK_STREAM_TO_KODI", bundle);
                else
                    AudioOutputSwitcher.setAudioOutput("SINK_KODI", bundle);
                return;
            }

            for (MediaRouter.RouteInfo r : routes) {
                Log.d("MusicPumpXBMC", "onRouteSelected: selectXBMCMediaRoute called -> available route " + r.k());
            }
            // The first matching route gets J() and the method returns. The sink is not changed on
            // this path.
            for (MediaRouter.RouteInfo route : routes) {
                if (route.k().endsWith("ch.lorrolio.xbmc.mediarouter.XBMCMediaRoute_ID" + id)) {
                    Log.d("MusicPumpXBMC", "onRouteSelected: selectXBMCMediaRoute selected " + route.k());
                    route.J();

                    return;
                }
            }
            Log.d("MusicPumpXBMC", "onRouteSelected: selectXBMCMediaRoute -> route with id " + "ch.lorrolio.xbmc.mediarouter.XBMCMediaRoute_ID" + id + " not found");
        });
    }

    /**
     * Local mode takes priority, then a current sink of SINK_LOCAL. Only otherwise is the Kodi
     * route chosen.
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
