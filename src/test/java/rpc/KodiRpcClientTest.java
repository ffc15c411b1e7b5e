package rpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import app.context.AppContextProvider;
import app.model.Server2;
import app.service.ServiceLocator;

import ch.lorrolio.xbmc.activities.AppStart;
import ch.lorrolio.xbmc.client.Input;
import ch.lorrolio.xbmc.client.XBMCController;
import ch.lorrolio.xbmc.events.Events;
import ch.lorrolio.xbmc.persistence.db.SettingsDB;

import com.google.gson.JsonObject;

import de.greenrobot.event.EventBus;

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
 * J05: remote keys over the EventServer (the registered KodiRpcClient) and JSON-RPC, and text
 * input when Kodi asks for the keyboard.
 */
@RunWith(RobolectricTestRunner.class)
public class KodiRpcClientTest {
    private KodiStandIn kodi;
    private Callback host;
    private volatile boolean keyboardShown;

    @Before
    public void setUp() throws Exception {
        kodi = KodiStandIn.start();
        Server2 server = AppStart.savedServer(null, kodi);
        SettingsDB.getInstance().setCurrentPlayerId(server.getId());
        // This is read after the current player id is set, and the Input calls below send to this
        // host.
        host = AppContextProvider.getCurrentHost();
    }

    @After
    public void tearDown() throws Exception {
        XBMCController.getInstance().stopNotificationThread(0);
        kodi.stop();
        // The process-wide HTTP client goes with the test: the next one makes its own, which
        // learns the saved servers' credentials as the app's does when it starts.
        Field client = HttpClients.class.getDeclaredField("client");
        client.setAccessible(true);
        client.set(null, null);
    }

    @Test
    public void remoteKeyReachesKodi() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        KodiRpcClient client = (KodiRpcClient) ServiceLocator.getInstance().get("DEFAULT");
        client.sendButton(context, "R1", "up", false, true, true);
        client.sendCommand(context, "ActivateWindow(Music)");
        // Each wait scans every packet received so far, for up to 5 s, so these three checks hold
        // whatever order the datagrams arrived in.
        assertNotNull(kodi.waitForPacket("HELO"));
        assertEquals("BUTTON R1 up", kodi.waitForPacket("BUTTON"));
        assertEquals("ACTION ActivateWindow(Music)", kodi.waitForPacket("ACTION"));
    }

    @Test
    public void actionsAndTextGoThroughJsonRpc() throws Exception {
        XBMCController.setVersion(new ch.lorrolio.xbmc.client.Version(13, 0, 0));
        Input.ExecuteAction(host, Input.Actions.SELECT);
        Input.SendText(host, "abba", true);
        assertEquals("select", kodi.waitForCall("Input.ExecuteAction").get("action").getAsString());
        JsonObject text = kodi.waitForCall("Input.SendText");
        assertEquals("abba", text.get("text").getAsString());
        assertTrue(text.get("done").getAsBoolean());
    }

    /**
     * EventBus finds this method by its onEvent name and runs it on the posting thread, which is
     * why keyboardShown is volatile.
     */
    public void onEvent(Events.ShowKeyboardEvent event) {
        keyboardShown = true;
    }

    @Test
    public void keyboardRequestShowsTheKeyboard() throws Exception {
        EventBus.getDefault().register(this);
        try {
            XBMCController.getInstance().startNotificationThread();
            assertTrue(kodi.waitForListener());
            JsonObject data = new JsonObject();
            data.addProperty("type", "keyboard");
            data.addProperty("title", "Search");
            data.addProperty("value", "");
            kodi.notify("Input.OnInputRequested", data);
            // This polls up to 100 times at 50 ms, 5 s in all, and stops as soon as the event
            // arrives.
            for (int i = 0; i < 100 && !keyboardShown; i++) {
                Thread.sleep(50);
            }
            assertTrue(keyboardShown);
        } finally {
            // The test unregisters even on failure, so the default bus keeps no subscriber from
            // it.
            EventBus.getDefault().unregister(this);
        }
    }
}
