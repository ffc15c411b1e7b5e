/*
 * Runs the bound sync service's download queue end to end. connect() points a KodiStandIn at a
 * temporary folder of remote files, logs in, and binds XBMCSyncService to get its SyncController.
 * Each test seeds songs and queue entries into DB, then runQueue() starts the sync and polls the
 * main looper until the listener reports a state change. The assertions then read back the
 * MediaStore row, the local file bytes and the download DAO.
 */
package ch.lorrolio.xbmc.services.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;

import app.model.Entry;
import app.model.Song2;
import stubs.mediastore.MediaStoreStandIn;
import app.util.MediaStoreUris;

import ch.lorrolio.xbmc.activities.AppStart;
import ch.lorrolio.xbmc.client.XBMCController;
import ch.lorrolio.xbmc.persistence.db.DB;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubs.kodi.KodiStandIn;

/**
 * J30: the download queue, worked through by the bound sync service against the Kodi stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncServiceTest {
    /**
     * Root of the server's files: a file written at media/music/x under it is the song whose
     * remote path is /media/music/x.
     */
    @Rule
    public TemporaryFolder kodiFiles = new TemporaryFolder();
    private KodiStandIn kodi;
    private SyncController sync;

    /**
     * A predicate that waitFor() re-evaluates on each polling round.
     */
    private interface Condition {
        boolean met();
    }

    /**
     * Polls up to 600 rounds of 25 ms, about 15 seconds, and idles the main looper each round so
     * work posted to it runs. The closing assertTrue checks the condition once more, so a timeout
     * fails the test instead of returning quietly.
     */
    private static void waitFor(Condition condition) throws InterruptedException {
        for (int i = 0; i < 600 && !condition.met(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("timed out", condition.met());
    }

    @Before
    public void connect() throws Exception {
        // The downloaded file is later looked for under Environment.getExternalStorageDirectory(),
        // so storage is reported as mounted before the service comes up.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers MediaStoreStandIn under the "media" authority, so queries on
        // MediaStoreUris.getAudioUri() resolve to it.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        kodi = KodiStandIn.start();
        kodi.fileRoot = kodiFiles.getRoot();
        AppStart.logIn(AppStart.savedServer("Kodi", kodi));
        XBMCSyncService service = Robolectric.buildService(XBMCSyncService.class).create().get();
        // The binder from onBind is cast to SyncController, and the tests drive the queue only
        // through it.
        sync = (SyncController) service.onBind(new Intent(RuntimeEnvironment.getApplication(), XBMCSyncService.class));
    }

    @After
    public void tearDown() {
        // Stops XBMCController's notification thread before the server it talks to goes away.
        XBMCController.getInstance().stopNotificationThread(0);
        kodi.stop();
    }

    private static Song2 song(int itemId, String title, String remoteFile) {
        Song2 song = new Song2();
        song.setItemId(itemId);
        song.setTitle(title);
        song.setArtist("Aurora Lane");
        song.setAlbum("Northern Lights");
        song.setRemoteFilePath(remoteFile);
        song.applyDefaults();
        return song;
    }

    /**
     * Lists the titles of the songs that DB.downloadDao().getSongs() returns; the tests treat this
     * list as the finished downloads.
     */
    private static List<String> completeTitles() {
        List<String> titles = new ArrayList<>();
        for (Song2 song : DB.downloadDao().getSongs()) {
            titles.add(song.getTitle());
        }
        return titles;
    }

    private void runQueue() throws InterruptedException {
        // A one-element array lets the anonymous listener change the flag, because it can only
        // capture effectively final locals.
        boolean[] finished = {false};
        sync.setSyncListener(new SyncController.SyncListener() {
            @Override
            public void onSyncStateChanged() {
                finished[0] = true;
            }

            @Override
            public void onSyncPausing() {
            }
        });
        // The listener is set before startSync(), so a state change raised at once is not missed.
        sync.startSync();
        waitFor(() -> finished[0]);
        // The first state change ends the wait, and isSyncing() must be false by then.
        assertFalse(sync.isSyncing());
    }

    @Test
    public void aQueuedSongIsDownloadedIntoTheDownloadFolderAndMarkedComplete() throws Exception {
        File remote = new File(kodiFiles.getRoot(), "media/music/aurora/01 Polar Night.mp3");
        remote.getParentFile().mkdirs();
        // These bytes are what the local copy must hold afterwards.
        Files.write(remote.toPath(), "polar night audio".getBytes(StandardCharsets.UTF_8));
        Song2 song = song(501, "Polar Night", "/media/music/aurora/01 Polar Night.mp3");
        // The song goes into the song table and also gets a Waiting queue entry; the second test
        // queues an entry whose song never reaches the table.
        DB.songDao().insertAll(Collections.singletonList(song));
        DB.downloadDao().insert(new Entry(song, "Waiting", null));

        runQueue();

        // From Android 10 on the file goes through the MediaStore, into the music folder.
        try (Cursor stored = RuntimeEnvironment.getApplication().getContentResolver().query(MediaStoreUris.getAudioUri(),
                new String[]{"relative_path", "_display_name"}, null, null, null)) {
            assertTrue(stored.moveToFirst());
            // The relative path ends in Music/artist/album, built from the artist and album that
            // song() sets.
            assertTrue(stored.getString(0), stored.getString(0).endsWith("Music/Aurora Lane/Northern Lights"));
            File local = new File(new File(Environment.getExternalStorageDirectory(), stored.getString(0)), stored.getString(1));
            assertEquals("polar night audio", new String(Files.readAllBytes(local.toPath()), StandardCharsets.UTF_8));
        }
        assertTrue(completeTitles().contains("Polar Night"));
        // A count of zero means the entry left the queue once it finished.
        assertEquals(0, DB.downloadDao().countDownloads());
    }

    @Test
    public void anEntryWithoutItsSongFailsAndTheQueueGoesOn() throws Exception {
        File remote = new File(kodiFiles.getRoot(), "media/music/aurora/02 Snowfall.mp3");
        remote.getParentFile().mkdirs();
        Files.write(remote.toPath(), "snowfall".getBytes(StandardCharsets.UTF_8));
        // Item id 599 is queued first but never inserted into the song table, so this entry has no
        // song behind it.
        DB.downloadDao().insert(new Entry(song(599, "Gone", "/media/music/gone.mp3"), "Waiting", null));
        Song2 song = song(502, "Snowfall", "/media/music/aurora/02 Snowfall.mp3");
        DB.songDao().insertAll(Collections.singletonList(song));
        DB.downloadDao().insert(new Entry(song, "Waiting", null));

        runQueue();

        // Both entries are gone from the queue, and the failed first entry did not stop the one
        // behind it from completing.
        assertEquals(0, DB.downloadDao().countDownloads());
        assertTrue(completeTitles().contains("Snowfall"));
    }
}
