/*
 * Maps rows of the Songs, SongTop100 and SongRecentlyAdded tables to and from Song2,
 * ResumePosition and PlaybackPosition objects on a Room database, and has a few statements that
 * also read the albums, artists and PlaylistSongMapping tables. Inserts, updates and bulk deletes
 * go through adapters and shared statements that the constructor builds once. Single-row and list
 * reads build a query on each call and copy every cursor column into a Song2 by column name. The
 * helper methods near the end answer the remaining SongDao2 calls in three ways: they delegate to
 * those methods, build queries that queryList maps through readSong, or run raw SQL in a
 * transaction. Two methods return LiveData whose query runs again after Room records a change to
 * Songs.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.Song2;
import app.model.PlaybackPosition;
import app.model.ResumePosition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads and writes the Songs, SongTop100 and SongRecentlyAdded tables; the two bulk updates also
 * read albums and artists. Every write runs between database.beginTransaction() and database.endTransaction(), with
 * database.setTransactionSuccessful() called just before endTransaction on the path where nothing threw. Every read builds its
 * statement on each call and releases it in finally, except observeCount, which keeps its
 * statement for the life of its callable.
 */
public final class SongDaoImpl extends SongDao2 {
    /**
     * The one RoomDatabase that every adapter, shared statement and query in this class runs
     * against. The anonymous callable in observeCount reaches it through databaseOf, because it
     * cannot read the field by itself.
     */
    private final RoomDatabase database;

    /**
     * Writes Song2 objects into Songs with INSERT OR REPLACE. A row that clashes with an existing
     * row on a unique key replaces that row instead of failing the batch. It is used by
     * insertSongs and, through the ArrayList overload, by its callers.
     */
    private final EntityInsertionAdapter songInsertAdapter;

    /**
     * Writes ResumePosition objects into SongTop100 as id and songid pairs. Only insertTop100 uses
     * it.
     */
    private final EntityInsertionAdapter songTop100InsertAdapter;

    /**
     * Writes PlaybackPosition objects into SongRecentlyAdded as id and songid pairs. Only
     * insertRecentlyAdded uses it.
     */
    private final EntityInsertionAdapter recentlyAddedInsertAdapter;

    /**
     * Rewrites one Songs row from a Song2, matched by id. Only updateSong uses it, and updateSongs
     * reaches it one song at a time through updateSong.
     */
    private final EntityDeletionOrUpdateAdapter songUpdateAdapter;

    /**
     * Refills Songs.thumbnail from the albums table. It takes no bind arguments, so
     * updateThumbnails reuses the compiled statement without binding anything.
     */
    private final SharedSQLiteStatement updateThumbnailsStatement;

    /**
     * Flags songs as compilations when their artist has no case-insensitive match in artists. It
     * takes no bind arguments and is run by updateCompilations.
     */
    private final SharedSQLiteStatement updateCompilationStatement;

    /**
     * Empties Songs and nothing else. clearAllSongs, deleteAllSongs and clearSongs all run this
     * statement.
     */
    private final SharedSQLiteStatement deleteAllSongsStatement;

    /**
     * Empties SongTop100. clearTop100 runs it.
     */
    private final SharedSQLiteStatement deleteAllSongTop100Statement;

    /**
     * Takes one bind argument, the itemid, which deleteByItemId binds at position 1 before each
     * run. Every itemid-based delete in this class ends up here.
     */
    private final SharedSQLiteStatement deleteByItemIdStatement;

    /**
     * Takes one bind argument, the albumid, which deleteByAlbumId binds at position 1 before each
     * run.
     */
    private final SharedSQLiteStatement deleteByAlbumIdStatement;

    /**
     * Takes one bind argument, the artistid, which deleteByArtistId binds at position 1 before
     * each run.
     */
    private final SharedSQLiteStatement deleteByArtistIdStatement;

    /**
     * Empties SongRecentlyAdded. clearRecentlyAdded runs it.
     */
    private final SharedSQLiteStatement deleteAllRecentlyAddedStatement;

    /**
     * Removes older rows that share an itemid. deleteDuplicates runs it with no bind arguments.
     */
    private final SharedSQLiteStatement deleteDuplicatesStatement;

    /**
     * Every statement is set up once here with fixed SQL and reused for the life of this object.
     * The SQL string each createQuery() returns fixes the bind positions its bind method must follow, so
     * editing a column list means editing the matching bind method in step.
     */
    public SongDaoImpl(RoomDatabase __db) {
        // The field is set before any adapter is built. Each adapter and statement also gets __db
        // directly, so all of them compile against the same database that the read methods query.
        this.database = __db;
        // Insert adapter for Songs. Its bind callback gets each element as Object and casts it. A
        // collection passed to insertSongs that holds anything but Song2 therefore throws
        // ClassCastException partway through, and the transaction in insertSongs is then not
        // marked successful.
        this.songInsertAdapter = new EntityInsertionAdapter(__db) {
            @Override
            protected String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL before it reaches the id column. Any
                // other id is written as given, and with OR REPLACE it overwrites a row that
                // already holds that id. Example: getId() returning 0 binds NULL, so the table's
                // own rule for a NULL id decides the key; getId() returning 15 binds 15 and
                // replaces row 15 if it exists.
                return "INSERT OR REPLACE INTO `Songs` (`id`,`itemid`,`title`,`artist`,`album`,`genre`,`track`,`rating`,`time`,`format`,`thumbnail`,`file`,`remotefile`,`artistid`,`albumid`,`albumartist`,`year`,`iscompilation`,`dateadded`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Object entityObj) {
                // The cast is the only type check. bindSong must follow the column order that
                // createQuery declares.
                bindSong(statement, (Song2) entityObj);
            }

            // Binds the 19 values in the column order of the INSERT above: id, itemid, title,
            // artist, album, genre, track, rating, time, format, thumbnail, file, remotefile,
            // artistid, albumid, albumartist, year, iscompilation, dateadded. The getter at each
            // position is the only link between a Song2 property and its column; for example,
            // getDurationMillis feeds time and getArtWork feeds thumbnail.
            protected void bindSong(SupportSQLiteStatement statement, Song2 value) {
                // getId() is bound with no null check, unlike the other 18 positions, and then
                // passes through the nullif in the SQL. An id of 0 therefore means that no id is
                // given.
                statement.bindLong(1, value.getId());
                // Every Integer and Long field is checked for null before bindLong is called. bindLong accepts
                // an unboxed Integer at this position, so its value parameter is a primitive, and
                // passing a null wrapper would throw NullPointerException during unboxing. Null
                // values take the bindNull branch instead, at the same position.
                if (value.getItemId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, value.getItemId());
                }
                if (value.getTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getTitle());
                }
                if (value.getArtist() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getArtist());
                }
                if (value.getAlbum() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getAlbum());
                }
                if (value.getGenre() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getGenre());
                }
                if (value.getTrack() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, value.getTrack());
                }
                if (value.getRating() == null) {
                    statement.bindNull(8);
                } else {
                    // Rating and duration are bound with bindDouble as floating-point values.
                    // Every read path here reads them back with getDouble into Double properties.
                    statement.bindDouble(8, value.getRating());
                }
                if (value.getDurationMillis() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindDouble(9, value.getDurationMillis());
                }
                if (value.getFormat() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getFormat());
                }
                if (value.getArtWork() == null) {
                    statement.bindNull(11);
                } else {
                    // getArtWork feeds the thumbnail column. updateThumbnails later rewrites this
                    // column for every song from the albums table, so a value stored here lasts
                    // only until that call.
                    statement.bindString(11, value.getArtWork());
                }
                if (value.getFilePath() == null) {
                    statement.bindNull(12);
                } else {
                    // file is the column that getSongByFile, and through it getTitleByFile,
                    // compares with = against a path.
                    statement.bindString(12, value.getFilePath());
                }
                if (value.getRemoteFilePath() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.getRemoteFilePath());
                }
                if (value.getArtistId() == null) {
                    statement.bindNull(14);
                } else {
                    // artistid and albumid are the keys that deleteByArtistId, deleteByAlbumId,
                    // getSongByArtistId, getSongsByArtistId, getSongByAlbum and getSongsByAlbumId
                    // filter on. A null getter leaves the row out of all of them, because = never
                    // matches NULL.
                    statement.bindLong(14, value.getArtistId());
                }
                if (value.getAlbumId() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindLong(15, value.getAlbumId());
                }
                if (value.getAlbumArtist() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, value.getAlbumArtist());
                }
                if (value.getYear() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindLong(17, value.getYear());
                }
                if (value.getIsCompilation() == null) {
                    statement.bindNull(18);
                } else {
                    // iscompilation is bound as a whole number from the Integer getter.
                    // updateCompilations also writes to this column.
                    statement.bindLong(18, value.getIsCompilation());
                }
                if (value.getDateAdded() == null) {
                    statement.bindNull(19);
                } else {
                    // dateadded is bound as text. No query in this class filters or orders on it.
                    statement.bindString(19, value.getDateAdded());
                }
            }
        };
        // Insert adapter for SongTop100. Each element must be a ResumePosition, and only two of
        // its getters are read.
        this.songTop100InsertAdapter = new EntityInsertionAdapter(__db) {
            @Override
            protected String createQuery() {
                // The same nullif rule as the Songs insert applies: a 0 at position 1 binds NULL
                // for id, and any other value is written as given. OR REPLACE lets a clashing id
                // overwrite the existing row.
                return "INSERT OR REPLACE INTO `SongTop100` (`id`,`songid`) VALUES (nullif(?, 0),?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Object entityObj) {
                bindSongTop100(statement, (ResumePosition) entityObj);
            }

            protected void bindSongTop100(SupportSQLiteStatement statement, ResumePosition value) {
                // getOffset() fills the id column with no null check. getIndex() fills songid and
                // binds NULL when it returns null.
                statement.bindLong(1, value.getOffset());
                if (value.getIndex() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, value.getIndex());
                }
            }
        };
        // Insert adapter for SongRecentlyAdded. Each element must be a PlaybackPosition.
        this.recentlyAddedInsertAdapter = new EntityInsertionAdapter(__db) {
            @Override
            protected String createQuery() {
                // The nullif rule is the same as in the other two insert statements: a 0 id
                // becomes NULL, and any other id may replace an existing row.
                return "INSERT OR REPLACE INTO `SongRecentlyAdded` (`id`,`songid`) VALUES (nullif(?, 0),?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Object entityObj) {
                bindRecentlyAdded(statement, (PlaybackPosition) entityObj);
            }

            protected void bindRecentlyAdded(SupportSQLiteStatement statement, PlaybackPosition value) {
                // getPosition() fills id with no null check. getIndex() fills songid, or NULL when
                // it returns null.
                statement.bindLong(1, value.getPosition());
                if (value.getIndex() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, value.getIndex());
                }
            }
        };
        // Update adapter used by updateSong. handle() binds one Song2, runs the UPDATE and matches
        // the row by id.
        this.songUpdateAdapter = new EntityDeletionOrUpdateAdapter(__db) {
            @Override
            protected String createQuery() {
                // With OR ABORT, a constraint violation throws and undoes this one statement, so
                // updateSong never reaches setTransactionSuccessful. The SET list also writes id,
                // but with the same value that the WHERE clause matches on, so a row keeps its id.
                // Example: a Song2 with id 12 rewrites all 19 columns of row 12; if no row has id
                // 12, nothing changes and nothing throws.
                return "UPDATE OR ABORT `Songs` SET `id` = ?,`itemid` = ?,`title` = ?,`artist` = ?,`album` = ?,`genre` = ?,`track` = ?,`rating` = ?,`time` = ?,`format` = ?,`thumbnail` = ?,`file` = ?,`remotefile` = ?,`artistid` = ?,`albumid` = ?,`albumartist` = ?,`year` = ?,`iscompilation` = ?,`dateadded` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Object entityObj) {
                // This cast is the only check that the element is a Song2.
                bindForUpdate(statement, (Song2) entityObj);
            }

            protected void bindForUpdate(SupportSQLiteStatement statement, Song2 value) {
                // This must bind the same 19 SET positions, in the same order, as the SQL string
                // in createQuery(). Position 20 follows at the end for the WHERE clause.
                statement.bindLong(1, value.getId());
                // The same null check applies here as in bindSong. An Integer or Long getter that
                // returns null would throw NullPointerException while being unboxed for bindLong.
                if (value.getItemId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, value.getItemId());
                }
                if (value.getTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getTitle());
                }
                if (value.getArtist() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getArtist());
                }
                if (value.getAlbum() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getAlbum());
                }
                if (value.getGenre() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getGenre());
                }
                if (value.getTrack() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, value.getTrack());
                }
                if (value.getRating() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindDouble(8, value.getRating());
                }
                if (value.getDurationMillis() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindDouble(9, value.getDurationMillis());
                }
                if (value.getFormat() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getFormat());
                }
                if (value.getArtWork() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getArtWork());
                }
                if (value.getFilePath() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getFilePath());
                }
                if (value.getRemoteFilePath() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.getRemoteFilePath());
                }
                if (value.getArtistId() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, value.getArtistId());
                }
                if (value.getAlbumId() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindLong(15, value.getAlbumId());
                }
                if (value.getAlbumArtist() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, value.getAlbumArtist());
                }
                if (value.getYear() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindLong(17, value.getYear());
                }
                if (value.getIsCompilation() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindLong(18, value.getIsCompilation());
                }
                if (value.getDateAdded() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, value.getDateAdded());
                }
                // Position 20 binds getId() again for WHERE id = ?. There is no nullif here, so a
                // Song2 with id 0 matches only a row whose stored id is 0.
                statement.bindLong(20, value.getId());
            }
        };
        this.updateThumbnailsStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The correlated subquery runs once per song and takes the thumbnail of an albums
                // row whose albumid equals the song's albumid. When no album matches, the subquery
                // yields NULL and the song's thumbnail becomes NULL. Example: a song with albumid
                // 7 gets album 7's thumbnail, and a song with albumid 99 loses its thumbnail when
                // albums has no row 99.
                final String query = "update Songs set thumbnail = (select a.thumbnail from albums a where a.albumid = Songs.albumid)";
                return query;
            }
        };
        this.updateCompilationStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The inner query left-joins each song's artist to artists, ignoring case, and
                // keeps the artists that found no match. All songs by those artists get
                // iscompilation set. Example: songs by "Foo" and "Bar" with only "foo" in artists
                // flag every "Bar" song and leave the "Foo" songs untouched. A NULL artist never
                // passes the outer IN, so those songs keep their value.
                final String query = "update Songs set iscompilation = '1' where Songs.artist in (select s.artist from Songs s left join artists a on a.artist collate nocase = s.artist collate nocase where a.artist is null)";
                return query;
            }
        };
        this.deleteAllSongsStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // No WHERE clause: every Songs row goes, whatever its itemid, album or artist.
                final String query = "delete from Songs";
                return query;
            }
        };
        this.deleteAllSongTop100Statement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String query = "delete from SongTop100";
                return query;
            }
        };
        this.deleteByItemIdStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Every row with this itemid is deleted, so duplicates of one itemid are removed
                // together.
                final String query = "delete from Songs where itemid = ?";
                return query;
            }
        };
        this.deleteByAlbumIdStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Songs with a NULL albumid never match = ?, so no albumid argument removes them.
                final String query = "delete from Songs where albumid = ?";
                return query;
            }
        };
        this.deleteByArtistIdStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Songs with a NULL artistid never match = ?, so no artistid argument removes
                // them.
                final String query = "delete from Songs where artistid = ?";
                return query;
            }
        };
        this.deleteAllRecentlyAddedStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String query = "delete from SongRecentlyAdded";
                return query;
            }
        };
        this.deleteDuplicatesStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // For each row, the subquery finds the largest rowid among rows with the same
                // itemid, and rows below it are deleted. Example: rows with rowid 3, 5 and 9 and
                // itemid 42 give a max of 9, so rows 3 and 5 go. A row with a NULL itemid matches
                // no row in the subquery, gets NULL as the max, and stays, because rowid < NULL is
                // not true.
                final String query = "delete from Songs where rowid < (select max(rowid) from Songs e where songs.itemid = e.itemid)";
                return query;
            }
        };
    }

    /**
     * Maps the cursor's current row to a new Song2 by column name, for queries whose column list
     * is not fixed. getColumnIndex returns -1 for a column that is absent, and that column's block
     * is then skipped. So select id, title from Songs yields a Song2 with only id and title set,
     * and every other property stays as Song2's constructor leaves it. The cursor is not moved;
     * the caller positions it.
     */
    private Song2 readSong(Cursor _cursor) {
        // The indexes are looked up again for each row, because readSong gets only the cursor and
        // queryList calls it once per row.
        final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
        final int _cursorIndexOfItemId = CursorUtil.getColumnIndex(_cursor, "itemid");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(_cursor, "title");
        final int _cursorIndexOfArtist = CursorUtil.getColumnIndex(_cursor, "artist");
        final int _cursorIndexOfAlbum = CursorUtil.getColumnIndex(_cursor, "album");
        final int _cursorIndexOfGenre = CursorUtil.getColumnIndex(_cursor, "genre");
        final int _cursorIndexOfTrack = CursorUtil.getColumnIndex(_cursor, "track");
        final int _cursorIndexOfRating = CursorUtil.getColumnIndex(_cursor, "rating");
        final int _cursorIndexOfDuration = CursorUtil.getColumnIndex(_cursor, "time");
        final int _cursorIndexOfFormat = CursorUtil.getColumnIndex(_cursor, "format");
        final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndex(_cursor, "thumbnail");
        final int _cursorIndexOfFilePath = CursorUtil.getColumnIndex(_cursor, "file");
        final int _cursorIndexOfRemoteFilePath = CursorUtil.getColumnIndex(_cursor, "remotefile");
        final int _cursorIndexOfArtistId = CursorUtil.getColumnIndex(_cursor, "artistid");
        final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndex(_cursor, "albumid");
        final int _cursorIndexOfAlbumArtist = CursorUtil.getColumnIndex(_cursor, "albumartist");
        final int _cursorIndexOfYear = CursorUtil.getColumnIndex(_cursor, "year");
        final int _cursorIndexOfIsCompilation = CursorUtil.getColumnIndex(_cursor, "iscompilation");
        final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndex(_cursor, "dateadded");
        final Song2 _result = new Song2();
        // id is read with getLong and no isNull check, and goes to setId as a primitive long.
        if (_cursorIndexOfId != -1) {
            final long _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result.setId(_tmpId);
        }
        if (_cursorIndexOfItemId != -1) {
            final Integer _tmpItemId;
            // Every nullable column checks isNull first. A NULL stays null in the Integer, Long,
            // Double or String property instead of becoming whatever getInt, getLong or getDouble
            // return for it.
            if (_cursor.isNull(_cursorIndexOfItemId)) {
                _tmpItemId = null;
            } else {
                _tmpItemId = _cursor.getInt(_cursorIndexOfItemId);
            }
            _result.setItemId(_tmpItemId);
        }
        if (_cursorIndexOfTitle != -1) {
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
            } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _result.setTitle(_tmpTitle);
        }
        if (_cursorIndexOfArtist != -1) {
            final String _tmpArtist;
            if (_cursor.isNull(_cursorIndexOfArtist)) {
                _tmpArtist = null;
            } else {
                _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
            }
            _result.setArtist(_tmpArtist);
        }
        if (_cursorIndexOfAlbum != -1) {
            final String _tmpAlbum;
            if (_cursor.isNull(_cursorIndexOfAlbum)) {
                _tmpAlbum = null;
            } else {
                _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum);
            }
            _result.setAlbum(_tmpAlbum);
        }
        if (_cursorIndexOfGenre != -1) {
            final String _tmpGenre;
            if (_cursor.isNull(_cursorIndexOfGenre)) {
                _tmpGenre = null;
            } else {
                _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
            }
            _result.setGenre(_tmpGenre);
        }
        if (_cursorIndexOfTrack != -1) {
            final Integer _tmpTrack;
            if (_cursor.isNull(_cursorIndexOfTrack)) {
                _tmpTrack = null;
            } else {
                _tmpTrack = _cursor.getInt(_cursorIndexOfTrack);
            }
            _result.setTrack(_tmpTrack);
        }
        if (_cursorIndexOfRating != -1) {
            final Double _tmpRating;
            if (_cursor.isNull(_cursorIndexOfRating)) {
                _tmpRating = null;
            } else {
                _tmpRating = _cursor.getDouble(_cursorIndexOfRating);
            }
            _result.setRating(_tmpRating);
        }
        if (_cursorIndexOfDuration != -1) {
            final Double _tmpDuration;
            if (_cursor.isNull(_cursorIndexOfDuration)) {
                _tmpDuration = null;
            } else {
                _tmpDuration = _cursor.getDouble(_cursorIndexOfDuration);
            }
            // The time column is stored in the DurationMillis property, matching the getter that
            // bindSong uses for position 9.
            _result.setDurationMillis(_tmpDuration);
        }
        if (_cursorIndexOfFormat != -1) {
            final String _tmpFormat;
            if (_cursor.isNull(_cursorIndexOfFormat)) {
                _tmpFormat = null;
            } else {
                _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
            }
            _result.setFormat(_tmpFormat);
        }
        if (_cursorIndexOfThumbnail != -1) {
            final String _tmpThumbnail;
            if (_cursor.isNull(_cursorIndexOfThumbnail)) {
                _tmpThumbnail = null;
            } else {
                _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
            }
            // The thumbnail column is stored in the ArtWork property, matching the getter that
            // bindSong uses for position 11.
            _result.setArtWork(_tmpThumbnail);
        }
        if (_cursorIndexOfFilePath != -1) {
            final String _tmpFilePath;
            if (_cursor.isNull(_cursorIndexOfFilePath)) {
                _tmpFilePath = null;
            } else {
                _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
            }
            _result.setFilePath(_tmpFilePath);
        }
        if (_cursorIndexOfRemoteFilePath != -1) {
            final String _tmpRemoteFilePath;
            if (_cursor.isNull(_cursorIndexOfRemoteFilePath)) {
                _tmpRemoteFilePath = null;
            } else {
                _tmpRemoteFilePath = _cursor.getString(_cursorIndexOfRemoteFilePath);
            }
            _result.setRemoteFilePath(_tmpRemoteFilePath);
        }
        if (_cursorIndexOfArtistId != -1) {
            final Long _tmpArtistId;
            if (_cursor.isNull(_cursorIndexOfArtistId)) {
                _tmpArtistId = null;
            } else {
                _tmpArtistId = _cursor.getLong(_cursorIndexOfArtistId);
            }
            _result.setArtistId(_tmpArtistId);
        }
        if (_cursorIndexOfAlbumId != -1) {
            final Long _tmpAlbumId;
            if (_cursor.isNull(_cursorIndexOfAlbumId)) {
                _tmpAlbumId = null;
            } else {
                _tmpAlbumId = _cursor.getLong(_cursorIndexOfAlbumId);
            }
            _result.setAlbumId(_tmpAlbumId);
        }
        if (_cursorIndexOfAlbumArtist != -1) {
            final String _tmpAlbumArtist;
            if (_cursor.isNull(_cursorIndexOfAlbumArtist)) {
                _tmpAlbumArtist = null;
            } else {
                _tmpAlbumArtist = _cursor.getString(_cursorIndexOfAlbumArtist);
            }
            _result.setAlbumArtist(_tmpAlbumArtist);
        }
        if (_cursorIndexOfYear != -1) {
            final Integer _tmpYear;
            if (_cursor.isNull(_cursorIndexOfYear)) {
                _tmpYear = null;
            } else {
                _tmpYear = _cursor.getInt(_cursorIndexOfYear);
            }
            _result.setYear(_tmpYear);
        }
        if (_cursorIndexOfIsCompilation != -1) {
            final Integer _tmpIsCompilation;
            if (_cursor.isNull(_cursorIndexOfIsCompilation)) {
                _tmpIsCompilation = null;
            } else {
                _tmpIsCompilation = _cursor.getInt(_cursorIndexOfIsCompilation);
            }
            _result.setIsCompilation(_tmpIsCompilation);
        }
        if (_cursorIndexOfDateAdded != -1) {
            final String _tmpDateAdded;
            if (_cursor.isNull(_cursorIndexOfDateAdded)) {
                _tmpDateAdded = null;
            } else {
                _tmpDateAdded = _cursor.getString(_cursorIndexOfDateAdded);
            }
            _result.setDateAdded(_tmpDateAdded);
        }
        // The result is never null: even when no known column is present, an empty Song2 comes
        // back.
        return _result;
    }

    /**
     * Returns Collections.emptyList(), a shared list that cannot be changed; adding to it throws
     * UnsupportedOperationException.
     */
    public static List emptyList() {
        return Collections.emptyList();
    }

    @Override
    public int countAll() {
        // count(id) counts only rows whose id is not NULL. An aggregate without GROUP BY returns
        // one row even for an empty table, so moveToFirst succeeds and reads 0 there, and the else
        // branch is a fallback. Example: three songs give 3.
        final String _sql = "select count(id) from Songs";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Room's check that this blocking call is not running inside a suspending transaction. The
        // read and write methods in this class that open a transaction or a statement run it
        // first.
        this.database.assertNotSuspendingTransaction();
        // maybeCopy is false, so the live cursor comes back uncopied. The null cancellation signal
        // means the query cannot be cancelled once it starts.
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            // The cursor is closed before the RoomSQLiteQuery goes back to Room's pool. Both steps
            // are in finally, so an exception from getInt does not leave either one open.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public LiveData observeCount() {
        final String _sql = "select count(id) from Songs";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The statement is built once, outside the callable, and reused by every run of call(), so
        // call() must not release it. _statement.release() runs only from finalize below. Unlike
        // countAll, an empty cursor or a NULL value yields null rather than 0.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"Songs"}, false, new Callable<Integer>() {
            @Override
            public Integer call() {
                // The database is reached through databaseOf, which reads the private field of the
                // enclosing object.
                final Cursor _cursor = DBUtil.query(databaseOf(SongDaoImpl.this), _statement, false, null);
                try {
                    final Integer _result;
                    if (_cursor.moveToFirst()) {
                        final Integer _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        _result = _tmp;
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public List queryList(androidx.sqlite.db.SupportSQLiteQuery query) {
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, query, false, null);
        try {
            // The list's capacity is taken from the cursor's row count, so adding the rows does
            // not make it grow.
            java.util.List _result = new java.util.ArrayList(_cursor.getCount());
            // moveToNext from the starting position before the first row visits each row exactly
            // once.
            while (_cursor.moveToNext()) {

                _result.add(readSong(_cursor));

            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    @Override
    public void updateCompilations() {
        // Every write method follows the same shape. database.assertNotSuspendingTransaction() comes first, database.endTransaction() runs
        // in the inner finally once database.beginTransaction() has returned, and _stmt is passed to release in the
        // outer finally after endTransaction. So release runs even when executeUpdateDelete() or setTransactionSuccessful() throws.
        this.database.assertNotSuspendingTransaction();
        // acquire is called before the outer try, so if it throws there is nothing to release.
        final SupportSQLiteStatement _stmt = this.updateCompilationStatement.acquire();
        try {
            this.database.beginTransaction();
            // setTransactionSuccessful() sits after executeUpdateDelete() inside the same try, so if executeUpdateDelete() throws, setTransactionSuccessful() is skipped and only
            // endTransaction() runs.
            try {
                // executeUpdateDelete returns the number of changed rows, and the value is
                // discarded, so callers cannot tell how many songs were flagged.
                _stmt.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.updateCompilationStatement.release(_stmt);
        }
    }

    @Override
    public void updateThumbnails() {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.updateThumbnailsStatement.acquire();
        try {
            this.database.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.updateThumbnailsStatement.release(_stmt);
        }
    }

    @Override
    public void updateSong(Song2 song) {
        // The update adapter and database.setTransactionSuccessful() sit in one try. If handle(song) throws, setTransactionSuccessful() is skipped
        // and database.endTransaction() still runs.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handle returns how many rows the UPDATE changed, and the value is ignored. A Song2
            // whose id matches no row returns normally with nothing written.
            this.songUpdateAdapter.handle(song);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void insertRecentlyAdded(ArrayList songs) {
        this.database.assertNotSuspendingTransaction();
        // All elements go through one insert call inside one beginTransaction()/endTransaction() pair. If any element throws, setTransactionSuccessful()
        // is skipped for the whole batch.
        this.database.beginTransaction();
        try {
            // insert walks the list and binds each element as a PlaybackPosition on one statement.
            // An empty list executes no insert, but still opens and commits an empty transaction.
            this.recentlyAddedInsertAdapter.insert(songs);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void insertSongs(Collection songs) {
        // All songs go through one insert call. A failure on any element skips setTransactionSuccessful() for the whole batch,
        // so the songs inserted before it are handled together with the rest.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Elements go through bindSong one by one on one reused statement. Because of OR
            // REPLACE, a clash within the same batch lets the later element replace the earlier
            // row. Example: two songs with id 5 leave one row, holding the second song's values.
            this.songInsertAdapter.insert(songs);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void insertTop100(Collection songs) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.songTop100InsertAdapter.insert(songs);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteByAlbumId(long albumId) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.deleteByAlbumIdStatement.acquire();
        int _argIndex = 1;
        // The argument is bound on the acquired statement before the transaction opens. The SQL
        // has exactly one placeholder, so the index stays 1.
        _stmt.bindLong(_argIndex, albumId);
        try {
            this.database.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.deleteByAlbumIdStatement.release(_stmt);
        }
    }

    @Override
    public void clearAllSongs() {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.deleteAllSongsStatement.acquire();
        try {
            this.database.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.deleteAllSongsStatement.release(_stmt);
        }
    }

    @Override
    public void deleteByArtistId(long artistId) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.deleteByArtistIdStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, artistId);
        try {
            this.database.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.deleteByArtistIdStatement.release(_stmt);
        }
    }

    // Keeps only the most recently inserted row for each itemid.
    @Override
    public void deleteDuplicates() {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.deleteDuplicatesStatement.acquire();
        try {
            this.database.beginTransaction();
            try {
                // One statement removes every older duplicate at once. An interrupted run rolls
                // back as a whole, because setTransactionSuccessful comes only after it.
                _stmt.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.deleteDuplicatesStatement.release(_stmt);
        }
    }

    @Override
    public void clearRecentlyAdded() {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.deleteAllRecentlyAddedStatement.acquire();
        try {
            this.database.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.deleteAllRecentlyAddedStatement.release(_stmt);
        }
    }

    @Override
    public void deleteByItemId(long itemId) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.deleteByItemIdStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, itemId);
        try {
            this.database.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.deleteByItemIdStatement.release(_stmt);
        }
    }

    @Override
    public void clearTop100() {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.deleteAllSongTop100Statement.acquire();
        try {
            this.database.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.deleteAllSongTop100Statement.release(_stmt);
        }
    }

    @Override
    public Song2 getSongByAlbum(long album) {
        final String _sql = "select * from Songs where albumid = ? order by itemid limit 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, album);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // getColumnIndexOrThrow makes this method throw IllegalArgumentException when the
            // result of select * lacks any of the 19 columns. readSong skips such a column
            // instead.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemid");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "artist");
            final int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "album");
            final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
            final int _cursorIndexOfTrack = CursorUtil.getColumnIndexOrThrow(_cursor, "track");
            final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
            final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
            final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
            final int _cursorIndexOfRemoteFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "remotefile");
            final int _cursorIndexOfArtistId = CursorUtil.getColumnIndexOrThrow(_cursor, "artistid");
            final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumid");
            final int _cursorIndexOfAlbumArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "albumartist");
            final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
            final int _cursorIndexOfIsCompilation = CursorUtil.getColumnIndexOrThrow(_cursor, "iscompilation");
            final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "dateadded");
            final Song2 _result;
            // moveToFirst is false only for an empty result, and that maps to a null return.
            if (_cursor.moveToFirst()) {
                _result = new Song2();
                // The rest of this branch copies the row field by field, with the same
                // column-to-property mapping and null rules as readSong, but at indexes that are
                // known to exist.
                final long _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result.setId(_tmpId);
                final Integer _tmpItemId;
                if (_cursor.isNull(_cursorIndexOfItemId)) {
                    _tmpItemId = null;
                } else {
                    _tmpItemId = _cursor.getInt(_cursorIndexOfItemId);
                }
                _result.setItemId(_tmpItemId);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                _result.setTitle(_tmpTitle);
                final String _tmpArtist;
                if (_cursor.isNull(_cursorIndexOfArtist)) {
                    _tmpArtist = null;
                } else {
                    _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
                }
                _result.setArtist(_tmpArtist);
                final String _tmpAlbum;
                if (_cursor.isNull(_cursorIndexOfAlbum)) {
                    _tmpAlbum = null;
                } else {
                    _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum);
                }
                _result.setAlbum(_tmpAlbum);
                final String _tmpGenre;
                if (_cursor.isNull(_cursorIndexOfGenre)) {
                    _tmpGenre = null;
                } else {
                    _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
                }
                _result.setGenre(_tmpGenre);
                final Integer _tmpTrack;
                if (_cursor.isNull(_cursorIndexOfTrack)) {
                    _tmpTrack = null;
                } else {
                    _tmpTrack = _cursor.getInt(_cursorIndexOfTrack);
                }
                _result.setTrack(_tmpTrack);
                final Double _tmpRating;
                if (_cursor.isNull(_cursorIndexOfRating)) {
                    _tmpRating = null;
                } else {
                    _tmpRating = _cursor.getDouble(_cursorIndexOfRating);
                }
                _result.setRating(_tmpRating);
                final Double _tmpDuration;
                if (_cursor.isNull(_cursorIndexOfDuration)) {
                    _tmpDuration = null;
                } else {
                    _tmpDuration = _cursor.getDouble(_cursorIndexOfDuration);
                }
                _result.setDurationMillis(_tmpDuration);
                final String _tmpFormat;
                if (_cursor.isNull(_cursorIndexOfFormat)) {
                    _tmpFormat = null;
                } else {
                    _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
                }
                _result.setFormat(_tmpFormat);
                final String _tmpThumbnail;
                if (_cursor.isNull(_cursorIndexOfThumbnail)) {
                    _tmpThumbnail = null;
                } else {
                    _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
                }
                _result.setArtWork(_tmpThumbnail);
                final String _tmpFilePath;
                if (_cursor.isNull(_cursorIndexOfFilePath)) {
                    _tmpFilePath = null;
                } else {
                    _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
                }
                _result.setFilePath(_tmpFilePath);
                final String _tmpRemoteFilePath;
                if (_cursor.isNull(_cursorIndexOfRemoteFilePath)) {
                    _tmpRemoteFilePath = null;
                } else {
                    _tmpRemoteFilePath = _cursor.getString(_cursorIndexOfRemoteFilePath);
                }
                _result.setRemoteFilePath(_tmpRemoteFilePath);
                final Long _tmpArtistId;
                if (_cursor.isNull(_cursorIndexOfArtistId)) {
                    _tmpArtistId = null;
                } else {
                    _tmpArtistId = _cursor.getLong(_cursorIndexOfArtistId);
                }
                _result.setArtistId(_tmpArtistId);
                final Long _tmpAlbumId;
                if (_cursor.isNull(_cursorIndexOfAlbumId)) {
                    _tmpAlbumId = null;
                } else {
                    _tmpAlbumId = _cursor.getLong(_cursorIndexOfAlbumId);
                }
                _result.setAlbumId(_tmpAlbumId);
                final String _tmpAlbumArtist;
                if (_cursor.isNull(_cursorIndexOfAlbumArtist)) {
                    _tmpAlbumArtist = null;
                } else {
                    _tmpAlbumArtist = _cursor.getString(_cursorIndexOfAlbumArtist);
                }
                _result.setAlbumArtist(_tmpAlbumArtist);
                final Integer _tmpYear;
                if (_cursor.isNull(_cursorIndexOfYear)) {
                    _tmpYear = null;
                } else {
                    _tmpYear = _cursor.getInt(_cursorIndexOfYear);
                }
                _result.setYear(_tmpYear);
                final Integer _tmpIsCompilation;
                if (_cursor.isNull(_cursorIndexOfIsCompilation)) {
                    _tmpIsCompilation = null;
                } else {
                    _tmpIsCompilation = _cursor.getInt(_cursorIndexOfIsCompilation);
                }
                _result.setIsCompilation(_tmpIsCompilation);
                final String _tmpDateAdded;
                if (_cursor.isNull(_cursorIndexOfDateAdded)) {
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
            // release hands the RoomSQLiteQuery back to Room's pool, so _statement must not be
            // used after this line.
            _statement.release();
        }
    }

    @Override
    public List getSongsByAlbumId(long albumId) {
        final String _sql = "select * from Songs where albumid = ? order by track asc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, albumId);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemid");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "artist");
            final int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "album");
            final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
            final int _cursorIndexOfTrack = CursorUtil.getColumnIndexOrThrow(_cursor, "track");
            final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
            final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
            final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
            final int _cursorIndexOfRemoteFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "remotefile");
            final int _cursorIndexOfArtistId = CursorUtil.getColumnIndexOrThrow(_cursor, "artistid");
            final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumid");
            final int _cursorIndexOfAlbumArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "albumartist");
            final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
            final int _cursorIndexOfIsCompilation = CursorUtil.getColumnIndexOrThrow(_cursor, "iscompilation");
            final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "dateadded");
            // The list's capacity is taken from the cursor's row count, so adding the rows does
            // not make it grow.
            java.util.List _result = new java.util.ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // Each row gets its own new Song2, so entries in the list never share an object.
                Song2 songItem = new Song2();
                final long _tmpId = _cursor.getLong(_cursorIndexOfId);
                songItem.setId(_tmpId);
                final Integer _tmpItemId;
                if (_cursor.isNull(_cursorIndexOfItemId)) {
                    _tmpItemId = null;
                } else {
                    _tmpItemId = _cursor.getInt(_cursorIndexOfItemId);
                }
                songItem.setItemId(_tmpItemId);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                songItem.setTitle(_tmpTitle);
                final String _tmpArtist;
                if (_cursor.isNull(_cursorIndexOfArtist)) {
                    _tmpArtist = null;
                } else {
                    _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
                }
                songItem.setArtist(_tmpArtist);
                final String _tmpAlbum;
                if (_cursor.isNull(_cursorIndexOfAlbum)) {
                    _tmpAlbum = null;
                } else {
                    _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum);
                }
                songItem.setAlbum(_tmpAlbum);
                final String _tmpGenre;
                if (_cursor.isNull(_cursorIndexOfGenre)) {
                    _tmpGenre = null;
                } else {
                    _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
                }
                songItem.setGenre(_tmpGenre);
                final Integer _tmpTrack;
                if (_cursor.isNull(_cursorIndexOfTrack)) {
                    _tmpTrack = null;
                } else {
                    _tmpTrack = _cursor.getInt(_cursorIndexOfTrack);
                }
                songItem.setTrack(_tmpTrack);
                final Double _tmpRating;
                if (_cursor.isNull(_cursorIndexOfRating)) {
                    _tmpRating = null;
                } else {
                    _tmpRating = _cursor.getDouble(_cursorIndexOfRating);
                }
                songItem.setRating(_tmpRating);
                final Double _tmpDuration;
                if (_cursor.isNull(_cursorIndexOfDuration)) {
                    _tmpDuration = null;
                } else {
                    _tmpDuration = _cursor.getDouble(_cursorIndexOfDuration);
                }
                songItem.setDurationMillis(_tmpDuration);
                final String _tmpFormat;
                if (_cursor.isNull(_cursorIndexOfFormat)) {
                    _tmpFormat = null;
                } else {
                    _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
                }
                songItem.setFormat(_tmpFormat);
                final String _tmpThumbnail;
                if (_cursor.isNull(_cursorIndexOfThumbnail)) {
                    _tmpThumbnail = null;
                } else {
                    _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
                }
                songItem.setArtWork(_tmpThumbnail);
                final String _tmpFilePath;
                if (_cursor.isNull(_cursorIndexOfFilePath)) {
                    _tmpFilePath = null;
                } else {
                    _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
                }
                songItem.setFilePath(_tmpFilePath);
                final String _tmpRemoteFilePath;
                if (_cursor.isNull(_cursorIndexOfRemoteFilePath)) {
                    _tmpRemoteFilePath = null;
                } else {
                    _tmpRemoteFilePath = _cursor.getString(_cursorIndexOfRemoteFilePath);
                }
                songItem.setRemoteFilePath(_tmpRemoteFilePath);
                final Long _tmpArtistId;
                if (_cursor.isNull(_cursorIndexOfArtistId)) {
                    _tmpArtistId = null;
                } else {
                    _tmpArtistId = _cursor.getLong(_cursorIndexOfArtistId);
                }
                songItem.setArtistId(_tmpArtistId);
                final Long _tmpAlbumId;
                if (_cursor.isNull(_cursorIndexOfAlbumId)) {
                    _tmpAlbumId = null;
                } else {
                    _tmpAlbumId = _cursor.getLong(_cursorIndexOfAlbumId);
                }
                songItem.setAlbumId(_tmpAlbumId);
                final String _tmpAlbumArtist;
                if (_cursor.isNull(_cursorIndexOfAlbumArtist)) {
                    _tmpAlbumArtist = null;
                } else {
                    _tmpAlbumArtist = _cursor.getString(_cursorIndexOfAlbumArtist);
                }
                songItem.setAlbumArtist(_tmpAlbumArtist);
                final Integer _tmpYear;
                if (_cursor.isNull(_cursorIndexOfYear)) {
                    _tmpYear = null;
                } else {
                    _tmpYear = _cursor.getInt(_cursorIndexOfYear);
                }
                songItem.setYear(_tmpYear);
                final Integer _tmpIsCompilation;
                if (_cursor.isNull(_cursorIndexOfIsCompilation)) {
                    _tmpIsCompilation = null;
                } else {
                    _tmpIsCompilation = _cursor.getInt(_cursorIndexOfIsCompilation);
                }
                songItem.setIsCompilation(_tmpIsCompilation);
                final String _tmpDateAdded;
                if (_cursor.isNull(_cursorIndexOfDateAdded)) {
                    _tmpDateAdded = null;
                } else {
                    _tmpDateAdded = _cursor.getString(_cursorIndexOfDateAdded);
                }
                songItem.setDateAdded(_tmpDateAdded);

                _result.add(songItem);

            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Song2 getSongByArtistId(long artistId) {
        final String _sql = "select * from Songs where artistid = ? order by itemid limit 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, artistId);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemid");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "artist");
            final int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "album");
            final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
            final int _cursorIndexOfTrack = CursorUtil.getColumnIndexOrThrow(_cursor, "track");
            final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
            final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
            final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
            final int _cursorIndexOfRemoteFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "remotefile");
            final int _cursorIndexOfArtistId = CursorUtil.getColumnIndexOrThrow(_cursor, "artistid");
            final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumid");
            final int _cursorIndexOfAlbumArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "albumartist");
            final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
            final int _cursorIndexOfIsCompilation = CursorUtil.getColumnIndexOrThrow(_cursor, "iscompilation");
            final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "dateadded");
            final Song2 _result;
            if (_cursor.moveToFirst()) {
                _result = new Song2();
                final long _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result.setId(_tmpId);
                final Integer _tmpItemId;
                if (_cursor.isNull(_cursorIndexOfItemId)) {
                    _tmpItemId = null;
                } else {
                    _tmpItemId = _cursor.getInt(_cursorIndexOfItemId);
                }
                _result.setItemId(_tmpItemId);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                _result.setTitle(_tmpTitle);
                final String _tmpArtist;
                if (_cursor.isNull(_cursorIndexOfArtist)) {
                    _tmpArtist = null;
                } else {
                    _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
                }
                _result.setArtist(_tmpArtist);
                final String _tmpAlbum;
                if (_cursor.isNull(_cursorIndexOfAlbum)) {
                    _tmpAlbum = null;
                } else {
                    _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum);
                }
                _result.setAlbum(_tmpAlbum);
                final String _tmpGenre;
                if (_cursor.isNull(_cursorIndexOfGenre)) {
                    _tmpGenre = null;
                } else {
                    _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
                }
                _result.setGenre(_tmpGenre);
                final Integer _tmpTrack;
                if (_cursor.isNull(_cursorIndexOfTrack)) {
                    _tmpTrack = null;
                } else {
                    _tmpTrack = _cursor.getInt(_cursorIndexOfTrack);
                }
                _result.setTrack(_tmpTrack);
                final Double _tmpRating;
                if (_cursor.isNull(_cursorIndexOfRating)) {
                    _tmpRating = null;
                } else {
                    _tmpRating = _cursor.getDouble(_cursorIndexOfRating);
                }
                _result.setRating(_tmpRating);
                final Double _tmpDuration;
                if (_cursor.isNull(_cursorIndexOfDuration)) {
                    _tmpDuration = null;
                } else {
                    _tmpDuration = _cursor.getDouble(_cursorIndexOfDuration);
                }
                _result.setDurationMillis(_tmpDuration);
                final String _tmpFormat;
                if (_cursor.isNull(_cursorIndexOfFormat)) {
                    _tmpFormat = null;
                } else {
                    _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
                }
                _result.setFormat(_tmpFormat);
                final String _tmpThumbnail;
                if (_cursor.isNull(_cursorIndexOfThumbnail)) {
                    _tmpThumbnail = null;
                } else {
                    _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
                }
                _result.setArtWork(_tmpThumbnail);
                final String _tmpFilePath;
                if (_cursor.isNull(_cursorIndexOfFilePath)) {
                    _tmpFilePath = null;
                } else {
                    _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
                }
                _result.setFilePath(_tmpFilePath);
                final String _tmpRemoteFilePath;
                if (_cursor.isNull(_cursorIndexOfRemoteFilePath)) {
                    _tmpRemoteFilePath = null;
                } else {
                    _tmpRemoteFilePath = _cursor.getString(_cursorIndexOfRemoteFilePath);
                }
                _result.setRemoteFilePath(_tmpRemoteFilePath);
                final Long _tmpArtistId;
                if (_cursor.isNull(_cursorIndexOfArtistId)) {
                    _tmpArtistId = null;
                } else {
                    _tmpArtistId = _cursor.getLong(_cursorIndexOfArtistId);
                }
                _result.setArtistId(_tmpArtistId);
                final Long _tmpAlbumId;
                if (_cursor.isNull(_cursorIndexOfAlbumId)) {
                    _tmpAlbumId = null;
                } else {
                    _tmpAlbumId = _cursor.getLong(_cursorIndexOfAlbumId);
                }
                _result.setAlbumId(_tmpAlbumId);
                final String _tmpAlbumArtist;
                if (_cursor.isNull(_cursorIndexOfAlbumArtist)) {
                    _tmpAlbumArtist = null;
                } else {
                    _tmpAlbumArtist = _cursor.getString(_cursorIndexOfAlbumArtist);
                }
                _result.setAlbumArtist(_tmpAlbumArtist);
                final Integer _tmpYear;
                if (_cursor.isNull(_cursorIndexOfYear)) {
                    _tmpYear = null;
                } else {
                    _tmpYear = _cursor.getInt(_cursorIndexOfYear);
                }
                _result.setYear(_tmpYear);
                final Integer _tmpIsCompilation;
                if (_cursor.isNull(_cursorIndexOfIsCompilation)) {
                    _tmpIsCompilation = null;
                } else {
                    _tmpIsCompilation = _cursor.getInt(_cursorIndexOfIsCompilation);
                }
                _result.setIsCompilation(_tmpIsCompilation);
                final String _tmpDateAdded;
                if (_cursor.isNull(_cursorIndexOfDateAdded)) {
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
    public List getSongsByArtistId(long artistId) {
        // The highest rating comes first, and NULL ratings come last, because SQLite treats NULL
        // as the lowest value. Example: ratings 2.5, NULL and 4.0 come back as 4.0, 2.5, NULL. An
        // artist with no songs gives an empty list.
        final String _sql = "select * from Songs where artistid = ? order by rating desc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, artistId);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemid");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "artist");
            final int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "album");
            final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
            final int _cursorIndexOfTrack = CursorUtil.getColumnIndexOrThrow(_cursor, "track");
            final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
            final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
            final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
            final int _cursorIndexOfRemoteFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "remotefile");
            final int _cursorIndexOfArtistId = CursorUtil.getColumnIndexOrThrow(_cursor, "artistid");
            final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumid");
            final int _cursorIndexOfAlbumArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "albumartist");
            final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
            final int _cursorIndexOfIsCompilation = CursorUtil.getColumnIndexOrThrow(_cursor, "iscompilation");
            final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "dateadded");
            // The list's capacity is taken from the cursor's row count, so adding the rows does
            // not make it grow.
            java.util.List _result = new java.util.ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                Song2 songItem = new Song2();
                final long _tmpId = _cursor.getLong(_cursorIndexOfId);
                songItem.setId(_tmpId);
                final Integer _tmpItemId;
                if (_cursor.isNull(_cursorIndexOfItemId)) {
                    _tmpItemId = null;
                } else {
                    _tmpItemId = _cursor.getInt(_cursorIndexOfItemId);
                }
                songItem.setItemId(_tmpItemId);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                songItem.setTitle(_tmpTitle);
                final String _tmpArtist;
                if (_cursor.isNull(_cursorIndexOfArtist)) {
                    _tmpArtist = null;
                } else {
                    _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
                }
                songItem.setArtist(_tmpArtist);
                final String _tmpAlbum;
                if (_cursor.isNull(_cursorIndexOfAlbum)) {
                    _tmpAlbum = null;
                } else {
                    _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum);
                }
                songItem.setAlbum(_tmpAlbum);
                final String _tmpGenre;
                if (_cursor.isNull(_cursorIndexOfGenre)) {
                    _tmpGenre = null;
                } else {
                    _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
                }
                songItem.setGenre(_tmpGenre);
                final Integer _tmpTrack;
                if (_cursor.isNull(_cursorIndexOfTrack)) {
                    _tmpTrack = null;
                } else {
                    _tmpTrack = _cursor.getInt(_cursorIndexOfTrack);
                }
                songItem.setTrack(_tmpTrack);
                final Double _tmpRating;
                if (_cursor.isNull(_cursorIndexOfRating)) {
                    _tmpRating = null;
                } else {
                    _tmpRating = _cursor.getDouble(_cursorIndexOfRating);
                }
                songItem.setRating(_tmpRating);
                final Double _tmpDuration;
                if (_cursor.isNull(_cursorIndexOfDuration)) {
                    _tmpDuration = null;
                } else {
                    _tmpDuration = _cursor.getDouble(_cursorIndexOfDuration);
                }
                songItem.setDurationMillis(_tmpDuration);
                final String _tmpFormat;
                if (_cursor.isNull(_cursorIndexOfFormat)) {
                    _tmpFormat = null;
                } else {
                    _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
                }
                songItem.setFormat(_tmpFormat);
                final String _tmpThumbnail;
                if (_cursor.isNull(_cursorIndexOfThumbnail)) {
                    _tmpThumbnail = null;
                } else {
                    _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
                }
                songItem.setArtWork(_tmpThumbnail);
                final String _tmpFilePath;
                if (_cursor.isNull(_cursorIndexOfFilePath)) {
                    _tmpFilePath = null;
                } else {
                    _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
                }
                songItem.setFilePath(_tmpFilePath);
                final String _tmpRemoteFilePath;
                if (_cursor.isNull(_cursorIndexOfRemoteFilePath)) {
                    _tmpRemoteFilePath = null;
                } else {
                    _tmpRemoteFilePath = _cursor.getString(_cursorIndexOfRemoteFilePath);
                }
                songItem.setRemoteFilePath(_tmpRemoteFilePath);
                final Long _tmpArtistId;
                if (_cursor.isNull(_cursorIndexOfArtistId)) {
                    _tmpArtistId = null;
                } else {
                    _tmpArtistId = _cursor.getLong(_cursorIndexOfArtistId);
                }
                songItem.setArtistId(_tmpArtistId);
                final Long _tmpAlbumId;
                if (_cursor.isNull(_cursorIndexOfAlbumId)) {
                    _tmpAlbumId = null;
                } else {
                    _tmpAlbumId = _cursor.getLong(_cursorIndexOfAlbumId);
                }
                songItem.setAlbumId(_tmpAlbumId);
                final String _tmpAlbumArtist;
                if (_cursor.isNull(_cursorIndexOfAlbumArtist)) {
                    _tmpAlbumArtist = null;
                } else {
                    _tmpAlbumArtist = _cursor.getString(_cursorIndexOfAlbumArtist);
                }
                songItem.setAlbumArtist(_tmpAlbumArtist);
                final Integer _tmpYear;
                if (_cursor.isNull(_cursorIndexOfYear)) {
                    _tmpYear = null;
                } else {
                    _tmpYear = _cursor.getInt(_cursorIndexOfYear);
                }
                songItem.setYear(_tmpYear);
                final Integer _tmpIsCompilation;
                if (_cursor.isNull(_cursorIndexOfIsCompilation)) {
                    _tmpIsCompilation = null;
                } else {
                    _tmpIsCompilation = _cursor.getInt(_cursorIndexOfIsCompilation);
                }
                songItem.setIsCompilation(_tmpIsCompilation);
                final String _tmpDateAdded;
                if (_cursor.isNull(_cursorIndexOfDateAdded)) {
                    _tmpDateAdded = null;
                } else {
                    _tmpDateAdded = _cursor.getString(_cursorIndexOfDateAdded);
                }
                songItem.setDateAdded(_tmpDateAdded);

                _result.add(songItem);

            }
            return _result;
        } finally {
            _cursor.close();
            // The statement goes back to the pool only after the cursor is closed; both steps run
            // even if mapping a row throws.
            _statement.release();
        }
    }

    @Override
    public String getThumbnailByArtistId(long artistId) {
        // Takes the thumbnail of the artist's song with the lowest itemid among songs whose
        // thumbnail passes != ''. A NULL thumbnail fails that test too, because a comparison with
        // NULL is never true, so the isNull branch below is only a guard. Null is returned when no
        // song qualifies.
        final String _sql = "select thumbnail from Songs where artistid = ? and thumbnail != '' order by itemid limit 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, artistId);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final String _result;
            if (_cursor.moveToFirst()) {
                final String _tmp;
                if (_cursor.isNull(0)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(0);
                }
                _result = _tmp;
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
    public Song2 getSongByGenre(String genre) {
        // Genre is compared with =, so it must match the stored text under the column's collation.
        // Among matches, the song with the lowest itemid is returned.
        final String _sql = "select * from Songs where genre = ? order by itemid limit 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null genre takes the bindNull branch. In SQL, genre = NULL is never true, so a null argument
        // always makes this method return null, even when songs with a NULL genre exist.
        if (genre == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, genre);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemid");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "artist");
            final int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "album");
            final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
            final int _cursorIndexOfTrack = CursorUtil.getColumnIndexOrThrow(_cursor, "track");
            final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
            final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
            final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
            final int _cursorIndexOfRemoteFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "remotefile");
            final int _cursorIndexOfArtistId = CursorUtil.getColumnIndexOrThrow(_cursor, "artistid");
            final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumid");
            final int _cursorIndexOfAlbumArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "albumartist");
            final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
            final int _cursorIndexOfIsCompilation = CursorUtil.getColumnIndexOrThrow(_cursor, "iscompilation");
            final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "dateadded");
            final Song2 _result;
            if (_cursor.moveToFirst()) {
                _result = new Song2();
                final long _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result.setId(_tmpId);
                final Integer _tmpItemId;
                if (_cursor.isNull(_cursorIndexOfItemId)) {
                    _tmpItemId = null;
                } else {
                    _tmpItemId = _cursor.getInt(_cursorIndexOfItemId);
                }
                _result.setItemId(_tmpItemId);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                _result.setTitle(_tmpTitle);
                final String _tmpArtist;
                if (_cursor.isNull(_cursorIndexOfArtist)) {
                    _tmpArtist = null;
                } else {
                    _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
                }
                _result.setArtist(_tmpArtist);
                final String _tmpAlbum;
                if (_cursor.isNull(_cursorIndexOfAlbum)) {
                    _tmpAlbum = null;
                } else {
                    _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum);
                }
                _result.setAlbum(_tmpAlbum);
                final String _tmpGenre;
                if (_cursor.isNull(_cursorIndexOfGenre)) {
                    _tmpGenre = null;
                } else {
                    _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
                }
                _result.setGenre(_tmpGenre);
                final Integer _tmpTrack;
                if (_cursor.isNull(_cursorIndexOfTrack)) {
                    _tmpTrack = null;
                } else {
                    _tmpTrack = _cursor.getInt(_cursorIndexOfTrack);
                }
                _result.setTrack(_tmpTrack);
                final Double _tmpRating;
                if (_cursor.isNull(_cursorIndexOfRating)) {
                    _tmpRating = null;
                } else {
                    _tmpRating = _cursor.getDouble(_cursorIndexOfRating);
                }
                _result.setRating(_tmpRating);
                final Double _tmpDuration;
                if (_cursor.isNull(_cursorIndexOfDuration)) {
                    _tmpDuration = null;
                } else {
                    _tmpDuration = _cursor.getDouble(_cursorIndexOfDuration);
                }
                _result.setDurationMillis(_tmpDuration);
                final String _tmpFormat;
                if (_cursor.isNull(_cursorIndexOfFormat)) {
                    _tmpFormat = null;
                } else {
                    _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
                }
                _result.setFormat(_tmpFormat);
                final String _tmpThumbnail;
                if (_cursor.isNull(_cursorIndexOfThumbnail)) {
                    _tmpThumbnail = null;
                } else {
                    _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
                }
                _result.setArtWork(_tmpThumbnail);
                final String _tmpFilePath;
                if (_cursor.isNull(_cursorIndexOfFilePath)) {
                    _tmpFilePath = null;
                } else {
                    _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
                }
                _result.setFilePath(_tmpFilePath);
                final String _tmpRemoteFilePath;
                if (_cursor.isNull(_cursorIndexOfRemoteFilePath)) {
                    _tmpRemoteFilePath = null;
                } else {
                    _tmpRemoteFilePath = _cursor.getString(_cursorIndexOfRemoteFilePath);
                }
                _result.setRemoteFilePath(_tmpRemoteFilePath);
                final Long _tmpArtistId;
                if (_cursor.isNull(_cursorIndexOfArtistId)) {
                    _tmpArtistId = null;
                } else {
                    _tmpArtistId = _cursor.getLong(_cursorIndexOfArtistId);
                }
                _result.setArtistId(_tmpArtistId);
                final Long _tmpAlbumId;
                if (_cursor.isNull(_cursorIndexOfAlbumId)) {
                    _tmpAlbumId = null;
                } else {
                    _tmpAlbumId = _cursor.getLong(_cursorIndexOfAlbumId);
                }
                _result.setAlbumId(_tmpAlbumId);
                final String _tmpAlbumArtist;
                if (_cursor.isNull(_cursorIndexOfAlbumArtist)) {
                    _tmpAlbumArtist = null;
                } else {
                    _tmpAlbumArtist = _cursor.getString(_cursorIndexOfAlbumArtist);
                }
                _result.setAlbumArtist(_tmpAlbumArtist);
                final Integer _tmpYear;
                if (_cursor.isNull(_cursorIndexOfYear)) {
                    _tmpYear = null;
                } else {
                    _tmpYear = _cursor.getInt(_cursorIndexOfYear);
                }
                _result.setYear(_tmpYear);
                final Integer _tmpIsCompilation;
                if (_cursor.isNull(_cursorIndexOfIsCompilation)) {
                    _tmpIsCompilation = null;
                } else {
                    _tmpIsCompilation = _cursor.getInt(_cursorIndexOfIsCompilation);
                }
                _result.setIsCompilation(_tmpIsCompilation);
                final String _tmpDateAdded;
                if (_cursor.isNull(_cursorIndexOfDateAdded)) {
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
    public String getThumbnailByGenre(String genre) {
        // Combines the genre match of getSongByGenre with the thumbnail filter of
        // getThumbnailByArtistId. A null genre binds NULL and so returns null.
        final String _sql = "select thumbnail from Songs where genre = ? and thumbnail != '' order by itemid limit 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (genre == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, genre);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final String _result;
            if (_cursor.moveToFirst()) {
                final String _tmp;
                if (_cursor.isNull(0)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(0);
                }
                _result = _tmp;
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
    public Song2 getRandomSong() {
        // Picks one song at random among songs whose album passes != '', which also leaves out
        // songs whose album is NULL. ORDER BY RANDOM() sorts every qualifying row before taking
        // one, so the cost grows with the size of Songs. Two calls can return the same song, and
        // the result is null when no song qualifies.
        final String _sql = "select * from Songs where album != '' order by RANDOM() limit 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemid");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "artist");
            final int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "album");
            final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
            final int _cursorIndexOfTrack = CursorUtil.getColumnIndexOrThrow(_cursor, "track");
            final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
            final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
            final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
            final int _cursorIndexOfRemoteFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "remotefile");
            final int _cursorIndexOfArtistId = CursorUtil.getColumnIndexOrThrow(_cursor, "artistid");
            final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumid");
            final int _cursorIndexOfAlbumArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "albumartist");
            final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
            final int _cursorIndexOfIsCompilation = CursorUtil.getColumnIndexOrThrow(_cursor, "iscompilation");
            final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "dateadded");
            final Song2 _result;
            if (_cursor.moveToFirst()) {
                _result = new Song2();
                final long _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result.setId(_tmpId);
                final Integer _tmpItemId;
                if (_cursor.isNull(_cursorIndexOfItemId)) {
                    _tmpItemId = null;
                } else {
                    _tmpItemId = _cursor.getInt(_cursorIndexOfItemId);
                }
                _result.setItemId(_tmpItemId);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                _result.setTitle(_tmpTitle);
                final String _tmpArtist;
                if (_cursor.isNull(_cursorIndexOfArtist)) {
                    _tmpArtist = null;
                } else {
                    _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
                }
                _result.setArtist(_tmpArtist);
                final String _tmpAlbum;
                if (_cursor.isNull(_cursorIndexOfAlbum)) {
                    _tmpAlbum = null;
                } else {
                    _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum);
                }
                _result.setAlbum(_tmpAlbum);
                final String _tmpGenre;
                if (_cursor.isNull(_cursorIndexOfGenre)) {
                    _tmpGenre = null;
                } else {
                    _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
                }
                _result.setGenre(_tmpGenre);
                final Integer _tmpTrack;
                if (_cursor.isNull(_cursorIndexOfTrack)) {
                    _tmpTrack = null;
                } else {
                    _tmpTrack = _cursor.getInt(_cursorIndexOfTrack);
                }
                _result.setTrack(_tmpTrack);
                final Double _tmpRating;
                if (_cursor.isNull(_cursorIndexOfRating)) {
                    _tmpRating = null;
                } else {
                    _tmpRating = _cursor.getDouble(_cursorIndexOfRating);
                }
                _result.setRating(_tmpRating);
                final Double _tmpDuration;
                if (_cursor.isNull(_cursorIndexOfDuration)) {
                    _tmpDuration = null;
                } else {
                    _tmpDuration = _cursor.getDouble(_cursorIndexOfDuration);
                }
                _result.setDurationMillis(_tmpDuration);
                final String _tmpFormat;
                if (_cursor.isNull(_cursorIndexOfFormat)) {
                    _tmpFormat = null;
                } else {
                    _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
                }
                _result.setFormat(_tmpFormat);
                final String _tmpThumbnail;
                if (_cursor.isNull(_cursorIndexOfThumbnail)) {
                    _tmpThumbnail = null;
                } else {
                    _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
                }
                _result.setArtWork(_tmpThumbnail);
                final String _tmpFilePath;
                if (_cursor.isNull(_cursorIndexOfFilePath)) {
                    _tmpFilePath = null;
                } else {
                    _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
                }
                _result.setFilePath(_tmpFilePath);
                final String _tmpRemoteFilePath;
                if (_cursor.isNull(_cursorIndexOfRemoteFilePath)) {
                    _tmpRemoteFilePath = null;
                } else {
                    _tmpRemoteFilePath = _cursor.getString(_cursorIndexOfRemoteFilePath);
                }
                _result.setRemoteFilePath(_tmpRemoteFilePath);
                final Long _tmpArtistId;
                if (_cursor.isNull(_cursorIndexOfArtistId)) {
                    _tmpArtistId = null;
                } else {
                    _tmpArtistId = _cursor.getLong(_cursorIndexOfArtistId);
                }
                _result.setArtistId(_tmpArtistId);
                final Long _tmpAlbumId;
                if (_cursor.isNull(_cursorIndexOfAlbumId)) {
                    _tmpAlbumId = null;
                } else {
                    _tmpAlbumId = _cursor.getLong(_cursorIndexOfAlbumId);
                }
                _result.setAlbumId(_tmpAlbumId);
                final String _tmpAlbumArtist;
                if (_cursor.isNull(_cursorIndexOfAlbumArtist)) {
                    _tmpAlbumArtist = null;
                } else {
                    _tmpAlbumArtist = _cursor.getString(_cursorIndexOfAlbumArtist);
                }
                _result.setAlbumArtist(_tmpAlbumArtist);
                final Integer _tmpYear;
                if (_cursor.isNull(_cursorIndexOfYear)) {
                    _tmpYear = null;
                } else {
                    _tmpYear = _cursor.getInt(_cursorIndexOfYear);
                }
                _result.setYear(_tmpYear);
                final Integer _tmpIsCompilation;
                if (_cursor.isNull(_cursorIndexOfIsCompilation)) {
                    _tmpIsCompilation = null;
                } else {
                    _tmpIsCompilation = _cursor.getInt(_cursorIndexOfIsCompilation);
                }
                _result.setIsCompilation(_tmpIsCompilation);
                final String _tmpDateAdded;
                if (_cursor.isNull(_cursorIndexOfDateAdded)) {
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
    public String getRandomThumbnail() {
        // Picks one thumbnail at random from songs whose thumbnail passes != ''; NULL thumbnails
        // are left out as well. The result is null when Songs has no such row. Two calls can
        // return the same value.
        final String _sql = "select thumbnail from Songs where thumbnail != '' order by RANDOM() limit 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final String _result;
            if (_cursor.moveToFirst()) {
                final String _tmp;
                if (_cursor.isNull(0)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(0);
                }
                _result = _tmp;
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
    public int countRecentlyAdded() {
        // Counts SongRecentlyAdded rows with a non-NULL id. It uses the same one-row aggregate
        // logic as countAll, so an empty table reads 0.
        final String _sql = "select count(id) from SongRecentlyAdded";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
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
    public Song2 getSongByItemId(long itemId) {
        // There is no ORDER BY and no LIMIT. If several rows share the itemid, the first row the
        // query returns is used and the rest are ignored. getSongByTrackId, getSongById and
        // getTitleById all go through here. The result is null when nothing matches.
        final String _sql = "select * from Songs where itemid = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, itemId);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemid");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "artist");
            final int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "album");
            final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
            final int _cursorIndexOfTrack = CursorUtil.getColumnIndexOrThrow(_cursor, "track");
            final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
            final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
            final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
            final int _cursorIndexOfRemoteFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "remotefile");
            final int _cursorIndexOfArtistId = CursorUtil.getColumnIndexOrThrow(_cursor, "artistid");
            final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumid");
            final int _cursorIndexOfAlbumArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "albumartist");
            final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
            final int _cursorIndexOfIsCompilation = CursorUtil.getColumnIndexOrThrow(_cursor, "iscompilation");
            final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "dateadded");
            final Song2 _result;
            if (_cursor.moveToFirst()) {
                _result = new Song2();
                final long _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result.setId(_tmpId);
                final Integer _tmpItemId;
                if (_cursor.isNull(_cursorIndexOfItemId)) {
                    _tmpItemId = null;
                } else {
                    _tmpItemId = _cursor.getInt(_cursorIndexOfItemId);
                }
                _result.setItemId(_tmpItemId);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                _result.setTitle(_tmpTitle);
                final String _tmpArtist;
                if (_cursor.isNull(_cursorIndexOfArtist)) {
                    _tmpArtist = null;
                } else {
                    _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
                }
                _result.setArtist(_tmpArtist);
                final String _tmpAlbum;
                if (_cursor.isNull(_cursorIndexOfAlbum)) {
                    _tmpAlbum = null;
                } else {
                    _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum);
                }
                _result.setAlbum(_tmpAlbum);
                final String _tmpGenre;
                if (_cursor.isNull(_cursorIndexOfGenre)) {
                    _tmpGenre = null;
                } else {
                    _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
                }
                _result.setGenre(_tmpGenre);
                final Integer _tmpTrack;
                if (_cursor.isNull(_cursorIndexOfTrack)) {
                    _tmpTrack = null;
                } else {
                    _tmpTrack = _cursor.getInt(_cursorIndexOfTrack);
                }
                _result.setTrack(_tmpTrack);
                final Double _tmpRating;
                if (_cursor.isNull(_cursorIndexOfRating)) {
                    _tmpRating = null;
                } else {
                    _tmpRating = _cursor.getDouble(_cursorIndexOfRating);
                }
                _result.setRating(_tmpRating);
                final Double _tmpDuration;
                if (_cursor.isNull(_cursorIndexOfDuration)) {
                    _tmpDuration = null;
                } else {
                    _tmpDuration = _cursor.getDouble(_cursorIndexOfDuration);
                }
                _result.setDurationMillis(_tmpDuration);
                final String _tmpFormat;
                if (_cursor.isNull(_cursorIndexOfFormat)) {
                    _tmpFormat = null;
                } else {
                    _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
                }
                _result.setFormat(_tmpFormat);
                final String _tmpThumbnail;
                if (_cursor.isNull(_cursorIndexOfThumbnail)) {
                    _tmpThumbnail = null;
                } else {
                    _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
                }
                _result.setArtWork(_tmpThumbnail);
                final String _tmpFilePath;
                if (_cursor.isNull(_cursorIndexOfFilePath)) {
                    _tmpFilePath = null;
                } else {
                    _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
                }
                _result.setFilePath(_tmpFilePath);
                final String _tmpRemoteFilePath;
                if (_cursor.isNull(_cursorIndexOfRemoteFilePath)) {
                    _tmpRemoteFilePath = null;
                } else {
                    _tmpRemoteFilePath = _cursor.getString(_cursorIndexOfRemoteFilePath);
                }
                _result.setRemoteFilePath(_tmpRemoteFilePath);
                final Long _tmpArtistId;
                if (_cursor.isNull(_cursorIndexOfArtistId)) {
                    _tmpArtistId = null;
                } else {
                    _tmpArtistId = _cursor.getLong(_cursorIndexOfArtistId);
                }
                _result.setArtistId(_tmpArtistId);
                final Long _tmpAlbumId;
                if (_cursor.isNull(_cursorIndexOfAlbumId)) {
                    _tmpAlbumId = null;
                } else {
                    _tmpAlbumId = _cursor.getLong(_cursorIndexOfAlbumId);
                }
                _result.setAlbumId(_tmpAlbumId);
                final String _tmpAlbumArtist;
                if (_cursor.isNull(_cursorIndexOfAlbumArtist)) {
                    _tmpAlbumArtist = null;
                } else {
                    _tmpAlbumArtist = _cursor.getString(_cursorIndexOfAlbumArtist);
                }
                _result.setAlbumArtist(_tmpAlbumArtist);
                final Integer _tmpYear;
                if (_cursor.isNull(_cursorIndexOfYear)) {
                    _tmpYear = null;
                } else {
                    _tmpYear = _cursor.getInt(_cursorIndexOfYear);
                }
                _result.setYear(_tmpYear);
                final Integer _tmpIsCompilation;
                if (_cursor.isNull(_cursorIndexOfIsCompilation)) {
                    _tmpIsCompilation = null;
                } else {
                    _tmpIsCompilation = _cursor.getInt(_cursorIndexOfIsCompilation);
                }
                _result.setIsCompilation(_tmpIsCompilation);
                final String _tmpDateAdded;
                if (_cursor.isNull(_cursorIndexOfDateAdded)) {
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

    static RoomDatabase databaseOf(SongDaoImpl __dao) {
        // A static accessor for the private database field. The anonymous callable in observeCount
        // calls it.
        return __dao.database;
    }

    // The SongDao2 queries the generated code above lacks; they read rows through queryList.

    private Song2 first(androidx.sqlite.db.SupportSQLiteQuery query) {
        // Runs the query through queryList, so readSong maps the rows even with a partial
        // projection, and returns the first element, or null on an empty result. Every matched row
        // is mapped first, so both callers add limit 1 to keep this to one row.
        final List<Song2> songs = queryList(query);
        return songs.isEmpty() ? null : songs.get(0);
    }

    private void execute(String sql, Object... args) {
        // The same assertion and transaction shape as the other write methods, applied to raw SQL.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // execSQL binds args in order to the ? placeholders on the writable database behind
            // Room. setTransactionSuccessful is reached only if execSQL returns.
            this.database.getOpenHelper().getWritableDatabase().execSQL(sql, args);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public Song2 getSongByTrackId(long id) {
        // A track id is looked up as an itemid, the same way as getSongById.
        return getSongByItemId(id);
    }

    @Override
    public Song2 getSongById(long id) {
        // The lookup uses the itemid column, not the id column that the update adapter matches on.
        return getSongByItemId(id);
    }

    @Override
    public Song2 getSongByFile(String path) {
        // Runs select * from Songs where file = ? limit 1, with the path passed as a bind argument
        // rather than put into the SQL. No order is given, so the result is not fixed when several
        // rows share a file. A null path never matches, because = NULL is never true.
        return first(androidx.sqlite.db.SupportSQLiteQueryBuilder.builder("Songs").selection("file = ?", new Object[] {path}).limit("1").create());
    }

    @Override
    public String getTitleById(long id) {
        // Returns null both when no song has this itemid and when the song's title is NULL.
        // Callers cannot tell these two cases apart.
        final Song2 song = getSongByItemId(id);
        return song != null ? song.getTitle() : null;
    }

    @Override
    public String getTitleByFile(String filepath) {
        // The same null rule as getTitleById: no matching file and a NULL title both give null.
        final Song2 song = getSongByFile(filepath);
        return song != null ? song.getTitle() : null;
    }

    @Override
    public Song2 getFirstSong() {
        // Sorts by artist, then title, ignoring case, and takes one row; NULL artists sort first.
        // Example: artists "alpha" and "Beta" give "alpha" first, while a case-sensitive order
        // would put "Beta" first.
        return first(androidx.sqlite.db.SupportSQLiteQueryBuilder.builder("Songs").orderBy("artist collate nocase, title collate nocase").limit("1").create());
    }

    @Override
    public int getMaxItemId() {
        // max() returns one row even for an empty Songs table, with a NULL value in it. The 0
        // fallback below covers only a cursor with no row at all.
        final Cursor _cursor = DBUtil.query(this.database, new androidx.sqlite.db.SimpleSQLiteQuery("select max(itemid) from Songs"), false, null);
        try {
            return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
            _cursor.close();
        }
    }

    @Override
    public List<Song2> getSongsByPlaylist(long id) {
        // Selects the songs whose itemid appears among the songid values that PlaylistSongMapping
        // holds for this playlist. IN ignores repeats, so a song listed twice appears once. The
        // list is sorted by artist and title, ignoring case, not in playlist order. A playlist
        // with no mapping rows gives an empty list.
        return queryList(androidx.sqlite.db.SupportSQLiteQueryBuilder.builder("Songs").selection("itemid in (select songid from PlaylistSongMapping where playlistid = ?)", new Object[] {id})
                .orderBy("artist collate nocase, title collate nocase").create());
    }

    @Override
    public LiveData<List<Song2>> observeAll() {
        // LiveData of all songs sorted by artist and title, ignoring case. Room runs the lambda
        // again after each change it records on Songs. Only Songs is observed, so changes to other
        // tables do not trigger a new run.
        return this.database.getInvalidationTracker().createLiveData(new String[] {"Songs"}, false, () -> queryList(androidx.sqlite.db.SupportSQLiteQueryBuilder.builder("Songs").orderBy("artist collate nocase, title collate nocase").create()));
    }

    @Override
    public void insertSongs(ArrayList songs) {
        // The cast to Collection selects the insertSongs(Collection) overload. Without it, the
        // call would resolve to this ArrayList overload again and recurse until the stack
        // overflows.
        insertSongs((Collection) songs);
    }

    @Override
    public void updateSongs(Collection songs) {
        // Each song is updated in its own transaction through updateSong. If one throws, the songs
        // before it stay updated and the rest are not tried. Each element must be a Song2, or the
        // cast throws.
        for (Object song : songs) {
            updateSong((Song2) song);
        }
    }

    @Override
    public void deleteSongByItemId(long songId) {
        // Deletes every row with this itemid, duplicates included, in one transaction.
        deleteByItemId(songId);
    }

    @Override
    public void deleteSongById(long id) {
        // The id is treated as an itemid, as in getSongById; the id column is not read.
        deleteByItemId(id);
    }

    @Override
    public void deleteSongs(Collection songs) {
        for (Object song : songs) {
            // Songs whose getItemId() is null are skipped, because deleteByItemId takes a
            // primitive long. Each remaining song runs its own delete transaction. Example:
            // itemids 4, null and 9 give two deletes, for 4 and 9.
            final Integer itemId = ((Song2) song).getItemId();
            if (itemId != null) {
                deleteByItemId(itemId);
            }
        }
    }

    @Override
    public void removeFromPlaylist(long playlistId) {
        // Removes every mapping row for this playlist, with the playlist id bound rather than put
        // into the SQL. The Songs rows themselves are not touched, so the songs stay in the
        // library.
        execute("delete from PlaylistSongMapping where playlistid = ?", playlistId);
    }

    @Override
    public void deleteAllSongs() {
        // Delegates to clearAllSongs, so only Songs is emptied.
        clearAllSongs();
    }

    @Override
    public void clearSongs() {
        // Same as deleteAllSongs: Songs is emptied, and SongTop100 and SongRecentlyAdded keep
        // their rows.
        clearAllSongs();
    }
}
