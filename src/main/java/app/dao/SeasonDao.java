/*
 * Stores Range objects as Seasons rows and reads them back singly, as a LiveData, or as a per-show
 * list whose episode and playcount are counted from the Episodes table. Inserts go through an
 * INSERT OR REPLACE adapter, and deletes go through one shared statement keyed by tvshowid. Each
 * read acquires a pooled RoomSQLiteQuery, binds it and maps the cursor by column name or position.
 * getEntries and getEntry release their query when done, while the LiveData keeps its query for
 * every run.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import app.model.Range;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

/**
 * Data access for the Seasons table, mapping each row to a Range. Every write runs between
 * database.beginTransaction() and database.endTransaction(), with endTransaction() in a finally block, so it runs even when the statement
 * or setTransactionSuccessful() throws.
 */
public final class SeasonDao implements PlaylistEntryDao {
    private final RoomDatabase database;
    /**
     * Writes Range objects and is shared by every insertEntries call.
     */
    private final EntityInsertionAdapter insertionAdapter;
    /**
     * Reused delete statement whose one parameter is a tvshowid, so a single call removes every
     * season of that show.
     */
    private final SharedSQLiteStatement deleteStatement;

    public SeasonDao(RoomDatabase database) {
        this.database = database;
        insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            protected String createQuery() {
                // nullif(?, 0) sends an id of 0 as NULL, so a Range with no id yet is inserted
                // without an explicit id; OR REPLACE lets a row that clashes on a unique key
                // replace the old one.
                return "INSERT OR REPLACE INTO `Seasons` (`id`,`tvshowid`,`episode`,`fanart`,`playcount`,`season`,`showtitle`,`thumbnail`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, Object value) {
                // The untyped overload Room calls for each element; the cast routes it to the
                // typed bind and throws ClassCastException for a value that is not a Range.
                bind(stmt, (Range) value);
            }

            protected void bind(SupportSQLiteStatement stmt, Range season) {
                // Parameters 1 to 8 follow the column list in createQuery. tvshowid, episode,
                // playcount and season are bound as longs, and each getter that returns null
                // becomes SQL NULL.
                stmt.bindLong(1, season.getId());
                if (season.getTvShowId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, season.getTvShowId());
                }
                if (season.getEpisode() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, season.getEpisode());
                }
                if (season.getFanart() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, season.getFanart());
                }
                if (season.getPlayCount() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, season.getPlayCount());
                }
                if (season.getSeason() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, season.getSeason());
                }
                if (season.getShowTitle() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, season.getShowTitle());
                }
                if (season.getThumbnail() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, season.getThumbnail());
                }
            }
        };
        deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "delete from Seasons where tvshowid = ?";
            }
        };
    }

    /**
     * This DAO needs no type converters, so the list is empty.
     */
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void deleteEntry(long id) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = deleteStatement.acquire();
        // The id is bound before the transaction begins and is matched against tvshowid, so a show
        // id is expected here, not a season row id.
        stmt.bindLong(1, id);
        try {
            database.beginTransaction();
            try {
                // Rolled back at endTransaction() unless setTransactionSuccessful() is reached.
                stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            // The statement is handed to release() in the outer finally, so this happens even when
            // execution or the transaction steps throw.
            deleteStatement.release(stmt);
        }
    }

    @Override
    public LiveData<Range> observeEntries() {
        // Acquired with zero bind arguments and never rebound, so every run of call() executes the
        // same SQL.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from Seasons where 1 = 0", 0);
        // The invalidation tracker runs call() again after writes that touch the Seasons table and
        // posts the result to the LiveData; false means each run is not wrapped in a transaction.
        return database.getInvalidationTracker().createLiveData(new String[]{"Seasons"}, false, new Callable<Range>() {
            @Override
            public Range call() {
                Range season = null;
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    // Indices are looked up by name because select * fixes no column order in this
                    // code; a missing column throws.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int tvShowIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tvshowid");
                    int episodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episode");
                    int fanartIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fanart");
                    int playCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "playcount");
                    int seasonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "season");
                    int showTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "showtitle");
                    int thumbnailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "thumbnail");
                    // Only the first row is mapped; an empty cursor leaves season null, and the
                    // LiveData then holds null.
                    if (cursor.moveToFirst()) {
                        season = new Range();
                        season.setId(cursor.getLong(idIndex));
                        season.setTvShowId(cursor.isNull(tvShowIdIndex) ? null : cursor.getInt(tvShowIdIndex));
                        season.setEpisode(cursor.isNull(episodeIndex) ? null : cursor.getInt(episodeIndex));
                        season.setFanart(cursor.isNull(fanartIndex) ? null : cursor.getString(fanartIndex));
                        season.setPlayCount(cursor.isNull(playCountIndex) ? null : cursor.getInt(playCountIndex));
                        season.setSeason(cursor.isNull(seasonIndex) ? null : cursor.getInt(seasonIndex));
                        season.setShowTitle(cursor.isNull(showTitleIndex) ? null : cursor.getString(showTitleIndex));
                        season.setThumbnail(cursor.isNull(thumbnailIndex) ? null : cursor.getString(thumbnailIndex));
                    }
                } finally {
                    // Only the cursor is closed here, and the query stays acquired for the next
                    // run.
                    cursor.close();
                }
                return season;
            }

            // The query is shared by every run, so it is only released with the callable.
            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    @Override
    public List<Range> getEntries(int showId) {
        // Left-joins each season to its episodes and folds the rows per season. count(e.season)
        // counts matched episode rows. A season with three episodes, two of them with playcount
        // above 0, gives episode 3 and playcount 2. A season with no episodes gives episode 0 and
        // playcount 0, from its null-padded row.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select s.id, s.tvshowid, count(e.season) as episode, s.fanart, sum(case when e.playcount > 0 Then 1 else 0 end) as playcount, s.season, s.showtitle, s.thumbnail from Seasons s left join Episodes e on s.tvshowid = e.tvshowid and s.season = e.season where s.tvshowid = ? group by s.season order by s.season ASC",
                1);
        // The show id is the only parameter.
        query.bindLong(1, showId);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        List<Range> list;
        try {
            // Columns are read by position 0 to 7 in select order; positions 2 and 4 hold the
            // computed episode and playcount, not the stored columns.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Range season = new Range();
                season.setId(cursor.getLong(0));
                season.setTvShowId(cursor.isNull(1) ? null : cursor.getInt(1));
                season.setEpisode(cursor.isNull(2) ? null : cursor.getInt(2));
                season.setFanart(cursor.isNull(3) ? null : cursor.getString(3));
                season.setPlayCount(cursor.isNull(4) ? null : cursor.getInt(4));
                season.setSeason(cursor.isNull(5) ? null : cursor.getInt(5));
                season.setShowTitle(cursor.isNull(6) ? null : cursor.getString(6));
                season.setThumbnail(cursor.isNull(7) ? null : cursor.getString(7));
                list.add(season);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }

    @Override
    public Range getEntry(long showId, long seasonNumber) {
        // Unlike getEntries, this reads the stored episode and playcount columns rather than
        // counts from Episodes.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from Seasons where tvshowid = ? and season = ?", 2);
        query.bindLong(1, showId);
        query.bindLong(2, seasonNumber);
        database.assertNotSuspendingTransaction();
        Range season = null;
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int tvShowIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tvshowid");
            int episodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episode");
            int fanartIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fanart");
            int playCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "playcount");
            int seasonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "season");
            int showTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "showtitle");
            int thumbnailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "thumbnail");
            // Only the first matching row is mapped; with no match the method returns null.
            if (cursor.moveToFirst()) {
                season = new Range();
                season.setId(cursor.getLong(idIndex));
                season.setTvShowId(cursor.isNull(tvShowIdIndex) ? null : cursor.getInt(tvShowIdIndex));
                season.setEpisode(cursor.isNull(episodeIndex) ? null : cursor.getInt(episodeIndex));
                season.setFanart(cursor.isNull(fanartIndex) ? null : cursor.getString(fanartIndex));
                season.setPlayCount(cursor.isNull(playCountIndex) ? null : cursor.getInt(playCountIndex));
                season.setSeason(cursor.isNull(seasonIndex) ? null : cursor.getInt(seasonIndex));
                season.setShowTitle(cursor.isNull(showTitleIndex) ? null : cursor.getString(showTitleIndex));
                season.setThumbnail(cursor.isNull(thumbnailIndex) ? null : cursor.getString(thumbnailIndex));
            }
        } finally {
            cursor.close();
            query.release();
        }
        return season;
    }

    @Override
    public void insertEntries(List<Range> ranges) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // All ranges are inserted in one transaction, so a failure on any element leaves none
            // of them stored.
            insertionAdapter.insert(ranges);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
