/*
 * Runs a music service for the app: playback commands are sent to a swappable AudioSink, and every
 * state change is mirrored into a notification, the app widget, broadcasts and a media session.
 * Commands arrive through the MusicServiceBinder, the session callback, or the command receiver
 * registered in onCreate, which hands intents to handleCommand. The sink is created lazily by
 * getAudioSink or replaced through the SINK extra in onStartCommand. Shuffle and repeat state live
 * in the default SharedPreferences rather than in fields. notifyPlay and notifyPause build
 * notifications on TaskRunner and post them from the background executor, while onDestroy tears
 * things down in a fixed order.
 */
package ch.lorrolio.xbmc.services;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaBrowserServiceCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v7.media.MediaRouter;
import android.util.Log;
import android.widget.RemoteViews;

import ch.lorrolio.musicplayer.PlaybackController;
import ch.lorrolio.musicplayer.appwidget.MediaAppWidgetProvider;
import ch.lorrolio.musicplayer.appwidget.WidgetState;
import ch.lorrolio.musicplayer.events.Events.RepeatChangedEvent;
import ch.lorrolio.musicplayer.events.Events.ShuffledChangedEvent;
import ch.lorrolio.musicplayer.exceptions.PlaybackException;
import ch.lorrolio.musicplayer.managers.ActivityClassResolver;
import ch.lorrolio.musicplayer.managers.CoverArtManager;
import ch.lorrolio.musicplayer.managers.RouteManager;
import ch.lorrolio.musicplayer.model.NotificationMetadata;
import ch.lorrolio.musicplayer.queue.PlayQueue;
import ch.lorrolio.musicplayer.receiver.RemoteControlReceiver;
import ch.lorrolio.musicplayer.services.PlaybackServiceApi;
import ch.lorrolio.musicplayer.session.MediaSessionNotifier;
import ch.lorrolio.musicplayer.utils.BitmapUtils;
import ch.lorrolio.musicplayer.utils.DebugLog;
import ch.lorrolio.musicplayer.utils.DeviceUtils;
import ch.lorrolio.musicplayer.utils.PlayerPrefs;
import ch.lorrolio.musicplayer.utils.TaskRunner;
import ch.lorrolio.xbmc.client.KodiClient;
import ch.lorrolio.xbmc.client.model.LibraryItem;
import ch.lorrolio.xbmc.provider.database.objects.Episodes;
import ch.lorrolio.xbmc.provider.database.objects.Songs;
import ch.lorrolio.xbmc.utils.NotificationHelper;
import ch.lorrolio.xbmc.video.helpers.EpisodeNavigator;
import ch.lorrolio.xbmc.video.helpers.EpisodePlayer;
import ch.lorrolio.xbmcmusicdroid.AppContext;
import ch.lorrolio.xbmcmusicdroid.BackgroundExecutor;
import ch.lorrolio.xbmcmusicdroid.MusicPlayerApplication;
import ch.lorrolio.xbmcremotebeta.R;

import java.util.List;

public abstract class AbstractMusicService extends MediaBrowserServiceCompat
        implements AudioManager.OnAudioFocusChangeListener, PlaybackServiceApi, ServiceControls
{
    private static final String TAG = "MusicPumpXBMC";
    private static final int NOTIFICATION_ID = 1943;

    /**
     * Private broadcast actions that the receiver registered in onCreate listens for; the
     * notification buttons target them through broadcast PendingIntents.
     */
    private static final String NEXT_ACTION = "ch.lorrolio.xbmcremotebeta.musicservice.next";
    private static final String PREVIOUS_ACTION = "ch.lorrolio.xbmcremotebeta.musicservice.previous";
    private static final String STOP_ACTION = "ch.lorrolio.xbmcremotebeta.musicservice.stop";

    private static final String EXTRA_TOGGLE_PAUSE_ACTION = "ch.lorrolio.xbmcremotebeta.musicservice.togglepause";
    private static final String PAUSE_ACTION = "ch.lorrolio.xbmcremotebeta.musicservice.pause";
    private static final String MUSIC_SERVICE_COMMAND = "ch.lorrolio.xbmcremotebeta.musicservice.musicservicecommand";

    private static final String EXTRA_COMMAND_KEY = "command";

    /**
     * System broadcasts routed to the same receiver, so screen and Wi-Fi changes also reach the
     * command handling.
     */
    private static final String ACTION_SIGNAL_SCREEN_ON = "android.intent.action.SCREEN_ON";
    private static final String ACTION_SIGNAL_SCREEN_OFF = "android.intent.action.SCREEN_OFF";
    private static final String ACTION_SIGNAL_WIFI_STATE = "android.net.wifi.STATE_CHANGE";

    /**
     * Boolean extra that startInForeground sets; onStartCommand reads it only to choose which log
     * line to write, since both paths start the foreground notification.
     */
    public static String START_FOREGROUND_FLAG = "START_SERVICE_FOREGROUND";
    /**
     * Key of the string extra read in onStartCommand; its value, one of the four constants below,
     * picks which AudioSink to switch to.
     */
    public static String SINK_KEY = "SINK";
    public static String SINK_LOCAL_VALUE = "SINK_LOCAL";
    public static String SINK_KODI_VALUE = "SINK_KODI";
    public static String SINK_STREAM_TO_KODI_VALUE = "SINK_STREAM_TO_KODI";
    public static String SINK_CHROMECAST_VALUE = "SINK_CHROMECAST";
    /**
     * Built once per service instance; onCreate registers it and onDestroy unregisters it, so both
     * hooks must stay paired.
     */
    private BroadcastReceiver commandReceiver = new CommandReceiver(this);

    /**
     * Queue used by playNext, playPrevious and toggleShuffle for ordered and shuffled navigation.
     */
    protected PlayQueue playQueue = new PlayQueue();
    /**
     * May hold any NotificationMetadata, such as an episode; song-only paths go through
     * getCurrentSongs, which yields null for anything that is not a Songs.
     */
    protected NotificationMetadata currentItem = null;

    /**
     * Guards updateAudioFocus so focus is requested only once; onAudioFocusChange and onDestroy
     * keep it in step with the system.
     */
    protected boolean hasAudioFocus = false;

    protected AudioManager audioManager;
    protected MediaAppWidgetProvider appWidgetProvider = MediaAppWidgetProvider.getInstance();

    /**
     * Created in onCreate and returned from every onBind; playback calls such as play and stop are
     * routed back through it.
     */
    protected MusicServiceBinder binder;

    /**
     * Null until getAudioSink first runs or onStartCommand swaps in a sink; code that must not
     * create one checks the field directly instead of calling getAudioSink.
     */
    protected AudioSink audioSink;

    final MediaSessionCompat.Callback sessionCallback = new SessionCallback(this);

    /**
     * Synchronized so that concurrent first calls cannot create and start two sinks. The choice
     * between KodiSink and LocalSink comes from AppContext.useKodiSink at creation time only;
     * later switches go through changeAudioSink.
     */
    final synchronized AudioSink getAudioSink()
    {
        if (audioSink == null)
        {
            if (AppContext.useKodiSink())
            {
                audioSink = new KodiSink(this);
            }
            else
            {
                audioSink = new LocalSink(this);
            }

            // start runs exactly once per lazily created sink, before any caller can use it.
            audioSink.start();
        }

        return audioSink;
    }

    /**
     * This method and the playback delegates below all go through getAudioSink, so any of them
     * creates and starts a sink if none exists yet.
     */
    @Override
    public final void seekTo(int msec)
    {
        getAudioSink().seekTo(msec);
    }

    @Override
    public final void playSongs(Songs song)
    {
        getAudioSink().play(song);
    }

    public final void playSongsAt(Songs song, int position)
    {
        getAudioSink().play(song, position);
    }

    @Override
    public final void stopPlayback()
    {
        // The sink is stopped first, then the service drops foreground status but keeps its
        // notification visible (false).
        getAudioSink().stop();
        leaveForeground(false);
    }

    public final void resumePlayback()
    {
        getAudioSink().resume();
    }

    @Override
    public final void pausePlayback()
    {
        getAudioSink().pause();
    }

    /**
     * Builds the placeholder notification shown when the service is started in the foreground: the
     * title is "...", the only action is Stop, and the compact view shows index 0, which is that
     * Stop action. The session token is attached only if a session already exists.
     */
    private NotificationCompat.Builder createNotificationBuilder()
    {
        Intent stopIntent = new Intent(STOP_ACTION);
        PendingIntent stopPendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, stopIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = NotificationHelper.createBuilder(this)
                .setWhen(0)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setSmallIcon(R.drawable.statusbar_icon)
                .setAutoCancel(true)
                .setContentTitle("...")
                .addAction(R.drawable.ic_notification_stop, "Stop", stopPendingIntent)
                .setStyle(new android.support.v4.media.app.NotificationCompat.MediaStyle().setShowActionsInCompactView(0).setMediaSession(MediaSessionHolder.getSession() != null ? MediaSessionHolder.getSession().getSessionToken() : null))
                .setContentText("");

        return builder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // Both branches call startForeground at once, because a service launched with
        // startForegroundService must post a foreground notification promptly or the system stops
        // it.
        if (intent != null && intent.getBooleanExtra(START_FOREGROUND_FLAG, false))
        {
            Log.d(TAG, "MUSIC SERVICE: (" + getClass() + ") onStartCommand(foreground)");

            startForeground(NOTIFICATION_ID, createNotificationBuilder().build());
        }
        else
        {
            Log.d(TAG, "MUSIC SERVICE: (" + getClass() + ") onStartCommand()");

            startForeground(NOTIFICATION_ID, createNotificationBuilder().build());

            // On a plain start, foreground status is dropped again and the placeholder is removed
            // when PlayerPrefs reports the player inactive.
            if (!PlayerPrefs.isActive())
            {
                leaveForeground(true);
            }
        }

        // The sink checks below are mutually exclusive. An intent with no SINK extra, or an
        // unknown value, keeps the current sink and falls through to the final super call.
        if (intent != null)
        {
            if (SINK_LOCAL_VALUE.equals(intent.getStringExtra(SINK_KEY)))
            {
                changeAudioSink(new LocalSink(this));
                return super.onStartCommand(intent, flags, startId);
            }

            if (SINK_KODI_VALUE.equals(intent.getStringExtra(SINK_KEY)))
            {
                changeAudioSink(new KodiSink(this));
                return super.onStartCommand(intent, flags, startId);
            }

            if (SINK_STREAM_TO_KODI_VALUE.equals(intent.getStringExtra(SINK_KEY)))
            {
                changeAudioSink(new StreamToKodiSink(this));
                return super.onStartCommand(intent, flags, startId);
            }

            if (SINK_CHROMECAST_VALUE.equals(intent.getStringExtra(SINK_KEY)))
            {
                changeAudioSink(new ChromecastSink(this));
                return super.onStartCommand(intent, flags, startId);
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent)
    {
        Log.d(TAG, "MUSIC SERVICE: (" + getClass() + ")onUnbind()");
        return super.onUnbind(intent);
    }

    /**
     * Swaps sinks while keeping playback going. Inside this method getAudioSink still returns the
     * old field until the assignment, so the old sink's state is read and released first. The
     * parameter shadows the field, which is why the field is assigned through this.
     */
    private void changeAudioSink(AudioSink audioSink)
    {
        Log.d(TAG, "MUSIC SERVICE: changeAudioSink (" + audioSink + ") currentItem=" + currentItem);

        boolean resumeMusic = false;
        int resumePosition = 0;
        Songs songToResume = null;

        if (this.audioSink != null)
        {
            // Playback resumes on the new sink only if the old one was both playing and active.
            // For example, a sink that is playing but not active does not resume.
            resumeMusic = getAudioSink().isPlaying() && getAudioSink().isActive();

            if (resumeMusic)
            {
                resumePosition = getAudioSink().getPosition();
                // songToResume stays null when the current item is not a Songs, such as an
                // episode; the position is still captured.
                songToResume = currentItem instanceof Songs ? (Songs) currentItem : null;

                Log.d(TAG, "MUSIC SERVICE: changeAudioSink (" + audioSink + ") => resume " + songToResume);
                Log.d(TAG, "MUSIC SERVICE: changeAudioSink (" + audioSink + ") => resume pos " + resumePosition);
            }

            // The old sink is released only after its position has been read, since release may
            // reset that position.
            getAudioSink().release();
        }

        this.audioSink = audioSink;

        // The new field is non-null here, so getAudioSink returns it without creating another
        // sink, and start runs once for it.
        getAudioSink().start();

        if (resumeMusic)
        {
            // Goes through the binder rather than the sink directly, so the normal play path and
            // its notifications run for the resumed song.
            binder.play(songToResume, resumePosition);
        }
    }

    @Override
    public void onCreate()
    {
        Log.d(TAG, "MUSIC SERVICE: (" + getClass() + ")onCreate()");

        // PlaybackController is initialised before anything can call markPlayed, which reads
        // PlaybackController.getInstance().
        PlaybackController.init();
        binder = new MusicServiceBinder(this);

        //
        // Register Receivers

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(MUSIC_SERVICE_COMMAND);
        intentFilter.addAction(EXTRA_TOGGLE_PAUSE_ACTION);
        intentFilter.addAction(PAUSE_ACTION);
        intentFilter.addAction(NEXT_ACTION);
        intentFilter.addAction(PREVIOUS_ACTION);
        intentFilter.addAction(STOP_ACTION);
        intentFilter.addAction(ACTION_SIGNAL_SCREEN_ON);
        intentFilter.addAction(ACTION_SIGNAL_SCREEN_OFF);
        intentFilter.addAction(ACTION_SIGNAL_WIFI_STATE);

        Log.d(TAG, "MUSIC SERVICE: registerReceiver");
        if (Build.VERSION.SDK_INT >= 33)
        {
            // Context.RECEIVER_NOT_EXPORTED: only this app and the system deliver to the receiver
            registerReceiver(commandReceiver, intentFilter, 0x4);
        }
        else
        {
            registerReceiver(commandReceiver, intentFilter);
        }

        // The start call below only runs when a sink already exists. Otherwise the first
        // getAudioSink call creates and starts one later.
        super.onCreate();

        if (audioSink != null)
        {
            getAudioSink().start();
        }
    }

    @Override
    public void onDestroy()
    {
        Log.d(TAG, "MUSIC SERVICE: (" + getClass() + ") onDestroy()");

        // Checks the field instead of calling getAudioSink, so shutdown never creates a sink just
        // to release it.
        if (audioSink != null)
        {
            getAudioSink().release();
        }

        // notifyStop runs while the media session is still held. Its broadcastAction calls
        // registerMediaButtonReceiver, which returns early only when a session exists, so
        // releasing the session first would schedule a new session setup during shutdown.
        notifyStop();

        // The session is released, cleared from the shared holder, and detached from the
        // MediaRouter, so later code sees no session.
        final MediaSessionCompat mediaSession = MediaSessionHolder.getSession();

        if (mediaSession != null)
        {
            mediaSession.release();
            MediaSessionHolder.setSession(null);
            MediaRouter.getInstance(this).setMediaSessionCompat(null);
        }

        // audioManager exists only if updateAudioFocus or registerMediaButtonReceiver already ran;
        // otherwise no focus was requested through it.
        if (audioManager != null)
        {
            int result = audioManager.abandonAudioFocus(this);

            if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
            {
                Log.i(TAG, "Error releasing requested audio focus");
            }
            else
            {
                Log.i(TAG, "Successfully released audio focus");
                hasAudioFocus = false;
            }
        }

        Log.d(TAG, "MUSIC SERVICE: unregisterReceiver");

        // Unregistered near the end so that broadcasts sent by notifyStop above go out while the
        // receiver is still registered.
        unregisterReceiver(commandReceiver);

        super.onDestroy();
    }

    /**
     * Asks for permanent music-stream focus only when the current sink needs it and focus is not
     * already held. Either way it makes sure a media session exists.
     */
    @Override
    public final void updateAudioFocus()
    {
        if (getAudioSink().needsAudioFocus())
        {
            if (audioManager == null)
            {
                audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                if (audioManager == null)
                {
                    return;
                }
            }

            // The flag check stops the code from requesting focus again after each play. A failed
            // request leaves the flag false, so the next call tries again.
            if (!hasAudioFocus)
            {
                int result = audioManager.requestAudioFocus(this,
                        //use music stream type
                        AudioManager.STREAM_MUSIC,
                        //request permanent focus
                        AudioManager.AUDIOFOCUS_GAIN);

                if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
                {
                    Log.i(TAG, "Failed to request audio focus");
                    hasAudioFocus = false;
                }
                else
                {
                    Log.i(TAG, "Successfully requested audio focus");
                    hasAudioFocus = true;
                }
            }
        }

        registerMediaButtonReceiver();
    }

    @Override
    public final void setCurrentItem(NotificationMetadata item)
    {
        this.currentItem = item;
    }

    /**
     * The instanceof test also covers null; the explicit null check adds nothing to the result.
     */
    @Override
    public final Songs getCurrentSongs()
    {
        return (currentItem == null || !(currentItem instanceof Songs)) ? null : (Songs) currentItem;
    }

    @Override
    public final Context getServiceContext()
    {
        return getApplicationContext();
    }

    /**
     * Makes sure one media session exists, with media buttons sent to RemoteControlReceiver. It
     * returns at once if the holder already has a session, and it gives up quietly if no
     * AudioManager is available.
     */
    private void registerMediaButtonReceiver()
    {
        if (MediaSessionHolder.getSession() != null)
        {
            return;
        }

        ComponentName componentName = new ComponentName(getPackageName(), RemoteControlReceiver.class.getName());

        if (audioManager == null)
        {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

            if (audioManager == null)
            {
                return;
            }
        }

        // The explicit component makes media-button presses reach RemoteControlReceiver directly,
        // not any app that handles the action.
        Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        mediaButtonIntent.setComponent(componentName);

        final PendingIntent mediaPendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, mediaButtonIntent, 0);

        // the media session is set up off the calling thread
        BackgroundExecutor.getExecutor().execute(new MediaSessionSetupTask(this, componentName, mediaPendingIntent));
    }

    /**
     * Restarts the current song or moves back one song. Nothing happens when the current item is
     * not a Songs. If the previous song cannot be found, playback stops.
     */
    public final void playPrevious()
    {
        Songs currentSong = getCurrentSongs();

        if (currentSong == null)
        {
            return;
        }

        // Position is in milliseconds. For example, at 4000 ms the song restarts from 0, while at
        // 2500 ms the previous song in the queue plays.
        if (getPlayPosition() > 3000)
        {
            seekTo(0);
            return;
        }

        Songs previousSongs = null;

        // The shuffled order is used when the shuffle preference is on, so "previous" follows the
        // same order that playNext used.
        if (isShuffleOn())
        {
            previousSongs = playQueue.getPreviousShuffled(currentSong);
        }
        else
        {
            previousSongs = playQueue.getPrevious(currentSong);
        }

        if (previousSongs == null)
        {
            binder.stop();
            return;
        }

        playSongs(previousSongs);

        // Only a real move to another song is broadcast; the restart path above returns without
        // any broadcast.
        broadcastAction("ch.lorrolio.xbmcremotebeta.musicservice.notify.previous");
    }

    /**
     * Plays the song chosen by getNextSong, marks it played, and broadcasts the move. When the
     * queue yields no song, or a song without an id, playback stops.
     */
    @Override
    public final void playNext()
    {
        Songs nextSong = getNextSong(getCurrentSongs());

        if (nextSong != null && nextSong.getSongId() != null)
        {
            markPlayed(nextSong);
            binder.play(nextSong);
            broadcastAction("ch.lorrolio.xbmcremotebeta.musicservice.notify.next");
            return;
        }

        //nothing left to play
        binder.stop();
    }

    /**
     * Takes the queue's shuffled or ordered successor based on the shuffle preference. The repeat
     * mode string, REPEAT_OFF or REPEAT_ALL as written by toggleRepeat, is passed along so the
     * queue decides whether to wrap.
     */
    public final Songs getNextSong(Songs currentSong)
    {
        if (isShuffleOn())
        {
            return playQueue.getNextShuffled(currentSong, getRepeatMode());
        }

        return playQueue.getNext(currentSong, getRepeatMode());
    }

    /**
     * Reads the field first so that asking for state never creates a sink.
     */
    @Override
    public final boolean isPlaying()
    {
        return audioSink != null && getAudioSink().isPlaying();
    }

    /**
     * True only for a KodiSink itself or its subclasses; a StreamToKodiSink counts only if it
     * extends KodiSink.
     */
    @Override
    public final boolean isUsingKodiSink()
    {
        return audioSink instanceof KodiSink;
    }

    /**
     * Records a play only for songs whose id is not -1, and only while PlaybackController exists
     * and is tracking plays.
     */
    @Override
    public final void markPlayed(final Songs songs)
    {
        if (songs != null && songs.getSongId() != -1)
        {
            //set song as played
            if (PlaybackController.getInstance() != null && PlaybackController.getInstance().isTrackingPlays())
            {
                PlayQueue playQueue = new PlayQueue();
                playQueue.markPlayed(songs.getSongId());
            }
        }
    }

    /**
     * When the two MusicPlayerApplication constants compare equal, shuffle is sent as a command to
     * the remote player and its playlist is refreshed, and no preference is touched. Otherwise the
     * local shuffle preference is flipped.
     */
    @Override
    public final void toggleShuffle()
    {
        if (MusicPlayerApplication.PLAY_QUEUE_LOCAL_TYPE.equals(MusicPlayerApplication.PLAY_QUEUE_XBMC_KEY))
        {
            //playing songs with kodi

            RouteManager.getInstance().getController().sendCommand(this, "PlayerControl(Random)");

            KodiClient.getInstance().forcePlaylistRefresh();

            return;
        }

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        boolean shuffle = settings.getBoolean("settings_shuffle_mode", false);

        // Turning shuffle off clears the queue's shuffled order, so turning it back on starts from
        // a fresh order.
        if (shuffle)
        {
            playQueue.resetShuffle();
        }

        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("settings_shuffle_mode", !shuffle);
        DeviceUtils.apply(editor);

        // Posts a ShuffledChangedEvent after the preference is written, so listeners read the new
        // value.
        a.a.a.c_2.a().c(new ShuffledChangedEvent());
    }

    @Override
    public final boolean isShuffleOn()
    {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        return settings.getBoolean("settings_shuffle_mode", false);
    }

    /**
     * Flips between the two local repeat values, or sends a repeat command instead under the same
     * condition used by toggleShuffle.
     */
    @Override
    public final void toggleRepeat()
    {
        if (MusicPlayerApplication.PLAY_QUEUE_LOCAL_TYPE.equals(MusicPlayerApplication.PLAY_QUEUE_XBMC_KEY))
        {
            //playing songs with kodi

            RouteManager.getInstance().getController().sendCommand(this, "PlayerControl(Repeat)");
            return;
        }

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        String repeat = settings.getString("settings_repeat", "REPEAT_OFF");

        // Any stored value other than REPEAT_OFF, including an unexpected one, maps to REPEAT_OFF.
        // For example, "REPEAT_ONE" becomes "REPEAT_OFF".
        if ("REPEAT_OFF".equals(repeat))
        {
            repeat = "REPEAT_ALL";
        }
        else repeat = "REPEAT_OFF";

        SharedPreferences.Editor editor = settings.edit();
        editor.putString("settings_repeat", repeat);
        DeviceUtils.apply(editor);

        a.a.a.c_2.a().c(new RepeatChangedEvent());
    }

    /**
     * Defaults to REPEAT_OFF when the preference has never been written.
     */
    @Override
    public final String getRepeatMode()
    {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        return settings.getString("settings_repeat", "REPEAT_OFF");
    }

    /**
     * Unlike isPlaying, this goes through getAudioSink, so a sink is created if none exists.
     */
    @Override
    public final int getPlayPosition()
    {
        return getAudioSink().getPosition();
    }

    /**
     * Fans one state change out to every observer: an app-wide broadcast, the home-screen widget,
     * and the media session. It first makes sure a session exists, so the notifyAction call has
     * one to target once setup is done.
     */
    private void broadcastAction(final String action)
    {
        Intent intent = new Intent(action);

        sendBroadcast(intent);

        appWidgetProvider.updateWidget(getApplicationContext(), createWidgetState());

        registerMediaButtonReceiver();

        MediaSessionNotifier.notifyAction(MediaSessionHolder.getSession(), action);
    }

    /**
     * Captures the song and the playing flag at call time. The widget shows no song while an
     * episode or other non-song item is current.
     */
    final WidgetState createWidgetState()
    {
        final WidgetState widgetState = new WidgetState();

        widgetState.setSong(getCurrentSongs());
        widgetState.setPlaying(isPlaying());

        return widgetState;
    }

    @Override
    public final NotificationMetadata getCurrentItem()
    {
        return currentItem;
    }

    /**
     * The pause broadcast goes out at once, while the notification is built later on TaskRunner.
     * Listeners may therefore react before the notification changes.
     */
    @Override
    public final void notifyPause()
    {
        DebugLog.log(TAG, "SET NOTIFICATION (notifyPause): " + currentItem);

        TaskRunner.post(() -> postPauseNotification());

        broadcastAction("ch.lorrolio.xbmcremotebeta.musicservice.notify.pause");
    }

    /** Builds the notification and hands it to the background executor. */
    private void postPauseNotification()
    {
        // Building happens off the main thread because it may load cover art.
        final Notification notification = buildNotification();

        BackgroundExecutor.getExecutor().execute(() -> showPausedNotification(notification));
    }

    /**
     * Posts the paused notification when one was built, then leaves foreground. With false the
     * notification stays visible, but the system may now stop the service.
     */
    private void showPausedNotification(final Notification notification)
    {
        if (notification != null)
        {
            NotificationHelper.getNotificationManager(this).notify(NOTIFICATION_ID, notification);
        }
        leaveForeground(false);
    }

    /**
     * Leaves foreground early when there is no song, no sink, or an inactive sink. It does not
     * itself start foreground, and the play broadcast is sent only after a notification was
     * actually built.
     */
    @Override
    public final void notifyPlay()
    {
        DebugLog.log(TAG, "SET NOTIFICATION (notifyPlay): " + currentItem);

        // The audioSink field check comes before getAudioSink, so this test never creates a sink.
        if (getCurrentSongs() == null || audioSink == null || !getAudioSink().isActive())
        {
            leaveForeground(false);
        }

        TaskRunner.post(() -> postPlayNotification());
    }

    /** Builds the notification and hands it to the background executor. */
    private void postPlayNotification()
    {
        final Notification notification = buildNotification();
        if (notification != null)
        {
            BackgroundExecutor.getExecutor().execute(() -> showPlayNotification(notification));
        }
    }

    /**
     * The play broadcast, widget update and session notice happen here, after the notification is
     * posted, so they are skipped when buildNotification returned null.
     */
    private void showPlayNotification(final Notification notification)
    {
        NotificationHelper.getNotificationManager(this).notify(NOTIFICATION_ID, notification);
        broadcastAction("ch.lorrolio.xbmcremotebeta.musicservice.notify.play");
    }

    /**
     * Removes the foreground notification, cancels every notification this app has posted through
     * the manager, then broadcasts stop.
     */
    @Override
    public final void notifyStop()
    {
        DebugLog.log(TAG, "SET NOTIFICATION (notifyStop): " + currentItem);

        leaveForeground(true);

        NotificationHelper.getNotificationManager(this).cancelAll();

        broadcastAction("ch.lorrolio.xbmcremotebeta.musicservice.notify.stop");
    }

    /**
     * Picks a builder by API level: media style on 5.0 and above and on 4.0 and 4.0.3, the
     * RemoteViews-based legacy layout on 4.1 through 4.4, and null below 4.0. A null result means
     * no notification is shown.
     */
    private Notification buildNotification()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) //4.0
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) //5.0
            {
                return buildMediaStyleNotification();
            }
            else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.ICE_CREAM_SANDWICH || Build.VERSION.SDK_INT == Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
            {
                return buildMediaStyleNotification();
            }
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) //4.1
            {
                return buildLegacyNotification();
            }
        }

        return null;
    }

    /**
     * Passing true removes the notification as well; false keeps it shown but no longer tied to
     * the service's foreground state.
     */
    public final void leaveForeground(boolean removeNotification)
    {
        Log.d(TAG, "MUSIC SERVICE: stopForeground (remove notification = " + removeNotification + ")");
        stopForeground(removeNotification);
    }

    /**
     * Returns null without an item. The cover comes from the song cover loader for songs, or from
     * MediaSessionNotifier at 128 dp for other items.
     */
    private Notification buildMediaStyleNotification()
    {
        if (currentItem == null)
        {
            return null;
        }

        Bitmap cover = null;

        try
        {
            if (getCurrentSongs() != null)
            {
                cover = CoverArtManager.getInstance().getLoader(MusicPlayerApplication.DAAP_TYPE).loadCover(getCurrentSongs(), true);
            }
            else
            {
                cover = MediaSessionNotifier.loadArtwork(currentItem, DeviceUtils.dpToPx(128.0F), DeviceUtils.dpToPx(128.0F));
            }
        }
        catch (PlaybackException e)
        {
            // A cover that fails to load is only logged; the notification is still built, just
            // without a large icon.
            Log.d(TAG, e.getMessage());
        }

        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT)
        {
            //cancel the existing play queue intent first

            Intent intentToDismiss = new Intent(this,
                    ActivityClassResolver.resolve(DeviceUtils.isTablet(getApplicationContext()) ? "PLAYQUEUE_TABLET" :
                            "PLAYQUEUE"));

            intentToDismiss.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntentToDismiss = PendingIntent
                    .getActivity(getApplicationContext(), 0, intentToDismiss, 0);
            pendingIntentToDismiss.cancel();
        }

        // The tap target opens the play queue screen, with the tablet variant chosen by
        // DeviceUtils.isTablet.
        Intent playQueueIntent = new Intent(this, ActivityClassResolver
                .resolve(DeviceUtils.isTablet(getApplicationContext()) ? "PLAYQUEUE_TABLET" : "PLAYQUEUE"));
        playQueueIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, playQueueIntent, 0);

        // All these broadcasts use request code 0 but have different actions, so each is a
        // separate PendingIntent. FLAG_UPDATE_CURRENT refreshes any that already exist.
        PendingIntent nextIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, new Intent(NEXT_ACTION), PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent stopIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, new Intent(STOP_ACTION), PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent previousIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, new Intent(PREVIOUS_ACTION), PendingIntent.FLAG_UPDATE_CURRENT);

        PendingIntent playPendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, new Intent(EXTRA_TOGGLE_PAUSE_ACTION), PendingIntent.FLAG_UPDATE_CURRENT);

        if (currentItem == null)
        {
            return null;
        }

        // Actions are added in the order Previous, Play/Pause, Next, Stop, so compact indices 0, 1
        // and 2 show the first three and Stop appears only in the expanded view. The middle button
        // reflects isPlaying at build time.
        NotificationCompat.Builder notificationBuilder = NotificationHelper.createBuilder(this)
                .setWhen(0)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setSmallIcon(R.drawable.statusbar_icon)
                .addAction(R.drawable.ic_notification_previous, "Previous", previousIntent)
                .addAction(isPlaying() ? R.drawable.ic_notification_pause : R.drawable.ic_notification_play, isPlaying() ? "Pause" : "Resume", playPendingIntent)
                .addAction(R.drawable.ic_notification_next, "Next", nextIntent)
                .addAction(R.drawable.ic_notification_stop, "Stop", stopIntent)
                .setAutoCancel(true)
                .setStyle(new android.support.v4.media.app.NotificationCompat.MediaStyle().setShowActionsInCompactView(0, 1, 2).setMediaSession(MediaSessionHolder.getSession() != null ? MediaSessionHolder.getSession().getSessionToken() : null))
                .setContentTitle(currentItem.getNotificationTitle())
                .setContentText(currentItem.getNotificationSubtitle())
                .setContentIntent(pendingIntent);

        // A recycled bitmap is skipped, because copying it would fail.
        if (cover != null && !cover.isRecycled())
        {
            try
            {
                // An immutable copy is handed to the builder, so the notification does not share
                // the loader's bitmap, which may be recycled later.
                Bitmap coverCopy = cover.copy(cover.getConfig(), false);
                if (coverCopy != null)
                {
                    notificationBuilder.setLargeIcon(coverCopy);
                }
            }
            catch (IllegalArgumentException e)
            {
                Log.d(TAG, "Failed to set notification image", e);
            }
        }

        return notificationBuilder.build();
    }

    /**
     * Builds the 4.1 to 4.4 notification with an expanded custom layout. Unlike the media-style
     * path, a missing cover falls back to the app's notification icon scaled to 128 dp.
     */
    private Notification buildLegacyNotification()
    {
        if (currentItem == null)
        {
            return null;
        }

        Bitmap cover = null;

        try
        {
            if (getCurrentSongs() != null)
            {
                cover = CoverArtManager.getInstance().getLoader(MusicPlayerApplication.DAAP_TYPE).loadCover(getCurrentSongs(), true);
            }
            else
            {
                cover = MediaSessionNotifier.loadArtwork(currentItem, DeviceUtils.dpToPx(128.0F), DeviceUtils.dpToPx(128.0F));
            }
        }
        catch (PlaybackException e)
        {
            e.printStackTrace();
        }

        // The fallback is used only for the expanded layout's image. The large icon set further
        // down is always the default icon.
        if (cover == null)
        {
            cover = BitmapUtils.decodeResource(getResources(), R.drawable.notification_icon, DeviceUtils.dpToPx(128.0F), DeviceUtils.dpToPx(128.0F));
        }

        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT)
        {
            //cancel the existing play queue intent first

            Intent intentToDismiss = new Intent(this,
                    ActivityClassResolver.resolve(DeviceUtils.isTablet(getApplicationContext()) ? "PLAYQUEUE_TABLET" :
                            "PLAYQUEUE"));

            intentToDismiss.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntentToDismiss = PendingIntent
                    .getActivity(getApplicationContext(), 0, intentToDismiss, 0);
            pendingIntentToDismiss.cancel();
        }

        Intent playQueueIntent = new Intent(this, ActivityClassResolver
                .resolve(DeviceUtils.isTablet(getApplicationContext()) ? "PLAYQUEUE_TABLET" : "PLAYQUEUE"));
        playQueueIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, playQueueIntent, 0);

        PendingIntent nextIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, new Intent(NEXT_ACTION), PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent stopIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, new Intent(STOP_ACTION), PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent previousIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, new Intent(PREVIOUS_ACTION), PendingIntent.FLAG_UPDATE_CURRENT);

        PendingIntent playPendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, new Intent(EXTRA_TOGGLE_PAUSE_ACTION), PendingIntent.FLAG_UPDATE_CURRENT);

        // Here Stop is added first, so the action order differs from the media-style path.
        Notification.Builder notificationBuilder = new Notification.Builder(this)
                .setTicker(currentItem.getNotificationTitle())
                .setContentTitle(currentItem.getNotificationTitle())
                .setContentText(currentItem.getNotificationSubtitle())
                .setSmallIcon(R.drawable.statusbar_icon)
                .addAction(R.drawable.ic_notification_stop, "Stop", stopIntent)
                .addAction(R.drawable.ic_notification_previous, "Previous", previousIntent)
                .addAction(isPlaying() ? R.drawable.ic_notification_pause : R.drawable.ic_notification_play, isPlaying() ? "Pause" : "Resume", playPendingIntent)
                .addAction(R.drawable.ic_notification_next, "Next", nextIntent)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        Bitmap defaultCover = BitmapFactory.decodeResource(getResources(), R.drawable.notification_icon);

        if (defaultCover != null)
        {
            notificationBuilder.setLargeIcon(defaultCover);
        }

        // The custom layout repeats the title and subtitle and wires its own buttons to the same
        // PendingIntents as the actions, so both surfaces send identical broadcasts.
        RemoteViews remoteViews = new RemoteViews(getApplicationContext().getPackageName(), R.layout.remoteviews_jellybean_notification);
        remoteViews.setTextViewText(R.id.title, currentItem.getNotificationTitle());
        remoteViews.setTextViewText(R.id.text, currentItem.getNotificationSubtitle());

        // The cover, loaded or fallback, is resized to 128 dp; the image is set only when resizing
        // returns a bitmap.
        Bitmap remoteCover = BitmapUtils.resize(cover, DeviceUtils.dpToPx(128.0F), DeviceUtils.dpToPx(128.0F));
        if (remoteCover != null)
        {
            remoteViews.setImageViewBitmap(R.id.imageCover, remoteCover);
        }

        remoteViews.setImageViewResource(R.id.notification_button_play_pause, isPlaying() ? R.drawable.ic_action_pause : R.drawable.ic_action_play);

        remoteViews.setOnClickPendingIntent(R.id.notification_button_next, nextIntent);
        remoteViews.setOnClickPendingIntent(R.id.notification_button_play_pause, playPendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.notification_button_previous, previousIntent);

        remoteViews.setOnClickPendingIntent(R.id.imageViewDelete, stopIntent);

        Notification notification = notificationBuilder.build();

        // bigContentView is set after build because it is a field of the built Notification, not a
        // builder option.
        notification.bigContentView = remoteViews;

        return notification;
    }

    /**
     * Reacts to system focus changes. Everything is wrapped in a Throwable catch, so a failing
     * sink or binder call is only logged and never escapes the callback.
     */
    @Override
    public void onAudioFocusChange(int focusChange)
    {
        try
        {
            switch (focusChange)
            {
                // On regained focus the sink is told first, so it can restore playback, before the
                // flag is set.
                case AudioManager.AUDIOFOCUS_GAIN:
                    Log.d(TAG, "Gain audio focus");
                    getAudioSink().onFocusGained();
                    hasAudioFocus = true;
                    break;

                case AudioManager.AUDIOFOCUS_LOSS:
                    // Lost focus for an unbounded amount of time: stop playback
                    Log.d(TAG, "Lost audio focus");

                    // A permanent loss stops sinks that depend on focus. If pauseDuringCalls is
                    // enabled and the phone is in a call, ringing or in communication mode, pause
                    // is also sent to the binder.
                    if (getAudioSink().needsAudioFocus())
                    {
                        binder.stop();
                    }

                    if (DeviceUtils.pauseDuringCalls() && audioManager != null && binder != null)
                    {
                        final int mode = audioManager.getMode();

                        if (mode == AudioManager.MODE_IN_COMMUNICATION
                                || mode == AudioManager.MODE_IN_CALL
                                || mode == AudioManager.MODE_RINGTONE)
                        {
                            binder.pause();
                        }
                    }

                    hasAudioFocus = false;

                    // Only a permanent loss clears the notification; a transient loss below keeps
                    // it, so playback can be resumed later.
                    notifyStop();

                    break;

                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    // Lost focus for a short time, but we have to stop
                    // playback. We can resume later.
                    Log.d(TAG, "Lost audio focus transient");

                    // A transient loss pauses instead of stopping, with the same extra pause
                    // during calls.
                    if (getAudioSink().needsAudioFocus())
                    {
                        binder.pause();
                    }

                    if (DeviceUtils.pauseDuringCalls() && audioManager != null && binder != null)
                    {
                        final int mode = audioManager.getMode();

                        if (mode == AudioManager.MODE_IN_COMMUNICATION
                                || mode == AudioManager.MODE_IN_CALL
                                || mode == AudioManager.MODE_RINGTONE)
                        {
                            binder.pause();
                        }
                    }

                    hasAudioFocus = false;

                    break;

                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    // Lost focus for a short time, but it's ok to keep playing
                    // at an attenuated level

                    Log.d(TAG, "Lost audio focus transient can duck");
                    // Ducking only clears the flag; no call is made to the sink or binder here.
                    hasAudioFocus = false;

                    break;
            }
        }
        catch (Throwable t)
        {
            Log.d(TAG, t.getMessage(), t);
        }
    }

    /**
     * Goes through getAudioSink, so asking for availability creates and starts a sink if none
     * exists.
     */
    static boolean isSinkAvailable(AbstractMusicService service)
    {
        return service.getAudioSink().isAvailable();
    }

    /**
     * Asks the service's own ConnectivityManager for the Wi-Fi network state.
     */
    static boolean isWifiConnected(AbstractMusicService service, Context context)
    {
        return ((ConnectivityManager) service.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
    }

    /** Handles a command extra or a control action received by the command receiver. */
    static void handleCommand(AbstractMusicService service, Intent intent)
    {
        if (intent == null)
        {
            return;
        }

        String action = intent.getAction();
        String command = intent.getStringExtra(EXTRA_COMMAND_KEY);

        // A match is made either by the "command" string extra or by the intent action, so widgets
        // and notification buttons can use either form.
        if ("next".equals(command) || NEXT_ACTION.equals(action))
        {
            // Next and previous on an episode move to the neighbouring episode and play it from
            // position 0. An episode whose id is null does nothing, with no fallback to the remote
            // command.
            if (service.currentItem != null && service.currentItem.isEpisode() && service.currentItem instanceof LibraryItem)
            {
                LibraryItem item = (LibraryItem) service.currentItem;

                if (item.getId() != null)
                {
                    Episodes episode = EpisodeNavigator.getNextEpisode(item.getId());

                    if (episode != null)
                    {
                        EpisodePlayer.play(service, episode.getEpisodeId(), 0);
                    }
                }
            }
            else
            {
                // Anything other than an episode is forwarded to the current route's controller as
                // a player command.
                RouteManager.getInstance().getController().sendCommand(service, "PlayerControl(Next)");
            }
        }
        else if ("previous".equals(command) || PREVIOUS_ACTION.equals(action))
        {
            if (service.currentItem != null && service.currentItem.isEpisode() && service.currentItem instanceof LibraryItem)
            {
                LibraryItem item = (LibraryItem) service.currentItem;

                if (item.getId() != null)
                {
                    Episodes episode = EpisodeNavigator.getPreviousEpisode(item.getId());

                    if (episode != null)
                    {
                        EpisodePlayer.play(service, episode.getEpisodeId(), 0);
                    }
                }
            }
            else
            {
                RouteManager.getInstance().getController().sendCommand(service, "PlayerControl(Previous)");
            }
        }
        else if ("togglepause".equals(command) || EXTRA_TOGGLE_PAUSE_ACTION.equals(action))
        {
            // The state is recorded only when pausing something that is playing. The same Play
            // command then toggles playback on the remote side.
            if (service.isPlaying())
            {
                PlayerPrefs.setState(13);
            }

            RouteManager.getInstance().getController().sendCommand(service, "PlayerControl(Play)");
        }
        else if ("stop".equals(command) || STOP_ACTION.equals(action))
        {
            // The remote player is stopped first, then the notification and foreground state are
            // cleared locally, and the state is recorded.
            RouteManager.getInstance().getController().sendCommand(service, "PlayerControl(Stop)");
            service.notifyStop();
            PlayerPrefs.setState(14);
        }
        else if ("appwidgetupdate".equals(command))
        {
            // Only the widget ids given in the intent are refreshed, using the current song and
            // playing flag.
            int[] appWidgetIds = intent.getIntArrayExtra("appWidgetIds");
            service.appWidgetProvider.updateWidget(service.getApplicationContext(), service.createWidgetState(), appWidgetIds);
        }

        // Runs for every non-null intent, including screen and Wi-Fi broadcasts that match no
        // branch above.
        KodiClient.getInstance().startNotificationThread();
    }

    /**
     * Restarts the service through startForegroundService with the foreground flag, which leads to
     * onStartCommand and startForeground. It does nothing when DeviceUtils reports the Kodi queue
     * as on.
     */
    static void startInForeground(AbstractMusicService service)
    {
        Intent intent = new Intent(service.getApplicationContext(), service.getClass());
        intent.putExtra(START_FOREGROUND_FLAG, true);

        // The check comes after the intent is built, so in that case the intent is simply
        // discarded.
        if (DeviceUtils.isKodiQueueOn(service))
        {
            Log.d(TAG, "MUSIC SERVICE: (" + service.getClass() + ") start service in foreground cancelled. Kodi Queue is on");
            return;
        }

        Log.d(TAG, "MUSIC SERVICE: (" + service.getClass() + ") start service in foreground");
        ContextCompat.startForegroundService(service, intent);
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        Log.d(TAG, "MUSIC SERVICE: (" + getClass() + ")onBind()");

        // A client binding while an item is loaded gets a session that exists and carries the
        // current metadata.
        if (currentItem != null)
        {
            registerMediaButtonReceiver();
            MediaSessionNotifier.updateMetadata(MediaSessionHolder.getSession(), currentItem);
        }

        // Returns the MusicServiceBinder for every bind instead of the superclass's browser
        // binder.
        return binder;
    }

    /**
     * Returning null refuses every media-browser connection, so no client can browse content
     * through this service.
     */
    @Override
    public BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints)
    {
        return null;
    }

    /**
     * Left empty, since onGetRoot never offers a root to load children from.
     */
    @Override
    public void onLoadChildren(String parentId, Result<List<MediaBrowserCompat.MediaItem>> result)
    {

    }
}
