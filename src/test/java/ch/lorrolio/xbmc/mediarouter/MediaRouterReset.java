package ch.lorrolio.xbmc.mediarouter;

import androidx.mediarouter.media.MediaRouter;

import app.context.AppContextProvider;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric resets the platform's media router before each test, while androidx's MediaRouter
 * and the app's router adapter are process singletons that keep the platform router of the test
 * that made them. Each test starts them afresh, as a new process would, with no Kodi chosen as
 * output through a route.
 */
public class MediaRouterReset implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        ReflectionHelpers.setStaticField(MediaRouter.class, "sGlobal", null);
        ReflectionHelpers.setStaticField(MusicPumpRouterAdapter.class, "instance", null);
        AppContextProvider.select(null);
    }
}
