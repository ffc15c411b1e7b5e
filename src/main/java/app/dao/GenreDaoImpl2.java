package app.dao;

import android.database.Cursor;

import app.model.Option;
import b3.l_2;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import y2.i_2;
import androidx.room.RoomDatabase;
import y2.t_2;
import y2.y_2;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

@SuppressWarnings({"all", "unchecked", "deprecation"})
public final class GenreDaoImpl2 implements MediaDao {
  private final RoomDatabase database;

  private final i_2 insertAdapter;

  private final y_2 deleteAdapter;

  public GenreDaoImpl2(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new i_2(database) {
      @Override
      protected String e() {
        // nullif turns an id of 0 into NULL, so an Option with id 0 is never stored under key 0.
        // With OR REPLACE, a row that conflicts on a unique key is replaced rather than failing
        // the insert.
        return "INSERT OR REPLACE INTO `MovieGenres` (`id`,`genreid`,`title`,`thumbnail`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void i(l_2 statement, Object entity) {
        bind(statement, (Option) entity);
      }

      // Bind positions 1 to 4 must follow the column list in the INSERT above. Null fields bind as
      // SQL NULL.
      protected void bind(l_2 statement, Option entity) {
        statement.J(1, entity.getId());
        if (entity.getCount() == null) {
          statement.e0(2);
        } else {
          statement.J(2, entity.getCount());
        }
        if (entity.getName() == null) {
          statement.e0(3);
        } else {
          statement.q(3, entity.getName());
        }
        if (entity.getCode() == null) {
          statement.e0(4);
        } else {
          statement.q(4, entity.getCode());
        }
      }
    };
    this.deleteAdapter = new y_2(database) {
      @Override
      public String e() {
        // There is no WHERE clause, so every row in MovieGenres is removed.
        return "delete from MovieGenres";
      }
    };
  }

  @Override
  public void insertAll(final List<Option> list) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertAdapter.j(list);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    final l_2 statement = deleteAdapter.b();
    try {
      database.beginTransaction();
      try {
        statement.v();
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
    } finally {
      deleteAdapter.h(statement);
    }
  }

  @Override
  public int count() {
    final String sql = "select count(*) from MovieGenres";
    final t_2 statement = t_2.e(sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor cursor = DBUtil.query(database, statement, false, null);
    try {
      final int result;
      // count(*) always yields one row. The 0 only covers a cursor with no rows.
      if (cursor.moveToFirst()) {
        result = cursor.getInt(0);
      } else {
        result = 0;
      }
      return result;
    } finally {
      cursor.close();
      statement.r();
    }
  }

  @Override
  public List<Option> findByName(final String title) {
    // A null title makes the first test true, so every row is returned. Otherwise this is a
    // substring match, and any % or _ in the title acts as a wildcard.
    final String sql = "select * from MovieGenres where (? is null or title like '%' || ? || '%') order by title collate nocase";
    final t_2 statement = t_2.e(sql, 2);
    // The same value goes to both placeholders. If they differ, the null test and the LIKE no
    // longer agree.
    if (title == null) {
      statement.e0(1);
    } else {
      statement.q(1, title);
    }
    if (title == null) {
      statement.e0(2);
    } else {
      statement.q(2, title);
    }
    database.assertNotSuspendingTransaction();
    final Cursor cursor = DBUtil.query(database, statement, false, null);
    try {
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
      statement.r();
    }
  }

  public static List<Class<?>> emptyList() {
    return Collections.emptyList();
  }
}
