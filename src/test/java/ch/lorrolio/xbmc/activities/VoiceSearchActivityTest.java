/*
 * Drives VoiceSearchActivity with MediaStore play-from-search intents. Songs are inserted into the
 * local database first, then the activity is started with the intent, and the test polls the
 * PlayQueue table until the matching songs appear, because queueing is not finished when setup
 * returns. An artist search must queue only that artist's songs, finish the activity and open
 * MediaHomeSwipeActivity with an artist SearchFilter. An album search with no artist must match on
 * the album alone.
 */
package ch.lorrolio.xbmc.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;

import app.media.SearchFilter;
import app.model.Song2;

import ch.lorrolio.xbmc.persistence.db.DB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * J31: "play" an artist by voice.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceSearchActivityTest {

    /**
     * Every song gets "An Album" and an album artist equal to its artist, so songs differ only by
     * id, title and artist unless the caller changes them.
     */
    private static Song2 song(int itemId, String title, String artist) {
        Song2 song = new Song2();
        song.setItemId(itemId);
        song.setTitle(title);
        song.setArtist(artist);
        song.setAlbumArtist(artist);
        song.setAlbum("An Album");
        return song;
    }

    private static List<Long> queuedSongIds() {
        List<Long> ids = new ArrayList<>();
        // Reads the queue straight from the PlayQueue table in row order, so the asserts check
        // both which songs were queued and their order.
        try (Cursor cursor = DB.getInstance().getOpenHelper().getReadableDatabase().query("select songid from PlayQueue")) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(0));
            }
        }
        return ids;
    }

    @Test
    public void playingAnArtistQueuesItsSongsAndOpensTheHomeOnIt() throws Exception {
        // Two songs by the searched artist and one by someone else, so the queue must hold 801 and
        // 802 but never 804.
        DB.songDao().insertAll(Arrays.asList(song(801, "Hill Song", "Voice Artist"), song(802, "Valley Song", "Voice Artist"),
                song(804, "Other Song", "Someone Else")));
        // The searched name is lower case while the stored artist is "Voice Artist", so the match
        // has to ignore case.
        Intent voice = new Intent(MediaStore.INTENT_ACTION_MEDIA_PLAY_FROM_SEARCH)
                .putExtra(MediaStore.EXTRA_MEDIA_FOCUS, MediaStore.Audio.Artists.ENTRY_CONTENT_TYPE)
                .putExtra(MediaStore.EXTRA_MEDIA_ARTIST, "voice artist");

        Activity activity = Robolectric.buildActivity(VoiceSearchActivity.class, voice).setup().get();
        // Polls up to 200 times, 25 ms apart (about 5 s), idling the main looper each round, until
        // two songs are queued; the exact list is asserted afterwards, so a third queued song
        // would still fail.
        for (int i = 0; i < 200 && queuedSongIds().size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }

        assertEquals(Arrays.asList(801L, 802L), queuedSongIds());
        assertTrue(activity.isFinishing());
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaHomeSwipeActivity.class.getName(), home.getComponent().getClassName());
        // The home screen receives the filter as a serializable extra named "SearchFilter", and it
        // must be an artist filter.
        SearchFilter filter = (SearchFilter) home.getSerializableExtra("SearchFilter");
        assertTrue(filter.isArtist());
    }

    @Test
    public void playingAnAlbumWithoutAnArtistQueuesItsSongs() throws Exception {
        // Song 813 is moved to "Other Album", so only 811 and 812 share the searched "An Album"
        // even though their artists differ (X and Y).
        Song2 other = song(813, "Elsewhere", "X");
        other.setAlbum("Other Album");
        DB.songDao().insertAll(Arrays.asList(song(811, "A", "X"), song(812, "B", "Y"), other));
        Intent voice = new Intent(MediaStore.INTENT_ACTION_MEDIA_PLAY_FROM_SEARCH)
                .putExtra(MediaStore.EXTRA_MEDIA_FOCUS, MediaStore.Audio.Albums.ENTRY_CONTENT_TYPE)
                .putExtra(MediaStore.EXTRA_MEDIA_ALBUM, "an album");

        // No artist extra is given, so the album focus alone decides which songs are queued.
        Robolectric.buildActivity(VoiceSearchActivity.class, voice).setup();
        for (int i = 0; i < 200 && queuedSongIds().size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }

        assertEquals(Arrays.asList(811L, 812L), queuedSongIds());
    }
}
