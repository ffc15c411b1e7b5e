/*
 * A button that clicks repeatedly while held. Touch down schedules a runnable after 150 ms; the
 * runnable calls performClick and reposts itself every 100 ms until the finger lifts or the
 * gesture is canceled. The touch listener and the runnable share actionDown, actionCanceled and
 * lastActionDown. Because the listener returns true for every event, clicks come from the runnable
 * rather than the normal click path.
 */
package ch.lorrolio.xbmc.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.q_2;

public class AutoRepeatButton extends q_2
{
    private final long initialRepeatDelay = 150L;
    /**
     * Overwritten on every ACTION_DOWN; only differences from it are used.
     */
    private long lastActionDown = System.currentTimeMillis();
    private boolean actionDown = false;
    private boolean actionCanceled = false;

    public AutoRepeatButton(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        commonConstructorCode();
    }

    public AutoRepeatButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        commonConstructorCode();
    }

    public AutoRepeatButton(Context context)
    {
        super(context);

        commonConstructorCode();
    }

    private void commonConstructorCode()
    {
        this.setOnTouchListener((view, ev) ->
        {

            switch (ev.getAction())
            {

                case MotionEvent.ACTION_DOWN:
                    actionDown = true;
                    actionCanceled = false;
                    lastActionDown = System.currentTimeMillis();
                    // Clears a runnable still pending from an earlier press so only one chain runs
                    // at a time.
                    removeCallbacks(repeatClickWhileButtonHeldRunnable);
                    postDelayed(repeatClickWhileButtonHeldRunnable, initialRepeatDelay);
                    break;

                case MotionEvent.ACTION_UP:
                    // a short press keeps the pending runnable so it still clicks once
                    if (System.currentTimeMillis() - lastActionDown >= initialRepeatDelay)
                    {
                        // Example: held for 420 ms, clicks fire at about 150, 250 and 350 ms, then
                        // this removal stops the chain.
                        removeCallbacks(repeatClickWhileButtonHeldRunnable);
                    }

                    actionDown = false;
                    break;

                case MotionEvent.ACTION_CANCEL:
                    removeCallbacks(repeatClickWhileButtonHeldRunnable);
                    actionDown = false;
                    actionCanceled = true;
                    break;

            } // switch

            return true;
        });
    }

    private final Runnable repeatClickWhileButtonHeldRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            if (!actionCanceled)
            {
                performClick();

                // Once the finger is up, the click just made is the last one.
                if (!actionDown)
                {
                    // quit running if the finger is not pressed on the button
                    // any more
                    removeCallbacks(repeatClickWhileButtonHeldRunnable);

                    return;
                }
            }
            else
            {
                if (System.currentTimeMillis() - lastActionDown > initialRepeatDelay)
                {
                    performClick();
                }
            }

            // Repeat interval after the first click.
            postDelayed(repeatClickWhileButtonHeldRunnable, 100);
        }
    };
}
