/*
 * Turns a held press into repeated clicks: a touch listener schedules a runnable after a first
 * delay, and the runnable calls performClick and reposts itself until the finger lifts or the
 * gesture is canceled. The listener and the runnable share the down and cancel flags and the time
 * of the last press.
 */
package ch.lorrolio.musicplayer.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

public class AutoRepeatButton extends AppCompatButton {
    private long initialRepeatDelay = 150;
    private long repeatIntervalInMilliseconds = 100;

    private long lastActionDown = System.currentTimeMillis();
    private boolean actionDown = false;
    private boolean actionCanceled = false;
    private float touch_x, touch_y;

    /**
     * Reposts itself every repeatIntervalInMilliseconds; a 400 ms hold clicks at 150, 250 and 350
     * ms before the up event removes the next run.
     */
    private Runnable repeatClickWhileButtonHeldRunnable = new Runnable() {
        @Override
        public void run() {
            if (!actionCanceled) {
                performClick();

                // A release before the first run still gets this one click, and the chain ends
                // here.
                if (!actionDown) {
                    removeCallbacks(repeatClickWhileButtonHeldRunnable);
                    return;
                }
            }

            else if (System.currentTimeMillis() - lastActionDown > initialRepeatDelay) {
                performClick();
            }

            postDelayed(repeatClickWhileButtonHeldRunnable, repeatIntervalInMilliseconds);
        }
    };

    public AutoRepeatButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        commonConstructorCode();
    }

    public AutoRepeatButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        commonConstructorCode();
    }

    public AutoRepeatButton(Context context) {
        super(context);
        commonConstructorCode();
    }

    private void commonConstructorCode() {
        setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                final int action = event.getAction();

                if (action == MotionEvent.ACTION_DOWN) {
                    actionDown = true;
                    actionCanceled = false;
                    lastActionDown = System.currentTimeMillis();
                    removeCallbacks(repeatClickWhileButtonHeldRunnable);
                    postDelayed(repeatClickWhileButtonHeldRunnable, initialRepeatDelay);
                }

                else if (action == MotionEvent.ACTION_UP) {
                    // A release shorter than initialRepeatDelay leaves the pending run in place,
                    // so a quick tap still clicks once at 150 ms.
                    if (System.currentTimeMillis() - lastActionDown >= initialRepeatDelay) {
                        removeCallbacks(repeatClickWhileButtonHeldRunnable);
                    }

                    actionDown = false;
                }

                else if (action == MotionEvent.ACTION_CANCEL) {
                    removeCallbacks(repeatClickWhileButtonHeldRunnable);
                    actionDown = false;
                    actionCanceled = true;
                }

                // Consuming every event keeps the button's own click handling from firing, so
                // clicks come only from the runnable.
                return true;
            }
        });
    }
}
