package queue;

import app.model.Song2;

import ch.lorrolio.xbmc.persistence.db.DB;

/**
 * Steps through the phone's play queue in its play order, which shuffling rewrites.
 */
public class QueueNavigator {

    /**
     * With no song, the first entry of the queue. After the last entry, REPEAT_ALL starts again
     * from the first.
     */
    public Song2 nextItem(Song2 song, String repeatMode) {
        if (song == null || song.getItemId() == null) {
            return DB.getDaoS().getFirstSong();
        }
        Song2 next = DB.getDaoS().getNextSong(song.getItemId());
        if (next == null && "REPEAT_ALL".equals(repeatMode)) {
            next = DB.getDaoS().getFirstSong();
        }
        return next;
    }

    /**
     * Null at the start of the queue.
     */
    public Song2 previousItem(Song2 song) {
        return DB.getDaoS().getPreviousSong(song.getItemId());
    }
}
