/*
 * Implements PlaybackSink by forwarding commands to the XBMCController singleton, with most
 * commands run on background threads through ExecutorUtils. open registers a listener for the
 * controller's playback events and then queues initPlayback. The listener's callbacks update the
 * wrapped player host and the lockscreen art. playSong records the previous and current song under
 * a lock and throttles requests. supportsMusicQueue then compares the recorded song with the
 * host's current song, and that result steers close and onSongComplete.
 */
package app.playback.sink;

import android.util.Log;

import androidx.core.util.ObjectsCompat;

import ch.lorrolio.xbmc.client.IXBMCController;
import ch.lorrolio.xbmc.client.XBMCController;
import ch.lorrolio.xbmc.client.model.LibraryItem;
import ch.lorrolio.xbmc.persistence.db.DB;

import app.core.ConnectionManager;
import app.media.notify.MediaNotificationHelper;
import app.model.Song2;
import app.util.ExecutorUtils;
import app.util.PowerManagementUtils;
import app.util.ScrobbleBroadcaster;
import app.util.Settings2;

import app.media.MediaItem;

import app.context.AppContextProvider;

import o3.ResponseException;

import player.GuardedPlayerHost;
import player.MediaSessionManager;
import player.PlayerHost;

public class XbmcMusicPlayer implements PlaybackSink {

  /**
   * All host calls go through this wrapper; close calls disable on it before anything else.
   */
  private final GuardedPlayerHost playerState;
  /**
   * Static, so the lock is shared by every instance: startPlayback's whole play, wait and seek
   * sequence runs under it.
   */
  private static final Object PLAY_LOCK = new Object();
  /**
   * Guards the updates in playSong to previousSong, currentSong and lastSongTime.
   */
  private static final Object SONG_LOCK = new Object();
  private Song2 previousSong = null;
  private Song2 currentSong = null;
  /**
   * Starts at 0, so the first playSong is never throttled, because now minus 0 is far above 1000.
   */
  private long lastSongTime = 0l;

  private static void stopPlayback() {
    IXBMCController xbmcController = XBMCController.getInstance();

    if (xbmcController.isPlaying()) {
      xbmcController.stop();
    }
  }

  private PlayerHost getPlayerState() {
    return playerState;
  }

  private void initPlayback(IXBMCController xbmcController) {
    xbmcController.setup();
    getPlayerState().onAudioFocusChangeRequest();
    MediaSessionManager.setActive(true);
  }

  /**
   * Sends the pause broadcast even when nothing was playing, if either setting is on. A
   * ResponseException skips the broadcast and triggers a delayed release instead.
   */
  private void pausePlayback() {
    try {
      IXBMCController xbmcController = XBMCController.getInstance();
      if (xbmcController.isPlaying()) {
        xbmcController.pause();
        getPlayerState().onResume();
      }

      if (Settings2.isSubmitTracksToLastFm() || Settings2.isLyricsWorkaround()) {
        ScrobbleBroadcaster.broadcastPlayState(
            getPlayerState().getContext(), getPlayerState().getCurrentSong(), 2);
      }
    } catch (ResponseException e) {
      PowerManagementUtils.releaseMusicPlaybackDelayed(22);
    }
  }

  /**
   * The host's player is set here only when the current context differs from the default one. In
   * the default context the listener's onSongPlay sets it.
   */
  private void startPlayback(
      Song2 songToRefresh, IXBMCController xbmcController, int currentPosition) {
    synchronized (PLAY_LOCK) {
      if (!AppContextProvider.getCurrent().matches(AppContextProvider.getDefault())) {
        getPlayerState().setPlayer(songToRefresh);
      }
      try {
        PowerManagementUtils.acquirePlaybackLocks(getPlayerState().getContext());
        xbmcController.play(songToRefresh, false);
        // Waits one second after play before the status refresh and seek. An interrupt only prints
        // its trace, and the steps continue.
        try {
          Thread.sleep(1000);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
        // A position of 0 or below plays from the start without any seek.
        if (currentPosition > 0) {
          xbmcController.refreshPlayerStatus();
          xbmcController.seekTo(currentPosition);
        }
        if (Settings2.isSubmitTracksToLastFm() || Settings2.isLyricsWorkaround()) {
          ScrobbleBroadcaster.broadcastPlayState(
              getPlayerState().getContext(), songToRefresh, 0);
        }
        getPlayerState().onAudioFocusChangeRequest();
        MediaNotificationHelper.updateLockscreenArt(
            MediaSessionManager.getMediaSession(), getPlayerState().getPlayer());

      } catch (ResponseException e) {
        Log.e("MusicPumpXBMC", "Error starting playback: " + e.getMessage());
        PowerManagementUtils.releaseMusicPlaybackDelayed(21);
      }
    }
  }

  /**
   * Locks are acquired before resume. On a ResponseException the focus request and the broadcast
   * are skipped.
   */
  private void resumePlayback() {
    IXBMCController xbmcController = XBMCController.getInstance();
    try {
      PowerManagementUtils.acquirePlaybackLocks(getPlayerState().getContext());
      xbmcController.resume();

      getPlayerState().onAudioFocusChangeRequest();
      if (Settings2.isSubmitTracksToLastFm() || Settings2.isLyricsWorkaround()) {
        ScrobbleBroadcaster.broadcastPlayState(
            getPlayerState().getContext(), getPlayerState().getCurrentSong(), 1);
      }
    } catch (ResponseException e) {
      PowerManagementUtils.releaseMusicPlaybackDelayed(23);
    }
  }

  private static void seekToPosition(int msec) {
    XBMCController.getInstance().seekTo(msec);
  }

  public XbmcMusicPlayer(PlayerHost playerState) {
    this.playerState = new GuardedPlayerHost(playerState);
  }

  @Override
  public void open() {
    registerAudioListener();
  }

  @Override
  public void close() {
    playerState.disable();
    if (isPlaying() && supportsMusicQueue()) {
      stop();
    }
    XBMCController.getInstance().stopNotificationThread(7);
  }

  @Override
  public void release() {}

  @Override
  public boolean supportsMusicQueue() {
    // True only when the song recorded by playSong or resume has an item ID equal to the host's
    // current song's ID. For example, 42 against 42 gives true, while 42 against a null current
    // song gives false.
    Song2 last = currentSong;
    Song2 current = getPlayerState().getCurrentSong();
    boolean hasMusicControl =
        last != null
            && last.getItemId() != null
            && current != null
            && currentSong.getItemId().equals(current.getItemId());
    Log.d(
        "MusicPumpXBMC",
        "hasMusicControl(): \nlast    => "
            + last
            + "\ncurrent => "
            + current
            + "\nhasMusicControl => "
            + hasMusicControl);
    return hasMusicControl;
  }

  @Override
  public int getCurrentPosition() {
    // Capped at the known duration, e.g. position 200000 ms with a 180000.0 ms song gives 180000.
    // Without a known duration (LibraryItems, other items, a song whose duration reads 0) the
    // position is returned unchanged.
    int time = XBMCController.getInstance().getCurrentPosition();
    MediaItem lastSong = getPlayerState().getPlayer();
    int duration = time;
    if (lastSong instanceof Song2) {
      Double songDuration = ((Song2) lastSong).getDurationMillis();
      duration = songDuration != null && songDuration > 0 ? songDuration.intValue() : time;
    }
    return Math.min(time, duration);
  }

  @Override
  public StreamInfo getVideoInfo() {
    // Returns whatever StreamInfo the controller holds for the active item.
    return XBMCController.getInstance().getVideoInfo();
  }

  @Override
  public void pause() {
    // Returns at once; the pause and its broadcast happen later on an executor thread.
    ExecutorUtils.execute(this::pausePlayback);
  }

  @Override
  public void resume() {
    // When no song has been played through playSong, the host's current song is adopted so that
    // supportsMusicQueue has a song to compare.
    if (currentSong == null) {
      currentSong = getPlayerState().getCurrentSong();
    }
    ExecutorUtils.execute(this::resumePlayback);
  }

  @Override
  public void resumeEpisode(int id, int episodeid) {
    XBMCController.getInstance().resumeEpisode(id, episodeid);
  }

  @Override
  public void resumeMovie(int id, int movieid) {
    XBMCController.getInstance().resumeMovie(id, movieid);
  }

  @Override
  public void playEpisode(int id) {
    XBMCController.getInstance().playEpisode(id);
  }

  @Override
  public void playMovie(int id) {
    XBMCController.getInstance().playMovie(id);
  }

  @Override
  public void playRecording(int id) {
    XBMCController.getInstance().playRecording(id);
  }

  public void registerAudioListener() {
    IXBMCController xbmcController = XBMCController.getInstance();
    xbmcController.setOnAudioChangeListener(
        new IXBMCController.OnAudioChangeListener() {

          // Matches on title and artist first, then compares the song's remote file path with the
          // item's title. ObjectsCompat.equals treats two nulls as equal, so a song and an item
          // both lacking title and artist count as the same.
          private boolean isSameLibraryItem() {
            if (!Settings2.isFeatureEnabled()) {
              return false;
            }
            if (currentSong != null
                && getPlayerState().getPlayer() != null
                && getPlayerState().getPlayer() instanceof LibraryItem) {

              if (ObjectsCompat.equals(
                      currentSong.getTitle(), ((LibraryItem) getPlayerState().getPlayer()).getTitle())
                  && ObjectsCompat.equals(
                      currentSong.getArtist(),
                      ((LibraryItem) getPlayerState().getPlayer()).getArtist())) {
                return true;
              }
              return ObjectsCompat.equals(
                  currentSong.getRemoteFilePath(),
                  ((LibraryItem) getPlayerState().getPlayer()).getTitle());
            }
            return false;
          }

          @Override
          public void onSongPlay(MediaItem playingSong) {
            if (playingSong != null) {
              // The host's player is replaced only in the default context, or for a LibraryItem
              // whose type is not "song". The refresh and the lockscreen art update below run
              // either way.
              if (AppContextProvider.getDefault()
                      .matches(AppContextProvider.getCurrent())
                  || (playingSong instanceof LibraryItem
                      && !"song".equals(((LibraryItem) playingSong).getType()))) {
                getPlayerState().setPlayer(playingSong);
              }
              if (getPlayerState().getCurrentSong() == null) {
                PowerManagementUtils.releaseMusicPlaybackDelayed(18);
              }
              getPlayerState().refresh();
              MediaNotificationHelper.updateLockscreenArt(
                  MediaSessionManager.getMediaSession(), getPlayerState().getPlayer());
            }
          }

          @Override
          public void onExitXBMC() {
            // the XBMC was closed, release everything that is related to playback music
            PowerManagementUtils.releaseMusicPlaybackDelayed(20);
          }

          @Override
          public void onSongPause() {
            getPlayerState().onResume();
            PowerManagementUtils.releaseMusicPlaybackDelayed(19);
          }

          @Override
          public void onSongPause(MediaItem songToRefresh) {
            getPlayerState().setPlayer(songToRefresh);
            onSongPause();
          }

          @Override
          public void onSongStop(MediaItem mediaItem) {
            // The differing fallbacks, 0 and -1, make a stop with no usable ID always clear the
            // player. A stopped ID 7 with previous ID 7 changes nothing, while 7 against 5 clears
            // the player and pauses.
            int nextSongId =
                mediaItem instanceof Song2 && ((Song2) mediaItem).getItemId() != null
                    ? ((Song2) mediaItem).getItemId()
                    : 0;
            int lastSongId =
                previousSong != null && previousSong.getItemId() != null
                    ? previousSong.getItemId()
                    : -1;

            if (nextSongId != lastSongId) {
              getPlayerState().setPlayer(null);
              getPlayerState().onPause();
            }
          }

          @Override
          public void onSongComplete(MediaItem lastSong) {

            Log.d(
                "MusicPumpXBMC",
                "onSongComplete(): last: "
                    + (currentSong != null
                        ? currentSong.getItemId() + "/" + currentSong.getTitle()
                        : "none")
                    + ", current: "
                    + (getPlayerState().getCurrentSong() != null
                        ? getPlayerState().getCurrentSong().getItemId()
                            + "/"
                            + getPlayerState().getCurrentSong().getTitle()
                        : "none"));
            // While playSong's song still matches the host's, or the same library item is playing,
            // the host's onStop is called after the broadcast. Otherwise the player is cleared and
            // the host pauses.
            if (supportsMusicQueue() || isSameLibraryItem()) {
              Log.d("MusicPumpXBMC", "onSongComplete() => play next");
              if (Settings2.isSubmitTracksToLastFm() || Settings2.isLyricsWorkaround()) {
                ScrobbleBroadcaster.broadcastPlayState(
                    getPlayerState().getContext(), currentSong, 3);
              }
              getPlayerState().onStop();
            } else {
              Log.d("MusicPumpXBMC", "onSongComplete() => stop");
              getPlayerState().setPlayer(null);
              getPlayerState().onPause();
            }
          }
        });
    // Queued only after the listener is set, so events from the setup reach it.
    ExecutorUtils.execute(() -> initPlayback(xbmcController));
  }

  @Override
  public void restoreAudio() {
    if (Settings2.isResumePlaybackAfterCall()) {
      IXBMCController xbmcController = XBMCController.getInstance();
      // Resumes only when the setting is on and the remote side reports active video or audio.
      if (xbmcController.isVideoActive() || xbmcController.isAudioActive()) {
        resume();
      }
    }
  }

  @Override
  public void reset() {}

  @Override
  public void seekTo(int i) {
    ExecutorUtils.execute(() -> seekToPosition(i));
  }

  @Override
  public void stop() {
    // The stop runs asynchronously, but the broadcast below is sent at once on the calling thread,
    // possibly before playback has stopped.
    ExecutorUtils.execute(XbmcMusicPlayer::stopPlayback);
    if (Settings2.isSubmitTracksToLastFm() || Settings2.isLyricsWorkaround()) {
      ScrobbleBroadcaster.broadcastPlayState(
          getPlayerState().getContext(), getPlayerState().getCurrentSong(), 3);
    }
  }

  @Override
  public boolean isPlaying() {
    return XBMCController.getInstance().isPlaying();
  }

  @Override
  public boolean isVideoActive() {
    return XBMCController.getInstance().isVideoActive();
  }

  @Override
  public boolean isLocal() {
    return false;
  }

  @Override
  public void playSong(Song2 songToRefresh, int currentPosition) {

    Log.d(
        "MusicPumpXBMC",
        "MUSIC SERVICE (" + getClass() + "): playSong: " + songToRefresh);
    IXBMCController xbmcController = XBMCController.getInstance();
    // Returns before any song field or the throttle time is touched.
    if (!ConnectionManager.isConnected()) {
      Log.i(
          "MusicPumpXBMC",
          "MUSIC SERVICE (" + getClass() + "): Cancelled playSong command (not connected)");
      return;
    }
    synchronized (SONG_LOCK) {

      // The songs shift even for requests throttled below. After lastSongTime 4500, a request at
      // 5000 is dropped because 500 < 1000, yet currentSong is already the new song. Since
      // lastSongTime stays 4500, a request at 5600 passes. Math.abs also throttles a clock that
      // jumped back.
      previousSong = currentSong;
      currentSong = songToRefresh;

      long now = System.currentTimeMillis();

      // ignore play requests arriving within a second of the previous one
      if (Math.abs(now - lastSongTime) < 1000) {
        Log.d(
            "MusicPumpXBMC",
            "MUSIC SERVICE ("
                + getClass()
                + "): Cancelled playSong command (next song played to quickly) "
                + songToRefresh);
        return;
      }
      lastSongTime = now;
      DB.getInstance().notifySongPlayed(songToRefresh.getItemId());
    }

    // Runs outside SONG_LOCK, so the network play happens on an executor thread under PLAY_LOCK
    // only.
    ExecutorUtils.execute(() -> startPlayback(songToRefresh, xbmcController, currentPosition));
  }

  @Override
  public void playPictureDirectory2(String path) {
    XBMCController.getInstance().playPictureDirectory(path, true);
  }

  @Override
  public boolean supportsPictureDirectories() {
    return true;
  }
}
