/*
 * Publishes one launcher shortcut that opens StartupMusicPlayerActivity with ACTION_VIEW, labelled
 * and iconed for offline mode.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;

import ch.lorrolio.xbmc.activities.StartupMusicPlayerActivity;
import ch.lorrolio.xbmc.app.KodiApp;
import ch.lorrolio.xbmcremotebeta.R;

public abstract class ShortcutSetup {

    /**
     * The flag is set before any work, so the shortcut list is built at most once per process.
     * Below API 25 the flag is still set and nothing is created.
     */
    private static boolean shortcutsCreated;

    public static void createShortcuts() {
        if (shortcutsCreated) {
            return;
        }

        shortcutsCreated = true;

        Context context = KodiApp.getLocaleContext();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
            Intent intent = new Intent(context, StartupMusicPlayerActivity.class);
            intent.setAction(Intent.ACTION_VIEW);

            ShortcutInfo shortcutInfoXBMC = ShortcutBuilders.newShortcutBuilder(context, "music_player")
                .setShortLabel(context.getString(R.string.menu_offline_mode))
                .setLongLabel(context.getString(R.string.menu_offline_mode))
                .setIcon(Icon.createWithResource(context, R.mipmap.ic_launcher_local))
                .setIntent(intent)
                .build();

            if (shortcutManager != null) {
                // setDynamicShortcuts replaces all earlier dynamic shortcuts of the app with this
                // single "music_player" entry.
                shortcutManager.setDynamicShortcuts(ListUtils.singletonList(shortcutInfoXBMC));
            }
        }
    }
}
