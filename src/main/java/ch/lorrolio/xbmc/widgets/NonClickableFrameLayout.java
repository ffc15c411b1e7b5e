/*
 * FrameLayout whose clickable flag, once cleared, makes it intercept every touch gesture so its
 * children receive none.
 */
package ch.lorrolio.xbmc.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class NonClickableFrameLayout extends FrameLayout {
    /**
     * Starts true, so touches reach children until setClickable(false) is called.
     */
    private boolean isClickable = true;

    public NonClickableFrameLayout(Context context) {
        super(context);
    }

    public NonClickableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NonClickableFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (isClickable) {
            return super.onInterceptTouchEvent(event);
        } else {
            // Intercepting sends this and every later event of the gesture to this layout's own
            // onTouchEvent instead of a child.
            return true;
        }
    }

    @Override
    public void setClickable(boolean isClickable) {
        // Only stores the flag; super is not called, so the view's own clickable state is left as
        // it was.
        this.isClickable = isClickable;
    }
}
