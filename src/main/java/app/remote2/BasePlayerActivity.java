/*
 * Shared base for the player screens that connects each activity to the app's player state.
 * onCreate registers the instance in ActivityRegistry, may resume the router adapter, applies the
 * theme, registers with EventBus, and then builds the handler, presenter and status receiver;
 * onDestroy undoes the registry entry, the receiver and any pending message. EventBus registration
 * follows onCreate/onResume and onPause through the `registered` flag. Message and error events
 * become Crouton banners after a 500 ms debounce. Volume keys go through the media session, the
 * local stream, the Kodi client or the key-pressed manager, in that order.
 */
package app.remote2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import ch.lorrolio.xbmc.app.KodiApp;
import ch.lorrolio.xbmc.events.Events;
import ch.lorrolio.xbmc.layout.business.api.IKeyPressedManager;
import ch.lorrolio.xbmc.widgets.KeyboardTextView;
import ch.lorrolio.xbmc.widgets.PlayerControlWidget;
import ch.lorrolio.xbmcremotebeta.R;

import app.handlers.ActivityHandler;

import app.media.SearchFilter;

import app.context.AppContextProvider;

import de.greenrobot.event.EventBus;
import de.keyboardsurfer.android.widget.crouton.Configuration;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.LifecycleCallback;
import de.keyboardsurfer.android.widget.crouton.Style;

import player.MediaSessionManager;

import app.playback.sink.AudioOutputSwitcher;

import app.util.ActivityRegistry;
import app.util.RefreshState;
import app.util.Settings2;
import app.util.ThemeUtils;
import app.util.ViewUtils;

import app.core.ConnectionManager;

import app.navigation.Activities;
import app.service.ServiceLocator;

public abstract class BasePlayerActivity extends LocaleActivity {

	/**
	 * Configuration shared by every Crouton that showMessage builds.
	 */
	private static final Configuration messageStyle = new Configuration.Builder().setInAnimation(0).setOutAnimation(0).build();

	/**
	 * The main handler that is used for delaying messages
	 */
	protected Handler mainHandler;
	/**
	 * The player control widget in the bottom bar.
	 */
	private PlayerControlWidget playerControl;
	/**
	 * Taken from ServiceLocator under "DEFAULT" in onCreate, then handed this activity through
	 * setActivity at creation and attachActivity on resume and reconnect.
	 */
	public ActivityHandler musicPresenter;
    /**
     * Last runnable posted by showMessageDelayed, kept so a newer message or onDestroy can remove
     * it from mainHandler.
     */
    Runnable pendingMessage;
	/**
	 * Cleared by disablePresenter; it gates setActivity in onCreate and attachActivity in
	 * onResume, so it only takes effect if called before those steps run.
	 */
	private boolean presenterEnabled = true;
	/**
	 * Filled lazily by getSearchFilter and then reused for the life of the instance.
	 */
	private SearchFilter searchFilter = null;
	/**
	 * True while this instance is registered with EventBus; onCreate and onResume check it so a
	 * resume right after create does not register twice, and onPause clears it.
	 */
	private boolean registered = false;
	/**
	 * Unique id of the activity
	 */
	private final String instanceTag = getClass().getName() +"_" + System.currentTimeMillis();

    /**
     * Kept current by messageListener; while true, showMessage rewrites the visible banner's text
     * instead of creating a new one.
     */
    boolean messageVisible = false;

    /**
     * Attached to each Crouton in showMessage so messageVisible follows the banner's display and
     * removal.
     */
    private final LifecycleCallback messageListener = new LifecycleCallback() {
        @Override
        public void onDisplayed() {
            messageVisible = true;
        }

        @Override
        public void onRemoved() {
            messageVisible = false;
        }
    };

    /**
	 * Receives notifications from the music service
	 */
	private final BroadcastReceiver playerStatusReceiver = new BroadcastReceiver() {
		// A play notification sets the control to PAUSE, and stop or pause set it to PLAY. Other
		// actions, such as next and previous, leave the control alone. Every intent is still
		// passed to onServiceIntent, even when the layout has no player control.
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			if(findPlayerControl() != null) {
				switch (action) {
					case "com.example.xbmcremotebeta.musicservice.notify.play":
						findPlayerControl().setPlayerStatus(PlayerControlWidget.Status.PAUSE);
						break;
					case "com.example.xbmcremotebeta.musicservice.notify.stop":
					case "com.example.xbmcremotebeta.musicservice.notify.pause":
						findPlayerControl().setPlayerStatus(PlayerControlWidget.Status.PLAY);
						break;
					default:
						break;

				}
			}

			onServiceIntent(intent);
		}
	};
	/**
	 * Both caches are filled on the first call of isLargeScreen or isLandscape and are never
	 * recomputed for this instance.
	 */
	private Boolean largeScreen = null;
	private Boolean landscapeCache = null;


	/**Classes that need the latest updates from intent should override this callback to receive it**/
	public void onServiceIntent(Intent intent){
	}

	/**
	 * Debounces messages: each call removes the previously posted runnable, so only the last of
	 * rapid calls is shown, 500 ms after that call. Example: errors at t=0 and t=200 ms show only
	 * the second, at t=700 ms.
	 */
	private void showMessageDelayed(final String message, final Style style) {
		mainHandler.removeCallbacks(pendingMessage);
		pendingMessage = () -> showMessage(message, style);
		mainHandler.postDelayed(pendingMessage, 500);
	}

	/**
	 * The step goes to the Kodi client as is; a missing client is skipped and any exception is
	 * logged rather than thrown.
	 */
	private void changeVolume(double step) {
		if(KodiApp.getClient(this) == null){
			return;
		}
		try {
			KodiApp.getClient(this).changeVolume(step);
		}
		catch (Exception e) {
			Log.e("MusicPumpXBMC", "onVolumeChange() Failed to change volume", e);
		}
	}

	/**
	 * Looks the view up lazily; while the layout lacks it the result stays null and the lookup
	 * repeats on every call.
	 */
	private PlayerControlWidget findPlayerControl() {
		if (playerControl == null) {
			playerControl=(PlayerControlWidget) findViewById(R.id.mediaplayer_control);
		}
		return playerControl;
	}

	/**
	 * Nothing is shown for empty text or a finishing activity. A visible banner only has its text
	 * view replaced. Otherwise every queued banner is cancelled first, so the new one appears at
	 * once with the shared configuration and listener.
	 */
	private void showMessage(final String message, final Style style){
        if (isFinishing() || TextUtils.isEmpty(message)) {
            return;
        }

        if (messageVisible) {
            final View view = findViewById(R.id.crouton_text_id);
            if (view instanceof TextView) {
                final TextView textView = (TextView) view;
                textView.setText(message);
            }
            return;
        }

        Crouton.cancelAllCroutons();

        final Crouton croutonView = Crouton.makeText(this, message, style);
        croutonView.setConfiguration(messageStyle);
        croutonView.setLifecycleCallback(messageListener);
        croutonView.show();
	}


	/**
	 * Calls reconnect on the player. In XBMC mode it shows a generic toggle toast; otherwise
	 * isPaused picks the enabled or disabled toast.
	 */
	public void toggleShuffle() {
		if(AppContextProvider.getPlayer() != null) {
			AppContextProvider.getPlayer().reconnect();
			if(Settings2.isXbmcMode(this)){
				Toast.makeText(this, R.string.shufle_mode_toggle, Toast.LENGTH_SHORT).show();
			}else{
				if (AppContextProvider.getPlayer().isPaused()) {
					Toast.makeText(this, R.string.shuffle_mode_enabled, Toast.LENGTH_SHORT).show();
				}
				else {
					Toast.makeText(this, R.string.shuffle_mode_disabled, Toast.LENGTH_SHORT).show();
				}
			}
		}
	}


	/**
	 * Paired with registerStatusReceiver in onCreate; Android throws IllegalArgumentException if
	 * the receiver is not registered.
	 */
	public void unregisterStatusReceiver() {
		unregisterReceiver(playerStatusReceiver);
	}

	public void setBackButtonVisible(boolean visible) {
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(visible);
		}
	}

	/**
	 * Tries the app's R.id.home before android.R.id.home, and only an ImageView gets the home
	 * icon.
	 */
	public void resetHomeIcon() {
		View home = findViewById(R.id.home);
		if (home == null) {
			home = findViewById(android.R.id.home);
		}
		if (home instanceof ImageView){
			ImageView homeImage = (ImageView) home;
			homeImage.setImageResource(R.drawable.ic_title_home);
		}
	}

	public void applyTheme() {
		ThemeUtils.applyTheme(this);
	}

	/**
	 * Sets the name of the screen in the action bar
	 * @param titleResource The resource
	 */
	public void setTitleRes(int titleResource) {
		// The resource is resolved to a string and shown as the action bar subtitle, not the
		// title.
		setSubtitle(getString(titleResource));
	}
    /**
     * Sets the name of the screen in the action bar
     * @param subtitle The subtitle
     */
    public void setSubtitle(String subtitle) {
        if(getSupportActionBar() != null) {
            getSupportActionBar().setSubtitle(subtitle);
        }
    }

	/**
	 * Registers the receiver for the music service notifications
	 */
	public void registerStatusReceiver() {
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.example.xbmcremotebeta.musicservice.notify.next");
		intentFilter.addAction("com.example.xbmcremotebeta.musicservice.notify.previous");
		intentFilter.addAction("com.example.xbmcremotebeta.musicservice.notify.play");
		intentFilter.addAction("com.example.xbmcremotebeta.musicservice.notify.pause");
		intentFilter.addAction("com.example.xbmcremotebeta.musicservice.notify.stop");

		// RECEIVER_NOT_EXPORTED keeps other apps from delivering these broadcasts to this
		// receiver.
		registerReceiver(playerStatusReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
	}




	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//register our current instance in the activity registry
		ActivityRegistry.register(instanceTag, this);

		// Only when connected in XBMC mode: the router adapter is resumed unless the sink is
		// already "SINK_KODI" and a player exists and reports isConnected2.
		if (ConnectionManager.isConnected() && Settings2.isXbmcMode(this)) {
			if (!"SINK_KODI".equals(AudioOutputSwitcher.getCurrentSink()) || AppContextProvider.getPlayer() == null
					|| !AppContextProvider.getPlayer().isConnected2()) {
				AudioOutputSwitcher.resumeRouterAdapter();
			}
		}

		// The theme is applied before super.onCreate so the views created later use it.
		applyTheme();

		if (!registered) {
			EventBus.getDefault().register(this);
			registered = true;
		}

		super.onCreate(savedInstanceState);
		mainHandler = new Handler();

		// The presenter is always fetched, but during local playback it is not given the activity
		// here.
		musicPresenter = (ActivityHandler) ServiceLocator.activityHandlers().get("DEFAULT");
		if (presenterEnabled && !ConnectionManager.isLocalPlayback()) {
			musicPresenter.setActivity(this);
		}

		registerStatusReceiver();
		// The play queue key is "PLAY_QUEUE_XBMC" only in XBMC mode without local playback; every
		// other case uses "PLAY_QUEUE_LOCAL".
		KodiApp.playQueueLocalKey = Settings2.isXbmcMode(this) && !ConnectionManager.isLocalPlayback()
			? "PLAY_QUEUE_XBMC"
			: "PLAY_QUEUE_LOCAL";
	}


	@Override
	protected void onDestroy() {

		//unregister our request from the registry
		ActivityRegistry.unregister(instanceTag);

		unregisterStatusReceiver();

        // pendingMessage stays null until the first delayed message, so removal is skipped before
        // then.
        if (pendingMessage != null) {
            mainHandler.removeCallbacks(pendingMessage);
        }

        Crouton.cancelAllCroutons();

		super.onDestroy();
	}

	public void onEventMainThread(Events.RefreshEvent event) {
		// The progress bar stays visible while RefreshState counts at least one refresh in
		// progress.
		ViewUtils.setViewVisibility(this, R.id.progressBar, (RefreshState.getInstance().getCount()>0? View.VISIBLE: View.GONE));
	}

	/**
	 * Only volume keys are handled here; every other key goes straight to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN) {
			return super.onKeyDown(keyCode, event);
		}
		if (MediaSessionManager.getMediaSession() != null && MediaSessionManager.getMediaSession().getController() != null) {
			MediaSessionCompat mediaSession = MediaSessionManager.getMediaSession();
			MediaControllerCompat mediaController = mediaSession.getController();
			PlaybackStateCompat state = mediaSession.getController().getPlaybackState();
			//While playing, the volume is changed through the media session
			if (state != null && state.getState() == PlaybackStateCompat.STATE_PLAYING) {
				if(!mediaSession.isActive()){
					MediaSessionManager.setActive(true);
				}
				if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
					mediaController.adjustVolume(AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
				} else {
					mediaController.adjustVolume(AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
				}
				return true;
			}
		}

		//If sink local is configured use normal volume handling
		if (!Settings2.isXbmcMode(this) && "SINK_LOCAL".equals(AudioOutputSwitcher.getCurrentSink())) {
			return super.onKeyDown(keyCode, event);
		}
		//Kodi only
		if (!Settings2.isXbmcMode(this) && KodiApp.getClient(this) != null && KodiApp.getClient(this).isConnected()) {
			if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
				// Each press moves the Kodi volume by 0.05, so twenty presses in one direction add
				// up to 1.0.
				changeVolume(0.05);
			} else {
				changeVolume(-0.05);
			}
			return true;
		}
		// Last resort before default handling: the "default" key-pressed manager may consume the
		// key.
		IKeyPressedManager keyPressedManager = (IKeyPressedManager) ServiceLocator.keyPressedManagers().get("default");
		if (keyPressedManager != null && keyPressedManager.handleKeyEvent(keyCode, event)) {
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}


	@Override
	protected void onPause() {
		// Events posted while paused are not delivered; clearing the flag makes onResume register
		// again.
		EventBus.getDefault().unregister(this);
		registered = false;

		super.onPause();

	}

	@Override
	protected void onResume() {
		if (!registered ) {
			EventBus.getDefault().register(this);
			registered = true;
		}
		// The progress bar is recomputed on resume because refresh events are not received while
		// paused.
		ViewUtils.setViewVisibility(this, R.id.progressBar, (RefreshState.getInstance().getCount() > 0 ? View.VISIBLE : View.GONE));
		if (presenterEnabled) {
			musicPresenter.attachActivity(this);
		}

		// Pans the window for input and keeps the soft keyboard hidden when the screen is shown.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		resetHomeIcon();
		// The button shows PAUSE while the player reports playing, and PLAY when it is idle or no
		// player exists.
		if (findPlayerControl() != null) {
			//Update the current playing status
			if (AppContextProvider.getPlayer() != null && AppContextProvider.getPlayer().isPlaying()) {
				findPlayerControl().setPlayerStatus(PlayerControlWidget.Status.PAUSE);
			} else {
				findPlayerControl().setPlayerStatus(PlayerControlWidget.Status.PLAY);
			}
		}
		super.onResume();
	}

	@Override
	protected void onStop() {
        // Removes this activity's banners when it stops; onDestroy then cancels every banner.
        Crouton.clearCroutonsForActivity(this);

		super.onStop();
	}

	public void disablePresenter(){
		presenterEnabled =false;
	}

	/**
	 * Launches the main activity and closes this activity
	 */
	public void exitApp() {
		// CLEAR_TOP removes the activities above the main one, and the "ACTION_EXIT" action lets
		// it act on the exit.
		Intent main = new Intent(this, Activities.MAIN_ACTIVITY);

		main.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		main.setAction("ACTION_EXIT");
		startActivity(main);
		finish();
	}
	@Override
	public void setContentView(View view){
		super.setContentView(view);
		// Each view-based setContentView applies the window style after the content is set.
		ViewUtils.applyWindowStyle(this);
	}

	/**
	 * Returns the unique search filter for this instance
	 * @return The filter instance, or a new instance if Filter was not initialized
	 */
	public SearchFilter getSearchFilter() {
		// Taken from the launching intent's "SearchFilter" extra if present, otherwise a new
		// SearchFilter(0). Later calls return the same instance, so changes to it persist.
		if (searchFilter == null) {
			if (getIntent().getExtras() != null) {
				searchFilter = (SearchFilter) getIntent().getExtras().getSerializable("SearchFilter");
			}
			if (searchFilter == null) {
				searchFilter = new SearchFilter(0);
			}
		}
		return searchFilter ;
	}

	/**
	 * Returns the screen name of this activity
	 * @return the class name of this activity
	 */
	public String getScreenName() {
		return  getClass().getName();
	}

    public boolean isLargeScreen() {
        if (largeScreen == null) {
            largeScreen = ViewUtils.isLargeScreen(getResources());
        }

        return largeScreen;
    }

    public boolean isLandscape() {
        if (landscapeCache == null) {
            landscapeCache = Settings2.isLandscape(this);
        }

        return landscapeCache;
    }


    public void toggleRepeat() {
		if (AppContextProvider.getPlayer() != null) {
			// Refreshes the player state first. Outside XBMC mode the toast depends on whether
			// getCurrentTitle equals "REPEAT_OFF".
			AppContextProvider.getPlayer().refreshState();
			if (Settings2.isXbmcMode(this)) {
				Toast.makeText(this, R.string.repeat_mode_toggle, Toast.LENGTH_SHORT).show();
			}
			else {
				if ("REPEAT_OFF".equals(AppContextProvider.getPlayer().getCurrentTitle())) {
					Toast.makeText(this, R.string.repeat_mode_disabled, Toast.LENGTH_SHORT).show();
				}
				else {
					Toast.makeText(this, R.string.repeat_mode_enabled, Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	public void onEventMainThread(Events.ShowKeyboardEvent event) {
		// Does nothing when the layout has no keyboard view; otherwise it focuses the view and
		// asks the input method to show.
		final KeyboardTextView keyboard = findViewById(R.id.keyboard);
		if(keyboard == null){
			return;
		}
		keyboard.requestFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(keyboard, 0);
	}

	public void onEventMainThread(Events.HideKeyboardEvent event) {
		final KeyboardTextView keyboard = findViewById(R.id.keyboard);
		if(keyboard == null){
			return;
		}
		//Close the software keyboard...
		View view=this.getCurrentFocus();
		// Hides the soft keyboard only when the keyboard view holds focus, so input in other
		// fields is left open.
		if(view!=null && view.equals(keyboard)){
			//If the current focus was our keyboard close the keyboard...
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(keyboard.getWindowToken(), 0);
		}
	}

	public void onEventMainThread(Events.ReconnectEvent reconnectEvent) {
		ConnectionManager.reconnect();
		// Attaches the presenter after reconnecting, whatever presenterEnabled is set to.
		musicPresenter.attachActivity(this);
	}

	public void onEventMainThread(Events.ShowMessageEvent event) {
		if(event != null && !TextUtils.isEmpty(event.getMessage())) {
			showMessageDelayed(event.getMessage(), Style.INFO);
		}
	}

	public void onEventMainThread(Events.ShowErrorEvent event) {
		// The alert is skipped while finishing, but the exception is logged whenever an event
		// arrives, even with no message.
		if(event != null && !TextUtils.isEmpty(event.getMessage()) && !isFinishing()) {
			showMessageDelayed(event.getMessage(), Style.ALERT);
		}
		if(event != null) {
			Log.e("MusicPumpXBMC", "Error", event.getException());
		}
	}

	public void onEventMainThread(Events.HideBottomBarEvent event) {
		if(event.isHide()){
			ViewUtils.hide(findViewById(R.id.mediaplayer_control));
		} else {
			ViewUtils.show(findViewById(R.id.mediaplayer_control));
		}

	}


	public void onEventMainThread(Events.GrantExternalStoragePermissionWarningEvent event) {
		// The storage permission request runs only while the activity is registered with EventBus.
		if(registered) {
			Settings2.requestStoragePermissionIfNeeded(this);
		}
	}

}
