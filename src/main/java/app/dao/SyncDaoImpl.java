package app.dao;

import app.model.SyncState;
import b3.l_2;
import y2.i_2;
import androidx.room.RoomDatabase;
import y2.y_2;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class SyncDaoImpl implements SyncDao {
  private final RoomDatabase __db;

  private final i_2 __insertionAdapterOfSyncState;

  private final y_2 __preparedStmtOfClearSync;

  public SyncDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSyncState = new i_2<SyncState>(__db) {
      @Override
      protected String e() {
        // An id of 0 becomes NULL through nullif, so no row keeps id 0. OR REPLACE overwrites any
        // row that collides on a key.
        return "INSERT OR REPLACE INTO `Sync` (`id`,`file`,`synced`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      protected void i(l_2 statement, SyncState value) {
        // getTimestamp fills id and token fills file, with a null token stored as NULL. isDirty is
        // stored in synced as 1 or 0.
        statement.J(1, value.getTimestamp());
        if (value.getToken() == null) {
          statement.e0(2);
        } else {
          statement.q(2, value.getToken());
        }
        final int _tmp;
        _tmp = value.isDirty() ? 1 : 0;
        statement.J(3, _tmp);
      }
    };
    this.__preparedStmtOfClearSync = new y_2(__db) {
      @Override
      public String e() {
        final String _query = "delete from Sync";
        return _query;
      }
    };
  }

  public static List emptyList() {
    return Collections.emptyList();
  }

  @Override
  public void insertSyncRecords(List<SyncState> records) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSyncState.j(records);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * After this, DownloadDaoImpl.compact has nothing to join, because it matches Songs to Sync by
   * file.
   */
  @Override
  public void clearSync() {
    __db.assertNotSuspendingTransaction();
    final l_2 _stmt = __preparedStmtOfClearSync.b();
    try {
      __db.beginTransaction();
      try {
        _stmt.v();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClearSync.h(_stmt);
    }
  }
}
