/*
 * Checks song search and what is built from song rows alone: getSongsLimited with plain words,
 * with a rating token and with no query, an album item found by album id, and an artist page for a
 * song with no artist id.
 */
package app.dao;

import static ch.lorrolio.xbmc.activities.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import app.download.AlbumItem;
import app.library.ArtistDetailsLoader;
import app.media.SearchFilter;
import app.model.Song2;
import app.ui3.MenuActions;

import ch.lorrolio.xbmc.persistence.db.DB;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SongSearchTest {

    private static Song2 song(int itemId, String title, String artist, double rating) {
        Song2 song = new Song2();
        song.setItemId(itemId);
        song.setTitle(title);
        song.setArtist(artist);
        song.setRating(rating);
        return song;
    }

    @Before
    public void clear() {
        DB.getInstance().clearAllTables();
    }

    @Test
    public void searchTokensAndRatingToken() {
        DB.getSongDao().insertAll(Arrays.asList(song(1, "Love me", "Bea", 2), song(2, "Love you", "Al", 4.5), song(3, "Hate", "Cy", 5)));

        // Matching ignores case: LOVE finds the two titles that start with Love, and not Hate.
        List<Song2> love = DB.getSongDao().getSongsLimited("LOVE", null);
        assertEquals(2, love.size());
        assertEquals("Al", love.get(0).getArtist());

        // The 4s token filters by rating and is not matched as text: of the two love songs only
        // the one rated 4.5 stays.
        List<Song2> rated = DB.getSongDao().getSongsLimited("love 4s", null);
        assertEquals(1, rated.size());
        assertEquals(Integer.valueOf(2), rated.get(0).getItemId());

        // A null query applies no filter and returns every song.
        assertEquals(3, DB.getSongDao().getSongsLimited(null, null).size());
    }

    @Test
    public void aSongsAlbumIsFoundByItsAlbumId() {
        Song2 track = song(5, "Track", "Bea", 3);
        track.setAlbum("Blue");
        track.setAlbumId(7L);
        track.setYear(2001);
        DB.getSongDao().insertAll(Arrays.asList(track));

        // Only a song row carries album id 7, so the album item is expected to come from it.
        AlbumItem album = MenuActions.getAlbumItem(7);
        assertNotNull(album);
        assertEquals("Blue", album.getAlbum());
    }

    @Test
    public void theArtistPageOfASongWithNoArtistIdIsBuilt() throws Exception {
        DB.getSongDao().insertAll(Arrays.asList(song(1, "Track", "Bea", 3)));

        ArtistDetailsLoader loader = new ArtistDetailsLoader();
        ArtistDetailsLoader.ArtistDetailsState state = (ArtistDetailsLoader.ArtistDetailsState) loader.getState();
        // Type 1 with id 1, the song's item id, is the selection the artist page is built from.
        SearchFilter songInfo = new SearchFilter(1);
        songInfo.id = 1;
        state.setSelected(songInfo);
        loader.setState(state);

        waitUntil("the artist page", () -> loader.getResult().getValue() != null);
    }
}
