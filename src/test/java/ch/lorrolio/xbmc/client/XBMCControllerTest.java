/*
 * Tests the XBMCController singleton against KodiStandIn by driving the controller and reading
 * back the JSON-RPC calls KodiStandIn recorded. setUp saves KodiStandIn as the current server and
 * sends JSONRPC.version. One test pushes a Player.OnPlay notification through the notification
 * thread to the audio-change listener, another sends play, pause, resume, seek and stop and checks
 * each call's parameters, and the third presses volume-up through the default volume key manager.
 * Because the controller outlives each test, tearDown removes the listener and stops the
 * notification thread before stopping KodiStandIn and clearing the shared HTTP client.
 */
package ch.lorrolio.xbmc.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import app.context.AppContextProvider;
import app.media.MediaItem;
import app.model.Server2;
import app.model.Song2;
import app.service.ServiceLocator;

import ch.lorrolio.xbmc.activities.AppStart;
import ch.lorrolio.xbmc.client.model.LibraryItem;
import ch.lorrolio.xbmc.layout.business.api.IKeyPressedManager;
import ch.lorrolio.xbmc.persistence.db.SettingsDB;

import com.google.gson.JsonObject;

import http.HttpClients;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.kodi.KodiStandIn;

/**
 * J06: now playing from Kodi's notifications, and the transport and volume commands.
 */
@RunWith(RobolectricTestRunner.class)
public class XBMCControllerTest {
    private KodiStandIn kodi;
    /**
     * The same instance serves every test, so whatever a test sets on it has to be undone in
     * tearDown.
     */
    private final IXBMCController controller = XBMCController.getInstance();
    /**
     * Written by the listener on the notification thread and polled by the test thread, hence
     * volatile.
     */
    private volatile MediaItem played;

    @Before
    public void setUp() throws Exception {
        kodi = KodiStandIn.start();
        Server2 server = AppStart.savedServer(null, kodi);
        SettingsDB.getInstance().setCurrentPlayerId(server.getId());
        JSONRPC.version(AppContextProvider.getCurrentHost());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() throws Exception {
        // The listener and the notification thread belong to the singleton; left in place, they
        // would hand this test's events to a later one.
        controller.setOnAudioChangeListener(null);
        controller.stopNotificationThread(0);
        kodi.stop();
        // The process-wide HTTP client goes with the test: the next one makes its own, which
        // learns the saved servers' credentials as the app's does when it starts.
        Field client = HttpClients.class.getDeclaredField("client");
        client.setAccessible(true);
        client.set(null, null);
    }

    @Test
    public void onPlayNotificationReachesNowPlaying() throws Exception {
        controller.setOnAudioChangeListener(new IXBMCController.OnAudioChangeListener() {
            public void onSongPlay(MediaItem item) { played = item; }
            public void onSongPause(MediaItem song) { }
            public void onSongStop(MediaItem song) { }
            public void onExitXBMC() { }
            public void onSongComplete(MediaItem song) { }
            public void onSongPause() { }
        });
        controller.startNotificationThread();
        // The notification is sent only after KodiStandIn reports the controller's listener
        // connected, so it goes to a live connection.
        assertTrue(kodi.waitForListener());
        JsonObject item = new JsonObject();
        item.addProperty("type", "song");
        // An id no library database holds, so the item comes as Kodi describes it.
        item.addProperty("id", 99);
        JsonObject player = new JsonObject();
        player.addProperty("playerid", 0);
        player.addProperty("speed", 1);
        JsonObject data = new JsonObject();
        data.add("item", item);
        data.add("player", player);
        kodi.notify("Player.OnPlay", data);
        // Polls up to 100 times, 50 ms apart (about 5 s), because onSongPlay is called from the
        // notification thread.
        for (int i = 0; i < 100 && played == null; i++) {
            Thread.sleep(50);
        }
        assertNotNull(played);
        // The item reaches the listener as a LibraryItem carrying the id 99 from the notification.
        assertEquals(99, ((LibraryItem) played).getId().intValue());
        assertTrue(controller.isPlaying());
    }

    @Test
    public void transportCommandsArriveWithTheirParameters() throws Exception {
        Song2 song = new Song2();
        song.setItemId(1);
        // The Player.Open this play sends must target playlist 0.
        controller.play(song, false);
        assertEquals(0, kodi.waitForCall("Player.Open").getAsJsonObject("item").get("playlistid").getAsInt());
        // Kodi's OnPlay or the delayed status refresh (on the main looper) marks audio active.
        for (int i = 0; i < 50 && !controller.isAudioActive(); i++) {
            // Each round advances the main looper's clock 500 ms and sleeps 100 ms, up to 50
            // rounds, so both a delayed refresh and a reply from KodiStandIn can arrive.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(100);
        }
        assertTrue(controller.isAudioActive());
        // The four commands go out back to back; the checks below read them from KodiStandIn's
        // record afterwards.
        controller.pause();
        controller.resume();
        controller.seekTo(65000);
        controller.stop();

        JsonObject pause = kodi.waitForCall("Player.PlayPause");
        assertEquals(0, pause.get("playerid").getAsInt());
        // The pause call carries play false; the full request list at index 1 holds the resume
        // call, whose params carry play true.
        assertFalse(pause.get("play").getAsBoolean());
        assertTrue(kodi.calls("Player.PlayPause").get(1).getAsJsonObject("params").get("play").getAsBoolean());
        // seekTo takes milliseconds: 65000 ms is 1 min 5 s, sent as a time object with minutes 1
        // and seconds 5.
        JsonObject time = kodi.waitForCall("Player.Seek").getAsJsonObject("value").getAsJsonObject("time");
        assertEquals(1, time.get("minutes").getAsInt());
        assertEquals(5, time.get("seconds").getAsInt());
        assertEquals(0, kodi.waitForCall("Player.Stop").get("playerid").getAsInt());
    }

    @Test
    public void volumeKeyChangesKodiVolume() throws Exception {
        // handleKeyEvent must return true for volume-up, and the key must reach Kodi as
        // Application.SetVolume with the value "increment".
        IKeyPressedManager keys = (IKeyPressedManager) ServiceLocator.volumeKeyManagers().get("default");
        assertTrue(keys.handleKeyEvent(KeyEvent.KEYCODE_VOLUME_UP, null));
        assertEquals("increment", kodi.waitForCall("Application.SetVolume").get("volume").getAsString());
    }
}
