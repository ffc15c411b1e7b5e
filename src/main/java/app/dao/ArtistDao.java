/*
 * Reads and writes the Artists table of a Room database, building artist rows from Songs and
 * listing them as ArtistItem objects. Writes go through the insertion adapter or one of two shared
 * statements, and each write runs inside its own transaction. Reads acquire a pooled
 * RoomSQLiteQuery, bind it, map the cursor, and release both in a finally block. refreshAlbums
 * inserts one row per artist name from Songs with only artistid and artist filled, and
 * updateFromSongs then fills a missing thumbnail from that artist's songs. The two list queries
 * count songs per artist and copy the requested view mode into every item.
 */
package app.dao;

import android.database.Cursor;

import app.download.ArtistItem;

import app.model.Server;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

/**
 * Implements AlbumDao over the Artists table; the Server objects it stores and returns carry the
 * artist columns.
 */
public final class ArtistDao implements AlbumDao {
    private final RoomDatabase database;
    /**
     * Writes Server objects with INSERT OR REPLACE and is reused by every insertAlbums call.
     */
    private final EntityInsertionAdapter insertionAdapter;
    /**
     * Reused statement for clearAlbums; acquire() may hand back the cached statement, so each use
     * must end in release().
     */
    private final SharedSQLiteStatement clearStatement;
    /**
     * Reused statement for refreshAlbums, acquired and released the same way as clearStatement.
     */
    private final SharedSQLiteStatement refreshStatement;

    public ArtistDao(RoomDatabase database) {
        this.database = database;
        insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            protected String createQuery() {
                // nullif(?, 0) sends an id of 0 as NULL, so a Server with no id yet is inserted
                // without an explicit id; OR REPLACE makes a row that clashes on a unique key
                // replace the stored one instead of failing.
                return "INSERT OR REPLACE INTO `Artists` (`id`,`artistid`,`artist`,`fanart`,`thumbnail`,`description`,`yearsactive`,`born`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, Object value) {
                // Room calls this untyped overload for each element; the cast routes it to the
                // typed bind below and throws ClassCastException for anything that is not a
                // Server.
                bind(stmt, (Server) value);
            }

            protected void bind(SupportSQLiteStatement stmt, Server artist) {
                // Parameters 1 to 8 follow the column order in createQuery; getId() is always
                // bound, while each nullable field binds SQL NULL when its getter returns null
                // instead of passing the null on.
                stmt.bindLong(1, artist.getId());
                if (artist.getArtistId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, artist.getArtistId());
                }
                if (artist.getArtist() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, artist.getArtist());
                }
                if (artist.getFanart() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, artist.getFanart());
                }
                if (artist.getThumbnail() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, artist.getThumbnail());
                }
                if (artist.getDescription() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, artist.getDescription());
                }
                if (artist.getYearsActive() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, artist.getYearsActive());
                }
                if (artist.getBorn() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, artist.getBorn());
                }
            }
        };
        clearStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Removes every artist row, whatever its source.
                return "delete from Artists";
            }
        };
        refreshStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Builds one row per distinct artist name in Songs, taking artistid from the song
                // with the smallest itemid for that name. Songs itemid 4 (artist X, artistid 10)
                // and itemid 7 (artist X, artistid 11) give one row with artistid 10 and artist X.
                // id, fanart, thumbnail, description, yearsactive and born are left out of the
                // insert, and existing rows are not removed first.
                return "insert into artists (artistid, artist) select artistid as artistid, artist from Songs where itemid in ( select min(itemid) from Songs group by artist )";
            }
        };
    }

    /**
     * Turns a view mode into the text stored in the type column; stringToEnum reverses it, so both
     * switches must list the same constants. A null value would fail the switch itself, which is
     * why callers test for null before calling.
     */
    private String enumToString(ArtistItem.ArtistViewMode value) {
        switch (value) {
            case ARTIST_GRID:
                return "ARTIST_GRID";
            case ARTIST_LIST:
                return "ARTIST_LIST";
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + value);
        }
    }

    /**
     * Maps the type column text back to a view mode; any text other than the two names throws
     * IllegalArgumentException.
     */
    private ArtistItem.ArtistViewMode stringToEnum(String value) {
        switch (value) {
            case "ARTIST_GRID":
                return ArtistItem.ArtistViewMode.ARTIST_GRID;
            case "ARTIST_LIST":
                return ArtistItem.ArtistViewMode.ARTIST_LIST;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
        }
    }

    /**
     * This DAO needs no type converters, so the list is empty.
     */
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public List<ArtistItem> findAlbums(String filter, ArtistItem.ArtistViewMode viewMode) {
        // The bound view mode comes back unchanged as the type column of every row, so each item
        // carries the mode it was asked for. Parameters 2 and 3 both hold the filter: a null
        // filter makes '? is null' true and lists all artists, while 'be' keeps only names
        // containing it in any case, such as 'The Beatles'. count(s.artistid) counts songs per
        // artist, so an artist with three songs gives songCount 3.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select a.artist as artist, a.thumbnail as thumbnail, count(s.artistid) as songCount, a.artistid as artistId, ? as type from Songs s left join Artists a on s.artistid = a.artistid where (? is null or a.artist like '%' || ? || '%' collate nocase) group by a.artistid order by a.artist",
                3);
        if (viewMode == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, enumToString(viewMode));
        }
        if (filter == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, filter);
        }
        // Binds the filter a second time for the LIKE pattern, the third ? in the query.
        if (filter == null) {
            query.bindNull(3);
        } else {
            query.bindString(3, filter);
        }
        // Throws if called inside a suspending transaction, where a blocking query is not allowed.
        database.assertNotSuspendingTransaction();
        // Runs the query without copying the cursor and without a cancellation signal.
        Cursor cursor = DBUtil.query(database, query, false, null);
        List<ArtistItem> list;
        try {
            // Sized to the row count so the list does not grow while it fills.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                ArtistItem item = new ArtistItem();
                // Column positions 0 to 4 follow the select list order, so changing the select
                // means changing these indices.
                item.setArtist(cursor.isNull(0) ? null : cursor.getString(0));
                item.setThumbnail(cursor.isNull(1) ? null : cursor.getString(1));
                item.setSongCount(cursor.getInt(2));
                item.setArtistId(cursor.getLong(3));
                // A null viewMode was bound as NULL, so type stays null rather than reaching
                // stringToEnum.
                item.setType(cursor.isNull(4) ? null : stringToEnum(cursor.getString(4)));
                list.add(item);
            }
        } finally {
            // The cursor is closed and the query returned to Room's pool even if mapping a row
            // throws.
            cursor.close();
            query.release();
        }
        return list;
    }

    @Override
    public Server getAlbumById(long id) {
        // Looks rows up by the artistid column, not by id.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from Artists where artistid = ?", 1);
        query.bindLong(1, id);
        database.assertNotSuspendingTransaction();
        Server artist = null;
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // Indices are found by name because select * fixes no column order in this code;
            // getColumnIndexOrThrow throws if a column is absent.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int artistIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "artistid");
            int artistIndex = CursorUtil.getColumnIndexOrThrow(cursor, "artist");
            int fanartIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fanart");
            int thumbnailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "thumbnail");
            int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            int yearsActiveIndex = CursorUtil.getColumnIndexOrThrow(cursor, "yearsactive");
            int bornIndex = CursorUtil.getColumnIndexOrThrow(cursor, "born");
            // Only the first matching row is read; with no match the method returns null.
            if (cursor.moveToFirst()) {
                artist = new Server();
                artist.setId(cursor.getLong(idIndex));
                artist.setArtistId(cursor.isNull(artistIdIndex) ? null : cursor.getLong(artistIdIndex));
                artist.setArtist(cursor.isNull(artistIndex) ? null : cursor.getString(artistIndex));
                artist.setFanart(cursor.isNull(fanartIndex) ? null : cursor.getString(fanartIndex));
                artist.setThumbnail(cursor.isNull(thumbnailIndex) ? null : cursor.getString(thumbnailIndex));
                artist.setDescription(cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex));
                artist.setYearsActive(cursor.isNull(yearsActiveIndex) ? null : cursor.getString(yearsActiveIndex));
                artist.setBorn(cursor.isNull(bornIndex) ? null : cursor.getString(bornIndex));
            }
        } finally {
            cursor.close();
            query.release();
        }
        return artist;
    }

    @Override
    public void clearAlbums() {
        database.assertNotSuspendingTransaction();
        // The statement is released in the outer finally, so it is handed back even when the
        // transaction steps throw.
        SupportSQLiteStatement stmt = clearStatement.acquire();
        try {
            database.beginTransaction();
            try {
                // Without setTransactionSuccessful() the delete is rolled back at
                // endTransaction().
                stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            clearStatement.release(stmt);
        }
    }

    @Override
    public void refreshAlbums() {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = refreshStatement.acquire();
        try {
            database.beginTransaction();
            try {
                // executeInsert runs the whole insert-select as one statement; the row id it
                // returns is not used.
                stmt.executeInsert();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            refreshStatement.release(stmt);
        }
    }

    /**
     * The whole list goes through the adapter before setTransactionSuccessful(). If any row throws, setTransactionSuccessful() is skipped and
     * endTransaction() still runs.
     */
    @Override
    public void insertAlbums(List<Server> servers) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Each element goes through the typed bind above and runs on the adapter's compiled
            // statement.
            insertionAdapter.insert(servers);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<ArtistItem> findAlbumsByArtist(String genre, String filter, ArtistItem.ArtistViewMode viewMode) {
        // Same query as findAlbums with one more condition, genre = ? collate nocase, so only rows
        // whose genre matches the argument, ignoring case, are counted and listed. A null genre
        // binds NULL, and genre = NULL is never true, so the result is then empty.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select a.artist as artist, a.thumbnail as thumbnail, count(s.artistid) as songCount, a.artistid as artistId, ? as type from Songs s left join Artists a on s.artistid = a.artistid where (? is null or a.artist like '%' || ? || '%' collate nocase) and genre = ? collate nocase group by a.artistid order by a.artist",
                4);
        if (viewMode == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, enumToString(viewMode));
        }
        if (filter == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, filter);
        }
        if (filter == null) {
            query.bindNull(3);
        } else {
            query.bindString(3, filter);
        }
        // The genre argument fills the fourth ?, after the view mode and the two filter copies.
        if (genre == null) {
            query.bindNull(4);
        } else {
            query.bindString(4, genre);
        }
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        List<ArtistItem> list;
        try {
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                ArtistItem item = new ArtistItem();
                item.setArtist(cursor.isNull(0) ? null : cursor.getString(0));
                item.setThumbnail(cursor.isNull(1) ? null : cursor.getString(1));
                item.setSongCount(cursor.getInt(2));
                item.setArtistId(cursor.getLong(3));
                item.setType(cursor.isNull(4) ? null : stringToEnum(cursor.getString(4)));
                list.add(item);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }

    /**
     * Gives each artist without a thumbnail the artwork of one of its songs.
     */
    @Override
    public void updateFromSongs() {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Runs as raw SQL on the writable database inside the Room transaction above. For an
            // artist whose songs all lack a thumbnail the subquery yields NULL, so thumbnail stays
            // null; with several song thumbnails, limit 1 without an order takes whichever row
            // SQLite returns first.
            database.getOpenHelper().getWritableDatabase().execSQL("update Artists set thumbnail = (select s.thumbnail from Songs s where s.artistid = Artists.artistid and s.thumbnail is not null limit 1) where thumbnail is null");
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
