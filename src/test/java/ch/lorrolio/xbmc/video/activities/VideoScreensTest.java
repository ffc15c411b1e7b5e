/*
 * Opens the app's video, PVR, file browser and share screens against a KodiStandIn library and
 * checks what they list and which calls or packets reach the server. connectToTheStandIn() logs
 * in, starts MusicService on the Kodi sink and waits for ConnectionManager to report connected, so
 * every test begins with the connection up. The helpers find a shown text, climb to its
 * RecyclerView row and click it, and tap() returns the activity that click asked for, which show()
 * then opens. The 400x1600 dp screen lets many rows lay out at once, which matters because row()
 * only matches views that are shown.
 */
package ch.lorrolio.xbmc.video.activities;

import static ch.lorrolio.xbmc.activities.AppStart.find;
import static ch.lorrolio.xbmc.activities.AppStart.settle;
import static ch.lorrolio.xbmc.activities.AppStart.show;
import static ch.lorrolio.xbmc.activities.AppStart.visibleTexts;
import static ch.lorrolio.xbmc.activities.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.ConnectionManager;
import app.media.MediaLibrary;
import app.navigation.Activities;
import app.util.Settings2;

import ch.lorrolio.xbmc.activities.AppStart;
import ch.lorrolio.xbmc.services.music.MusicService;
import ch.lorrolio.xbmcremotebeta.R;

import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import stubs.kodi.KodiStandIn;

/**
 * The video, PVR, file and share screens (J19-J25) against the Kodi stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class VideoScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private KodiStandIn kodi;
    private ServiceController<MusicService> player;

    @Before
    public void connectToTheStandIn() throws Exception {
        // Every test here runs unlicensed.
        Settings2.setLicensed(false);
        ConnectionManager.enableKodiMode();
        // Called only for its side effect; the returned service is dropped.
        app.getSystemService(Context.MEDIA_ROUTER_SERVICE);
        kodi = KodiStandIn.start();
        AppStart.logIn(AppStart.savedServer("Living Room", kodi));
        // The player on Kodi's output, as the app starts it: it marks the connection up.
        Intent intent = new Intent(app, MusicService.class);
        intent.putExtra("SINK", "SINK_KODI");
        // startCommand(0, 1) delivers the intent with its SINK_KODI extra to onStartCommand, which
        // create() alone would not.
        player = Robolectric.buildService(MusicService.class, intent).create().startCommand(0, 1);
        waitUntil("Kodi's output", ConnectionManager::isConnected);
    }

    @After
    public void stop() throws Exception {
        // Lets pending main-looper work finish before the service and the server are torn down.
        settle();
        player.destroy();
        kodi.stop();
    }

    private static List<String> texts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    /** The list row that shows the text. */
    private static View row(Activity activity, String text) {
        // Matches the exact text among shown TextViews, so a label with extra text or one scrolled
        // out of view is not found.
        View label = find(activity.getWindow().getDecorView(), v -> v instanceof TextView && v.isShown()
                && ((TextView) v).getText().toString().equals(text));
        // On failure, the message lists every visible text on the screen.
        assertNotNull(text + " in " + texts(activity), label);
        View row = label;
        // Climbs parents until it reaches the direct child of a RecyclerView, which is the item
        // view that performClick() is sent to. The label must therefore sit inside a RecyclerView.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Taps the list row that shows the text and returns the screen it asks for. */
    private static Intent tap(Activity activity, String text) throws Exception {
        row(activity, text).performClick();
        settle();
        // Returns null when the click started no activity, as with the taps here that expand a
        // season or play a file in place.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aMoviesDetailsShowItsPlotAndPlayOpensItOnKodi() throws Exception {
        // Loads the movies from the server before the screen opens, so the list holds The Long
        // Harbor.
        MediaLibrary.refreshMoviesIfNeeded(null, true);
        Activity movies = show(new Intent(app, Activities.MOVIES));
        Intent next = tap(movies, "The Long Harbor");
        assertEquals(MovieDetailsSwipeActivity.class.getName(), next.getComponent().getClassName());

        Activity movie = show(next);
        assertTrue(texts(movie).toString(), texts(movie).contains("A ferry captain's last season."));
        movie.findViewById(R.id.fab).performClick();
        JsonObject open = kodi.waitForCall("Player.Open");
        assertNotNull(open);
        // Movie id 1 goes from the list row through the details screen into the Player.Open item.
        assertEquals(1, open.getAsJsonObject("item").get("movieid").getAsInt());
    }

    @Test
    public void aShowListsItsSeasonsAndAnEpisodeItsDetails() throws Exception {
        MediaLibrary.refreshAllVideos();
        Activity shows = show(new Intent(app, Activities.TV_SHOWS));
        Intent next = tap(shows, "Corner Shop");
        assertEquals(TVShowDetailsSwipeActivity.class.getName(), next.getComponent().getClassName());

        Activity show = show(next);
        assertTrue(texts(show).toString(), texts(show).containsAll(Arrays.asList("Season 1", "Season 2")));
        // Season 0 comes first, so the seasons' row ids are not their numbers.
        tap(show, "Season 1");
        // A title from outside season 1 must not show, which proves the tap opened the season that
        // was tapped and not the one at that row position.
        assertFalse(texts(show).contains("1. New Owner"));
        Intent episode = tap(show, "1. Opening Day");
        assertEquals(EpisodeDetailsSwipeActivity.class.getName(), episode.getComponent().getClassName());
        Activity details = show(episode);
        assertTrue(texts(details).toString(), texts(details).contains("The doors open."));
    }

    @Test
    public void theMusicVideosAreListed() throws Exception {
        // Opened by class rather than through Activities, and without a library refresh
        // beforehand.
        Activity videos = show(new Intent(app, MusicVideosSwipeActivity.class));
        assertTrue(texts(videos).toString(), texts(videos).contains("Polar Night (Video)"));
    }

    @Test
    public void theChannelsAreListedAndAChannelShowsItsGuide() throws Exception {
        Activity pvr = show(new Intent(app, Activities.PVR));
        // The first time, the TV tab lists Kodi's channel groups: the group picked lists its channels.
        tap(pvr, "All channels");
        assertTrue(texts(pvr).toString(), texts(pvr).containsAll(Arrays.asList("News 24", "Film One")));

        // ContextMenuBuilder is internal to Android, so it is built by reflection and handed to
        // the row's createContextMenu(), which fills it as a long press would.
        ContextMenu menu = (ContextMenu) Class.forName("com.android.internal.view.menu.ContextMenuBuilder")
                .getConstructor(Context.class).newInstance(pvr);
        row(pvr, "News 24").createContextMenu(menu);
        menu.performIdentifierAction(R.id.pvr_menu_guide, 0);
        // Picking the guide item starts the broadcast screen, which is read from the shadow
        // without a settle.
        Intent next = shadowOf(pvr).getNextStartedActivity();
        assertEquals(PVRBroadcastSwipeActivity.class.getName(), next.getComponent().getClassName());
        Activity guide = show(next);
        assertTrue(texts(guide).toString(), texts(guide).containsAll(Arrays.asList("Morning News", "Weather")));
    }

    @Test
    public void theFileBrowserListsAFolderAndPlaysAFile() throws Exception {
        Activity files = show(new Intent(app, Activities.FILE_BROWSER).putExtra("directory", "/media/movies/").putExtra("media", "video"));
        // Tapping a file plays it in place, so the returned intent is ignored and the Player.Open
        // call is what gets checked.
        tap(files, "Signal Lost");
        JsonObject open = kodi.waitForCall("Player.Open");
        assertNotNull(open);
        assertEquals("/media/movies/Signal Lost (2021).mp4", open.getAsJsonObject("item").get("file").getAsString());
    }

    @Test
    public void aFolderOfMoreThanOnePageListsAllItsFiles() throws Exception {
        // The app asks Kodi for 2000 entries a page: this folder needs two.
        for (int i = 0; i <= 2000; i++) {
            // i runs from 0 to 2000 inclusive, giving 2001 files: one full page of 2000 plus one
            // more.
            JsonObject file = new JsonObject();
            file.addProperty("file", "/media/many/clip" + i + ".mp4");
            file.addProperty("label", "clip" + i + ".mp4");
            file.addProperty("filetype", "file");
            kodi.library.getAsJsonArray("files").add(file);
        }
        Activity files = show(new Intent(app, Activities.FILE_BROWSER).putExtra("directory", "/media/many/").putExtra("media", "video"));
        RecyclerView list = (RecyclerView) find(files.getWindow().getDecorView(), v -> v instanceof RecyclerView);
        // Waits for the count instead of asserting it once, because pages may arrive after the
        // screen is shown.
        waitUntil("all 2001 files listed", () -> list.getAdapter().getItemCount() == 2001);
    }

    @Test
    public void aPictureShowsOnKodiAndItsFolderRunsAsASlideshow() throws Exception {
        Activity pictures = show(new Intent(app, Activities.FILE_BROWSER).putExtra("directory", "/media/pictures/").putExtra("media", "pictures"));
        tap(pictures, "beach.jpg");
        // The tap opens a picture viewer in place, and clicking the first page of its view pager
        // sends that picture to the server.
        View page = ((ViewGroup) pictures.findViewById(R.id.viewpager)).getChildAt(0);
        page.performClick();
        // Showing a picture travels as a raw ACTION packet rather than a JSON-RPC call.
        assertEquals("ACTION ShowPicture(/media/pictures/beach.jpg)", kodi.waitForPacket("ACTION"));

        shadowOf(pictures).clickMenuItem(R.id.menu_start_slide_show);
        JsonObject open = kodi.waitForCall("Player.Open");
        assertNotNull(open);
        // The slideshow opens the whole folder by its path through Player.Open.
        assertEquals("/media/pictures/", open.getAsJsonObject("item").get("path").getAsString());
    }

    @Test
    public void aSharedYouTubeLinkPlaysThroughKodisPlugin() throws Exception {
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "Look at this https://www.youtube.com/watch?v=abc123");
        // "Share and play", as the share sheet offers it.
        for (ResolveInfo target : app.getPackageManager().queryIntentActivities(share, 0)) {
            // Among all activities that accept a plain-text send, only the one named by
            // SHARE_PLAY_ACTIVITY is picked. If none matches, the component stays null and the
            // next assertion fails.
            if (target.activityInfo.name.equals(Activities.SHARE_PLAY_ACTIVITY.getName())) {
                share.setClassName(app, target.activityInfo.name);
            }
        }
        assertNotNull(share.getComponent());
        show(share);
        JsonObject added = kodi.waitForCall("Playlist.Add");
        assertNotNull(added);
        // The video id is cut out of shared text that has words before the URL, put into the
        // YouTube plugin URL and queued through Playlist.Add, and Player.Open then follows.
        assertEquals("plugin://plugin.video.youtube/play/?video_id=abc123&play=1", added.getAsJsonObject("item").get("file").getAsString());
        assertNotNull(kodi.waitForCall("Player.Open"));
    }
}
