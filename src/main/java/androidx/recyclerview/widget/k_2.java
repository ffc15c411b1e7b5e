package androidx.recyclerview.widget;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * androidx.recyclerview.widget.FastScroller under its short name; it attaches itself to the
 * RecyclerView it is given.
 */
public class k_2 extends FastScroller {

    public k_2(RecyclerView recyclerView, StateListDrawable verticalThumbDrawable, Drawable verticalTrackDrawable,
            StateListDrawable horizontalThumbDrawable, Drawable horizontalTrackDrawable, int defaultWidth,
            int scrollbarMinimumRange, int margin) {
        super(recyclerView, verticalThumbDrawable, verticalTrackDrawable, horizontalThumbDrawable, horizontalTrackDrawable,
                defaultWidth, scrollbarMinimumRange, margin);
    }
}
