package app.styles;

import ch.lorrolio.xbmcremotebeta.R;

/**
 * Attribute array of the aspect-locked collapsing toolbar; the index order is that of the
 * generated R.styleable array.
 */
public abstract class StyleAttrs {
    /** Index 0: aspectRatio. */
    public static final int[] attrIdsLoW = R.styleable.AspectLockedCollapsingToolbarLayout;
}
