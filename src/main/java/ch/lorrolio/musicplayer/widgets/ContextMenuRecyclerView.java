/*
 * A RecyclerView that hides or shows a bottom bar while scrolling, lets a touch through when a
 * fling is caught at an end of the list, and supplies position-based context menu info.
 * openContextMenu stores a RecyclerContextMenuInfo, which getContextMenuInfo then returns to the
 * menu being built.
 */
package ch.lorrolio.musicplayer.widgets;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import ch.lorrolio.musicplayer.events.Events;

import device.DeviceUtils;

import eventbus.EventBus;

public class ContextMenuRecyclerView extends HackRecyclerView {

    private Handler handler = new Handler();
    private boolean isBottomBarVisible = true;
    /**
     * Reads isBottomBarVisible when it runs, so the event carries the latest state: true to hide,
     * false to show.
     */
    private Runnable dispatchHideBottomBarEvent = new Runnable() {
        @Override
        public void run() {
            EventBus.getDefault().post(new Events.HideBottomBarEvent(!isBottomBarVisible));
        }
    };

    private ContextMenu.ContextMenuInfo mContextMenuInfo = null;

    /**
     * Lets context menu handlers read the adapter position and item id of the row the menu was
     * opened for.
     */
    public static class RecyclerContextMenuInfo implements ContextMenu.ContextMenuInfo {

        public RecyclerContextMenuInfo(int position, long id) {
            this.position = position;
            this.id = id;
        }

        public int position;

        public long id;
    }

    public ContextMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The scroll listener is added only on devices where DeviceUtils reports a bottom bar.
        if (DeviceUtils.hasBottomBar()) {
            setupScrollHandler();
        }
    }

    public ContextMenuRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContextMenuRecyclerView(Context context) {
        this(context, null);
    }

    private ContextMenu.ContextMenuInfo createContextMenuInfo(int position, long id) {
        return new RecyclerContextMenuInfo(position, id);
    }

    private void setupScrollHandler() {
        addOnScrollListener(
            new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // Scrolling down hides the bar and scrolling up shows it, each only on a
                    // change of state. Removing the pending post and delaying by 10 ms means quick
                    // reversals send only the last state.
                    if (dy > 0) {
                        if (isBottomBarVisible) {
                            isBottomBarVisible = false;
                            handler.removeCallbacks(dispatchHideBottomBarEvent);
                            handler.postDelayed(dispatchHideBottomBarEvent, 10);
                        }
                    }

                    else if (dy < 0) {
                        if (!isBottomBarVisible) {
                            isBottomBarVisible = true;
                            handler.removeCallbacks(dispatchHideBottomBarEvent);
                            handler.postDelayed(dispatchHideBottomBarEvent, 10);
                        }
                    }
                }
            }
        );
    }

    @Override
    protected ContextMenu.ContextMenuInfo getContextMenuInfo() {
        return mContextMenuInfo;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Read before the superclass call, which may change the scroll state for this touch.
        final boolean isScrolling = getScrollState() == SCROLL_STATE_SETTLING;
        final boolean result = super.onInterceptTouchEvent(e);
        final int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && isScrolling) {
            getParent().requestDisallowInterceptTouchEvent(false);
            // A fling caught at the top or bottom edge is stopped, and the down event is left to
            // the children instead of starting a drag.
            if (!canScrollVertically(-1) || !canScrollVertically(1)) {
                stopScroll();
                return false;
            }
        }
        return result;
    }

    public void openContextMenu(int position) {
        // A negative position keeps the previously stored info, which is null until a first valid
        // call.
        if (position >= 0) {
            mContextMenuInfo = createContextMenuInfo(position, getAdapter().getItemId(position));
        }
        showContextMenu();
    }
}
