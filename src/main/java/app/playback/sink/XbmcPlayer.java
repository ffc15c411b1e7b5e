/*
 * Plays media on a remote player through the XBMCController singleton as a PlaybackSink and passes
 * state back to the wrapped PlayerHost. open registers an audio change listener, starts the local
 * MediaServer and queues controller setup. close disables the host wrapper and shuts the server
 * and notification thread down. Songs are not sent as files. playSong asks the remote player to
 * fetch a URL served by the local media server. Pause, resume, seek, stop and song playback are
 * queued on ExecutorUtils. playSong takes a static lock both for its throttle check and for the
 * queued playback task.
 */
package app.playback.sink;

import android.util.Log;

import ch.lorrolio.xbmc.client.IXBMCController;
import ch.lorrolio.xbmc.client.XBMCController;
import ch.lorrolio.xbmc.client.model.LibraryItem;

import app.context.AppContextProvider;
import o3.ResponseException;
import app.media.MediaItem;
import app.model.Song2;
import app.media.notify.MediaNotificationHelper;
import app.util.ExecutorUtils;
import app.util.NetworkUtils;
import app.util.PowerManagementUtils;
import app.util.ScrobbleBroadcaster;
import app.util.Settings2;
import app.util.UrlUtils;

import media.server.MediaServer;

import player.GuardedPlayerHost;
import player.MediaSessionManager;
import player.PlayerHost;

import java.io.UnsupportedEncodingException;

/**
 * Most methods pass straight through to the controller singleton. The logic in this class lies in
 * song playback, pause and resume bookkeeping, and the completion listener.
 */
public class XbmcPlayer implements PlaybackSink {

    //region VARS
    // =============================================================================================

    private final GuardedPlayerHost session;

    /**
     * The last song passed to playSong, recorded even when the call is throttled.
     * supportsMusicQueue and the completion listener compare it with the host's songs, and
     * completion can reset it to null.
     */
    private Song2 currentSong = null;

    /**
     * Time in ms of the last playSong call that was accepted; read and written only while holding
     * lock.
     */
    private long lastPlayTime = 0;
    /**
     * Being static, it serializes throttle checks and playback tasks across every instance of this
     * class, not just one.
     */
    private static final Object lock = new Object();

    //endregion

    // =============================================================================================
    //region INIT
    // =============================================================================================

    public XbmcPlayer(PlayerHost session) {
        // All host calls in this class go through this wrapper, which close() disables.
        this.session = new GuardedPlayerHost(session);
    }

    //endregion

    // =============================================================================================
    //region HELPERS
    // =============================================================================================

    private PlayerHost getSession() {
        return session;
    }

    /**
     * Called on the executor from registerListeners: controller setup runs first, then the host
     * gets an audio focus request and the media session is marked active.
     */
    private void initialize(IXBMCController con) {
        con.setup();
        getSession().onAudioFocusChangeRequest();

        MediaSessionManager.setActive(true);
    }

    private void pausePlayback() {
        try {
            IXBMCController con = XBMCController.getInstance();

            // The pause command and the host's onResume are sent only while the controller reports
            // playing, but the play state broadcast below is sent either way.
            if (con.isPlaying()) {
                con.pause();

                getSession().onResume();
            }

            if (Settings2.isSubmitTracksToLastFm() || Settings2.isLyricsWorkaround()) {
                ScrobbleBroadcaster.broadcastPlayState(
                        getSession().getContext(),
                        getSession().getCurrentSong(),
                        2
                );
            }

        } catch (ResponseException ex) {
            // A failed controller request skips the rest of the try block and ends with a delayed
            // release through PowerManagementUtils.
            PowerManagementUtils.releaseMusicPlaybackDelayed(22);
        }
    }

    private void resumePlayback() {
        IXBMCController con = XBMCController.getInstance();

        try {
            // Playback locks are taken before the resume command; if the controller throws, the
            // catch hands them to the delayed release.
            PowerManagementUtils.acquirePlaybackLocks(getSession().getContext());
            con.resume();

            getSession().onAudioFocusChangeRequest();

            if (Settings2.isSubmitTracksToLastFm() || Settings2.isLyricsWorkaround()) {
                ScrobbleBroadcaster.broadcastPlayState(
                        getSession().getContext(),
                        getSession().getCurrentSong(),
                        1
                );
            }

        } catch (ResponseException ex) {
            PowerManagementUtils.releaseMusicPlaybackDelayed(23);
        }
    }

    private static void seekInternal(int pos) {
        XBMCController.getInstance().seekTo(pos);
    }

    private static void stopInternal() {
        IXBMCController con = XBMCController.getInstance();

        // The stop command is sent only while the controller reports playing.
        if (con.isPlaying())
            con.stop();
    }

    //endregion

    // =============================================================================================
    //region LIFECYCLE
    // =============================================================================================

    @Override
    public void open() {
        registerListeners();
    }

    @Override
    public void release() {
        // noop
    }

    @Override
    public void close() {
        // The wrapper is disabled before the stop and shutdown steps below run.
        session.disable();

        if (isPlaying()) {
            // The remote player is stopped only when it is playing the song this sink last
            // started. Other remote playback is left running.
            if (supportsMusicQueue())
                stop();
        }

        // Then the controller's notification thread and the media server that serves song URLs are
        // stopped, undoing what registerListeners started.
        XBMCController.getInstance().stopNotificationThread(7);
        MediaServer.getInstance().stop();
    }

    @Override
    public boolean supportsPictureDirectories() {
        return true;
    }

    @Override
    public void playPictureDirectory2(String path) {
        XBMCController.getInstance().playPictureDirectory(path, true);
    }

    //endregion

    // =============================================================================================
    //region IMPLEMENTATION
    // =============================================================================================

    @Override
    public boolean supportsMusicQueue() {
        Song2 song = getSession().getCurrentSong();

        // True only when the last song given to playSong and the host's current song are both
        // present with equal non-null item ids. For example, after playSong(A), it returns false
        // once the host's current song becomes B.
        return (
                currentSong != null
                && currentSong.getItemId() != null
                && song != null
                && currentSong.getItemId().equals(song.getItemId())
        );
    }

    @Override
    public void playSong(Song2 song, int position) {
        Log.d("MusicPumpXBMC", "MUSIC SERVICE (" + getClass() + "): " + "playSong: " + song);
        final IXBMCController con = XBMCController.getInstance();

        // --- 0. Prevent too quickly repeated calls
        synchronized (lock) {
            // currentSong is updated before the throttle check, so even a rejected call changes
            // the song that supportsMusicQueue compares against.
            currentSong = song;

            long now = System.currentTimeMillis();

            // Calls within one second of the last accepted one are dropped. For example, calls at
            // 0, 400 and 1200 ms play only the first and the third. Math.abs makes a clock that
            // moved backwards count by its distance too.
            if (Math.abs(now - lastPlayTime) < 1000) {
                Log.d("MusicPumpXBMC", "MUSIC SERVICE (" + getClass() + "): " + "Cancelled playSong command (next song played to quickly) " + song);
                return;
            } else
                lastPlayTime = now;
        }

        // The remote commands run on the executor, so playSong returns to its caller right away.
        ExecutorUtils.execute(new Runnable() {

            // Songs are streamed to XBMC through the local media server.
            private String buildSongUrl(Song2 song) {
                try {
                    return "http://" + NetworkUtils.getLocalIpAddress() + ":" + MediaServer.port + "/song/" + song.getItemId() + "/" + UrlUtils.urlEncode(song.getArtist() + " - " + song.getTitle()) + ".mp3";
                } catch (UnsupportedEncodingException ex) {
                    Log.e("MusicPumpXBMC", ex.getMessage(), ex);
                }

                // If encoding fails, this empty string is what playUrl receives.
                return "";
            }

            @Override
            public void run() {
                // The lock is held for the whole task, including the sleep, so a later playSong's
                // throttle check waits until this task ends and queued songs play one at a time.
                synchronized (lock) {
                    // The host's player is set to this song only when the current app context
                    // doesn't match the default one.
                    if (!AppContextProvider.getCurrent().matches(AppContextProvider.getDefault())) {
                        getSession().setPlayer(song);
                    }

                    PowerManagementUtils.acquirePlaybackLocks(getSession().getContext());
                    con.playUrl(buildSongUrl(song), 0, false);

                    // Wait before sending the next command to the player.
                    try {
                        Thread.sleep(1000);
                    } catch(InterruptedException ex) {
                        Log.e("MusicPumpXBMC", ex.getMessage(), ex);
                    }

                    // A start position is applied only when it is greater than 0. The status is
                    // refreshed first and the seek is sent after the one-second wait.
                    if(position > 0) {
                        con.refreshPlayerStatus();
                        con.seekTo(position);
                    }

                    if (Settings2.isSubmitTracksToLastFm() || Settings2.isLyricsWorkaround()) {
                        ScrobbleBroadcaster.broadcastPlayState(
                                getSession().getContext(),
                                song,
                                0
                        );
                    }

                    getSession().onAudioFocusChangeRequest();

                    // Lockscreen art follows the host's player, which is still the previous item
                    // when the context check above skipped setPlayer.
                    MediaNotificationHelper.updateLockscreenArt(
                            MediaSessionManager.getMediaSession(),
                            getSession().getPlayer()
                    );
                }
            }
        });


    }

    @Override
    public void playMovie(int movieId) {
        XBMCController.getInstance().playMovie(movieId);
    }

    @Override
    public void resumeMovie(int movieId, int resumeTimeMinutes) {
        XBMCController.getInstance().resumeMovie(movieId, resumeTimeMinutes);
    }

    @Override
    public void playEpisode(int episodeId) {
        XBMCController.getInstance().playEpisode(episodeId);
    }

    @Override
    public void resumeEpisode(int episodeId, int resumeTimeMinutes) {
        XBMCController.getInstance().resumeEpisode(episodeId, resumeTimeMinutes);
    }

    @Override
    public void playRecording(int tvRecordingId) {
        XBMCController.getInstance().playRecording(tvRecordingId);
    }

    @Override
    public int getCurrentPosition() {
        int ms = XBMCController.getInstance().getCurrentPosition();
        MediaItem item = getSession().getPlayer();

        // The remote position is capped by the host's player. For a Song2 the cap is its duration,
        // a LibraryItem leaves it unchanged, and anything else, null included, caps it at 0. For
        // example, 250000 ms reported for a 240000 ms song returns 240000.
        ms = Math.min(
                ms,
                item instanceof Song2
                        ? ((Song2) item).getDurationMillis().intValue()
                        : (item instanceof LibraryItem ? ms : 0)
        );

        return ms;
    }

    @Override
    public StreamInfo getVideoInfo() {
        return XBMCController.getInstance().getVideoInfo();
    }

    @Override
    public void restoreAudio() {
        // After the interruption ends, resume is attempted only when the setting is on and the
        // controller reports active video or audio. resume itself is queued on the executor.
        if(Settings2.isResumePlaybackAfterCall()) {
            IXBMCController con = XBMCController.getInstance();

            if (con.isVideoActive() || con.isAudioActive())
                resume();
        }
    }

    @Override
    public void reset() {
        // NoOp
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
        // Reports this sink as remote playback, not playback on the device.
        return false;
    }

    @Override
    public void pause() {
        // pause, resume and seekTo only queue work and return at once.
        ExecutorUtils.execute(this::pausePlayback);
    }

    @Override
    public void resume() {
        ExecutorUtils.execute(this::resumePlayback);
    }

    @Override
    public void seekTo(int pos) {
        ExecutorUtils.execute(() -> seekInternal(pos));
    }

    @Override
    public void stop() {
        // Only the stop command is queued; the broadcast below is sent right away, whether or not
        // anything was playing.
        ExecutorUtils.execute(XbmcPlayer::stopInternal);

        if (Settings2.isSubmitTracksToLastFm() || Settings2.isLyricsWorkaround()) {
            ScrobbleBroadcaster.broadcastPlayState(
                    getSession().getContext(),
                    getSession().getCurrentSong(),
                    3
            );
        }
    }

    //endregion

    // =============================================================================================
    //region LIBRARY INTEGRATION
    // =============================================================================================

    public void registerListeners() {
        // The media server must be running for the song URLs built in playSong to resolve.
        MediaServer.getInstance().start();

        IXBMCController xbmcCon = XBMCController.getInstance();

        xbmcCon.setOnAudioChangeListener(new IXBMCController.OnAudioChangeListener() {

            // True when the feature setting is on and the host's player is a LibraryItem that
            // matches currentSong. It matches when title and artist are both null or equal, or
            // when currentSong's remote file path equals that item's title.
            private boolean isCurrentSong() {
                if(!Settings2.isFeatureEnabled())
                    return false;

                if(
                        currentSong != null
                        && getSession().getPlayer() != null
                        && getSession().getPlayer() instanceof LibraryItem
                ) {
                    boolean titleEquals = currentSong.getTitle() == ((LibraryItem) getSession().getPlayer()).getTitle() ||
                            (
                                    currentSong.getTitle() != null &&
                                            ((LibraryItem) getSession().getPlayer()).getTitle() != null &&
                                            currentSong.getTitle().equals(((LibraryItem) getSession().getPlayer()).getTitle())
                            );

                    boolean artistEquals = currentSong.getArtist() == ((LibraryItem) getSession().getPlayer()).getArtist() ||
                            (
                                    currentSong.getArtist() != null &&
                                            ((LibraryItem) getSession().getPlayer()).getArtist() != null &&
                                            currentSong.getArtist().equals(((LibraryItem) getSession().getPlayer()).getArtist())
                            );

                    if (titleEquals && artistEquals) {
                        return true;
                    }

                    boolean pathEquals = currentSong.getRemoteFilePath() == ((LibraryItem) getSession().getPlayer()).getTitle() ||
                            (
                                    currentSong.getRemoteFilePath() != null &&
                                            ((LibraryItem) getSession().getPlayer()).getTitle() != null &&
                                            currentSong.getRemoteFilePath().equals(((LibraryItem) getSession().getPlayer()).getTitle())
                            );

                    if (pathEquals) {
                        return true;
                    }
                }

                return false;
            }


            @Override
            public void onSongPause(MediaItem item) {
                // The paused item is recorded on the host before the shared pause handling runs.
                getSession().setPlayer(item);
                onSongPause();
            }

            @Override
            public void onSongPause() {
                // The host gets the same onResume call that pausePlayback makes, followed by a
                // delayed lock release.
                getSession().onResume();
                PowerManagementUtils.releaseMusicPlaybackDelayed(19);
            }

            @Override
            public void onSongPlay(MediaItem item) {
                // On play the host is refreshed, audio focus is requested and lockscreen art is
                // updated from the host's player.
                getSession().refresh();
                getSession().onAudioFocusChangeRequest();

                MediaNotificationHelper.updateLockscreenArt(
                        MediaSessionManager.getMediaSession(),
                        getSession().getPlayer()
                );
            }

            @Override
            public void onSongStop(MediaItem item) {
                // noop
            }

            @Override
            public void onExitXBMC() {
                // Leaving the remote app only schedules the delayed lock release.
                PowerManagementUtils.releaseMusicPlaybackDelayed(20);
            }

            @Override
            public void onSongComplete(MediaItem item) {
                Log.d("MusicPumpXBMC", "onSongComplete(): last: " + (currentSong != null ? currentSong.getItemId() + "/" + currentSong.getTitle() : "none") + ", current: " + (getSession().getCurrentSong() != null ? getSession().getCurrentSong().getItemId() + "/" + getSession().getCurrentSong().getTitle() : "none"));

                // When neither the item id check nor isCurrentSong matches, playback counts as
                // ended: the host player and currentSong are cleared and the host's onPause runs.
                // Otherwise the finished song is broadcast and the host's onStop runs, which the
                // log calls play next.
                if (!supportsMusicQueue() && !isCurrentSong()) {
                    Log.d("MusicPumpXBMC", "onSongComplete() => stop");

                    getSession().setPlayer(null);
                    currentSong = null;
                    getSession().onPause();
                }
                else {
                    Log.d("MusicPumpXBMC", "onSongComplete() => play next");

                    if (Settings2.isSubmitTracksToLastFm() || Settings2.isLyricsWorkaround()) {
                        ScrobbleBroadcaster.broadcastPlayState(
                                getSession().getContext(),
                                currentSong,
                                3
                        );
                    }

                    getSession().onStop();
                }
            }
        });

        // The listener is registered before setup is queued, and setup runs on the executor rather
        // than the caller's thread.
        ExecutorUtils.execute(() -> initialize(xbmcCon));
    }

    //endregion

}
