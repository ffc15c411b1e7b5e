/*
 * Checks that GetArtistDetailsBySongId finds a song's artist by asking Kodi for its artists
 * filtered by song id, and returns that artist's label. Before each test, KodiStandIn is started,
 * saved as the current server, and sent JSONRPC.version. After each test it is stopped, and the
 * static client field of HttpClients is cleared by reflection so the next test builds a fresh
 * client.
 */
package ch.lorrolio.xbmc.client;

import static org.junit.Assert.assertEquals;

import app.context.AppContextProvider;
import app.model.Server2;

import ch.lorrolio.xbmc.activities.AppStart;
import ch.lorrolio.xbmc.persistence.db.SettingsDB;

import http.HttpClients;

import i3.Callback;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.kodi.KodiStandIn;

/**
 * The artist of a song (the cast sink's now-playing artwork) comes from Kodi's artists filtered by
 * that song's id.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioLibraryTest {
    private KodiStandIn kodi;
    private Callback host;

    @Before
    public void setUp() throws Exception {
        kodi = KodiStandIn.start();
        Server2 server = AppStart.savedServer(null, kodi);
        SettingsDB.getInstance().setCurrentPlayerId(server.getId());
        host = AppContextProvider.getCurrentHost();
        // One JSON-RPC exchange with the host is made during setup, so the call under test is not
        // the first request sent to it.
        JSONRPC.version(host);
    }

    @After
    public void tearDown() throws Exception {
        kodi.stop();
        // The process-wide HTTP client goes with the test (see XBMCControllerTest).
        Field client = HttpClients.class.getDeclaredField("client");
        client.setAccessible(true);
        client.set(null, null);
    }

    @Test
    public void artistOfASongIsFoundByTheSongId() throws Exception {
        assertEquals("The Gravel Kings", AudioLibrary.GetArtistDetailsBySongId(host, 4).getLabel());
        // waitForCall returns the params of the recorded AudioLibrary.GetArtists call; its filter
        // must carry songid 4, the id passed in the line above.
        assertEquals(4, kodi.waitForCall("AudioLibrary.GetArtists").getAsJsonObject("filter").get("songid").getAsInt());
    }
}
