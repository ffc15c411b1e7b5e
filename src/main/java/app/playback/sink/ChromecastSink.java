/*
 * Streams songs to a Cast receiver through a CastController that KodiApp.getInstance supplies.
 * open() must run first: it starts the local MediaServer, stores the controller in player and
 * registers a status listener. playSong checks the play limit, then builds a stream URL and a
 * MediaInfo on a background executor and loads it. pause, resume, seek and stop go to that
 * executor too, and wrap the controller calls in exception handlers. The listener turns receiver
 * status changes into PlayerHost onStop, onResume and refresh calls. close() stops the server,
 * removes the same listener and disconnects.
 */
package app.playback.sink;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import app.core.AppExecutors;
import app.core.ConnectionManager;
import app.media.notify.MediaNotificationHelper;
import app.model.Song2;
import app.util.ExecutorUtils;
import app.util.ImageUrls;
import app.util.NetworkUtils;
import app.util.ScrobbleBroadcaster;
import app.util.Settings2;
import app.util.UrlUtils;

import cast.CastConsumer;
import cast.CastController;
import cast.NoConnectionException;
import cast.TransientNetworkDisconnectionException;

import ch.lorrolio.xbmc.app.KodiApp;
import ch.lorrolio.xbmc.client.AudioLibrary;
import ch.lorrolio.xbmc.client.model.ArtistDetails;
import ch.lorrolio.xbmc.persistence.db.DB;
import ch.lorrolio.xbmcremotebeta.R;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;

import app.context.AppContextProvider;
import i3.Callback;

import java.io.UnsupportedEncodingException;

import media.server.MediaServer;

import o3.ConnectionException;
import o3.ResponseException;

import player.MediaSessionManager;
import player.PlayerHost;

public class ChromecastSink implements PlaybackSink {
    /**
     * Set by open() and again by close(); every playback method reads it, so calling any of them
     * before open() has no controller to use.
     */
    private CastController player;
    /**
     * Static, so it is shared by every instance for the life of the process. Only playSong
     * increments it, and nothing here resets it.
     */
    private static int songCount = 0;
    private CastConsumer listener;

    final PlayerHost service;
    public ChromecastSink(PlayerHost service) {
        this.service = service;
    }

    @Override
    public void open() {
        // buildStreamUrl points the receiver at MediaServer.port, so the server has to be running
        // before the first local-mode playSong.
        MediaServer.getInstance().start();
        player = KodiApp.getInstance(service.getContext());
        // The listener is kept in a field because close() passes the same instance to
        // removeVideoCastConsumer.
        registerCastListener();
    }

    @Override
    public void close() {
        MediaServer.getInstance().stop();
        // Fetched again rather than read from the field, so close() gets a controller from KodiApp
        // even if the field was never set.
        player = KodiApp.getInstance(service.getContext());
        player.removeVideoCastConsumer(listener);
        // Cleared only after removeVideoCastConsumer has received it, so a second close() would
        // pass null.
        listener = null;

        try {
            // An IllegalStateException from disconnect is printed and dropped, so close() still
            // returns normally.
            player.disconnect();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean supportsPictureDirectories() {
        return false;
    }

    @Override
    public void restoreAudio() {
        // Resumes only when the setting is on and the receiver reports 3, the value the status
        // callback treats as paused.
        if (Settings2.isResumePlaybackAfterCall() && player.getPlaybackStatus() == 3) {
            resume();
        }

    }

    @Override
    public void release() {

    }

    @Override
    public void playSong(Song2 mtype, int pos) {
        // A null song stops the host before the limit check, so it does not count toward
        // songCount.
        if (mtype == null) {
            service.onStop();
            return;
        }

        // The check runs before the increment. Calls made while the count is 0 to 5 pass, so six
        // songs play. The seventh call sees 6 and, when unlicensed, shows the toast and stops the
        // receiver.
        if (songCount > 5 && !Settings2.isLicensed()) {
            showLimitWarning();
            stop();
            return;
        }

        songCount++;
        // recordPlay runs on the calling thread, before the background task is queued.
        DB.getDaoS().recordPlay(mtype.getItemId());

        ExecutorUtils.execute(new Runnable() {
            @Override
            public void run() {
                // The host is given the new song first, and the later broadcast and lockscreen
                // update read the song back from the host.
                service.setPlayer(mtype);

                String path;
                // In local mode the receiver fetches the song from this device's MediaServer.
                // Otherwise it uses the item URL that ImageUrls builds for the current context.
                if (ConnectionManager.isLocalMode()) {
                    path = buildStreamUrl(mtype);
                } else {
                    path = ImageUrls.buildItemUrl(mtype, AppContextProvider.getCurrent());

                    Callback callback = AppContextProvider.getCurrent();
                    // When the current context has both a username and a password, the item URL is
                    // passed through MediaServer.getChromecastUrl. Otherwise the direct URL is
                    // sent to the receiver.
                    if (callback != null && !TextUtils.isEmpty(callback.getUsername()) && !TextUtils.isEmpty(callback.getPassword())) {
                        path = MediaServer.getChromecastUrl(path);
                    }
                }

                // A null path ends the task, so no load, broadcast, audio-focus request or
                // lockscreen update happens for this song.
                if (path == null) {
                    return;
                }

                try {
                    com.google.android.gms.cast.MediaInfo fileMediaInfo;
                    if (ConnectionManager.isLocalMode()) {
                        // Local mode sends no images. Concatenating with "" turns a null title or
                        // artist into the text "null".
                        fileMediaInfo = buildMediaInfo("" + mtype.getTitle(),
                                "" + mtype.getArtist(),
                                "",
                                path, null, null);
                    } else {
                        String fanart;
                        // This remote lookup can throw ConnectionException or ResponseException.
                        // The catch below then skips loadMedia, but the broadcast and focus
                        // request still run.
                        ArtistDetails artistDetails = AudioLibrary.GetArtistDetailsBySongId(AppContextProvider.getCurrent(), mtype.getItemId());
                        // Prefer the artist fanart, fall back to the song artwork
                        if (!TextUtils.isEmpty(artistDetails.getFanart())) {
                            fanart = artistDetails.getFanart();
                        } else {
                            fanart = mtype.getArtWork();
                        }

                        if (TextUtils.isEmpty(fanart)) {
                            fanart = null;
                        } else {
                            fanart = ImageUrls.buildUrl(fanart, AppContextProvider.getCurrent());
                        }

                        // The thumbnail is the song artwork, turned into a full URL only when it
                        // is not empty.
                        String pict = TextUtils.isEmpty(mtype.getArtWork()) ? null : ImageUrls.buildUrl(mtype.getArtWork(), AppContextProvider.getCurrent());
                        fileMediaInfo = buildMediaInfo("" + mtype.getTitle(),
                                "" + mtype.getArtist(),
                                "",
                                path, pict, fanart);
                    }

                    // The media is loaded with autoplay on, starting at pos.
                    loadMedia(fileMediaInfo, pos);
                } catch (ConnectionException | ResponseException e) {
                    e.printStackTrace();
                }

                // This is a separate try, so an IllegalStateException from the broadcast does not
                // skip service.onAudioFocusChangeRequest().
                try {
                    if (Settings2.isSubmitTracksToLastFm()) {
                        ScrobbleBroadcaster.broadcastPlayState(service.getContext(), service.getCurrentSong(), 0);
                    }
                } catch (IllegalStateException e) {
                    Log.e("MusicPumpXBMC", "Problem occurred with MediaProtocolCommand during loading", e);
                }

                // These run even when the load failed or threw.
                service.onAudioFocusChangeRequest();
                MediaNotificationHelper.updateLockscreenArt(MediaSessionManager.getMediaSession(), service.getPlayer());
            }
        });
    }

    private void showLimitWarning() {
        AppExecutors.getMainExecutor().execute(this::showLimitToast);
    }

    private void showLimitToast() {
        Toast.makeText(service.getContext(), R.string.chromecast_limit, Toast.LENGTH_LONG).show();
    }

    private String buildStreamUrl(Song2 mtype) {
        String path;
        try {
            path = "http://" + NetworkUtils.getLocalIpAddress() + ":" + MediaServer.port + "/song/" + mtype.getItemId() + "/" + UrlUtils.urlEncode(mtype.getArtist() + " - " + mtype.getTitle());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            path = "";
        }
        return path;
    }

    /**
     * Images are added in order: thumbnail first, then fanart, and either may be absent. The
     * content type is always getMimeType(), whatever the URL points to.
     */
    public static MediaInfo buildMediaInfo(String title, String subTitle, String studio, String mediaUrl, String thumbUrl, String fanArtUrl) {
        MediaMetadata mediaMetadata = new MediaMetadata(1);
        mediaMetadata.putString("com.google.android.gms.cast.metadata.SUBTITLE", subTitle);
        mediaMetadata.putString("com.google.android.gms.cast.metadata.TITLE", title);
        mediaMetadata.putString("com.google.android.gms.cast.metadata.STUDIO", studio);

        if (thumbUrl != null) {
            mediaMetadata.addImage(new WebImage(Uri.parse(thumbUrl)));
        }

        if (fanArtUrl != null) {
            mediaMetadata.addImage(new WebImage(Uri.parse(fanArtUrl)));
        }

        return new com.google.android.gms.cast.MediaInfo.Builder(mediaUrl)
                .setStreamType(1)
                .setContentType(getMimeType())
                .setMetadata(mediaMetadata)
                .build();
    }

    private static String getMimeType() {
        return "audio/mp3";
    }

    /**
     * If pause throws, onResume and the pause broadcast are both skipped.
     */
    private void pausePlayback() {
        try {
            // pause is sent only while isPlaying() is true. When it is not playing, onResume and
            // the pause broadcast (state 2) still run.
            if (isPlaying()) {
                player.pause();
            }

            service.onResume();
            if (Settings2.isSubmitTracksToLastFm())
                ScrobbleBroadcaster.broadcastPlayState(service.getContext(), service.getCurrentSong(), 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The resume broadcast is sent even when play throws.
     */
    private void resumePlayback() {
        // play is sent only when isPlaying() is false. Connection exceptions from play are printed
        // and dropped before the state-1 broadcast.
        if (!isPlaying()) {
            try {
                player.play();
            } catch (TransientNetworkDisconnectionException | NoConnectionException e) {
                e.printStackTrace();
            }
        }

        if (Settings2.isSubmitTracksToLastFm()) {
            ScrobbleBroadcaster.broadcastPlayState(service.getContext(), service.getCurrentSong(), 1);
        }
    }

    private void seekPlayback(int pos) {
        try {
            // Any of the three listed exceptions is printed and dropped, so a failed seek leaves
            // no trace for the caller.
            player.seek(pos);
        } catch (TransientNetworkDisconnectionException | NoConnectionException | IllegalStateException e) {
            e.printStackTrace();
        }
    }

    private void stopPlayback() {
        try {
            // The stop broadcast is skipped if stop throws.
            player.stop();

            if (Settings2.isSubmitTracksToLastFm()) {
                ScrobbleBroadcaster.broadcastPlayState(service.getContext(), service.getCurrentSong(), 3);
            }

        } catch (TransientNetworkDisconnectionException | IllegalStateException | NoConnectionException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean supportsMusicQueue() {
        return true;
    }

    @Override
    public void playPictureDirectory2(String path) {
        Log.d("MusicPumpXBMC", "playPictureDirectory not supported by ChromecastSink");
    }

    @Override
    public void reset() {

    }

    @Override
    public boolean isLocal() {
        return false;
    }

    @Override
    public void pause() {
        // The control methods only queue work on ExecutorUtils and return at once. The Cast calls
        // happen later, on that executor.
        ExecutorUtils.execute(this::pausePlayback);
    }

    @Override
    public void playMovie(int fid) {
        Log.d("MusicPumpXBMC", "playMovie not supported by ChromecastSink");
    }

    @Override
    public void playEpisode(int fid) {
        Log.d("MusicPumpXBMC", "playEpisode not supported by ChromecastSink");
    }

    @Override
    public void playRecording(int fid) {
        Log.d("MusicPumpXBMC", "playRecording not supported by ChromecastSink");
    }

    @Override
    public void resume() {
        ExecutorUtils.execute(this::resumePlayback);
    }

    @Override
    public void resumeMovie(int fid, int videoRuntime) {
        Log.d("MusicPumpXBMC", "resumeMovie not supported by ChromecastSink");
    }

    @Override
    public void resumeEpisode(int fid, int videoRuntime) {
        Log.d("MusicPumpXBMC", "resumeEpisode not supported by ChromecastSink");
    }

    @Override
    public void seekTo(int pos) {
        // pos is captured by the lambda, so the seek uses the value at call time.
        ExecutorUtils.execute(() -> seekPlayback(pos));
    }

    @Override
    public void stop() {
        ExecutorUtils.execute(this::stopPlayback);
    }

    @Override
    public int getCurrentPosition() {
        try {
            // Adding 0.5 before rounding shifts the result up. For example, 1000.2 becomes
            // round(1000.7) = 1001, and 1000.0 becomes round(1000.5) = 1001. A connection failure
            // returns 0.
            return (int) Math.round(player.getCurrentMediaPosition() + 0.5);
        } catch (TransientNetworkDisconnectionException | NoConnectionException e) {
            e.printStackTrace();
        }

        return 0;
    }

    @Override
    public StreamInfo getVideoInfo() {
        return new StreamInfo();
    }

    /**
     * The boolean true starts playback as soon as the media loads. Connection exceptions are
     * printed and dropped.
     */
    private void loadMedia(MediaInfo mediaInfo, int pos) {
        try {
            player.loadMedia(mediaInfo, true, pos);
        } catch (TransientNetworkDisconnectionException | NoConnectionException e) {
            e.printStackTrace();
        }
    }

    private void registerCastListener() {
        listener = new CastConsumer() {
            // Starts at -1 so the very first idle-finished update counts as a change. Example:
            // updates 2, 1, 1 call onStop once.
            private int lastState = -1;

            @Override
            public void onApplicationDisconnected(int errorCode) {
                Log.d("MusicPumpXBMC", "Chromecast onDisconnected() with errorCode: " + errorCode);
            }

            @Override
            public void onConnectionSuspended(int errorCode) {
                Log.d("MusicPumpXBMC", "Chromecast connection suspended");
            }

            @Override
            public void onConnectivityRecovered() {
                Log.d("MusicPumpXBMC", "Chromecast connection recovered");
            }

            @Override
            public void onFailed(int statusCode, int exitCode) {

            }

            @Override
            public void onRemoteMediaPlayerStatusUpdated() {
                // Cast player states: 1 = idle, 2 = playing, 3 = paused
                int state = player.getPlaybackStatus();
                if (state == 1) {
                    // onStop fires only on a change into state 1 while the idle reason is 1
                    // (finished). Repeated callbacks in the same state do not call it again.
                    if (player.getIdleReason() == 1 && lastState != state) {
                        service.onStop();
                    }
                } else if (state == 3) {
                    // Unlike idle, paused calls onResume on every update, not just on a change
                    // into it.
                    service.onResume();
                } else if (state == 2) {
                    // refresh runs on every playing update.
                    service.refresh();
                }

                lastState = state;
            }

            @Override
            public void onApplicationConnected(ApplicationMetadata appMetadata, String sessionId, boolean wasLaunched) {
                Log.d("MusicPumpXBMC", "onApplicationLaunched() is reached");
            }

            @Override
            public void onDisconnected() {
                Log.d("MusicPumpXBMC", "Chromecast onDisconnected()");
            }
        };

        player.addVideoCastConsumer(listener);
    }

    @Override
    public boolean isPlaying() {
        int state = player.getPlaybackStatus();
        Log.d("MusicPumpXBMC", "isPlaying: " + state);
        // Both 2 and 4 count as playing, so resumePlayback skips play() and pausePlayback sends
        // pause() in either state.
        return state == 2 || state == 4;
    }

    @Override
    public boolean isVideoActive() {
        return false;
    }
}
