package attrs;

import ch.lorrolio.xbmcremotebeta.R;

/**
 * Attribute arrays that the custom widgets read with obtainStyledAttributes; the index order is
 * that of the generated R.styleable arrays.
 */
public abstract class StyleableArrays {
    /** Index 0: aspectRatio. */
    public static final int[] aspectLockedFrameLayout = R.styleable.AspectLockedFrameLayout;

    /** Indexes 4 to 7: the horizontal and vertical fast-scroll thumb and track drawables. */
    public static final int[] recyclerView = androidx.recyclerview.R.styleable.RecyclerView;
}
