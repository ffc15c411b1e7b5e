/*
 * Stores Song objects as rows of the PVRRecordings table and reads them back, as the Room
 * data-access class behind PvrChannelStore. Writes use two statements built once in the
 * constructor, an INSERT OR REPLACE and a delete-all, and each write runs inside a transaction on
 * the shared database. Reads take a pooled query, bind the filter values, walk the cursor and then
 * close the cursor and release the query in a finally block. Song fields map to columns by
 * position (title to channel, artist to directory, album to endtime, and so on to path and title),
 * and the reads use the same pairing, so a stored Song reads back with the same values. Three
 * queries return Songs newest starttime first, and the fourth groups matching rows by directory
 * into FolderItem counts.
 */
package app.dao;

import android.database.Cursor;

import app.download.FolderItem;
import app.model.Song;
import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The unchecked suppression covers calls through the raw-typed insertAdapter field, such as
 * passing it a List<Song>, and the raw List returned by getRequiredConverters.
 */
@SuppressWarnings(
    {
        "deprecation",
        "unchecked",
    })
public final class RecordingDaoImpl implements PvrChannelStore {
    // The single database shared by both statements and all four queries; every transaction and
    // every assertNotSuspendingTransaction check goes through it.
    private final RoomDatabase db;

    // Holds the EntityInsertionAdapter<Song> built below under a raw type; one instance is reused
    // by every insertChannels call.
    private final EntityInsertionAdapter insertAdapter;

    // One reusable delete-all statement; each use must pair acquire with release, as clear does.
    private final SharedSQLiteStatement deleteAdapter;

    // Only builds the two statement objects around the given database; no SQL runs here.
    public RecordingDaoImpl(final RoomDatabase db) {
        this.db = db;
        this.insertAdapter = new EntityInsertionAdapter<Song>(db) {
            @Override
            protected String createQuery() {
                // The bind indices below follow this column order: index 1 is id, index 2 is
                // channel, up to index 18 for title. nullif turns an id of 0 into NULL instead of
                // storing 0, and OR REPLACE means a row that collides with an existing key
                // replaces that row instead of failing.
                return "INSERT OR REPLACE INTO `PVRRecordings` (`id`,`channel`,`directory`,`endtime`,`file`,`icon`,`label`,`lifetime`,`playcount`,`plot`,`plotoutline`,`recordingid`,`resumePos`,`resumeTotal`,`runtime`,`starttime`,`streamurl`,`title`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Song song) {
                // The id is bound without a null check; a value of 0 is stored as NULL by the
                // nullif in the query.
                statement.bindLong(1, song.getId());
                // Every nullable getter is checked first, so a missing value is stored as SQL
                // NULL; the reads check isNull the same way and give back null.
                if (song.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    // The title goes into the channel column, which getChannelsByType,
                    // findChannels and searchChannels all match with LIKE.
                    statement.bindString(2, song.getTitle());
                }
                if (song.getArtist() == null) {
                    statement.bindNull(3);
                } else {
                    // The artist goes into the directory column, which is the folder that
                    // findChannels and searchChannels compare with = and that searchChannels
                    // groups by.
                    statement.bindString(3, song.getArtist());
                }
                if (song.getAlbum() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, song.getAlbum());
                }
                if (song.getGenre() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, song.getGenre());
                }
                if (song.getComposer() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, song.getComposer());
                }
                if (song.getLyrics() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, song.getLyrics());
                }
                if (song.getComment() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, song.getComment());
                }
                if (song.getTrackNumber() == null) {
                    statement.bindNull(9);
                } else {
                    // The track number goes into playcount, so this value drives the unwatchedOnly
                    // filter and the watched count: a track number of 0 counts as unwatched, and
                    // any number above 0 counts as watched.
                    statement.bindLong(9, song.getTrackNumber());
                }
                if (song.getCopyright() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, song.getCopyright());
                }
                if (song.getLabel() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, song.getLabel());
                }
                if (song.getBpm() == null) {
                    statement.bindNull(12);
                } else {
                    // The bpm is stored as a whole number in the recordingid column.
                    statement.bindLong(12, song.getBpm());
                }
                if (song.getGain() == null) {
                    statement.bindNull(13);
                } else {
                    // The gain is bound as a double into resumePos, and the peak below goes into
                    // resumeTotal the same way.
                    statement.bindDouble(13, song.getGain());
                }
                if (song.getPeak() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindDouble(14, song.getPeak());
                }
                if (song.getYear() == null) {
                    statement.bindNull(15);
                } else {
                    // The year goes into the runtime column and is read back with getInt.
                    statement.bindLong(15, song.getYear());
                }
                if (song.getEncoder() == null) {
                    statement.bindNull(16);
                } else {
                    // The encoder string goes into starttime, the column all three Song queries
                    // sort on in descending order.
                    statement.bindString(16, song.getEncoder());
                }
                if (song.getFileName() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, song.getFileName());
                }
                if (song.getPath() == null) {
                    statement.bindNull(18);
                } else {
                    // The path goes into the title column, which the search queries match with
                    // LIKE.
                    statement.bindString(18, song.getPath());
                }
            }
        };
        this.deleteAdapter = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // Has no where clause, so every row in the table is removed.
                final String _query = "delete from PVRRecordings";
                return _query;
            }
        };
    }

    /** This DAO needs no type converters. */
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void clear() {
        // Room check that stops this blocking call from running inside a suspending (coroutine)
        // transaction on this database.
        db.assertNotSuspendingTransaction();
        // The shared statement is taken before the transaction starts; the outer finally gives it
        // back even if the delete or the commit throws.
        final SupportSQLiteStatement stmt = deleteAdapter.acquire();
        try {
            db.beginTransaction();
            try {
                stmt.executeUpdateDelete();
                // Without this mark, endTransaction rolls the delete back and the rows stay.
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } finally {
            deleteAdapter.release(stmt);
        }
    }

    @Override
    public void insertChannels(final List<Song> channels) {
        db.assertNotSuspendingTransaction();
        // The whole list goes in as one transaction, so a failure on any element leaves none of
        // the list stored; an empty list commits nothing.
        db.beginTransaction();
        try {
            // Binds and runs the insert once per Song in list order; if two Songs share a nonzero
            // id, the later one replaces the earlier one.
            insertAdapter.insert(channels);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public List<Song> getChannelsByType(final String search) {
        // A null search makes the first clause true, so every row is returned; otherwise a row
        // matches if its title, plot or channel contains the search text, so "news" becomes the
        // pattern %news%. In the search text, % and _ act as LIKE wildcards.
        final String _sql = "select * from PVRRecordings where ( ? is null or title like '%' || ? || '%' or plot like '%' || ? || '%' or channel like '%' || ? || '%' ) order by starttime desc";
        // The same search value fills all four placeholders, because each ? is a separate
        // parameter and must be bound on its own.
        final int _argCount = 4;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // A null search is bound as NULL in every slot; only the first slot affects the result,
        // because the is null test then matches every row.
        if (search == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, search);
        }
        _argIndex = 2;
        if (search == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, search);
        }
        _argIndex = 3;
        if (search == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, search);
        }
        _argIndex = 4;
        if (search == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, search);
        }
        db.assertNotSuspendingTransaction();
        // The cursor is read directly, without copying it into memory first and without a
        // cancellation signal.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            // Column positions are looked up by name once per query, because select * does not fix
            // the column order; a missing column throws here, before any row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
            final int _cursorIndexOfDirectory = CursorUtil.getColumnIndexOrThrow(_cursor, "directory");
            final int _cursorIndexOfEndtime = CursorUtil.getColumnIndexOrThrow(_cursor, "endtime");
            final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
            final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
            final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
            final int _cursorIndexOfLifetime = CursorUtil.getColumnIndexOrThrow(_cursor, "lifetime");
            final int _cursorIndexOfPlaycount = CursorUtil.getColumnIndexOrThrow(_cursor, "playcount");
            final int _cursorIndexOfPlot = CursorUtil.getColumnIndexOrThrow(_cursor, "plot");
            final int _cursorIndexOfPlotoutline = CursorUtil.getColumnIndexOrThrow(_cursor, "plotoutline");
            final int _cursorIndexOfRecordingId = CursorUtil.getColumnIndexOrThrow(_cursor, "recordingid");
            final int _cursorIndexOfResumePos = CursorUtil.getColumnIndexOrThrow(_cursor, "resumePos");
            final int _cursorIndexOfResumeTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "resumeTotal");
            final int _cursorIndexOfRuntime = CursorUtil.getColumnIndexOrThrow(_cursor, "runtime");
            final int _cursorIndexOfStarttime = CursorUtil.getColumnIndexOrThrow(_cursor, "starttime");
            final int _cursorIndexOfStreamurl = CursorUtil.getColumnIndexOrThrow(_cursor, "streamurl");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            // getCount sizes the list to the number of rows up front; an empty result gives an
            // empty list, not null.
            final List<Song> _result = new ArrayList<Song>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Song song;
                song = new Song();
                // The id is read without a null check, so a NULL id would come back as 0.
                song.setId(_cursor.getLong(_cursorIndexOfId));
                // isNull is checked first because getInt and getDouble would turn NULL into 0, and
                // the boxed Song fields have to keep null apart from zero.
                if (_cursor.isNull(_cursorIndexOfChannel)) {
                    song.setTitle(null);
                } else {
                    // The channel column fills the title, which reverses the pairing used in bind.
                    song.setTitle(_cursor.getString(_cursorIndexOfChannel));
                }
                if (_cursor.isNull(_cursorIndexOfDirectory)) {
                    song.setArtist(null);
                } else {
                    song.setArtist(_cursor.getString(_cursorIndexOfDirectory));
                }
                if (_cursor.isNull(_cursorIndexOfEndtime)) {
                    song.setAlbum(null);
                } else {
                    song.setAlbum(_cursor.getString(_cursorIndexOfEndtime));
                }
                if (_cursor.isNull(_cursorIndexOfFile)) {
                    song.setGenre(null);
                } else {
                    song.setGenre(_cursor.getString(_cursorIndexOfFile));
                }
                if (_cursor.isNull(_cursorIndexOfIcon)) {
                    song.setComposer(null);
                } else {
                    song.setComposer(_cursor.getString(_cursorIndexOfIcon));
                }
                if (_cursor.isNull(_cursorIndexOfLabel)) {
                    song.setLyrics(null);
                } else {
                    song.setLyrics(_cursor.getString(_cursorIndexOfLabel));
                }
                if (_cursor.isNull(_cursorIndexOfLifetime)) {
                    song.setComment(null);
                } else {
                    song.setComment(_cursor.getString(_cursorIndexOfLifetime));
                }
                if (_cursor.isNull(_cursorIndexOfPlaycount)) {
                    song.setTrackNumber(null);
                } else {
                    // playcount is read as an int into the boxed track number, so values beyond
                    // the int range do not round-trip.
                    song.setTrackNumber(_cursor.getInt(_cursorIndexOfPlaycount));
                }
                if (_cursor.isNull(_cursorIndexOfPlot)) {
                    song.setCopyright(null);
                } else {
                    song.setCopyright(_cursor.getString(_cursorIndexOfPlot));
                }
                if (_cursor.isNull(_cursorIndexOfPlotoutline)) {
                    song.setLabel(null);
                } else {
                    song.setLabel(_cursor.getString(_cursorIndexOfPlotoutline));
                }
                if (_cursor.isNull(_cursorIndexOfRecordingId)) {
                    song.setBpm(null);
                } else {
                    song.setBpm(_cursor.getInt(_cursorIndexOfRecordingId));
                }
                if (_cursor.isNull(_cursorIndexOfResumePos)) {
                    song.setGain(null);
                } else {
                    song.setGain(_cursor.getDouble(_cursorIndexOfResumePos));
                }
                if (_cursor.isNull(_cursorIndexOfResumeTotal)) {
                    song.setPeak(null);
                } else {
                    song.setPeak(_cursor.getDouble(_cursorIndexOfResumeTotal));
                }
                if (_cursor.isNull(_cursorIndexOfRuntime)) {
                    song.setYear(null);
                } else {
                    song.setYear(_cursor.getInt(_cursorIndexOfRuntime));
                }
                if (_cursor.isNull(_cursorIndexOfStarttime)) {
                    song.setEncoder(null);
                } else {
                    // starttime is read back as a string into the encoder field.
                    song.setEncoder(_cursor.getString(_cursorIndexOfStarttime));
                }
                if (_cursor.isNull(_cursorIndexOfStreamurl)) {
                    song.setFileName(null);
                } else {
                    song.setFileName(_cursor.getString(_cursorIndexOfStreamurl));
                }
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    song.setPath(null);
                } else {
                    song.setPath(_cursor.getString(_cursorIndexOfTitle));
                }
                _result.add(song);
            }
            return _result;
        } finally {
            // The cursor is closed before the query goes back to the pool; the query object must
            // not be used after release.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Song> findChannels(final String folder, final String search,
                                                      final boolean unwatchedOnly) {
        // Three filters are joined with and: a null folder allows every directory and a non-null
        // one requires an exact match; the search works as in getChannelsByType; the final clause
        // keeps only rows whose playcount is 0 when the flag is 1. Rows with a NULL playcount fail
        // that test, because NULL = 0 is not true.
        final String _sql = "select * from PVRRecordings where ( ? is null or directory = ?) and ( ? is null or title like '%' || ? || '%' or plot like '%' || ? || '%' or channel like '%' || ? || '%' ) and (? = 0 or playcount = 0) order by starttime desc";
        final int _argCount = 7;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // The folder fills placeholders 1 and 2, and the search fills placeholders 3 to 6.
        if (folder == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, folder);
        }
        _argIndex = 2;
        if (folder == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, folder);
        }
        _argIndex = 3;
        if (search == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, search);
        }
        _argIndex = 4;
        if (search == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, search);
        }
        _argIndex = 5;
        if (search == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, search);
        }
        _argIndex = 6;
        if (search == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, search);
        }
        _argIndex = 7;
        // The boolean is bound as 1 or 0. With false, ? = 0 holds and every row passes; with true,
        // only rows with playcount 0 remain.
        _statement.bindLong(_argIndex, unwatchedOnly ? 1 : 0);
        db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
            final int _cursorIndexOfDirectory = CursorUtil.getColumnIndexOrThrow(_cursor, "directory");
            final int _cursorIndexOfEndtime = CursorUtil.getColumnIndexOrThrow(_cursor, "endtime");
            final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
            final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
            final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
            final int _cursorIndexOfLifetime = CursorUtil.getColumnIndexOrThrow(_cursor, "lifetime");
            final int _cursorIndexOfPlaycount = CursorUtil.getColumnIndexOrThrow(_cursor, "playcount");
            final int _cursorIndexOfPlot = CursorUtil.getColumnIndexOrThrow(_cursor, "plot");
            final int _cursorIndexOfPlotoutline = CursorUtil.getColumnIndexOrThrow(_cursor, "plotoutline");
            final int _cursorIndexOfRecordingId = CursorUtil.getColumnIndexOrThrow(_cursor, "recordingid");
            final int _cursorIndexOfResumePos = CursorUtil.getColumnIndexOrThrow(_cursor, "resumePos");
            final int _cursorIndexOfResumeTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "resumeTotal");
            final int _cursorIndexOfRuntime = CursorUtil.getColumnIndexOrThrow(_cursor, "runtime");
            final int _cursorIndexOfStarttime = CursorUtil.getColumnIndexOrThrow(_cursor, "starttime");
            final int _cursorIndexOfStreamurl = CursorUtil.getColumnIndexOrThrow(_cursor, "streamurl");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final List<Song> _result = new ArrayList<Song>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Song song;
                song = new Song();
                // This read loop matches the one in getChannelsByType; a column change must be
                // made in all three loops and in bind.
                song.setId(_cursor.getLong(_cursorIndexOfId));
                if (_cursor.isNull(_cursorIndexOfChannel)) {
                    song.setTitle(null);
                } else {
                    song.setTitle(_cursor.getString(_cursorIndexOfChannel));
                }
                if (_cursor.isNull(_cursorIndexOfDirectory)) {
                    song.setArtist(null);
                } else {
                    song.setArtist(_cursor.getString(_cursorIndexOfDirectory));
                }
                if (_cursor.isNull(_cursorIndexOfEndtime)) {
                    song.setAlbum(null);
                } else {
                    song.setAlbum(_cursor.getString(_cursorIndexOfEndtime));
                }
                if (_cursor.isNull(_cursorIndexOfFile)) {
                    song.setGenre(null);
                } else {
                    song.setGenre(_cursor.getString(_cursorIndexOfFile));
                }
                if (_cursor.isNull(_cursorIndexOfIcon)) {
                    song.setComposer(null);
                } else {
                    song.setComposer(_cursor.getString(_cursorIndexOfIcon));
                }
                if (_cursor.isNull(_cursorIndexOfLabel)) {
                    song.setLyrics(null);
                } else {
                    song.setLyrics(_cursor.getString(_cursorIndexOfLabel));
                }
                if (_cursor.isNull(_cursorIndexOfLifetime)) {
                    song.setComment(null);
                } else {
                    song.setComment(_cursor.getString(_cursorIndexOfLifetime));
                }
                if (_cursor.isNull(_cursorIndexOfPlaycount)) {
                    song.setTrackNumber(null);
                } else {
                    song.setTrackNumber(_cursor.getInt(_cursorIndexOfPlaycount));
                }
                if (_cursor.isNull(_cursorIndexOfPlot)) {
                    song.setCopyright(null);
                } else {
                    song.setCopyright(_cursor.getString(_cursorIndexOfPlot));
                }
                if (_cursor.isNull(_cursorIndexOfPlotoutline)) {
                    song.setLabel(null);
                } else {
                    song.setLabel(_cursor.getString(_cursorIndexOfPlotoutline));
                }
                if (_cursor.isNull(_cursorIndexOfRecordingId)) {
                    song.setBpm(null);
                } else {
                    song.setBpm(_cursor.getInt(_cursorIndexOfRecordingId));
                }
                if (_cursor.isNull(_cursorIndexOfResumePos)) {
                    song.setGain(null);
                } else {
                    song.setGain(_cursor.getDouble(_cursorIndexOfResumePos));
                }
                if (_cursor.isNull(_cursorIndexOfResumeTotal)) {
                    song.setPeak(null);
                } else {
                    song.setPeak(_cursor.getDouble(_cursorIndexOfResumeTotal));
                }
                if (_cursor.isNull(_cursorIndexOfRuntime)) {
                    song.setYear(null);
                } else {
                    song.setYear(_cursor.getInt(_cursorIndexOfRuntime));
                }
                if (_cursor.isNull(_cursorIndexOfStarttime)) {
                    song.setEncoder(null);
                } else {
                    song.setEncoder(_cursor.getString(_cursorIndexOfStarttime));
                }
                if (_cursor.isNull(_cursorIndexOfStreamurl)) {
                    song.setFileName(null);
                } else {
                    song.setFileName(_cursor.getString(_cursorIndexOfStreamurl));
                }
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    song.setPath(null);
                } else {
                    song.setPath(_cursor.getString(_cursorIndexOfTitle));
                }
                _result.add(song);
            }
            // Rows come out newest starttime first, like the other Song queries.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Song> getAllChannels() {
        // Takes no filter and returns at most three rows, the ones with the largest starttime
        // values.
        final String _sql = "select * from PVRRecordings order by starttime desc limit 3";
        // No placeholders, so the query is acquired with an argument count of 0 and nothing is
        // bound.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
            final int _cursorIndexOfDirectory = CursorUtil.getColumnIndexOrThrow(_cursor, "directory");
            final int _cursorIndexOfEndtime = CursorUtil.getColumnIndexOrThrow(_cursor, "endtime");
            final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
            final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
            final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
            final int _cursorIndexOfLifetime = CursorUtil.getColumnIndexOrThrow(_cursor, "lifetime");
            final int _cursorIndexOfPlaycount = CursorUtil.getColumnIndexOrThrow(_cursor, "playcount");
            final int _cursorIndexOfPlot = CursorUtil.getColumnIndexOrThrow(_cursor, "plot");
            final int _cursorIndexOfPlotoutline = CursorUtil.getColumnIndexOrThrow(_cursor, "plotoutline");
            final int _cursorIndexOfRecordingId = CursorUtil.getColumnIndexOrThrow(_cursor, "recordingid");
            final int _cursorIndexOfResumePos = CursorUtil.getColumnIndexOrThrow(_cursor, "resumePos");
            final int _cursorIndexOfResumeTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "resumeTotal");
            final int _cursorIndexOfRuntime = CursorUtil.getColumnIndexOrThrow(_cursor, "runtime");
            final int _cursorIndexOfStarttime = CursorUtil.getColumnIndexOrThrow(_cursor, "starttime");
            final int _cursorIndexOfStreamurl = CursorUtil.getColumnIndexOrThrow(_cursor, "streamurl");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final List<Song> _result = new ArrayList<Song>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Song song;
                song = new Song();
                song.setId(_cursor.getLong(_cursorIndexOfId));
                if (_cursor.isNull(_cursorIndexOfChannel)) {
                    song.setTitle(null);
                } else {
                    song.setTitle(_cursor.getString(_cursorIndexOfChannel));
                }
                if (_cursor.isNull(_cursorIndexOfDirectory)) {
                    song.setArtist(null);
                } else {
                    song.setArtist(_cursor.getString(_cursorIndexOfDirectory));
                }
                if (_cursor.isNull(_cursorIndexOfEndtime)) {
                    song.setAlbum(null);
                } else {
                    song.setAlbum(_cursor.getString(_cursorIndexOfEndtime));
                }
                if (_cursor.isNull(_cursorIndexOfFile)) {
                    song.setGenre(null);
                } else {
                    song.setGenre(_cursor.getString(_cursorIndexOfFile));
                }
                if (_cursor.isNull(_cursorIndexOfIcon)) {
                    song.setComposer(null);
                } else {
                    song.setComposer(_cursor.getString(_cursorIndexOfIcon));
                }
                if (_cursor.isNull(_cursorIndexOfLabel)) {
                    song.setLyrics(null);
                } else {
                    song.setLyrics(_cursor.getString(_cursorIndexOfLabel));
                }
                if (_cursor.isNull(_cursorIndexOfLifetime)) {
                    song.setComment(null);
                } else {
                    song.setComment(_cursor.getString(_cursorIndexOfLifetime));
                }
                if (_cursor.isNull(_cursorIndexOfPlaycount)) {
                    song.setTrackNumber(null);
                } else {
                    song.setTrackNumber(_cursor.getInt(_cursorIndexOfPlaycount));
                }
                if (_cursor.isNull(_cursorIndexOfPlot)) {
                    song.setCopyright(null);
                } else {
                    song.setCopyright(_cursor.getString(_cursorIndexOfPlot));
                }
                if (_cursor.isNull(_cursorIndexOfPlotoutline)) {
                    song.setLabel(null);
                } else {
                    song.setLabel(_cursor.getString(_cursorIndexOfPlotoutline));
                }
                if (_cursor.isNull(_cursorIndexOfRecordingId)) {
                    song.setBpm(null);
                } else {
                    song.setBpm(_cursor.getInt(_cursorIndexOfRecordingId));
                }
                if (_cursor.isNull(_cursorIndexOfResumePos)) {
                    song.setGain(null);
                } else {
                    song.setGain(_cursor.getDouble(_cursorIndexOfResumePos));
                }
                if (_cursor.isNull(_cursorIndexOfResumeTotal)) {
                    song.setPeak(null);
                } else {
                    song.setPeak(_cursor.getDouble(_cursorIndexOfResumeTotal));
                }
                if (_cursor.isNull(_cursorIndexOfRuntime)) {
                    song.setYear(null);
                } else {
                    song.setYear(_cursor.getInt(_cursorIndexOfRuntime));
                }
                if (_cursor.isNull(_cursorIndexOfStarttime)) {
                    song.setEncoder(null);
                } else {
                    song.setEncoder(_cursor.getString(_cursorIndexOfStarttime));
                }
                if (_cursor.isNull(_cursorIndexOfStreamurl)) {
                    song.setFileName(null);
                } else {
                    song.setFileName(_cursor.getString(_cursorIndexOfStreamurl));
                }
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    song.setPath(null);
                } else {
                    song.setPath(_cursor.getString(_cursorIndexOfTitle));
                }
                _result.add(song);
            }
            // Holds between zero and three Songs.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<FolderItem> searchChannels(final String folder,
                                                              final String search, final boolean unwatchedOnly) {
        // Groups the filtered rows by directory. watched counts the rows whose playcount is above
        // 0, and total counts every row in the group. For example, playcounts 0, 2 and NULL in one
        // directory give watched 1 and total 3, because NULL > 0 falls to the else branch. With
        // unwatchedOnly set, watched is 0 in every group. Groups are sorted by directory, and the
        // NULL-directory group sorts first.
        final String _sql = "select directory as name, sum(case when playcount > 0 Then 1 else 0 end) as watched, count(*) as total from PVRRecordings where ( ? is null or directory = ?) and ( ? is null or title like '%' || ? || '%' or plot like '%' || ? || '%' or channel like '%' || ? || '%' ) and (? = 0 or playcount = 0) group by directory order by directory";
        final int _argCount = 7;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        // The bindings match findChannels exactly, so both calls select the same rows for the same
        // arguments.
        int _argIndex = 1;
        if (folder == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, folder);
        }
        _argIndex = 2;
        if (folder == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, folder);
        }
        _argIndex = 3;
        if (search == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, search);
        }
        _argIndex = 4;
        if (search == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, search);
        }
        _argIndex = 5;
        if (search == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, search);
        }
        _argIndex = 6;
        if (search == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, search);
        }
        _argIndex = 7;
        _statement.bindLong(_argIndex, unwatchedOnly ? 1 : 0);
        db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            // Despite the name, this is the row count, which is the number of directory groups,
            // and it is used only to size the list.
            final int _result = _cursor.getCount();
            final List<FolderItem> folderItemList = new ArrayList<FolderItem>(_result);
            while (_cursor.moveToNext()) {
                final FolderItem _item;
                final String _tmpName;
                // Columns are read by position 0, 1 and 2, following the select order name,
                // watched, total; the name is null for the group of rows with no directory.
                if (_cursor.isNull(0)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(0);
                }
                final int _tmpPlayed;
                // Read without a null check; the sum over a non-empty group is never NULL here,
                // because the case always yields 0 or 1.
                _tmpPlayed = _cursor.getInt(1);
                final int _tmpTotal;
                _tmpTotal = _cursor.getInt(2);
                // The arguments go in the order name, watched count, total count.
                _item = new FolderItem(_tmpName, _tmpPlayed, _tmpTotal);
                folderItemList.add(_item);
            }
            return folderItemList;
        } finally {
            // Closing the cursor and releasing the pooled query happen even if a read throws.
            _cursor.close();
            _statement.release();
        }
    }
}
