/*
 * Wraps CoordinatorLayout touch handling so a NullPointerException thrown by the superclass is
 * swallowed instead of propagating.
 */
package ch.lorrolio.xbmc.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class MyCoordinatorLayout extends CoordinatorLayout {


    public MyCoordinatorLayout(Context context) {
        super(context);
    }

    public MyCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            return super.onTouchEvent(event);
        } catch (NullPointerException e) {
            // The failing event is reported as consumed, so it is not passed on to parent views.
            return true;
        }
    }


}
