/*
 * Checks that the theme preference of ApplicationSettings is disabled while the app is unlicensed.
 * Once the app is licensed through UnlockerActivityTest.reportPurchase, choosing "dark" must
 * finish the settings screen and start it again, and the restarted screen must resolve a dark
 * theme. The licensed flag is a shared setting, so the @After method clears it.
 */
package ch.lorrolio.xbmc.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.ListPreference;
import android.util.TypedValue;

import app.util.Settings2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * J34: the theme setting, a licensed one.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplicationSettingsTest {

    @After
    public void locked() {
        Settings2.setLicensed(false);
    }

    /**
     * Resolves the platform isLightTheme attribute from the activity's theme; nonzero data means
     * light, so a theme without the attribute counts as dark.
     */
    private static boolean isLightTheme(Activity activity) {
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(android.R.attr.isLightTheme, value, true);
        return value.data != 0;
    }

    @Test
    public void unlicensedTheThemeSettingIsLocked() {
        ApplicationSettings settings = Robolectric.buildActivity(ApplicationSettings.class).setup().get();

        assertFalse(settings.findPreference("theme_list_pref").isEnabled());
    }

    @Test
    public void choosingTheDarkThemeAppliesIt() throws Exception {
        // Licensed before the screen is built, so the theme preference can be changed.
        ch.lorrolio.xbmc.activities.UnlockerActivityTest.reportPurchase();
        ApplicationSettings settings = Robolectric.buildActivity(ApplicationSettings.class).setup().get();
        assertTrue(isLightTheme(settings));
        ListPreference theme = (ListPreference) settings.findPreference("theme_list_pref");

        // What the list does when a theme is picked in it.
        if (theme.getOnPreferenceChangeListener().onPreferenceChange(theme, "dark")) {
            // setValue runs only if the listener accepts the change, which is what a
            // ListPreference does on a pick.
            theme.setValue("dark");
        }

        assertTrue(settings.isFinishing());
        Intent restarted = shadowOf(settings).getNextStartedActivity();
        assertEquals(ApplicationSettings.class.getName(), restarted.getComponent().getClassName());
        // The restart is played out by building a new activity from the captured intent; it must
        // come up with the stored dark theme.
        Activity again = Robolectric.buildActivity(ApplicationSettings.class, restarted).setup().get();
        assertFalse(isLightTheme(again));
    }
}
