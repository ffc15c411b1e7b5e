/*
 * Runs MusicService under Robolectric against KodiStandIn, with a play queue of KodiStandIn's
 * songs that have no thumbnail. Each of those songs gets a generated MP3 file in a temporary
 * folder that KodiStandIn uses as its file root. The @Before method connects to KodiStandIn,
 * grants notification permission, and fills the Songs table and the local queue. start then
 * creates the service on a chosen SINK, and the tests reach into its player, notification, media
 * session, media buttons, widget and routes, waiting through waitUntil, which advances the main
 * looper's clock in 10 ms steps. The @After method destroys the service and stops MediaServer and
 * KodiStandIn.
 */
package ch.lorrolio.xbmc.services.music;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;

import androidx.mediarouter.media.MediaRouter;

import app.context.AppContextProvider;
import app.core.ConnectionManager;
import app.model.Server2;
import app.model.Song2;
import app.service.ServiceLocator;
import app.util.UrlUtils;

import ch.lorrolio.musicplayer.appwidget.MediaAppWidgetProvider;
import ch.lorrolio.xbmc.activities.AppStart;
import ch.lorrolio.xbmc.layout.business.api.IPlayQueueManager;
import ch.lorrolio.xbmc.mediarouter.MusicPumpRouterAdapter;
import ch.lorrolio.xbmc.persistence.db.DB;
import ch.lorrolio.xbmc.receiver.RemoteControlReceiver;
import ch.lorrolio.xbmcremotebeta.R;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import i3.Callback;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import kodi.control.CallbackTask;

import media.server.MediaServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import player.MediaSessionManager;
import stubs.kodi.KodiStandIn;

/**
 * The phone's player: the queue's songs from the Kodi stand-in, its outputs, media buttons and
 * the widget.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicServiceTest {
    /**
     * A fresh folder for each test; kodiWithAQueue sets KodiStandIn's fileRoot to it, so the song
     * files written there are the ones requested under their remote paths.
     */
    @Rule
    public TemporaryFolder files = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The songs in queue order; tests index it from 0, and the Chromecast test wraps around with i
     * % queue.size().
     */
    private final List<Song2> queue = new ArrayList<>();
    private KodiStandIn kodi;
    /**
     * Null until start, or a test, builds the service; stop checks it before destroying.
     */
    private ServiceController<MusicService> controller;
    private MusicService service;

    /** 200 frames of silent MPEG-2 layer III audio, 16 kHz mono: 7.2 s. */
    private static byte[] mp3() {
        // bytes.length is 36 * 200 = 7200; the loop writes the same four header bytes at the start
        // of each 36-byte frame and leaves the rest zero.
        byte[] bytes = new byte[36 * 200];
        for (int i = 0; i < bytes.length; i += 36) {
            bytes[i] = (byte) 0xFF;
            bytes[i + 1] = (byte) 0xF3;
            bytes[i + 2] = (byte) 0x18;
            bytes[i + 3] = (byte) 0xC0;
        }
        return bytes;
    }

    /** Runs the main looper in 10 ms steps of the app's clock until the condition holds. */
    private static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        // At most 1000 rounds: up to 10 s of looper time, plus a 5 ms real sleep each round for
        // work on other threads.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
        assertTrue(what, condition.getAsBoolean());
    }

    @Before
    public void kodiWithAQueue() throws Exception {
        kodi = KodiStandIn.start();
        kodi.fileRoot = files.getRoot();
        Server2 server = AppStart.savedServer("Living Room", kodi);
        AppContextProvider.connectTo(app, Callback.fromServer(server));
        // connectTo sets the current host asynchronously, so setup waits before anything reads it.
        waitUntil("the host is current", () -> AppContextProvider.getCurrentHost() != null);
        // Granted so that the player's notification is posted and can be read by the tests.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);

        // The songs without artwork, as the import stores them, each file on the stand-in.
        DB.songDao().deleteAll();
        // The Songs table and the local queue are both emptied, so only this setup's songs are
        // present.
        DB.getDaoS().clear();
        List<Long> ids = new ArrayList<>();
        for (JsonElement element : kodi.library.getAsJsonArray("songs")) {
            JsonObject row = element.getAsJsonObject();
            if (!row.get("thumbnail").getAsString().isEmpty()) {
                continue;
            }
            Song2 song = new Song2();
            song.setItemId(row.get("songid").getAsInt());
            song.setTitle(row.get("title").getAsString());
            song.setArtist(row.getAsJsonArray("artist").get(0).getAsString());
            song.setAlbum(row.get("album").getAsString());
            song.setRemoteFilePath(row.get("file").getAsString());
            // Kodi gives the duration in seconds; times 1000 gives milliseconds, so 180 becomes
            // 180000.
            song.setDurationMillis(row.get("duration").getAsDouble() * 1000);
            song.applyDefaults();
            // On Unix, File joins even an absolute child path under the parent, so
            // /media/music/... becomes a file inside the temporary folder.
            File file = new File(files.getRoot(), song.getRemoteFilePath());
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), mp3());
            queue.add(song);
            ids.add((long) song.getItemId());
        }
        DB.songDao().insertAll(queue);
        // Queues the same ids in the same order as the queue list.
        DB.getDaoS().addAll(ids, false);
    }

    @After
    public void stop() {
        // A test that fails before start leaves controller null.
        if (controller != null) {
            controller.destroy();
        }
        // MediaServer is a singleton, so it is stopped here and does not carry into the next test.
        MediaServer.getInstance().stop();
        kodi.stop();
    }

    /** Starts the service on an output the way AudioOutputSwitcher does. */
    private void start(String sink) {
        Intent intent = new Intent(app, MusicService.class);
        intent.putExtra("SINK", sink);
        // The service is started with start id 1, and its instance is kept in service for the
        // tests.
        controller = Robolectric.buildService(MusicService.class, intent).create().startCommand(0, 1);
        service = controller.get();
    }

    private ExoPlayer phonePlayer() {
        // Reads the private player field of the service's current sink by reflection, so it only
        // works on an output that has that field, such as the phone's own.
        return ReflectionHelpers.getField(service.sink, "player");
    }

    private Notification playerNotification() {
        // Looks up the service's notification in Robolectric's NotificationManager; it is null
        // until posted.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1943);
    }

    private void pressPlayPause(long downTime) {
        // Forgets earlier requested service starts, so getNextStartedService below returns only
        // what this press started.
        shadowOf(app).clearStartedServices();
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            Intent button = new Intent(Intent.ACTION_MEDIA_BUTTON);
            button.setComponent(new ComponentName(app, RemoteControlReceiver.class));
            // ACTION_DOWN is 0 and ACTION_UP is 1, so the down event's time is downTime and the up
            // event's is downTime + 100 ms: one short click.
            button.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(downTime, downTime + action * 100L, action, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, 0));
            app.sendBroadcast(button);
        }
        // A single click is sent to the service after 500 ms; the system then starts it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent command = shadowOf(app).getNextStartedService();
        assertNotNull(command);
        // Delivers the captured command to the running service as start id 2.
        controller.withIntent(command).startCommand(0, 2);
    }

    @Test
    public void aQueuedSongStreamsFromKodiWithItsNotification() throws Exception {
        start("SINK_LOCAL");
        Song2 song = queue.get(0);

        IPlayQueueManager localQueue = (IPlayQueueManager) ServiceLocator.playQueueControllers().get("PLAY_QUEUE_LOCAL");
        // The song is started through the local play queue manager, not through the player.
        localQueue.moveItem(new CallbackTask(), song.getItemId());

        waitUntil("the player has the song", () -> phonePlayer().getCurrentMediaItem() != null);
        // The phone must stream from Kodi's HTTP /vfs/ path on KodiStandIn's host and HTTP port,
        // with the remote file path URL-encoded.
        assertEquals("http://" + kodi.host + ":" + kodi.httpPort + "/vfs/" + UrlUtils.urlEncode(song.getRemoteFilePath()),
                phonePlayer().getCurrentMediaItem().localConfiguration.uri.toString());
        // The notification is matched by its title extra, which must become the song's title.
        waitUntil("the notification shows the song", () -> playerNotification() != null
                && song.getTitle().equals(playerNotification().extras.getString(Notification.EXTRA_TITLE)));
        assertTrue(service.isPlaying());
    }

    @Test
    public void mediaSessionSkipsGoForwardAndBackInTheQueue() throws Exception {
        start("SINK_LOCAL");
        // Playing the first song creates the media session that the skips go through.
        AppContextProvider.getPlayer().play(queue.get(0));
        waitUntil("a media session", () -> MediaSessionManager.getMediaSession() != null);
        // As the system calls the session for a Bluetooth or lock-screen button.
        Object session = ReflectionHelpers.getField(MediaSessionManager.getMediaSession().getMediaSession(), "mCbStub");

        // Calls the session's binder stub directly with a caller package, pid 0 and uid 1000, the
        // path a system button takes; onNext must move from queue item 0 to item 1.
        ReflectionHelpers.callInstanceMethod(session, "onNext", ReflectionHelpers.ClassParameter.from(String.class, "android"),
                ReflectionHelpers.ClassParameter.from(int.class, 0), ReflectionHelpers.ClassParameter.from(int.class, 1000));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(queue.get(1).getItemId(), service.getCurrentSong().getItemId());

        // onPrevious must return from queue item 1 to item 0.
        ReflectionHelpers.callInstanceMethod(session, "onPrevious", ReflectionHelpers.ClassParameter.from(String.class, "android"),
                ReflectionHelpers.ClassParameter.from(int.class, 0), ReflectionHelpers.ClassParameter.from(int.class, 1000));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(queue.get(0).getItemId(), service.getCurrentSong().getItemId());
    }

    @Test
    public void aHeadsetButtonTogglesPlayback() throws Exception {
        start("SINK_LOCAL");

        // With nothing playing, the first press must start the queue's first song.
        pressPlayPause(SystemClock.uptimeMillis());
        assertEquals(queue.get(0).getItemId(), service.getCurrentSong().getItemId());
        waitUntil("playing", service::isPlaying);

        // A second press, timed a second after the first, must pause playback.
        pressPlayPause(SystemClock.uptimeMillis() + 1000);
        assertFalse(service.isPlaying());
    }

    @Test
    public void pullingTheHeadsetOutPausesThePhone() throws Exception {
        start("SINK_LOCAL");
        AppContextProvider.getPlayer().play(queue.get(0));
        waitUntil("playing", service::isPlaying);

        // Plugging a headset in (state 1) must leave playback running; pulling it out (state 0)
        // must pause.
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(service.isPlaying());

        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(service.isPlaying());
    }

    @Test
    public void theWidgetPlayButtonReachesTheService() throws Exception {
        start("SINK_LOCAL");
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        // Creates a widget of MediaAppWidgetProvider with the album layout; clicking its play view
        // must reach the running service.
        int widgetId = shadowOf(widgets).createWidget(MediaAppWidgetProvider.class, R.layout.album_appwidget);

        shadowOf(widgets).getViewFor(widgetId).findViewById(R.id.control_play).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The widget's play button starts the queue's first song.
        assertEquals(queue.get(0).getItemId(), service.getCurrentSong().getItemId());
    }

    @Test
    public void theKodiOutputPlaysTheSongOnKodi() throws Exception {
        // Marks the app connected before the Kodi output starts.
        ConnectionManager.setConnected();
        start("SINK_KODI");

        // On the Kodi output, playing a song must add it to Kodi's playlist by songid and then
        // open the player there.
        AppContextProvider.getPlayer().play(queue.get(1));

        JsonObject added = kodi.waitForCall("Playlist.Add");
        assertNotNull(added);
        assertEquals((int) queue.get(1).getItemId(), added.getAsJsonObject("item").get("songid").getAsInt());
        assertNotNull(kodi.waitForCall("Player.Open"));
    }

    @Test
    public void offlineThePhonesSongStreamsToTheKodiChosenAsOutput() throws Exception {
        // Routes are matched by an id ending in XBMCMediaRoute_ID followed by this host's id.
        long kodiId = AppContextProvider.getCurrentHost().getId();
        AppContextProvider.bindActivity(app);
        // The Kodi picked in the route dialog; the player service it starts is run as the system would.
        MusicPumpRouterAdapter.getInstance();
        // Only the route of the current Kodi is selected; all other routes are left alone.
        for (MediaRouter.RouteInfo route : MediaRouter.getInstance(app).getRoutes()) {
            if (route.getId().endsWith("XBMCMediaRoute_ID" + kodiId)) {
                route.select();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        // Skips the other requested service starts until the one for MusicService, which must
        // carry the stream-to-Kodi sink.
        while (!MusicService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedService();
        }
        assertEquals("SINK_STREAM_TO_KODI", started.getStringExtra("SINK"));
        // The captured intent is run as the system would, so the service starts on
        // SINK_STREAM_TO_KODI.
        controller = Robolectric.buildService(MusicService.class, started).create().startCommand(0, 1);
        File file = files.newFile("Harbour Lights.mp3");
        Files.write(file.toPath(), mp3());
        Song2 song = new Song2();
        song.setItemId(63);
        song.setTitle("Harbour Lights");
        song.setArtist("Copper Tide");
        // A path on the phone rather than a remote one, so the song has to be streamed from the
        // phone to Kodi.
        song.setFilePath(file.getPath());
        // A song of the phone's, in the local library that offline mode opens.
        DB.songDao().insertAll(Collections.singletonList(song));

        AppContextProvider.getPlayer().play(song);
        JsonObject added = kodi.waitForCall("Playlist.Add");
        assertNotNull(added);
        assertNotNull(kodi.waitForCall("Player.Open"));
        // Kodi is handed a URL in the Playlist.Add item; fetching it must return exactly the bytes
        // of the phone's file.
        try (InputStream body = new URL(added.getAsJsonObject("item").get("file").getAsString()).openStream()) {
            assertArrayEquals(mp3(), body.readAllBytes());
        }
    }

    @Test
    public void withoutLicenceChromecastStopsAfterSixSongs() throws Exception {
        start("SINK_CHROMECAST");

        // Six songs are announced, cycling through the queue with i % queue.size(), and no toast
        // may appear; the seventh must show the chromecast_limit toast.
        for (int i = 0; i < 6; i++) {
            service.setListener(queue.get(i % queue.size()));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());

        service.setListener(queue.get(0));
        waitUntil("the limit is shown", () -> ShadowToast.shownToastCount() == 1);
        assertEquals(app.getString(R.string.chromecast_limit), ShadowToast.getTextOfLatestToast());
    }
}
