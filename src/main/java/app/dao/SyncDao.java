/*
 * Declares clearing and bulk-inserting SyncState records; deleteAll and insertAll only forward to
 * those two methods.
 */
package app.dao;

import app.model.SyncState;

import java.util.List;

public interface SyncDao {
  void clearSync();

  void insertSyncRecords(List<SyncState> records);

  // The names the offline-file import uses.

  default void deleteAll() {
    clearSync();
  }

  default void insertAll(List<SyncState> records) {
    insertSyncRecords(records);
  }
}
