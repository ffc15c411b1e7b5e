/*
 * Song item fixed to the TOP_SONG type, which isSong reports as not a song.
 */
package app.download;

import app.model.Song2;

public class TopSongItem extends SongItem {
    public TopSongItem(Song2 songDetails) {
        super(songDetails, SongType.TOP_SONG);
    }

}
