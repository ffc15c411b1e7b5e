/*
 * Implements SetDao over the MovieSets table with Room and maps each row to an Article. insert
 * replaces conflicting rows inside one transaction, and deleteAll empties the table. findBySetId
 * reads at most one row, search filters by a title substring and optionally a zero playcount, and
 * count returns the row total. Columns map to fields as setid to position, label to subtitle,
 * playcount to count, thumbnail to author, fanart to source, banner to reference and poster to
 * description; id and title keep their names. The insert and delete statements are built once and
 * shared by all calls.
 */
package app.dao;

import android.database.Cursor;

import app.model.Article;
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
public final class SetDaoImpl implements SetDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter insertAdapter;

  private final SharedSQLiteStatement deleteAdapter;

  public SetDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter(database) {
      @Override
      protected String createQuery() {
        // nullif sends an id of 0 as NULL, so an Article with id 0 gets a NULL id while id 12 is
        // written as 12; OR REPLACE makes a key clash overwrite the old row.
        return "INSERT OR REPLACE INTO `MovieSets` (`id`,`setid`,`title`,`label`,`playcount`,`thumbnail`,`fanart`,`banner`,`poster`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, Object entity) {
        // Casts each element to Article; another type throws ClassCastException, and insert then
        // rolls back the whole batch.
        bind(statement, (Article) entity);
      }

      protected void bind(SupportSQLiteStatement statement, Article entity) {
        // Placeholders follow the column list: 1 id, 2 setid from getPosition, 3 title, 4 label
        // from getSubtitle, 5 playcount from getCount, 6 thumbnail from getAuthor, 7 fanart from
        // getSource, 8 banner from getReference, 9 poster from getDescription.
        statement.bindLong(1, entity.getId());
        // Each nullable field goes through bindNull when null, since bindLong and bindString need
        // a value; getPosition and getCount are unboxed only when non-null.
        if (entity.getPosition() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getPosition());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getTitle());
        }
        if (entity.getSubtitle() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getSubtitle());
        }
        if (entity.getCount() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getCount());
        }
        if (entity.getAuthor() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getAuthor());
        }
        if (entity.getSource() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getSource());
        }
        if (entity.getReference() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getReference());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getDescription());
        }
      }
    };
    // One delete statement reused across calls; each acquire must be paired with a release.
    this.deleteAdapter = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "delete from MovieSets";
      }
    };
  }

  @Override
  public void insert(final List<Article> setItems) {
    database.assertNotSuspendingTransaction();
    // The whole list shares one transaction: any failing row leaves setTransactionSuccessful
    // unreached, so endTransaction rolls back every row from this call.
    database.beginTransaction();
    try {
      insertAdapter.insert(setItems);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public Article findBySetId(final long setId) {
    // There is no order by, and only the first cursor row is read, so if several rows share a
    // setid, which one comes back is not fixed.
    final String sql = "select * from MovieSets where setid = ?";
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
    statement.bindLong(1, setId);
    database.assertNotSuspendingTransaction();
    final Cursor cursor = DBUtil.query(database, statement, false, null);
    try {
      // Columns are found by name once; a missing column throws before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
      final int _cursorIndexOfSetId = CursorUtil.getColumnIndexOrThrow(cursor, "setid");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(cursor, "label");
      final int _cursorIndexOfPlaycount = CursorUtil.getColumnIndexOrThrow(cursor, "playcount");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(cursor, "thumbnail");
      final int _cursorIndexOfFanart = CursorUtil.getColumnIndexOrThrow(cursor, "fanart");
      final int _cursorIndexOfBanner = CursorUtil.getColumnIndexOrThrow(cursor, "banner");
      final int _cursorIndexOfPoster = CursorUtil.getColumnIndexOrThrow(cursor, "poster");
      final Article _result;
      if (cursor.moveToFirst()) {
        _result = new Article();
        final long _tmpId;
        _tmpId = cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final Integer _tmpPosition;
        // A NULL setid stays a null position rather than the 0 that getInt would give.
        if (cursor.isNull(_cursorIndexOfSetId)) {
          _tmpPosition = null;
        } else {
          _tmpPosition = cursor.getInt(_cursorIndexOfSetId);
        }
        _result.setPosition(_tmpPosition);
        final String _tmpTitle;
        if (cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = cursor.getString(_cursorIndexOfTitle);
        }
        _result.setTitle(_tmpTitle);
        final String _tmpSubtitle;
        if (cursor.isNull(_cursorIndexOfLabel)) {
          _tmpSubtitle = null;
        } else {
          _tmpSubtitle = cursor.getString(_cursorIndexOfLabel);
        }
        _result.setSubtitle(_tmpSubtitle);
        final Integer _tmpCount;
        if (cursor.isNull(_cursorIndexOfPlaycount)) {
          _tmpCount = null;
        } else {
          _tmpCount = cursor.getInt(_cursorIndexOfPlaycount);
        }
        _result.setCount(_tmpCount);
        final String _tmpAuthor;
        if (cursor.isNull(_cursorIndexOfThumbnail)) {
          _tmpAuthor = null;
        } else {
          _tmpAuthor = cursor.getString(_cursorIndexOfThumbnail);
        }
        _result.setAuthor(_tmpAuthor);
        final String _tmpSource;
        if (cursor.isNull(_cursorIndexOfFanart)) {
          _tmpSource = null;
        } else {
          _tmpSource = cursor.getString(_cursorIndexOfFanart);
        }
        _result.setSource(_tmpSource);
        final String _tmpReference;
        if (cursor.isNull(_cursorIndexOfBanner)) {
          _tmpReference = null;
        } else {
          _tmpReference = cursor.getString(_cursorIndexOfBanner);
        }
        _result.setReference(_tmpReference);
        final String _tmpDescription;
        if (cursor.isNull(_cursorIndexOfPoster)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = cursor.getString(_cursorIndexOfPoster);
        }
        _result.setDescription(_tmpDescription);
      } else {
        // No matching row yields null, so callers must check the result.
        _result = null;
      }
      return _result;
    } finally {
      cursor.close();
      statement.release();
    }
  }

  @Override
  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    // Released in the outer finally, so the statement is returned even if the transaction or
    // delete throws.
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
  public List<Article> search(final String title, final boolean unplayedOnly) {
    // A null title skips the title test and returns all sets. If unplayedOnly is false, 0 is bound
    // and (0 = 0) is true, so playcount is ignored. If it is true, 1 is bound and only rows whose
    // playcount is exactly 0 are kept, which leaves out rows with a NULL playcount. For example,
    // title "bond" with unplayedOnly true binds "bond", "bond", 1.
    final String sql = "select * from MovieSets where (? is null or title like '%' || ? || '%') and (? = 0 or playcount = 0 ) order by title collate nocase";
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 3);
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
    int _tmp;
    // SQLite has no boolean type, so the flag is bound as 1 or 0.
    _tmp = unplayedOnly ? 1 : 0;
    statement.bindLong(3, _tmp);
    database.assertNotSuspendingTransaction();
    final Cursor cursor = DBUtil.query(database, statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
      final int _cursorIndexOfSetId = CursorUtil.getColumnIndexOrThrow(cursor, "setid");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(cursor, "label");
      final int _cursorIndexOfPlaycount = CursorUtil.getColumnIndexOrThrow(cursor, "playcount");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(cursor, "thumbnail");
      final int _cursorIndexOfFanart = CursorUtil.getColumnIndexOrThrow(cursor, "fanart");
      final int _cursorIndexOfBanner = CursorUtil.getColumnIndexOrThrow(cursor, "banner");
      final int _cursorIndexOfPoster = CursorUtil.getColumnIndexOrThrow(cursor, "poster");
      // Sized from the row count so the list does not grow while filling.
      final List<Article> _result = new ArrayList<Article>(cursor.getCount());
      // Rows arrive sorted by title ignoring case, and each becomes a new Article with all nine
      // columns copied in, nulls kept as null.
      while (cursor.moveToNext()) {
        final Article _item;
        _item = new Article();
        final long _tmpId;
        _tmpId = cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final Integer _tmpPosition;
        if (cursor.isNull(_cursorIndexOfSetId)) {
          _tmpPosition = null;
        } else {
          _tmpPosition = cursor.getInt(_cursorIndexOfSetId);
        }
        _item.setPosition(_tmpPosition);
        final String _tmpTitle;
        if (cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final String _tmpSubtitle;
        if (cursor.isNull(_cursorIndexOfLabel)) {
          _tmpSubtitle = null;
        } else {
          _tmpSubtitle = cursor.getString(_cursorIndexOfLabel);
        }
        _item.setSubtitle(_tmpSubtitle);
        final Integer _tmpCount;
        if (cursor.isNull(_cursorIndexOfPlaycount)) {
          _tmpCount = null;
        } else {
          _tmpCount = cursor.getInt(_cursorIndexOfPlaycount);
        }
        _item.setCount(_tmpCount);
        final String _tmpAuthor;
        if (cursor.isNull(_cursorIndexOfThumbnail)) {
          _tmpAuthor = null;
        } else {
          _tmpAuthor = cursor.getString(_cursorIndexOfThumbnail);
        }
        _item.setAuthor(_tmpAuthor);
        final String _tmpSource;
        if (cursor.isNull(_cursorIndexOfFanart)) {
          _tmpSource = null;
        } else {
          _tmpSource = cursor.getString(_cursorIndexOfFanart);
        }
        _item.setSource(_tmpSource);
        final String _tmpReference;
        if (cursor.isNull(_cursorIndexOfBanner)) {
          _tmpReference = null;
        } else {
          _tmpReference = cursor.getString(_cursorIndexOfBanner);
        }
        _item.setReference(_tmpReference);
        final String _tmpDescription;
        if (cursor.isNull(_cursorIndexOfPoster)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = cursor.getString(_cursorIndexOfPoster);
        }
        _item.setDescription(_tmpDescription);
        _result.add(_item);
      }
      return _result;
    } finally {
      cursor.close();
      statement.release();
    }
  }

  @Override
  public int count() {
    final String sql = "select count(*) from MovieSets";
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor cursor = DBUtil.query(database, statement, false, null);
    try {
      final int result;
      // count(*) always yields one row; the 0 branch only covers a cursor with no rows.
      if (cursor.moveToFirst()) {
        result = cursor.getInt(0);
      } else {
        result = 0;
      }
      return result;
    } finally {
      // Runs even when reading throws; release returns the query object to Room's shared pool.
      cursor.close();
      statement.release();
    }
  }

  // Returns the shared immutable empty list; adding to it throws UnsupportedOperationException.
  public static List<Class<?>> emptyList() {
    return Collections.emptyList();
  }
}
