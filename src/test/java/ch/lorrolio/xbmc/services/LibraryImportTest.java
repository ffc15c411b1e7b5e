/*
 * Imports KodiStandIn's library into the app's database and checks row counts and chosen rows. It
 * covers a full music import, an incremental one after a song is added in KodiStandIn, the video
 * and PVR refresh, the removal of an episode, and an import from a MediaStore provider. Music
 * imports go through the DEFAULT activity handler, which asks for PopulateKodiDatabaseService to
 * be started; runStartedService then finds that start request and runs the service under
 * Robolectric until it stops itself. Each test logs in to a fresh KodiStandIn, and tearDown stops
 * the controller's notification thread before stopping KodiStandIn.
 */
package ch.lorrolio.xbmc.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;

import app.dashboard.LibraryCache;
import app.handlers.ActivityHandler;
import app.media.MediaLibrary;
import app.model.Song2;
import app.service.ServiceLocator;
import stubs.mediastore.MediaStoreStandIn;
import app.util.MediaStoreUris;

import ch.lorrolio.xbmc.activities.AppStart;
import ch.lorrolio.xbmc.client.XBMCController;
import ch.lorrolio.xbmc.persistence.db.DB;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import stubs.kodi.KodiStandIn;

/**
 * J08 (Kodi music import, full and incremental), J09 (video and PVR refresh) and J10 (the phone's
 * MediaStore) into the local database.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryImportTest {
    private KodiStandIn kodi;

    @Before
    public void connect() throws Exception {
        kodi = KodiStandIn.start();
        AppStart.logIn(AppStart.savedServer("Kodi", kodi));
    }

    @After
    public void tearDown() {
        // The notification thread belongs to the XBMCController singleton, so it is stopped before
        // the server it talks to goes away.
        XBMCController.getInstance().stopNotificationThread(0);
        kodi.stop();
    }

    /**
     * A no-argument boolean check, so waitFor can take lambdas.
     */
    private interface Condition {
        boolean met();
    }

    private static void waitFor(Condition condition) throws InterruptedException {
        // Up to 600 rounds of idling the main looper and sleeping 25 ms (about 15 s), then fails
        // with "timed out" if the condition still does not hold.
        for (int i = 0; i < 600 && !condition.met(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("timed out", condition.met());
    }

    /**
     * Runs the service the last start asked for, until it stops itself, then ends it as the
     * system would.
     */
    private static <T extends Service> void runStartedService(Class<T> type) throws InterruptedException {
        // Robolectric keeps the requested service starts in order; intents for other services are
        // skipped until one names this type.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (intent != null && !type.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        // Fails with the service's class name if no start of it was requested.
        assertNotNull(type.getName(), intent);
        // Creates the service and delivers the intent as start id 1, as the system would after a
        // start request.
        ServiceController<T> controller = Robolectric.buildService(type, intent).create().startCommand(0, 1);
        // The service works asynchronously and stops itself when done, so stopSelf is the signal
        // that the import has finished.
        waitFor(() -> shadowOf(controller.get()).isStoppedBySelf());
        // Destroying it completes the lifecycle the system would run after stopSelf.
        controller.destroy();
    }

    private static int count(String table) {
        // count(*) always yields exactly one row, so moveToFirst needs no check.
        try (Cursor cursor = DB.getInstance().getOpenHelper().getReadableDatabase().query("select count(*) from " + table)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    private static void importMusic(boolean full) throws InterruptedException {
        ((ActivityHandler) ServiceLocator.activityHandlers().get("DEFAULT")).populateDatabase(full);
        // populateDatabase only requests the service start; the import itself runs here.
        runStartedService(PopulateKodiDatabaseService.class);
    }

    @Test
    public void aFullImportFillsArtistsAlbumsAndSongs() throws Exception {
        importMusic(true);

        // KodiStandIn's library holds three artists, three albums and six songs, and all of them
        // must land in the tables.
        assertEquals(3, count("Artists"));
        assertEquals(3, count("Albums"));
        assertEquals(6, count("Songs"));
        Song2 song = DB.getSongDao().getSongByItemId(1);
        assertEquals("Polar Night", song.getTitle());
        assertEquals("Aurora Lane", song.getArtist());
        assertEquals("Northern Lights", song.getAlbum());
        assertEquals("/media/music/aurora/01 Polar Night.mp3", song.getRemoteFilePath());
        // LibraryCache's song count must agree with the Songs table once the import is done.
        assertEquals(6, LibraryCache.getInstance().getSongCount());
    }

    @Test
    public void anIncrementalImportAddsOnlyTheNewSong() throws Exception {
        importMusic(true);
        // Song 7 and librarylastupdated are both dated far ahead, so they are later than anything
        // the full import saw.
        JsonObject added = JsonParser.parseString("{\"songid\": 7, \"label\": \"Late Bloom\", \"title\": \"Late Bloom\","
                + " \"album\": \"Northern Lights\", \"albumid\": 1, \"artist\": [\"Aurora Lane\"], \"artistid\": [1],"
                + " \"albumartist\": [\"Aurora Lane\"], \"genre\": [\"Pop\"], \"track\": 4, \"duration\": 180,"
                + " \"file\": \"/media/music/aurora/04 Late Bloom.mp3\", \"dateadded\": \"2999-01-01 00:00:00\","
                + " \"datenew\": \"2999-01-01 00:00:00\"}").getAsJsonObject();
        kodi.library.getAsJsonArray("songs").add(added);
        kodi.library.getAsJsonObject("audiolibrary").addProperty("librarylastupdated", "2999-01-01 00:00:00");

        // The incremental path: the count going from 6 to 7 while song 1 keeps its title shows
        // that existing rows were kept and only the new song added.
        importMusic(false);

        assertEquals(7, count("Songs"));
        assertEquals("Late Bloom", DB.getSongDao().getSongByItemId(7).getTitle());
        assertEquals("Polar Night", DB.getSongDao().getSongByItemId(1).getTitle());
    }

    @Test
    public void theVideoAndPvrRefreshFillsMoviesShowsEpisodesAndChannels() throws Exception {
        // The counts are read right after these three calls without any waiting, so the refreshes
        // must finish synchronously.
        MediaLibrary.refreshMoviesIfNeeded(null, true);
        MediaLibrary.refreshAllVideos();
        LibraryCache.getInstance().loadChannels(true);

        assertEquals(2, count("Movies"));
        assertEquals(1, count("TVShows"));
        assertTrue(count("Episodes") > 0);
        assertTrue(count("PVRChannels") > 0);
    }

    @Test
    public void anEpisodeRemovedOnKodiIsGoneAfterTheNextRefresh() throws Exception {
        MediaLibrary.refreshAllVideos();
        assertEquals(3, count("Episodes"));

        // Dropping the first episode leaves KodiStandIn with two; the next refresh must delete the
        // local row, not only add or update rows.
        kodi.library.getAsJsonArray("episodes").remove(0);
        MediaLibrary.refreshAllVideos();

        assertEquals(2, count("Episodes"));
    }

    @Test
    public void theMediaStoreImportReadsTheSongsOnThePhone() throws Exception {
        // Registers MediaStoreStandIn for the "media" authority, so the service's queries are
        // answered from the rows inserted below.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        for (int i = 1; i <= 2; i++) {
            ContentValues song = new ContentValues();
            // Two songs, numbered 1 and 2, sharing album id 5 and artist id 9; each insert must
            // return a URI, otherwise the provider rejected the row.
            song.put(MediaStore.Audio.Media.DATA, "/sdcard/Music/Local Band/0" + i + ".mp3");
            song.put(MediaStore.Audio.Media.TITLE, "Local Song " + i);
            song.put(MediaStore.Audio.Media.ARTIST, "Local Band");
            song.put(MediaStore.Audio.Media.ALBUM, "Home Tapes");
            song.put(MediaStore.Audio.Media.ALBUM_ID, 5);
            song.put(MediaStore.Audio.Media.ARTIST_ID, 9);
            song.put(MediaStore.Audio.Media.DURATION, 120000);
            song.put(MediaStore.Audio.Media.TRACK, i);
            song.put(MediaStore.Audio.Media.SIZE, 3000000);
            song.put(MediaStore.Audio.Media.IS_MUSIC, 1);
            assertNotNull(RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStoreUris.getAudioUri(), song));
        }

        // start only requests the service; runStartedService runs it until it stops itself.
        PopulateMediaStoreService.start();
        runStartedService(PopulateMediaStoreService.class);

        assertEquals(2, count("Songs"));
        // The song stored under item id 2 must carry the second row's title and the shared album.
        assertEquals("Local Song 2", DB.getSongDao().getSongByItemId(2).getTitle());
        assertEquals("Home Tapes", DB.getSongDao().getSongByItemId(2).getAlbum());
    }
}
