/*
 * Keeps a play queue in the PlayQueue table, where each entry ties a songid to a playorder, an
 * originalPlayOrder and a lastplayed value. Every write runs one prepared statement or entity
 * adapter inside its own transaction; each read query maps rows into Node, or, joined to Songs on
 * songid = itemid, into Song2, and closes its cursor before returning. setOrder moves entries,
 * saveOriginalOrder copies playorder into originalPlayOrder, and resetOrder copies it back while
 * clearing every lastplayed, so a reset restores only what was last saved. markPlayed sets
 * lastplayed, from which the current entry is read.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import app.model.Node;
import app.model.Song2;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements the RecordingPlaylist operations over one RoomDatabase; the adapters and statements
 * are built once in the constructor and shared by every call on this instance, so one instance
 * reuses the same statement objects for its whole life.
 */
public final class PlayQueueDaoImpl extends RecordingPlaylist {
  /**
   * Target of every query and transaction here; the LiveData callable in observeAll also reaches
   * it, through getDatabase.
   */
  private final RoomDatabase database;

  /**
   * Used only by insert: a row that clashes with an existing one on a uniqueness constraint
   * replaces it.
   */
  private final EntityInsertionAdapter insertReplaceAdapter;

  /**
   * Used only by insertAll: a clashing row is skipped and the existing row is kept unchanged.
   */
  private final EntityInsertionAdapter insertIgnoreAdapter;

  /**
   * Used only by updateAll to rewrite whole rows matched by id.
   */
  private final EntityDeletionOrUpdateAdapter updateAdapter;

  /**
   * Run by deleteOrphans to drop entries whose songid has no matching Songs.itemid.
   */
  private final SharedSQLiteStatement deleteOrphansStatement;

  /**
   * Shared by deleteAll and, through it, by clear and removeAll.
   */
  private final SharedSQLiteStatement clearStatement;

  /**
   * Bound with one songid value per call in deleteById.
   */
  private final SharedSQLiteStatement deleteBySongStatement;

  /**
   * Run by resetOrder; it undoes moves made since the last saveOriginalOrder and marks every entry
   * unplayed.
   */
  private final SharedSQLiteStatement resetOrderStatement;

  /**
   * Run by markPlayed to stamp the entries of one song with the current time.
   */
  private final SharedSQLiteStatement markPlayedStatement;

  /**
   * Run by saveOriginalOrder, and so by notifyChanged as well.
   */
  private final SharedSQLiteStatement copyOrderStatement;

  /**
   * Run by setOrder, with eighteen parameters that repeat the two positions in a fixed pattern.
   */
  private final SharedSQLiteStatement shiftOrderStatement;

  /**
   * Only builds the adapters and statements; no SQL is executed against the database while
   * constructing.
   */
  public PlayQueueDaoImpl(final RoomDatabase database) {
    this.database = database;
    this.insertReplaceAdapter = new EntityInsertionAdapter(database) {
      @Override
      protected String createQuery() {
        // nullif turns a bound id of 0 into NULL, so a Node whose id is still 0 is inserted with
        // NULL in that column instead of the number 0; any other id is written as given.
        return "INSERT OR REPLACE INTO `PlayQueue` (`id`,`songid`,`playorder`,`originalPlayOrder`,`lastplayed`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Object entity) {
        // Called once per entity by the adapter; an entity that is not a Node fails the cast with
        // a ClassCastException before anything is bound.
        bindValues(stmt, (Node) entity);
      }

      protected void bindValues(SupportSQLiteStatement stmt, Node entity) {
        // Positions 1 to 5 follow the column list in the SQL. The id is a primitive and is always
        // bound, while each boxed field below binds SQL NULL when it is null, so a missing play
        // order is stored as NULL and not as 0.
        stmt.bindLong(1, entity.getId());
        if (entity.getSongId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, entity.getSongId());
        }
        if (entity.getPlayOrder() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, entity.getPlayOrder());
        }
        if (entity.getOriginalPlayOrder() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, entity.getOriginalPlayOrder());
        }
        if (entity.getLastPlayed() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, entity.getLastPlayed());
        }
      }
    };
    this.insertIgnoreAdapter = new EntityInsertionAdapter(database) {
      @Override
      protected String createQuery() {
        // Same column list and binding as the replacing adapter; only the conflict clause differs,
        // so a column added to one must be added to the other and to the update adapter too.
        return "INSERT OR IGNORE INTO `PlayQueue` (`id`,`songid`,`playorder`,`originalPlayOrder`,`lastplayed`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Object entity) {
        bindValues(stmt, (Node) entity);
      }

      protected void bindValues(SupportSQLiteStatement stmt, Node entity) {
        stmt.bindLong(1, entity.getId());
        if (entity.getSongId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, entity.getSongId());
        }
        if (entity.getPlayOrder() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, entity.getPlayOrder());
        }
        if (entity.getOriginalPlayOrder() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, entity.getOriginalPlayOrder());
        }
        if (entity.getLastPlayed() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, entity.getLastPlayed());
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter(database) {
      @Override
      protected String createQuery() {
        // OR ABORT makes a constraint clash throw, which ends updateAll's transaction without
        // success and rolls back every row of that batch. The id column is written back to its own
        // value.
        return "UPDATE OR ABORT `PlayQueue` SET `id` = ?,`songid` = ?,`playorder` = ?,`originalPlayOrder` = ?,`lastplayed` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Object entity) {
        bindValues(stmt, (Node) entity);
      }

      protected void bindValues(SupportSQLiteStatement stmt, Node entity) {
        stmt.bindLong(1, entity.getId());
        if (entity.getSongId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, entity.getSongId());
        }
        if (entity.getPlayOrder() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, entity.getPlayOrder());
        }
        if (entity.getOriginalPlayOrder() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, entity.getOriginalPlayOrder());
        }
        if (entity.getLastPlayed() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, entity.getLastPlayed());
        }
        // Parameter 6 is the WHERE id, bound to the same id as parameter 1, so a Node whose id has
        // no row updates nothing and raises no error.
        stmt.bindLong(6, entity.getId());
      }
    };
    this.deleteOrphansStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // A queue row with a NULL songid is removed too, since itemid = NULL is never true and the
        // subquery then finds nothing.
        return "delete from PlayQueue where not exists (select * from Songs where itemid = songid)";
      }
    };
    this.clearStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // No WHERE clause: removes every queue entry, played or not, and leaves the Songs table
        // alone.
        return "delete from PlayQueue";
      }
    };
    this.deleteBySongStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Removes every entry that has this songid, not only the first one found.
        return "delete from PlayQueue where songid = ?";
      }
    };
    this.resetOrderStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Touches every row: a row whose originalPlayOrder is NULL gets a NULL playorder, and all
        // lastplayed values are cleared so getUnplayed returns the whole queue again.
        return "update playqueue set playorder = originalPlayOrder, lastplayed = null";
      }
    };
    this.markPlayedStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // SQLite's datetime() with no argument gives the current UTC time as text of the form
        // YYYY-MM-DD HH:MM:SS, which sorts in time order, so the descending sort in the
        // current-entry queries finds the latest; two plays in the same second tie.
        return "update playqueue set lastplayed = datetime() where songid = ?";
      }
    };
    this.copyOrderStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Takes a snapshot of the present order for resetOrder to return to; it overwrites any
        // earlier snapshot for every row.
        return "update playqueue set originalPlayOrder = playorder";
      }
    };
    this.shiftOrderStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // setOrder binds (to, from) into these markers. Moving up (to < from) adds one to entries
        // in [to, from); moving down (to > from) subtracts one from entries in (from, to]; the
        // entry at from gets to. The strict bounds let the moved entry fall through to the third
        // branch. The WHERE keeps rows no branch covers, whose CASE would yield NULL, out of the
        // update. Example: orders 1..5, from 5 to 2: rows 2, 3, 4 become 3, 4, 5 and row 5 becomes
        // 2. With from equal to to no row matches.
        return "update playqueue set playorder = ( \n"
            + " case \n"
            + " when ? < ? and playorder >= ? and playorder <  ? then (playorder + 1)\n"
            + " when ? > ? and playorder <= ? and playorder >  ? then (playorder - 1)\n"
            + " when playorder = ? then ?\n"
            + "  end\n"
            + " )  where (? > ? and playorder >= ? and playorder <= ?) or (? > ? and playorder >= ? and playorder <= ?)";
      }
    };
  }

  /**
   * Lets the anonymous Callable in observeAll reach the private database field of the enclosing
   * instance.
   */
  static RoomDatabase getDatabase(final PlayQueueDaoImpl dao) {
    return dao.database;
  }

  /**
   * Empty list: none of the queries here needs a type converter.
   */
  public static List getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Adds many nodes in one go; existing rows that clash are kept, not overwritten.
   */
  @Override
  public void insertAll(final Collection nodes) {
    // Fails fast when called inside a suspending transaction, since this method opens a blocking
    // transaction of its own.
    this.database.assertNotSuspendingTransaction();
    // One transaction for the whole collection: either every node that did not clash is stored,
    // or, if any insert throws, none are.
    this.database.beginTransaction();
    try {
      // An empty collection runs no insert and commits an empty transaction; a clash on one node
      // skips only that node without failing the others.
      this.insertIgnoreAdapter.insert(nodes);
      this.database.setTransactionSuccessful();
    } finally {
      // If setTransactionSuccessful was not reached, endTransaction rolls back, so an exception
      // from the adapter leaves the table as it was.
      this.database.endTransaction();
    }
  }

  /**
   * Stores a single node, replacing any row it clashes with.
   */
  @Override
  public void insert(final Node node) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // With REPLACE the old clashing row is deleted before the new one is inserted, so its
      // lastplayed and orders are lost, not merged with the new values.
      this.insertReplaceAdapter.insert(node);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void updateAll(final Collection nodes) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // Runs the UPDATE once per node; the count of changed rows is not used, so a node whose id
      // is absent is skipped without notice.
      this.updateAdapter.handleMultiple(nodes);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Empties the queue in one statement.
   */
  @Override
  public void deleteAll() {
    this.database.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction begins and given back in the outer
    // finally, so it is released even if beginTransaction or the delete throws.
    SupportSQLiteStatement _stmt = this.clearStatement.acquire();
    try {
      this.database.beginTransaction();
      try {
        // The number of deleted rows is dropped, so callers cannot tell an empty queue from a full
        // one here.
        _stmt.executeUpdateDelete();
        this.database.setTransactionSuccessful();
      } finally {
        this.database.endTransaction();
      }
    } finally {
      // Hands the statement back for the next caller; _stmt must not be used after this.
      this.clearStatement.release(_stmt);
    }
  }

  /**
   * Cleans out entries whose song no longer exists.
   */
  @Override
  public void deleteOrphans() {
    this.database.assertNotSuspendingTransaction();
    // The joining queries already skip such rows, but getCurrent, getById, getAt, getAll,
    // getUnplayed and observeAll do not, so they can return entries whose song is gone until this
    // runs.
    SupportSQLiteStatement _stmt = this.deleteOrphansStatement.acquire();
    try {
      this.database.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        this.database.setTransactionSuccessful();
      } finally {
        this.database.endTransaction();
      }
    } finally {
      this.deleteOrphansStatement.release(_stmt);
    }
  }

  @Override
  public void deleteById(final long songId) {
    this.database.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = this.deleteBySongStatement.acquire();
    // Binds the value matched against the songid column of the queue, not the queue row id.
    _stmt.bindLong(1, songId);
    try {
      this.database.beginTransaction();
      try {
        // A song id that is not queued deletes nothing and is not an error.
        _stmt.executeUpdateDelete();
        this.database.setTransactionSuccessful();
      } finally {
        this.database.endTransaction();
      }
    } finally {
      this.deleteBySongStatement.release(_stmt);
    }
  }

  @Override
  public void resetOrder() {
    this.database.assertNotSuspendingTransaction();
    // Acquired like the other shared statements; the release below runs on every path.
    SupportSQLiteStatement _stmt = this.resetOrderStatement.acquire();
    try {
      this.database.beginTransaction();
      try {
        // One UPDATE changes every row together, so a failure leaves no half-reset queue behind.
        _stmt.executeUpdateDelete();
        this.database.setTransactionSuccessful();
      } finally {
        this.database.endTransaction();
      }
    } finally {
      this.resetOrderStatement.release(_stmt);
    }
  }

  /**
   * Stamps a song as played now, making it the current entry.
   */
  @Override
  public void markPlayed(final long songId) {
    this.database.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = this.markPlayedStatement.acquire();
    // Only entries whose songid equals songId are stamped; an id not in the queue changes nothing,
    // and the current-entry queries keep returning the previous song.
    _stmt.bindLong(1, songId);
    try {
      this.database.beginTransaction();
      try {
        // Every matching entry gets the same timestamp in one statement.
        _stmt.executeUpdateDelete();
        this.database.setTransactionSuccessful();
      } finally {
        this.database.endTransaction();
      }
    } finally {
      this.markPlayedStatement.release(_stmt);
    }
  }

  /**
   * Snapshot of the present order, the one reset target that resetOrder uses.
   */
  @Override
  public void saveOriginalOrder() {
    this.database.assertNotSuspendingTransaction();
    // setOrder and resetOrder write only playorder, so apart from inserts and updateAll this is
    // the only place originalPlayOrder is written.
    SupportSQLiteStatement _stmt = this.copyOrderStatement.acquire();
    try {
      this.database.beginTransaction();
      try {
        // Applied to every row at once; a queue entry added later keeps whatever originalPlayOrder
        // its Node carried.
        _stmt.executeUpdateDelete();
        this.database.setTransactionSuccessful();
      } finally {
        this.database.endTransaction();
      }
    } finally {
      this.copyOrderStatement.release(_stmt);
    }
  }

  // Moves the entry at playorderfrom to playorderto and shifts the entries in between by one.
  @Override
  public void setOrder(final long playorderfrom, final long playorderto) {
    // The statement needs each of the two positions at nine places, so eighteen bindings follow in
    // the order of the markers in the SQL.
    this.database.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = this.shiftOrderStatement.acquire();
    // Parameters 1 to 4 feed the first CASE branch: to < from, and playorder in [to, from).
    _stmt.bindLong(1, playorderto);
    _stmt.bindLong(2, playorderfrom);
    _stmt.bindLong(3, playorderto);
    _stmt.bindLong(4, playorderfrom);
    // Parameters 5 to 8 feed the second branch: to > from, and playorder in (from, to].
    _stmt.bindLong(5, playorderto);
    _stmt.bindLong(6, playorderfrom);
    _stmt.bindLong(7, playorderto);
    _stmt.bindLong(8, playorderfrom);
    // Parameters 9 and 10: the entry whose playorder equals from is given the position to.
    _stmt.bindLong(9, playorderfrom);
    _stmt.bindLong(10, playorderto);
    // Parameters 11 to 14 select rows in [from, to] when the entry moves to a higher number.
    _stmt.bindLong(11, playorderto);
    _stmt.bindLong(12, playorderfrom);
    _stmt.bindLong(13, playorderfrom);
    _stmt.bindLong(14, playorderto);
    // Parameters 15 to 18 select rows in [to, from] when it moves to a lower number; equal
    // positions satisfy neither group, so nothing is updated.
    _stmt.bindLong(15, playorderfrom);
    _stmt.bindLong(16, playorderto);
    _stmt.bindLong(17, playorderto);
    _stmt.bindLong(18, playorderfrom);
    try {
      this.database.beginTransaction();
      try {
        // One UPDATE evaluates each row's CASE against that row's own old playorder, so a row
        // shifted onto the value from is not moved a second time.
        _stmt.executeUpdateDelete();
        this.database.setTransactionSuccessful();
      } finally {
        this.database.endTransaction();
      }
    } finally {
      this.shiftOrderStatement.release(_stmt);
    }
  }

  /**
   * Returns the song at the head of the queue.
   */
  @Override
  public Song2 getTopEntry() {
    // Lowest playorder wins; rows whose song is missing from Songs are dropped by the inner join,
    // and a NULL playorder sorts before any number in SQLite's ascending order.
    final String _sql = "select s.* from PlayQueue p inner join Songs s on p.songid = s.itemid order by playorder limit 1";
    // The query takes no arguments; the pooled query object is returned in the finally below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      // Indexes are looked up once before reading; a column missing from the result makes this
      // throw instead of returning a half-filled Song2. id here is the Songs row's own id, since
      // only s.* is selected.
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
      final int _cursorIndexOfIscompilation = CursorUtil.getColumnIndexOrThrow(_cursor, "iscompilation");
      final int _cursorIndexOfDateadded = CursorUtil.getColumnIndexOrThrow(_cursor, "dateadded");
      final Song2 _result;
      // An empty queue, or a head entry with no Songs row, gives null, which callers must handle.
      if (_cursor.moveToFirst()) {
        _result = new Song2();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final Integer _tmpItemId;
        // Each nullable column is checked with isNull first, so SQL NULL becomes a Java null
        // instead of 0 or an empty value.
        if (_cursor.isNull(_cursorIndexOfItemId)) {
          _tmpItemId = null;
        } else {
          // itemid is read with getInt into an Integer, while the queue's songid is read elsewhere
          // as a Long.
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
        final Double _tmpDurationMillis;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpDurationMillis = null;
        } else {
          // The time column fills durationMillis as a Double, copied as stored with no unit change
          // here.
          _tmpDurationMillis = _cursor.getDouble(_cursorIndexOfTime);
        }
        _result.setDurationMillis(_tmpDurationMillis);
        final String _tmpFormat;
        if (_cursor.isNull(_cursorIndexOfFormat)) {
          _tmpFormat = null;
        } else {
          _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
        }
        _result.setFormat(_tmpFormat);
        final String _tmpArtWork;
        if (_cursor.isNull(_cursorIndexOfThumbnail)) {
          _tmpArtWork = null;
        } else {
          // thumbnail feeds setArtWork; below, file and remotefile feed the two path setters.
          _tmpArtWork = _cursor.getString(_cursorIndexOfThumbnail);
        }
        _result.setArtWork(_tmpArtWork);
        final String _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfFile)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFile);
        }
        _result.setFilePath(_tmpFilePath);
        final String _tmpRemoteFilePath;
        if (_cursor.isNull(_cursorIndexOfRemoteFile)) {
          _tmpRemoteFilePath = null;
        } else {
          _tmpRemoteFilePath = _cursor.getString(_cursorIndexOfRemoteFile);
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
        if (_cursor.isNull(_cursorIndexOfIscompilation)) {
          _tmpIsCompilation = null;
        } else {
          _tmpIsCompilation = _cursor.getInt(_cursorIndexOfIscompilation);
        }
        // iscompilation is passed on as the stored number, not turned into a boolean.
        _result.setIsCompilation(_tmpIsCompilation);
        final String _tmpDateAdded;
        if (_cursor.isNull(_cursorIndexOfDateadded)) {
          _tmpDateAdded = null;
        } else {
          _tmpDateAdded = _cursor.getString(_cursorIndexOfDateadded);
        }
        _result.setDateAdded(_tmpDateAdded);
      } else {
        // No row: the null result is returned without touching any column.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released, on both the return path and the
      // exception path.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the song that was marked played last.
   */
  @Override
  public Song2 getCurrentSong() {
    // Picks the latest lastplayed; entries stamped in the same second are ordered by lowest
    // playorder. Null when nothing has been marked played since the last resetOrder, or when the
    // played entry has no Songs row.
    final String _sql = "select s.* from PlayQueue p inner join Songs s on p.songid = s.itemid where lastplayed is not null order by lastplayed desc, playorder asc limit 1";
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
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
      final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
      final int _cursorIndexOfRemoteFile = CursorUtil.getColumnIndexOrThrow(_cursor, "remotefile");
      final int _cursorIndexOfArtistId = CursorUtil.getColumnIndexOrThrow(_cursor, "artistid");
      final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumid");
      final int _cursorIndexOfAlbumArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "albumartist");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfIscompilation = CursorUtil.getColumnIndexOrThrow(_cursor, "iscompilation");
      final int _cursorIndexOfDateadded = CursorUtil.getColumnIndexOrThrow(_cursor, "dateadded");
      final Song2 _result;
      // A null here alongside a non-null getCurrent is possible, since getCurrent does not join
      // Songs.
      if (_cursor.moveToFirst()) {
        _result = new Song2();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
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
        final Double _tmpDurationMillis;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpDurationMillis = null;
        } else {
          _tmpDurationMillis = _cursor.getDouble(_cursorIndexOfTime);
        }
        _result.setDurationMillis(_tmpDurationMillis);
        final String _tmpFormat;
        if (_cursor.isNull(_cursorIndexOfFormat)) {
          _tmpFormat = null;
        } else {
          _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
        }
        _result.setFormat(_tmpFormat);
        final String _tmpArtWork;
        if (_cursor.isNull(_cursorIndexOfThumbnail)) {
          _tmpArtWork = null;
        } else {
          _tmpArtWork = _cursor.getString(_cursorIndexOfThumbnail);
        }
        _result.setArtWork(_tmpArtWork);
        final String _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfFile)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFile);
        }
        _result.setFilePath(_tmpFilePath);
        final String _tmpRemoteFilePath;
        if (_cursor.isNull(_cursorIndexOfRemoteFile)) {
          _tmpRemoteFilePath = null;
        } else {
          _tmpRemoteFilePath = _cursor.getString(_cursorIndexOfRemoteFile);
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
        if (_cursor.isNull(_cursorIndexOfIscompilation)) {
          _tmpIsCompilation = null;
        } else {
          _tmpIsCompilation = _cursor.getInt(_cursorIndexOfIscompilation);
        }
        _result.setIsCompilation(_tmpIsCompilation);
        final String _tmpDateAdded;
        if (_cursor.isNull(_cursorIndexOfDateadded)) {
          _tmpDateAdded = null;
        } else {
          _tmpDateAdded = _cursor.getString(_cursorIndexOfDateadded);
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
  public Node getCurrent() {
    // Same choice as getCurrentSong but without the join, so it returns the queue row even after
    // its song has been removed from Songs.
    final String _sql = "select p.* from PlayQueue p where lastplayed is not null order by lastplayed desc, playorder asc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSongid = CursorUtil.getColumnIndexOrThrow(_cursor, "songid");
      final int _cursorIndexOfPlayorder = CursorUtil.getColumnIndexOrThrow(_cursor, "playorder");
      final int _cursorIndexOfOriginalPlayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "originalPlayOrder");
      final int _cursorIndexOfLastplayed = CursorUtil.getColumnIndexOrThrow(_cursor, "lastplayed");
      final Node _result;
      if (_cursor.moveToFirst()) {
        _result = new Node();
        final long _tmpId;
        // Node fields are filled from the five PlayQueue columns in the order of the column list.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final Long _tmpSongid;
        if (_cursor.isNull(_cursorIndexOfSongid)) {
          _tmpSongid = null;
        } else {
          _tmpSongid = _cursor.getLong(_cursorIndexOfSongid);
        }
        _result.setSongId(_tmpSongid);
        final Long _tmpPlayOrder;
        if (_cursor.isNull(_cursorIndexOfPlayorder)) {
          _tmpPlayOrder = null;
        } else {
          _tmpPlayOrder = _cursor.getLong(_cursorIndexOfPlayorder);
        }
        _result.setPlayOrder(_tmpPlayOrder);
        final Long _tmpOriginalPlayOrder;
        if (_cursor.isNull(_cursorIndexOfOriginalPlayOrder)) {
          _tmpOriginalPlayOrder = null;
        } else {
          _tmpOriginalPlayOrder = _cursor.getLong(_cursorIndexOfOriginalPlayOrder);
        }
        _result.setOriginalPlayOrder(_tmpOriginalPlayOrder);
        final Long _tmpLastplayed;
        if (_cursor.isNull(_cursorIndexOfLastplayed)) {
          _tmpLastplayed = null;
        } else {
          _tmpLastplayed = _cursor.getLong(_cursorIndexOfLastplayed);
        }
        _result.setLastPlayed(_tmpLastplayed);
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
  public Node getById(final long songId) {
    // Matches on songid; if several entries share it, limit 1 without an order by returns
    // whichever row SQLite reads first.
    final String _sql = "select * from PlayQueue where songid = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, songId);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSongid = CursorUtil.getColumnIndexOrThrow(_cursor, "songid");
      final int _cursorIndexOfPlayorder = CursorUtil.getColumnIndexOrThrow(_cursor, "playorder");
      final int _cursorIndexOfOriginalPlayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "originalPlayOrder");
      final int _cursorIndexOfLastplayed = CursorUtil.getColumnIndexOrThrow(_cursor, "lastplayed");
      final Node _result;
      // No queued entry for songId gives null.
      if (_cursor.moveToFirst()) {
        _result = new Node();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final Long _tmpSongid;
        if (_cursor.isNull(_cursorIndexOfSongid)) {
          _tmpSongid = null;
        } else {
          _tmpSongid = _cursor.getLong(_cursorIndexOfSongid);
        }
        _result.setSongId(_tmpSongid);
        final Long _tmpPlayOrder;
        if (_cursor.isNull(_cursorIndexOfPlayorder)) {
          _tmpPlayOrder = null;
        } else {
          _tmpPlayOrder = _cursor.getLong(_cursorIndexOfPlayorder);
        }
        _result.setPlayOrder(_tmpPlayOrder);
        final Long _tmpOriginalPlayOrder;
        if (_cursor.isNull(_cursorIndexOfOriginalPlayOrder)) {
          _tmpOriginalPlayOrder = null;
        } else {
          _tmpOriginalPlayOrder = _cursor.getLong(_cursorIndexOfOriginalPlayOrder);
        }
        _result.setOriginalPlayOrder(_tmpOriginalPlayOrder);
        final Long _tmpLastplayed;
        if (_cursor.isNull(_cursorIndexOfLastplayed)) {
          _tmpLastplayed = null;
        } else {
          _tmpLastplayed = _cursor.getLong(_cursorIndexOfLastplayed);
        }
        _result.setLastPlayed(_tmpLastplayed);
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
  public Node getAt(final int offset) {
    // offset counts from zero over playorder: offset 0 is the head entry, as in getTopEntry but
    // without the join. An offset at or past the queue size returns null, and SQLite treats a
    // negative offset as 0.
    final String _sql = "select * from PlayQueue order by playorder limit 1 offset ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // The int offset is widened to long for binding.
    _statement.bindLong(1, offset);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSongid = CursorUtil.getColumnIndexOrThrow(_cursor, "songid");
      final int _cursorIndexOfPlayorder = CursorUtil.getColumnIndexOrThrow(_cursor, "playorder");
      final int _cursorIndexOfOriginalPlayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "originalPlayOrder");
      final int _cursorIndexOfLastplayed = CursorUtil.getColumnIndexOrThrow(_cursor, "lastplayed");
      final Node _result;
      if (_cursor.moveToFirst()) {
        _result = new Node();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final Long _tmpSongid;
        if (_cursor.isNull(_cursorIndexOfSongid)) {
          _tmpSongid = null;
        } else {
          _tmpSongid = _cursor.getLong(_cursorIndexOfSongid);
        }
        _result.setSongId(_tmpSongid);
        final Long _tmpPlayOrder;
        if (_cursor.isNull(_cursorIndexOfPlayorder)) {
          _tmpPlayOrder = null;
        } else {
          _tmpPlayOrder = _cursor.getLong(_cursorIndexOfPlayorder);
        }
        _result.setPlayOrder(_tmpPlayOrder);
        final Long _tmpOriginalPlayOrder;
        if (_cursor.isNull(_cursorIndexOfOriginalPlayOrder)) {
          _tmpOriginalPlayOrder = null;
        } else {
          _tmpOriginalPlayOrder = _cursor.getLong(_cursorIndexOfOriginalPlayOrder);
        }
        _result.setOriginalPlayOrder(_tmpOriginalPlayOrder);
        final Long _tmpLastplayed;
        if (_cursor.isNull(_cursorIndexOfLastplayed)) {
          _tmpLastplayed = null;
        } else {
          _tmpLastplayed = _cursor.getLong(_cursorIndexOfLastplayed);
        }
        _result.setLastPlayed(_tmpLastplayed);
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
  public Song2 getPreviousSong(final long songId) {
    // The subquery finds this song's playorder and the outer query takes the nearest smaller one.
    // Example: orders 1, 2, 3 with the song at 2 gives the entry at 1. A song not queued makes the
    // subquery NULL, the comparison never true and the result null; entries without a Songs row
    // are stepped over.
    final String _sql = "select s.* from PlayQueue p inner join Songs s on p.songid = s.itemid where playorder < (select playorder from playqueue where songid = ? limit 1) order by playorder desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // songId is the songid value looked up in the subquery, not a queue row id.
    _statement.bindLong(1, songId);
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
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
      final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
      final int _cursorIndexOfRemoteFile = CursorUtil.getColumnIndexOrThrow(_cursor, "remotefile");
      final int _cursorIndexOfArtistId = CursorUtil.getColumnIndexOrThrow(_cursor, "artistid");
      final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumid");
      final int _cursorIndexOfAlbumArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "albumartist");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfIscompilation = CursorUtil.getColumnIndexOrThrow(_cursor, "iscompilation");
      final int _cursorIndexOfDateadded = CursorUtil.getColumnIndexOrThrow(_cursor, "dateadded");
      final Song2 _result;
      if (_cursor.moveToFirst()) {
        _result = new Song2();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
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
        final Double _tmpDurationMillis;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpDurationMillis = null;
        } else {
          _tmpDurationMillis = _cursor.getDouble(_cursorIndexOfTime);
        }
        _result.setDurationMillis(_tmpDurationMillis);
        final String _tmpFormat;
        if (_cursor.isNull(_cursorIndexOfFormat)) {
          _tmpFormat = null;
        } else {
          _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
        }
        _result.setFormat(_tmpFormat);
        final String _tmpArtWork;
        if (_cursor.isNull(_cursorIndexOfThumbnail)) {
          _tmpArtWork = null;
        } else {
          _tmpArtWork = _cursor.getString(_cursorIndexOfThumbnail);
        }
        _result.setArtWork(_tmpArtWork);
        final String _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfFile)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFile);
        }
        _result.setFilePath(_tmpFilePath);
        final String _tmpRemoteFilePath;
        if (_cursor.isNull(_cursorIndexOfRemoteFile)) {
          _tmpRemoteFilePath = null;
        } else {
          _tmpRemoteFilePath = _cursor.getString(_cursorIndexOfRemoteFile);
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
        if (_cursor.isNull(_cursorIndexOfIscompilation)) {
          _tmpIsCompilation = null;
        } else {
          _tmpIsCompilation = _cursor.getInt(_cursorIndexOfIscompilation);
        }
        _result.setIsCompilation(_tmpIsCompilation);
        final String _tmpDateAdded;
        if (_cursor.isNull(_cursorIndexOfDateadded)) {
          _tmpDateAdded = null;
        } else {
          _tmpDateAdded = _cursor.getString(_cursorIndexOfDateadded);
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
  public Song2 getNextSong(final long songId) {
    // Mirror of getPreviousSong with the nearest larger playorder. With orders 1, 2, 3 and the
    // song at 3 no row is larger and the result is null, so the end of the queue reads as no next
    // song. Entries sharing the song's own playorder are never returned.
    final String _sql = "select s.* from PlayQueue p inner join Songs s on p.songid = s.itemid where playorder > (select playorder from playqueue where songid = ? limit 1) order by playorder asc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, songId);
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
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
      final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
      final int _cursorIndexOfRemoteFile = CursorUtil.getColumnIndexOrThrow(_cursor, "remotefile");
      final int _cursorIndexOfArtistId = CursorUtil.getColumnIndexOrThrow(_cursor, "artistid");
      final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumid");
      final int _cursorIndexOfAlbumArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "albumartist");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfIscompilation = CursorUtil.getColumnIndexOrThrow(_cursor, "iscompilation");
      final int _cursorIndexOfDateadded = CursorUtil.getColumnIndexOrThrow(_cursor, "dateadded");
      final Song2 _result;
      if (_cursor.moveToFirst()) {
        _result = new Song2();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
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
        final Double _tmpDurationMillis;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpDurationMillis = null;
        } else {
          _tmpDurationMillis = _cursor.getDouble(_cursorIndexOfTime);
        }
        _result.setDurationMillis(_tmpDurationMillis);
        final String _tmpFormat;
        if (_cursor.isNull(_cursorIndexOfFormat)) {
          _tmpFormat = null;
        } else {
          _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
        }
        _result.setFormat(_tmpFormat);
        final String _tmpArtWork;
        if (_cursor.isNull(_cursorIndexOfThumbnail)) {
          _tmpArtWork = null;
        } else {
          _tmpArtWork = _cursor.getString(_cursorIndexOfThumbnail);
        }
        _result.setArtWork(_tmpArtWork);
        final String _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfFile)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFile);
        }
        _result.setFilePath(_tmpFilePath);
        final String _tmpRemoteFilePath;
        if (_cursor.isNull(_cursorIndexOfRemoteFile)) {
          _tmpRemoteFilePath = null;
        } else {
          _tmpRemoteFilePath = _cursor.getString(_cursorIndexOfRemoteFile);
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
        if (_cursor.isNull(_cursorIndexOfIscompilation)) {
          _tmpIsCompilation = null;
        } else {
          _tmpIsCompilation = _cursor.getInt(_cursorIndexOfIscompilation);
        }
        _result.setIsCompilation(_tmpIsCompilation);
        final String _tmpDateAdded;
        if (_cursor.isNull(_cursorIndexOfDateadded)) {
          _tmpDateAdded = null;
        } else {
          _tmpDateAdded = _cursor.getString(_cursorIndexOfDateadded);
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

  /**
   * Returns the whole queue as Node rows.
   */
  @Override
  public List getAll() {
    // random() reorders on every call, so two calls can give different lists; playorder plays no
    // part in this order.
    final String _sql = "select q.* from PlayQueue q order by random()";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSongid = CursorUtil.getColumnIndexOrThrow(_cursor, "songid");
      final int _cursorIndexOfPlayorder = CursorUtil.getColumnIndexOrThrow(_cursor, "playorder");
      final int _cursorIndexOfOriginalPlayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "originalPlayOrder");
      final int _cursorIndexOfLastplayed = CursorUtil.getColumnIndexOrThrow(_cursor, "lastplayed");
      // Pre-sized to the row count; an empty queue gives an empty list, never null.
      final List _result = new ArrayList(_cursor.getCount());
      // moveToNext starts before the first row, so the loop visits each row exactly once.
      while (_cursor.moveToNext()) {
        final Node _item;
        _item = new Node();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final Long _tmpSongid;
        if (_cursor.isNull(_cursorIndexOfSongid)) {
          _tmpSongid = null;
        } else {
          _tmpSongid = _cursor.getLong(_cursorIndexOfSongid);
        }
        _item.setSongId(_tmpSongid);
        final Long _tmpPlayOrder;
        if (_cursor.isNull(_cursorIndexOfPlayorder)) {
          _tmpPlayOrder = null;
        } else {
          _tmpPlayOrder = _cursor.getLong(_cursorIndexOfPlayorder);
        }
        _item.setPlayOrder(_tmpPlayOrder);
        final Long _tmpOriginalPlayOrder;
        if (_cursor.isNull(_cursorIndexOfOriginalPlayOrder)) {
          _tmpOriginalPlayOrder = null;
        } else {
          _tmpOriginalPlayOrder = _cursor.getLong(_cursorIndexOfOriginalPlayOrder);
        }
        _item.setOriginalPlayOrder(_tmpOriginalPlayOrder);
        final Long _tmpLastplayed;
        if (_cursor.isNull(_cursorIndexOfLastplayed)) {
          _tmpLastplayed = null;
        } else {
          _tmpLastplayed = _cursor.getLong(_cursorIndexOfLastplayed);
        }
        _item.setLastPlayed(_tmpLastplayed);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List getUnplayed() {
    // Only entries with NULL lastplayed, in a fresh random order; after resetOrder this is the
    // whole queue, and each markPlayed can shrink it.
    final String _sql = "select q.* from PlayQueue q where lastplayed is null order by random()";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSongid = CursorUtil.getColumnIndexOrThrow(_cursor, "songid");
      final int _cursorIndexOfPlayorder = CursorUtil.getColumnIndexOrThrow(_cursor, "playorder");
      final int _cursorIndexOfOriginalPlayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "originalPlayOrder");
      final int _cursorIndexOfLastplayed = CursorUtil.getColumnIndexOrThrow(_cursor, "lastplayed");
      final List _result = new ArrayList(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Node _item;
        _item = new Node();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final Long _tmpSongid;
        if (_cursor.isNull(_cursorIndexOfSongid)) {
          _tmpSongid = null;
        } else {
          _tmpSongid = _cursor.getLong(_cursorIndexOfSongid);
        }
        _item.setSongId(_tmpSongid);
        final Long _tmpPlayOrder;
        if (_cursor.isNull(_cursorIndexOfPlayorder)) {
          _tmpPlayOrder = null;
        } else {
          _tmpPlayOrder = _cursor.getLong(_cursorIndexOfPlayorder);
        }
        _item.setPlayOrder(_tmpPlayOrder);
        final Long _tmpOriginalPlayOrder;
        if (_cursor.isNull(_cursorIndexOfOriginalPlayOrder)) {
          _tmpOriginalPlayOrder = null;
        } else {
          _tmpOriginalPlayOrder = _cursor.getLong(_cursorIndexOfOriginalPlayOrder);
        }
        _item.setOriginalPlayOrder(_tmpOriginalPlayOrder);
        final Long _tmpLastplayed;
        if (_cursor.isNull(_cursorIndexOfLastplayed)) {
          _tmpLastplayed = null;
        } else {
          _tmpLastplayed = _cursor.getLong(_cursorIndexOfLastplayed);
        }
        _item.setLastPlayed(_tmpLastplayed);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Highest position in use, for numbering new entries after the last one.
   */
  @Override
  public long maxOrder() {
    // An aggregate with no GROUP BY always returns one row, even for an empty table.
    final String _sql = "select max(playorder) from PlayQueue";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final long _result;
      // On an empty table max() is NULL, so moveToFirst still succeeds and the value comes from
      // getLong on a NULL column, not from the 0 below.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        // Reached only if the cursor has no row at all.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData observeAll() {
    // No order by: rows come in whatever order SQLite reads them, not by playorder.
    final String _sql = "select q.* from PlayQueue q";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData reruns the query when a write through this database invalidates PlayQueue while
    // it has an active observer; false means the query is not wrapped in a transaction.
    return this.database.getInvalidationTracker().createLiveData(new String[] {"PlayQueue"}, false, new Callable<List<Node>>() {
      @Override
      protected void finalize() {
        // The query object is kept across reruns and only returned to the pool when the Callable
        // is collected, since call may run many times.
        _statement.release();
      }

      @Override
      public List<Node> call() {
        // Runs once per refresh on Room's background query executor, not on the caller's thread.
        final Cursor _cursor = DBUtil.query(PlayQueueDaoImpl.getDatabase(PlayQueueDaoImpl.this), _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSongid = CursorUtil.getColumnIndexOrThrow(_cursor, "songid");
          final int _cursorIndexOfPlayorder = CursorUtil.getColumnIndexOrThrow(_cursor, "playorder");
          final int _cursorIndexOfOriginalPlayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "originalPlayOrder");
          final int _cursorIndexOfLastplayed = CursorUtil.getColumnIndexOrThrow(_cursor, "lastplayed");
          final List<Node> _result = new ArrayList<>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Node _item;
            _item = new Node();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final Long _tmpSongid;
            if (_cursor.isNull(_cursorIndexOfSongid)) {
              _tmpSongid = null;
            } else {
              _tmpSongid = _cursor.getLong(_cursorIndexOfSongid);
            }
            _item.setSongId(_tmpSongid);
            final Long _tmpPlayOrder;
            if (_cursor.isNull(_cursorIndexOfPlayorder)) {
              _tmpPlayOrder = null;
            } else {
              _tmpPlayOrder = _cursor.getLong(_cursorIndexOfPlayorder);
            }
            _item.setPlayOrder(_tmpPlayOrder);
            final Long _tmpOriginalPlayOrder;
            if (_cursor.isNull(_cursorIndexOfOriginalPlayOrder)) {
              _tmpOriginalPlayOrder = null;
            } else {
              _tmpOriginalPlayOrder = _cursor.getLong(_cursorIndexOfOriginalPlayOrder);
            }
            _item.setOriginalPlayOrder(_tmpOriginalPlayOrder);
            final Long _tmpLastplayed;
            if (_cursor.isNull(_cursorIndexOfLastplayed)) {
              _tmpLastplayed = null;
            } else {
              _tmpLastplayed = _cursor.getLong(_cursorIndexOfLastplayed);
            }
            _item.setLastPlayed(_tmpLastplayed);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here; releasing _statement after one run would leave the
          // next refresh without its query.
          _cursor.close();
        }
      }
    });
  }

    /**
     * Searches the queued songs by text.
     */
    @Override
    public List<Song2> find(String entry) {
        // The same text fills all four markers. A null entry makes both is-null tests true and
        // returns every queued entry that has a Songs row; otherwise a row matches when its title
        // or artist contains entry. SQLite LIKE ignores ASCII case, and a % or _ inside entry acts
        // as a wildcard. Example: entry love matches the title Lovely Day. A NULL title or artist
        // fails its own test.
        final String _sql = "select s.* from PlayQueue q inner join Songs s on q.songid = s.itemid where (? is null or s.title like '%' || ? || '%') or (? is null or s.artist like '%' || ? || '%') order by playorder asc";
        // 4 is the count of ? markers in the SQL and must change with it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        // Each of the four bindings uses NULL for a null entry, so the is-null tests in the SQL
        // can see it.
        if (entry == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, entry);
        }
        if (entry == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, entry);
        }
        if (entry == null) {
            _statement.bindNull(3);
        } else {
            _statement.bindString(3, entry);
        }
        if (entry == null) {
            _statement.bindNull(4);
        } else {
            _statement.bindString(4, entry);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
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
            final int _cursorIndexOfIscompilation = CursorUtil.getColumnIndexOrThrow(_cursor, "iscompilation");
            final int _cursorIndexOfDateadded = CursorUtil.getColumnIndexOrThrow(_cursor, "dateadded");
            // Results stay in playorder order, unlike getAll and getUnplayed.
            final List<Song2> _result = new ArrayList<Song2>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Song2 _item;
                _item = new Song2();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final Integer _tmpItemId;
                if (_cursor.isNull(_cursorIndexOfItemId)) {
                    _tmpItemId = null;
                } else {
                    _tmpItemId = _cursor.getInt(_cursorIndexOfItemId);
                }
                _item.setItemId(_tmpItemId);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                _item.setTitle(_tmpTitle);
                final String _tmpArtist;
                if (_cursor.isNull(_cursorIndexOfArtist)) {
                    _tmpArtist = null;
                } else {
                    _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
                }
                _item.setArtist(_tmpArtist);
                final String _tmpAlbum;
                if (_cursor.isNull(_cursorIndexOfAlbum)) {
                    _tmpAlbum = null;
                } else {
                    _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum);
                }
                _item.setAlbum(_tmpAlbum);
                final String _tmpGenre;
                if (_cursor.isNull(_cursorIndexOfGenre)) {
                    _tmpGenre = null;
                } else {
                    _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
                }
                _item.setGenre(_tmpGenre);
                final Integer _tmpTrack;
                if (_cursor.isNull(_cursorIndexOfTrack)) {
                    _tmpTrack = null;
                } else {
                    _tmpTrack = _cursor.getInt(_cursorIndexOfTrack);
                }
                _item.setTrack(_tmpTrack);
                final Double _tmpRating;
                if (_cursor.isNull(_cursorIndexOfRating)) {
                    _tmpRating = null;
                } else {
                    _tmpRating = _cursor.getDouble(_cursorIndexOfRating);
                }
                _item.setRating(_tmpRating);
                final Double _tmpDurationMillis;
                if (_cursor.isNull(_cursorIndexOfTime)) {
                    _tmpDurationMillis = null;
                } else {
                    _tmpDurationMillis = _cursor.getDouble(_cursorIndexOfTime);
                }
                _item.setDurationMillis(_tmpDurationMillis);
                final String _tmpFormat;
                if (_cursor.isNull(_cursorIndexOfFormat)) {
                    _tmpFormat = null;
                } else {
                    _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
                }
                _item.setFormat(_tmpFormat);
                final String _tmpArtWork;
                if (_cursor.isNull(_cursorIndexOfThumbnail)) {
                    _tmpArtWork = null;
                } else {
                    _tmpArtWork = _cursor.getString(_cursorIndexOfThumbnail);
                }
                _item.setArtWork(_tmpArtWork);
                final String _tmpFilePath;
                if (_cursor.isNull(_cursorIndexOfFile)) {
                    _tmpFilePath = null;
                } else {
                    _tmpFilePath = _cursor.getString(_cursorIndexOfFile);
                }
                _item.setFilePath(_tmpFilePath);
                final String _tmpRemoteFilePath;
                if (_cursor.isNull(_cursorIndexOfRemoteFile)) {
                    _tmpRemoteFilePath = null;
                } else {
                    _tmpRemoteFilePath = _cursor.getString(_cursorIndexOfRemoteFile);
                }
                _item.setRemoteFilePath(_tmpRemoteFilePath);
                final Long _tmpArtistId;
                if (_cursor.isNull(_cursorIndexOfArtistId)) {
                    _tmpArtistId = null;
                } else {
                    _tmpArtistId = _cursor.getLong(_cursorIndexOfArtistId);
                }
                _item.setArtistId(_tmpArtistId);
                final Long _tmpAlbumId;
                if (_cursor.isNull(_cursorIndexOfAlbumId)) {
                    _tmpAlbumId = null;
                } else {
                    _tmpAlbumId = _cursor.getLong(_cursorIndexOfAlbumId);
                }
                _item.setAlbumId(_tmpAlbumId);
                final String _tmpAlbumArtist;
                if (_cursor.isNull(_cursorIndexOfAlbumArtist)) {
                    _tmpAlbumArtist = null;
                } else {
                    _tmpAlbumArtist = _cursor.getString(_cursorIndexOfAlbumArtist);
                }
                _item.setAlbumArtist(_tmpAlbumArtist);
                final Integer _tmpYear;
                if (_cursor.isNull(_cursorIndexOfYear)) {
                    _tmpYear = null;
                } else {
                    _tmpYear = _cursor.getInt(_cursorIndexOfYear);
                }
                _item.setYear(_tmpYear);
                final Integer _tmpIsCompilation;
                if (_cursor.isNull(_cursorIndexOfIscompilation)) {
                    _tmpIsCompilation = null;
                } else {
                    _tmpIsCompilation = _cursor.getInt(_cursorIndexOfIscompilation);
                }
                _item.setIsCompilation(_tmpIsCompilation);
                final String _tmpDateAdded;
                if (_cursor.isNull(_cursorIndexOfDateadded)) {
                    _tmpDateAdded = null;
                } else {
                    _tmpDateAdded = _cursor.getString(_cursorIndexOfDateadded);
                }
                _item.setDateAdded(_tmpDateAdded);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

  // The abstract names of RecordingPlaylist for the queries above: the entries not yet played come
  // in random order, so appending in shuffle mode numbers them anew after the current one; a move
  // outside shuffle mode becomes the order to come back to.

  @Override
  public List getAllOrdered() {
    // The list is getUnplayed's Node rows; it is empty once every entry has been marked played and
    // no resetOrder has run since.
    return getUnplayed();
  }

  @Override
  public void notifyChanged() {
    // Overwrites originalPlayOrder in every row with the present playorder, so a later resetOrder
    // returns to the order of this moment.
    saveOriginalOrder();
  }

  @Override
  public Song2 getFirstSong() {
    // Lowest playorder that has a Songs row, or null for an empty queue.
    return getTopEntry();
  }

  @Override
  public Song2 getLastSong() {
    // The most recently played song, not the one with the highest playorder; null when no entry
    // has lastplayed set.
    return getCurrentSong();
  }

  @Override
  public void clear() {
    // Deletes every queue row; clear and removeAll run the same statement here.
    deleteAll();
  }

  @Override
  public void removeAll() {
    // Same single DELETE as clear; neither one touches the Songs table.
    deleteAll();
  }
}
