/*
 * Turns the theme_list_pref setting into one of four app styles and resolves theme attributes into
 * colours and resource ids for the rest of the UI. applyTheme sets the style and has to run before
 * views are inflated; the colour helpers then read from whatever theme the context carries.
 * Drawable and menu helpers get a colour through getThemeColor and apply it to a mutated drawable.
 * Several public methods only forward to applyTheme, getThemeColor, resolveAttribute or tintMenu.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import ch.lorrolio.xbmcremotebeta.R;

/**
 * Applies the theme chosen in the theme_list_pref setting (light-cards, light, dark-cards, dark)
 * and resolves its colours, drawables and menu tints.
 */
public abstract class ThemeUtils {

    /**
     * Must run before the activity's views are inflated.
     */
    public static void applyTheme(Activity activity) {
        // A missing preference falls back to light-cards; the value is read again on every call,
        // so a changed setting applies from the next call on.
        String theme = PreferenceManager.getDefaultSharedPreferences(activity).getString("theme_list_pref", "light-cards");
        activity.setTheme(getThemeStyle(theme));
    }

    /**
     * Forwards unchanged to applyTheme, so the same ordering rule holds.
     */
    public static void applyActivityTheme(Activity activity) {
        applyTheme(activity);
    }

    public static void apply(Activity activity) {
        applyTheme(activity);
    }

    /**
     * Matches the exact lower-case strings, and "light".equals tolerates null; any other value
     * ends at Light_Cards, e.g. "dark-cards" gives AppTheme_Dark_Cards while "Dark" gives
     * AppTheme_Light_Cards.
     */
    private static int getThemeStyle(String theme) {
        if ("light".equals(theme)) {
            return R.style.AppTheme_Light;
        } else if ("dark".equals(theme)) {
            return R.style.AppTheme_Dark;
        } else if ("dark-cards".equals(theme)) {
            return R.style.AppTheme_Dark_Cards;
        }
        return R.style.AppTheme_Light_Cards;
    }

    /**
     * The colour a theme attribute stands for.
     */
    public static int getThemeColor(Context context, int attr) {
        // If the attribute is missing from the theme, the TypedValue keeps its zero defaults and
        // the result is 0, a fully transparent colour.
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        // A non-zero resourceId means the attribute named a colour resource, which ContextCompat
        // loads; otherwise data holds the literal ARGB value, e.g. #FF2196F3 gives 0xFF2196F3.
        return value.resourceId != 0 ? ContextCompat.getColor(context, value.resourceId) : value.data;
    }

    /**
     * Forwards to getThemeColor unchanged, as do the three methods below.
     */
    public static int resolveColor(Context context, int attr) {
        return getThemeColor(context, attr);
    }

    public static int resolveColorAttr(Context context, int attr) {
        return getThemeColor(context, attr);
    }

    public static int getColorFromAttr(Context context, int attr) {
        return getThemeColor(context, attr);
    }

    public static int resolveThemeAttribute(Context context, int attr) {
        return getThemeColor(context, attr);
    }

    /**
     * The resource a theme attribute points to, 0 when it holds a plain value.
     */
    public static int resolveAttribute(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        // A literal value such as an inline colour gives 0 here, so callers check for 0 before
        // using the id.
        return value.resourceId;
    }

    public static int resolveAttrResource(Context context, int attr) {
        return resolveAttribute(context, attr);
    }

    public static Drawable getDrawable(int resId, Context context) {
        return ContextCompat.getDrawable(context, resId);
    }

    /**
     * The drawable tinted with the theme's colour for icons on the background.
     */
    public static Drawable getThemedDrawable(int resId, Context context) {
        return getTintedDrawable(resId, context, getThemeColor(context, R.attr.colorOnBackground));
    }

    public static Drawable getTintedDrawable(int resId, Context context, int color) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        return drawable == null ? null : tint(drawable, color);
    }

    public static Drawable getThemedIcon(Drawable icon, Context context, int attr) {
        return icon == null ? null : tint(icon, getThemeColor(context, attr));
    }

    private static Drawable tint(Drawable drawable, int color) {
        // mutate gives this drawable its own state, so the tint does not reach other drawables
        // loaded from the same resource; wrap makes setTint work on older platform versions.
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }

    /**
     * Draws the drawable into a square bitmap of the given size, at most maxSize.
     */
    public static Bitmap getBitmapFromDrawable(int resId, Context context, int maxSize, int size) {
        // For example, size 256 with maxSize 192 gives a 192 by 192 bitmap, and the drawable is
        // stretched to fill it.
        int side = Math.min(size, maxSize);
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        Bitmap bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        // A null drawable leaves the bitmap fully transparent.
        if (drawable != null) {
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, side, side);
            drawable.draw(canvas);
        }
        return bitmap;
    }

    public static void tintMenuItem(MenuItem item, int color) {
        if (item != null && item.getIcon() != null) {
            // SRC_IN keeps the icon's shape and replaces its colours; mutate keeps the filter off
            // other menus sharing the icon.
            item.getIcon().mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Tints the icons of the menu's items with the theme's accent colour, and those of their
     * submenus too when asked.
     */
    public static void tintMenu(Context context, Menu menu, boolean subMenus) {
        // Resolved once and reused for every item, nested submenus included.
        int color = getThemeColor(context, R.attr.colorSecondary);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            tintMenuItem(item, color);
            if (subMenus && item.hasSubMenu()) {
                // Passes true, so submenus at any depth are tinted once the top call asks for it.
                tintMenu(context, item.getSubMenu(), true);
            }
        }
    }

    public static void styleMenu(Context context, Menu menu, boolean subMenus) {
        tintMenu(context, menu, subMenus);
    }

    public static void applyMenuTheme(Context context, Menu menu, boolean subMenus) {
        tintMenu(context, menu, subMenus);
    }

    public static void tintMenuIcons(Context context, Menu menu, boolean subMenus) {
        tintMenu(context, menu, subMenus);
    }
}
