/*
 * Exposes one view id constant taken from the R.id table of ch.lorrolio.xbmc.
 */
package resourceids;

import ch.lorrolio.xbmc.R;

public abstract class ViewIds {
    public static final int resourceId = R.id.imageView3;
}
