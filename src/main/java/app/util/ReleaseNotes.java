/*
 * Shows the bundled release notes in a dialog once per app version, remembered through a boolean
 * setting whose key contains the version name. The first showing for a version also clears the
 * file cache. Later calls show nothing unless forced.
 */
package app.util;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import ch.lorrolio.xbmcremotebeta.R;

import java.io.InputStream;

import app.ui3.MessageDialogFragment;

public abstract class ReleaseNotes {
    private static Boolean shownCache;

    private static String readReleaseNotes(Context context) {
        String result = "";
        try (InputStream stream = context.getResources().openRawResource(R.raw.release_notes)) {
            // The buffer is sized from available() and filled by one read. Any failure leaves the
            // notes as an empty string.
            byte[] buffer = new byte[stream.available()];
            //noinspection ResultOfMethodCallIgnored
            stream.read(buffer);
            result = new String(buffer);
        } catch (Exception ex) {
            // ignored
        }
        return result;
    }

    private static String releaseNotesKey() {
        return "release_notes_" + Settings2.getVersionName();
    }

    private static boolean isReleaseNotesShown() {
        // The setting is read once per process and then served from the cache; showReleaseNotes
        // updates both.
        if (shownCache == null) {
            shownCache = Settings2.getBooleanValue(releaseNotesKey(), false);
        }
        return shownCache;
    }

    public static void showReleaseNotes(FragmentActivity activity, boolean force) {
        boolean alreadyShown = isReleaseNotesShown();
        if (!force && alreadyShown) {
            return;
        }

        // A forced call after the first showing skips this block, so the cache is cleared only
        // once per version.
        if (!alreadyShown) {
            shownCache = true;
            Settings2.putBooleanSetting(releaseNotesKey(), true);
            FileUtils.clearCache(activity);
        }

        String notes = readReleaseNotes(activity);
        MessageDialogFragment dialog = MessageDialogFragment
                .newInstance(5, R.string.release_notes_title, notes);
        dialog.show(activity.getSupportFragmentManager(), "dialog");
    }
}
