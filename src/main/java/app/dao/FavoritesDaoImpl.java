/*
 * Saves and reads Movie2 rows in the Favorites table through a Room RoomDatabase. The constructor
 * builds one insertion adapter and two shared delete statements, which the write methods reuse;
 * each write runs in its own transaction. The two read methods split the table on the type column:
 * one returns the rows equal to 'my_radio' and the other returns the rows not equal to it. Entity
 * properties map to columns by position, and bind() and both readers use the same pairing. For
 * example, rank goes to itemid, genre to file, year to playcount and poster to showtitle.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.Movie2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FavoritesDaoImpl implements PlaylistDao2 {
    /**
     * The database that owns every transaction and statement below. It is shared by the adapter
     * and both SharedSQLiteStatement instances, which are all built from it in the constructor.
     */
    private final RoomDatabase database;

    /**
     * Compiles its INSERT once and reuses it for each insert. The placeholders are filled by
     * bind() in the fixed column order given by createQuery().
     */
    private final EntityInsertionAdapter<Movie2> insertAdapter;

    /**
     * Holds the single-id delete. acquire() hands out a reusable compiled statement, and every
     * acquire must be paired with release() so the statement can be reused.
     */
    private final SharedSQLiteStatement deleteByIdStatement;

    private final SharedSQLiteStatement deleteAllStatement;

    public FavoritesDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<Movie2>(database) {
            @Override
            protected String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so an entity that has never been saved
                // is inserted without a caller-chosen id. With OR REPLACE, a row that breaks a
                // uniqueness constraint, such as an existing id, is deleted and replaced instead
                // of raising an error.
                return "INSERT OR REPLACE INTO `Favorites` (`id`,`itemid`,`file`,`filetype`,`type`,`label`,`thumbnail`,`playcount`,`artist`,`album`,`episode`,`season`,`showtitle`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(final SupportSQLiteStatement statement, final Movie2 entity) {
                // Placeholder indexes are 1-based and must follow the column list in
                // createQuery(). Index 1 is id, with no null check, so a zero id reaches the
                // nullif above.
                statement.bindLong(1, entity.getId());
                // Each nullable property binds SQL NULL instead of being unboxed, because unboxing
                // a null Integer would throw. For example, an entity with id 0, rank null and
                // genre "x" binds NULL, NULL and "x" to id, itemid and file.
                if (entity.getRank() == null) {
                    statement.bindNull(2);
                } else {
                    // The Integer is unboxed and widened to long, so itemid is stored as an
                    // integer column value.
                    statement.bindLong(2, entity.getRank());
                }
                if (entity.getGenre() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getGenre());
                }
                if (entity.getDirector() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getDirector());
                }
                if (entity.getCast() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getCast());
                }
                if (entity.getStudio() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getStudio());
                }
                if (entity.getLanguage() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getLanguage());
                }
                if (entity.getYear() == null) {
                    statement.bindNull(8);
                } else {
                    // Year is an Integer and goes into the playcount column. getPlaylists reads
                    // playcount back into year with the same pairing.
                    statement.bindLong(8, entity.getYear());
                }
                if (entity.getCountry() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getCountry());
                }
                if (entity.getSummary() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getSummary());
                }
                if (entity.getRuntime() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, entity.getRuntime());
                }
                if (entity.getVotes() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, entity.getVotes());
                }
                if (entity.getPoster() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getPoster());
                }
            }
        };
        // The ? is bound per call in deletePlaylist. Because the statement is shared, binding and
        // executing must happen between acquire and release.
        this.deleteByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "delete from Favorites where id = ?";
                return _query;
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "delete from Favorites";
                return _query;
            }
        };
    }

    // This DAO needs no type converters.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insertPlaylist(final Movie2 playlist) {
        // Room's guard against this blocking call running inside a suspending transaction; it
        // throws instead of running the insert.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertAdapter.insert(playlist);
            // Marked successful only after insert returns. If insert throws, endTransaction in the
            // finally block rolls the insert back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deletePlaylist(final long id) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
        int _argIndex = 1;
        // Binds the only placeholder, so _argIndex stays 1. The binding happens before the
        // transaction opens, and the outer finally still releases the statement if anything
        // afterwards throws.
        _stmt.bindLong(_argIndex, id);
        try {
            database.beginTransaction();
            try {
                // The count of deleted rows is discarded. An id with no matching row deletes
                // nothing and raises no error.
                _stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            // Releasing in the outer finally returns the statement to the shared holder even when
            // beginTransaction or the delete throws.
            deleteByIdStatement.release(_stmt);
        }
    }

    @Override
    public void deleteAllPlaylists() {
        database.assertNotSuspendingTransaction();
        // The statement has no placeholders, so nothing is bound. It empties the whole table
        // regardless of type, so both read methods return empty lists afterwards.
        final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        try {
            database.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            deleteAllStatement.release(_stmt);
        }
    }

    @Override
    public List<Movie2> getPlaylists() {
        // Only rows whose type is exactly 'my_radio'. A row with a NULL type matches neither this
        // query nor the != query in getAllPlaylists, because a comparison with NULL is never true
        // in SQL.
        final String _sql = "select * from Favorites where type = 'my_radio'";
        // The 0 is the number of bind arguments. The pooled query object must be released, which
        // happens in the finally below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Indexes are looked up once, before the loop. getColumnIndexOrThrow throws if a
            // column is missing, which select * avoids as long as the table has these columns.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfItemid = CursorUtil.getColumnIndexOrThrow(_cursor, "itemid");
            final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
            final int _cursorIndexOfFiletype = CursorUtil.getColumnIndexOrThrow(_cursor, "filetype");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
            final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
            final int _cursorIndexOfPlaycount = CursorUtil.getColumnIndexOrThrow(_cursor, "playcount");
            final int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "artist");
            final int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "album");
            final int _cursorIndexOfEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "episode");
            final int _cursorIndexOfSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "season");
            final int _cursorIndexOfShowtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "showtitle");
            // The cursor's row count only presizes the list. Rows are appended in cursor order,
            // and an empty result gives an empty list, not null.
            final List<Movie2> _result = new ArrayList<Movie2>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Movie2 _item;
                _item = new Movie2();
                // id is read with getLong without a null check, which matches the non-nullable
                // setter here.
                _item.setId(_cursor.getLong(_cursorIndexOfId));
                final Integer _tmpRank;
                // The isNull check keeps SQL NULL distinct from 0. Cursor.getInt returns 0 for a
                // NULL column, so without the check an itemid of NULL would come back as rank 0
                // instead of null.
                if (_cursor.isNull(_cursorIndexOfItemid)) {
                    _tmpRank = null;
                } else {
                    _tmpRank = _cursor.getInt(_cursorIndexOfItemid);
                }
                _item.setRank(_tmpRank);
                final String _tmpGenre;
                if (_cursor.isNull(_cursorIndexOfFile)) {
                    _tmpGenre = null;
                } else {
                    // file is read into genre. This mirrors index 3 in bind(), so a saved value
                    // round-trips to the same property.
                    _tmpGenre = _cursor.getString(_cursorIndexOfFile);
                }
                _item.setGenre(_tmpGenre);
                final String _tmpDirector;
                if (_cursor.isNull(_cursorIndexOfFiletype)) {
                    _tmpDirector = null;
                } else {
                    _tmpDirector = _cursor.getString(_cursorIndexOfFiletype);
                }
                _item.setDirector(_tmpDirector);
                final String _tmpCast;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpCast = null;
                } else {
                    // The type column is read into cast. Here it always holds 'my_radio' because
                    // of the WHERE clause.
                    _tmpCast = _cursor.getString(_cursorIndexOfType);
                }
                _item.setCast(_tmpCast);
                final String _tmpStudio;
                if (_cursor.isNull(_cursorIndexOfLabel)) {
                    _tmpStudio = null;
                } else {
                    _tmpStudio = _cursor.getString(_cursorIndexOfLabel);
                }
                _item.setStudio(_tmpStudio);
                final String _tmpLanguage;
                if (_cursor.isNull(_cursorIndexOfThumbnail)) {
                    _tmpLanguage = null;
                } else {
                    _tmpLanguage = _cursor.getString(_cursorIndexOfThumbnail);
                }
                _item.setLanguage(_tmpLanguage);
                final Integer _tmpYear;
                if (_cursor.isNull(_cursorIndexOfPlaycount)) {
                    _tmpYear = null;
                } else {
                    // playcount is read back into year, the reverse of index 8 in bind().
                    _tmpYear = _cursor.getInt(_cursorIndexOfPlaycount);
                }
                _item.setYear(_tmpYear);
                final String _tmpCountry;
                if (_cursor.isNull(_cursorIndexOfArtist)) {
                    _tmpCountry = null;
                } else {
                    _tmpCountry = _cursor.getString(_cursorIndexOfArtist);
                }
                _item.setCountry(_tmpCountry);
                final String _tmpSummary;
                if (_cursor.isNull(_cursorIndexOfAlbum)) {
                    _tmpSummary = null;
                } else {
                    _tmpSummary = _cursor.getString(_cursorIndexOfAlbum);
                }
                _item.setSummary(_tmpSummary);
                final Integer _tmpRuntime;
                if (_cursor.isNull(_cursorIndexOfEpisode)) {
                    _tmpRuntime = null;
                } else {
                    _tmpRuntime = _cursor.getInt(_cursorIndexOfEpisode);
                }
                _item.setRuntime(_tmpRuntime);
                final Integer _tmpVotes;
                if (_cursor.isNull(_cursorIndexOfSeason)) {
                    _tmpVotes = null;
                } else {
                    _tmpVotes = _cursor.getInt(_cursorIndexOfSeason);
                }
                _item.setVotes(_tmpVotes);
                final String _tmpPoster;
                if (_cursor.isNull(_cursorIndexOfShowtitle)) {
                    _tmpPoster = null;
                } else {
                    _tmpPoster = _cursor.getString(_cursorIndexOfShowtitle);
                }
                // showtitle is read into poster, the last of the thirteen columns, mirroring index
                // 13 in bind().
                _item.setPoster(_tmpPoster);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs on both a normal return and an exception. The cursor is closed first, then the
            // query object is returned to Room's pool.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Movie2> getAllPlaylists() {
        // Returns every row whose type is not 'my_radio'. Together with getPlaylists this splits
        // the table, except for rows whose type is NULL.
        final String _sql = "select * from Favorites where type != 'my_radio'";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        // The same query path as getPlaylists, with no cancellation signal.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfItemid = CursorUtil.getColumnIndexOrThrow(_cursor, "itemid");
            final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
            final int _cursorIndexOfFiletype = CursorUtil.getColumnIndexOrThrow(_cursor, "filetype");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
            final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
            final int _cursorIndexOfPlaycount = CursorUtil.getColumnIndexOrThrow(_cursor, "playcount");
            final int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "artist");
            final int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "album");
            final int _cursorIndexOfEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "episode");
            final int _cursorIndexOfSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "season");
            final int _cursorIndexOfShowtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "showtitle");
            // The row-to-Movie2 mapping below is the same as in getPlaylists, so a change to the
            // column pairing must be made in bind() and in both readers.
            final List<Movie2> _result = new ArrayList<Movie2>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Movie2 _item;
                _item = new Movie2();
                _item.setId(_cursor.getLong(_cursorIndexOfId));
                final Integer _tmpRank;
                if (_cursor.isNull(_cursorIndexOfItemid)) {
                    _tmpRank = null;
                } else {
                    _tmpRank = _cursor.getInt(_cursorIndexOfItemid);
                }
                _item.setRank(_tmpRank);
                final String _tmpGenre;
                if (_cursor.isNull(_cursorIndexOfFile)) {
                    _tmpGenre = null;
                } else {
                    _tmpGenre = _cursor.getString(_cursorIndexOfFile);
                }
                _item.setGenre(_tmpGenre);
                final String _tmpDirector;
                if (_cursor.isNull(_cursorIndexOfFiletype)) {
                    _tmpDirector = null;
                } else {
                    _tmpDirector = _cursor.getString(_cursorIndexOfFiletype);
                }
                _item.setDirector(_tmpDirector);
                final String _tmpCast;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpCast = null;
                } else {
                    // type is read into cast. Here it holds any value except 'my_radio', and never
                    // NULL because of the != filter.
                    _tmpCast = _cursor.getString(_cursorIndexOfType);
                }
                _item.setCast(_tmpCast);
                final String _tmpStudio;
                if (_cursor.isNull(_cursorIndexOfLabel)) {
                    _tmpStudio = null;
                } else {
                    _tmpStudio = _cursor.getString(_cursorIndexOfLabel);
                }
                _item.setStudio(_tmpStudio);
                final String _tmpLanguage;
                if (_cursor.isNull(_cursorIndexOfThumbnail)) {
                    _tmpLanguage = null;
                } else {
                    _tmpLanguage = _cursor.getString(_cursorIndexOfThumbnail);
                }
                _item.setLanguage(_tmpLanguage);
                final Integer _tmpYear;
                if (_cursor.isNull(_cursorIndexOfPlaycount)) {
                    _tmpYear = null;
                } else {
                    // For an Integer field, the null check before getInt keeps a NULL playcount as
                    // a null year, not 0.
                    _tmpYear = _cursor.getInt(_cursorIndexOfPlaycount);
                }
                _item.setYear(_tmpYear);
                final String _tmpCountry;
                if (_cursor.isNull(_cursorIndexOfArtist)) {
                    _tmpCountry = null;
                } else {
                    _tmpCountry = _cursor.getString(_cursorIndexOfArtist);
                }
                _item.setCountry(_tmpCountry);
                final String _tmpSummary;
                if (_cursor.isNull(_cursorIndexOfAlbum)) {
                    _tmpSummary = null;
                } else {
                    _tmpSummary = _cursor.getString(_cursorIndexOfAlbum);
                }
                _item.setSummary(_tmpSummary);
                final Integer _tmpRuntime;
                if (_cursor.isNull(_cursorIndexOfEpisode)) {
                    _tmpRuntime = null;
                } else {
                    _tmpRuntime = _cursor.getInt(_cursorIndexOfEpisode);
                }
                _item.setRuntime(_tmpRuntime);
                final Integer _tmpVotes;
                if (_cursor.isNull(_cursorIndexOfSeason)) {
                    _tmpVotes = null;
                } else {
                    _tmpVotes = _cursor.getInt(_cursorIndexOfSeason);
                }
                _item.setVotes(_tmpVotes);
                final String _tmpPoster;
                if (_cursor.isNull(_cursorIndexOfShowtitle)) {
                    _tmpPoster = null;
                } else {
                    _tmpPoster = _cursor.getString(_cursorIndexOfShowtitle);
                }
                _item.setPoster(_tmpPoster);
                // Each row becomes a fresh Movie2, so the returned objects share no state with
                // each other or with the cursor.
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closes the cursor and releases the pooled query even if a column lookup throws.
            _cursor.close();
            _statement.release();
        }
    }
}
