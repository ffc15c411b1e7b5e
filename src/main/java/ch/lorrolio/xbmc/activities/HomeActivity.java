/*
 * Routes connection changes: onCreate and onNewIntent both check the incoming intent, first
 * forwarding "proxy" intents to another activity. They then handle exit, offline reconnect (local
 * playback with a possible media store rescan) and online reconnect to the stored selected server.
 * When none of these apply, onCreate shows the host list fragment. Each successful connect path
 * ends by starting Activities.HOME with FLAG_ACTIVITY_CLEAR_TOP and the "rootactivity" extra.
 * lastIntent keeps the latest intent so that back presses and onStop can react to how the screen
 * was opened.
 */
package ch.lorrolio.xbmc.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import androidx.appcompat.app.ActionBar;

import app.context.AppContextProvider;
import i3.Callback;
import de.greenrobot.event.EventBus;
import app.model.Server2;
import app.navigation.Activities;
import app.playback.sink.AudioOutputSwitcher;
import app.remote2.BasePlayerActivity;
import app.ui3.HomeFragment;
import app.util.ActivityRegistry;
import app.util.ExecutorUtils;
import app.util.MediaScanner;
import app.util.Settings2;
import app.util.RefreshState;
import app.util.ReleaseNotes;
import app.util.ViewUtils;

import ch.lorrolio.xbmc.app.KodiApp;
import ch.lorrolio.xbmc.client.Input;
import ch.lorrolio.xbmc.client.XBMCController;
import ch.lorrolio.xbmc.events.Events;
import ch.lorrolio.xbmc.persistence.db.DB;
import ch.lorrolio.xbmc.persistence.db.SettingsDB;
import ch.lorrolio.xbmc.services.PopulateMediaStoreService;
import ch.lorrolio.xbmcremotebeta.R;

import java.util.List;

/**
 * Lists the configured hosts and connects to the chosen one.
 */
public class HomeActivity extends BasePlayerActivity
{
	/**
	 * Latest intent passed to onCreate or onNewIntent; onBackPressed reads its
	 * "activity_add_server" extra and onStop checks it.
	 */
	private Intent lastIntent;

	/**
	 * Looks up the fragment by tag "list" first, so a fragment restored after recreation is reused
	 * instead of a second copy being added to list_placeholder.
	 */
	private void ensureListFragment() {
		HomeFragment listFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("list");
		if (listFragment == null) {
			final HomeFragment f = HomeFragment.newInstance(new Bundle());
			getSupportFragmentManager()
				.beginTransaction()
				.add(R.id.list_placeholder, f, "list")
				.commit();
		}
	}

	/**
	 * Read-only mounted storage also counts as mounted; every other state returns false, which
	 * prevents a rescan on count mismatch.
	 */
	private boolean isExternalStorageMounted() {
		final String state = Environment.getExternalStorageState();
		return Environment.MEDIA_MOUNTED.equals(state) ||
			Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
	}

	/**
	 * Marks the refresh as started before the service starts; does nothing when needsScan is
	 * false. reconnectOffline runs this on the executor, off the UI thread.
	 */
	private static void scanMediaStore(final boolean needsScan) {
		if (needsScan) {
			RefreshState.getInstance().start();
			PopulateMediaStoreService.start();
		}
	}

	/**
	 * Without storage permission it only requests it and returns, so nothing is bound and no
	 * navigation happens on that call. Otherwise it binds this activity as the app context, pauses
	 * the router adapter, starts the scan decision in the background and opens HOME as root.
	 */
	private void reconnectOffline() {
		if (!Settings2.hasStoragePermission()) {
			Settings2.requestStoragePermission(this);
			return;
		}
		ActivityRegistry.reset();
		AppContextProvider.bindActivity(this);
		AudioOutputSwitcher.pauseRouterAdapter();

		// Rescan when the library is empty or no longer matches the number of files on the device
		final int songCount = DB.getDao().countSongs();
		// Example: 120 songs in the DB and 130 music files on mounted storage differ, so a scan
		// runs; 0 files never triggers a scan, while an empty DB always does.
		boolean needsScan = songCount == 0;
		if (!needsScan) {
			final int fileCount = MediaScanner.countMusicFiles(this);
			if (fileCount > 0 && fileCount != songCount && isExternalStorageMounted())
				needsScan = true;
		}

		// The lambda needs an effectively final copy, because needsScan is reassigned above.
		final boolean scan = needsScan;
		ExecutorUtils.execute(() -> scanMediaStore(scan));

		final Intent musicPlayerIntent = new Intent(this, Activities.HOME);
		musicPlayerIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		musicPlayerIntent.putExtra("rootactivity", true);
		startActivity(musicPlayerIntent);
	}

	/**
	 * Returns true only when the intent carries "proxy" set to true; it then starts the class
	 * named by the "package" and "class" extras, passing on all extras plus "rootactivity". A null
	 * intent or an absent flag returns false and starts nothing.
	 */
	private boolean handleProxyIntent(final Intent intent) {
		Intent forwardIntent = new Intent();
		boolean proxy = false;
		if (intent != null) {
			proxy = intent.getBooleanExtra("proxy", false);
			if (proxy) {
				String className = intent.getStringExtra("class");
				forwardIntent.setClassName(intent.getStringExtra("package"), className);
				forwardIntent.putExtras(intent);
				proxy = true;
				forwardIntent.putExtra("rootactivity", true);
				startActivity(forwardIntent);
			}
		}
		return proxy;
	}

	/**
	 * Subtitle is the home title plus the version name, with the unlocked label appended only when
	 * licensed.
	 */
	private void updateTitle() {
		final boolean license = Settings2.isLicensed();
		final String versionName = Settings2.getVersionName();
		setSubtitle(getString(R.string.activity_music_home_title) + " " + versionName + (license ? " (" + getString(R.string.title_unlocked) + ")" : ""));
	}

	/**
	 * Resumes the router adapter that the offline path paused, then replaces this activity with
	 * HOME as root.
	 */
	private void openRootActivity() {
		AudioOutputSwitcher.resumeRouterAdapter();
		final Intent musicPlayerIntent = new Intent(this, Activities.HOME);
		musicPlayerIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		musicPlayerIntent.putExtra("rootactivity", true);
		startActivity(musicPlayerIntent);
		finish();
	}

	/**
	 * Connect to a host
	 * @param host The Host to connect to
	 */
	public void connectHost(Callback host) {
		// Null or disabled hosts are ignored. When the current sink is "SINK_LOCAL", local
		// playback is stopped first. The host is then replaced by the stored server with the same
		// host and port, so saved settings for that server are used; with no match the passed host
		// is kept.
		if (host != null && !host.isDisabled()) {
			if (AudioOutputSwitcher.getCurrentSink().equals("SINK_LOCAL"))
				AppContextProvider.getController().stop();
			List<Server2> servers = SettingsDB.getInstance().getServers();
			if (servers != null && host.getHost() != null) {
				for (Server2 server : servers) {
					if (host.getHost().equals(server.getHost()) && host.getPort() == server.getPort()) {
						host = Callback.fromServer(server);
						break;
					}
				}
			}
			// Connects before openRootActivity, which finishes this activity.
			AppContextProvider.connectTo(this, host);
			openRootActivity();
		}
	}

	@Override
	public void onBackPressed() {
		// After the add-server flow, back opens HOME as root instead of returning to the previous
		// screen.
		if (lastIntent != null && lastIntent.getBooleanExtra("activity_add_server", false)) {
			final Intent intent = new Intent(this, Activities.HOME);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("rootactivity", true);
			startActivity(intent);
			finish();
		} else
			super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		disablePresenter();
		lastIntent = getIntent();
		if (!handleProxyIntent(getIntent())) {
			// ACTION_EXIT still calls super.onCreate before returning, since Android throws
			// SuperNotCalledException if onCreate skips it.
			if (getIntent() != null && "ACTION_EXIT".equals(getIntent().getAction())) {
				super.onCreate(savedInstanceState);
				finish();
				exitApp();
				return;
			} else if (getIntent() != null && "ACTION_RECONNECT_OFFLINE".equals(getIntent().getAction())) {
				reconnectOffline();
				// finish() does not end this method, so the layout setup below still runs after an
				// offline reconnect.
				finish();
			}
		}

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_servers);

		ViewUtils.setSupportToolbar(this);

		updateTitle();
		final ActionBar actionBar = getSupportActionBar();
		if (actionBar != null)
			actionBar.setDisplayHomeAsUpEnabled(false);
		ReleaseNotes.showReleaseNotes(this, false);
		// Both reconnect actions return before ensureListFragment, so the host list is not added;
		// connectHost finishes this activity when the selected server is enabled.
		if (getIntent() != null && "ACTION_RECONNECT_ONLINE".equals(getIntent().getAction())) {
			ActivityRegistry.reset();
			connectHost(Callback.fromServer(SettingsDB.getInstance().getSelectedServer()));
			return;
		} else if (getIntent() != null && "ACTION_RECONNECT_SETTINGS_CHANGED".equals(getIntent().getAction())) {
			connectHost(Callback.fromServer(SettingsDB.getInstance().getSelectedServer()));
			EventBus.getDefault().post(new Events.HostChangedEvent());
			return;
		}
		ensureListFragment();
		// When unlicensed the app watches for unlocking, and the LicenceChangedEvent handler below
		// refreshes the subtitle once licensed.
		if (!Settings2.isLicensed())
			((KodiApp) getApplication()).observeUnlocker();
	}

	@SuppressWarnings("unused")
	public void onEventMainThread(Events.LicenceChangedEvent ev) {
		if (Settings2.isLicensed())
			updateTitle();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Handles the same actions as onCreate for a running instance; online reconnect here also
		// stops the notification thread and input on the current connection before connecting.
		if (intent != null) {
			lastIntent = intent;
			if (handleProxyIntent(intent)) {
				super.onNewIntent(intent);
				return;
			}
			final String action = intent.getAction();
			if ("ACTION_EXIT".equals(action)) {
				finish();
				exitApp();
				return;
			} else if ("ACTION_RECONNECT_ONLINE".equals(action)) {
				ActivityRegistry.reset();
				XBMCController.getInstance().stopNotificationThread(10);
				Input.Stop(AppContextProvider.getCurrentConnection());
				connectHost(Callback.fromServer(SettingsDB.getInstance().getSelectedServer()));
				return;
			} else if ("ACTION_RECONNECT_OFFLINE".equals(action)) {
				reconnectOffline();
				return;
			}
		}
		super.onNewIntent(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Settings are reloaded each time the screen comes back to the foreground.
		Settings2.loadSettings(this);
		AppContextProvider.getCurrentServer();
		XBMCController.getInstance().stopNotificationThread(11);
	}

	@Override
	protected void onStop() {
		super.onStop();

		// An activity started with ACTION_EXIT exits the app again when it stops.
		if (lastIntent != null && "ACTION_EXIT".equals(getIntent().getAction())) {
			exitApp();
		}
	}
}
