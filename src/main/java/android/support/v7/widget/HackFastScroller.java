/*
 * Extends the support library's fast scroller so the vertical scroll thumb never gets shorter than
 * a minimum height read from a dimension resource. The parent sizes the thumb on each scroll
 * update, and this subclass then raises it to that floor.
 */
package android.support.v7.widget;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import ch.lorrolio.xbmcremotebeta.R;

public class HackFastScroller extends FastScroller {
    private final int mMinVerticalThumbHeight;

    public HackFastScroller(RecyclerView recyclerView, StateListDrawable verticalThumbDrawable, Drawable verticalTrackDrawable, StateListDrawable horizontalThumbDrawable, Drawable horizontalTrackDrawable, int defaultWidth, int scrollbarMinimumRange, int margin) {
        super(recyclerView, verticalThumbDrawable, verticalTrackDrawable, horizontalThumbDrawable, horizontalTrackDrawable, defaultWidth, scrollbarMinimumRange, margin);
        this.mMinVerticalThumbHeight = recyclerView.getContext().getResources().getDimensionPixelSize(R.dimen.fast_scroll_min_thumb_height);
    }

    void updateScrollPosition(int x, int y) {
        super.updateScrollPosition(x, y);
        // The clamp must come after super, which recomputes mVerticalThumbHeight and would
        // overwrite it.
        if (this.mVerticalThumbHeight < this.mMinVerticalThumbHeight) {
            this.mVerticalThumbHeight = this.mMinVerticalThumbHeight;
        }
    }
}
