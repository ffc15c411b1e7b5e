package ch.lorrolio.xbmc.services.music;

/**
 * Controls the sync service through its binder.
 */
public interface SyncController {
  void start();
  void stop();
  void setListener(SyncListener listener);
  boolean isRunning();

  // The names the download queue screen uses.

  default void startSync() {
    start();
  }

  default void stopSync() {
    stop();
  }

  default void setSyncListener(SyncListener listener) {
    setListener(listener);
  }

  default boolean isSyncing() {
    return isRunning();
  }

  /**
   * onSyncPausing follows a stop call. onSyncStateChanged follows every end of the loop.
   */
  interface SyncListener {
    void onSyncStateChanged();
    void onSyncPausing();
  }
}
