package app.util;

import android.content.Context;
import android.content.pm.ShortcutInfo;

/**
 * Builders of the launcher's dynamic shortcuts (API 25 and later).
 */
public abstract class ShortcutBuilders {

    public static ShortcutInfo.Builder newShortcutBuilder(Context context, String id) {
        return new ShortcutInfo.Builder(context, id);
    }
}
