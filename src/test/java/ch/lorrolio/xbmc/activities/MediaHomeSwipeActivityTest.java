package ch.lorrolio.xbmc.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import app.context.AppContextProvider;
import app.dashboard.MusicDashboardFragment;
import app.model.Server2;
import app.navigation.Activities;
import app.playback.sink.AudioOutputSwitcher;

import ch.lorrolio.xbmc.persistence.db.DB;
import ch.lorrolio.xbmc.services.PopulateKodiDatabaseService;
import ch.lorrolio.xbmc.services.music.MusicService;
import ch.lorrolio.xbmc.widgets.SearchBox;
import ch.lorrolio.xbmcremotebeta.R;

import com.google.gson.JsonObject;

import i3.Callback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenuItem;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import stubs.kodi.KodiStandIn;

/**
 * The screen shell (J05/J06/J11) from the launcher, with the Kodi stand-in as the default server:
 * the home dashboard's tabs and the music tab's search over the imported library, the navigation
 * drawer, the remote drawer and the mini player.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaHomeSwipeActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private KodiStandIn kodi;
    /**
     * Set only by the tests that build the player service, which teardown destroys.
     */
    private ServiceController<MusicService> player;

    @Before
    public void kodiIsTheDefaultServer() throws Exception {
        kodi = KodiStandIn.start();
        Server2 server = AppStart.savedServer("Living Room", kodi);
        AppContextProvider.connectTo(app, Callback.fromServer(server));
    }

    @After
    public void stopKodi() throws Exception {
        if (player != null) {
            // Lets pending work on the main looper run out before the service is destroyed.
            AppStart.settle();
            player.destroy();
        }
        kodi.stop();
    }

    /** The app's import of Kodi's music library, run as the system runs the service the app starts. */
    static void importMusicLibrary() throws Exception {
        // Under Robolectric a started service is only recorded, so its intent is taken back and
        // the service is created and started by hand.
        PopulateKodiDatabaseService.startUpdate(true);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(PopulateKodiDatabaseService.class, started).create().startCommand(0, 1);
        // Waits up to 100 settles, about a second each, until the song table holds at least six
        // rows; it does not fail if it never gets there.
        for (int i = 0; i < 100 && DB.getSongDao().getCount() < 6; i++) {
            AppStart.settle();
        }
    }

    /** The player service the app started, of the services it started. */
    private Intent startedPlayer() {
        Intent started = shadowOf(app).getNextStartedService();
        // Skips the other started services; if none of them is the player, the next intent is null
        // and the loop ends in a NullPointerException.
        while (!MusicService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedService();
        }
        return started;
    }

    static MediaHomeSwipeActivity openHomeFromLauncher() throws Exception {
        // The startup activity is set up as the launcher would start it, and the home it starts is
        // shown through AppStart.
        Activity startup = Robolectric.buildActivity(StartupActivity.class).setup().get();
        Intent home = shadowOf(startup).getNextStartedActivity();
        assertEquals(MediaHomeSwipeActivity.class.getName(), home.getComponent().getClassName());
        return (MediaHomeSwipeActivity) AppStart.show(home);
    }

    @Test
    public void theHomeShowsItsFourTabsAndTheMusicTabFindsTheImportedSongs() throws Exception {
        importMusicLibrary();
        MediaHomeSwipeActivity home = openHomeFromLauncher();

        // The tab views sit in the first child of the sliding tabs view.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.sliding_tabs)).getChildAt(0);
        assertEquals(4, tabs.getChildCount());
        // Tab icons in order: music, movie, folder and PVR.
        int[] icons = {R.drawable.tab_music, R.drawable.tab_movie, R.drawable.tab_folder, R.drawable.tab_pvr};
        for (int i = 0; i < icons.length; i++) {
            ImageView icon = tabs.getChildAt(i).findViewById(R.id.tab_icon);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }

        Fragment music = home.getCurrentFragment();
        assertTrue(music instanceof MusicDashboardFragment);
        SearchBox search = music.getView().findViewById(R.id.searchbox);
        // A lower-case part of a title is expected to find Polar Night among the imported songs.
        search.getSearchView().setText("polar");
        AppStart.settle();
        List<String> texts = AppStart.visibleTexts(music.getView());
        assertTrue(texts.toString(), texts.contains("Polar Night"));
    }

    /**
     * Lets the drawer slide: Robolectric draws no frames, so the drawer's scroller is driven by
     * drawing its parent while the clock advances.
     */
    private static void slide(DrawerLayout drawer) {
        // An off-screen bitmap the size of the drawer to draw into.
        Canvas canvas = new Canvas(Bitmap.createBitmap(drawer.getWidth(), drawer.getHeight(), Bitmap.Config.ARGB_8888));
        // 40 frames of 16 ms move the clock on by about 640 ms.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            ((View) drawer.getParent()).draw(canvas);
        }
    }

    /**
     * Depth-first search for a text view with exactly this text; it returns that view's direct
     * parent, the row, unless that parent is an AdapterView, so a click lands on the row and not
     * on the label.
     */
    private static View rowWithText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = rowWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return view == found.getParent() && !(view instanceof android.widget.AdapterView) ? view : found;
                }
            }
        }
        return null;
    }

    @Test
    public void theNavigationDrawerOpensFromHomeAndAnEntryStartsItsScreen() throws Exception {
        MediaHomeSwipeActivity home = openHomeFromLauncher();
        // The drawer is the grandparent of the content frame.
        DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.content_frame).getParent().getParent();

        // Selecting the home item, the id that the action bar's home button sends, is expected to
        // open the drawer.
        home.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        View tvShows = rowWithText(home.findViewById(R.id.menu_drawer_expandable_list), app.getString(R.string.menu_video_tv_shows));
        assertNotNull(tvShows);
        tvShows.performClick();
        // Advances the main looper by one second so that work posted with a delay also runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(home).getNextStartedActivity();
        // Other started activities are skipped until the one for the TV shows screen.
        while (next != null && !Activities.TV_SHOWS.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(home).getNextStartedActivity();
        }
        assertNotNull(next);
    }

    @Test
    public void aRemoteDrawerButtonReachesKodi() throws Exception {
        MediaHomeSwipeActivity home = openHomeFromLauncher();
        // The remote drawer is opened before its buttons are used.
        home.findViewById(R.id.mediaplayer_button_remote).performClick();
        AppStart.settle();

        home.findViewById(R.id.BUTTON_V2_UP).performClick();
        assertEquals("BUTTON R1 up", kodi.waitForPacket("BUTTON"));
    }

    @Test
    public void theFirstSongsScreenAfterStartPlaysOnKodi() throws Exception {
        importMusicLibrary();
        openHomeFromLauncher();
        assertTrue(kodi.waitForConnections(1));
        Activity songs = AppStart.show(new Intent(app, Activities.SONGS));
        // That first screen chooses the Kodi output, whose player service is run as the system would.
        Intent started = startedPlayer();
        assertEquals("SINK_KODI", started.getStringExtra("SINK"));
        // Built from the intent the app sent, so the service runs with the sink extra checked
        // above.
        player = Robolectric.buildService(MusicService.class, started).create().startCommand(0, 1);

        // The context menu of the song titled Engine Heart is opened and its play action is run.
        MusicScreensTest.contextMenu(songs, "Engine Heart").performIdentifierAction(R.id.menu_play, 0);
        JsonObject added = kodi.waitForCall("Playlist.Add");
        assertEquals(5, added.getAsJsonObject("item").get("songid").getAsInt());
        assertNotNull(kodi.waitForCall("Player.Open"));
    }

    /** Kodi starts a song by itself (from its own menu), as a JSON-RPC request any client can send. */
    private void kodiPlaysSong(int songId) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://" + kodi.host + ":" + kodi.httpPort + "/jsonrpc").openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setDoOutput(true);
        // The body is a JSON-RPC 2.0 request: songId 1, for example, gives params item songid 1.
        connection.getOutputStream().write(("{\"jsonrpc\":\"2.0\",\"id\":1,\"method\":\"Player.Open\",\"params\":{\"item\":{\"songid\":" + songId + "}}}").getBytes(StandardCharsets.UTF_8));
        assertEquals(200, connection.getResponseCode());
        connection.disconnect();
    }

    private static int shownIcon(ImageView button) {
        // Reads the resource the shown bitmap was decoded from; a drawable that is not a
        // BitmapDrawable fails with a ClassCastException.
        return shadowOf(((BitmapDrawable) button.getDrawable()).getBitmap()).getCreatedFromResId();
    }

    @Test
    public void theMiniPlayerShowsThatKodiPlays() throws Exception {
        importMusicLibrary();
        MediaHomeSwipeActivity home = openHomeFromLauncher();
        assertTrue(kodi.waitForConnections(1));
        // The Kodi output is chosen; the player service the app starts for it is run as the system would.
        AudioOutputSwitcher.setAudioOutput("SINK_KODI", new Bundle());
        AppStart.settle();
        Intent started = startedPlayer();
        player = Robolectric.buildService(MusicService.class, started).create().startCommand(0, 1);
        // The player connects to Kodi's notifications anew.
        assertTrue(kodi.waitForConnections(2));
        ImageView play = home.findViewById(R.id.mediaplayer_button_play);
        // Before Kodi plays anything, the button shows the play icon.
        assertEquals(R.drawable.media_play, shownIcon(play));

        kodiPlaysSong(1);
        // Up to 10 settles, about 10 seconds, for Kodi's notification to switch the icon to pause.
        for (int i = 0; i < 10 && shownIcon(play) != R.drawable.media_pause; i++) {
            AppStart.settle();
        }
        assertEquals(R.drawable.media_pause, shownIcon(play));
    }
}
