package ch.lorrolio.xbmc.services.music;

/**
 * Controls the sync service through its binder.
 */
public interface SyncController {
  void start();
  void stop();
  void setListener(SyncListener listener);
  boolean isRunning();

  /**
   * onStopped follows a stop call. onFinished follows every end of the loop.
   */
  interface SyncListener {
    void onFinished();
    void onStopped();
  }
}
