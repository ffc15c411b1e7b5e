/*
 * Walks two download entries through the statuses Waiting, Downloading, Failed and Complete in a
 * database emptied before the test, checking what each download DAO query returns after every
 * change.
 */
package app.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.model.Entry;
import app.model.Song2;

import ch.lorrolio.xbmc.persistence.db.DB;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadQueueTest {

    /**
     * Title and file path are derived from the item id: 70 gives Song 70 and /music/70.mp3.
     */
    private static Song2 song(int itemId) {
        Song2 song = new Song2();
        song.setItemId(itemId);
        song.setTitle("Song " + itemId);
        song.setFilePath("/music/" + itemId + ".mp3");
        return song;
    }

    @Before
    public void clear() {
        DB.getInstance().clearAllTables();
    }

    @Test
    public void waitingDownloadingFailedComplete() {
        DB.getSongDao().insertAll(Arrays.asList(song(70), song(80)));
        ItemDao downloads = DB.getDownloadDao();
        downloads.insert(new Entry(song(70), "Waiting", null));
        downloads.insert(new Entry(song(80), "Waiting", null));
        assertEquals(2, downloads.countDownloads());

        // The download loop looks the song up by its Kodi item id.
        Entry next = downloads.getNext();
        Song2 song = DB.getSongDao().getById(next.getSortOrder());
        assertEquals(next.getSortOrder(), song.getItemId());

        downloads.updateStatus(70, "Downloading");
        downloads.updateStatus(80, "Failed");
        // Neither the Downloading row nor the Failed row is counted, so the count falls from 2 to
        // 0.
        assertEquals(0, downloads.countDownloads());
        assertEquals(1, downloads.getPending().size());
        downloads.flush();
        // After flush the next entry is the failed 80, while 70 is still Downloading.
        assertEquals(Integer.valueOf(80), downloads.getNext().getSortOrder());

        downloads.updateStatus(70, "Complete");
        assertEquals(1, downloads.getSongs().size());
        // The song of the Complete row comes back with the path stored for song 70.
        assertEquals("/music/70.mp3", downloads.getSongs().get(0).getFilePath());

        // Rebuilding the offline files drops only the 'Complete' rows.
        downloads.deleteAll();
        assertEquals(0, downloads.getSongs().size());
        // Row 80 is left and still counted.
        assertEquals(1, downloads.countDownloads());
        downloads.reset();
        assertNull(downloads.getNext());
    }
}
