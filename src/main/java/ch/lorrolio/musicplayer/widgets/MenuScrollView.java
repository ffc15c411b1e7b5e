/*
 * A ScrollView that notifies one optional listener whenever its scroll position changes. The
 * listener receives no offsets, so it must read the scroll state itself.
 */
package ch.lorrolio.musicplayer.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MenuScrollView extends ScrollView {
    private OnScrollChangedListener mOnScrollChangedListener;

    public MenuScrollView(Context context) {
        super(context);
    }

    public MenuScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public MenuScrollView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass runs first, so the scroll position is already updated when the listener
        // is called.
        super.onScrollChanged(l, t, oldl, oldt);
        if (this.mOnScrollChangedListener != null) {
            this.mOnScrollChangedListener.onScrollChanged();
        }
    }

    public void setOnScrollChangedListener(final OnScrollChangedListener mOnScrollChangedListener) {
        this.mOnScrollChangedListener = mOnScrollChangedListener;
    }

    public interface OnScrollChangedListener {
        void onScrollChanged();
    }
}
