package app.dao;

import app.model.SyncState;

import java.util.List;

/**
 * SyncDaoImpl implements this against the Sync table.
 */
public interface SyncDao {
  void clearSync();

  void insertSyncRecords(List<SyncState> records);
}
