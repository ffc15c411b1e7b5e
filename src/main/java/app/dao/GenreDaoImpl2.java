/*
 * Stores and reads rows of the MovieGenres table as Option objects through Room's RoomDatabase
 * helpers. insertAll writes a whole list in one transaction and replaces rows whose key already
 * exists. deleteAll empties the table. count returns the row total, and findByName does a
 * substring search on title sorted without regard to case. bind and the cursor loop fix the
 * mapping: id to id, genreid to count, title to name and thumbnail to code. The constructor builds
 * both statement objects once, and every call on the instance shares them.
 */
package app.dao;

import android.database.Cursor;

import app.model.Option;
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

@SuppressWarnings({"all", "unchecked", "deprecation"})
public final class GenreDaoImpl2 implements MediaDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter insertAdapter;

  private final SharedSQLiteStatement deleteAdapter;

  public GenreDaoImpl2(RoomDatabase database) {
    this.database = database;
    // Insert statement used for whole Option lists; OR REPLACE makes a row whose key already
    // exists overwrite that row instead of failing the batch.
    this.insertAdapter = new EntityInsertionAdapter(database) {
      @Override
      protected String createQuery() {
        // nullif turns an id of 0 into NULL, so an Option with id 0 is inserted with a NULL id
        // while one with id 7 is written as 7.
        return "INSERT OR REPLACE INTO `MovieGenres` (`id`,`genreid`,`title`,`thumbnail`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, Object entity) {
        // Casts each list element to Option; any other type throws ClassCastException, and through
        // insertAll that rolls back the whole batch.
        bind(statement, (Option) entity);
      }

      protected void bind(SupportSQLiteStatement statement, Option entity) {
        statement.bindLong(1, entity.getId());
        // Null fields must go through bindNull because bindLong and bindString take a value;
        // placeholder 2 is genreid, filled from getCount.
        if (entity.getCount() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getCount());
        }
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName());
        }
        if (entity.getCode() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getCode());
        }
      }
    };
    // One delete statement reused across calls; each acquire must be paired with a release.
    this.deleteAdapter = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "delete from MovieGenres";
      }
    };
  }

  @Override
  public void insertAll(final List<Option> list) {
    // Throws if this blocking call is made inside a suspending Room transaction.
    database.assertNotSuspendingTransaction();
    // One transaction for the whole list: if any row fails, endTransaction runs without
    // setTransactionSuccessful and every row from this call is rolled back; an empty list commits
    // nothing.
    database.beginTransaction();
    try {
      insertAdapter.insert(list);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    // Released in the outer finally, so the statement goes back for reuse even if beginTransaction
    // or the delete throws.
    final SupportSQLiteStatement statement = deleteAdapter.acquire();
    try {
      database.beginTransaction();
      try {
        statement.executeUpdateDelete();
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
    } finally {
      deleteAdapter.release(statement);
    }
  }

  @Override
  public int count() {
    final String sql = "select count(*) from MovieGenres";
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor cursor = DBUtil.query(database, statement, false, null);
    try {
      final int result;
      // count(*) always yields one row, so the 0 fallback only covers a cursor with no rows.
      if (cursor.moveToFirst()) {
        result = cursor.getInt(0);
      } else {
        result = 0;
      }
      return result;
    } finally {
      // Both run even when reading throws; release hands the query object back to Room's shared
      // pool.
      cursor.close();
      statement.release();
    }
  }

  @Override
  public List<Option> findByName(final String title) {
    // The same title fills both placeholders: null makes the first test true and returns every
    // row, while "act" matches any title containing it, such as Action, because SQLite's LIKE
    // ignores ASCII case by default; a percent or underscore in title acts as a wildcard.
    final String sql = "select * from MovieGenres where (? is null or title like '%' || ? || '%') order by title collate nocase";
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 2);
    if (title == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, title);
    }
    if (title == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, title);
    }
    database.assertNotSuspendingTransaction();
    final Cursor cursor = DBUtil.query(database, statement, false, null);
    try {
      // Columns are located by name once per query; a missing column throws before any row is
      // read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(cursor, "genreid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "title");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(cursor, "thumbnail");
      final List<Option> _result = new ArrayList<Option>(cursor.getCount());
      while (cursor.moveToNext()) {
        final Option _item;
        _item = new Option();
        final long _tmpId;
        _tmpId = cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final Integer _tmpCount;
        // getInt would give 0 for NULL, so the check keeps a missing genreid as a null count.
        if (cursor.isNull(_cursorIndexOfCount)) {
          _tmpCount = null;
        } else {
          _tmpCount = cursor.getInt(_cursorIndexOfCount);
        }
        _item.setCount(_tmpCount);
        final String _tmpName;
        if (cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpCode;
        if (cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = cursor.getString(_cursorIndexOfCode);
        }
        _item.setCode(_tmpCode);
        _result.add(_item);
      }
      return _result;
    } finally {
      cursor.close();
      statement.release();
    }
  }

  // Returns the shared immutable empty list; adding to it throws UnsupportedOperationException.
  public static List<Class<?>> emptyList() {
    return Collections.emptyList();
  }
}
