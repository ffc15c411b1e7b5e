package ch.lorrolio.xbmc.widgets;

import android.content.Context;

/**
 * The drawer toggle's icon, turning from the menu bars into an arrow as the drawer opens.
 * Subclasses say which way the arrow points.
 */
public abstract class DrawerArrowDrawable extends androidx.appcompat.graphics.drawable.DrawerArrowDrawable {

    public DrawerArrowDrawable(Context context) {
        super(context);
    }

    /**
     * True points the arrow to the right, as in a right-to-left layout.
     */
    public abstract boolean isLayoutRtl();
}
