/*
 * A FrameLayout that, when marked not clickable, intercepts every touch so none reaches its
 * children.
 */
package ch.lorrolio.musicplayer.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class NonClickableFrameLayout extends FrameLayout {

    private boolean isClickable = true;
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if(isClickable) {
            return super.onInterceptTouchEvent(event);
        } else {
            return true;
        }
    }

    public NonClickableFrameLayout(final Context context) {
        super(context);
    }

    public NonClickableFrameLayout(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public NonClickableFrameLayout(final Context context, final AttributeSet attributeSet, final int defStyle) {
        super(context, attributeSet, defStyle);
    }

    /**
     * Only the flag is stored and super is not called, so the view's own clickable state is
     * unchanged. The call only decides whether children get touches.
     */
    @Override
    public void setClickable(boolean isClickable) {
        this.isClickable = isClickable;
    }
}
