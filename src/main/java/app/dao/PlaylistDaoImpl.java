/*
 * Implements PlaylistDao over a Room database with hand-written SQL against the Playlists,
 * PlaylistSongMapping and Songs tables. The constructor builds insert and update adapters and
 * shared delete statements once. Each read method acquires a pooled query, binds its arguments in
 * placeholder order, and copies the cursor column by column into new model objects, then closes
 * the cursor and releases the query in finally. Each write runs in its own transaction that
 * commits only once setTransactionSuccessful is reached. Each overriding method first asserts it
 * is not inside a suspending transaction.
 */
package app.dao;

import android.database.Cursor;

import app.model.Playlist2;
import app.model.Song2;
import app.model.TimeRange;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Its only state is set in the constructor and never reassigned: one Room database plus the
 * adapters and statements built on it, reused by every call.
 */
public final class PlaylistDaoImpl implements PlaylistDao {
    /**
     * Raw adapter type, so insert accepts any object at compile time. The bind override casts it,
     * and a non-Playlist2 fails with ClassCastException at run time.
     */
    private final EntityInsertionAdapter __insertionAdapterOfPlaylist2;

    /**
     * Writes PlaylistSongMapping rows from TimeRange objects, for insertMapping and
     * insertMappings.
     */
    private final EntityInsertionAdapter __insertionAdapterOfTimeRange;

    /**
     * Used only by updatePlaylist; it rewrites every column of the row whose id equals the
     * entity's id.
     */
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfPlaylist2;

    /**
     * Each SharedSQLiteStatement field holds one fixed SQL text. The methods acquire it, bind any
     * arguments, run it, and release it in finally.
     */
    private final SharedSQLiteStatement __preparedStmtOfClearPlaylistSizes;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAllPlaylists;

    /**
     * Takes one argument, the playlist id.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeletePlaylist;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAllMappings;

    private final SharedSQLiteStatement __preparedStmtOfDeletePlaylistSongs;

    /**
     * Takes two arguments, playlist id then song id, in that bind order.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteMapping;

    private final SharedSQLiteStatement __preparedStmtOfDeleteSongMappings;

    /**
     * The database that every query, statement and transaction in this class runs against.
     */
    private final RoomDatabase __db;

    /**
     * Only creates the adapter and statement objects; no SQL is executed here, so construction
     * does not read or change any table.
     */
    public PlaylistDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPlaylist2 = new EntityInsertionAdapter(__db) {
            @Override
            protected String createQuery() {
                // nullif(?, 0) sends an id of 0 as NULL, so an object with the default id is not
                // stored under 0; any other id is written as given. OR REPLACE means a row that
                // clashes on a uniqueness constraint is deleted and the new one written in its
                // place, instead of the insert failing.
                return "INSERT OR REPLACE INTO `Playlists` (`id`,`name`,`size`,`synchronize`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, Object value) {
                // The adapter calls this untyped bind; the cast forwards to the typed overload
                // below.
                bind(stmt, (Playlist2) value);
            }

            protected void bind(SupportSQLiteStatement stmt, Playlist2 value) {
                // Placeholders 1 to 4 follow the column list order id, name, size, synchronize.
                // Reordering one side without the other writes values into the wrong columns.
                stmt.bindLong(1, value.getId());
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                // size and synchronize are boxed Integers: null becomes SQL NULL, and anything
                // else is unboxed and widened to long.
                if (value.getSize() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.getSize());
                }
                if (value.getSynchronize() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, value.getSynchronize());
                }
            }
        };
        this.__insertionAdapterOfTimeRange = new EntityInsertionAdapter(__db) {
            @Override
            protected String createQuery() {
                // Same nullif and OR REPLACE rules as the playlist insert: an id of 0 is sent as
                // NULL, and a clash replaces the old row.
                return "INSERT OR REPLACE INTO `PlaylistSongMapping` (`id`,`playlistid`,`songid`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, Object value) {
                bind(stmt, (TimeRange) value);
            }

            protected void bind(SupportSQLiteStatement stmt, TimeRange value) {
                stmt.bindLong(1, value.getId());
                // A null playlist or song id is stored as NULL. Such a row never matches the
                // playlistid = ? or songid = ? filters used by the queries and deletes in this
                // class, because NULL = x is never true.
                if (value.getPlaylistId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.getPlaylistId());
                }
                if (value.getSongId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.getSongId());
                }
            }
        };
        this.__updateAdapterOfPlaylist2 = new EntityDeletionOrUpdateAdapter(__db) {
            @Override
            protected String createQuery() {
                // id is bound twice from getId: as the new value at placeholder 1 and as the WHERE
                // key at placeholder 5. The id column is therefore rewritten with its own value.
                // OR ABORT makes a constraint failure throw and undo this statement.
                return "UPDATE OR ABORT `Playlists` SET `id` = ?,`name` = ?,`size` = ?,`synchronize` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, Object value) {
                bind(stmt, (Playlist2) value);
            }

            protected void bind(SupportSQLiteStatement stmt, Playlist2 value) {
                stmt.bindLong(1, value.getId());
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                if (value.getSize() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.getSize());
                }
                if (value.getSynchronize() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, value.getSynchronize());
                }
                // Must stay the last bind, since placeholder 5 is the WHERE id. If no row has this
                // id, nothing is updated and no error is raised.
                stmt.bindLong(5, value.getId());
            }
        };
        this.__preparedStmtOfClearPlaylistSizes = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The correlated subquery counts mapping rows whose playlistid equals each
                // playlist's id. The outer update has no WHERE, so every playlist row is
                // rewritten. A playlist with three mappings gets size 3, but one with none gets
                // NULL, not 0, because the grouped subquery then yields no row.
                return "update playlists set size = ( select count(*) from playlistsongmapping where playlistsongmapping.playlistid = playlists.id group by playlistsongmapping.playlistid)";
            }
        };
        this.__preparedStmtOfDeleteAllPlaylists = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Deletes playlist rows only; this statement removes nothing from
                // PlaylistSongMapping.
                return "delete from Playlists";
            }
        };
        this.__preparedStmtOfDeletePlaylist = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "delete from Playlists where id = ?";
            }
        };
        this.__preparedStmtOfDeleteAllMappings = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Empties the membership table; playlists and their stored size values are not
                // touched.
                return "delete from PlaylistSongMapping";
            }
        };
        this.__preparedStmtOfDeletePlaylistSongs = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "delete from PlaylistSongMapping where playlistid = ?";
            }
        };
        this.__preparedStmtOfDeleteMapping = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes every row carrying both ids, so if the same pair was inserted twice,
                // both rows go.
                return "delete from PlaylistSongMapping where playlistid = ? and songid = ?";
            }
        };
        this.__preparedStmtOfDeleteSongMappings = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes the song from every playlist that has it; sizes are not recomputed here.
                return "delete from PlaylistSongMapping where songid = ?";
            }
        };
    }

    // Always an empty list.
    public static List getEmptyList() {
        // Collections.emptyList is immutable, so adding to the result throws
        // UnsupportedOperationException. The method is static and uses no database.
        return Collections.emptyList();
    }

    @Override
    public Playlist2 getPlaylist(long id) {
        final String _sql = "select * from Playlists where id = ?";
        // The pooled query is sized for exactly one argument. The release in finally returns it to
        // the pool, so it must not be touched after that.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        // Room's check: it throws when this blocking call is made from within a suspending
        // transaction.
        __db.assertNotSuspendingTransaction();
        // false means the cursor is not copied into memory first, and null means there is no
        // cancellation signal. The cursor stays open until the finally closes it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before any row is read; a column
            // missing from the result throws here.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfSynchronize = CursorUtil.getColumnIndexOrThrow(_cursor, "synchronize");
            final Playlist2 _result;
            // Only the first row is read; if no row has the id, null is returned rather than an
            // empty Playlist2.
            if(_cursor.moveToFirst()) {
                _result = new Playlist2();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmpName;
                // isNull is tested first so that SQL NULL stays a Java null; getInt alone would
                // read NULL as 0.
                if(_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                _result.setName(_tmpName);
                final Integer _tmpSize;
                if(_cursor.isNull(_cursorIndexOfSize)) {
                    _tmpSize = null;
                } else {
                    // size is read as int into an Integer, so a stored 0 and a NULL size stay
                    // distinguishable.
                    _tmpSize = _cursor.getInt(_cursorIndexOfSize);
                }
                _result.setSize(_tmpSize);
                final Integer _tmpSynchronize;
                if(_cursor.isNull(_cursorIndexOfSynchronize)) {
                    _tmpSynchronize = null;
                } else {
                    _tmpSynchronize = _cursor.getInt(_cursorIndexOfSynchronize);
                }
                _result.setSynchronize(_tmpSynchronize);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the query both sit in finally, so a failure while
            // mapping a row still frees them.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Song2> searchPlaylistSongs(long playlistId, String query) {
        // The query text fills three placeholders. When it is null, '? is null' is true and every
        // song of the playlist is returned. Otherwise a song matches when its title or artist
        // contains the text, so 'love' finds the title 'Lovesong'. Inside the text, % and _ still
        // act as LIKE wildcards. Rows come back in mapping id order.
        final String _sql = "select s.* from PlaylistSongMapping m inner join Songs s on m.songid = s.itemid where m.playlistid = ? and (? is null or s.title like '%' || ? || '%' collate nocase or s.artist like '%' || ? || '%' collate nocase) order by m.id";
        // The count given to acquire must equal the number of ? in the text: one playlist id plus
        // three copies of the query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        // Placeholder 1 filters on m.playlistid. The join matches the mapping's songid against the
        // Songs itemid column, not its id. A mapping whose song has no Songs row drops out of the
        // inner join.
        _statement.bindLong(_argIndex, playlistId);
        _argIndex = 2;
        // All three copies of the query pass the same null test, so the '? is null' check and both
        // LIKE patterns always see the same value.
        if(query == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, query);
        }
        _argIndex = 3;
        if(query == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, query);
        }
        _argIndex = 4;
        if(query == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, query);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // These lookups follow the columns of s.*, that is the Songs table; a column renamed
            // there fails here by name.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemid");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "artist");
            final int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "album");
            final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
            final int _cursorIndexOfTrack = CursorUtil.getColumnIndexOrThrow(_cursor, "track");
            final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
            final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
            final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
            final int _cursorIndexOfRemoteFile = CursorUtil.getColumnIndexOrThrow(_cursor, "remotefile");
            final int _cursorIndexOfArtistId = CursorUtil.getColumnIndexOrThrow(_cursor, "artistid");
            final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumid");
            final int _cursorIndexOfAlbumArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "albumartist");
            final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
            final int _cursorIndexOfIsCompilation = CursorUtil.getColumnIndexOrThrow(_cursor, "iscompilation");
            final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "dateadded");
            // Presized from getCount so the list does not grow while filling. A playlist with no
            // matching songs yields an empty list, never null.
            final List<Song2> _result = new ArrayList<Song2>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Song2 _item;
                _item = new Song2();
                final long _tmpId;
                // id is read with getLong and no null check, so a NULL id would arrive as 0.
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final Integer _tmpItemId;
                if(_cursor.isNull(_cursorIndexOfItemId)) {
                    _tmpItemId = null;
                } else {
                    // itemid is the value matched against m.songid above; it is kept as an Integer
                    // and is null when the column is NULL.
                    _tmpItemId = _cursor.getInt(_cursorIndexOfItemId);
                }
                _item.setItemId(_tmpItemId);
                final String _tmpTitle;
                if(_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                _item.setTitle(_tmpTitle);
                final String _tmpArtist;
                if(_cursor.isNull(_cursorIndexOfArtist)) {
                    _tmpArtist = null;
                } else {
                    _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
                }
                _item.setArtist(_tmpArtist);
                final String _tmpAlbum;
                if(_cursor.isNull(_cursorIndexOfAlbum)) {
                    _tmpAlbum = null;
                } else {
                    _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum);
                }
                _item.setAlbum(_tmpAlbum);
                final String _tmpGenre;
                if(_cursor.isNull(_cursorIndexOfGenre)) {
                    _tmpGenre = null;
                } else {
                    _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
                }
                _item.setGenre(_tmpGenre);
                final Integer _tmpTrack;
                if(_cursor.isNull(_cursorIndexOfTrack)) {
                    _tmpTrack = null;
                } else {
                    _tmpTrack = _cursor.getInt(_cursorIndexOfTrack);
                }
                _item.setTrack(_tmpTrack);
                final Double _tmpRating;
                if(_cursor.isNull(_cursorIndexOfRating)) {
                    _tmpRating = null;
                } else {
                    // rating and time are read as Double; NULL stays null instead of becoming 0.0.
                    _tmpRating = _cursor.getDouble(_cursorIndexOfRating);
                }
                _item.setRating(_tmpRating);
                final Double _tmpTime;
                if(_cursor.isNull(_cursorIndexOfTime)) {
                    _tmpTime = null;
                } else {
                    _tmpTime = _cursor.getDouble(_cursorIndexOfTime);
                }
                _item.setTime(_tmpTime);
                final String _tmpFormat;
                if(_cursor.isNull(_cursorIndexOfFormat)) {
                    _tmpFormat = null;
                } else {
                    _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
                }
                _item.setFormat(_tmpFormat);
                final String _tmpThumbnail;
                if(_cursor.isNull(_cursorIndexOfThumbnail)) {
                    _tmpThumbnail = null;
                } else {
                    // The thumbnail column is stored on the object through setArtWork; the column
                    // name and the setter name differ.
                    _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
                }
                _item.setArtWork(_tmpThumbnail);
                final String _tmpFile;
                if(_cursor.isNull(_cursorIndexOfFile)) {
                    _tmpFile = null;
                } else {
                    _tmpFile = _cursor.getString(_cursorIndexOfFile);
                }
                _item.setFile(_tmpFile);
                final String _tmpRemoteFile;
                if(_cursor.isNull(_cursorIndexOfRemoteFile)) {
                    _tmpRemoteFile = null;
                } else {
                    _tmpRemoteFile = _cursor.getString(_cursorIndexOfRemoteFile);
                }
                _item.setRemoteFile(_tmpRemoteFile);
                final Long _tmpArtistId;
                if(_cursor.isNull(_cursorIndexOfArtistId)) {
                    _tmpArtistId = null;
                } else {
                    // artistid and albumid are read as Long, while itemid above is read as an
                    // Integer.
                    _tmpArtistId = _cursor.getLong(_cursorIndexOfArtistId);
                }
                _item.setArtistId(_tmpArtistId);
                final Long _tmpAlbumId;
                if(_cursor.isNull(_cursorIndexOfAlbumId)) {
                    _tmpAlbumId = null;
                } else {
                    _tmpAlbumId = _cursor.getLong(_cursorIndexOfAlbumId);
                }
                _item.setAlbumId(_tmpAlbumId);
                final String _tmpAlbumArtist;
                if(_cursor.isNull(_cursorIndexOfAlbumArtist)) {
                    _tmpAlbumArtist = null;
                } else {
                    _tmpAlbumArtist = _cursor.getString(_cursorIndexOfAlbumArtist);
                }
                _item.setAlbumArtist(_tmpAlbumArtist);
                final Integer _tmpYear;
                if(_cursor.isNull(_cursorIndexOfYear)) {
                    _tmpYear = null;
                } else {
                    _tmpYear = _cursor.getInt(_cursorIndexOfYear);
                }
                _item.setYear(_tmpYear);
                final Integer _tmpIsCompilation;
                if(_cursor.isNull(_cursorIndexOfIsCompilation)) {
                    _tmpIsCompilation = null;
                } else {
                    _tmpIsCompilation = _cursor.getInt(_cursorIndexOfIsCompilation);
                }
                _item.setIsCompilation(_tmpIsCompilation);
                final String _tmpDateAdded;
                if(_cursor.isNull(_cursorIndexOfDateAdded)) {
                    _tmpDateAdded = null;
                } else {
                    _tmpDateAdded = _cursor.getString(_cursorIndexOfDateAdded);
                }
                // dateadded is kept as the stored text; no date parsing happens here.
                _item.setDateAdded(_tmpDateAdded);
                _result.add(_item);
            }
            // The list keeps the m.id order given by the SQL.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Playlist2> getM3uPlaylists() {
        // Matches names ending in .m3u in any letter case, so 'Mix.M3U' is listed but 'mix.m3u8'
        // is not. The result is sorted by name ignoring case. The query has no arguments, hence
        // the 0 in acquire.
        final String _sql = "select * from Playlists where (name like '%.m3u' collate nocase) order by name collate nocase";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfSynchronize = CursorUtil.getColumnIndexOrThrow(_cursor, "synchronize");
            final List<Playlist2> _result = new ArrayList<Playlist2>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Playlist2 _item;
                _item = new Playlist2();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                // Each row is copied the same way as in getPlaylist, into a fresh Playlist2.
                _item.setId(_tmpId);
                final String _tmpName;
                if(_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                _item.setName(_tmpName);
                final Integer _tmpSize;
                if(_cursor.isNull(_cursorIndexOfSize)) {
                    _tmpSize = null;
                } else {
                    _tmpSize = _cursor.getInt(_cursorIndexOfSize);
                }
                _item.setSize(_tmpSize);
                final Integer _tmpSynchronize;
                if(_cursor.isNull(_cursorIndexOfSynchronize)) {
                    _tmpSynchronize = null;
                } else {
                    _tmpSynchronize = _cursor.getInt(_cursorIndexOfSynchronize);
                }
                _item.setSynchronize(_tmpSynchronize);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Playlist2> searchPlaylists(String query) {
        // Two placeholders carry the same text. A null query returns every playlist; otherwise
        // names containing the text match, so 'rock' matches 'Classic Rock'. A playlist with a
        // NULL name never matches a non-null query. Results are sorted by name ignoring case.
        final String _sql = "select * from Playlists where (? is null or name like '%' || ? || '%' collate nocase) order by name collate nocase";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if(query == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, query);
        }
        _argIndex = 2;
        if(query == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, query);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfSynchronize = CursorUtil.getColumnIndexOrThrow(_cursor, "synchronize");
            final List<Playlist2> _result = new ArrayList<Playlist2>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Playlist2 _item;
                _item = new Playlist2();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpName;
                if(_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                _item.setName(_tmpName);
                final Integer _tmpSize;
                if(_cursor.isNull(_cursorIndexOfSize)) {
                    _tmpSize = null;
                } else {
                    _tmpSize = _cursor.getInt(_cursorIndexOfSize);
                }
                _item.setSize(_tmpSize);
                final Integer _tmpSynchronize;
                if(_cursor.isNull(_cursorIndexOfSynchronize)) {
                    _tmpSynchronize = null;
                } else {
                    _tmpSynchronize = _cursor.getInt(_cursorIndexOfSynchronize);
                }
                _item.setSynchronize(_tmpSynchronize);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Long> searchPlaylistSongIds(long playlistId, String query) {
        // Unlike searchPlaylistSongs, there is no '? is null' test. With a null query each pattern
        // becomes '%' || NULL || '%', which is NULL, so no row matches and the list is empty.
        // There is no ORDER BY either, so the id order is whatever SQLite returns.
        final String _sql = "select s.itemid from PlaylistSongMapping m inner join Songs s on m.songid = s.itemid where m.playlistid = ? and (s.title like '%' || ? || '%' collate nocase or s.artist like '%' || ? || '%' collate nocase)";
        // Three placeholders: the playlist id, then the query once for title and once for artist.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, playlistId);
        _argIndex = 2;
        if(query == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, query);
        }
        _argIndex = 3;
        if(query == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, query);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Long _item;
                // The single selected column is read by position 0; a NULL itemid becomes a null
                // element in the list.
                if(_cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = _cursor.getLong(0);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public long countPlaylistSongs(long playlistId) {
        // count(id) counts rows with a non-null id; a playlist with no mappings gives 0.
        final String _sql = "select count(id) from PlaylistSongMapping where playlistid = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, playlistId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final long _result;
            // An aggregate without GROUP BY always yields exactly one row, so the 0 in the else
            // branch is only a fallback.
            if(_cursor.moveToFirst()) {
                _result = _cursor.getLong(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Song2 getSongByRemoteFile(String remoteFile) {
        // Reads the Songs table, not the playlist tables. With limit 1 and no ORDER BY, when
        // several songs share a remotefile only one comes back, and which one is not fixed.
        final String _sql = "select * from Songs where Songs.remotefile = ? limit 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null remoteFile binds NULL, and remotefile = NULL is never true, so the method then
        // returns null.
        if(remoteFile == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, remoteFile);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemid");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "artist");
            final int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "album");
            final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
            final int _cursorIndexOfTrack = CursorUtil.getColumnIndexOrThrow(_cursor, "track");
            final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
            final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
            final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
            final int _cursorIndexOfRemoteFile = CursorUtil.getColumnIndexOrThrow(_cursor, "remotefile");
            final int _cursorIndexOfArtistId = CursorUtil.getColumnIndexOrThrow(_cursor, "artistid");
            final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumid");
            final int _cursorIndexOfAlbumArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "albumartist");
            final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
            final int _cursorIndexOfIsCompilation = CursorUtil.getColumnIndexOrThrow(_cursor, "iscompilation");
            final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "dateadded");
            final Song2 _result;
            // Copied field by field exactly as in searchPlaylistSongs, including thumbnail into
            // setArtWork; when no row matches, null is returned.
            if(_cursor.moveToFirst()) {
                _result = new Song2();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result.setId(_tmpId);
                final Integer _tmpItemId;
                if(_cursor.isNull(_cursorIndexOfItemId)) {
                    _tmpItemId = null;
                } else {
                    _tmpItemId = _cursor.getInt(_cursorIndexOfItemId);
                }
                _result.setItemId(_tmpItemId);
                final String _tmpTitle;
                if(_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                _result.setTitle(_tmpTitle);
                final String _tmpArtist;
                if(_cursor.isNull(_cursorIndexOfArtist)) {
                    _tmpArtist = null;
                } else {
                    _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
                }
                _result.setArtist(_tmpArtist);
                final String _tmpAlbum;
                if(_cursor.isNull(_cursorIndexOfAlbum)) {
                    _tmpAlbum = null;
                } else {
                    _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum);
                }
                _result.setAlbum(_tmpAlbum);
                final String _tmpGenre;
                if(_cursor.isNull(_cursorIndexOfGenre)) {
                    _tmpGenre = null;
                } else {
                    _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
                }
                _result.setGenre(_tmpGenre);
                final Integer _tmpTrack;
                if(_cursor.isNull(_cursorIndexOfTrack)) {
                    _tmpTrack = null;
                } else {
                    _tmpTrack = _cursor.getInt(_cursorIndexOfTrack);
                }
                _result.setTrack(_tmpTrack);
                final Double _tmpRating;
                if(_cursor.isNull(_cursorIndexOfRating)) {
                    _tmpRating = null;
                } else {
                    _tmpRating = _cursor.getDouble(_cursorIndexOfRating);
                }
                _result.setRating(_tmpRating);
                final Double _tmpTime;
                if(_cursor.isNull(_cursorIndexOfTime)) {
                    _tmpTime = null;
                } else {
                    _tmpTime = _cursor.getDouble(_cursorIndexOfTime);
                }
                _result.setTime(_tmpTime);
                final String _tmpFormat;
                if(_cursor.isNull(_cursorIndexOfFormat)) {
                    _tmpFormat = null;
                } else {
                    _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
                }
                _result.setFormat(_tmpFormat);
                final String _tmpThumbnail;
                if(_cursor.isNull(_cursorIndexOfThumbnail)) {
                    _tmpThumbnail = null;
                } else {
                    _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
                }
                _result.setArtWork(_tmpThumbnail);
                final String _tmpFile;
                if(_cursor.isNull(_cursorIndexOfFile)) {
                    _tmpFile = null;
                } else {
                    _tmpFile = _cursor.getString(_cursorIndexOfFile);
                }
                _result.setFile(_tmpFile);
                final String _tmpRemoteFile;
                if(_cursor.isNull(_cursorIndexOfRemoteFile)) {
                    _tmpRemoteFile = null;
                } else {
                    _tmpRemoteFile = _cursor.getString(_cursorIndexOfRemoteFile);
                }
                _result.setRemoteFile(_tmpRemoteFile);
                final Long _tmpArtistId;
                if(_cursor.isNull(_cursorIndexOfArtistId)) {
                    _tmpArtistId = null;
                } else {
                    _tmpArtistId = _cursor.getLong(_cursorIndexOfArtistId);
                }
                _result.setArtistId(_tmpArtistId);
                final Long _tmpAlbumId;
                if(_cursor.isNull(_cursorIndexOfAlbumId)) {
                    _tmpAlbumId = null;
                } else {
                    _tmpAlbumId = _cursor.getLong(_cursorIndexOfAlbumId);
                }
                _result.setAlbumId(_tmpAlbumId);
                final String _tmpAlbumArtist;
                if(_cursor.isNull(_cursorIndexOfAlbumArtist)) {
                    _tmpAlbumArtist = null;
                } else {
                    _tmpAlbumArtist = _cursor.getString(_cursorIndexOfAlbumArtist);
                }
                _result.setAlbumArtist(_tmpAlbumArtist);
                final Integer _tmpYear;
                if(_cursor.isNull(_cursorIndexOfYear)) {
                    _tmpYear = null;
                } else {
                    _tmpYear = _cursor.getInt(_cursorIndexOfYear);
                }
                _result.setYear(_tmpYear);
                final Integer _tmpIsCompilation;
                if(_cursor.isNull(_cursorIndexOfIsCompilation)) {
                    _tmpIsCompilation = null;
                } else {
                    _tmpIsCompilation = _cursor.getInt(_cursorIndexOfIsCompilation);
                }
                _result.setIsCompilation(_tmpIsCompilation);
                final String _tmpDateAdded;
                if(_cursor.isNull(_cursorIndexOfDateAdded)) {
                    _tmpDateAdded = null;
                } else {
                    _tmpDateAdded = _cursor.getString(_cursorIndexOfDateAdded);
                }
                _result.setDateAdded(_tmpDateAdded);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void clearPlaylistSizes() {
        // endTransaction() runs in the inner finally and release(_stmt) in the outer one, so both happen even when
        // executeUpdateDelete() throws.
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearPlaylistSizes.acquire();
        try {
            __db.beginTransaction();
            try {
                // One UPDATE over the whole Playlists table; no argument is bound, so the shared
                // statement carries nothing over between calls.
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfClearPlaylistSizes.release(_stmt);
        }
    }

    @Override
    public void deleteAllPlaylists() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllPlaylists.acquire();
        try {
            // The single delete runs inside a transaction. If executeUpdateDelete throws,
            // setTransactionSuccessful is skipped and endTransaction rolls the change back.
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDeleteAllPlaylists.release(_stmt);
        }
    }

    @Override
    public void insertPlaylists(Collection<Playlist2> playlists) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Each playlist is bound and executed in iteration order inside this one transaction.
            // If any insert throws, none of them are committed. An empty collection writes no
            // rows.
            __insertionAdapterOfPlaylist2.insert(playlists);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertPlaylist(Playlist2 playlist) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The return value of insert is discarded, so this method reports nothing about the row
            // written.
            __insertionAdapterOfPlaylist2.insert(playlist);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updatePlaylist(Playlist2 playlist) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle binds and runs the UPDATE for this one playlist. Its returned row count is
            // dropped, so an id with no row passes silently.
            __updateAdapterOfPlaylist2.handle(playlist);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deletePlaylist(long id) {
        __db.assertNotSuspendingTransaction();
        // The id is bound before the transaction starts; the statement is released in the outer
        // finally whether or not the delete succeeds.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePlaylist.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        try {
            __db.beginTransaction();
            try {
                // Deletes at most the one row with this id; its mapping rows are removed only by
                // deletePlaylistSongs, not here.
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDeletePlaylist.release(_stmt);
        }
    }

    @Override
    public void deleteAllMappings() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllMappings.acquire();
        try {
            __db.beginTransaction();
            try {
                // Clears every mapping in one statement; each playlist's stored size keeps its old
                // number until clearPlaylistSizes runs.
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDeleteAllMappings.release(_stmt);
        }
    }

    @Override
    public void deletePlaylistSongs(long playlistId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePlaylistSongs.acquire();
        int _argIndex = 1;
        // Binds the playlist id as placeholder 1; mappings with a NULL playlistid are never
        // removed by this statement.
        _stmt.bindLong(_argIndex, playlistId);
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDeletePlaylistSongs.release(_stmt);
        }
    }

    @Override
    public void deleteMapping(long playlistId, long songId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMapping.acquire();
        int _argIndex = 1;
        // Bind order matters: placeholder 1 is playlistid and placeholder 2 is songid, matching
        // the SQL.
        _stmt.bindLong(_argIndex, playlistId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, songId);
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDeleteMapping.release(_stmt);
        }
    }

    @Override
    public void deleteSongMappings(long songId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSongMappings.acquire();
        int _argIndex = 1;
        // songid is compared with the mapping's songid column, the same value that the searches
        // join to Songs.itemid.
        _stmt.bindLong(_argIndex, songId);
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDeleteSongMappings.release(_stmt);
        }
    }

    @Override
    public void insertMappings(List<TimeRange> mappings) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // All mappings are written in one transaction; a failure on any of them rolls back the
            // whole list.
            __insertionAdapterOfTimeRange.insert(mappings);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertMapping(TimeRange mapping) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // A single-row insert in its own transaction. With OR REPLACE, a mapping that clashes
            // on a uniqueness constraint replaces the existing row rather than failing.
            __insertionAdapterOfTimeRange.insert(mapping);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
