/*
 * Keeps a Downloads table of song rows, each with a status, and moves rows through the Waiting,
 * Downloading, Failed and Complete values that its queries test. Writes go through one Entry
 * insertion adapter or through reusable SharedSQLiteStatements, and each write is wrapped in a
 * transaction on the shared RoomDatabase. Reads map cursor columns one by one into DownloadItem,
 * Entry or Song2 objects. observeAll alone re-runs its query whenever the table changes and hands
 * the results out as LiveData. compact and getAll also reach into the Songs and sync tables, so
 * compact only records files already put into sync, the table SyncDaoImpl fills.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import app.download.DownloadItem;
import app.model.Entry;
import app.model.Song2;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The warnings are unchecked because __insertionAdapterOfDownloadItem has the raw type
 * EntityInsertionAdapter, so its insert calls with an Entry and with a List are unchecked.
 */
@SuppressWarnings("unchecked")
public final class DownloadDaoImpl implements ItemDao {
  /**
   * Every method and every statement built in the constructor uses this database, and all the
   * transactions below begin and end on it.
   */
  private final RoomDatabase __db;

  /**
   * Holds one compiled INSERT OR REPLACE and binds one Entry per execution. insertItem and
   * insertItems both write through it, so changing its column order changes both.
   */
  private final EntityInsertionAdapter __insertionAdapterOfDownloadItem;

  private final SharedSQLiteStatement __preparedStmtOfUpdateName;

  /**
   * Each SharedSQLiteStatement field compiles its SQL on the first acquire and hands the same
   * statement out again while no other caller holds it, so repeated calls skip recompiling.
   * Callers must release the statement after use.
   */
  private final SharedSQLiteStatement __preparedStmtOfCompact;

  private final SharedSQLiteStatement __preparedStmtOfPrune;

  private final SharedSQLiteStatement __preparedStmtOfFlush;

  private final SharedSQLiteStatement __preparedStmtOfReset;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public DownloadDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDownloadItem = new EntityInsertionAdapter<Entry>(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) turns an Entry id of 0 into NULL, so that row is inserted without a
        // caller-chosen id; any other id is written as given. OR REPLACE makes a clash on a unique
        // column overwrite the existing row. The six placeholders follow the column list in order,
        // matching bind indexes 1 to 6.
        return "INSERT OR REPLACE INTO `Downloads` (`id`,`songid`,`file`,`status`,`playlist`,`description`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, Entry value) {
        // Binds id first, then getSortOrder into songid, getTitle into file, getSubtitle into
        // status, getCreator into playlist and getLabel into description. getPrimary reads these
        // columns back through the matching setters.
        statement.bindLong(1, value.getId());
        // Null fields are bound as SQL NULL rather than skipped, because every placeholder needs a
        // value. A null getSubtitle therefore stores a NULL status, which no status filter in this
        // class matches; of the delete methods, only clear and deleteById remove such a row.
        if (value.getSortOrder() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, value.getSortOrder());
        }
        if (value.getTitle() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getTitle());
        }
        if (value.getSubtitle() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getSubtitle());
        }
        if (value.getCreator() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getCreator());
        }
        if (value.getLabel() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getLabel());
        }
      }
    };
    this.__preparedStmtOfUpdateName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The first placeholder takes the new status and the second the songid, matching the bind
        // order in updateName. Every row that shares that songid changes, not just one.
        final String _query = "update Downloads set status = ? where songid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfCompact = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Each Songs row whose file also appears in sync becomes a Downloads row, with its itemId
        // as songId and status Complete. id, playlist and description are not supplied, so they
        // take whatever the schema gives unlisted columns. SQLite ignores identifier case, so
        // downloads and songId name the same table and column as Downloads and songid elsewhere.
        final String _query = "insert or replace into downloads (songId, file, status) select s.itemId, s.file, 'Complete' from Songs s inner join sync sy on s.file = sy.file";
        return _query;
      }
    };
    this.__preparedStmtOfPrune = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes only Failed rows. Calling it before flush leaves flush nothing to requeue.
        // Calling it after flush deletes nothing, because the failed rows are then Waiting.
        final String _query = "delete from Downloads WHERE status = 'Failed'";
        return _query;
      }
    };
    this.__preparedStmtOfFlush = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Requeues failed rows. With one row each in Failed, Waiting and Complete, only the Failed
        // row changes, and getPrimary and count2 then see two Waiting rows.
        final String _query = "update Downloads set status = 'Waiting' where status = 'Failed'";
        return _query;
      }
    };
    this.__preparedStmtOfReset = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Drops only queued rows; Downloading, Failed and Complete rows stay. Rows that flush has
        // just requeued are Waiting, so they are removed too.
        final String _query = "delete from Downloads WHERE status = 'Waiting'";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches by songid rather than id, so every row for that song goes, whatever its status.
        final String _query = "delete from Downloads WHERE songid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Having no WHERE clause, it removes every row in every status, including rows with a NULL
        // status.
        final String _query = "delete from Downloads";
        return _query;
      }
    };
  }

  /**
   * Returns the shared immutable empty list from Collections, so a caller that adds to it gets
   * UnsupportedOperationException.
   */
  public static List emptyList() {
    return Collections.emptyList();
  }

  @Override
  public void insertItem(Entry download) {
    // Room's check that this blocking call is not made on a thread inside a suspending
    // transaction; it throws if it is.
    __db.assertNotSuspendingTransaction();
    // If insert throws, setTransactionSuccessful is skipped, and endTransaction in the finally
    // rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDownloadItem.insert(download);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertItems(List<Entry> downloads) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so a failure partway through rolls back the
      // rows already inserted. An empty list commits without writing anything.
      __insertionAdapterOfDownloadItem.insert(downloads);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateName(long id, String value) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is released in the outer finally whether the update succeeds or throws,
    // so the next caller can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateName.acquire();
    // A null value stores a NULL status. For example, updateName(42, "Failed") marks every row
    // with songid 42 as Failed; flush would then return those rows to Waiting, and prune would
    // delete them instead.
    if (value == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, value);
    }
    _stmt.bindLong(2, id);
    try {
      __db.beginTransaction();
      try {
        // executeUpdateDelete returns the number of rows changed, and that number is discarded, so
        // a songid with no rows completes silently.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateName.release(_stmt);
    }
  }

  // Records every synced song file as a completed download.
  @Override
  public void compact() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfCompact.acquire();
    try {
      __db.beginTransaction();
      try {
        // The insert-select runs as one statement, adding a row for each matching song in a single
        // execution. The row id that executeInsert returns is discarded.
        _stmt.executeInsert();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfCompact.release(_stmt);
    }
  }

  @Override
  public void prune() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfPrune.acquire();
    try {
      __db.beginTransaction();
      try {
        // The row count is discarded, so with no Failed rows the delete simply changes nothing.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfPrune.release(_stmt);
    }
  }

  @Override
  public void flush() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfFlush.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfFlush.release(_stmt);
    }
  }

  @Override
  public void reset() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfReset.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfReset.release(_stmt);
    }
  }

  @Override
  public void deleteById(long songid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    _stmt.bindLong(1, songid);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public LiveData<List<DownloadItem>> observeAll() {
    // Matches only rows that are queued or in progress, so Failed, Complete and NULL-status rows
    // never appear in the emitted lists.
    final String _sql = "select * from Downloads where status in ('Waiting', 'Downloading') ";
    // Acquired once for the whole life of the LiveData rather than once per run. It has no
    // arguments to bind, so it can be executed again on every refresh.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room re-runs the callable when the Downloads table is invalidated while the LiveData is
    // active. The false flag means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Downloads"}, false, new Callable<List<DownloadItem>>() {
      @Override
      public List<DownloadItem> call() {
        // Each run opens a fresh cursor from the same statement and closes it in the finally,
        // leaving the statement for the next run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run, and getColumnIndexOrThrow throws
          // if any of them is missing. id goes into setTimestamp, songid into setDownloadId,
          // status into setName, playlist into setLabel and description into setPath.
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "songid");
          final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist");
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          // Sized to the row count so the list does not have to grow. A table with no matching
          // rows gives an empty list, never null.
          final List<DownloadItem> _result = new ArrayList<DownloadItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DownloadItem _item;
            _item = new DownloadItem();
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _item.setTimestamp(_tmpTimestamp);
            final Integer _tmpDownloadId;
            // NULL is checked first because getInt returns a primitive and cannot express null, so
            // a NULL songid reaches setDownloadId as null.
            if (_cursor.isNull(_cursorIndexOfDownloadId)) {
              _tmpDownloadId = null;
            } else {
              _tmpDownloadId = _cursor.getInt(_cursorIndexOfDownloadId);
            }
            _item.setDownloadId(_tmpDownloadId);
            final String _tmpFile;
            if (_cursor.isNull(_cursorIndexOfFile)) {
              _tmpFile = null;
            } else {
              _tmpFile = _cursor.getString(_cursorIndexOfFile);
            }
            _item.setFile(_tmpFile);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item.setName(_tmpName);
            final String _tmpLabel;
            if (_cursor.isNull(_cursorIndexOfLabel)) {
              _tmpLabel = null;
            } else {
              _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            }
            _item.setLabel(_tmpLabel);
            final String _tmpPath;
            if (_cursor.isNull(_cursorIndexOfPath)) {
              _tmpPath = null;
            } else {
              _tmpPath = _cursor.getString(_cursorIndexOfPath);
            }
            _item.setPath(_tmpPath);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query once the callable is garbage-collected, so its release is tied
        // to the life of the LiveData rather than to any single run.
        _statement.release();
      }
    });
  }

  @Override
  public List<DownloadItem> getPending() {
    // Runs the same query as observeAll, but once on the calling thread, giving a snapshot instead
    // of a live feed.
    final String _sql = "select * from Downloads where status in ('Waiting', 'Downloading') ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "songid");
      final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final List<DownloadItem> _result = new ArrayList<DownloadItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownloadItem _item;
        _item = new DownloadItem();
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.setTimestamp(_tmpTimestamp);
        final Integer _tmpDownloadId;
        if (_cursor.isNull(_cursorIndexOfDownloadId)) {
          _tmpDownloadId = null;
        } else {
          _tmpDownloadId = _cursor.getInt(_cursorIndexOfDownloadId);
        }
        _item.setDownloadId(_tmpDownloadId);
        final String _tmpFile;
        if (_cursor.isNull(_cursorIndexOfFile)) {
          _tmpFile = null;
        } else {
          _tmpFile = _cursor.getString(_cursorIndexOfFile);
        }
        _item.setFile(_tmpFile);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpLabel;
        if (_cursor.isNull(_cursorIndexOfLabel)) {
          _tmpLabel = null;
        } else {
          _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        }
        _item.setLabel(_tmpLabel);
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        _item.setPath(_tmpPath);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed before the statement goes back to Room's pool, on both the normal
      // path and the exception path.
      _statement.release();
    }
  }

  @Override
  public Entry getPrimary() {
    // There is no ORDER BY, so when several rows are Waiting, SQLite decides which one comes back;
    // the limit keeps the result to one row.
    final String _sql = "select * from Downloads where status = 'Waiting' limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "songid");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
      final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final Entry _result;
      // When no row is Waiting the cursor is empty and the method returns null, so callers must
      // check the result before using it.
      if(_cursor.moveToFirst()) {
        _result = new Entry();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        // These setters mirror the getters the insertion adapter binds. An Entry read here and
        // passed to insertItem is therefore written with the same column values, under the same id
        // unless that id is 0.
        _result.setId(_tmpId);
        final Integer _tmpSortOrder;
        if (_cursor.isNull(_cursorIndexOfSortOrder)) {
          _tmpSortOrder = null;
        } else {
          _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
        }
        _result.setSortOrder(_tmpSortOrder);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _result.setTitle(_tmpTitle);
        final String _tmpSubtitle;
        if (_cursor.isNull(_cursorIndexOfSubtitle)) {
          _tmpSubtitle = null;
        } else {
          _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
        }
        _result.setSubtitle(_tmpSubtitle);
        final String _tmpCreator;
        if (_cursor.isNull(_cursorIndexOfCreator)) {
          _tmpCreator = null;
        } else {
          _tmpCreator = _cursor.getString(_cursorIndexOfCreator);
        }
        _result.setCreator(_tmpCreator);
        final String _tmpLabel;
        if (_cursor.isNull(_cursorIndexOfLabel)) {
          _tmpLabel = null;
        } else {
          _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        }
        _result.setLabel(_tmpLabel);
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
  public List<Song2> getAll() {
    // Only songs with a Complete row come back. The inner join drops downloads with no matching
    // Songs itemid and songs with no download row, and a song with two Complete rows appears
    // twice.
    final String _sql = "select s.* from Downloads d inner join Songs s on d.songid = s.itemid where status = 'Complete'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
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
      final int _cursorIndexOfDurationMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      // Columns are mapped as the code gives them: format goes to setThumbnail, thumbnail to
      // setArtWork, time to setDurationMillis, iscompilation to setSortOrder and dateadded to
      // setSortName.
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
      final int _cursorIndexOfArtWork = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
      final int _cursorIndexOfRemoteFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "remotefile");
      final int _cursorIndexOfArtistId = CursorUtil.getColumnIndexOrThrow(_cursor, "artistid");
      final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumid");
      final int _cursorIndexOfAlbumArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "albumartist");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "iscompilation");
      final int _cursorIndexOfSortName = CursorUtil.getColumnIndexOrThrow(_cursor, "dateadded");
      final List<Song2> _result = new ArrayList<Song2>(_cursor.getCount());
      while(_cursor.moveToNext()) {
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
          // rating and time are read as doubles, and a NULL in either is kept as null rather than
          // becoming 0.0.
          _tmpRating = _cursor.getDouble(_cursorIndexOfRating);
        }
        _item.setRating(_tmpRating);
        final Double _tmpDurationMillis;
        if (_cursor.isNull(_cursorIndexOfDurationMillis)) {
          _tmpDurationMillis = null;
        } else {
          _tmpDurationMillis = _cursor.getDouble(_cursorIndexOfDurationMillis);
        }
        _item.setDurationMillis(_tmpDurationMillis);
        final String _tmpThumbnail;
        if (_cursor.isNull(_cursorIndexOfThumbnail)) {
          _tmpThumbnail = null;
        } else {
          _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
        }
        _item.setThumbnail(_tmpThumbnail);
        final String _tmpArtWork;
        if (_cursor.isNull(_cursorIndexOfArtWork)) {
          _tmpArtWork = null;
        } else {
          _tmpArtWork = _cursor.getString(_cursorIndexOfArtWork);
        }
        _item.setArtWork(_tmpArtWork);
        final String _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        _item.setFilePath(_tmpFilePath);
        final String _tmpRemoteFilePath;
        if (_cursor.isNull(_cursorIndexOfRemoteFilePath)) {
          _tmpRemoteFilePath = null;
        } else {
          _tmpRemoteFilePath = _cursor.getString(_cursorIndexOfRemoteFilePath);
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
        final Integer _tmpSortOrder;
        if (_cursor.isNull(_cursorIndexOfSortOrder)) {
          _tmpSortOrder = null;
        } else {
          _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
        }
        _item.setSortOrder(_tmpSortOrder);
        final String _tmpSortName;
        if (_cursor.isNull(_cursorIndexOfSortName)) {
          _tmpSortName = null;
        } else {
          _tmpSortName = _cursor.getString(_cursorIndexOfSortName);
        }
        _item.setSortName(_tmpSortName);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int count2() {
    // count(songid) skips NULL songids, so three Waiting rows, one of them with a NULL songid,
    // give a count of 2.
    final String _sql = "select count(songid) from Downloads where status = 'Waiting'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // A count with no GROUP BY always yields one row, so the 0 branch only covers a cursor that
      // has none.
      if(_cursor.moveToFirst()) {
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
  public void deleteCompleted() {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs raw SQL on the writable database instead of a shared statement. It still runs inside
      // the transaction begun above, so it commits or rolls back with that transaction.
      __db.getOpenHelper().getWritableDatabase().execSQL("delete from Downloads where status = 'Complete'");
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
