/*
 * Routes the app at launch. It first clears the image cache once per installed version code and
 * applies a one-time theme reset. It then opens HOME when an enabled default server exists, or the
 * welcome screen otherwise. The default server's local flag chooses local or Kodi connection mode
 * before HOME starts. Both branches finish this activity with no transition animation.
 */
package ch.lorrolio.xbmc.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import i3.Callback;
import app.remote2.LocaleActivity;
import app.core.ConnectionManager;
import app.navigation.Activities;
import app.util.ExecutorUtils;
import app.util.HostManager;
import app.util.Settings2;

import ch.lorrolio.xbmcremotebeta.R;

import java.io.File;

public class StartupActivity extends LocaleActivity
{
    private void cleanThumbnails() {
        // The key includes the version code: version 42 reads "FIRST_LAUNCH_CLEAR_THUMBS_42", true
        // by default, and stores false, so clearing happens on the first launch after each install
        // or update only. The flag is written before the background cleanup runs, so a failed
        // deletion is not retried. Errors are logged and startup continues.
        try {
            final int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            boolean cleanupRequired = Settings2.getBooleanValue("FIRST_LAUNCH_CLEAR_THUMBS_" + versionCode, true);
            Settings2.putBooleanSetting("FIRST_LAUNCH_CLEAR_THUMBS_" + versionCode, false);
            if (cleanupRequired) {
                ExecutorUtils.execute(this::clearCacheDirectory);
            }
        } catch(Throwable e) {
            Log.e("MusicPumpXBMC", "Failed to clean thumbnails: " + e.getMessage(), e);
        }
    }

    /**
     * Children are deleted first because File.delete cannot remove a non-empty directory. When
     * listFiles returns null the children are skipped, the directory delete then fails and is
     * logged. The root directory is deleted too.
     */
    private void deleteRecursively(File file) {
        if (file == null) return;
        if (file.isDirectory()) {
            final File[] files = file.listFiles();
            if (files != null) {
                for (final File f : files)
                    deleteRecursively(f);
            }
        }
        if (!file.delete()) {
            Log.e("MusicPumpXBMC", "Failed to delete : " + file);
        }
    }

    private void clearCacheDirectory() {
        // Runs on the executor thread started by cleanThumbnails.
        Log.d("MusicPumpXBMC", getString(R.string.delete_cache_directory));
        final File dir = Settings2.getCacheDir();
        if (dir != null && dir.exists()) {
            deleteRecursively(dir);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        cleanThumbnails();

        SharedPreferences pm = PreferenceManager.getDefaultSharedPreferences(this);
        try {
            // "RESET_THEME" is absent on first run, so the theme is set to "light-cards" once and
            // the flag stored as true; later launches leave theme_list_pref unchanged.
            final boolean resetTheme = !pm.getBoolean("RESET_THEME", false);
            if (resetTheme) {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("RESET_THEME", true);
                editor.putString("theme_list_pref", "light-cards");
                editor.apply();
            }
        } catch(Throwable e) {
            Log.e("MusicPumpXBMC", "Failed to reset theme: " + e.getMessage(), e);
        }

        final Callback defaultServer = Callback.fromServer(HostManager.getInstance().getDefaultServer().getValue());
        // A null or disabled default server leads to the welcome screen instead.
        if (defaultServer != null && !defaultServer.isDisabled()) {
            if (defaultServer.isLocal()) {
                ConnectionManager.enableLocalMode();
            } else {
                ConnectionManager.enableKodiMode();
            }
            final Intent intent = new Intent(this, Activities.HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.putExtra("rootactivity", true);
            // Tells HOME whether to open the drawer on start, false when the setting is absent.
            intent.putExtra("opendrawer", Settings2.getBooleanValue("settings_open_drawer_on_start", false));
            startActivity(intent);
            // Together with FLAG_ACTIVITY_NO_ANIMATION this makes the switch to the next screen
            // instant.
            overridePendingTransition(0, 0);
            finish();
        } else {
            final Intent intent = new Intent(this, Activities.WELCOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
            overridePendingTransition(0, 0);
            finish();
        }
    }
}
