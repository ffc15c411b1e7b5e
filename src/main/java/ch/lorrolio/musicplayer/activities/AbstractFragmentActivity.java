/*
 * Base activity that ties each screen to the app's playback, connection and messaging machinery
 * across its lifecycle. onCreate registers the instance with ActivityTracker, recovers playback or
 * switches to the XBMC media route where needed, builds the connector and listens for
 * music-service notify broadcasts. onResume reconnects and refreshes the progress bar and player
 * control, while onPause and onDestroy undo the registrations. The onEventMainThread handlers
 * drive the progress bar, keyboard, bottom bar and delayed messages. Volume keys go to the media
 * session, a cast device or the default KeyHandler, in that order of preference.
 */
package ch.lorrolio.musicplayer.activities;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v7.media.MediaRouter;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import ch.lorrolio.musicplayer.PlaybackController;
import ch.lorrolio.musicplayer.core.connection.api.Connector;
import ch.lorrolio.musicplayer.core.services.ServiceProvider;
import ch.lorrolio.musicplayer.core.services.api.KeyHandler;
import ch.lorrolio.musicplayer.core.services.api.PrimaryService;
import ch.lorrolio.musicplayer.core.services.api.SecondaryService;
import ch.lorrolio.musicplayer.events.Events;
import ch.lorrolio.musicplayer.factories.ActivityClassResolver;
import ch.lorrolio.musicplayer.factories.ConnectorFactory;
import ch.lorrolio.musicplayer.factories.KeyHandlerFactory;
import ch.lorrolio.musicplayer.model.PageOffset;
import ch.lorrolio.musicplayer.utils.ActivityTracker;
import ch.lorrolio.musicplayer.utils.DeviceUtils;
import ch.lorrolio.musicplayer.utils.IntentUtils;
import ch.lorrolio.musicplayer.utils.LoadingTracker;
import ch.lorrolio.musicplayer.utils.ScreenUtils;
import ch.lorrolio.musicplayer.utils.TaskRunner;
import ch.lorrolio.musicplayer.utils.ThemeHelper;
import ch.lorrolio.musicplayer.widgets.KeyboardTextView;
import ch.lorrolio.musicplayer.widgets.PlayerControlWidget;
import ch.lorrolio.xbmc.mediarouter.CastManager;
import ch.lorrolio.xbmc.mediarouter.XbmcRouteSelector;
import ch.lorrolio.xbmc.services.AbstractMusicService;
import ch.lorrolio.xbmc.services.MediaSessionHolder;
import ch.lorrolio.xbmcmusicdroid.AppContext;
import ch.lorrolio.xbmcmusicdroid.CastApplication;
import ch.lorrolio.xbmcmusicdroid.InitState;
import ch.lorrolio.xbmcmusicdroid.MusicPlayerApplication;
import ch.lorrolio.xbmcremotebeta.R;

public abstract class AbstractFragmentActivity extends LanguageSupportActivity {
    static final a.b.a.a.a.a_2 DEFAULT_OPTIONS = new a.b.a.a.a.b_2().b(0).c(0).a();
    protected Handler handler;
    public Connector connector;
    /**
     * Delayed message runnable from postMessage, kept so that a newer message or onDestroy can
     * cancel it.
     */
    Runnable pendingTask;
    boolean checked = false;
    a.b.a.a.a.d listener = new AlbumRecentlyPlayedCreator(this);
    private PrimaryService primaryDb;
    private SecondaryService secondaryDb;
    private PlayerControlWidget playerControl;
    private boolean paused = false;
    /**
     * Cleared by disableAutoBind and checked in onCreate (connector.init) and in onResume
     * (connector.connect). A subclass must call disableAutoBind before super.onCreate to skip
     * both.
     */
    private boolean serviceEnabled = true;
    private BroadcastReceiver notifyReceiver = new AlbumsCreator(this);
    /**
     * Unique per instance (class name plus creation time), so several live copies of one activity
     * class register separately with ActivityTracker.
     */
    private String instanceKey = getClass().getName() + "_" + System.currentTimeMillis();
    private PageOffset searchFilter = null;
    /**
     * True between a call to a.a.a.c_2.a().a(this) and the matching b(this) in onPause. It stops
     * onCreate and onResume from registering twice, and it gates the storage-permission warning.
     */
    private boolean registered = false;
    private Boolean largeScreen = null;
    private Boolean tablet = null;

    public String getScreenName() {
        return getClass().getName();
    }

    public final void setActionBarTitle(String title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    public final void setActionBarTitleRes(int res) {
        setActionBarTitle(getString(res));
    }

    /**
     * Read lazily, once, from the SearchFilter intent extra. A missing extra or a missing extras
     * bundle falls back to PageOffset(0), and the cached value is returned from then on.
     */
    public final PageOffset getSearchFilter() {
        if (this.searchFilter == null) {
            if (getIntent().getExtras() != null) {
                this.searchFilter = (PageOffset) getIntent().getExtras().getSerializable("SearchFilter");
            }
            if (this.searchFilter == null) {
                this.searchFilter = new PageOffset(0);
            }
        }
        return this.searchFilter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered with the same key that onDestroy later unregisters.
        ActivityTracker.register(this.instanceKey, this);
        // A NOT_INITIALIZED player controller triggers recovery for the current service. For a
        // non-local service, AlbumCompilationsCreator is also run on TaskRunner.
        if (InitState.NOT_INITIALIZED.equals(MusicPlayerApplication.getInstance().getPlayerController())) {
            Log.d("MusicPumpXBMC", "Application was killed in background... trying to recover " + this.instanceKey);
            PlaybackController.recover(this, PlaybackController.getCurrentService());
            if (!PlaybackController.getCurrentService().isLocalMusic()) {
                TaskRunner.execute(new AlbumCompilationsCreator(this));
            }
        } else if (AppContext.isMediaRouterEnabled() && DeviceUtils.isRemotePlayback(this)) {
            MusicPlayerApplication app = MusicPlayerApplication.getInstance();
            if (!AbstractMusicService.SINK_KODI_VALUE.equals(app.getPlayQueueType()) || !PlaybackController.getPlayer().isRemote()) {
                Bundle b = new Bundle();
                b.putBoolean("restore", false);
                app.sendQueueBroadcast(AbstractMusicService.SINK_KODI_VALUE, b);
            }
            MediaRouter mMediaRouter = MediaRouter.getInstance(this);
            MediaRouter.RouteInfo selected = mMediaRouter.getSelectedRoute();
            Log.d("MusicPumpXBMC", "ROUTE INFO:" + selected.getId() + " " + selected.getName());
            if (!selected.getId().contains("ch.lorrolio.xbmc.mediarouter.XBMCMediaRoute_ID")) {
                XbmcRouteSelector.getInstance(this).selectXbmcRoute();
            }
        }
        ThemeHelper.apply(this);
        if (!this.registered) {
            a.a.a.c_2.a().a(this);
            this.registered = true;
        }
        super.onCreate(savedInstanceState);
        // Warms both service caches; paused is false here, so each is fetched only if still null.
        getPrimaryDb();
        getSecondaryDb();
        this.handler = new Handler();
        // The connector is always created, so onResume and ReconnectEvent can use it. init runs
        // only with auto-bind on and outside local-only mode.
        this.connector = ConnectorFactory.getInstance().getConnector(MusicPlayerApplication.DAAP_TYPE);
        if (this.serviceEnabled && !AppContext.isLocalOnly()) {
            this.connector.init(this);
        }
        IntentFilter iF = new IntentFilter();
        iF.addAction("ch.lorrolio.xbmcremotebeta.musicservice.notify.next");
        iF.addAction("ch.lorrolio.xbmcremotebeta.musicservice.notify.previous");
        iF.addAction("ch.lorrolio.xbmcremotebeta.musicservice.notify.play");
        iF.addAction("ch.lorrolio.xbmcremotebeta.musicservice.notify.pause");
        iF.addAction("ch.lorrolio.xbmcremotebeta.musicservice.notify.stop");
        // Paired with the unregisterReceiver call in onDestroy.
        registerReceiver(this.notifyReceiver, iF);
        // Writes an application-wide static on every onCreate: the local queue key unless remote
        // playback is on and the app is not local-only, in which case the XBMC queue key. The most
        // recently created activity decides the value.
        MusicPlayerApplication.PLAY_QUEUE_LOCAL_TYPE = (!DeviceUtils.isRemotePlayback(this) || AppContext.isLocalOnly()) ? MusicPlayerApplication.PLAY_QUEUE_LOCAL_KEY : MusicPlayerApplication.PLAY_QUEUE_XBMC_KEY;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // AlbumRecentlyAddedCreator is built only for layouts that have a snackbar container, and
        // the instance is not kept.
        if (findViewById(R.id.snackbar_container) != null) {
            new AlbumRecentlyAddedCreator(this);
        }
    }

    protected void onStop() {
        a.b.a.a.a.c_2.a(this);
        super.onStop();
    }

    protected void onDestroy() {
        ActivityTracker.unregister(this.instanceKey);
        unregisterReceiver(this.notifyReceiver);
        // Drops a message still waiting out its 500 ms delay, so it cannot run after the activity
        // is gone.
        if (this.pendingTask != null) {
            this.handler.removeCallbacks(this.pendingTask);
        }
        a.b.a.a.a.c_2.a();
        super.onDestroy();
    }

    public void onFinished() {
    }

    protected void onPause() {
        // Besides unregistering, this sets paused, which makes getPrimaryDb and getSecondaryDb
        // refetch from ServiceProvider on every call until onResume clears it.
        a.a.a.c_2.a().b(this);
        this.registered = false;
        this.paused = true;
        super.onPause();
    }

    public void setContentView(View view) {
        super.setContentView(view);
        ScreenUtils.initViews(this);
    }

    public void updateHomeIcon() {
        View v = findViewById(R.id.home);
        if (v == null) {
            v = findViewById(android.R.id.home);
        }
        if (v instanceof ImageView) {
            ((ImageView) v).setImageResource(R.drawable.ic_title_home);
        }
    }

    protected void onResume() {
        if (!this.registered) {
            a.a.a.c_2.a().a(this);
            this.registered = true;
        }
        // Visibility 0 is VISIBLE and 8 is GONE, so the progress bar shows only while
        // LoadingTracker reports pending loads.
        ScreenUtils.setViewVisibility(this, R.id.progressBar, LoadingTracker.getInstance().getPendingCount() > 0 ? 0 : 8);
        this.paused = false;
        if (this.serviceEnabled) {
            // Reconnects on every resume while auto-bind is on.
            this.connector.connect(this);
        }
        // 35 is SOFT_INPUT_ADJUST_PAN (32) plus SOFT_INPUT_STATE_ALWAYS_HIDDEN (3): the keyboard
        // stays hidden on entry, and the window pans when it opens.
        getWindow().setSoftInputMode(35);
        updateHomeIcon();
        // A missing player counts as not playing. The whole step is skipped in layouts without
        // R.id.mediaplayer_control.
        if (getPlayerControl() != null) {
            if (PlaybackController.getPlayer() == null || !PlaybackController.getPlayer().isPlaying()) {
                getPlayerControl().setPlayerStatus(PlayerControlWidget.Status.PLAY);
            } else {
                getPlayerControl().setPlayerStatus(PlayerControlWidget.Status.PAUSE);
            }
        }
        super.onResume();
        // Checked after super.onResume, so a resumed activity closes itself at once whenever
        // MusicPlayerApplication.isUnlocked is set.
        if (MusicPlayerApplication.isUnlocked) {
            finish();
        }
    }

    /**
     * Refetched when unset or while paused, so calls made between onPause and onResume always get
     * ServiceProvider's current instance. After onResume the cached one is reused.
     */
    public final PrimaryService getPrimaryDb() {
        if (this.primaryDb == null || this.paused) {
            this.primaryDb = ServiceProvider.getPrimary();
        }
        return this.primaryDb;
    }

    public final SecondaryService getSecondaryDb() {
        if (this.secondaryDb == null || this.paused) {
            this.secondaryDb = ServiceProvider.getSecondary();
        }
        return this.secondaryDb;
    }

    // Shows the message after a short delay, replacing one that is still pending.
    private void postMessage(String message, a.b.a.a.a.g type) {
        this.handler.removeCallbacks(this.pendingTask);
        this.pendingTask = new AlbumTop100Creator(this, message, type);
        // Example: two errors posted 200 ms apart both fall within the 500 ms window, so only the
        // second is shown.
        this.handler.postDelayed(this.pendingTask, 500);
    }

    public void dispatchIntentToFragments(Intent i) {
        IntentUtils.dispatchToFragments(getSupportFragmentManager().getFragments(), i);
    }

    /**
     * Looked up lazily and cached. In layouts without the control it stays null and is looked up
     * again on each call.
     */
    private PlayerControlWidget getPlayerControl() {
        if (this.playerControl == null) {
            this.playerControl = (PlayerControlWidget) findViewById(R.id.mediaplayer_control);
        }
        return this.playerControl;
    }

    public final void disableAutoBind() {
        this.serviceEnabled = false;
    }

    public final void setHomeAsUpEnabled(boolean enabled) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(enabled);
        }
    }

    /**
     * Works in a 0.0 to 1.0 range and clamps the sum: 0.98 + 0.05 becomes 1.0, and 0.02 - 0.05
     * becomes 0.0. Any failure, including one from checkConnectivity, is logged and swallowed, and
     * the caller still consumes the key.
     */
    private void changeVolume(double delta) {
        if (CastApplication.getCastManager(this) == null) {
            return;
        }
        try {
            CastManager mCastManager = CastApplication.getCastManager(this);
            mCastManager.checkConnectivity();
            double volume = mCastManager.getVolume() + delta;
            if (volume > 1.0d) {
                volume = 1.0d;
            } else if (volume < 0.0d) {
                volume = 0.0d;
            }
            mCastManager.setVolume(volume);
        } catch (Exception e) {
            Log.e("MusicPumpXBMC", "onVolumeChange() Failed to change volume", e);
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 24 and 25 are KEYCODE_VOLUME_UP and KEYCODE_VOLUME_DOWN; every other key goes straight
        // to the default handling.
        if (keyCode != 24 && keyCode != 25) {
            return super.onKeyDown(keyCode, event);
        }
        // With a media session and controller on API 16+, this block always returns, since the key
        // is one of the two volume keys. While the playback state is 3 (STATE_PLAYING), the
        // session is activated and the key is passed on. Otherwise the session is activated and
        // its volume is stepped by one with flag 1 (FLAG_SHOW_UI), and the key is consumed.
        if (Build.VERSION.SDK_INT >= 16 && MediaSessionHolder.getSession() != null && MediaSessionHolder.getSession().getController() != null) {
            MediaSessionCompat mSession = MediaSessionHolder.getSession();
            boolean active = false;
            PlaybackStateCompat mPlaybackState = mSession.getController().getPlaybackState();
            if (mPlaybackState != null) {
                if (mPlaybackState.getState() == 3) {
                    active = true;
                }
            }
            if (active) {
                if (!mSession.isActive()) {
                    MediaSessionHolder.getSession().setActive(true);
                }
                return super.onKeyDown(keyCode, event);
            } else if (keyCode == 24) {
                if (!mSession.isActive()) {
                    MediaSessionHolder.getSession().setActive(true);
                }
                mSession.getController().adjustVolume(1, 1);
                return true;
            } else if (keyCode == 25) {
                if (!mSession.isActive()) {
                    MediaSessionHolder.getSession().setActive(true);
                }
                mSession.getController().adjustVolume(-1, 1);
                return true;
            }
        }
        // Reached only below API 16 or without a session or controller. Non-remote playback on the
        // local sink leaves volume to the default handling.
        MusicPlayerApplication application = (MusicPlayerApplication) getApplication();
        if (!DeviceUtils.isRemotePlayback(this) && AbstractMusicService.SINK_LOCAL_VALUE.equals(application.getPlayQueueType())) {
            return super.onKeyDown(keyCode, event);
        }
        // A connected cast device outside remote playback is stepped by 5% per press through
        // changeVolume.
        if (!DeviceUtils.isRemotePlayback(this) && CastApplication.getCastManager(this) != null && CastApplication.getCastManager(this).isConnected()) {
            if (keyCode == 24) {
                changeVolume(0.05d);
                return true;
            } else if (keyCode == 25) {
                changeVolume(-0.05d);
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        // Last resort is the default KeyHandler; when it is missing or declines the key, the
        // default handling runs.
        KeyHandler keyHandler = KeyHandlerFactory.getInstance().getHandler("default");
        if (keyHandler != null && keyHandler.handleKey(keyCode)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onToggleShuffleClick(View v) {
        if (PlaybackController.getPlayer() != null) {
            PlaybackController.getPlayer().toggleShuffle();
            // In remote playback the new shuffle state is not read back, so a neutral toggled
            // message is shown. Locally the toast reflects isShuffleEnabled after the toggle;
            // duration 0 is LENGTH_SHORT.
            if (DeviceUtils.isRemotePlayback(this)) {
                Toast.makeText(this, R.string.shufle_mode_toggle, 0).show();
            } else if (PlaybackController.getPlayer().isShuffleEnabled()) {
                Toast.makeText(this, R.string.shuffle_mode_enabled, 0).show();
            } else {
                Toast.makeText(this, R.string.shuffle_mode_disabled, 0).show();
            }
        }
    }

    public void onToggleRepeatClick(View v) {
        if (PlaybackController.getPlayer() != null) {
            PlaybackController.getPlayer().toggleRepeat();
            if (DeviceUtils.isRemotePlayback(this)) {
                Toast.makeText(this, R.string.repeat_mode_toggle, 0).show();
            } else if ("REPEAT_OFF".equals(PlaybackController.getPlayer().getRepeatMode())) {
                Toast.makeText(this, R.string.repeat_mode_disabled, 0).show();
            } else {
                Toast.makeText(this, R.string.repeat_mode_enabled, 0).show();
            }
        }
    }

    public void onEventMainThread(Events.RefreshEvent event) {
        // Same rule as onResume: visible while loads are pending, gone otherwise.
        ScreenUtils.setViewVisibility(this, R.id.progressBar, LoadingTracker.getInstance().getPendingCount() > 0 ? 0 : 8);
    }

    public void onEventMainThread(Events.RefreshMusicEvent event) {
        // Only subclasses of AbstractPlayerOptionsActivity react; other activities ignore the
        // event.
        if (this instanceof AbstractPlayerOptionsActivity) {
            ((AbstractPlayerOptionsActivity) this).reloadMusic();
        }
    }

    public void onEventMainThread(Events.ShowKeyboardEvent event) {
        KeyboardTextView keyboard = (KeyboardTextView) findViewById(R.id.keyboard);
        if (keyboard != null) {
            keyboard.requestFocus();
            ((InputMethodManager) getSystemService("input_method")).showSoftInput(keyboard, 0);
        }
    }

    public void onEventMainThread(Events.HideKeyboardEvent event) {
        KeyboardTextView keyboard = (KeyboardTextView) findViewById(R.id.keyboard);
        if (keyboard != null) {
            View v = getCurrentFocus();
            // Hides the soft keyboard only when the keyboard view itself holds focus.
            if (v != null && v.equals(keyboard)) {
                ((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(keyboard.getWindowToken(), 0);
            }
        }
    }

    public void onEventMainThread(Events.ReconnectEvent event) {
        // Runs regardless of the auto-bind flag, after the shared connection state is reset.
        AppContext.resetConnection();
        this.connector.connect(this);
    }

    public void onEventMainThread(Events.ShowMessageEvent event) {
        // Null events and empty messages are dropped.
        if (event != null && !TextUtils.isEmpty(event.getMessage())) {
            postMessage(event.getMessage(), a.b.a.a.a.g.c);
        }
    }

    public void onEventMainThread(Events.ShowErrorEvent event) {
        // The message is skipped once the activity is finishing, but the exception is logged for
        // any non-null event, even one with an empty message.
        if (!(event == null || TextUtils.isEmpty(event.getMessage()) || isFinishing())) {
            postMessage(event.getMessage(), a.b.a.a.a.g.a_3);
        }
        if (event != null) {
            Log.e("MusicPumpXBMC", "Error", event.getException());
        }
    }

    public void onShowNowPlayingClick(View v) {
        Intent iNowPlaying;
        // Uses DeviceUtils directly rather than the cached isTablet; the result arrives with
        // request code 0.
        if (DeviceUtils.isTablet(this)) {
            iNowPlaying = new Intent(this, ActivityClassResolver.getActivityClass("PLAYQUEUE_TABLET"));
        } else {
            iNowPlaying = new Intent(this, ActivityClassResolver.getActivityClass("PLAYQUEUE"));
        }
        startActivityForResult(iNowPlaying, 0);
    }

    public final void startHomeAndExit() {
        Intent i = new Intent(this, ActivityClassResolver.getActivityClass("HOME"));
        // 67108864 is FLAG_ACTIVITY_CLEAR_TOP, so activities above an existing HOME instance are
        // closed. ACTION_EXIT is set on the intent for HOME to read, and this activity finishes as
        // well.
        i.setFlags(67108864);
        i.setAction("ACTION_EXIT");
        startActivity(i);
        finish();
    }

    public void onEventMainThread(Events.HideBottomBarEvent event) {
        if (event.isHide()) {
            View plmediaplayer = findViewById(R.id.mediaplayer_control);
            if (plmediaplayer != null) {
                // Slides the bar down by its own height over 300 ms while setting it GONE at once.
                // fillAfter false leaves no transform behind for the next show.
                TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, (float) plmediaplayer.getHeight());
                translateAnimation.setDuration(300);
                translateAnimation.setFillAfter(false);
                plmediaplayer.clearAnimation();
                plmediaplayer.startAnimation(translateAnimation);
                plmediaplayer.setVisibility(8);
                return;
            }
            return;
        }
        ScreenUtils.showAnimated(findViewById(R.id.mediaplayer_control));
    }

    public void onEventMainThread(Events.GrantExternalStoragePermissionWarningEvent event) {
        // Shown only while registered, so a paused activity does not raise the warning.
        if (this.registered) {
            DeviceUtils.showStoragePermissionWarning(this);
        }
    }

    /**
     * Both Boolean caches stay null until first asked and are then computed once per instance.
     */
    public final boolean isLargeScreen() {
        if (this.largeScreen == null) {
            this.largeScreen = ScreenUtils.isLargeScreen(getResources());
        }
        return this.largeScreen;
    }

    public final boolean isTablet() {
        if (this.tablet == null) {
            this.tablet = DeviceUtils.isTablet(this);
        }
        return this.tablet;
    }
}
