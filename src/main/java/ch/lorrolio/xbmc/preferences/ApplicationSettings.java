/*
 * Runs the app's preference screen: it loads the settings layout, wires click and change handlers
 * onto entries found by key, and keeps stored values and on-screen summaries in step. The download
 * folder follows the same rule on two paths: a folder returned by the picker is checked in
 * onActivityResult, and any change to its stored key is checked again in
 * onSharedPreferenceChanged. A folder that is missing or not writable, and is not the public Music
 * folder, is replaced by that folder and a toast is shown. Share switches enable or disable their
 * activity components through PackageManager, and a language or theme change restarts the screen.
 * Without a license, a fixed set of entries is greyed out with a suffix; the preference listener
 * is registered in onCreate and removed in onDestroy.
 */
package ch.lorrolio.xbmc.preferences;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import ch.lorrolio.xbmc.preferences.filechooser.FilePickerActivity;
import ch.lorrolio.xbmcremotebeta.R;

import java.io.File;
import java.util.Locale;
import java.util.Set;

import locale.LocaleHelper;

import app.dashboard.LibraryCache;

import app.navigation.Activities;

import app.ui2.DelegatingPreferenceActivity;

import app.util.FileUtils;
import app.util.Settings2;

/**
 * Show a preference screen to the user
 */
public class ApplicationSettings extends DelegatingPreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener
{

    /*//////////////////////////////////////////////////////////////////////////////////////////
     //Constants
     *///////////////////////////////////////////////////////////////////////////////////////////

    private static final int PICK_FOLDER_CODE = 234928492;

    /*//////////////////////////////////////////////////////////////////////////////////////////
     //Members
     *///////////////////////////////////////////////////////////////////////////////////////////


    private SharedPreferences prefs;

    /*//////////////////////////////////////////////////////////////////////////////////////////
     //Public
     *///////////////////////////////////////////////////////////////////////////////////////////
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results from the picker started in openDownloadFolderPicker are handled; a
        // cancelled pick leaves the setting unchanged.
        if(requestCode == PICK_FOLDER_CODE && resultCode == RESULT_OK)
        {
            // set is as download folder if it's a valid name
            SharedPreferences.Editor editor = prefs.edit();
            // The path part of the returned Uri is treated as a file system path.
            String newDownloadFolder = data.getData().getPath();
            // The public Music directory is the fallback when the chosen folder is missing or not
            // writable.
            String defaultFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getAbsolutePath();
            //check if the folder is valid
            if(new File(newDownloadFolder).exists() && new File(newDownloadFolder).canWrite())
            {
                editor.putString("settings_download_folder", newDownloadFolder);
            }
            else if(!newDownloadFolder.equals(defaultFolder))
            {
                // Example: picking a folder that does not exist stores the Music folder, shows the
                // "does not exist" toast, and the summary shows the Music folder.
                editor.putString("settings_download_folder", defaultFolder);

                // show an error to the user
                final String finalNewDownloadFolder = newDownloadFolder;
                runOnUiThread(() -> showDownloadFolderWarning(finalNewDownloadFolder));
                // Reassigned so that the summary below shows the folder that was actually stored.
                newDownloadFolder = defaultFolder;
            }

            // If this write changes the stored value, the registered listener checks it again
            // through saveDownloadFolder.
            Settings2.applyChanges(editor);

            Preference downloadFolderPreference = findPreference("settings_download_folder");
            if(downloadFolderPreference != null)
            {
                downloadFolderPreference.setSummary(newDownloadFolder);
            }

            // Called after applyChanges so that it loads the folder just written.
            Settings2.loadSettings(this);
        }
    }

    /**
     * Wrapping here, before any resource lookup, makes the whole screen use the language chosen in
     * Settings2.
     */
    @Override
    protected void attachBaseContext(Context newBase)
    {
        // Wrap with locale settings
        super.attachBaseContext(LocaleHelper.wrap(newBase, Settings2.getLanguageLocale()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Must be set before the listener registration and before every helper below that reads
        // prefs.
        prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // Loads the preference tree first, because every findPreference lookup below depends on
        // it. A key missing from the layout yields null, and each block below skips it.
        addPreferencesFromResource(R.xml.settings);

        //register on change listener
        prefs.registerOnSharedPreferenceChangeListener(this);

        // enable or disable the sharing activities when their preference changes
        bindPreferenceChangeListener("settings_enable_share_intent", Activities.SHARE_ACTIVITY);
        bindPreferenceChangeListener("settings_enable_share_intent_play", Activities.SHARE_PLAY_ACTIVITY);
        bindPreferenceChangeListener("settings_enable_share_intent_queue", Activities.SHARE_QUEUE_ACTIVITY);
        bindPreferenceChangeListener("settings_enable_share_intent_play_url", Activities.SHARE_PLAY_URL_ACTIVITY);

        // Each click handler below returns true, which marks the click as handled.
        Preference install_scrobbler = findPreference("install_scrobbler");
        if(install_scrobbler != null)
        {
            install_scrobbler.setOnPreferenceClickListener((Preference preference) -> openScrobblerInstall(preference));
        }

        Preference help_translate = findPreference("help_translate");
        if(help_translate != null)
        {
            help_translate.setOnPreferenceClickListener((Preference preference) -> openTranslationPage(preference));
        }

        Preference install_rate = findPreference("settings_rate_app");
        if(install_rate != null)
        {
            install_rate.setOnPreferenceClickListener((Preference preference) -> openRatePage(preference));
        }

        Preference feedback_email = findPreference("settings_feedback_email");
        if(feedback_email != null)
        {
            feedback_email.setOnPreferenceClickListener((Preference preference) -> sendFeedbackEmail(preference));
        }

        Preference feedback_forum = findPreference("settings_feedback_forum");
        if(feedback_forum != null)
        {
            feedback_forum.setOnPreferenceClickListener((Preference preference) -> openForum(preference));
        }

        Preference delete_thumbnails = findPreference("settings_delete_thumbnails");
        if(delete_thumbnails != null)
        {
            delete_thumbnails.setOnPreferenceClickListener((Preference preference) -> deleteThumbnails(preference));
        }

        // set the download folder summary and picker
        Preference downloadFolder = findPreference("settings_download_folder");
        if(downloadFolder != null)
        {
            // The summary shows the current folder from Settings2, and a click opens the picker.
            downloadFolder.setSummary(Settings2.getDownloadFolder());
            downloadFolder.setOnPreferenceClickListener((Preference preference) -> openDownloadFolderPicker(preference));
        }

        // Set up a listener whenever a key changes to a new language option
        Preference languageListPreference = findPreference("language_list_pref");
        if(languageListPreference != null)
        {
            // The handler returns true, so the new value is stored and the restarted screen reads
            // it.
            languageListPreference.setOnPreferenceChangeListener((Preference preference, Object newLanguage) -> onLanguageChanged(preference, newLanguage));
        }

        // set up a listener whenever a key changes to a new theme
        Preference themeListPreference = findPreference("theme_list_pref");
        if(themeListPreference != null)
        {
            themeListPreference.setOnPreferenceChangeListener((Preference preference, Object newTheme) -> onThemeChanged(preference, newTheme));
        }

        // update all the summaries
        updatePreferenceSummaries();

        // restrict some functionality if not licensed
        applyUnlockerRestrictions();

        // set the version name
        Preference version = findPreference("settings_version");
        if(version != null)
        {
            updateVersionSummary(version);
        }
    }

    @Override
    protected void onDestroy()
    {
        // Pairs with the registration in onCreate, so the finished activity stops receiving
        // preference changes.
        prefs.unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id)
    {
        super.onListItemClick(l, v, position, id);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch(item.getItemId())
        {
        // Home closes the screen; super still runs afterwards.
        case android.R.id.home:
            // app icon in action bar clicked; close the settings
            finish();
            break;
        }
        return super.onOptionsItemSelected(item);
    }

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
	    // Any change to the folder key, whether from the picker result or from elsewhere, is
	    // checked again.
	    if(key.equals("settings_download_folder"))
        {
            saveDownloadFolder();
        }

	    // Toggling any of these five album rows reloads the library cache with false passed, so
	    // the cache reflects the new choice.
	    if(key.equals("settings_show_pinned_albums") || key.equals("settings_show_recent_albums") ||
                key.equals("settings_show_new_albums") || key.equals("settings_show_random_albums") ||
                key.equals("settings_show_discover_albums"))
        {
            // reload the library cache
            LibraryCache.getInstance().loadLibrary(false);
        }

        //update summaries
        updatePreferenceSummaries();
	}

	/*//////////////////////////////////////////////////////////////////////////////////////////
	 //Private Methods
	 *///////////////////////////////////////////////////////////////////////////////////////////

    private boolean openDownloadFolderPicker(Preference preference)
    {
        // Without storage permission it only requests it and returns false, so the user must tap
        // again after granting.
        if(Settings2.hasStoragePermission())
        {
            //open the dialog
            Intent chooseFile;
            chooseFile = new Intent(ApplicationSettings.this, FilePickerActivity.class);
            // These extras set the picker's mode and its starting folder; the result arrives in
            // onActivityResult under PICK_FOLDER_CODE.
            chooseFile.putExtra("ch.lorrolio.preferences.intent.MODE", 1);
            chooseFile.putExtra("ch.lorrolio.preferences.intent.START_PATH", Settings2.getDownloadFolder());
            startActivityForResult(chooseFile, PICK_FOLDER_CODE);
            return true;
        }
        else
        {
            Settings2.requestStoragePermissionIfNeeded(this);
        }

        return false;
    }

    /**
     * Called when the language is changed to update the layout
     */
    private boolean onLanguageChanged(Preference preference, Object newValue)
    {
        // Edits the base context's configuration in place; the restart below rebuilds the screen
        // with it.
        final Configuration config = getBaseContext().getResources().getConfiguration();

        // An empty choice means follow the system, so the system locale is copied; a value such as
        // "fr" instead builds a French locale.
        if(TextUtils.isEmpty((CharSequence)newValue))
        {
            config.locale = Resources.getSystem().getConfiguration().locale;
        }
        else
        {
            config.locale = new Locale((String)newValue);

        }
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

        // now restart the preference activity
        restartActivity();

        return true;
    }

    /**
     * Accepts the value and restarts the screen so that it is rebuilt with the stored theme.
     */
    private boolean onThemeChanged(Preference preference, Object newTheme)
    {
        // restart the preference activity
        restartActivity();

        return true;
    }

    private void restartActivity()
    {
        // The current intent is reused so the screen reopens the same way: finish first, then
        // start.
        Intent intent = getIntent();
        finish();

        startActivity(intent);
    }

    private void markLockedPreference(String key)
    {
        Preference preference = findPreference(key);
        if(preference != null)
        {
            // Example: the summary "Shows X" becomes "Shows X • " followed by the locked text, and
            // an empty summary becomes just the locked text. The entry is then disabled so it
            // cannot be changed.
            preference.setSummary(!TextUtils.isEmpty(preference.getSummary()) ? (preference.getSummary() + " • " + getString(R.string.settings_requires_unlocker)) : (getString(R.string.settings_requires_unlocker)));
            preference.setEnabled(false);
        }
    }

    /**
     * key must name a PreferenceCategory and categoryKey the child to remove from it; if either
     * lookup fails, nothing happens.
     */
    private void removePreferenceFromCategory(String key, String categoryKey)
    {
        Preference preference = findPreference(key);
        if(preference instanceof PreferenceCategory)
        {
            PreferenceCategory category = (PreferenceCategory)preference;
            Preference removedPref = findPreference(categoryKey);
            if(removedPref != null)
            {
                category.removePreference(removedPref);
            }
        }
    }

    /**
     * If the app is not licensed, grey out the paid features
     */
    private void applyUnlockerRestrictions()
    {
        if(!Settings2.isLicensed())
        {
            // markLockedPreference skips any of these keys that the layout does not contain.
            markLockedPreference("settings_always_reload_offline_db");
            markLockedPreference("settings_invert_remote_and_playqueue_drawers");
            markLockedPreference("theme_list_pref");
            markLockedPreference("settings_enable_share_intent");
            markLockedPreference("settings_enable_share_intent_play");
            markLockedPreference("settings_enable_share_intent_queue");
            markLockedPreference("settings_drawer_favorites");
            markLockedPreference("settings_drawer_my_radio");
            markLockedPreference("settings_drawer_music");
            markLockedPreference("settings_drawer_movies");
            markLockedPreference("settings_drawer_tvshows");
            markLockedPreference("settings_drawer_addons");
            markLockedPreference("settings_drawer_music_videos");
            markLockedPreference("settings_drawer_pvr");
            markLockedPreference("settings_drawer_sources");
            markLockedPreference("settings_drawer_pictures");
            markLockedPreference("settings_show_pinned_albums");
            markLockedPreference("settings_show_recent_albums");
            markLockedPreference("settings_show_new_albums");
            markLockedPreference("settings_show_discover_albums");
            markLockedPreference("settings_show_random_albums");
            markLockedPreference("settings_hide_shortcut_buttons");
        }

        //if we are running android 12 or higher remove the blur lockscreen option
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
        {
            removePreferenceFromCategory("category_ui_settings", "settings_blur_lockscreen_image");
        }
    }

	/**
     * Validates the download folder and falls back to the default folder if it is not usable
     */
    private void saveDownloadFolder()
    {
        // Same rule as in onActivityResult; an unset key reads as the Music folder.
        String defaultFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getAbsolutePath();
        String downloadFolder = prefs.getString("settings_download_folder", defaultFolder);

        final SharedPreferences.Editor editor = prefs.edit();

        // A usable folder is written back unchanged.
        if(new File(downloadFolder).exists() && new File(downloadFolder).canWrite())
        {
            editor.putString("settings_download_folder", downloadFolder);
        }
        // if the saved download folder is not usable, make it the default
        else if(!downloadFolder.equals(defaultFolder))
        {
            // Writing the default may notify this listener again. That second pass sees the
            // default and either rewrites the same value or, if the default is unusable, writes
            // nothing, so it does not repeat.
            editor.putString("settings_download_folder", defaultFolder);

            // show an error to the user
            final String finalDownloadFolder = downloadFolder;
            // The folder is captured in a final local for the lambda, and the toast is posted to
            // the UI thread.
            runOnUiThread(() -> showDownloadFolderError(finalDownloadFolder));
        }

        Settings2.applyChanges(editor);
    }

	/**
	 * newValue is the switch's new Boolean: true enables the component and false disables it.
	 */
	private boolean setComponentEnabled(Class target, Preference preference, Object newValue)
    {
        int enabled;
        if(((Boolean) newValue))
        {
            enabled = PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
        }
        else
        {
            enabled = PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        }

        // The target class's full name within this package identifies the activity.
        ComponentName activity = new ComponentName(getPackageName(), target.getName());

        // DONT_KILL_APP keeps the running process alive while the component state changes.
        getPackageManager().setComponentEnabledSetting(activity,
                enabled,
                PackageManager.DONT_KILL_APP);

        // Returning true lets the switch store its new value.
        return true;
	}

	private void showDownloadFolderError(String downloadFolder)
    {
	    // Existence is checked first, so a missing folder shows only the "does not exist" message,
	    // and a usable folder shows nothing.
	    if(!new File(downloadFolder).exists())
        {
            Toast.makeText(getApplicationContext(), getString(R.string.error_folder_does_not_exist), Toast.LENGTH_LONG).show();
        }
        else if(!new File(downloadFolder).canWrite())
        {
            Toast.makeText(getApplicationContext(), getString(R.string.error_folder_not_writable), Toast.LENGTH_LONG).show();
        }
    }

    private void showDownloadFolderWarning(String downloadFolder)
    {
        // Same checks and messages as showDownloadFolderError; used on the picker path.
        if(!new File(downloadFolder).exists())
        {
            Toast.makeText(getApplicationContext(), getString(R.string.error_folder_does_not_exist), Toast.LENGTH_LONG).show();
        }
        else if(!new File(downloadFolder).canWrite())
        {
            Toast.makeText(getApplicationContext(), getString(R.string.error_folder_not_writable), Toast.LENGTH_LONG).show();
        }
    }

    private boolean openScrobblerInstall(Preference preference)
    {
        //launch the app in google play
        try
        {
            // Opens the store app through the market scheme. If no app handles it, the exception
            // is logged and the click still counts as handled.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pname:com.adam.aslfms"));
            startActivity(intent);
        }
        catch(android.content.ActivityNotFoundException anfe)
        {
            Log.e("MusicPumpXBMC", "Failed to find an activity to handle intent", anfe);
        }
        return true;
    }

    private boolean openTranslationPage(Preference preference)
    {
        //launch the translation page
        try
        {
            // Same pattern as above: a missing handler is only logged.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.getlocalization.com/musicpumpxbmcremote"));
            startActivity(intent);
        }
        catch(android.content.ActivityNotFoundException anfe)
        {
            Log.e("MusicPumpXBMC", "Failed to find an activity to handle intent", anfe);
        }
        return true;
    }

    private boolean openRatePage(Preference preference)
    {
        //launch the google play page
        try
        {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=ch.lorrolio.xbmcremotebeta"));
            startActivity(intent);
        }
        catch(ActivityNotFoundException e)
        {
            Log.e("MusicPumpXBMC", "Failed to find an activity to handle intent", e);
        }
        return true;
    }

    private boolean sendFeedbackEmail(Preference preference)
    {
        try
        {
            // ACTION_SEND with plain text lets the user choose any app that accepts it, with the
            // recipient and subject filled in.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@remote.example"});
            intent.putExtra(Intent.EXTRA_SUBJECT, "Kodi Remote");
            intent.setType("text/plain");
            startActivity(intent);
        }
        catch(android.content.ActivityNotFoundException anfe)
        {
            Log.e("MusicPumpXBMC", "Failed to find an activity to handle intent", anfe);
        }
        return true;
    }

    private boolean openForum(Preference preference)
    {
        try
        {
            Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://forum.xbmc.org/showthread.php?tid=131303"));
            startActivity(myIntent);
        }
        catch(android.content.ActivityNotFoundException anfe)
        {
            Log.e("MusicPumpXBMC", "Failed to find an activity to handle intent", anfe);
        }
        return true;
    }

    private boolean deleteThumbnails(Preference preference)
    {
        // The toast is shown before clearing starts.
        Toast.makeText(getApplicationContext(), getString(R.string.deleting_thumbnails), Toast.LENGTH_SHORT).show();
        FileUtils.clearCache(this);
        return true;
    }

    /**
     * Call this to assign a change listener to a preference so we can manually disable/enable the activity
     *
     * @param preferenceKey The preference to change the listener for
     * @param componentClass The associated activity class to disable/enable
     */
    private void bindPreferenceChangeListener(String preferenceKey, Class componentClass)
    {
        Preference sharePreference = findPreference(preferenceKey);
        if(sharePreference != null)
        {
            // The lambda captures componentClass, so each switch toggles only its own activity.
            sharePreference.setOnPreferenceChangeListener((Preference preference, Object newValue) -> setComponentEnabled(componentClass, preference, newValue));
        }
    }

    private void updatePreferenceSummaries()
    {
        //update summaries
        Set<String> keys = prefs.getAll().keySet();
        // Walks every stored key, not only the keys shown on this screen; keys without a matching
        // preference are skipped.
        for(String key : keys)
        {
            Preference preferer = findPreference(key);

            // Only text-entry preferences show their stored value; for example, a stored "Living
            // room" becomes that entry's summary.
            if(preferer != null && !(preferer instanceof CheckBoxPreference) && preferer instanceof EditTextPreference)
            {
                final String content = prefs.getString(key, "...");
                preferer.setSummary(content);
            }
        }
    }

    private static void updateVersionSummary(Preference versionPreference)
    {
        // Static, because it needs only the preference and the version name from Settings2.
        versionPreference.setSummary(Settings2.getVersionName());
    }

}
