/*
 * Controls a remote media server's player through its JSON-RPC calls and keeps a local copy of
 * that player's state for the app. Commands such as play, pause, seek and opening a movie,
 * episode, URL or picture folder go out through Player and Playlist calls against
 * PlayerController's active host. Most of these commands first call startNotificationThread. That
 * method keeps one background thread reading a stream of JSON notifications from a raw TCP socket
 * to the server host, and dispatches each notification by its "method" field. The handlers and
 * refreshPlayerStatus share the Status object and the static active/playing flags, and report
 * changes to an OnAudioChangeListener and the event Bus.
 */
package ch.lorrolio.xbmc.client.v4;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import ch.lorrolio.musicplayer.events.Events;
import ch.lorrolio.xbmc.client.AudioLibrary;
import ch.lorrolio.xbmc.client.IXBMCController;
import ch.lorrolio.xbmc.client.JSONRPC;
import ch.lorrolio.xbmc.client.Player;
import ch.lorrolio.xbmc.client.Playlist;
import ch.lorrolio.xbmc.client.XBMCController;
import ch.lorrolio.xbmc.client.model.LibraryItem;
import ch.lorrolio.xbmc.client.model.PlayerInfo;
import ch.lorrolio.xbmc.client.v4.notifications.input.OnInputRequested;
import ch.lorrolio.xbmc.client.v4.notifications.player.OnPause;
import ch.lorrolio.xbmc.client.v4.notifications.player.OnPlay;
import ch.lorrolio.xbmc.client.v4.notifications.player.OnPropertyChanged;
import ch.lorrolio.xbmc.client.v4.notifications.player.OnStop;
import ch.lorrolio.xbmc.client.v4.player.GetActivePlayersResponse;
import ch.lorrolio.xbmc.client.v4.player.UpdatePlayerResponse;
import ch.lorrolio.xbmcmusicdroid.MusicPumpApp;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

import d2.Background;
import d2.DeviceUtils;

import g3.StringUtils;

import h1.PlayerController;

import i2.MusicLibrary;

import j1.RequestException;
import j1.ResponseException;

import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.util.List;

import q3.TaskExecutor;

import t2.SongRepository;

import w1.MediaItem;

import w2.Song;

import w7.Bus;

/**
 * The active and playing flags, the socket counter and the thread-running flag are static, so
 * every instance of this controller sees and overwrites the same values.
 */
public class XBMCv4Controller implements IXBMCController {

    /**
     * Snapshot of the remote player, filled mostly by refreshPlayerStatus. Callers treat position
     * and length as whole seconds: getCurrentPosition multiplies position by 1000, and a song's
     * duration is set to length times 1000.
     */
    public class Status {
        public int length = 0;
        public int position = 0;
        /**
         * Wall-clock time in ms at which position was last set. getCurrentPosition extrapolates
         * from it, and isPlaying schedules a refresh once it is more than 5 s old.
         */
        public long lastUpdate = System.currentTimeMillis();
        /**
         * Player id used by stop, seekTo and the resume methods. Each refresh that reaches the
         * player scan or probe overwrites it, with 0 when no player is found.
         */
        public int activePlayer = 0;
        public boolean partymode = false;
        public boolean canseek = true;
        public List<UpdatePlayerResponse.Audiostreams> audiostreams;
        public UpdatePlayerResponse.Currentaudiostream currentaudiostream;
        public List<UpdatePlayerResponse.Subtitles> subtitles;
        public UpdatePlayerResponse.Currentsubtitle currentsubtitle;
        public boolean shuffled = false;
        /**
         * Holds the repeat mode string reported by the server. OnPropertyChanged maps "off", "one"
         * and "all" onto the stored preference.
         */
        public String repeat = "off";
        /**
         * Text of the current keyboard request. It is reset to empty when input finishes, when the
         * request is not of type "keyboard", or when parsing the request fails.
         */
        public String inputText = "";
    }

    private Status status = new Status();
    private OnAudioChangeListener onAudioChangeListener;
    /**
     * Time in ms of the last refresh that actually queried the server. Calls that arrive within 2
     * s of it are deferred instead of run.
     */
    private long lastRefresh = 0;
    /**
     * Incremented each time a notification thread starts. Each thread keeps its own copy, and when
     * the two differ the thread knows a newer one has replaced it and exits its loop.
     */
    private static int socketCounter = 0;
    /**
     * Posts deferred refreshes on the main looper. removeCallbacks on this handler lets a burst of
     * calls collapse into one pending refresh.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The handler runs on the main thread, so the deferred refresh hands its network calls to
     * Background instead of running them there.
     */
    private Runnable delayedRefresh = () -> Background.run(() -> refreshPlayerStatus());
    /**
     * Socket of the newest notification thread. A newer thread replaces it, so each thread also
     * keeps its own reference in ownSocket in order to close only its own connection.
     */
    private Socket NOTIFICATION_SOCKET;
    private static boolean isNotificationThreadRunning = false;
    /**
     * Compared by playlistChanged against a caller's earlier timestamp; it is bumped by playlist
     * notifications and by forcePlaylistRefresh.
     */
    private long lastPlaylistUpdate = System.currentTimeMillis();
    /**
     * Guard against starting two threads at once. It stays true from the start request until the
     * new thread's reader is ready, or until start or connect gives up.
     */
    private boolean notificationThreadInitializing = false;
    /**
     * Set by refreshPlayerStatus, by the OnPlay song path and by the error path of refresh; read
     * by pause, resume, the play methods and the status queries.
     */
    private static boolean isMusicActive = false;
    private static boolean isMusicPlaying = false;
    private static boolean isVideoActive = false;
    private static boolean isVideoPlaying = false;
    private static boolean isPictureActive = false;

    /**
     * When a library scan finishes and the local repository holds at least one song, this asks the
     * server for the songs missing beyond that count, then marks the music library as updating and
     * posts a refresh event. The work runs on Background because the request blocks. With zero
     * local songs nothing is requested or posted.
     */
    private void handleNotification_AudioLibrary_OnScanFinished(Gson gson, JsonElement payload) {
        final int localSongCount = SongRepository.countLocalSongs(null, null);

        if (localSongCount > 0) {
            // chiamata bloccante
            Background.run(new Runnable() {
                public void run() {
                    try {
                        // A failed request is ignored on purpose, so the library is still flagged
                        // as updating and the refresh event is still posted.
                        AudioLibrary.GetMissingSongs(PlayerController
                                .getActiveHost(), localSongCount);
                    } catch (RequestException | ResponseException e) {
                    }
                    // richiesta libreria musica
                    MusicLibrary.getInstance().setUpdating(true);
                    Bus.getDefault().post(new Events.RefreshMusicEvent());
                }
            });
        }
    }

    /**
     * Hides the on-screen keyboard and forgets the text of the finished input request.
     */
    private void handleNotification_Input_Finished(Gson gson, JsonElement payload) {
        Bus.getDefault().post(new Events.HideKeyboardEvent());
        status.inputText = "";
    }

    /**
     * Shows the keyboard only for requests of type "keyboard" and stores the server's prefilled
     * value, or an empty string when that value is null or empty. Any failure, including a null
     * pointer from missing params or data, only clears the text.
     */
    private void handleNotification_Input_Requested(Gson gson, JsonElement payload) {
        try {
            OnInputRequested notification = gson.fromJson(payload, OnInputRequested.class);
            if ("keyboard".equals(notification.getParams().getData().getType())) {
                Bus.getDefault().post(new Events.ShowKeyboardEvent());
                String value = notification.getParams().getData().getValue();
                if (!TextUtils.isEmpty(value)) {
                    status.inputText = value;
                } else {
                    status.inputText = "";
                }
            } else {
                status.inputText = "";
            }
        } catch(Throwable e) {
            status.inputText = "";
        }
    }

    /**
     * Every branch refreshes the player status and then calls onSongPause; the branches differ
     * only in what they log. A null item type throws inside the outer try, so that notification is
     * only logged and neither refresh nor listener runs.
     */
    private void handleNotification_Player_OnPause(Gson gson, JsonElement payload) {
        try {
        OnPause notification = gson.fromJson(payload, OnPause.class);
        String type = notification.getParams().getData().getItem().getType();
        if (type.equals("song") || type.equals("movie") || type.equals("episode")) {
            try {
                // A missing item id or player id only skips this log line; the refresh and the
                // listener call still happen.
                Log.d("MusicPumpXBMC", "OnPause: item: " + notification.getParams().getData().getItem().getId().intValue() + ", type: " + type + ", player: " + notification.getParams().getData().getPlayer().getPlayerid().intValue());
            } catch (NullPointerException e) {
            }
            refreshPlayerStatus();
            if (onAudioChangeListener != null) {
                onAudioChangeListener.onSongPause();
            }
            return;
        }

        if (type.equals("unknown")) {
            // Here a missing player id throws to the outer catch before the refresh runs.
            Log.d("MusicPumpXBMC", "OnPause: type: " + type + ", player: " + notification.getParams().getData().getPlayer().getPlayerid().intValue());
            refreshPlayerStatus();
            if (onAudioChangeListener != null) {
                onAudioChangeListener.onSongPause();
            }
            return;
        } else {
            refreshPlayerStatus();
            if (onAudioChangeListener != null) {
                onAudioChangeListener.onSongPause();
            }
            return;
        }
        } catch(Throwable e) {
            Log.e("MusicPumpXBMC", "Exception in handleNotification_Player_OnPause: " + e.getMessage());
        }
    }

    /**
     * For songs, the listener hears at once with the local Song found by id, or with a bare
     * LibraryItem carrying only type and id, and the status is refreshed 2 s later. For any other
     * type, after 2 s the item is fetched from the server, repeat is set to "off" on that player,
     * the status is refreshed, and the item is reported with the refreshed length.
     */
    private void handleNotification_Player_OnPlay(Gson gson, JsonElement payload) {
        try {
        final OnPlay notification = gson.fromJson(payload, OnPlay.class);
        String type = notification.getParams().getData().getItem().getType();
        if (type.equals("song")) {
            try {
                // the song changed
                int itemId = notification.getParams().getData().getItem().getId().intValue();
                MediaItem media = SongRepository.findSong(itemId);
                if (media == null) {
                    LibraryItem libraryItem = new LibraryItem();
                    media = libraryItem;
                    libraryItem.setType(type);
                    libraryItem.setId(itemId);
                }
                Log.d("MusicPumpXBMC", "OnPlay: item: " + itemId + ", type: " + type + ", player: " + notification.getParams().getData().getPlayer().getPlayerid().intValue());
                if (onAudioChangeListener != null) {
                    onAudioChangeListener.onSongPlay(media);
                }
            } catch (NullPointerException e) {
                Log.d("MusicPumpXBMC", "OnPlay NullPointer: " + e.getMessage(), e);
                try {
                    // Fallback item carrying only the type and the cleaned title. If the title
                    // chain is also null, the listener is not called at all.
                    LibraryItem media = new LibraryItem();
                    media.setType(type);
                    media.setTitle(StringUtils.clean(notification.getParams().getData().getItem().getTitle()));
                    if (onAudioChangeListener != null) {
                        onAudioChangeListener.onSongPlay(media);
                    }
                } catch (NullPointerException ex) {
                }
            }
            // The static flags are set before the sleep, so isPlaying and isMusicPlaying read true
            // during the 2 s before refreshPlayerStatus checks them against the server.
            Background.run(new Runnable() {
                public void run() {
                    isMusicPlaying = true;
                    isMusicActive = true;

                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    refreshPlayerStatus();
                }
            });
            return;
        }

            // movie
            // episode
            Background.run(new Runnable() {
                public void run() {
                    // wait 2 seconds
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    try {
                        // Everything in this block is guarded by the catch below, so a missing
                        // player id or a failed request silently skips the listener call.
                        int playerId = notification.getParams().getData().getPlayer().getPlayerid().intValue();
                        LibraryItem item = Player.getItem(playerId, PlayerController.getActiveHost());
                        Log.d("MusicPumpXBMC", "OnPlay: item: " + item.getId() + ", type: " + item.getType() + ", player: " + playerId);
                        // Repeat is forced off on that player for every non-song item reported
                        // through this path.
                        Player.repeat(playerId, "off", PlayerController.getActiveHost());
                        refreshPlayerStatus();
                        // If refreshPlayerStatus was throttled just before, it returns without
                        // updating, and the length reported here is the one from the previous
                        // refresh.
                        item.setLength(status.length);
                        if (onAudioChangeListener != null) {
                            onAudioChangeListener.onSongPlay(item);
                        }
                    } catch (Throwable e) {
                    }

                }
            });
        } catch(Throwable e) {
            Log.e("MusicPumpXBMC", "Exception in handleNotification_Player_OnPlay: " + e.getMessage());
        }
    }

    /**
     * Mirrors repeat and shuffle changes into Status and into the stored settings, then posts the
     * matching Bus event. No exception is caught here: a failure propagates to the notification
     * loop.
     */
    private void handleNotification_Player_OnPropertyChanged(Gson gson, JsonElement payload) {
        OnPropertyChanged n = gson.fromJson(payload, OnPropertyChanged.class);
        OnPropertyChanged.Data data = n.getParams().getData();
        if (data == null || data.getProperty() == null) {
            return;
        }

        // An empty or null repeat skips this block. A value other than off, one or all still
        // updates status.repeat, but it changes no preference and posts no event.
        String repeat = data.getProperty().getRepeat();
        if (!TextUtils.isEmpty(repeat)) {

            status.repeat = repeat;

            // save preferences
            final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MusicPumpApp.getContext());
            SharedPreferences.Editor editor = prefs.edit();
            // Update PREFERENCE
            String setValue = null;
            // The comparison ignores case, so "ALL" also maps to REPEAT_ALL.
            if ("off".equalsIgnoreCase(repeat)) {
                setValue = "REPEAT_OFF";
            } else if ("one".equalsIgnoreCase(repeat)) {
                setValue = "REPEAT_ONE";
            } else if ("all".equalsIgnoreCase(repeat)) {
                setValue = "REPEAT_ALL";
            }

            if (setValue != null) {
                editor.putString("settings_repeat", setValue);
                DeviceUtils.applyPreferences(editor);

                // notify to activities
                Bus.getDefault().post(new Events.RepeatChangedEvent());
            }
        }
        // Shuffled is a boxed Boolean; null means the notification did not carry this property, so
        // nothing changes.
        Boolean shuffled = data.getProperty().getShuffled();
        if (shuffled != null) {
            status.shuffled = shuffled;

            // save preferences
            final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MusicPumpApp.getContext());
            SharedPreferences.Editor editor = prefs.edit();

            editor.putBoolean("settings_shuffle_mode", status.shuffled);
            DeviceUtils.applyPreferences(editor);

            Bus.getDefault().post(new Events.ShuffledChangedEvent());
        }

    }

    /**
     * Waits 1 s and then refreshes on a Background thread, so the notification loop keeps reading
     * while it waits.
     */
    private void handleNotification_Player_OnSeek(Gson gson, JsonElement payload) {
        Background.run(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(1000);
                    refreshPlayerStatus();
                } catch(Throwable e) {
                    Log.e("MusicPumpXBMC", "Exception in handleNotification_Player_OnSeek: " + e.getMessage());
                }
            }
        });
    }

    /**
     * Clears position and length first, so getCurrentPosition reads 0 from this point on. When
     * music was flagged as playing, the stop is reported as complete or stopped based on the
     * notification. Otherwise the status is refreshed and onSongStop is called.
     */
    private void handleNotification_Player_OnStop(Gson gson, JsonElement payload) {
        try {

        status.length = 0;
        status.position = 0;
        status.lastUpdate = System.currentTimeMillis();

        // Reads the static flag as it was before this notification; this handler itself never
        // changes it.
        if (isMusicPlaying) {

            OnStop notification = gson.fromJson(payload, OnStop.class);
            OnStop.Data data = notification.getParams().getData();
            if (data != null) {
                String type = notification.getParams().getData().getItem().getType();
                if (type.equals("song")) {

                    if (notification.getParams().getData().getItem() != null && notification.getParams().getData().getItem().getId() != null) {
                        int itemId = notification.getParams().getData().getItem().getId().intValue();
                        Log.d("MusicPumpXBMC", "OnStop: item: " + itemId + ", type: " + type);
                    } else  {
                        Log.d("MusicPumpXBMC", "OnStop: item: <unknown itemId>, type: " + type);
                    }

                } else if (type.equals("unknown") && notification.getParams().getData().getItem() != null && notification.getParams().getData().getItem().getId() != null) {
                    int playerId = notification.getParams().getData().getItem().getId().intValue();
                    Log.d("MusicPumpXBMC", "OnStop: item: " + playerId + ", type: " + type);
                }

                // The end field is a boxed Boolean, and null counts as not ended. For example,
                // {end:true} leads to onSongComplete, while {end:false} or a missing end leads to
                // onSongStop.
                if (data.getEnd() != null && data.getEnd()) {
                    Log.d("MusicPumpXBMC", "song ended");
                    if (onAudioChangeListener != null) {
                        onAudioChangeListener.onSongComplete();
                    }
                } else {
                    if (onAudioChangeListener != null) {
                        onAudioChangeListener.onSongStop();
                    }
                }

            } else {
                // A stop with no data at all is treated as the song finishing, so the listener
                // gets onSongComplete rather than onSongStop.
                Log.d("MusicPumpXBMC", "OnStop (play next)");
                if (onAudioChangeListener != null) {
                    onAudioChangeListener.onSongComplete();
                }
            }
        } else {
            refreshPlayerStatus();
            if (onAudioChangeListener != null) {
                onAudioChangeListener.onSongStop();
            }
        }
        } catch(Throwable e) {
            Log.e("MusicPumpXBMC", "Exception in handleNotification_Player_OnStop: " + e.getMessage());
        }
    }

    /**
     * Playlist.OnAdd and Playlist.OnRemove both end here. Bumping the timestamp makes
     * playlistChanged return true for any caller whose last seen time is older.
     */
    private void handleNotification_Playlist_Changed(Gson gson, JsonElement payload) {
        lastPlaylistUpdate = System.currentTimeMillis();
    }

    private void handleNotification_System_OnQuit(Gson gson, JsonElement payload) {
        try {
            if (onAudioChangeListener != null) {
                onAudioChangeListener.onExitXBMC();
            }
        } catch(Throwable e) {
            Log.e("MusicPumpXBMC", "Exception in handleNotification_System_OnQuit: " + e.getMessage());
        }
    }

    @Override
    public void forcePlaylistRefresh() {
        // Same effect as a playlist notification, for callers that changed the playlist
        // themselves.
        lastPlaylistUpdate = System.currentTimeMillis();
    }

    @Override
    public int getCurrentPosition() {
        if (isPlaying()) {
            return ((int) (System.currentTimeMillis() - status.lastUpdate) + status.position * 1000);
        }

        return status.position * 1000;
    }

    @Override
    public OnAudioChangeListener getOnAudioChangeListener() {
        return onAudioChangeListener;
    }

    @Override
    public String getRepeat() {
        return status.repeat;
    }

    @Override
    public PlayerInfo getVideoInfo() {
        PlayerInfo videoInfo = new PlayerInfo();
        videoInfo.setAudiostreams(status.audiostreams);
        videoInfo.setCurrentaudiostream(status.currentaudiostream);
        videoInfo.setSubtitles(status.subtitles);
        videoInfo.setCurrentsubtitle(status.currentsubtitle);
        return videoInfo;
    }

    @Override
    public boolean isMusicActive() {
        return isMusicActive;
    }

    @Override
    public boolean isMusicPlaying() {
        // Requires both flags. The error path and the no-player path of refresh clear both flags
        // together, but the OnPlay path sets them one after the other.
        return isMusicPlaying && isMusicActive;
    }

    @Override
    public boolean isPartyModeOn() {
        return status.partymode;
    }

    @Override
    public boolean isPictureActive() {
        return isPictureActive;
    }

    @Override
    public boolean isPlaying() {
        if (System.currentTimeMillis() - status.lastUpdate > 5000) {
            TaskExecutor.getExecutor().execute(() -> refreshPlayerStatus());
        }
        return (isMusicPlaying && isMusicActive) ||
               (isVideoPlaying && isVideoActive);
    }

    @Override
    public boolean isShuffled() {
        return status.shuffled;
    }

    @Override
    public boolean isVideoActive() {
        return isVideoActive;
    }

    @Override
    public void pause() throws ResponseException {
        Log.d("MusicPumpXBMC", "XBMCController.pause");

        startNotificationThread();
        try {

            if (isMusicActive) {
                Player.playPause(PlayerController.getActiveHost(), 0, false);
            } else if (isVideoActive) {
                Player.playPause(PlayerController.getActiveHost(), 1, false);
            } else if (isPictureActive) {
                Player.playPause(PlayerController.getActiveHost(), 2, false);
            }

        } catch (RequestException | ResponseException e) {
            Log.e("MusicPumpXBMC", "Error pausing playback: " + e.getMessage(), e);
            throw new ResponseException(e.getMessage());
        }
    }

    @Override
    public void play(Song song) throws ResponseException {
        Log.d("MusicPumpXBMC", "XBMCController.play");
        // Delegates with resume set to true.
        play(song, true);
    }

    @Override
    public void playEpisode(int episodeId) {
        Log.d("MusicPumpXBMC", "XBMCController.playEpisode");
        startNotificationThread();
        try {
            if (isMusicActive) {
                Player.stop(PlayerController.getActiveHost(), 0);
            }
            Playlist.Clear(PlayerController.getActiveHost(), 1, false);
            Player.openTVShow(PlayerController.getActiveHost(), episodeId, true);
        } catch (RequestException | ResponseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void playMovie(int movieId) {
        Log.d("MusicPumpXBMC", "XBMCController.playMovie");
        startNotificationThread();
        try {
            if (isMusicActive) {
                Player.stop(PlayerController.getActiveHost(), 0);
            }
            Playlist.Clear(PlayerController.getActiveHost(), 1, false);
            Player.openMovie(PlayerController.getActiveHost(), movieId, true);
        } catch (RequestException | ResponseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void playPictureDirectory(String directory, boolean random) {
        Log.d("MusicPumpXBMC", "XBMCController.playPictureDirectory");
        if (directory == null) {
            return;
        }
        startNotificationThread();
        try {
            Player.openSlideShow(PlayerController.getActiveHost(), directory, false, true, random);
        } catch (RequestException | ResponseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void playRecording(int recordingId) {
        try {
            Player.openRecording(PlayerController.getActiveHost(), recordingId, true);
        } catch (RequestException | ResponseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void playUrl(String url, int playlistId) {
        playUrl(url, playlistId, true);
    }

    @Override
    public boolean playlistChanged(long previousUpdate) {
        return (previousUpdate < lastPlaylistUpdate);
    }

    @Override
    public void refreshPlayerStatus() {

        long now = System.currentTimeMillis();
        // Throttle example: with lastRefresh at 1000 and now at 2500, 3000 > 2500, so the call is
        // deferred. Each deferred call removes the pending one and posts a new one 2 s out, so a
        // burst collapses into one refresh 2 s after the last call, and by then the check passes.
        if (lastRefresh + 2000 > now) {
            // lastRefresh + 2 seconds > now => too fast
            handler.removeCallbacks(delayedRefresh);
            handler.postDelayed(delayedRefresh, 2000);
            return;
        }
        // A refresh that really runs cancels any deferred one, so it does not repeat the same work
        // right after.
        handler.removeCallbacks(delayedRefresh);
        lastRefresh = now;
        try {
            GetActivePlayersResponse activePlayersResp = Player.getActivePlayers(PlayerController.getActiveHost());

            int playerId = 0;
            UpdatePlayerResponse infoResp = null;

            // The server lists no active player. All flags are cleared, and if polling is enabled,
            // player 0 and then player 1 are probed directly, with their properties used as a
            // fallback.
            if (activePlayersResp.getResult().size() == 0) {
                isMusicActive = false;
                isMusicPlaying = false;
                isVideoActive = false;
                isVideoPlaying = false;
                isPictureActive = false;

                if (DeviceUtils.isPollingEnabled()) {
                    // backup - canale audio
                    try {
                        infoResp = Player.getProperties(0, PlayerController.getActiveHost());
                        if (infoResp.getResult() != null) {
                            // A total time of 0 means nothing is loaded. Otherwise the player
                            // counts as active when time > 0 and as playing when speed > 0. A null
                            // result leaves the flags cleared.
                            if (infoResp.getResult().getTotaltime() != null && infoResp.getResult().getTotaltime().toMillis() == 0) {
                                isMusicActive = false;
                                isMusicPlaying = false;
                            } else {
                                isMusicActive = infoResp.getResult().getTime().toMillis() > 0;
                                isMusicPlaying = infoResp.getResult().getSpeed().intValue() > 0;
                            }
                        }
                    } catch (Throwable e) {
                        Log.d("MusicPumpXBMC", e.getMessage(), e);
                        infoResp = null;
                    }

                    // The video probe runs only if the audio probe failed or found no music. When
                    // music is active, the audio response is kept and reused below, which saves a
                    // second getProperties call.
                    if (infoResp == null || !isMusicActive) {
                        // backup - canale video
                        try {
                            infoResp = Player.getProperties(1, PlayerController.getActiveHost());
                            if (infoResp.getResult() != null) {
                                if (infoResp.getResult().getTotaltime() != null && infoResp.getResult().getTotaltime().toMillis() == 0) {
                                    isVideoActive = false;
                                    isVideoPlaying = false;
                                } else {
                                    isVideoActive = infoResp.getResult().getTime().toMillis() > 0;
                                    if (isVideoActive) {
                                        playerId = 1;
                                    }
                                    isVideoPlaying = infoResp.getResult().getSpeed().intValue() > 0;
                                }
                            }
                        } catch (Throwable e) {
                            Log.d("MusicPumpXBMC", e.getMessage(), e);
                            infoResp = null;
                        }
                    }
                }
            } else {
                // scan audio or video
                for (GetActivePlayersResponse.Result item: activePlayersResp.getResult()) {
                    if (item.getType().equalsIgnoreCase("audio")) {
                        isMusicActive = true;
                        playerId = item.getPlayerid().intValue();
                        break;
                    } else {
                        // Runs for every non-audio entry met before an audio one. The flags end up
                        // false only when no entry has type audio.
                        isMusicActive = false;
                        isMusicPlaying = false;
                    }
                }
                for (GetActivePlayersResponse.Result item: activePlayersResp.getResult()) {
                    if (item.getType().equalsIgnoreCase("video")) {
                        isVideoActive = true;
                        playerId = item.getPlayerid().intValue();
                        break;
                    } else {
                        isVideoActive = false;
                        isVideoActive = false;
                    }
                }
                // This loop only sets isPictureActive. The flag is cleared by the empty-list
                // branch above, not here.
                for (GetActivePlayersResponse.Result item: activePlayersResp.getResult()) {
                    if (item.getType().equalsIgnoreCase("picture")) {
                        isPictureActive = true;
                        playerId = item.getPlayerid().intValue();
                        break;
                    }
                }
            }

            status.activePlayer = playerId;

            // No music and no video, which includes a picture-only session. Status fields are left
            // as they were and the method returns. onSongStop is reported only when the current
            // playlist item is null or a LibraryItem and the active host is not the server host.
            if (!isMusicActive && !isVideoActive) {
                isMusicActive = false;
                isMusicPlaying = false;
                isVideoActive = false;
                isVideoPlaying = false;

                // nessun canale audio e video => STOP
                MediaItem media = PlayerController.getPlaylist().getCurrentItem();
                if (media == null || media instanceof LibraryItem) {
                    // report a stop unless the active host is the server itself
                    if (!PlayerController.getActiveHost().equals(PlayerController.getServerHost())) {
                        if (onAudioChangeListener != null) {
                            onAudioChangeListener.onSongStop();
                            return;
                        }
                    }
                }

                return;
            }

            // Reads the chosen player's properties unless a polling probe above already returned
            // them.
            if (infoResp == null) {
                Log.d("MusicPumpXBMC", "Player.getProperties for playerId " + playerId);
                infoResp = Player.getProperties(playerId, PlayerController.getActiveHost());
            }
            if (infoResp != null) {
                // update player status
                UpdatePlayerResponse.Time time = infoResp.getResult().getTime();
                status.position = time.toMillis();
                UpdatePlayerResponse.Totaltime totalTime = infoResp.getResult().getTotaltime();
                status.length = totalTime.toMillis();
                status.lastUpdate = System.currentTimeMillis();
                status.partymode = infoResp.getResult().isPartymode();
                status.canseek = infoResp.getResult().isCanseek();
                status.audiostreams = infoResp.getResult().getAudiostreams();
                status.currentaudiostream = infoResp.getResult().getCurrentaudiostream();
                status.subtitles = infoResp.getResult().getSubtitles();
                status.currentsubtitle = infoResp.getResult().getCurrentsubtitle();
                // Repeat and shuffle are overwritten with the server's values on every refresh,
                // without posting the change events that OnPropertyChanged sends.
                status.repeat = infoResp.getResult().getRepeat();
                status.shuffled = infoResp.getResult().isShuffled();
                Log.d("MusicPumpXBMC", "Update player status, length=" + status.length + " , position=" + status.position + ", audiostreams=" + status.audiostreams.size());

                // Speed above zero turns the active flags into playing flags. For example, music
                // active and video inactive gives isMusicPlaying true and isVideoPlaying false.
                // Any speed of 0 or less clears both.
                if (infoResp.getResult().getSpeed().intValue() > 0) {
                    isMusicPlaying = isMusicActive;
                    isVideoPlaying = isVideoActive;
                } else {
                    isMusicPlaying = false;
                    isVideoPlaying = false;
                }

            }

            if (isMusicActive || isVideoActive) {

                LibraryItem item = null;
                try {
                    // If this fails, the API version is read again into XBMCController.VERSION and
                    // getItem is retried once. A second failure goes to the outer catch.
                    item = Player.getItem(playerId, PlayerController.getActiveHost());
                } catch(Throwable e) {
                    XBMCController.VERSION = JSONRPC.version(PlayerController.getActiveHost());
                    item = Player.getItem(playerId, PlayerController.getActiveHost());
                }

                // Songs with an id are matched against the local repository, and a local song with
                // a positive id is reported in place of the server item.
                if (item != null && "song".equals(item.getType()) && item.getId() != null) {
                    Song song = SongRepository.findSong(item.getId().intValue());
                    // se trovo il file fisico devo verificare che la durata sia corretta!
                    if (song != null) {
                        // A zero local duration is replaced by the server's length in ms. For
                        // example, a length of 245 becomes 245000.
                        if (song.getDuration().doubleValue() == 0) {
                            // correggo la durata con quella di xbmc
                            song.setDuration(status.length * 1000d);
                        }
                    }
                    if (isMusicPlaying || isVideoPlaying) {
                        if (song != null && song.getSongId().intValue() > 0) {
                            if (onAudioChangeListener != null) {
                                onAudioChangeListener.onSongPlay(song);
                            }
                        } else {
                            if (onAudioChangeListener != null) {
                                item.setLength(status.length);
                                onAudioChangeListener.onSongPlay(item);
                            }
                        }
                    } else {
                        if (onAudioChangeListener != null) {
                            if (song != null && song.getSongId().intValue() > 0) {
                                onAudioChangeListener.onSongPause(song);
                            } else {
                                item.setLength(status.length);
                                onAudioChangeListener.onSongPause(item);
                            }
                        }
                    }
                } else {
                    // For non-song items, or when getItem returned null, the listener gets the
                    // server item, possibly null, with the length attached when the item exists.
                    if (onAudioChangeListener != null) {
                        if (item != null) {
                            item.setLength(status.length);
                        }
                        if (isMusicPlaying || isVideoPlaying) {
                            onAudioChangeListener.onSongPlay(item);
                        } else {
                            onAudioChangeListener.onSongPause(item);
                        }
                    }
                }

            }

        } catch (Exception e) {
            // Any failure in the refresh is reported as a stop and clears the music and video
            // flags. isPictureActive and the Status fields are left unchanged.
            Log.e("MusicPumpXBMC", "Error refreshing player status: " + e.getMessage(), e);
            if (onAudioChangeListener != null) {
                onAudioChangeListener.onSongStop();
            }
            isMusicActive = false;
            isMusicPlaying = false;
            isVideoActive = false;
            isVideoPlaying = false;
        }
    }

    @Override
    public void resume() throws ResponseException {
        Log.d("MusicPumpXBMC", "XBMCController.resume");

        startNotificationThread();
        try {

            if (isMusicActive) {
                Player.playPause(PlayerController.getActiveHost(), 0, false);
            } else if (isVideoActive) {
                Player.playPause(PlayerController.getActiveHost(), 1, false);
            } else if (isPictureActive) {
                Player.playPause(PlayerController.getActiveHost(), 2, false);
            }

        } catch (RequestException | ResponseException e) {
            Log.e("MusicPumpXBMC", "Error resuming playback: " + e.getMessage(), e);
            throw new ResponseException(e.getMessage());
        }
    }

    @Override
    public void resumeEpisode(int episodeId, int position) {
        Log.d("MusicPumpXBMC", "XBMCController.playEpisode");
        startNotificationThread();
        try {
            if (isMusicActive) {
                Player.stop(PlayerController.getActiveHost(), 0);
            }
            Playlist.Clear(PlayerController.getActiveHost(), 1, false);
            Player.openTVShow(PlayerController.getActiveHost(), episodeId, false);
            Thread.sleep(1000);
            Player.seek(status.activePlayer, PlayerController.getActiveHost(), position);
        } catch (RequestException | ResponseException | InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void resumeMovie(int movieId, int position) {
        Log.d("MusicPumpXBMC", "XBMCController.playMovie");
        startNotificationThread();
        try {
            if (isMusicActive) {
                Player.stop(PlayerController.getActiveHost(), 0);
            }
            Playlist.Clear(PlayerController.getActiveHost(), 1, false);
            Player.openMovie(PlayerController.getActiveHost(), movieId, false);
            Thread.sleep(1000);
            Player.seek(status.activePlayer, PlayerController.getActiveHost(), position);
        } catch (RequestException | ResponseException | InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void seekTo(int milliseconds) {
        Log.d("MusicPumpXBMC", "XBMCController.seekTo");
        try {
            if (XBMCController.VERSION.compareTo(XBMCController.API_KRYPTON) >= 0) {
                Player.seekToMilliSeconds(status.activePlayer, PlayerController.getActiveHost(), milliseconds);
            } else {
                float progress;
                if (status.length == 0) {
                    progress = 0;
                } else {
                    progress = (milliseconds / 10f) / status.length;
                }
                Player.seek(status.activePlayer, PlayerController.getActiveHost(), Math.round(progress));
            }
        } catch (RequestException | ResponseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setOnAudioChangeListener(OnAudioChangeListener onAudioChangeListener) {
        this.onAudioChangeListener = onAudioChangeListener;
    }

    @Override
    public void setup() {
        stopNotificationThread(0);
        k1.RemoteControl.getInstance().getConnection().stop();
        startNotificationThread();
    }

    @Override
    public synchronized void startNotificationThread() {
        Log.i("MusicPumpXBMC", "Starting notification thread");
        if (notificationThreadInitializing) {
            // in fase di inizializzazione
            Log.i("MusicPumpXBMC", "Notification thread already initializing");
            return;
        }
        notificationThreadInitializing = true;
        if (isNotificationThreadRunning) {
            Log.i("MusicPumpXBMC", "Notification thread is running");
            // controllo che sia collegata al server attivo
            if (NOTIFICATION_SOCKET != null) {
                try {
                    String currentIP = NOTIFICATION_SOCKET.getInetAddress().getHostAddress();
                    // Building an InetSocketAddress from a host name resolves it, so every call
                    // can do a DNS lookup. A name that cannot be resolved leaves getAddress null,
                    // which makes the next line throw into the catch below.
                    InetSocketAddress inetAddress = new InetSocketAddress(PlayerController.getServerHost().getHostname(), PlayerController.getServerHost().getPort().intValue());
                    String newIP = inetAddress.getAddress().getHostAddress();

                    // forzo ricaricamento delle info player
                    Background.run(new Runnable() {
                        public void run() {
                            // wait 2 seconds
                            try {
                                Thread.sleep(2000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                            refreshPlayerStatus();
                        }
                    });

                    if (currentIP != null && currentIP.equals(newIP)) {
                        // tutto ok
                        notificationThreadInitializing = false;
                        return;
                    }
                } catch (Throwable e) {
                    // On any failure, the method gives up without launching a new thread and
                    // clears the initializing flag.
                    e.printStackTrace();
                    notificationThreadInitializing = false;
                    return;
                }
            }
        }
        Log.i("MusicPumpXBMC", "Notification thread not running. Starting...");

        // start a management thread
        isNotificationThreadRunning = true;
        Background.run(new Runnable() {

            // Value of socketCounter taken when this thread started; it is compared on each loop
            // pass to detect a newer thread.
            private int currentThreadSocketCounter;
            // Set when the stream yields no value, so isConnected ends the loop.
            private boolean forceStop = false;
            private Socket ownSocket;
            private JsonReader reader;
            // Marks that this thread handed over to a new start. The cleanup code then leaves the
            // running and initializing flags, which now belong to the new thread.
            private boolean restarted = false;

            private boolean isConnected() {

                if (NOTIFICATION_SOCKET == null) {
                    return false;
                }

                return (NOTIFICATION_SOCKET.isConnected() && !NOTIFICATION_SOCKET.isInputShutdown()) && !forceStop;
            }

            // Clears the running flag and closes and drops the shared socket, so the start call
            // below opens a new connection. startNotificationThread returns early while
            // initializing is true, so both callers make sure that flag is already false.
            private synchronized void restartNotificationThread() {
                isNotificationThreadRunning = false;
                restarted = true;
                Log.d("MusicPumpXBMC", "Exception in notification thread: Restarting notification socket");
                try {
                    if (NOTIFICATION_SOCKET != null && !NOTIFICATION_SOCKET.isClosed()) {
                        NOTIFICATION_SOCKET.close();
                        NOTIFICATION_SOCKET = null;
                    }
                } catch (Throwable e) {
                    Log.e("MusicPumpXBMC", "Failed to close notification socket: " + e.getMessage() );
                }
                startNotificationThread();
            }

            public void run() {
                try {
                    // The new counter value marks every older thread as superseded.
                    socketCounter++;
                    Log.i("MusicPumpXBMC", "Starting notification thread #" + socketCounter);
                    currentThreadSocketCounter = socketCounter;
                    // Keeps the start guard up while this thread refreshes status and connects; it
                    // is cleared once the reader is ready.
                    notificationThreadInitializing = true;

                    // Refreshes the status before connecting, so the state is current before the
                    // first notification arrives.
                    refreshPlayerStatus();

                    forceStop = false;
                    isNotificationThreadRunning = true;
                    InetSocketAddress inetAddress = new InetSocketAddress(PlayerController.getServerHost().getHostname(), PlayerController.getServerHost()
                            .getPort().intValue());
                    NOTIFICATION_SOCKET = new Socket();
                    ownSocket = NOTIFICATION_SOCKET;
                    // A timeout of 0 makes reads block without limit; the loop ends when the
                    // stream ends, when the socket is closed, or when an exception is thrown.
                    NOTIFICATION_SOCKET.setSoTimeout(0);
                    NOTIFICATION_SOCKET.setTcpNoDelay(true);

                    // The connect attempt fails with an exception after 5 s; that exception is
                    // handled by the outer catch.
                    NOTIFICATION_SOCKET
                            .connect(inetAddress, 5000);

                    // Each parse call reads the next complete JSON value from the stream.
                    JsonParser parser = new JsonParser();
                    Gson gson = new Gson();
                    reader
                            = new JsonReader(
                            new InputStreamReader(NOTIFICATION_SOCKET.getInputStream(), "UTF-8"));
                    notificationThreadInitializing = false;
                    while (isConnected()) {

                        // Checked both before the blocking read and after it, so a superseded
                        // thread drops what it read instead of handling it twice.
                        if (currentThreadSocketCounter != socketCounter) {
                            Log.d("MusicPumpXBMC",
                                    "PROCESS NOTIFICATION: duplicate notification thread detected => closing (" + currentThreadSocketCounter + "/" + socketCounter + ")");
                            break;
                        }

                        try {

                            JsonElement payload = parser.parse(reader);

                            // A null or JsonNull value sets forceStop, so isConnected ends the
                            // loop. Other values that are not objects, such as arrays or
                            // primitives, are skipped.
                            if (payload == null || !payload.isJsonObject() || payload instanceof JsonNull) {
                                if (payload == null || (payload instanceof JsonNull)) {
                                    // end of stream: stop the thread
                                    forceStop = true;
                                }
                                continue;
                            }

                            if (currentThreadSocketCounter != socketCounter) {
                                Log.d("MusicPumpXBMC",
                                        "PROCESS NOTIFICATION: duplicate notification thread detected => closing (" + currentThreadSocketCounter + "/" + socketCounter + ")");
                                break;
                            }

                            String str = gson.toJson(payload);
                            long currentTime = System.currentTimeMillis();

                            Log.d("MusicPumpXBMC", "PROCESS NOTIFICATION: currentTime=" + currentTime + " lastTime=" + LastNotification.time + " DIFF=" + (currentTime - LastNotification.time));

                            // Skips a payload whose text exactly matches the previous one and
                            // arrives within 2 s. The time is updated even when a payload is
                            // skipped. For example, the same text at 0, 1500 and 3000 ms is
                            // handled only at 0, because each repeat is compared with the one
                            // before it.
                            if (LastNotification.time + 2000 > currentTime &&
                                    (LastNotification.notification != null && LastNotification.notification.equals(str))) {
                                Log.d("MusicPumpXBMC", "SKIP (Duplicated) NOTIFICATION : " + str);
                                LastNotification.notification = str;
                                LastNotification.time = currentTime;
                                continue;
                            }

                            LastNotification.notification = str;
                            LastNotification.time = currentTime;
                            Log.d("MusicPumpXBMC", "PROCESS NOTIFICATION : " + str);

                            JsonObject obj = payload.getAsJsonObject();

                            // Objects without a "method" field are ignored.
                            if (obj.has("method")) {
                                String method = obj.get("method").getAsString();
                                // Handlers run on this thread, so one that blocks, such as OnPause
                                // calling refreshPlayerStatus, holds up reading until it returns.
                                switch (method) {
                                    case "Player.OnPause":
                                        handleNotification_Player_OnPause(gson, payload);
                                        break;
                                    case "Player.OnPlay":
                                        handleNotification_Player_OnPlay(gson, payload);
                                        break;
                                    case "Player.OnStop":
                                        handleNotification_Player_OnStop(gson, payload);
                                        break;
                                    case "Player.OnSeek":
                                        handleNotification_Player_OnSeek(gson, payload);
                                        break;
                                    case "Playlist.OnAdd":
                                        handleNotification_Playlist_Changed(gson, payload);
                                        break;
                                    case "Playlist.OnRemove":
                                        handleNotification_Playlist_Changed(gson, payload);
                                        break;
                                    case "Input.OnInputRequested":
                                        handleNotification_Input_Requested(gson, payload);
                                        break;
                                    case "Input.OnInputFinished":
                                        handleNotification_Input_Finished(gson, payload);
                                        break;
                                    case "AudioLibrary.OnScanFinished":
                                        handleNotification_AudioLibrary_OnScanFinished(gson, payload);
                                        break;
                                    case "Player.OnPropertyChanged":
                                        handleNotification_Player_OnPropertyChanged(gson, payload);
                                        break;
                                    case "System.OnQuit":
                                        handleNotification_System_OnQuit(gson, payload);
                                        break;
                                    default:
                                        Log.d("MusicPumpXBMC", "Notification skipped " + method);
                                        break;
                                }
                            }

                        } catch (IllegalArgumentException e) {
                            restartNotificationThread();
                            break;
                        }
                    }
                    Log.d("MusicPumpXBMC", "closing notification thread");
                    // Closes only this thread's own socket; the shared field may already belong to
                    // a newer thread.
                    reader.close();

                    try {
                        if (ownSocket != null && !ownSocket.isClosed()) {
                            ownSocket.close();
                        }
                    } catch (Throwable e) {
                        Log.e("MusicPumpXBMC", "Failed to close notification socket: " + e.getMessage() );
                    }

                } catch (Throwable t) {
                    // A SocketException, for example from a failed connect or from
                    // stopNotificationThread closing the socket during a read, is only logged.
                    if (t instanceof SocketException) {
                        Log.e("MusicPumpXBMC", "Exception in notification thread: " + t.getMessage());
                    } else if (t instanceof IllegalArgumentException) {
                        Log.e("MusicPumpXBMC", "Exception in notification thread (IllegalArgumentException) => try to restart notification channel: " + t.getMessage());
                        notificationThreadInitializing = false;
                        restartNotificationThread();
                    } else {
                        Log.e("MusicPumpXBMC", "Exception in notification thread: " + t.getMessage());
                    }
                } finally {
                    // Closing again here covers the exception paths; closing a socket that is
                    // already closed is skipped by the isClosed check.
                    try {
                        if (reader != null) {
                            reader.close();
                        }
                        if (ownSocket != null && !ownSocket.isClosed()) {
                            ownSocket.close();
                        }
                    } catch (Throwable e) {
                        Log.e("MusicPumpXBMC", "Failed to close notification socket: " + e.getMessage() );
                    }
                    // After a restart, the flags belong to the new start, so they are reset here
                    // only when no restart happened.
                    if (!restarted) {
                        notificationThreadInitializing = false;
                    }
                    Log.d("MusicPumpXBMC", "notification thread #" + currentThreadSocketCounter + " closed");
                }
                if (!restarted) {
                    isNotificationThreadRunning = false;
                }
            }
        });

    }

    @Override
    public void stop() {
        Log.d("MusicPumpXBMC", "XBMCController.stop");
        try {
            Player.stop(PlayerController.getActiveHost(), status.activePlayer);
            status.position = 0;
            status.length = 0;
            status.lastUpdate = System.currentTimeMillis();
        } catch (RequestException | ResponseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stopNotificationThread(int number) {
        Log.d("MusicPumpXBMC", "XBMCController.stopNotificationThread: " + number);
        if (isNotificationThreadRunning) {
            if (NOTIFICATION_SOCKET != null) {
                if (!NOTIFICATION_SOCKET.isClosed()) {
                    try {
                        NOTIFICATION_SOCKET.close();
                        NOTIFICATION_SOCKET = null;
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
                NOTIFICATION_SOCKET = null;
            }
        }
        isNotificationThreadRunning = false;
        notificationThreadInitializing = false;
    }

    @Override
    public void playUrl(String url, int playlistId, boolean resume) {
        Log.d("MusicPumpXBMC", "XBMCController.playUrl");
        if (url == null) {
            return;
        }
        startNotificationThread();
        try {
            Playlist.Clear(PlayerController.getActiveHost(), new int[]{1, 0, 2}, false);
            Playlist.AddSongUrl(PlayerController.getActiveHost(), playlistId, url, false);
            Player.open(PlayerController.getActiveHost(), playlistId, resume);
        } catch (RequestException | ResponseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void play(Song song, boolean resume) throws ResponseException {
        if (song == null || song.getSongId() == null) {
            return;
        }

        Log.d("MusicPumpXBMC", "XBMCController.play");

        startNotificationThread();

        try {
            if (isPartyModeOn()) {
                // toggle party mode
                k1.RemoteControl.getInstance().getConnection().send(MusicPumpApp.getContext(), "PlayerControl(PartyMode(music))");
            }

            Player.clear_add_open_song(PlayerController.getActiveHost(), 0, song.getSongId(), 0, resume);

        } catch (RequestException e) {
            Log.d("MusicPumpXBMC", "XBMCController.play Playback failed");
            throw new ResponseException(e.getMessage());
        } catch (ResponseException e) {
            Log.d("MusicPumpXBMC", "XBMCController.play Playback failed");
            throw e;
        }
    }

    /**
     * Static, so the duplicate filter is shared by every notification thread and every controller
     * instance. It holds the serialized text and the arrival time in ms of the last notification
     * read.
     */
    private static class LastNotification {
        public static long time;
        public static String notification;
    }
}
