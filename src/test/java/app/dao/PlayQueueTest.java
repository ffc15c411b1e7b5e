/*
 * Builds the play queue from four stored songs and checks append, move, shuffle with restore, and
 * the last-played record, reading the queue back one node at a time.
 */
package app.dao;

import static org.junit.Assert.assertEquals;

import app.model.Song2;

import ch.lorrolio.xbmc.persistence.db.DB;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayQueueTest {

    @Before
    public void addSongs() {
        DB.getInstance().clearAllTables();
        List<Song2> songs = new ArrayList<>();
        for (int itemId = 1; itemId <= 4; itemId++) {
            Song2 song = new Song2();
            song.setItemId(itemId);
            song.setTitle("Song " + itemId);
            songs.add(song);
        }
        DB.getSongDao().insertAll(songs);
    }

    /**
     * Reads song ids from position 0 up to the first position with no node, so a gap would cut the
     * list short.
     */
    private List<Long> queued() {
        List<Long> ids = new ArrayList<>();
        for (int i = 0; DB.getDaoS().getNode(i) != null; i++) {
            ids.add(DB.getDaoS().getNode(i).getSongId());
        }
        return ids;
    }

    @Test
    public void appendMoveShuffleRestore() {
        RecordingPlaylist queue = DB.getDaoS();
        queue.addAll(Arrays.asList(1L, 2L, 3L), false);
        queue.add(4L, false);
        assertEquals(Arrays.asList(1L, 2L, 3L, 4L), queued());

        // Moving 1 to 3 puts the first song third: 1,2,3,4 becomes 2,3,1,4.
        queue.move(1, 3, false);
        assertEquals(Arrays.asList(2L, 3L, 1L, 4L), queued());

        queue.shuffleQueue();
        assertEquals(4, queued().size());
        // Restoring brings back the order from before the shuffle, the move included.
        queue.restoreQueueOrder();
        assertEquals(Arrays.asList(2L, 3L, 1L, 4L), queued());

        queue.recordPlay(3);
        assertEquals(Integer.valueOf(3), queue.getLastPlayed().getItemId());
    }
}
