/*
 * Stores Product objects as rows of the Episodes table through Room and looks them up by show,
 * season, episode number and episodeid. Writes use helpers that the constructor builds once: an
 * INSERT OR REPLACE adapter, an UPDATE adapter keyed on id, and four cached DELETE statements.
 * Each write method wraps its statement in a database transaction, so a failure leaves no partial
 * change. Reads bind their arguments into a pooled RoomSQLiteQuery, walk the cursor, copy the
 * twenty columns into Product setters in one fixed pairing, and then close the cursor and release
 * the query. observeAll instead hands its query to Room's invalidation tracker, which runs it
 * again whenever the episodes table changes while the LiveData is observed.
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

import app.model.Product;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Holds one RoomDatabase and the adapters compiled against it. The column-to-getter pairing in the
 * two bind methods and the column-to-setter pairing in the five full-row readers must stay
 * identical, or values land in the wrong column.
 */
public final class EpisodeDaoImpl implements PlaylistSongDao {
    /**
     * The database that every adapter and query was built on; each write method begins and ends
     * its own transaction on it.
     */
    private final RoomDatabase database;
    /**
     * Cached statement with no parameters; each use must acquire it and then release it so that
     * later calls can reuse it.
     */
    private final SharedSQLiteStatement deleteAllAdapter;
    /**
     * Takes two parameters, show id first and season second, in the order of the two ? marks in
     * its SQL.
     */
    private final SharedSQLiteStatement deleteBySeasonAdapter;
    /**
     * Takes one parameter, the show id.
     */
    private final SharedSQLiteStatement deleteByShowAdapter;
    /**
     * Removes rows whose rowid is below the highest rowid for their episodeid; the rule is worked
     * through at its query in the constructor.
     */
    private final SharedSQLiteStatement deleteOrphansAdapter;
    /**
     * Raw-typed, but it is built for Product and binds 20 parameters per row.
     */
    private final EntityInsertionAdapter insertionAdapter;
    /**
     * Raw-typed, but it is built for Product and binds 21 parameters: the 20 column values plus
     * the id again for the WHERE clause.
     */
    private final EntityDeletionOrUpdateAdapter updateAdapter;

    /**
     * Only creates the adapter objects. Their SQL is compiled later, when each one is first
     * acquired or used, so building the DAO does no database work.
     */
    public EpisodeDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapter = new EntityInsertionAdapter<Product>(__db) {
            @Override
            protected String createQuery() {
                // nullif(?, 0) sends an id of 0 as NULL instead of 0. Under OR REPLACE, a new row
                // that clashes with an existing one on a unique or primary key deletes the old row
                // and takes its place instead of failing.
                return "INSERT OR REPLACE INTO `Episodes` (`id`,`episodeid`,`tvshowid`,`episode`,`fanart`,`file`,`lastplayed`,`playcount`,`rating`,`runtime`,`season`,`showtitle`,`thumbnail`,`title`,`dateadded`,`resumePos`,`resumeTotal`,`episodecast`,`firstaired`,`plot`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Product entity) {
                // Parameter 1 feeds the nullif. The other 19 follow the column list in order, so a
                // change to the SQL column order must be mirrored here.
                statement.bindLong(1, entity.getId());
                // Each nullable getter is checked first so that a missing value is bound as SQL
                // NULL; unboxing a null Integer or Double would throw instead.
                if (entity.getWidth() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, entity.getWidth().intValue());
                }
                if (entity.getHeight() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, entity.getHeight().intValue());
                }
                if (entity.getDepth() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, entity.getDepth().intValue());
                }
                if (entity.getShape() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getShape());
                }
                if (entity.getColor() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getColor());
                }
                if (entity.getLabel() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getLabel());
                }
                if (entity.getCount() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, entity.getCount().intValue());
                }
                if (entity.getWeight() == null) {
                    statement.bindNull(9);
                } else {
                    // rating is bound as a double through the unboxed Double from getWeight.
                    statement.bindDouble(9, entity.getWeight());
                }
                if (entity.getNote() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getNote());
                }
                if (entity.getTotal() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, entity.getTotal().intValue());
                }
                if (entity.getSku() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getSku());
                }
                if (entity.getBrand() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getBrand());
                }
                if (entity.getModel() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.getModel());
                }
                if (entity.getMaterial() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.getMaterial());
                }
                if (entity.getPrice() == null) {
                    statement.bindNull(16);
                } else {
                    // resumePos and resumeTotal are the other two double columns, fed from
                    // getPrice and getCost.
                    statement.bindDouble(16, entity.getPrice());
                }
                if (entity.getCost() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindDouble(17, entity.getCost());
                }
                if (entity.getBarcode() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.getBarcode());
                }
                if (entity.getCode() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, entity.getCode());
                }
                if (entity.getUnit() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, entity.getUnit());
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Product>(__db) {
            @Override
            protected String createQuery() {
                // OR ABORT undoes only this statement on a constraint clash and throws. The caller
                // then skips setTransactionSuccessful, so the surrounding transaction rolls back
                // as well.
                return "UPDATE OR ABORT `Episodes` SET `id` = ?,`episodeid` = ?,`tvshowid` = ?,`episode` = ?,`fanart` = ?,`file` = ?,`lastplayed` = ?,`playcount` = ?,`rating` = ?,`runtime` = ?,`season` = ?,`showtitle` = ?,`thumbnail` = ?,`title` = ?,`dateadded` = ?,`resumePos` = ?,`resumeTotal` = ?,`episodecast` = ?,`firstaired` = ?,`plot` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Product entity) {
                // The same id goes into the SET slot and into the WHERE slot, so the key itself
                // never changes. A Product whose id has no row updates nothing.
                statement.bindLong(1, entity.getId());
                if (entity.getWidth() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, entity.getWidth().intValue());
                }
                if (entity.getHeight() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, entity.getHeight().intValue());
                }
                if (entity.getDepth() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, entity.getDepth().intValue());
                }
                if (entity.getShape() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getShape());
                }
                if (entity.getColor() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getColor());
                }
                if (entity.getLabel() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getLabel());
                }
                if (entity.getCount() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, entity.getCount().intValue());
                }
                if (entity.getWeight() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindDouble(9, entity.getWeight());
                }
                if (entity.getNote() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getNote());
                }
                if (entity.getTotal() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, entity.getTotal().intValue());
                }
                if (entity.getSku() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getSku());
                }
                if (entity.getBrand() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getBrand());
                }
                if (entity.getModel() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.getModel());
                }
                if (entity.getMaterial() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.getMaterial());
                }
                if (entity.getPrice() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindDouble(16, entity.getPrice());
                }
                if (entity.getCost() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindDouble(17, entity.getCost());
                }
                if (entity.getBarcode() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.getBarcode());
                }
                if (entity.getCode() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, entity.getCode());
                }
                if (entity.getUnit() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, entity.getUnit());
                }
                // Parameter 21 is the WHERE id. SQLite treats an unbound slot as NULL, and id =
                // NULL matches no row.
                statement.bindLong(21, entity.getId());
            }
        };
        this.deleteAllAdapter = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // No WHERE clause, so every row goes regardless of show or season.
                return "delete from Episodes";
            }
        };
        this.deleteByShowAdapter = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "delete from Episodes where tvshowid = ?";
            }
        };
        this.deleteBySeasonAdapter = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Both conditions must hold, so only the one season of the one show is deleted.
                return "delete from Episodes where tvshowid = ? and season = ?";
            }
        };
        this.deleteOrphansAdapter = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // For each row, the correlated subquery finds the highest rowid among rows with
                // the same episodeid, and the row is deleted when its own rowid is lower. Example:
                // rowids 3, 7 and 9 all with episodeid 42 give a max of 9, so 3 and 7 are removed
                // and 9 stays. A row with a NULL episodeid matches nothing in the subquery, max
                // returns NULL, and rowid < NULL is not true, so such rows are never removed.
                return "delete from Episodes where rowid < (select max(rowid) from Episodes e where episodes.episodeid = e.episodeid)";
            }
        };
    }

    /**
     * Returns the shared immutable empty list from Collections; adding to it throws
     * UnsupportedOperationException. It does not touch the database.
     */
    public static List emptyEpisodes() {
        return Collections.emptyList();
    }

    @Override
    public List getPlaylistSongs(long showId, long season) {
        // Returns the rows of one season of one show, sorted by episode number; rows with equal
        // episode values come back in whatever order SQLite picks. The 2 is the number of ? slots
        // and sizes the pooled query's argument array.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from episodes where tvshowid = ? and season = ? order by episode", 2);
        _statement.bindLong(1, showId);
        _statement.bindLong(2, season);
        // Fails fast if called inside a Room suspending transaction, where this blocking query
        // must not run.
        this.database.assertNotSuspendingTransaction();
        // false skips copying the cursor into memory, and null passes no cancellation signal.
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Column positions are resolved by name once, before the loop. A missing column throws
            // IllegalArgumentException instead of reading the wrong slot.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeid");
            int _cursorIndexOfTvShowId = CursorUtil.getColumnIndexOrThrow(_cursor, "tvshowid");
            int _cursorIndexOfEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "episode");
            int _cursorIndexOfFanart = CursorUtil.getColumnIndexOrThrow(_cursor, "fanart");
            int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
            int _cursorIndexOfLastPlayed = CursorUtil.getColumnIndexOrThrow(_cursor, "lastplayed");
            int _cursorIndexOfPlayCount = CursorUtil.getColumnIndexOrThrow(_cursor, "playcount");
            int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
            int _cursorIndexOfRuntime = CursorUtil.getColumnIndexOrThrow(_cursor, "runtime");
            int _cursorIndexOfSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "season");
            int _cursorIndexOfShowTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "showtitle");
            int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "dateadded");
            int _cursorIndexOfResumePos = CursorUtil.getColumnIndexOrThrow(_cursor, "resumePos");
            int _cursorIndexOfResumeTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "resumeTotal");
            int _cursorIndexOfEpisodeCast = CursorUtil.getColumnIndexOrThrow(_cursor, "episodecast");
            int _cursorIndexOfFirstAired = CursorUtil.getColumnIndexOrThrow(_cursor, "firstaired");
            int _cursorIndexOfPlot = CursorUtil.getColumnIndexOrThrow(_cursor, "plot");
            // The list is presized to the row count. The cursor starts before the first row, so
            // moveToNext visits every row, and no match gives an empty list, never null.
            ArrayList arrayList = new ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                Product item = new Product();
                // id is read as a primitive long. Every other column is checked with isNull first,
                // so SQL NULL becomes a Java null instead of 0 or 0.0.
                item.setId(_cursor.getLong(_cursorIndexOfId));
                // episodeid goes to setWidth, tvshowid to setHeight and episode to setDepth,
                // matching the getters the bind methods read for the same columns.
                item.setWidth(_cursor.isNull(_cursorIndexOfEpisodeId) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfEpisodeId)));
                item.setHeight(_cursor.isNull(_cursorIndexOfTvShowId) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfTvShowId)));
                item.setDepth(_cursor.isNull(_cursorIndexOfEpisode) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfEpisode)));
                item.setShape(_cursor.isNull(_cursorIndexOfFanart) ? null : _cursor.getString(_cursorIndexOfFanart));
                item.setColor(_cursor.isNull(_cursorIndexOfFile) ? null : _cursor.getString(_cursorIndexOfFile));
                item.setLabel(_cursor.isNull(_cursorIndexOfLastPlayed) ? null : _cursor.getString(_cursorIndexOfLastPlayed));
                item.setCount(_cursor.isNull(_cursorIndexOfPlayCount) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfPlayCount)));
                // rating is read as a Double through setWeight; the number columns before it are
                // read as Integer.
                item.setWeight(_cursor.isNull(_cursorIndexOfRating) ? null : Double.valueOf(_cursor.getDouble(_cursorIndexOfRating)));
                item.setNote(_cursor.isNull(_cursorIndexOfRuntime) ? null : _cursor.getString(_cursorIndexOfRuntime));
                // season is read into setTotal; findPlaylistSong and findPlaylistSongByIndex
                // filter on this column.
                item.setTotal(_cursor.isNull(_cursorIndexOfSeason) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfSeason)));
                item.setSku(_cursor.isNull(_cursorIndexOfShowTitle) ? null : _cursor.getString(_cursorIndexOfShowTitle));
                item.setBrand(_cursor.isNull(_cursorIndexOfThumbnail) ? null : _cursor.getString(_cursorIndexOfThumbnail));
                item.setModel(_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle));
                item.setMaterial(_cursor.isNull(_cursorIndexOfDateAdded) ? null : _cursor.getString(_cursorIndexOfDateAdded));
                // resumePos and resumeTotal come back as Double through setPrice and setCost,
                // mirroring bindDouble in the adapters.
                item.setPrice(_cursor.isNull(_cursorIndexOfResumePos) ? null : Double.valueOf(_cursor.getDouble(_cursorIndexOfResumePos)));
                item.setCost(_cursor.isNull(_cursorIndexOfResumeTotal) ? null : Double.valueOf(_cursor.getDouble(_cursorIndexOfResumeTotal)));
                item.setBarcode(_cursor.isNull(_cursorIndexOfEpisodeCast) ? null : _cursor.getString(_cursorIndexOfEpisodeCast));
                item.setCode(_cursor.isNull(_cursorIndexOfFirstAired) ? null : _cursor.getString(_cursorIndexOfFirstAired));
                item.setUnit(_cursor.isNull(_cursorIndexOfPlot) ? null : _cursor.getString(_cursorIndexOfPlot));
                arrayList.add(item);
            }
            return arrayList;
        } finally {
            // Runs after a normal return and after any exception. The cursor is closed first, then
            // the query goes back to Room's pool and must not be touched again.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public LiveData observeAll() {
        // Acquired once per LiveData rather than once per run, because the same query object
        // serves every recomputation. For that reason it is released in finalize instead of a
        // finally block.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from episodes where 1 = 0", 0);
        // Room runs the Callable again whenever the episodes table is invalidated while the
        // LiveData has an active observer. false means each run is not wrapped in a transaction.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"episodes"}, false, new Callable<List<Product>>() {
            @Override
            public List<Product> call() {
                // Runs on Room's query executor rather than on the caller's thread, each time the
                // tracked table changes.
                Cursor cursor = DBUtil.query(EpisodeDaoImpl.this.database, _statement, false, null);
                try {
                    // Column positions are resolved on every recomputation, since each run gets a
                    // new cursor.
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(cursor, "episodeid");
                    int _cursorIndexOfTvShowId = CursorUtil.getColumnIndexOrThrow(cursor, "tvshowid");
                    int _cursorIndexOfEpisode = CursorUtil.getColumnIndexOrThrow(cursor, "episode");
                    int _cursorIndexOfFanart = CursorUtil.getColumnIndexOrThrow(cursor, "fanart");
                    int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(cursor, "file");
                    int _cursorIndexOfLastPlayed = CursorUtil.getColumnIndexOrThrow(cursor, "lastplayed");
                    int _cursorIndexOfPlayCount = CursorUtil.getColumnIndexOrThrow(cursor, "playcount");
                    int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(cursor, "rating");
                    int _cursorIndexOfRuntime = CursorUtil.getColumnIndexOrThrow(cursor, "runtime");
                    int _cursorIndexOfSeason = CursorUtil.getColumnIndexOrThrow(cursor, "season");
                    int _cursorIndexOfShowTitle = CursorUtil.getColumnIndexOrThrow(cursor, "showtitle");
                    int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(cursor, "thumbnail");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(cursor, "dateadded");
                    int _cursorIndexOfResumePos = CursorUtil.getColumnIndexOrThrow(cursor, "resumePos");
                    int _cursorIndexOfResumeTotal = CursorUtil.getColumnIndexOrThrow(cursor, "resumeTotal");
                    int _cursorIndexOfEpisodeCast = CursorUtil.getColumnIndexOrThrow(cursor, "episodecast");
                    int _cursorIndexOfFirstAired = CursorUtil.getColumnIndexOrThrow(cursor, "firstaired");
                    int _cursorIndexOfPlot = CursorUtil.getColumnIndexOrThrow(cursor, "plot");
                    // Each run builds a new list, so observers receive a new object on every
                    // change instead of a mutated one.
                    ArrayList _result = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        Product item = new Product();
                        item.setId(cursor.getLong(_cursorIndexOfId));
                        item.setWidth(cursor.isNull(_cursorIndexOfEpisodeId) ? null : Integer.valueOf(cursor.getInt(_cursorIndexOfEpisodeId)));
                        item.setHeight(cursor.isNull(_cursorIndexOfTvShowId) ? null : Integer.valueOf(cursor.getInt(_cursorIndexOfTvShowId)));
                        item.setDepth(cursor.isNull(_cursorIndexOfEpisode) ? null : Integer.valueOf(cursor.getInt(_cursorIndexOfEpisode)));
                        item.setShape(cursor.isNull(_cursorIndexOfFanart) ? null : cursor.getString(_cursorIndexOfFanart));
                        item.setColor(cursor.isNull(_cursorIndexOfFile) ? null : cursor.getString(_cursorIndexOfFile));
                        item.setLabel(cursor.isNull(_cursorIndexOfLastPlayed) ? null : cursor.getString(_cursorIndexOfLastPlayed));
                        item.setCount(cursor.isNull(_cursorIndexOfPlayCount) ? null : Integer.valueOf(cursor.getInt(_cursorIndexOfPlayCount)));
                        item.setWeight(cursor.isNull(_cursorIndexOfRating) ? null : Double.valueOf(cursor.getDouble(_cursorIndexOfRating)));
                        item.setNote(cursor.isNull(_cursorIndexOfRuntime) ? null : cursor.getString(_cursorIndexOfRuntime));
                        item.setTotal(cursor.isNull(_cursorIndexOfSeason) ? null : Integer.valueOf(cursor.getInt(_cursorIndexOfSeason)));
                        item.setSku(cursor.isNull(_cursorIndexOfShowTitle) ? null : cursor.getString(_cursorIndexOfShowTitle));
                        item.setBrand(cursor.isNull(_cursorIndexOfThumbnail) ? null : cursor.getString(_cursorIndexOfThumbnail));
                        item.setModel(cursor.isNull(_cursorIndexOfTitle) ? null : cursor.getString(_cursorIndexOfTitle));
                        item.setMaterial(cursor.isNull(_cursorIndexOfDateAdded) ? null : cursor.getString(_cursorIndexOfDateAdded));
                        item.setPrice(cursor.isNull(_cursorIndexOfResumePos) ? null : Double.valueOf(cursor.getDouble(_cursorIndexOfResumePos)));
                        item.setCost(cursor.isNull(_cursorIndexOfResumeTotal) ? null : Double.valueOf(cursor.getDouble(_cursorIndexOfResumeTotal)));
                        item.setBarcode(cursor.isNull(_cursorIndexOfEpisodeCast) ? null : cursor.getString(_cursorIndexOfEpisodeCast));
                        item.setCode(cursor.isNull(_cursorIndexOfFirstAired) ? null : cursor.getString(_cursorIndexOfFirstAired));
                        item.setUnit(cursor.isNull(_cursorIndexOfPlot) ? null : cursor.getString(_cursorIndexOfPlot));
                        _result.add(item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed here; the query stays acquired for the next
                    // recomputation.
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Returns the query to the pool when the garbage collector finalizes this
                // Callable, which cannot happen while the LiveData still holds it.
                _statement.release();
            }
        });
    }

    // Empties the whole table regardless of show or season.
    @Override
    public void deleteAll() {
        // Checked before acquiring, so a call made from the wrong context never takes the shared
        // statement.
        this.database.assertNotSuspendingTransaction();
        // Hands out the cached compiled statement, or a new one if another caller currently holds
        // it.
        SupportSQLiteStatement _stmt = this.deleteAllAdapter.acquire();
        try {
            // The transaction sits inside the acquire/release pair. endTransaction commits only if
            // setTransactionSuccessful was reached and rolls back otherwise, and release runs in
            // both cases.
            this.database.beginTransaction();
            try {
                // The returned count of deleted rows is discarded.
                _stmt.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            // Returns the statement to the cache so the next deleteAll reuses it.
            this.deleteAllAdapter.release(_stmt);
        }
    }

    @Override
    public Product findPlaylistSongByIndex(long showId, long currentSeason, long currentEpisode) {
        // Finds the previous episode: the highest episode number strictly below currentEpisode in
        // the same show and season. With episodes 1, 2 and 4 stored, currentEpisode 4 yields 2 and
        // currentEpisode 1 yields null.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from Episodes where tvshowid = ? and season = ? and episode < ? order by episode desc", 3);
        _statement.bindLong(1, showId);
        _statement.bindLong(2, currentSeason);
        _statement.bindLong(3, currentEpisode);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeid");
            int _cursorIndexOfTvShowId = CursorUtil.getColumnIndexOrThrow(_cursor, "tvshowid");
            int _cursorIndexOfEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "episode");
            int _cursorIndexOfFanart = CursorUtil.getColumnIndexOrThrow(_cursor, "fanart");
            int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
            int _cursorIndexOfLastPlayed = CursorUtil.getColumnIndexOrThrow(_cursor, "lastplayed");
            int _cursorIndexOfPlayCount = CursorUtil.getColumnIndexOrThrow(_cursor, "playcount");
            int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
            int _cursorIndexOfRuntime = CursorUtil.getColumnIndexOrThrow(_cursor, "runtime");
            int _cursorIndexOfSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "season");
            int _cursorIndexOfShowTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "showtitle");
            int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "dateadded");
            int _cursorIndexOfResumePos = CursorUtil.getColumnIndexOrThrow(_cursor, "resumePos");
            int _cursorIndexOfResumeTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "resumeTotal");
            int _cursorIndexOfEpisodeCast = CursorUtil.getColumnIndexOrThrow(_cursor, "episodecast");
            int _cursorIndexOfFirstAired = CursorUtil.getColumnIndexOrThrow(_cursor, "firstaired");
            int _cursorIndexOfPlot = CursorUtil.getColumnIndexOrThrow(_cursor, "plot");
            // Stays null when no row matches; only the first row of the descending order is
            // mapped.
            Product _result = null;
            // moveToFirst returns false on an empty cursor, which skips the mapping and leaves the
            // result null.
            if (_cursor.moveToFirst()) {
                Product item = new Product();
                // Uses the same setter pairing as getPlaylistSongs; changing a column's setter
                // means changing all five full-row readers.
                item.setId(_cursor.getLong(_cursorIndexOfId));
                item.setWidth(_cursor.isNull(_cursorIndexOfEpisodeId) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfEpisodeId)));
                item.setHeight(_cursor.isNull(_cursorIndexOfTvShowId) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfTvShowId)));
                item.setDepth(_cursor.isNull(_cursorIndexOfEpisode) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfEpisode)));
                item.setShape(_cursor.isNull(_cursorIndexOfFanart) ? null : _cursor.getString(_cursorIndexOfFanart));
                item.setColor(_cursor.isNull(_cursorIndexOfFile) ? null : _cursor.getString(_cursorIndexOfFile));
                item.setLabel(_cursor.isNull(_cursorIndexOfLastPlayed) ? null : _cursor.getString(_cursorIndexOfLastPlayed));
                item.setCount(_cursor.isNull(_cursorIndexOfPlayCount) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfPlayCount)));
                item.setWeight(_cursor.isNull(_cursorIndexOfRating) ? null : Double.valueOf(_cursor.getDouble(_cursorIndexOfRating)));
                item.setNote(_cursor.isNull(_cursorIndexOfRuntime) ? null : _cursor.getString(_cursorIndexOfRuntime));
                item.setTotal(_cursor.isNull(_cursorIndexOfSeason) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfSeason)));
                item.setSku(_cursor.isNull(_cursorIndexOfShowTitle) ? null : _cursor.getString(_cursorIndexOfShowTitle));
                item.setBrand(_cursor.isNull(_cursorIndexOfThumbnail) ? null : _cursor.getString(_cursorIndexOfThumbnail));
                item.setModel(_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle));
                item.setMaterial(_cursor.isNull(_cursorIndexOfDateAdded) ? null : _cursor.getString(_cursorIndexOfDateAdded));
                item.setPrice(_cursor.isNull(_cursorIndexOfResumePos) ? null : Double.valueOf(_cursor.getDouble(_cursorIndexOfResumePos)));
                item.setCost(_cursor.isNull(_cursorIndexOfResumeTotal) ? null : Double.valueOf(_cursor.getDouble(_cursorIndexOfResumeTotal)));
                item.setBarcode(_cursor.isNull(_cursorIndexOfEpisodeCast) ? null : _cursor.getString(_cursorIndexOfEpisodeCast));
                item.setCode(_cursor.isNull(_cursorIndexOfFirstAired) ? null : _cursor.getString(_cursorIndexOfFirstAired));
                item.setUnit(_cursor.isNull(_cursorIndexOfPlot) ? null : _cursor.getString(_cursorIndexOfPlot));
                _result = item;
            }
            // Callers must handle null, which means there is no earlier episode in this season.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insertPlaylistSong(Product allEpisodes) {
        // Goes through updateAdapter, so this runs the UPDATE keyed on the Product's id. An
        // existing row is overwritten in every column, and an id with no row leaves the table
        // unchanged.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handle returns the number of rows changed, which is dropped here.
            this.updateAdapter.handle(allEpisodes);
            // Marks the update for commit; an exception from handle skips this line, and
            // endTransaction then rolls back.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public Product getPlaylistSongById(long episodeId) {
        // SQLite column names are case-insensitive, so episodeId here matches the episodeid
        // column. There is no ORDER BY, so when several rows share the id, SQLite decides which
        // one comes first.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from Episodes where episodeId = ?", 1);
        _statement.bindLong(1, episodeId);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeid");
            int _cursorIndexOfTvShowId = CursorUtil.getColumnIndexOrThrow(_cursor, "tvshowid");
            int _cursorIndexOfEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "episode");
            int _cursorIndexOfFanart = CursorUtil.getColumnIndexOrThrow(_cursor, "fanart");
            int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
            int _cursorIndexOfLastPlayed = CursorUtil.getColumnIndexOrThrow(_cursor, "lastplayed");
            int _cursorIndexOfPlayCount = CursorUtil.getColumnIndexOrThrow(_cursor, "playcount");
            int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
            int _cursorIndexOfRuntime = CursorUtil.getColumnIndexOrThrow(_cursor, "runtime");
            int _cursorIndexOfSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "season");
            int _cursorIndexOfShowTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "showtitle");
            int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "dateadded");
            int _cursorIndexOfResumePos = CursorUtil.getColumnIndexOrThrow(_cursor, "resumePos");
            int _cursorIndexOfResumeTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "resumeTotal");
            int _cursorIndexOfEpisodeCast = CursorUtil.getColumnIndexOrThrow(_cursor, "episodecast");
            int _cursorIndexOfFirstAired = CursorUtil.getColumnIndexOrThrow(_cursor, "firstaired");
            int _cursorIndexOfPlot = CursorUtil.getColumnIndexOrThrow(_cursor, "plot");
            Product _result = null;
            // Only the first row is mapped, so any other rows with the same episodeid are ignored.
            if (_cursor.moveToFirst()) {
                Product item = new Product();
                // The mapping repeats getPlaylistSongs column for column.
                item.setId(_cursor.getLong(_cursorIndexOfId));
                item.setWidth(_cursor.isNull(_cursorIndexOfEpisodeId) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfEpisodeId)));
                item.setHeight(_cursor.isNull(_cursorIndexOfTvShowId) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfTvShowId)));
                item.setDepth(_cursor.isNull(_cursorIndexOfEpisode) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfEpisode)));
                item.setShape(_cursor.isNull(_cursorIndexOfFanart) ? null : _cursor.getString(_cursorIndexOfFanart));
                item.setColor(_cursor.isNull(_cursorIndexOfFile) ? null : _cursor.getString(_cursorIndexOfFile));
                item.setLabel(_cursor.isNull(_cursorIndexOfLastPlayed) ? null : _cursor.getString(_cursorIndexOfLastPlayed));
                item.setCount(_cursor.isNull(_cursorIndexOfPlayCount) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfPlayCount)));
                item.setWeight(_cursor.isNull(_cursorIndexOfRating) ? null : Double.valueOf(_cursor.getDouble(_cursorIndexOfRating)));
                item.setNote(_cursor.isNull(_cursorIndexOfRuntime) ? null : _cursor.getString(_cursorIndexOfRuntime));
                item.setTotal(_cursor.isNull(_cursorIndexOfSeason) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfSeason)));
                item.setSku(_cursor.isNull(_cursorIndexOfShowTitle) ? null : _cursor.getString(_cursorIndexOfShowTitle));
                item.setBrand(_cursor.isNull(_cursorIndexOfThumbnail) ? null : _cursor.getString(_cursorIndexOfThumbnail));
                item.setModel(_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle));
                item.setMaterial(_cursor.isNull(_cursorIndexOfDateAdded) ? null : _cursor.getString(_cursorIndexOfDateAdded));
                item.setPrice(_cursor.isNull(_cursorIndexOfResumePos) ? null : Double.valueOf(_cursor.getDouble(_cursorIndexOfResumePos)));
                item.setCost(_cursor.isNull(_cursorIndexOfResumeTotal) ? null : Double.valueOf(_cursor.getDouble(_cursorIndexOfResumeTotal)));
                item.setBarcode(_cursor.isNull(_cursorIndexOfEpisodeCast) ? null : _cursor.getString(_cursorIndexOfEpisodeCast));
                item.setCode(_cursor.isNull(_cursorIndexOfFirstAired) ? null : _cursor.getString(_cursorIndexOfFirstAired));
                item.setUnit(_cursor.isNull(_cursorIndexOfPlot) ? null : _cursor.getString(_cursorIndexOfPlot));
                _result = item;
            }
            // null means no row carries this episodeid.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deletePlaylistSong(long showId, long season) {
        // Deletes every row of one season of one show in a single statement.
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.deleteBySeasonAdapter.acquire();
        // The parameters are bound before the transaction starts: show id first, then season,
        // matching the order of the ? marks in the SQL.
        _stmt.bindLong(1, showId);
        _stmt.bindLong(2, season);
        try {
            this.database.beginTransaction();
            try {
                // All matching rows go together, or none do if the statement throws.
                _stmt.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            // The statement is released even when the delete fails, so the cached statement is
            // never left held.
            this.deleteBySeasonAdapter.release(_stmt);
        }
    }

    @Override
    public void deleteByPlaylist(long showId) {
        // Deletes every season of the given show.
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.deleteByShowAdapter.acquire();
        // Binds the one ? slot; a show with no rows deletes nothing and still commits.
        _stmt.bindLong(1, showId);
        try {
            this.database.beginTransaction();
            try {
                // The delete runs once, and the row count it returns is ignored.
                _stmt.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.deleteByShowAdapter.release(_stmt);
        }
    }

    @Override
    public void clearCache() {
        // Uses the same acquire, transaction and release sequence as deleteAll.
        this.database.assertNotSuspendingTransaction();
        // Keeps only the newest row for each episodeid.
        SupportSQLiteStatement _stmt = this.deleteOrphansAdapter.acquire();
        try {
            this.database.beginTransaction();
            try {
                // One statement evaluates the correlated subquery for each row and can remove many
                // rows. If it throws, all of those deletions are undone together.
                _stmt.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.deleteOrphansAdapter.release(_stmt);
        }
    }

    @Override
    public List getPlaylistSongsRange(long showId, long season) {
        // Selects only the episodeid column, with no ORDER BY, for one show and season.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select episodeid from Episodes where tvshowid = ? and season = ?", 2);
        _statement.bindLong(1, showId);
        _statement.bindLong(2, season);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Presized to the row count; no match gives an empty list, never null.
            ArrayList _result = new ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // Index 0 is the only selected column. A NULL episodeid is kept in the list as a
                // null entry rather than skipped.
                Integer _tmp = _cursor.isNull(0) ? null : Integer.valueOf(_cursor.getInt(0));
                _result.add(_tmp);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insertAll(List allEpisodes) {
        // All rows go in one transaction, so if any insert throws, endTransaction rolls back every
        // row of this call.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // insert loops over the list, binding each Product through the bind method above and
            // reusing one compiled statement. Each row replaces any existing row it clashes with
            // on a key.
            this.insertionAdapter.insert(allEpisodes);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public Product findPlaylistSong(long showId, long season, long episode) {
        // Finds the next episode: the lowest episode number strictly above the given one in the
        // same show and season. With 1, 2 and 4 stored, episode 2 yields 4 and episode 4 yields
        // null.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from Episodes where tvshowid = ? and season = ? and episode > ? order by episode asc", 3);
        _statement.bindLong(1, showId);
        _statement.bindLong(2, season);
        _statement.bindLong(3, episode);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeid");
            int _cursorIndexOfTvShowId = CursorUtil.getColumnIndexOrThrow(_cursor, "tvshowid");
            int _cursorIndexOfEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "episode");
            int _cursorIndexOfFanart = CursorUtil.getColumnIndexOrThrow(_cursor, "fanart");
            int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
            int _cursorIndexOfLastPlayed = CursorUtil.getColumnIndexOrThrow(_cursor, "lastplayed");
            int _cursorIndexOfPlayCount = CursorUtil.getColumnIndexOrThrow(_cursor, "playcount");
            int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
            int _cursorIndexOfRuntime = CursorUtil.getColumnIndexOrThrow(_cursor, "runtime");
            int _cursorIndexOfSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "season");
            int _cursorIndexOfShowTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "showtitle");
            int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "dateadded");
            int _cursorIndexOfResumePos = CursorUtil.getColumnIndexOrThrow(_cursor, "resumePos");
            int _cursorIndexOfResumeTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "resumeTotal");
            int _cursorIndexOfEpisodeCast = CursorUtil.getColumnIndexOrThrow(_cursor, "episodecast");
            int _cursorIndexOfFirstAired = CursorUtil.getColumnIndexOrThrow(_cursor, "firstaired");
            int _cursorIndexOfPlot = CursorUtil.getColumnIndexOrThrow(_cursor, "plot");
            // Stays null when nothing follows in this season; moving on to the next season is not
            // handled here.
            Product _result = null;
            if (_cursor.moveToFirst()) {
                Product item = new Product();
                // The mapping matches the other full-row readers column for column.
                item.setId(_cursor.getLong(_cursorIndexOfId));
                item.setWidth(_cursor.isNull(_cursorIndexOfEpisodeId) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfEpisodeId)));
                item.setHeight(_cursor.isNull(_cursorIndexOfTvShowId) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfTvShowId)));
                item.setDepth(_cursor.isNull(_cursorIndexOfEpisode) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfEpisode)));
                item.setShape(_cursor.isNull(_cursorIndexOfFanart) ? null : _cursor.getString(_cursorIndexOfFanart));
                item.setColor(_cursor.isNull(_cursorIndexOfFile) ? null : _cursor.getString(_cursorIndexOfFile));
                item.setLabel(_cursor.isNull(_cursorIndexOfLastPlayed) ? null : _cursor.getString(_cursorIndexOfLastPlayed));
                item.setCount(_cursor.isNull(_cursorIndexOfPlayCount) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfPlayCount)));
                item.setWeight(_cursor.isNull(_cursorIndexOfRating) ? null : Double.valueOf(_cursor.getDouble(_cursorIndexOfRating)));
                item.setNote(_cursor.isNull(_cursorIndexOfRuntime) ? null : _cursor.getString(_cursorIndexOfRuntime));
                item.setTotal(_cursor.isNull(_cursorIndexOfSeason) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfSeason)));
                item.setSku(_cursor.isNull(_cursorIndexOfShowTitle) ? null : _cursor.getString(_cursorIndexOfShowTitle));
                item.setBrand(_cursor.isNull(_cursorIndexOfThumbnail) ? null : _cursor.getString(_cursorIndexOfThumbnail));
                item.setModel(_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle));
                item.setMaterial(_cursor.isNull(_cursorIndexOfDateAdded) ? null : _cursor.getString(_cursorIndexOfDateAdded));
                item.setPrice(_cursor.isNull(_cursorIndexOfResumePos) ? null : Double.valueOf(_cursor.getDouble(_cursorIndexOfResumePos)));
                item.setCost(_cursor.isNull(_cursorIndexOfResumeTotal) ? null : Double.valueOf(_cursor.getDouble(_cursorIndexOfResumeTotal)));
                item.setBarcode(_cursor.isNull(_cursorIndexOfEpisodeCast) ? null : _cursor.getString(_cursorIndexOfEpisodeCast));
                item.setCode(_cursor.isNull(_cursorIndexOfFirstAired) ? null : _cursor.getString(_cursorIndexOfFirstAired));
                item.setUnit(_cursor.isNull(_cursorIndexOfPlot) ? null : _cursor.getString(_cursorIndexOfPlot));
                _result = item;
            }
            return _result;
        } finally {
            _cursor.close();
            // The query is released after the cursor is closed, whether or not a row was found.
            _statement.release();
        }
    }
}
