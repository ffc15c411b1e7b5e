package androidx.recyclerview.widget;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import ch.lorrolio.xbmcremotebeta.R;

/**
 * androidx.recyclerview.widget.FastScroller under its short name (the support-library
 * android.support.v7.widget.HackFastScroller): it attaches itself to the RecyclerView it is given
 * and never lets the vertical thumb get shorter than the fast_scroll_min_thumb_height dimension.
 */
public class k_2 extends FastScroller {
    private final int mMinVerticalThumbHeight;

    public k_2(RecyclerView recyclerView, StateListDrawable verticalThumbDrawable, Drawable verticalTrackDrawable,
            StateListDrawable horizontalThumbDrawable, Drawable horizontalTrackDrawable, int defaultWidth,
            int scrollbarMinimumRange, int margin) {
        super(recyclerView, verticalThumbDrawable, verticalTrackDrawable, horizontalThumbDrawable, horizontalTrackDrawable,
                defaultWidth, scrollbarMinimumRange, margin);
        // Resolved to whole pixels once, when the scroller is built.
        mMinVerticalThumbHeight = recyclerView.getContext().getResources()
                .getDimensionPixelSize(R.dimen.fast_scroll_min_thumb_height);
    }

    @Override
    void updateScrollPosition(int offsetX, int offsetY) {
        super.updateScrollPosition(offsetX, offsetY);
        // Checked after the parent's update, so the floor wins over the height that update just set.
        if (mVerticalThumbHeight < mMinVerticalThumbHeight) {
            mVerticalThumbHeight = mMinVerticalThumbHeight;
        }
    }
}
