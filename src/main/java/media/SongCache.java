package media;

import androidx.sqlite.db.SupportSQLiteQueryBuilder;

import ch.lorrolio.xbmc.persistence.db.DB;

import app.model.Song2;

import java.util.List;

/**
 * The songs of the local library that match a selection over the Songs table's columns.
 */
public class SongCache {

    private final List<Song2> items;

    private SongCache(List<Song2> items) {
        this.items = items;
    }

    /**
     * Null when no song matches. A null sort order sorts by artist, album and track.
     */
    public static SongCache query(String selection, String[] selectionArgs, String sortOrder) {
        SupportSQLiteQueryBuilder query = SupportSQLiteQueryBuilder.builder("Songs")
                .selection(selection, selectionArgs)
                .orderBy(sortOrder != null ? sortOrder : "artist collate nocase, album collate nocase, track");
        List<Song2> songs = DB.getSongDao().queryList(query.create());
        if (songs == null || songs.isEmpty()) {
            return null;
        }
        return new SongCache(songs);
    }

    public List<Song2> getItems() {
        return items;
    }
}
