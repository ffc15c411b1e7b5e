/*
 * Inflates the view mode menus and maps a selected menu item to an integer view mode. View modes
 * are stored per key in a private SharedPreferences file named ViewModes. The preferences are
 * opened lazily from the application context on the first get or set and kept in a static field
 * shared by both.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import ch.lorrolio.xbmc.app.KodiApp;
import ch.lorrolio.xbmcremotebeta.R;

public abstract class ViewModeMenus {
    /**
     * Stays null until an application context is available; until then reads return -1 and writes
     * are dropped.
     */
    static SharedPreferences viewModePrefs;

    public static void inflateDefaultViewModeMenu(Menu menu, MenuInflater menuInflater) {
        if (menuInflater != null && menu != null) {
            menuInflater.inflate(R.menu.change_viewmode_default_menu, menu);
        }
    }

    public static void inflateViewModeMenu(Menu menu, MenuInflater menuInflater) {
        if (menuInflater != null && menu != null) {
            menuInflater.inflate(R.menu.change_viewmode_menu, menu);
        }
    }

    /**
     * Each of the seven menu ids maps to its own integer; any other item, including a null-free
     * unknown id, yields -1.
     */
    public static int viewModeForItem(MenuItem item) {
        int viewMode = -1;
        if (item.getItemId() == R.id.menu_viewmode_poster) {
            viewMode = 3;
        } else if (item.getItemId() == R.id.menu_viewmode_list) {
            viewMode = 0;
        } else if (item.getItemId() == R.id.menu_viewmode_grid) {
            viewMode = 1;
        } else if (item.getItemId() == R.id.menu_viewmode_grid_large) {
            viewMode = 5;
        } else if (item.getItemId() == R.id.menu_viewmode_banner) {
            viewMode = 2;
        } else if (item.getItemId() == R.id.menu_viewmode_poster_grid) {
            viewMode = 4;
        } else if (item.getItemId() == R.id.menu_viewmode_poster_grid_large) {
            viewMode = 7;
        }
        return viewMode;
    }

    /**
     * Returns defaultValue for a missing key, but returns -1 rather than defaultValue when no
     * application context is available yet.
     */
    public static int getViewMode(String key, int defaultValue) {
        int viewMode = -1;
        if (viewModePrefs == null) {
            Context context = KodiApp.getAppContext();
            if (context != null) {
                viewModePrefs = context.getSharedPreferences("ViewModes", Context.MODE_PRIVATE);
            }
        }
        if (viewModePrefs != null) {
            viewMode = viewModePrefs.getInt(key, defaultValue);
        }
        return viewMode;
    }

    /**
     * The edit is handed to Settings2.applyChanges to be saved. With no context yet, the value is
     * not stored and nothing reports it.
     */
    public static void setViewMode(String key, int value) {
        if (viewModePrefs == null) {
            Context context = KodiApp.getAppContext();
            if (context != null) {
                viewModePrefs = context.getSharedPreferences("ViewModes", Context.MODE_PRIVATE);
            }
        }
        if (viewModePrefs != null) {
            SharedPreferences.Editor editor = viewModePrefs.edit();
            editor.putInt(key, value);
            Settings2.applyChanges(editor);
        }
    }
}
