/*
 * Settings screen that loads the preference XML, attaches click and change listeners to individual
 * preferences, and keeps stored values and on-screen summaries in step. onCreate does all the
 * wiring once. After that, onSharedPreferenceChanged reacts to every stored change: it checks the
 * download folder, refreshes the album lists when a home-section toggle flips, and rewrites the
 * text summaries. The download folder can change by two routes, the picker result in
 * onActivityResult or any other write caught by the listener, and both fall back to the public
 * Music directory when the path is missing or unwritable. Locale and theme changes restart the
 * activity so they apply from creation.
 */
package ch.lorrolio.musicplayer.preferences;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import ch.lorrolio.musicplayer.activities.PlayQueueActivity;
import ch.lorrolio.musicplayer.activities.PlayQueueLargeScreenActivity;
import ch.lorrolio.musicplayer.activities.PlayQueueV2Activity;
import ch.lorrolio.musicplayer.preferences.filechooser.FilePickerActivity;
import ch.lorrolio.xbmcremotebeta.R;

import d2.ThumbnailCleaner;
import d2.DeviceUtils;

import e.RegisteredComponent;

import h2.PlayQueueFragment;

import java.io.File;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import l1.PlayQueueV2Fragment;

import q3.LocaleHelper;

import x1.BaseSwipeActivity;

import i2.ListCache;

import k1.ActivityRegistry;
import k1.FragmentProvider;

/**
 * Registers itself as the shared-preference listener in onCreate and unregisters in onDestroy, so
 * sp must be set before either runs.
 */
public class ApplicationSettings extends BaseSwipeActivity
		implements SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * Passed as the request code to startActivityForResult for the folder picker and matched again
	 * in onActivityResult; any other request code is ignored there.
	 */
	private static final int DOWNLOAD_FOLDER_RESULT_CODE = 234928492;
	private SharedPreferences sp;

	/**
	 * Makes a checkbox enable or disable a manifest component instead of only storing a flag, so a
	 * share target can appear or vanish from the system chooser; a missing preference is skipped
	 * silently.
	 */
	private void bindComponentToggle(String preferenceKey, final String componentKey) {
		Preference preference = findPreference(preferenceKey);
		if (preference != null) {
			preference.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference pref, Object newValue) {
					// The preference is expected to be a checkbox, so the new value is cast
					// straight to Boolean.
					boolean enable = (Boolean) newValue;
					Class<? extends RegisteredComponent> componentClass = ActivityRegistry.getActivityClass(componentKey);
					ComponentName componentName = new ComponentName(ApplicationSettings.this.getPackageName(), componentClass.getName());
					// DONT_KILL_APP lets the change apply without the platform stopping the
					// running app process.
					getPackageManager().setComponentEnabledSetting(
							componentName,
							enable ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
									: PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
							PackageManager.DONT_KILL_APP);
					// Returning true lets the checkbox store its new value as well.
					return true;
				}
			});
		}
	}

	@Override
	protected void attachBaseContext(Context base) {
		// Every creation, including the restart done by reloadActivity, goes through here, which
		// is how a saved language reaches the new activity.
		super.attachBaseContext(LocaleHelper.wrap(base, DeviceUtils.getLanguage()));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker or a foreign request code leaves the stored folder and the summary
		// untouched.
		if (requestCode == DOWNLOAD_FOLDER_RESULT_CODE && resultCode == Activity.RESULT_OK) {
			SharedPreferences.Editor editor = sp.edit();
			String folder = data.getData().getPath();
			String defaultFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getAbsolutePath();
			// Example: if the picked path does not exist, the key is reset to the public Music
			// directory, a toast explains why, and the summary below shows that default instead of
			// the picked path.
			if (!new File(folder).exists() || !new File(folder).canWrite()) {
				// When the bad path is the default itself nothing is written, so no default is
				// written back over itself.
				if (!folder.equals(defaultFolder)) {
					editor.putString("settings_download_folder", defaultFolder);
					final String finalFolder = folder;
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (!new File(finalFolder).exists()) {
								Toast.makeText(ApplicationSettings.this.getApplicationContext(), getString(R.string.error_folder_does_not_exist), Toast.LENGTH_LONG).show();
							} else if (!new File(finalFolder).canWrite()) {
								Toast.makeText(ApplicationSettings.this.getApplicationContext(), getString(R.string.error_folder_not_writable), Toast.LENGTH_LONG).show();
							}
						}
					});
					// Reassigned so the summary below shows the folder actually saved, not the
					// rejected one.
					folder = defaultFolder;
				}
			} else {
				editor.putString("settings_download_folder", folder);
			}
			// The commit fires onSharedPreferenceChanged, which checks the folder a second time
			// through applyDownloadFolder.
			DeviceUtils.commitEditor(editor);
			Preference downloadFolderPref = findPreference("settings_download_folder");
			if (downloadFolderPref != null) {
				downloadFolderPref.setSummary(folder);
			}
			DeviceUtils.onDownloadFolderChanged(this);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before the XML is inflated, because the listeners and refreshPreferenceSummaries
		// below all use sp.
		sp = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

		addPreferencesFromResource(R.xml.settings);
		// Registered only after the XML is loaded, so writes made while the preferences are built
		// do not reach the listener.
		sp.registerOnSharedPreferenceChangeListener(this);

		// Each line pairs a checkbox key with a registry key; the four pairs are independent and
		// their order does not matter.
		bindComponentToggle("settings_enable_share_intent", "PLAY_ON_KODI_WITH_DIALOG");
		bindComponentToggle("settings_enable_share_intent_play", ActivityRegistry.PLAY_KEY);
		bindComponentToggle("settings_enable_share_intent_queue", "QUEUE_ON_KODI");
		bindComponentToggle("settings_enable_share_intent_play_url", "PLAY_URL_ON_KODI");

		Preference installScrobbler = findPreference("install_scrobbler");
		if (installScrobbler != null) {
			installScrobbler.setOnPreferenceClickListener(new OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(Preference paramPreference) {
					try {
						// Every link handler below catches ActivityNotFoundException, so a device
						// with nothing to handle the intent only logs the error and the click
						// still counts as handled.
						Intent intent = new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("market://search?q=pname:com.adam.aslfms"));
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						Log.e("MusicPumpXBMC", "Failed to find an activity to handle intent", e);
					}
					return true;
				}
			});
		}

		Preference helpTranslate = findPreference("help_translate");
		if (helpTranslate != null) {
			helpTranslate.setOnPreferenceClickListener(new OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(Preference paramPreference) {
					try {
						Intent intent = new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("http://www.getlocalization.com/musicpumpxbmcremote"));
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						Log.e("MusicPumpXBMC", "Failed to find an activity to handle intent", e);
					}
					return true;
				}
			});
		}

		Preference rateApp = findPreference("settings_rate_app");
		if (rateApp != null) {
			rateApp.setOnPreferenceClickListener(new OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(Preference paramPreference) {
					try {
						Intent intent = new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("market://details?id=org.example.remote"));
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						Log.e("MusicPumpXBMC", "Failed to find an activity to handle intent", e);
					}
					return true;
				}
			});
		}

		Preference sendEmail = findPreference("settings_feedback_email");
		if (sendEmail != null) {
			sendEmail.setOnPreferenceClickListener(new OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(Preference paramPreference) {
					try {

						// ACTION_SEND with a text/plain type opens a chooser of sending apps with
						// the recipient and subject already filled in.
						Intent i = new Intent(Intent.ACTION_SEND);
						i.putExtra(Intent.EXTRA_EMAIL,
								new String[] { "feedback@remote.example" });
						i.putExtra(Intent.EXTRA_SUBJECT, "Music Pump Kodi Remote");
						i.setType("text/plain");
						startActivity(i);
					} catch (ActivityNotFoundException e) {
						Log.e("MusicPumpXBMC", "Failed to find an activity to handle intent", e);
					}
					return true;
				}
			});
		}

		Preference joinForum = findPreference("settings_feedback_forum");
		if (joinForum != null) {
			joinForum.setOnPreferenceClickListener(new OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(Preference paramPreference) {
					try {
						Intent intent = new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("http://forum.xbmc.org/showthread.php?tid=131303"));
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						Log.e("MusicPumpXBMC", "Failed to find an activity to handle intent", e);
					}
					return true;
				}
			});
		}

		Preference deleteThumbnails = findPreference("settings_delete_thumbnails");
		if (deleteThumbnails != null) {
			deleteThumbnails.setOnPreferenceClickListener(new OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(Preference paramPreference) {
					// The toast is shown before the deletion call, so the user sees it even if the
					// deletion takes time.
					Toast.makeText(ApplicationSettings.this.getApplicationContext(), getString(R.string.deleting_thumbnails), Toast.LENGTH_SHORT).show();
					ThumbnailCleaner.deleteThumbnails(ApplicationSettings.this);
					return true;
				}
			});
		}

		Preference downloadFolderPref = findPreference("settings_download_folder");
		if (downloadFolderPref != null) {
			// The summary starts from DeviceUtils.getDownloadFolder rather than sp, and is updated
			// again in onActivityResult after a pick.
			downloadFolderPref.setSummary(DeviceUtils.getDownloadFolder());
			downloadFolderPref.setOnPreferenceClickListener(new OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(Preference paramPreference) {
					// Returning false without permission leaves the preference unchanged and opens
					// the permission dialog instead of the picker.
					if (!DeviceUtils.canPickFolder()) {
						DeviceUtils.showPermissionDialog(ApplicationSettings.this);
						return false;
					}
					Intent intent = new Intent(ApplicationSettings.this, FilePickerActivity.class);
					// Mode 1 and the start path are read by FilePickerActivity; its result comes
					// back through onActivityResult under DOWNLOAD_FOLDER_RESULT_CODE.
					intent.putExtra("org.example.preferences.intent.MODE", 1);
					intent.putExtra("org.example.preferences.intent.START_PATH", DeviceUtils.getDownloadFolder());
					ApplicationSettings.this.startActivityForResult(intent, DOWNLOAD_FOLDER_RESULT_CODE);
					return true;
				}
			});
		}

		Preference languageList = findPreference("language_list_pref");
		if (languageList != null) {
			languageList.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference paramPreference, Object newValue) {
					Configuration config = getBaseContext().getResources().getConfiguration();
					// An empty entry means the system language: the locale is taken from the
					// system resources rather than from a language code.
					if (TextUtils.isEmpty((CharSequence) newValue)) {
						config.locale = Resources.getSystem().getConfiguration().locale;
					} else{
						String lang = (String)newValue;
						Locale locale = new Locale(lang);
						config.locale = locale;
					}
					// Updates the current resources at once; the restart below then rebuilds every
					// view with the new locale.
					getBaseContext().getResources().updateConfiguration(
							config,
							getBaseContext().getResources().getDisplayMetrics());

					// The listener still returns true after the restart is requested, so the new
					// value is saved.
					ApplicationSettings.this.reloadActivity();

					return true;
				}
			});
		}

		Preference themeList = findPreference("theme_list_pref");
		if (themeList != null) {
			themeList.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					// A theme is applied when an activity is created, so the screen is restarted
					// to show it.
					ApplicationSettings.this.reloadActivity();

					return true;
				}
			});
		}

		Preference oldNowPlayingPref = findPreference("settings_use_old_now_playing_screen");
		if (oldNowPlayingPref != null) {
			oldNowPlayingPref.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference paramPreference, Object newValue) {
					// Only a checkbox change swaps the play-queue classes; any other preference
					// type under this key is accepted without registering anything.
					if (paramPreference instanceof CheckBoxPreference) {
						// Checked picks the older activity and fragment classes. Unchecked points
						// both the phone and the tablet keys at the single V2 activity.
						if ((Boolean) newValue) {
							ActivityRegistry.getInstance().register(
									"PLAYQUEUE",
									PlayQueueActivity.class);
							ActivityRegistry.getInstance().register(
									"PLAYQUEUE_TABLET",
									PlayQueueLargeScreenActivity.class);
							FragmentProvider.getInstance().register(
									"PLAY_QUEUE_XBMC",
									PlayQueueFragment.class);
						} else {
							ActivityRegistry.getInstance().register(
									"PLAYQUEUE",
									PlayQueueV2Activity.class);
							ActivityRegistry.getInstance().register(
									"PLAYQUEUE_TABLET",
									PlayQueueV2Activity.class);
							FragmentProvider.getInstance().register(
									"PLAY_QUEUE_XBMC",
									PlayQueueV2Fragment.class);
						}
					}
					return true;
				}
			});
		}

		// Runs before disableLockedPreferences, so the text summaries are in place before the
		// unlocker notice is appended to them.
		refreshPreferenceSummaries();
		disableLockedPreferences();

		// app info
		Preference version = findPreference("settings_version");
		if (version != null) showAppVersion(this, version);
	}

	@Override
	protected void onDestroy() {
		// Unregistering here stops the listener from running against a destroyed activity once the
		// screen closes.
		sp.unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	/**
	 * Example: a summary of "Show albums" becomes "Show albums • " plus the requires-unlocker
	 * text; an empty summary becomes that text alone. The preference is then greyed out.
	 */
	private void markUnlockerRequired(String key) {
		Preference preference = findPreference(key);
		if (preference != null) {
			preference.setSummary(!TextUtils.isEmpty(preference.getSummary())
					? preference.getSummary() + " \u2022 " + getString(R.string.settings_requires_unlocker)
					: getString(R.string.settings_requires_unlocker));
			preference.setEnabled(false);
		}
	}

	private void disableLockedPreferences() {
		// Unlocked installs leave every preference enabled and every summary as it is.
		if (DeviceUtils.isUnlocked()) return;

		markUnlockerRequired("settings_always_reload_offline_db");
		markUnlockerRequired("settings_invert_remote_and_playqueue_drawers");
		markUnlockerRequired("theme_list_pref");
		markUnlockerRequired("settings_enable_share_intent");
		markUnlockerRequired("settings_enable_share_intent_play");
		markUnlockerRequired("settings_enable_share_intent_queue");
		markUnlockerRequired("settings_drawer_favorites");
		markUnlockerRequired("settings_drawer_my_radio");
		markUnlockerRequired("settings_drawer_music");
		markUnlockerRequired("settings_drawer_movies");
		markUnlockerRequired("settings_drawer_tvshows");
		markUnlockerRequired("settings_drawer_addons");
		markUnlockerRequired("settings_drawer_music_videos");
		markUnlockerRequired("settings_drawer_pvr");
		markUnlockerRequired("settings_drawer_sources");
		markUnlockerRequired("settings_drawer_pictures");
		markUnlockerRequired("settings_show_pinned_albums");
		markUnlockerRequired("settings_show_recent_albums");
		markUnlockerRequired("settings_show_new_albums");
		markUnlockerRequired("settings_show_discover_albums");
		markUnlockerRequired("settings_show_random_albums");
		markUnlockerRequired("settings_hide_shortcut_buttons");
	}

	/**
	 * Restarts with the same intent, so any extras the screen was opened with are kept; finish is
	 * called first so the old instance does not stay on the back stack.
	 */
	private void reloadActivity() {
		Intent intent = getIntent();
		finish();
		startActivity(intent);
	}

	/**
	 * Shows the versionName from the installed package. If the package lookup fails, only the
	 * stack trace is printed and the summary stays as it was.
	 */
	private static void showAppVersion(Context context, Preference preference) {
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			preference.setSummary(packageInfo.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onListItemClick(ListView paramListView, View paramView, int paramInt, long paramLong) {
		super.onListItemClick(paramListView, paramView, paramInt, paramLong);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// Home closes the screen, and the item is still passed on to the superclass
			// afterwards.
			case android.R.id.home:
				finish();
				break;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences paramSharedPreferences, String paramString) {
		// Any write to the folder key is checked again here, including the commit made in
		// onActivityResult.
		if (paramString.equals("settings_download_folder")) {
			applyDownloadFolder();
		}
		if (paramString.equals("settings_show_pinned_albums")
				|| paramString.equals("settings_show_recent_albums")
				|| paramString.equals("settings_show_new_albums")
				|| paramString.equals("settings_show_random_albums")
				|| paramString.equals("settings_show_discover_albums")) {
			// Only the five home-section toggles trigger this refresh; other keys skip it.
			ListCache.getInstance().refresh(false);
		}

		// Runs for every changed key, so text summaries always follow the stored values.
		refreshPreferenceSummaries();
	}

	private void applyDownloadFolder() {
		SharedPreferences.Editor editor = sp.edit();
		String defaultFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getAbsolutePath();
		String folder = sp.getString("settings_download_folder", defaultFolder);
		// Same fallback rule as onActivityResult: a missing or unwritable folder other than the
		// default is replaced by the public Music directory and a toast explains why.
		if (!new File(folder).exists() || !new File(folder).canWrite()) {
			if (!folder.equals(defaultFolder)) {
				editor.putString("settings_download_folder", defaultFolder);
				final String finalFolder = folder;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (!new File(finalFolder).exists()) {
							Toast.makeText(ApplicationSettings.this.getApplicationContext(), getString(R.string.error_folder_does_not_exist), Toast.LENGTH_LONG).show();
						} else if (!new File(finalFolder).canWrite()) {
							Toast.makeText(ApplicationSettings.this.getApplicationContext(), getString(R.string.error_folder_not_writable), Toast.LENGTH_LONG).show();
						}
					}
				});
			}
		} else {
			// A valid folder is written back unchanged, which should not count as a change, so
			// this listener is not triggered again.
			editor.putString("settings_download_folder", folder);
		}
		DeviceUtils.commitEditor(editor);
	}

	private void refreshPreferenceSummaries() {
		// Walks only the keys that already have a stored value, so a preference that has never
		// been saved keeps its XML summary.
		Set<String> keys = sp.getAll().keySet();
		Iterator<String> it = keys.iterator();
		while (it.hasNext()) {
			String currentPref = it.next();
			Preference p = findPreference(currentPref);
			if (p == null) {
				continue;
			}
			if (p instanceof CheckBoxPreference) {
				// We don't need to set the summary of checkboxes
				continue;
			}
			// Only text preferences get their stored string as summary; "..." appears only if the
			// value is missing or null.
			if (p instanceof EditTextPreference) {
				p.setSummary(sp.getString(currentPref, "..."));
			}
		}
	}
}
