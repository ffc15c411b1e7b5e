/*
 * Implements SyncDao on the Sync table. A bulk insert writes each SyncState's timestamp, token and
 * dirty flag into the id, file and synced columns, and clearSync empties the table with a reusable
 * delete statement. Both operations run in their own transaction on the shared RoomDatabase.
 * DownloadDaoImpl.compact matches song files against this table, so compact sees only the records
 * inserted before it runs.
 */
package app.dao;

import app.model.SyncState;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class SyncDaoImpl implements SyncDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfSyncState;

  private final SharedSQLiteStatement __preparedStmtOfClearSync;

  public SyncDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSyncState = new EntityInsertionAdapter<SyncState>(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) stores a NULL id when getTimestamp returns 0. OR REPLACE makes a clash on a
        // unique column overwrite the old row.
        return "INSERT OR REPLACE INTO `Sync` (`id`,`file`,`synced`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, SyncState value) {
        statement.bindLong(1, value.getTimestamp());
        if (value.getToken() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getToken());
        }
        final int _tmp;
        // SQLite has no boolean type, so the flag is stored as 1 or 0.
        _tmp = value.isDirty() ? 1 : 0;
        statement.bindLong(3, _tmp);
      }
    };
    this.__preparedStmtOfClearSync = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from Sync";
        return _query;
      }
    };
  }

  /**
   * Returns the shared immutable empty list, so adding to it throws UnsupportedOperationException.
   */
  public static List emptyList() {
    return Collections.emptyList();
  }

  @Override
  public void insertSyncRecords(List<SyncState> records) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All records are written in one transaction, so an exception partway through the list rolls
      // back the earlier ones; an empty list commits without writing anything.
      __insertionAdapterOfSyncState.insert(records);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearSync() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearSync.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Releasing in the finally returns the shared statement for reuse even when the delete
      // throws.
      __preparedStmtOfClearSync.release(_stmt);
    }
  }
}
