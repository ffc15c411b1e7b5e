/*
 * Checks where the launcher activities send the user at start: the server list when there is no
 * default server, the media home connected to Kodi when a saved Kodi server is connected, and the
 * media home in local mode otherwise. Setup empties SettingsDB's current player and saved servers
 * and refreshes HostManager, so each test sets its own starting state. startedBy runs an activity
 * through its full lifecycle, requires it to finish itself, and returns the intent it started.
 */
package ch.lorrolio.xbmc.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import app.context.AppContextProvider;
import app.core.ConnectionManager;
import app.model.Server2;
import app.util.HostManager;

import ch.lorrolio.xbmc.persistence.db.SettingsDB;
import ch.lorrolio.xbmcremotebeta.R;

import i3.Callback;

import stubs.kodi.KodiStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class StartupActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void noDefaultServer() {
        // Robolectric clears the framework's media router between tests while androidx's router,
        // a process-wide singleton, keeps its routes; getting the service sets the framework one up
        // again, as a real process has it.
        app.getSystemService(Context.MEDIA_ROUTER_SERVICE);
        // Clears the current player and every saved source, then forceRefresh makes HostManager
        // drop any host it held from an earlier test.
        SettingsDB.getInstance().setCurrentPlayer(null);
        for (Server2 server : SettingsDB.getSettingsDao().getAllSources()) {
            SettingsDB.getSettingsDao().removeSource(server);
        }
        HostManager.getInstance().forceRefresh();
    }

    private static Intent startedBy(Class<? extends Activity> type) {
        Activity activity = Robolectric.buildActivity(type).setup().get();
        // A launcher activity only forwards, so it must have finished itself by the end of setup.
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void withoutDefaultServerTheServerListOpens() throws Exception {
        KodiStandIn kodi = KodiStandIn.start();
        // As at the first start: no mode chosen yet, not connected; an exception on any thread
        // would end the app.
        ConnectionManager.enableKodiMode();
        ConnectionManager.setDisconnected();
        List<Throwable> uncaught = new CopyOnWriteArrayList<>();
        // Collects exceptions from every thread instead of ending the run; the handler is reset to
        // null in finally.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
        try {
            // The server is saved but not connected to, so there is still no default server.
            AppStart.savedServer("Living Room", kodi);

            Intent next = startedBy(StartupActivity.class);
            assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

            Activity list = AppStart.show(next);
            List<String> texts = AppStart.visibleTexts(list.getWindow().getDecorView());
            assertTrue(texts.toString(), texts.contains("Living Room"));
            assertTrue(texts.contains(app.getString(R.string.menu_offline_mode)));
            assertTrue(texts.contains(app.getString(R.string.menu_add_new_server)));
            assertTrue(texts.contains(app.getString(R.string.menu_settings)));
            // No host, so no login is tried.
            assertFalse(ConnectionManager.isKodiMode());
            // Any exception thrown on any thread while the screens opened fails the test here.
            assertEquals(Collections.emptyList(), uncaught);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(null);
            kodi.stop();
        }
    }

    @Test
    public void aDefaultKodiServerOpensTheHomeDashboardConnected() throws Exception {
        KodiStandIn kodi = KodiStandIn.start();
        try {
            Server2 saved = AppStart.savedServer("Living Room", kodi);
            // Connecting to the saved server gives StartupActivity a default Kodi server.
            AppContextProvider.connectTo(app, Callback.fromServer(saved));

            Intent next = startedBy(StartupActivity.class);
            assertEquals(MediaHomeSwipeActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(next.getBooleanExtra("rootactivity", false));
            assertTrue(ConnectionManager.isKodiMode());

            AppStart.show(next);
            // Showing the home must reach the server, seen as a JSONRPC.Version call.
            assertNotNull(kodi.waitForCall("JSONRPC.Version"));
        } finally {
            kodi.stop();
        }
    }

    @Test
    public void aLocalDefaultServerOpensTheHomeInLocalMode() {
        // Kodi mode is switched on with no Kodi server saved, yet StartupActivity must still end
        // in local mode.
        AppContextProvider.bindActivity(app);
        ConnectionManager.enableKodiMode();

        Intent next = startedBy(StartupActivity.class);
        assertEquals(MediaHomeSwipeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(ConnectionManager.isLocalMode());
    }

    @Test
    public void theOfflineShortcutOpensTheHomeInLocalMode() {
        // Granted up front, so the shortcut runs with audio access already in place.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);

        Intent next = startedBy(StartupMusicPlayerActivity.class);
        assertEquals(MediaHomeSwipeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(ConnectionManager.isLocalMode());
    }
}
