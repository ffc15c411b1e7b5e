/*
 * Keeps Tag objects in the Genres table of a Room database and builds a per-genre summary from the
 * Songs table. Each write (batch insert or full wipe) runs in its own transaction on the
 * RoomDatabase given to the constructor. Each read binds its parameters into a pooled
 * RoomSQLiteQuery, turns the cursor rows into model objects, and in finally closes the cursor and
 * releases the query. The insert adapter and the delete statement are built once in the
 * constructor and reused by every call.
 */
package app.dao;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.download.GenreItem;
import app.model.Tag;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class GenreDaoImpl implements ItemDao2 {
  /**
   * The database that every statement, query and transaction in this class goes through.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfGenre;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public GenreDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGenre = new EntityInsertionAdapter<Tag>(__db) {
      @Override
      protected String createQuery() {
        // nullif turns an id of 0 into NULL before it is stored, while a nonzero id such as 42 is
        // written as given. OR REPLACE deletes any existing row that clashes on a unique key and
        // writes the new one in its place.
        return "INSERT OR REPLACE INTO `Genres` (`id`,`genreid`,`genre`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, Tag value) {
        bindTag(statement, value);
      }

      protected void bindTag(SupportSQLiteStatement stmt, Tag value) {
        stmt.bindLong(1, value.getId());
        // ownerId and name may be null, and each null takes the bindNull branch. The three
        // positions follow the column list id, genreid, genre.
        if (value.getOwnerId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getOwnerId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from Genres";
        return _query;
      }
    };
  }

  // No type converters are needed by this DAO.
  public static List getConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertAll(final List<Tag> items) {
    __db.assertNotSuspendingTransaction();
    // The whole batch is one transaction, so either every Tag in items is written or none is. An
    // empty list commits an empty transaction.
    __db.beginTransaction();
    try {
      __insertionAdapterOfGenre.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired outside the transaction and handed back in the outer
    // finally, even if the delete throws.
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
  public List<GenreItem> findByName(final String name) {
    // This reads Songs, not Genres. Rows whose genre is '' or NULL are skipped, since NULL != ''
    // is not true. A null name makes '? is null' true, so every genre is returned. Otherwise genre
    // must contain name, with % and _ acting as wildcards. Grouping with nocase merges spellings
    // that differ only in case: rows 'Rock', 'rock' and 'Jazz' give two items, one of them with
    // songs = 2. itemid is not aggregated, so SQLite takes it from one row of each group.
    final String _sql = "select genre as name, itemid as filterSongId, count(genre) as songs from Songs where genre != '' and (? is null or genre like '%' || ? || '%' collate nocase) group by genre collate nocase";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // The same name fills both placeholders, so the two are always null or non-null together.
    if (name == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, name);
    }
    if (name == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<GenreItem> _result = new ArrayList<GenreItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final GenreItem _item;
        _item = new GenreItem();
        final String _tmpName;
        if (_cursor.isNull(0)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(0);
        }
        _item.setGenre(_tmpName);
        final int _tmpFilterSongId;
        _tmpFilterSongId = _cursor.getInt(1);
        // The itemid column, aliased filterSongId, is passed to setAlbumCount.
        _item.setAlbumCount(_tmpFilterSongId);
        final int _tmpSongs;
        _tmpSongs = _cursor.getInt(2);
        _item.setSongCount(_tmpSongs);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both resources are freed even when a column lookup or read throws. The query object must
      // not be used after release().
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Tag findEntity(final String name) {
    // This is an exact match. A null name binds NULL, and genre = NULL is never true, so the
    // method returns null. limit 1 keeps at most one row.
    final String _sql = "select * from Genres where genre = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (name == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "genreid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
      final Tag _result;
      if(_cursor.moveToFirst()) {
        _result = new Tag();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final Long _tmpOwnerId;
        if (_cursor.isNull(_cursorIndexOfOwnerId)) {
          _tmpOwnerId = null;
        } else {
          _tmpOwnerId = _cursor.getLong(_cursorIndexOfOwnerId);
        }
        _result.setOwnerId(_tmpOwnerId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
