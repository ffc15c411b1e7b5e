/*
 * Runs the app's playback service: it owns one PlaybackSink (local, Kodi, stream-to-Kodi or
 * Chromecast) and forwards play, pause, seek, queue and video calls to it. It also keeps
 * foreground state, the media notification, a MediaSession and audio focus in step with playback.
 * A single registered receiver takes player command actions, screen on/off and Wi-Fi state
 * changes. Start commands flagged RUN_PLAYER_ACTION are routed into that same receiver, and SINK
 * extras swap the sink. Commands go either to the Kodi connection through Input calls or to the
 * local queue, depending on local mode, the Kodi-queue setting and the play-queue key. The current
 * item is published through LiveData when it changes, and a two-second ticker drops foreground
 * state after a run of idle ticks.
 */
package ch.lorrolio.xbmc.services.music;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.media.MediaBrowserServiceCompat;
import androidx.media.VolumeProviderCompat;
import androidx.mediarouter.media.MediaRouter;

import app.ui.EpisodeActions;
import app.ui.EpisodeNavigator;
import app.media.MediaItem;
import app.media.notify.MediaNotificationHelper;
import app.context.AppContextProvider;
import app.model.Product;
import app.model.Song2;
import app.core.AppExecutors;
import app.core.ConnectionManager;
import app.navigation.Activities;
import app.service.ServiceLocator;
import rpc.KodiRpcClient;
import queue.QueueNavigator;
import app.playback.sink.ChromecastSink;
import app.playback.sink.LocalMusicSink;
import app.playback.sink.PlaybackSink;
import app.playback.sink.StreamInfo;
import app.playback.sink.XbmcMusicPlayer;
import app.playback.sink.XbmcPlayer;
import app.util.DebugLog;
import app.util.ExecutorUtils;
import app.util.IntentFactory;
import app.util.NetworkUtils;
import app.util.NotificationHelper;
import app.util.PowerManagementUtils;
import app.util.Settings2;
import player.MediaSessionManager;
import player.PlayerControl;
import player.PlayerHost;

import ch.lorrolio.musicplayer.appwidget.MediaAppWidgetProvider;
import ch.lorrolio.musicplayer.appwidget.PlaybackStatus;
import ch.lorrolio.xbmc.app.KodiApp;
import ch.lorrolio.xbmc.client.Input;
import ch.lorrolio.xbmc.client.XBMCController;
import ch.lorrolio.xbmc.client.model.LibraryItem;
import ch.lorrolio.xbmc.events.Events;
import de.greenrobot.event.EventBus;
import ch.lorrolio.xbmc.persistence.db.DB;
import ch.lorrolio.xbmc.receiver.RemoteControlReceiver;
import ch.lorrolio.xbmcremotebeta.R;

public class MusicService extends MediaBrowserServiceCompat implements AudioManager.OnAudioFocusChangeListener, PlayerControl, PlayerHost, PlaybackStatus {

    /**
     * Guards the inForeground flag together with the platform startForeground/stopForeground
     * calls, so the flag and the real state change as one step. Being static, it is shared by
     * every instance of the class.
     */
    private static final Object LOCK = new Object();
    /**
     * Receives a new value only when setPlayer sees a different unique id. postValue lets
     * setPlayer be called from any thread; getLiveState exposes it.
     */
    private final MutableLiveData nowPlayingLiveData = new MutableLiveData();
    /**
     * Computes the following and preceding songs for nextItem and previous; nextItem also hands it
     * the stored repeat setting.
     */
    protected final QueueNavigator queueNavigator = new QueueNavigator();
    /**
     * Item shown in the notification and returned by getPlayer; setPlayer writes it. When it is
     * null, buildNotification returns a blank notification.
     */
    protected MediaItem currentItem = null;
    /**
     * May stay null until getSink lazily creates one; changeAudioSink replaces it. isPlaying and
     * isVideoActive test it for null first, so a status query never creates a sink.
     */
    protected PlaybackSink sink;

    /**
     * UNKNOWN is the starting value, so the first Wi-Fi event in either direction passes the
     * state-change checks in the receiver.
     */
    private enum WifiState {
        UNKNOWN, WIFI_ON, WIFI_OFF
    }

    /**
     * Stops requestAudioFocus from being repeated while focus is held; any focus loss clears it,
     * and so does a successful abandon in releaseSession.
     */
    protected boolean audioFocusHeld = false;
    protected AudioManager audioManager;
    /**
     * Created by startPositionTicker during onCreate; the receiver uses it to post and cancel the
     * delayed wake-lock removal.
     */
    private Handler handler;
    private final MediaSessionCompat.Callback mediaSessionCallback = new MediaSessionCompat.Callback() {

        @Override
        public boolean onMediaButtonEvent(Intent intent) {
            // Media buttons are offered to RemoteControlReceiver first; the default session
            // handling runs only when that returns false.
            return RemoteControlReceiver.handleMediaButton(intent) || super.onMediaButtonEvent(intent);
        }
    };
    /**
     * Set once startForeground has gone through and cleared by stopForegroundCompat;
     * checkIdleForeground counts idle ticks only while it is true.
     */
    private boolean inForeground = false;
    /**
     * Last artwork copy attached to a notification; buildNotification reuses it when it is not
     * asked to reload artwork.
     */
    private Bitmap notificationArt = null;
    /**
     * Handles Wi-Fi, screen, widget-update and player-command intents; wifiState and
     * resumedOnScreenOn keep their values between calls.
     */
    private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        // Set when a screen-on event restarts the Kodi notification thread; a later screen-on
        // without Wi-Fi then leads to onPause.
        boolean resumedOnScreenOn = false;
        // A single Runnable instance, so removeCallbacks in the Wi-Fi-connected branch cancels
        // exactly the task that was posted on disconnect.
        private final Runnable removeWakeLockTask = this::removeWakeLock;

        MusicService.WifiState wifiState = MusicService.WifiState.UNKNOWN;

        // Runs 30 seconds after Wi-Fi loss unless Wi-Fi returns first. For Kodi or stream sinks it
        // schedules a delayed release of the music wake lock. If the sink reports cast as active,
        // onPause clears the item and the notifications.
        private void removeWakeLock() {
            Log.d("MusicPumpXBMC", "NETWORK_CHECK: Remove wake lock.");

            if (isKodiSink() || isStreamSink()) {
                Log.d("MusicPumpXBMC", "NETWORK_CHECK: Remove wake lock..");
                PowerManagementUtils.releaseMusicPlaybackDelayed(6 * 2);
            }

            if (MusicService.this.isCastActive()) {
                MusicService.this.onPause();
            }
        }

        // Blocks, so it is run through ExecutorUtils off the receiver thread. It returns at once
        // without an active server or for a secondary-type one. It makes up to 5 connection
        // attempts with a 1000 ms timeout each and sleeps 2 s after each failure, including the
        // fifth, so the worst case is about 15 s.
        private static void checkWifiAndRestartNotification() {
            if (AppContextProvider.getActiveServer() == null || AppContextProvider.getActiveServer().isSecondaryType()) {
                return;
            }

            String addr = AppContextProvider.getActiveServer().getIpAddress() + ":" + AppContextProvider.getActiveServer().getPort();

            boolean connected = false;

            // Example: if the third attempt connects, the break skips that attempt's sleep, so the
            // loop ends after two failed attempts plus two 2 s sleeps.
            for (int retriesUntilPlayerAccurate = 0; retriesUntilPlayerAccurate < 5; retriesUntilPlayerAccurate++) {
                connected = NetworkUtils.canConnectInsecure(AppContextProvider.getActiveServer(), 1000);

                int i = retriesUntilPlayerAccurate + 1;
                Log.d("MusicPumpXBMC", "NETWORK_CHECK: WIFI connected: Can connect to " + addr + " => " + connected + " (" + i + "/5)");

                if (connected) {
                    break;
                }
                // An interrupt only cuts this sleep short; the loop goes on with the next attempt.
                try {
                    Thread.sleep(2 * 1000L);
                } catch (InterruptedException e) {
                }
            }

            // The Kodi notification thread is restarted only when the server answered and the
            // music wake lock is held; every other outcome is only logged.
            if (connected) {
                if (PowerManagementUtils.isMusicLockHeld()) {
                    Log.d("MusicPumpXBMC", "NETWORK_CHECK: restart notification thread");
                    XBMCController.getInstance().startNotificationThread();
                } else {
                    Log.d("MusicPumpXBMC", "NETWORK_CHECK: WIFI connected. Not starting notification thread because there is no active wake lock");
                }
            } else {
                Log.d("MusicPumpXBMC", "NETWORK_CHECK: WIFI connected. Not starting notification thread because connection to kodi (" + addr + ") failed");
            }
        }

        boolean isChromecastSink() {
            return sink instanceof ChromecastSink;
        }

        boolean isLocalSink() {
            return sink instanceof LocalMusicSink;
        }

        boolean isKodiSink() {
            return sink instanceof XbmcMusicPlayer;
        }

        boolean isStreamSink() {
            return sink instanceof XbmcPlayer;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            AppContextProvider.getActiveServer();
            Log.d("MusicPumpXBMC", "MUSIC SERVICE: onReceive " + intent.getAction());
            // Only network info of type 1 is acted on. ConnectionManager.setDisconnected runs on
            // every such event, whatever its state, while the wifiState checks make repeated
            // events of the same state act only once.
            if ("android.net.wifi.STATE_CHANGE".equals(intent.getAction())) {
                NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra("networkInfo");
                if (networkInfo != null && 1 == networkInfo.getType()) {
                    boolean connected = networkInfo.isConnected();
                    ConnectionManager.setDisconnected();
                    if (connected) {
                        if (wifiState != MusicService.WifiState.WIFI_ON) {
                            Log.d("MusicPumpXBMC", "NETWORK_CHECK: WIFI connected");
                            wifiState = MusicService.WifiState.WIFI_ON;

                            Log.d("MusicPumpXBMC", "NETWORK_CHECK: Cancel timer to remove wake lock");
                            // If Wi-Fi comes back within 30 seconds, the pending wake-lock removal
                            // is cancelled, so the lock survives a short drop.
                            MusicService.this.handler.removeCallbacks(removeWakeLockTask);

                            // The reachability check blocks for up to about 15 s, so it goes to an
                            // executor rather than running on the receiver's thread.
                            ExecutorUtils.execute(() -> checkWifiAndRestartNotification());
                        }
                    } else {
                        if (wifiState != MusicService.WifiState.WIFI_OFF) {
                            Log.d("MusicPumpXBMC", "NETWORK_CHECK: WIFI disconnected");
                            wifiState = MusicService.WifiState.WIFI_OFF;

                            // Stop kodi player notification thread if music wake lock is active
                            if (PowerManagementUtils.isMusicLockHeld()) {
                                Log.d("MusicPumpXBMC", "NETWORK_CHECK: stop notification thread because WIFI disconnected");
                                XBMCController.getInstance().stopNotificationThread(1);
                                Log.d("MusicPumpXBMC", "NETWORK_CHECK: Start timer to remove wake lock");
                                // The wake lock is given 30 seconds for Wi-Fi to return before
                                // removeWakeLock runs; the timer is only started when the music
                                // lock is held.
                                MusicService.this.handler.postDelayed(removeWakeLockTask, 30000L);
                            }
                        }
                    }
                }
            }

            // On screen-on the wake lock is refreshed. With Wi-Fi up and a Kodi or stream sink,
            // the notification thread restarts. Without Wi-Fi, playback stops only if an earlier
            // screen-on had resumed it.
            if ("android.intent.action.SCREEN_ON".equals(intent.getAction())) {
                PowerManagementUtils.refreshWakeLock(MusicService.this);

                boolean networkConnected = MusicService.this.isWifiConnected();
                if (networkConnected) {
                    if (isKodiSink() || isStreamSink()) {
                        XBMCController.getInstance().startNotificationThread();
                        resumedOnScreenOn = true;
                    }
                } else {
                    if (resumedOnScreenOn) {
                        MusicService.this.onPause();
                    }
                }

            } else if ("android.intent.action.SCREEN_OFF".equals(intent.getAction())) {

                // Without the music lock the notification thread just stops. With it, Kodi and
                // stream sinks that lack music-queue support also schedule a lock release, and
                // local or Chromecast sinks only stop the thread.
                if (MusicService.this.isWifiConnected()) {

                    if (!PowerManagementUtils.isMusicLockHeld()) {
                        XBMCController.getInstance().stopNotificationThread(2);
                    } else {
                        if (isKodiSink()) {
                            if (!getSink().supportsMusicQueue()) {
                                PowerManagementUtils.releaseMusicPlaybackDelayed(2 * 1);
                                XBMCController.getInstance().stopNotificationThread(3);
                            }
                        } else if (isStreamSink()) {
                            if (!getSink().supportsMusicQueue()) {
                                PowerManagementUtils.releaseMusicPlaybackDelayed(3 * 1);
                                XBMCController.getInstance().stopNotificationThread(4);
                            }
                        } else if (isLocalSink()
                                || isChromecastSink()) {
                            XBMCController.getInstance().stopNotificationThread(5);
                        }
                    }
                }

                if (Settings2.isUseXbmcMusicQueue(MusicService.this)) {
                    Log.d("MusicPumpXBMC", "MUSIC SERVICE: stopForeground (kodi queue is on)");
                    // With the Kodi queue setting on, the service leaves the foreground at
                    // screen-off but keeps its notification.
                    stopForegroundCompat(false);
                }

            } else if ("appwidgetupdate".equals(intent.getStringExtra("command"))) {
                // A widget just placed asks for the current song.
                MediaAppWidgetProvider.getInstance().updateViews(MusicService.this, MusicService.this, intent.getIntArrayExtra("appWidgetIds"));
            } else {
                // Player commands. Commands go to Kodi through handleCommand when not in local
                // mode and either the Kodi-queue setting is on or the play-queue key is
                // PLAY_QUEUE_XBMC. They also go there when the Kodi music sink is in party mode or
                // showing video. Everything else works on the local queue.
                boolean kodiSink = sink instanceof XbmcMusicPlayer;

                if (!ConnectionManager.isLocalMode()
                        && (Settings2.isUseXbmcMusicQueue(MusicService.this) || KodiApp.playQueueLocalKey.equals("PLAY_QUEUE_XBMC"))) {
                    handleCommand(intent);
                } else {
                    if (kodiSink && (XBMCController.getInstance().isPartyModeOn() || sink.isVideoActive())) {
                        handleCommand(intent);
                    } else {
                        String action = intent.getAction();
                        String cmd = intent.getStringExtra("command");
                        // "next" goes through onStop, which picks the following queue item or
                        // stops when the queue is exhausted.
                        if ("next".equals(cmd) || "com.example.xbmcremotebeta.musicservice.next".equals(action)) {
                            MusicService.this.onStop();
                        } else if ("previous".equals(cmd) || "com.example.xbmcremotebeta.musicservice.previous".equals(action)) {
                            MusicService.this.previous();
                        } else if ("togglepause".equals(cmd) || "com.example.xbmcremotebeta.musicservice.togglepause".equals(action)) {
                            // With no current song, togglepause starts playback instead:
                            // setListener(null) lets playItem fall back to the last played song
                            // and then to the first queue item.
                            if (getCurrentSong() != null) {
                                if (isPlaying()) {
                                    MusicService.this.pause();
                                } else {
                                    MusicService.this.resume();
                                }
                            } else {
                                setListener(null);
                            }
                        } else if ("stop".equals(cmd) || "com.example.xbmcremotebeta.musicservice.stop".equals(action)) {
                            MusicService.this.stop();
                        }
                    }
                }
            }
        }
    };
    /**
     * Hands binding clients this service as a PlayerControl.
     */
    private final IBinder binder = new MusicService.LocalBinder(this);
    /**
     * Counts consecutive two-second ticks spent in the foreground while not playing; it resets
     * when playback is seen or when the service is not in the foreground.
     */
    private int idleTicks = 0;

    /**
     * Swaps the sink and carries playback over. State is kept only if the old sink is playing and
     * supports a music queue. Example: song S at position 42000 on the local sink is switched to
     * Kodi, the old sink closes, the new one opens, and playItem(S, 42000) restarts S there. If
     * the current item is not a Song2, favorite is null and playItem falls back to the last played
     * song.
     */
    private void changeAudioSink(PlaybackSink sink) {
        Log.d("MusicPumpXBMC", "MUSIC SERVICE: changeAudioSink (" + sink + ") currentItem=" + currentItem);

        boolean isPlaying = false;
        int pos = 0;
        Song2 favorite = null;
        if (this.sink != null) {
            isPlaying = getSink().isPlaying() && getSink().supportsMusicQueue();
            if (isPlaying) {
                pos = getSink().getCurrentPosition();

                favorite = currentItem instanceof Song2 ? (Song2) currentItem : null;
                Log.d("MusicPumpXBMC", "MUSIC SERVICE: changeAudioSink (" + sink + ") => resume " + favorite);
                Log.d("MusicPumpXBMC", "MUSIC SERVICE: changeAudioSink (" + sink + ") => resume pos " + pos);
            }
            // The old sink is closed before the field is reassigned, so it is not reachable after
            // the swap.
            getSink().close();
        }

        this.sink = sink;
        // getSink sees the non-null field and returns it without opening it, so open must be
        // called here.
        getSink().open();

        if (isPlaying) {
            playItem(favorite, pos);
        }
    }

    /**
     * Produces the media notification. With no current item it returns a blank one, so
     * startForeground still has a notification. quickRender true loads fresh 128 dp artwork on the
     * calling thread; false reuses notificationArt.
     */
    private Notification buildNotification(boolean isPlaying, boolean quickRender) {

        if (currentItem == null) {
            return getNotificationBuilder()
                    .setContentTitle("")
                    .setContentText("")
                    .setSmallIcon(R.drawable.statusbar_icon)
                    .build();
        }

        Bitmap bitmap = notificationArt;
        if (quickRender) {
            bitmap = loadArtwork(currentItem);
        }

        PendingIntent uiIntent;
        Intent ui = new Intent(this, Activities.MAIN);
        ui.setFlags(335544320);
        uiIntent = PendingIntent.getActivity(getApplicationContext(), 0, ui, IntentFactory.getImmutableFlag());

        // Each action sends the service the same action string that the receiver and handleCommand
        // compare against.
        PendingIntent nextPending = IntentFactory.createServicePendingIntent("com.example.xbmcremotebeta.musicservice.next");
        PendingIntent stopPending = IntentFactory.createServicePendingIntent("com.example.xbmcremotebeta.musicservice.stop");
        PendingIntent prevPending = IntentFactory.createServicePendingIntent("com.example.xbmcremotebeta.musicservice.previous");
        PendingIntent togglePausePending = IntentFactory.createServicePendingIntent("com.example.xbmcremotebeta.musicservice.togglepause");

        // The previous, toggle and next buttons are shown in compact view; stop appears only when
        // expanded. The session token is attached only when a session already exists.
        NotificationCompat.Builder builder = getNotificationBuilder()
                .clearActions()
                .setWhen(0L)
                .setVisibility(1)
                .setSmallIcon(R.drawable.statusbar_icon)
                .addAction(R.drawable.ic_notification_previous, "Previous", prevPending)
                .addAction(isPlaying ? R.drawable.ic_notification_pause : R.drawable.ic_notification_play, isPlaying ? "Pause" : "Resume", togglePausePending)
                .addAction(R.drawable.ic_notification_next, "Next", nextPending)
                .addAction(R.drawable.ic_notification_stop, "Stop", stopPending)
                .setAutoCancel(true)
                .setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                        .setShowActionsInCompactView(0, 1, 2)
                        .setMediaSession(MediaSessionManager.getMediaSession() != null ? MediaSessionManager.getMediaSession().getSessionToken() : null)
                )
                .setContentTitle(currentItem.getNotificationTitle())
                .setContentText(currentItem.getNotificationSubtitle())
                .setContentIntent(uiIntent);

        // Only set the image if we have one
        if (bitmap != null && !bitmap.isRecycled()) {
            // A copy is attached and kept in notificationArt; if copying throws, the error is
            // logged, the notification goes out without a large icon, and notificationArt keeps
            // its old value.
            try {
                Bitmap copy = bitmap.copy(bitmap.getConfig(), false);
                if (copy != null) {
                    notificationArt = copy;
                    builder.setLargeIcon(copy);
                }
            } catch (IllegalArgumentException e) {
                Log.d("MusicPumpXBMC", "Failed to set notification image", e);
            }
        }
        return builder.build();
    }

    /**
     * Sends a player command to Kodi. For an episode held as a LibraryItem with an id, next and
     * previous look up the adjacent episode and play it from 0; otherwise Input skips on the Kodi
     * player. Every non-null intent, including one with an unknown command, ends by starting the
     * notification thread.
     */
    private void handleCommand(Intent intent) {
        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        String cmd = intent.getStringExtra("command");

        if ("next".equals(cmd) || "com.example.xbmcremotebeta.musicservice.next".equals(action)) {
            if (currentItem != null
                    && currentItem.isEpisode()
                    && currentItem instanceof LibraryItem) {
                LibraryItem tvShow = (LibraryItem) currentItem;
                if (tvShow.getId() != null) {
                    Product episode = EpisodeNavigator.getNextEpisode(tvShow.getId().intValue());
                    if (episode != null) {
                        EpisodeActions.playEpisode2(episode.getWidth(), 0);
                    }
                }
            } else {
                Input.SkipNext(AppContextProvider.getConnection());
            }

        } else if ("previous".equals(cmd) || "com.example.xbmcremotebeta.musicservice.previous".equals(action)) {
            if (currentItem != null
                    && currentItem.isEpisode()
                    && currentItem instanceof LibraryItem) {
                LibraryItem tvShow = (LibraryItem) currentItem;
                if (tvShow.getId() != null) {
                    Product episode = EpisodeNavigator.getPreviousEpisode(tvShow.getId().intValue());
                    if (episode != null) {
                        EpisodeActions.playEpisode2(episode.getWidth(), 0);
                    }
                }
            } else {
                Input.SkipPrevious(AppContextProvider.getConnection());
            }
        } else if ("togglepause".equals(cmd) || "com.example.xbmcremotebeta.musicservice.togglepause".equals(action)) {
            // A toggle issued while playing also schedules a delayed wake-lock release, because
            // the toggle is expected to pause.
            if (isPlaying()) {
                PowerManagementUtils.releaseMusicPlaybackDelayed(13);
            }
            Input.PlayPause(AppContextProvider.getConnection());
        } else if ("stop".equals(cmd) || "com.example.xbmcremotebeta.musicservice.stop".equals(action)) {
            // After telling Kodi to stop, onPause clears the local item and notifications, and the
            // wake lock is released later.
            Input.Stop(AppContextProvider.getConnection());
            this.onPause();
            PowerManagementUtils.releaseMusicPlaybackDelayed(2 * 7);
        }
        XBMCController.getInstance().startNotificationThread();
    }

    private Bitmap loadArtwork(MediaItem item) {
        // Artwork is requested at 128 by 128 dp, converted to pixels for the device density.
        return MediaNotificationHelper.loadArtBitmap(item, Settings2.dpToPx(128.0F), Settings2.dpToPx(128.0F));
    }

    private synchronized NotificationCompat.Builder getNotificationBuilder() {
        return NotificationHelper.createNotificationBuilder(this);
    }


    /**
     * Lazily creates the sink if none has been set: XbmcMusicPlayer in Kodi mode, otherwise
     * LocalMusicSink, opened once here. Being synchronized, it keeps two threads from each
     * creating one.
     */
    private synchronized PlaybackSink getSink() {
        if (sink == null) {
            if (ConnectionManager.isKodiMode()) {
                sink = new XbmcMusicPlayer(this);
            } else {
                sink = new LocalMusicSink(this);
            }
            sink.open();
        }
        return sink;
    }

    /**
     * Asks the system connectivity service about network type 1, the type the receiver also
     * checks.
     */
    private boolean isWifiConnected() {
        ConnectivityManager conMan = (ConnectivityManager) getSystemService("connectivity");
        return conMan.getNetworkInfo(1).isConnected();
    }

    private void updateSession(String action) {
        // A session must exist before MediaNotificationHelper applies the action with the current
        // position.
        ensureMediaSession();
        MediaNotificationHelper.handleAction(action, getCurrentPosition());
    }

    /**
     * The notification is posted under id 1943 only when POST_NOTIFICATIONS is granted. In either
     * case the service then leaves the foreground, keeping any notification in place.
     */
    private void postNotification(Notification notification) {
        if (ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") == 0) {
            NotificationHelper.getNotificationManagerCompat(this).notify(1943, notification);
        }

        stopForegroundCompat(false);
    }

    private void postPausedNotification() {
        // Building with quickRender loads artwork, so it happens on the executor thread; only the
        // posting is moved to the main thread.
        Notification notification = buildNotification(false, true);
        AppExecutors.getMainExecutor().execute(() -> postNotification(notification));
    }

    private void stopForegroundIfIdle() {
        stopForegroundCompat(false);
    }

    /**
     * Runs on an executor. It waits 2 s and keeps the foreground state if a song is still current
     * on a queue-capable sink; otherwise it leaves the foreground on the main thread. An interrupt
     * is rethrown as RuntimeException.
     */
    private void refreshPlayState() {
        try {
            Thread.sleep(2 * 1000L);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }

        // Re-test.. things may have changed.
        if (getCurrentSong() != null && sink != null && sink.supportsMusicQueue()) {
            return;
        }

        Log.d("MusicPumpXBMC", "SET NOTIFICATION: Lost Playback control (stop foreground)");
        AppExecutors.getMainExecutor().execute(this::stopForegroundIfIdle);
    }

    /**
     * Uses the same id 1943 as the paused notification, so it replaces it, and the notify.play
     * broadcast also updates the session and widgets.
     */
    private void postPlayingNotification(Notification notification) {
        if (ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") == 0) {
            NotificationHelper.getNotificationManagerCompat(this).notify(1943, notification);
        }

        broadcastNotifyAction("com.example.xbmcremotebeta.musicservice.notify.play");
    }

    private void showPlayNotification() {
        Notification notification = buildNotification(true, true);
        AppExecutors.getMainExecutor().execute(() -> postPlayingNotification(notification));
    }

    /**
     * The broadcast goes out at once; the session update and the now-playing widgets run on the
     * main thread, where the player is read.
     */
    private void broadcastNotifyAction(String action) {
        sendBroadcast(new Intent(action));
        AppExecutors.getMainExecutor().execute(() -> updateSession(action));
        AppExecutors.getMainExecutor().execute(() -> MediaAppWidgetProvider.getInstance().updateWidget(this, this));
    }

    /**
     * Audio focus gain restores the sink's audio.
     */
    private void resumeSinkOnFocusGain() {
        getSink().restoreAudio();
    }

    /**
     * Permanent focus loss resets the sink.
     */
    private void pauseSinkOnFocusLoss() {
        getSink().reset();
    }

    /**
     * Transient focus loss releases the sink.
     */
    private void pauseSinkOnTransientLoss() {
        getSink().release();
    }

    private boolean isCastActive() {
        // The sink's supportsPictureDirectories answer is what removeWakeLock treats as cast being
        // active.
        return getSink().supportsPictureDirectories();
    }

    /**
     * Starts this same class with START_SERVICE_FOREGROUND, which onStartCommand turns into
     * startForegroundCompat. With the Kodi-queue setting on, the start is skipped and only logged.
     */
    private void startForegroundService() {
        Class<?> serviceClass = getClass();

        Intent startIntent = new Intent(getApplicationContext(), serviceClass);
        startIntent.putExtra("START_SERVICE_FOREGROUND", true);

        if (Settings2.isUseXbmcMusicQueue(MusicService.this)) {
            Log.d("MusicPumpXBMC", "MUSIC SERVICE: (" + serviceClass + ") start service in foreground cancelled. Kodi Queue is on");
        } else {
            Log.d("MusicPumpXBMC", "MUSIC SERVICE: (" + serviceClass + ") start service in foreground");
            ContextCompat.startForegroundService(MusicService.this, startIntent);
        }
    }

    /**
     * The handler is bound to the calling thread's looper, and onCreate runs on the main thread.
     * The ticker reposts itself every 2 s until stopPositionTicker removes it.
     */
    private void startPositionTicker() {
        handler = new Handler(Looper.myLooper());

        Runnable positionTicker = new Runnable() {
            @Override
            public void run() {
                checkIdleForeground();

                handler.postDelayed(this, 2 * 1000);
            }
        };

        handler.postDelayed(positionTicker, 2 * 1000);
    }

    /**
     * Example: in the foreground with nothing playing, the sixth tick makes idleTicks 6, above 5,
     * so foreground ends after about 12 s. stopForegroundCompat then clears inForeground, and the
     * next tick resets the count to 0.
     */
    private void checkIdleForeground() {
        if (inForeground) {
            if (!isPlaying()) {
                idleTicks++;
            } else {
                idleTicks = 0;
            }
            if (idleTicks > 5) {
                Log.i("MusicPumpXBMC", "MUSIC SERVICE: In foreground but nothing is playing => stop foreground");
                stopForegroundCompat(false);
            }
        } else {
            idleTicks = 0;
        }
    }

    private void stopPositionTicker() {
        // Removes every pending callback on the handler, including the ticker and any pending
        // wake-lock removal.
        handler.removeCallbacksAndMessages((Object) null);
    }

    /**
     * Only the first call while out of the foreground reaches the platform; later calls log and
     * leave the flag true. API 29 and later pass an extra service-type argument. If the platform
     * call throws, the error is logged, inForeground stays false, and the caller carries on.
     */
    public void startForegroundCompat(int id, Notification notification) {
        try {
            synchronized (LOCK) {
                Log.d("MusicPumpXBMC", "MUSIC SERVICE: startForeground");
                if (!inForeground) {
                    if (Build.VERSION.SDK_INT >= 29) {
                        super.startForeground(id, notification, 2);
                    } else {
                        super.startForeground(id, notification);
                    }
                } else {
                    Log.d("MusicPumpXBMC", "MUSIC SERVICE: startForeground cancelled (already in foreground)");
                }
                inForeground = true;
            }
        } catch (Throwable t) {
            Log.e("MusicPumpXBMC", "MUSIC SERVICE: startForeground failed: " + t.getMessage(), t);
        }
    }

    /**
     * Always clears the flag and calls the platform; removeNotification decides whether the
     * notification goes with it.
     */
    public void stopForegroundCompat(boolean removeNotification) {
        synchronized (LOCK) {
            Log.d("MusicPumpXBMC", "MUSIC SERVICE: stopForeground (remove notification = " + removeNotification + ")");
            inForeground = false;
            super.stopForeground(removeNotification);
        }
    }

    /**
     * Clears the shared session from MediaSessionManager and from MediaRouter, then abandons audio
     * focus; audioFocusHeld is cleared only when the abandon reports success (1).
     */
    public final void releaseSession() {
        if (MediaSessionManager.getMediaSession() != null) {
            MediaSessionManager.setMediaSession(null);
            MediaRouter.getInstance(this).setMediaSessionCompat(null);
        }

        if (audioManager != null) {
            if (audioManager.abandonAudioFocus(this) != 1) {
                Log.i("MusicPumpXBMC", "Error releasing requested audio focus");
            } else {
                Log.i("MusicPumpXBMC", "Successfully released audio focus");
                audioFocusHeld = false;
            }
        }
    }

    /**
     * Creates the shared MediaSession once, returning early when one exists or when no audio
     * service is available. Media buttons are routed to RemoteControlReceiver. Volume is handled
     * as remote playback with range 100 starting at 50, and adjustments are forwarded to the
     * selected MediaRouter route. The new session is registered with the router and
     * MediaSessionManager, then given the play or pause state.
     */
    public final synchronized void ensureMediaSession() {
        if (MediaSessionManager.getMediaSession() != null) {
            return;
        }

        ComponentName mbr = new ComponentName(this.getPackageName(), RemoteControlReceiver.class.getName());

        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService("audio");
            if (audioManager == null) {
                return;
            }
        }

        // Create a new session to manage remote clients
        Intent intent = new Intent("android.intent.action.MEDIA_BUTTON");
        intent.setComponent(mbr);

        PendingIntent mbrIntent;
        mbrIntent = PendingIntent.getBroadcast(this.getApplicationContext(), 0, intent, IntentFactory.getImmutableFlag());
        MediaSessionCompat session = new MediaSessionCompat(this, "MusicPumpPlayerService", mbr, mbrIntent);

        // Initial state
        session.setFlags(3);
        // The initial play or pause state comes from isPlaying at the moment the session is built.
        String initialAction = isPlaying()
                ? "com.example.xbmcremotebeta.musicservice.notify.play" :
                "com.example.xbmcremotebeta.musicservice.notify.pause";

        session.setMediaButtonReceiver(mbrIntent);

        MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
        // The session starts with empty metadata; later state arrives through
        // MediaNotificationHelper.handleAction.
        session.setMetadata(builder.build());

        int volumeProviderControl = 2;

        MediaSessionCompat.Callback callback = mediaSessionCallback;
        VolumeProviderCompat callback1 = new VolumeProviderCompat(volumeProviderControl, 100, 50) {
            @Override
            public void onAdjustVolume(int volume) {
                MediaRouter.getInstance(MusicService.this).getSelectedRoute().requestUpdateVolume(volume);
            }

            @Override
            public void onSetVolumeTo(int volume) {
                super.onSetVolumeTo(volume);
            }
        };
        session.setCallback(callback);
        session.setPlaybackToRemote(callback1);
        MediaRouter.getInstance(this).setMediaSessionCompat(session);
        MediaSessionManager.setMediaSession(session);
        MediaNotificationHelper.handleAction(initialAction, getCurrentPosition());
    }

    @Override
    public final Context getContext() {
        return getApplicationContext();
    }

    @Override
    public final void onStop() {
        // Advances the local queue. With current song A: if nextItem(A) is B with a file path, B
        // plays and notify.next is sent; if nextItem(A) is null, playback stops; if B has no file
        // path, nothing changes. With no current song, the last played item is used as the base,
        // and if no playable follower exists, nextItem(null) is played or playback stops.
        Song2 song = getCurrentSong();
        boolean asCurrent = song != null;
        if (song == null) {
            song = getLastPlayedItem();
        }
        Song2 favorite = nextItem(song);
        if (favorite == null || favorite.getFilePath() == null) {
            if (asCurrent) {
                // If favorite is null .. we're out of queue
                // let our state go to stopped.
                if (favorite == null) {
                    stop();
                }
            } else {
                Song2 randomNext = nextItem(null);
                if (randomNext == null) {
                    stop();
                } else {
                    setListener(randomNext);
                }
            }
        } else {
            setListener(favorite);
            broadcastNotifyAction("com.example.xbmcremotebeta.musicservice.notify.next");
        }
    }

    @Override
    public final MediaItem getPlayer() {
        return currentItem;
    }

    /**
     * Forwards the URL to the sink's playPictureDirectory2.
     */
    @Override
    public void playUrl(String searchResultUrl) {
        getSink().playPictureDirectory2(searchResultUrl);
    }

    /**
     * Posts the paused-style notification from an executor and broadcasts notify.pause for the
     * session and widgets.
     */
    @Override
    public final void onResume() {
        DebugLog.log("MusicPumpXBMC", "SET NOTIFICATION (notifyPause): " + currentItem);
        ExecutorUtils.execute(this::postPausedNotification);
        broadcastNotifyAction("com.example.xbmcremotebeta.musicservice.notify.pause");
    }

    public final Song2 getLastPlayedItem() {
        // Reads the last played song from the database, which playItem and onStop use as a
        // fallback.
        return DB.getDaoS().getLastPlayed();
    }

    /**
     * The full stop path: schedule the wake-lock release, clear the item (LiveData gets null when
     * an item was set), leave the foreground removing the notification, cancel all app
     * notifications, and broadcast notify.stop.
     */
    @Override
    public final void onPause() {
        DebugLog.log("MusicPumpXBMC", "SET NOTIFICATION (notifyStop): " + currentItem);

        PowerManagementUtils.releaseMusicPlaybackDelayed(2 * 8);

        setPlayer(null);

        stopForegroundCompat(true);

        NotificationHelper.getNotificationManagerCompat(this).cancelAll();

        broadcastNotifyAction("com.example.xbmcremotebeta.musicservice.notify.stop");
    }

    /**
     * Passes the stored repeat setting from getCurrentTitle so the navigator can decide what
     * follows the last item.
     */
    public final Song2 nextItem(Song2 lastPlayedItem) {
        return queueNavigator.nextItem(lastPlayedItem, getCurrentTitle());
    }

    /**
     * Missing items count as the empty string, so null to null posts nothing. Example: replacing a
     * song with another object of the same unique id updates currentItem but posts no LiveData
     * value.
     */
    @Override
    public final void setPlayer(MediaItem item) {
        String from = currentItem != null ? currentItem.getUniqueId() : "";
        String to = item != null ? item.getUniqueId() : "";

        if (!from.equals(to)) {
            nowPlayingLiveData.postValue(item);
        }

        currentItem = item;
    }

    @Override
    public int getCurrentPosition() {
        return getSink().getCurrentPosition();
    }

    @Override
    public StreamInfo getVideoInfo() {
        return getSink().getVideoInfo();
    }

    /**
     * Queues two executor tasks: refreshPlayState may drop foreground 2 s later, while
     * showPlayNotification posts the playing notification and broadcasts notify.play.
     */
    @Override
    public final void refresh() {
        DebugLog.log("MusicPumpXBMC", "SET NOTIFICATION (notifyPlay): " + currentItem);
        ExecutorUtils.execute(this::refreshPlayState);
        ExecutorUtils.execute(this::showPlayNotification);
    }

    boolean isSinkActive() {
        // The sink's isLocal answer gates the audio focus request in onAudioFocusChangeRequest.
        return getSink().isLocal();
    }

    @Override
    public boolean isConnected2() {
        return sink instanceof XbmcMusicPlayer;
    }

    @Override
    public boolean isPlaying() {
        return sink != null && getSink().isPlaying();
    }

    @Override
    public boolean isVideoActive() {
        return sink != null && getSink().isVideoActive();
    }

    /**
     * Toggles random order. With the PLAY_QUEUE_XBMC key, Kodi receives PlayerControl(Random) and
     * a queue-changed event is posted. Otherwise a stored true restores the queue order, a stored
     * false shuffles it, and the flag is flipped.
     */
    @Override
    public final void reconnect() {
        if (KodiApp.playQueueLocalKey.equals("PLAY_QUEUE_XBMC")) {
            // Random
            KodiRpcClient action = (KodiRpcClient) ServiceLocator.getInstance().get("DEFAULT");
            action.sendCommand(MusicService.this, "PlayerControl(Random)");
            EventBus.getDefault().post(new Events.PlayQueueChangedEvent());
        } else {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
            boolean useShuffle = sharedPreferences.getBoolean("settings_shuffle_mode", false);
            if (useShuffle) {
                DB.getDaoS().restoreQueueOrder();
            } else {
                DB.getDaoS().shuffleQueue();
            }

            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("settings_shuffle_mode", !useShuffle);
            Settings2.applyChanges(editor);
        }
    }

    @Override
    public void setListener(Song2 listener) {
        playItem(listener, 0);
    }

    @Override
    public LiveData<MediaItem> getLiveState() {
        return nowPlayingLiveData;
    }

    /**
     * With the PLAY_QUEUE_XBMC key, Kodi receives PlayerControl(Repeat). Locally, any value other
     * than REPEAT_OFF becomes REPEAT_OFF and REPEAT_OFF becomes REPEAT_ALL, so only those two
     * values come from here.
     */
    @Override
    public final void refreshState() {
        if (KodiApp.playQueueLocalKey.equals("PLAY_QUEUE_XBMC")) {
            KodiRpcClient remote = (KodiRpcClient) ServiceLocator.getInstance().get("DEFAULT");
            remote.sendCommand(MusicService.this, "PlayerControl(Repeat)");
        } else {
            // Cycle through states of repeat
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
            String repeat = sharedPrefs.getString("settings_repeat", "REPEAT_OFF");
            if (!"REPEAT_OFF".equals(repeat)) {
                repeat = "REPEAT_OFF";
            } else {
                repeat = "REPEAT_ALL";
            }
            SharedPreferences.Editor editor = sharedPrefs.edit();
            editor.putString("settings_repeat", repeat);
            Settings2.applyChanges(editor);
        }
    }

    @Override
    public final String getCurrentTitle() {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        return sharedPrefs.getString("settings_repeat", "REPEAT_OFF");
    }

    /**
     * Audio focus is requested only for a local sink and only while not already held. The session
     * is ensured on the main thread whatever the sink.
     */
    @Override
    public final void onAudioFocusChangeRequest() {
        if (isSinkActive()) {
            if (audioManager == null) {
                audioManager = (AudioManager) getSystemService("audio");
                if (audioManager == null) {
                    return;
                }
            }
            if (!audioFocusHeld) {
                if (audioManager.requestAudioFocus(this, 3, 1) != 1) {
                    Log.i("MusicPumpXBMC", "Failed to request audio focus");
                    audioFocusHeld = false;
                } else {
                    Log.i("MusicPumpXBMC", "Successfully requested audio focus");
                    audioFocusHeld = true;
                }
            }
        }
        AppExecutors.getMainExecutor().execute(this::ensureMediaSession);
    }

    /**
     * The log messages name the cases: transient-duck only clears the flag. Transient loss
     * releases the sink, and permanent loss resets it and then runs onPause. Both also pause a
     * local sink, and pause during a call, communication or ringtone when the stop-during-call
     * setting is on. Gain restores audio; other values are ignored, and any Throwable is logged.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        try {
            switch (focusChange) {
                case -3:
                    Log.d("MusicPumpXBMC", "Lost audio focus transient can duck");
                    audioFocusHeld = false;
                    break;
                case -2:
                    Log.d("MusicPumpXBMC", "Lost audio focus transient");
                    pauseSinkOnTransientLoss();
                    if (this.getSink().isLocal())
                        this.pause();
                    if (Settings2.isStopPlaybackDuringCall()) {
                        if (audioManager != null) {
                            int mode = audioManager.getMode();
                            if (mode == AudioManager.MODE_IN_CALL || mode == AudioManager.MODE_IN_COMMUNICATION || mode == AudioManager.MODE_RINGTONE) {
                                this.pause();
                            }
                        }
                    }
                    audioFocusHeld = false;
                    break;
                case -1:
                    Log.d("MusicPumpXBMC", "Lost audio focus");
                    pauseSinkOnFocusLoss();
                    if (this.getSink().isLocal())
                        this.pause();
                    if (Settings2.isStopPlaybackDuringCall()) {
                        if (audioManager != null) {
                            int mode = audioManager.getMode();
                            if (mode == AudioManager.MODE_IN_CALL || mode == AudioManager.MODE_IN_COMMUNICATION || mode == AudioManager.MODE_RINGTONE) {
                                this.pause();
                            }
                        }
                    }
                    audioFocusHeld = false;
                    onPause();
                    break;
                case 1:
                    Log.d("MusicPumpXBMC", "Gain audio focus");
                    resumeSinkOnFocusGain();
                    audioFocusHeld = true;
                    break;
            }
        } catch (Throwable t) {
            Log.d("MusicPumpXBMC", t.getMessage(), t);
        }
    }

    /**
     * The app context is set first, so code reached later in onCreate can use it. The receiver is
     * registered before super.onCreate, an already-set sink is reopened, and the two-second ticker
     * starts.
     */
    @Override
    public void onCreate() {
        AppContextProvider.setContext(this);
        Log.d("MusicPumpXBMC", "MUSIC SERVICE: (" + this.getClass() + ")onCreate()");

        AppContextProvider.getActiveServer();

        // Register for player commands, screen and Wi-Fi state changes
        IntentFilter intentFilter = new IntentFilter();
        // Carries its command in the "command" extra, which the receiver's last branch reads.
        intentFilter.addAction("com.example.xbmcremotebeta.musicservice.musicservicecommand");

        intentFilter.addAction("com.example.xbmcremotebeta.musicservice.togglepause");
        intentFilter.addAction("com.example.xbmcremotebeta.musicservice.pause");
        intentFilter.addAction("com.example.xbmcremotebeta.musicservice.next");
        intentFilter.addAction("com.example.xbmcremotebeta.musicservice.previous");
        intentFilter.addAction("com.example.xbmcremotebeta.musicservice.stop");

        intentFilter.addAction("android.intent.action.SCREEN_ON");
        intentFilter.addAction("android.intent.action.SCREEN_OFF");

        intentFilter.addAction("android.net.wifi.STATE_CHANGE");

        Log.d("MusicPumpXBMC", "MUSIC SERVICE: registerReceiver");
        // 4: not exported, a flag the platform takes from API 26 on.
        if (Build.VERSION.SDK_INT >= 26) {
            registerReceiver(networkReceiver, intentFilter, 4);
        } else {
            registerReceiver(networkReceiver, intentFilter);
        }

        super.onCreate();

        if (sink != null) {
            getSink().open();
        }

        startPositionTicker();
    }

    /**
     * Tear-down order: close the sink, run onPause to clear the item and notifications, release
     * the session and focus, unregister the receiver, clear the app context, release the wake lock
     * later, and stop the ticker.
     */
    @Override
    public void onDestroy() {
        Log.d("MusicPumpXBMC", "MUSIC SERVICE: (" + this.getClass() + ") onDestroy()");

        if (sink != null) {
            getSink().close();
        }
        onPause();
        releaseSession();
        Log.d("MusicPumpXBMC", "MUSIC SERVICE: unregisterReceiver");
        unregisterReceiver(networkReceiver);
        AppContextProvider.setContext(null);
        PowerManagementUtils.releaseMusicPlaybackDelayed(100 * 1);
        stopPositionTicker();
        super.onDestroy();
    }

    /**
     * Both branches call startForegroundCompat, so a service started for the foreground gets its
     * notification. Without the foreground extra, the service leaves the foreground again when the
     * music lock is not held. The SINK extra then swaps the sink, and RUN_PLAYER_ACTION hands the
     * intent to the receiver.
     */
    @Override
    public int onStartCommand(Intent extras, int flags, int startId) {
        if (extras != null && extras.getBooleanExtra("START_SERVICE_FOREGROUND", false)) {
            Log.d("MusicPumpXBMC", "MUSIC SERVICE: (" + this.getClass() + ") onStartCommand(foreground)");
            startForegroundCompat(1943, buildNotification(false, false));
        } else {
            Log.d("MusicPumpXBMC", "MUSIC SERVICE: (" + this.getClass() + ") onStartCommand()");

            Throwable err = null;
            try {
                startForegroundCompat(1943, buildNotification(false, false));
            } catch (Throwable t) {
                err = t;
                Log.w("MusicPumpXBMC", "Failed to start service in foreground", err);
            }

            if (!PowerManagementUtils.isMusicLockHeld()) {
                String action = extras != null ? extras.getAction() : null;
                // Example: an intent with the togglepause action and no lock keeps its
                // notification; one with the stop action or no action removes it; a null intent
                // keeps it.
                boolean remove = extras != null && (action == null ||
                        "com.example.xbmcremotebeta.musicservice.stop".equals(extras.getAction()));
                stopForegroundCompat(remove);
            }
        }

        if (extras != null) {
            if ("SINK_LOCAL".equals(extras.getStringExtra("SINK"))) {
                changeAudioSink(new LocalMusicSink(this));
            } else if ("SINK_KODI".equals(extras.getStringExtra("SINK"))) {
                changeAudioSink(new XbmcMusicPlayer(this));
            } else if ("SINK_STREAM_TO_KODI".equals(extras.getStringExtra("SINK"))) {
                changeAudioSink(new XbmcPlayer(this));
            } else if ("SINK_CHROMECAST".equals(extras.getStringExtra("SINK"))) {
                changeAudioSink(new ChromecastSink(this));
            }
            // Route broadcasts through handler
            if (extras.getBooleanExtra("RUN_PLAYER_ACTION", false)) {
                networkReceiver.onReceive(this, extras);
            }
        }

        return super.onStartCommand(extras, flags, startId);
    }

    /**
     * Does nothing with no current song. Past 3000 in sink position units it restarts the song
     * with seekTo(0). Otherwise it plays the previous queue item, or stops when there is none.
     */
    @Override
    public final void previous() {
        Song2 currentSong = getCurrentSong();
        if (currentSong == null) {
            return;
        }
        if (this.getCurrentPosition() > 3000) {
            this.seekTo(0);
            return;
        }
        Song2 song = queueNavigator.previousItem(currentSong);
        if (song == null) {
            stop();
        } else {
            this.setListener(song);
            broadcastNotifyAction("com.example.xbmcremotebeta.musicservice.notify.previous");
        }
    }

    /**
     * Pauses the sink, schedules the wake-lock release, and leaves the foreground while keeping
     * the notification.
     */
    @Override
    public void pause() {
        getSink().pause();
        PowerManagementUtils.releaseMusicPlaybackDelayed(15);
        stopForegroundCompat(false);
    }

    @Override
    public void playEpisode(int episodeId) {
        getSink().playEpisode(episodeId);
    }

    @Override
    public void playMovie(int movieId) {
        getSink().playMovie(movieId);
    }

    @Override
    public void playRecording(int recordingId) {
        getSink().playRecording(recordingId);
    }

    /**
     * Returns the stored settings_shuffle_mode flag that reconnect toggles.
     */
    @Override
    public final boolean isPaused() {
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getBoolean("settings_shuffle_mode", false);
    }

    @Override
    public final Song2 getCurrentSong() {
        return currentItem != null && currentItem instanceof Song2
                ? (Song2) currentItem
                : null;
    }

    /**
     * With no current song, onStop picks the next or last played one; otherwise foreground is
     * requested before the sink resumes.
     */
    @Override
    public void resume() {
        if (getCurrentSong() == null) {
            onStop();
        } else {
            startForegroundService();
            getSink().resume();
        }
    }

    @Override
    public void resumeEpisode(int episodeId, int percentage) {
        getSink().resumeEpisode(episodeId, percentage);
    }

    @Override
    public void resumeMovie(int movieId, int percentage) {
        getSink().resumeMovie(movieId, percentage);
    }

    @Override
    public void seekTo(int percent) {
        getSink().seekTo(percent);
    }

    /**
     * Stops the sink, then runs onPause to clear the item, notifications and foreground state.
     */
    @Override
    public void stop() {
        getSink().stop();
        onPause();
    }

    /**
     * Fallback chain for a null song: last played, then the first queue item from nextItem(null),
     * then give up. Focus is requested and the item set before the sink starts playing, so the
     * notification and LiveData already show the new song.
     */
    public void playItem(Song2 listener, int seekPosition) {
        if (listener == null) {
            listener = getLastPlayedItem();
        }
        if (listener == null) {
            listener = nextItem(null);
            if (listener == null) {
                return;
            }
        }
        onAudioFocusChangeRequest();

        this.setPlayer(listener);
        startForegroundService();
        getSink().playSong(listener, seekPosition);
    }

    /**
     * Binder handed to clients from onBind; it holds the service as a PlayerControl.
     */
    public static class LocalBinder extends Binder {
        private final PlayerControl controller;

        public LocalBinder(PlayerControl base) {
            this.controller = base;
        }
    }

    /**
     * A null root means MediaBrowserServiceCompat refuses media browser clients.
     */
    @Override
    public MediaBrowserServiceCompat.BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
        return null;
    }

    @Override
    public void onLoadChildren(String parentId, MediaBrowserServiceCompat.Result result) {

    }


    /**
     * Returns the local binder for every bind intent instead of the base class's browser binder.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
