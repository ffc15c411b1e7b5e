/*
 * Checks logging in, the credentials dialog, the unreachable-server error, and the power and
 * library commands against a KodiStandIn. setUp() clears the process-wide HTTP client by
 * reflection, makes the saved server the current player and marks the app disconnected, so each
 * test connects from scratch. tearDown() stops the notification thread and the server and clears
 * the client again. login() goes through ConnectionHub with a CallbackTask, while
 * startLibrarySync() drives the DEFAULT LibrarySyncController on a bare activity, which is how the
 * dialog and error paths are reached.
 */
package kodi.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.fragment.app.FragmentActivity;

import app.context.AppContextProvider;
import app.core.ConnectionManager;
import app.model.Server2;
import app.remote.LibrarySyncController;
import app.service.ServiceLocator;

import ch.lorrolio.xbmc.activities.AppStart;
import ch.lorrolio.xbmc.client.Version;
import ch.lorrolio.xbmc.client.XBMCController;
import ch.lorrolio.xbmc.events.Events;
import ch.lorrolio.xbmc.layout.business.api.IConnectionManager;
import ch.lorrolio.xbmc.persistence.db.SettingsDB;
import ch.lorrolio.xbmcremotebeta.R;

import de.greenrobot.event.EventBus;

import http.HttpClients;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.kodi.KodiStandIn;

/**
 * J03 connect and J07 power and library commands, through ConnectionHub and the registered
 * ConnectionController, against the Kodi stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectionControllerTest {
    private KodiStandIn kodi;
    private Server2 server;

    @Before
    public void setUp() throws Exception {
        // The HTTP client (with the credentials it learns from the saved servers) lives as long
        // as the process; each test starts it anew, as the app does when it starts.
        Field client = HttpClients.class.getDeclaredField("client");
        // The static field is private, so reflection opens it before setting it to null.
        client.setAccessible(true);
        client.set(null, null);
        kodi = KodiStandIn.start();
        server = AppStart.savedServer("Kodi", kodi);
        // Makes this saved server the current player, which is the one the login and the sync
        // connect to.
        SettingsDB.getInstance().setCurrentPlayerId(server.getId());
        // A login that succeeded in an earlier test leaves the app connected.
        ConnectionManager.setDisconnected();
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

    /**
     * Runs the main looper for a while: saved servers reach the HTTP client's credentials through
     * LiveData on the main thread.
     */
    private static void settle() throws InterruptedException {
        // Runs 40 rounds of 25 ms, about one second, with no condition that can end it early.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    private Object login() throws InterruptedException {
        // A one-element array lets the anonymous task set the flag from its run().
        final boolean[] done = {false};
        CallbackTask task = new CallbackTask() {
            @Override
            public void run() {
                done[0] = true;
            }
        };
        // run() only sets the flag, and the outcome is read from the task's result field;
        // connectReadsTheVersion expects null from a successful login.
        ConnectionHub.getInstance().login(task, AppContextProvider.getCurrentHost());
        // Up to 200 rounds of 25 ms, about 5 seconds, idling the main looper so the callback can
        // be delivered.
        for (int i = 0; i < 200 && !done[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("the login reports back", done[0]);
        return task.result;
    }

    @Test
    public void connectReadsTheVersion() throws Exception {
        assertNull(login());
        // XBMCController keeps the version read during login, and 13.0.0 must match what the
        // server answers to JSONRPC.Version.
        assertEquals(new Version(13, 0, 0), XBMCController.getVersion());
        assertNotNull(kodi.waitForCall("JSONRPC.Version"));
    }

    /** The library sync as the screens start it, on a plain activity. */
    private static void startLibrarySync() {
        // get() without setup() leaves the activity uncreated, and only its theme is set so that
        // any dialog built from it has an AppCompat theme.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).get();
        activity.setTheme(R.style.AppTheme_Light_Cards);
        LibrarySyncController sync = (LibrarySyncController) ServiceLocator.librarySyncControllers().get("DEFAULT");
        sync.setActivity(activity);
        sync.startLibrarySync();
    }

    /**
     * Unlike login()'s loop, it returns quietly on timeout and leaves the check to the caller.
     */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void credentialsFixedInTheDialogAreTheOnesTheLoginSends() throws Exception {
        // The server accepts only this pair while the saved server holds a different password, so
        // the sync's first login fails and a credentials dialog appears.
        kodi.setCredentials("lena", "secret");
        server = SettingsDB.getSettingsDao().getServer(server.getId());
        server.setUsername("lena");
        server.setPassword("wrong");
        SettingsDB.getSettingsDao().saveSource(server);
        // Lets the saved server reach the HTTP client's credentials before the sync starts, so the
        // wrong password is the one first sent.
        settle();
        startLibrarySync();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.editTextUser)).setText("lena");
        ((TextView) dialog.findViewById(R.id.editTextPassword)).setText("secret");

        // Confirming sends the pair typed into the dialog; being connected afterwards shows the
        // login used it rather than the saved pair.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(ConnectionManager::isConnected);
        assertTrue(ConnectionManager.isConnected());
    }

    /** The errors the app shows. */
    public static class ErrorListener {
        /**
         * A CopyOnWriteArrayList, because events may be added from another thread while the test
         * reads the list.
         */
        final List<Events.ShowErrorEvent> shown = new CopyOnWriteArrayList<>();

        /**
         * EventBus finds this method by the onEvent naming convention of de.greenrobot's EventBus
         * and by its parameter type.
         */
        public void onEvent(Events.ShowErrorEvent event) {
            shown.add(event);
        }
    }

    @Test
    public void anUnreachableServerShowsTheConnectionErrorNotTheCredentialsDialog() throws Exception {
        // With the server stopped, the connection fails outright instead of being answered with a
        // credentials error.
        kodi.stop();
        ErrorListener errors = new ErrorListener();
        EventBus.getDefault().register(errors);
        try {
            startLibrarySync();
            waitUntil(() -> !errors.shown.isEmpty());
        } finally {
            // Unregistered in finally, so an interrupted wait does not leave the listener on the
            // default bus.
            EventBus.getDefault().unregister(errors);
        }
        // Exactly one error and no dialog at all, so an unreachable server is not taken for bad
        // credentials.
        assertEquals(1, errors.shown.size());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void powerAndLibraryCommandsReachKodi() throws Exception {
        // The three commands are fired without waiting, and each waitForCall() below then checks
        // that the matching JSON-RPC method reached the server.
        RemoteCommands.getInstance().runPowerAction(IConnectionManager.PowerOption.SUSPEND);
        RemoteCommands.getInstance().runLibraryCommand(IConnectionManager.Library.UPDATE_MUSIC);
        RemoteCommands.getInstance().runLibraryAction(IConnectionManager.Library.CLEAN_VIDEO);
        assertNotNull(kodi.waitForCall("System.Suspend"));
        assertNotNull(kodi.waitForCall("AudioLibrary.Scan"));
        assertNotNull(kodi.waitForCall("VideoLibrary.Clean"));
    }
}
