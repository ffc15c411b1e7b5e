/*
 * Holds the app's settings in one static class. loadSettings reads the default SharedPreferences
 * into static fields, and the matching getters return those cached values until loadSettings or a
 * setter changes them. Other getters read SharedPreferences on every call through the application
 * context, falling back to the given default when no context is available; the put methods write
 * through the same store. It also picks the storage and notification permissions for the running
 * Android release, asks for them, and answers layout, licence and feature questions for the UI.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.ui3.ConfirmDialogFragment;

import app.core.ConnectionManager;

import ch.lorrolio.xbmc.app.KodiApp;
import ch.lorrolio.xbmc.events.Events;
import ch.lorrolio.xbmcremotebeta.R;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;

import o9.c_2;

public abstract class Settings2 {
    /**
     * The fields below are caches filled by loadSettings. Until it runs they keep these initial
     * values, and downloadFolder stays null.
     */
    private static String downloadFolder;
    private static File cacheDir;
    private static boolean hideWatched;
    private static boolean invertDrawers;
    private static boolean useXbmcMusicQueue;
    /**
     * Pixel density used by dpToPx; it is 1.0 until loadSettings reads the display metrics.
     */
    private static float density = 1.0f;
    private static boolean submitTracksToLastFm = false;
    private static boolean fileModeMetadata = true;
    private static boolean hideCompilations = true;
    private static boolean stopPlaybackDuringCall = true;
    private static boolean resumePlaybackAfterCall = false;
    private static boolean hideBottomBar = false;
    private static boolean downloadNoArtistFolder = false;
    private static boolean showPinnedAlbums = false;
    /**
     * Set only through setRemoteActive and never written to preferences.
     */
    private static boolean remoteActive = false;
    /**
     * Becomes "v" plus the package version name in loadSettings; it stays empty if the package
     * lookup fails.
     */
    private static String versionName = "";
    /**
     * Kept in memory only; setLicensed is its one writer in this class.
     */
    private static boolean licensed = false;

    public static boolean isRemoteActive() {
        return remoteActive;
    }

    public static boolean getBooleanPreference(String key) {
        Context context = KodiApp.getAppContext();
        // This one is special, because we do not want it to be a default
        boolean defaultValue = !"settings_drawer_home".equals(key);
        // Example: an unset "settings_drawer_home" reads false, while any other unset key reads
        // true.
        if (context != null) {
            return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
        }

        // Without an application context the result is true for every key, including
        // "settings_drawer_home".
        return true;
    }

    public static boolean isMysqlDbUpdateWorkaround() {
        return getBooleanValue("settings_mysql_db_update_workaround", false);
    }

    public static boolean isDownloadNoArtistFolder() {
        return downloadNoArtistFolder;
    }

    public static boolean isStopPlaybackDuringCall() {
        return stopPlaybackDuringCall;
    }

    /**
     * Always true; no setting is read.
     */
    public static boolean isFeatureEnabled() {
        return true;
    }

    public static boolean isLicensed() {
        return licensed;
    }

    public static boolean isRemoteSeek() {
        return getBooleanValue("settings_remote_seek", false);
    }

    public static boolean isFullSizeRemote() {
        return getBooleanValue("settings_full_size_remote", false);
    }

    public static boolean isResumePlaybackAfterCall() {
        return resumePlaybackAfterCall;
    }

    public static boolean isShowPinnedAlbums() {
        return showPinnedAlbums;
    }

    public static boolean isTabletDevice(Context context) {
        return readTabletFlag(context);
    }

    public static boolean isAutoWakeOnLan() {
        return getBooleanValue("settings_auto_wake_on_lan", false);
    }

    public static boolean isUseXbmcMusicQueue(Context context) {
        // When unlicensed, this is always false and the cache is left untouched. With a context
        // the cache is refreshed from preferences; with null it returns the last cached value.
        if (!isLicensed()) {
            return false;
        }
        if (context != null) {
            useXbmcMusicQueue = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("settings_use_xbmc_music_queue", false);
        }
        return useXbmcMusicQueue;
    }

    private static void markNotificationsDialogShown(Boolean granted) {
        // REGARDLESS if the permission was granted or denied
        // To not show permission dialog each time
        Settings2.putBooleanSetting("grant_notifications_dialog_shown", true);
    }

    public static void applyChanges(SharedPreferences.Editor editor) {
        if (editor == null) return;
        // apply updates the in-memory preferences at once and writes to disk asynchronously, so no
        // success or failure is reported.
        editor.apply();
    }

    public static void putBooleanSetting(String key, boolean value) {
        Context context = KodiApp.getAppContext();
        // With no application context the value is silently not written; the other put methods
        // behave the same way.
        if (context != null) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            if (sharedPreferences != null) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean(key, value);
                Settings2.applyChanges(editor);
            }
        }
    }

    public static void putIntSetting(String key, int value) {
        Context context = KodiApp.getAppContext();
        if (context != null) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            if (sharedPreferences != null) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt(key, value);
                Settings2.applyChanges(editor);
            }
        }
    }

    public static void putStringSetting(String key, String value) {
        Context context = KodiApp.getAppContext();
        if (context != null) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            if (sharedPreferences != null) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(key, value);
                Settings2.applyChanges(editor);
            }
        }
    }


    public static void requestStoragePermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Request code 1 comes back to the activity's permission result callback. Below
            // Android 6 nothing is requested.
            ActivityCompat.requestPermissions(activity, new String[]{ getStoragePermission() }, 1);
        }
    }

    public static boolean isSubmitTracksToLastFm() {
        return submitTracksToLastFm;
    }

    public static void setRemoteActive(boolean remoteActive) {
        Settings2.remoteActive = remoteActive;
    }

    public static void setHideWatched(Context context, boolean hideWatched) {
        if (context != null) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            if (sharedPreferences != null) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("settings_xbmc_hide_watched", hideWatched);
                // The cache is updated together with the preference, but only when a context is
                // given; with null, neither changes.
                Settings2.hideWatched = hideWatched;
                Settings2.applyChanges(editor);
            }
        }
    }

    public static void putMapSetting(String key, HashMap map) {
        // Stored as a JSON string, which getHashMap reads back.
        putStringSetting(key, new Gson().toJson(map));
    }

    public static void setLicensed(boolean licensed) {
        // The flag is set before the LicenceChangedEvent is handed to c_2. Shortcuts are created
        // only for true; passing false neither creates nor removes any here.
        Settings2.licensed = licensed;
        c_2.b().h(new Events.LicenceChangedEvent());
        // Create shortcuts when licensed
        if (licensed) {
            ShortcutSetup.createShortcuts();
        }

    }

    /**
     * The upgrade dialog; confirming it opens the unlock screen.
     */
    public static void showUnlockPrompt(FragmentActivity activity) {
        ConfirmDialogFragment.newInstance(6, R.string.dialog_stream_upgrade_title, R.string.dialog_upgrade_generic,
                IntentFactory.createUnlockHandler(activity)).show(activity.getSupportFragmentManager(), "dialog");
    }

    /**
     * Downloads go through the MediaStore from Android Q on, where RELATIVE_PATH exists.
     */
    public static boolean useMediaStore() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean isAtLeastAndroidR() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R);
    }

    public static void requestNotificationPermission(ComponentActivity compatActivity) {
        // Only request permission on Android 13 and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Check if permission is already granted
            if (ContextCompat.checkSelfPermission(compatActivity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                // The dialog is asked for only once, because the result callback sets
                // "grant_notifications_dialog_shown" whether or not the user grants.
                // registerForActivityResult requires the activity not to be started yet, so
                // callers must run this early in its lifecycle.
                if (!Settings2.getBooleanValue("grant_notifications_dialog_shown", false)) {
                    ActivityResultLauncher<String> sAskForNotifications =
                            compatActivity.registerForActivityResult(new ActivityResultContracts.RequestPermission(), Settings2::markNotificationsDialogShown);

                    // Request the permission
                    sAskForNotifications.launch(Manifest.permission.POST_NOTIFICATIONS);
                }
            }
        }
    }

    public static int dpToPx(float dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * density + 0.5f);
    }

    public static boolean isHiddenFeaturesEnabled() {
        // Hidden features are enabled by a marker file on the external storage
        File testerFile = new File(Environment.getExternalStorageDirectory(), "music_pump_hidden_features");
        // A directory with that name does not count.
        return testerFile.exists() && !testerFile.isDirectory();
    }

    public static boolean hasLicence() {
        return Settings2.isLicensed();
    }

    public static String getVersionName() {
        return versionName;
    }

    public static String getDownloadFolder() {
        return downloadFolder;
    }

    public static File getCacheDir() {
        // Resolved lazily: the external cache directory if there is one, else the internal cache.
        // With no application context it stays null and is retried on the next call.
        if (cacheDir == null) {
            Context context = KodiApp.getAppContext();
            if (context != null) {
                cacheDir = context.getExternalCacheDir();
                if (cacheDir == null) {
                    cacheDir = context.getCacheDir();
                }
            }
        }
        return cacheDir;
    }

    public static boolean isHideWatched() {
        return hideWatched;
    }

    public static Locale getLanguageLocale() {
        // An empty or unset choice means the system locale; otherwise the stored value is used as
        // the language code.
        String value = getStringValue("language_list_pref", "");
        if (TextUtils.isEmpty(value)) {
            // use system/default locale
            return Resources.getSystem().getConfiguration().locale;
        }
        // use user selected locale
        return new Locale(value);
    }

    /**
     * Reads live from preferences on each call. The default is returned both for an unset key and
     * when there is no application context; getIntValue and getStringValue follow the same rules.
     */
    public static boolean getBooleanValue(String prefId, boolean defaultValue) {
        Context context = KodiApp.getAppContext();
        if (context != null) {
            return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(prefId, defaultValue);
        }
        return defaultValue;
    }

    public static int getIntValue(String prefId, int defaultValue) {
        Context context = KodiApp.getAppContext();
        if (context != null) {
            return PreferenceManager.getDefaultSharedPreferences(context).getInt(prefId, defaultValue);
        }
        return defaultValue;
    }

    public static HashMap getHashMap(String key) {
        // Returns a new empty map when the stored value is unset or empty, or when parsing throws.
        try {
            Gson gson = new Gson();
            String value = getStringValue(key, null);
            if(TextUtils.isEmpty(value)) {
                return new HashMap();
            }
            // A raw HashMap type leaves Gson to choose the value types, so JSON numbers come back
            // as Double.
            return gson.fromJson(value, new TypeToken<HashMap>(){}.getType());
        }
        catch (Throwable t) {
            // Nothing to do
        }
        return new HashMap();
    }

    public static String getStringValue(String prefId, String defaultValue) {
        Context context = KodiApp.getAppContext();
        if (context != null) {
            return PreferenceManager.getDefaultSharedPreferences(context).getString(prefId, defaultValue);
        }
        return defaultValue;
    }

    private static String getStoragePermission() {
        // API 33 and up asks for READ_MEDIA_AUDIO, API 30 to 32 for READ_EXTERNAL_STORAGE, and
        // older releases for WRITE_EXTERNAL_STORAGE. The request and check methods all use this
        // choice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return Manifest.permission.READ_MEDIA_AUDIO;
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Manifest.permission.READ_EXTERNAL_STORAGE;
        }
        return Manifest.permission.WRITE_EXTERNAL_STORAGE;
    }

    private static boolean readTabletFlag(Context context) {
        // Use a boolean flag on the values folders
        return context.getResources().getBoolean(R.bool.isTablet);
    }

    public static int getVolumeIncrement() {
        // Volume step: 2 with the small-increment setting on, otherwise 5.
        return getBooleanValue("settings_small_volume_increment", false) ? 2 : 5;
    }

    public static void requestStoragePermissionIfNeeded(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    Settings2.getStoragePermission());

            // On the first call the flag is unset, so the permission is requested and the flag is
            // saved. Later calls with no rationale due show a toast and open the app's details
            // settings page instead. While a rationale is due, the request is repeated.
            if (!showRationale && Settings2.getBooleanValue("PERMISSION_DIALOG_SHOWN", false)) {
                Toast.makeText(activity, R.string.storage_permission_toast, Toast.LENGTH_SHORT).show();
                // Open the user manually to the app settings
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                intent.setData(uri);
                activity.startActivity(intent);
            }
            else {
                Settings2.requestStoragePermission(activity);
                Settings2.putBooleanSetting("PERMISSION_DIALOG_SHOWN", true);
            }
        }
    }

    public static boolean hasStoragePermission() {
        // We need a permission for android 6+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Checks with the application context, so no activity is needed.
            int permission = ContextCompat.checkSelfPermission(KodiApp.getAppContext(),   Settings2.getStoragePermission());
            return permission == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }

    public static void loadSettings(Context context) {
        // Overwrites every cached field from preferences and resources; the cached getters only
        // reflect stored settings after this has run.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Default to music folder
        downloadFolder = sharedPreferences.getString("settings_download_folder", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getAbsolutePath());
        submitTracksToLastFm = sharedPreferences.getBoolean("settings_submit_tracks_to_last_fm", false);
        Settings2.invertDrawers = sharedPreferences.getBoolean("settings_invert_remote_and_playqueue_drawers", false);
        // Set directly and may be null when there is no external cache; getCacheDir then falls
        // back to the internal cache on its next call.
        Settings2.cacheDir = context.getExternalCacheDir();
        Settings2.hideWatched = sharedPreferences.getBoolean("settings_xbmc_hide_watched", false);
        Settings2.fileModeMetadata = sharedPreferences.getBoolean("settings_file_mode_metadata", true);
        Settings2.useXbmcMusicQueue = sharedPreferences.getBoolean("settings_use_xbmc_music_queue", false);
        Settings2.hideCompilations = sharedPreferences.getBoolean("settings_albums_hide_compilations", true);
        Settings2.stopPlaybackDuringCall = sharedPreferences.getBoolean("settings_stop_playback_during_call", true);
        Settings2.resumePlaybackAfterCall = sharedPreferences.getBoolean("settings_resume_playback_after_call", false);
        Settings2.hideBottomBar = sharedPreferences.getBoolean("settings_hide_bottom_bar", false);
        Settings2.downloadNoArtistFolder = sharedPreferences.getBoolean("settings_download_folder_no_artist_folder", false);
        Settings2.showPinnedAlbums = sharedPreferences.getBoolean("settings_albums_show_pinned_albums", false);
        density = context.getResources().getDisplayMetrics().density;
        try {
            versionName = "v"  + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static boolean isBlurLockscreen() {
        // From Android 12 (S) on this is always false whatever the setting; below it, the setting
        // defaults to true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return Settings2.getBooleanValue("settings_blur_lockscreen_image", true);
        }
        return false;
    }

    public static boolean isFileModeMetadata() {
        return fileModeMetadata;
    }

    public static boolean isHideCompilations() {
        return hideCompilations;
    }

    public static boolean isHideBottomBar() {
        return hideBottomBar;
    }

    public static boolean isInvertDrawers() {
        return invertDrawers;
    }

    public static boolean isLandscape(Activity activity) {
        // Reads the activity's current configuration, so the answer can change after a rotation.
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * True while the app works on a Kodi host rather than on the phone's own music.
     */
    public static boolean isXbmcMode(Context context) {
        // context is not used; the answer comes from ConnectionManager.
        return ConnectionManager.isKodiMode();
    }

    /**
     * The card layouts go with the card themes ("light-cards", the default, and the like).
     */
    public static boolean useCardLayout(Context context) {
        String theme = PreferenceManager.getDefaultSharedPreferences(context).getString("theme_list_pref", "light-cards");
        // Only the suffix is checked, so any theme ending in "-cards" counts, and a theme without
        // that suffix does not.
        return theme != null && theme.endsWith("-cards");
    }

    /**
     * The show pages are cards over the show's backdrop, so the backdrop goes with the card layouts.
     */
    public static boolean isBackdropEnabled(Context context) {
        return useCardLayout(context);
    }

    public static boolean isLyricsWorkaround() {
        return getBooleanValue("settings_lyrics_workaround", false);
    }
}
