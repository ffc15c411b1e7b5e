/*
 * Plays songs on the device with an ExoPlayer that open() creates and close() releases. playSong
 * records the play, then a background task picks either a local content URI (cached mode) or a
 * streamed HTTP URL. It posts two tasks to the main executor: one sets the media source, the next
 * prepares the player, seeks and starts. A single Player.Listener reacts to the results. When
 * ready, it requests audio focus, updates the lockscreen and scrobbles. At the end it stops the
 * host. On error it retries once, shows a toast and may mark the song unplayable.
 */
package app.playback.sink;

import android.graphics.Bitmap;
import android.media.Rating;
import android.net.Uri;
import android.os.BaseBundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.RatingCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import app.core.AppExecutors;
import app.media.notify.MediaNotificationHelper;
import app.model.Song2;
import app.util.ExecutorUtils;
import app.util.FileUtils;
import app.util.ImageUrls;
import app.util.NetworkUtils;
import app.util.ScrobbleBroadcaster;
import app.util.Settings2;

import ch.lorrolio.xbmc.app.KodiApp;
import ch.lorrolio.xbmc.persistence.db.DB;
import ch.lorrolio.xbmcremotebeta.R;

import app.context.AppContextProvider;
import i3.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.ContentDataSource;
import com.google.android.exoplayer2.upstream.DataSource;

import http.HttpClients;

import player.MediaSessionManager;
import player.PlayerHost;

import okhttp3.Call;
import okhttp3.Request;

public class LocalMusicSink implements PlaybackSink {
    /**
     * Null before open() and after close(). Most methods dereference it directly, and isPlaying
     * checks for null first.
     */
    private ExoPlayer player;
    final PlayerHost service;

    /**
     * One instance per sink, so the same listener object goes to addListener and removeListener.
     */
    private final Player.Listener playerListener = new Player.Listener() {

        // Copies the metadata extras into MediaSession metadata by value type. Keys whose values
        // are none of the listed types are dropped.
        private MediaMetadataCompat toMediaMetadata(MediaMetadata mediaItem) {
            final MediaMetadataCompat.Builder metadataBuilder = new MediaMetadataCompat.Builder();
            BaseBundle metadata = mediaItem.extras;

            for (String key : metadata.keySet()) {
                Object value = metadata.get(key);

                if (value instanceof String) {
                    metadataBuilder.putString(key, (String) value);
                } else if (value instanceof Integer) {
                    // Integer and Long values both go through putLong.
                    metadataBuilder.putLong(key, (Integer) value);
                } else if (value instanceof Long) {
                    metadataBuilder.putLong(key, (Long) value);
                } else if (value instanceof Bitmap) {
                    metadataBuilder.putBitmap(key, (Bitmap) value);
                } else if (value instanceof Rating) {
                    // Each Rating becomes a 5-star RatingCompat built from its star value.
                    metadataBuilder.putRating(key,
                            RatingCompat.newStarRating(5, ((Rating) value).getStarRating()));
                }
            }

            return metadataBuilder.build();
        }

        @Override
        public void onMediaMetadataChanged(MediaMetadata mediaItem) {
            // Metadata with extras replaces the media session metadata with this item's. Without
            // extras (a file's own tags) the session keeps what updateLockscreenArt set.
            if (mediaItem.extras == null || MediaSessionManager.getMediaSession() == null) {
                return;
            }
            MediaSessionManager.getMediaSession().setMetadata(toMediaMetadata(mediaItem));
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            // Trace with a current song. On the first error the count goes 0 to 1, retry restarts
            // the song from 0, and the count stays 1. On the next error it goes 1 to 2, there is
            // no retry, and it resets to 0. With no current song it resets at once and never
            // retries.
            retryCount += 1;
            Song2 tmp = service.getCurrentSong();
            if (tmp == null) {
                retryCount = 0;
            }

            if (retryCount == 1) {
                Log.i("MusicPumpXBMC", "Playback failed, retrying...");
                retry(tmp);
            }

            // The toast is shown for every error, including the one that triggers a retry.
            String msg = service.getContext().getString(R.string.playback_failed);
            Toast.makeText(service.getContext(), msg, Toast.LENGTH_SHORT).show();
            if (retryCount != 1) {
                retryCount = 0;
            }

            // These error codes mark the song as unplayable
            int errorCode = error.errorCode;
            if ((errorCode == Integer.MIN_VALUE || errorCode == 1000 || errorCode == 4005 || errorCode == 6001
                    || errorCode == 3003 || errorCode == 3004) && tmp != null) {
                DB.getDaoS().markUnplayable(tmp.getItemId());
            }

            // onStop runs after every error, after retry has already queued the replay.
            service.onStop();
        }

        @Override
        public void onPlaybackStateChanged(int state) {
            // Player states: 3 = ready, 4 = ended
            switch (state) {
                case 3:
                    // Runs on each change into the ready state, so the focus request, art update,
                    // refresh and start broadcast (0) can repeat for one song.
                    Song2 tmp = service.getCurrentSong();
                    service.onAudioFocusChangeRequest();
                    MediaNotificationHelper.updateLockscreenArt(MediaSessionManager.getMediaSession(), tmp);
                    service.refresh();

                    if (Settings2.isSubmitTracksToLastFm()) {
                        ScrobbleBroadcaster.broadcastPlayState(service.getContext(), tmp, 0);
                    }
                break;

                // The end broadcast (3) needs both the setting and a current song. onStop runs
                // regardless.
                case 4:
                    if (Settings2.isSubmitTracksToLastFm()) {
                        if (service.getCurrentSong() != null) {
                            ScrobbleBroadcaster.broadcastPlayState(service.getContext(), service.getCurrentSong(), 3);
                        }
                    }

                    service.onStop();
                break;
            }
        }
    };

    public LocalMusicSink(PlayerHost service) {
        this.service = service;
    }

    @Override
    public void open() {
        // Built on the application context. The listener is attached right away so the first state
        // change of the first song is seen.
        player = new ExoPlayer.Builder(KodiApp.getAppContext())
                .setWakeMode(2)
                .build();
        player.addListener(playerListener);
    }

    @Override
    public void close() {
        // Safe to call twice or before open(). The field ends up null either way.
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            // removeListener receives the same listener instance that open() gave to addListener.
            player.removeListener(playerListener);
            player.release();
        }

        player = null;
    }

    @Override
    public boolean supportsPictureDirectories() {
        return false;
    }

    @Override
    public void restoreAudio() {
        // The full volume is applied every time, even when the resume setting is off.
        player.setVolume(1.0f);
        if (Settings2.isResumePlaybackAfterCall() && !player.isPlaying()) {
            player.play();
        }

    }

    @Override
    public void release() {}

    /**
     * Parses the string again and goes through the same HTTP source as prepareFromUri.
     */
    private void prepareFromPath(String path) {
        player.setMediaSource(buildSource(Uri.parse(path)));
    }

    /**
     * Must run after a media source is set. prepare, seek, then setPlayWhenReady starts playback
     * at pos milliseconds.
     */
    private void startAtPosition(int pos) {
        player.prepare();
        player.seekTo(pos);
        player.setPlayWhenReady(true);
    }

    /**
     * The factory lambda returns the same ContentDataSource instance on every call.
     */
    private MediaSource buildCachedSource(Uri uri) {
        ContentDataSource cache = new ContentDataSource(KodiApp.getAppContext());
        DataSource.Factory factory = () -> LocalMusicSink.toDataSourceFactory(cache);
        ProgressiveMediaSource.Factory sourceFactory = new ProgressiveMediaSource.Factory(factory);
        return sourceFactory.createMediaSource(MediaItem.fromUri(uri));
    }

    /**
     * Each HTTP request asks HttpClients.getClientProvider() for a client at call time, not once
     * when the source is built.
     */
    private MediaSource buildSource(Uri uri) {
        v0.a_2.b_2 factory = new v0.a_2.b_2(new Call.Factory() {
            @Override public Call newCall(Request request) {
                return HttpClients.getClientProvider().get().newCall(request);
            }
        });

        ProgressiveMediaSource.Factory sourceFactory = new ProgressiveMediaSource.Factory(factory);
        return sourceFactory.createMediaSource(MediaItem.fromUri(uri));
    }

    /**
     * Returns its argument unchanged.
     */
    private static DataSource toDataSourceFactory(ContentDataSource cache) {
        return cache;
    }

    @Override
    public void playSong(Song2 song, int pos) {
        Log.d("MusicPumpXBMC", "MusicService: playSong " + (song != null ? song.getFilePath() : "<no song selected>") + " from position " + pos);
        if (song == null) {
            service.onStop();
            return;
        }

        // The play is recorded on the calling thread. A retry goes through here too, so it records
        // another play.
        DB.getDaoS().recordPlay(song.getItemId());
        // Path selection, lookups and the reachability check run on the ExecutorUtils executor,
        // not on the caller.
        ExecutorUtils.execute(() -> playSongInternal(song, pos));
    }

    private void playSongInternal(Song2 song, int pos) {
        try {
            service.setPlayer(song);

            String file = song.getFilePath();
            // Play the local file directly when it is a media store entry or a large enough file
            boolean cachedMode = false;
            if (Settings2.isLicensed() && Settings2.isHideWatched() && file != null) {
                cachedMode = true;
                if (!file.startsWith("content://media/external")) {
                    Uri mediaUri = FileUtils.findMediaIdByPath(service.getContext(), file);
                    // Example: a plain file path with no media-store entry, or one whose size
                    // reads 20000 or less, falls back to streaming.
                    if (mediaUri == null || FileUtils.getUriSize(service.getContext(), mediaUri) <= 20000L) {
                        cachedMode = false;
                    }
                }
            }

            String path = null;
            if (!cachedMode) {
                path = ImageUrls.buildItemUrl(song, AppContextProvider.getCurrent());
                // With no item URL the method returns before any player work is posted.
                if (path == null) {
                    return;
                }

                try {
                    // An unreachable URL only raises a notification. Playback is still attempted,
                    // and an IOException from the check is ignored.
                    if (!NetworkUtils.isHttpReachable(path)) {
                        NetworkUtils.showInaccessibleNotification(service.getContext(), song.getRemoteFilePath());
                    }
                } catch (IOException ignored) { }
            }

            // In cached mode path is the raw file value, and it is parsed into uri above but not
            // used by the cached branch.
            if (cachedMode) {
                path = file;
            }

            try {
                Uri uri = Uri.parse(path);

                Callback callback = AppContextProvider.getCurrent();
                // Credentials only apply to streamed URLs; cached mode always prepares the local
                // path with buildCachedSource.
                if (!cachedMode && callback != null && !TextUtils.isEmpty(callback.getUsername()) && !TextUtils.isEmpty(callback.getPassword())) {
                    runInBackground(() -> LocalMusicSink.this.prepareFromUri(uri));
                } else if (cachedMode) {
                    Uri uri2 = FileUtils.findMediaIdByPath(service.getContext(), file);
                    // For a path that is already a content URI, the lookup may return null, and
                    // the path itself is then parsed as the URI.
                    if (uri2 == null) uri2 = Uri.parse(file);
                    Uri tmp = uri2 ;
                    runInBackground(() -> LocalMusicSink.this.prepareFromCache(tmp));
                } else {
                    String tmp = path;
                    runInBackground(() -> LocalMusicSink.this.prepareFromPath(tmp));
                }

                // Posted after the source task to the same executor, so the source is set before
                // prepare and seek.
                runInBackground(() -> startAtPosition(pos));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints and swallows anything thrown, so one failed posted task does not stop the next one
     * from running.
     */
    private static void runSafely(Runnable runnable) {
        try {
            runnable.run();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Despite the name, the work goes to AppExecutors.getMainExecutor(), with runSafely around it.
     */
    private void runInBackground(Runnable runnable) {
        AppExecutors.getMainExecutor().execute(() -> runSafely(runnable));
    }


    private void prepareFromUri(Uri uri) {
        player.setMediaSource(buildSource(uri));
    }

    private void prepareFromCache(Uri uri) {
        player.setMediaSource(buildCachedSource(uri));
    }

    @Override
    public boolean supportsMusicQueue() {
        return true;
    }

    @Override
    public void playPictureDirectory2(String path) {
        Log.d("MusicPumpXBMC", "playPictureDirectory not supported by LocalMusicSink");
    }

    @Override
    public void reset() {

    }

    @Override
    public boolean isLocal() {
        return true;
    }

    @Override
    public void pause() {
        Log.d("MusicPumpXBMC", "MusicService: pause");
        // When not playing, nothing happens: no pause, no broadcast, no onResume. The pause
        // broadcast (2) is sent without checking the Last.fm setting.
        if (isPlaying()) {
            player.pause();
            ExecutorUtils.execute(this::notifyPaused);
        }
    }

    @Override
    public void playMovie(int fid) {
        Log.d("MusicPumpXBMC", "playMovie not supported by LocalMusicSink");
    }

    @Override
    public void playEpisode(int fid) {
        Log.d("MusicPumpXBMC", "playEpisode not supported by LocalMusicSink");
    }

    @Override
    public void playRecording(int fid) {
        Log.d("MusicPumpXBMC", "playRecording not supported by LocalMusicSink");
    }

    @Override
    public void resume() {
        Log.d("MusicPumpXBMC", "MusicService: resume");
        service.onAudioFocusChangeRequest();
        // Player states: 3 = ready, 4 = ended
        List<Integer> states = new ArrayList<>();
        states.add(3);
        states.add(4);
        // From any other state (idle or buffering), the current song is replayed from position 0
        // through retry.
        if (states.contains(player.getPlaybackState())) {
            try {
                player.play();
            } catch (IllegalStateException ignored) {
                // do nothing
            }
            service.refresh();
            // Unlike the listener broadcasts, this resume broadcast (1) does not check the Last.fm
            // setting.
            ScrobbleBroadcaster.broadcastPlayState(service.getContext(), service.getCurrentSong(), 1);
        } else {
            retry(service.getCurrentSong());
        }
    }

    @Override
    public void resumeMovie(int fid, int videoRuntime) {
        Log.d("MusicPumpXBMC", "resumeMovie not supported by LocalMusicSink");
    }

    @Override
    public void resumeEpisode(int fid, int videoRuntime) {
        Log.d("MusicPumpXBMC", "resumeEpisode not supported by LocalMusicSink");
    }

    @Override
    public void seekTo(int pos) {
        try {
            // Player states: 1 = idle, 4 = ended
            List<Integer> states = new ArrayList<>();
            states.add(1);
            states.add(4);

            if (!states.contains(player.getPlaybackState())) {
                // The seek is skipped in idle or ended, and refresh is skipped with it.
                player.seekTo(pos);
                service.refresh();
            }
        } catch (IllegalStateException e) {
            Log.e("MusicPumpXBMC", "Error in seekTo: " + e.getMessage());
        }
    }

    @Override
    public void stop() {
        Log.d("MusicPumpXBMC", "MusicService: stop");

        try {
            // Player state 1 = idle
            List<Integer> states = new ArrayList<>();
            states.add(1);

            if (!states.contains(player.getPlaybackState())) {
                // Skips stop when already idle. Anything thrown, including from a null player, is
                // printed and dropped.
                player.stop();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Runs even when stop was skipped or threw.
        service.onPause();
    }

    /**
     * Runs on the ExecutorUtils executor after pause() has already paused the player.
     */
    private void notifyPaused() {
        ScrobbleBroadcaster.broadcastPlayState(service.getContext(), service.getCurrentSong(), 2);
        service.onResume();
    }

    @Override
    public int getCurrentPosition() {
        try {
            // The millisecond long is cast to int. Any exception, including a null player, gives
            // 0.
            return (int) player.getCurrentPosition();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public StreamInfo getVideoInfo() {
        return new StreamInfo();
    }

    @Override
    public boolean isPlaying() {
        // Closed (player null) reads as not playing: the service still asks once it is destroyed.
        return player != null && player.isPlaying();
    }

    @Override
    public boolean isVideoActive() {
        return false;
    }

    /**
     * Always restarts from position 0 through playSong, so a null song stops the host.
     */
    public void retry(Song2 s) {
        playSong(s, 0);
    }

    /**
     * Read and written only by the onPlayerError callback.
     */
    private int retryCount = 0;
}
