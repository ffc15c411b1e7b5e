package ch.lorrolio.xbmc.widgets;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import app.util.Settings2;

import ch.lorrolio.xbmc.events.Events;
import de.greenrobot.event.EventBus;

/**
 * RecyclerView that hands position and id to context menus and can hide the bottom bar while
 * scrolling.
 */
public class ContextMenuRecyclerView extends HackRecyclerView
{
    /**
     * This object is returned from getContextMenuInfo, so menu handlers can tell which row was
     * chosen.
     */
    public static class RecyclerContextMenuInfo implements ContextMenu.ContextMenuInfo
    {
        /**
         * @param position The position of the item within the adapter's data set for which the context menu is being
         *                 displayed.
         * @param id       The item id of the specific item for which the context menu is being displayed.
         */
        public RecyclerContextMenuInfo(int position, long id)
        {
            this.position = position;
            this.id = id;
        }

        /**
         * The position of the item within the adapter's data set for which the context menu is being displayed.
         */
        public final int position;

        /**
         * The item id of the specific item for which the context menu is being displayed.
         */
        public final long id;
    }

    private ContextMenu.ContextMenuInfo mContextMenuInfo;
    /**
     * A Handler created without a Looper binds to the constructing thread's looper, so the view
     * must be built on the UI thread.
     */
    private final Handler handler = new Handler();

    private final Runnable hideBottomBarRunnable;

    private boolean isBottomBarVisible = true;

    public ContextMenuRecyclerView(Context context)
    {
        this(context, null);
    }

    public ContextMenuRecyclerView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ContextMenuRecyclerView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        hideBottomBarRunnable = () -> {
            // The visibility flag is read when the runnable runs, so the event reflects the latest
            // direction.
            Events.HideBottomBarEvent hideBottomBarEvent = new Events.HideBottomBarEvent(!isBottomBarVisible);

            EventBus.getDefault().post(hideBottomBarEvent);
        };

        mContextMenuInfo = null;

        // The setting is read once at construction; a later change does not affect existing views.
        if (Settings2.isHideBottomBar())
        {
            setupScrollHandler();
        }
    }

    private ContextMenu.ContextMenuInfo createContextMenuInfo(int position, long id)
    {
        return new RecyclerContextMenuInfo(position, id);
    }

    @Override
    protected ContextMenu.ContextMenuInfo getContextMenuInfo()
    {
        return mContextMenuInfo;
    }


    private void setupScrollHandler()
    {
        addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);

                // An event is posted only when the direction flips, not on every scroll step.
                if (dy > 0 && isBottomBarVisible)
                {
                    isBottomBarVisible = false;

                    // Removing the pending run before posting means quick reversals within 10 ms
                    // produce a single event carrying the final state.
                    handler.removeCallbacks(hideBottomBarRunnable);
                    handler.postDelayed(hideBottomBarRunnable, 10);
                }
                else if (dy < 0 && !isBottomBarVisible)
                {
                    isBottomBarVisible = true;

                    handler.removeCallbacks(hideBottomBarRunnable);
                    handler.postDelayed(hideBottomBarRunnable, 10);
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e)
    {
        // Captured before super, because super's handling of ACTION_DOWN ends the settling state.
        boolean scrollingPrior = getScrollState() == SCROLL_STATE_SETTLING;
        boolean eventConsumed = super.onInterceptTouchEvent(e);

        final int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && scrollingPrior)
        {
            // RecyclerView's own down-during-fling handling blocks the parent from intercepting;
            // this lifts that block again.
            getParent().requestDisallowInterceptTouchEvent(false);

            // stop the fling at either end of the list and leave the touch to the parent
            if (!canScrollVertically(-1) || !canScrollVertically(1))
            {
                stopScroll();
                return false;
            }
        }
        return eventConsumed;
    }

    public void openContextMenu(int position)
    {
        // With a negative position or no adapter, mContextMenuInfo keeps its previous value, but
        // the menu is still shown.
        if (position >= 0)
        {
            if (null != getAdapter())
            {
                // Create the new context menu object.
                mContextMenuInfo = createContextMenuInfo(position, getAdapter().getItemId(position));
            }
        }

        // show the context menu for this view
        showContextMenu();
    }
}
