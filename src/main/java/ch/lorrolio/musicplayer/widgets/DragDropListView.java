/*
 * Reorders list rows by dragging from the left edge. onTouchEvent starts a drag that hides the
 * real row and floats a snapshot of it in a window overlay following the finger. The list scrolls
 * when the finger nears its top or bottom, and on release the DropListener gets the start and end
 * adapter positions. startDrag, drag and stopDrag share the overlay view and the hidden row.
 */
package ch.lorrolio.musicplayer.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import ch.lorrolio.xbmcremotebeta.R;

public class DragDropListView extends ListView {
    ImageView mDragView;
    int mStartPosition;
    int mEndPosition;
    /**
     * Offset from the row's top to the touch, converted so that subtracting it from the
     * list-relative y gives the row's top in screen coordinates.
     */
    int mDragPointOffset;
    GestureDetector mGestureDetector;
    DropListener mDropListener;
    boolean mDragMode;
    private int mUpperBound;
    private int mLowerBound;
    private View mHiddenItem;

    public DragDropListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void drag(int x, int y) {
        if (mDragView != null) {
            WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams)mDragView.getLayoutParams();
            layoutParams.x = x;
            layoutParams.y = y - mDragPointOffset;

            WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
            wm.updateViewLayout(mDragView, layoutParams);

            scrollList(y);
        }
    }

    /**
     * On a list 900 px high, the upper bound becomes 300 once the finger is at or below y 300, and
     * the lower bound becomes 600 once it is at or above y 600; until then each stays 0.
     */
    private void resetScrollBounds(int y) {
        int height = getHeight();

        int bounds = height / 3;

        if (y >= bounds) {
            mUpperBound = bounds;
        }
        if (y <= height * 2 / 3) {
            mLowerBound = height * 2 / 3;
        }
    }

    private void scrollList(int y) {
        int scrollAmount = 0;
        resetScrollBounds(y);
        int height = getHeight();

        if (y > mLowerBound) {
            // With those bounds, a finger below 600 scrolls down 4 px per move, and below 750, the
            // midpoint to the bottom, 16 px; above 300 scrolls back 4 px, and above 150 16 px.
            scrollAmount = y > (mLowerBound + height) / 2 ? 16 : 4;
        }
        else if (y < mUpperBound) {
            scrollAmount = y < mUpperBound / 2 ? -16 : -4;
        }

        if (scrollAmount != 0) {
            // Picks the row at the vertical middle, and if that point falls on a divider, tries
            // again a little further down.
            int pos = pointToPosition(0, height / 2);

            if (pos == ListView.INVALID_POSITION) {
                pos = pointToPosition(0, height / 2 + getDividerHeight() + 64);
            }

            View view = getChildAt(pos - getFirstVisiblePosition());
            if (view != null) {
                // Moving that row up by scrollAmount scrolls the list: a row whose top is at 420
                // is placed at 404 when scrollAmount is 16.
                setSelectionFromTop(pos, view.getTop() - scrollAmount);
            }
        }
    }

    private void startDrag(int index, int y) {
        // Clears any earlier snapshot and hidden row first, so at most one overlay window exists.
        stopDrag(index);

        View item = getChildAt(index);
        if (item == null) {
            return;
        }

        item.setVisibility(View.INVISIBLE);
        mHiddenItem = item;

        item.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(item.getDrawingCache());

        Rect frame = new Rect();
        getGlobalVisibleRect(frame, null);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.x = 0;
        layoutParams.y = y - mDragPointOffset;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        // Not focusable and not touchable, so the overlay never takes the touch stream away from
        // the list.
        layoutParams.flags =
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.windowAnimations = 0;

        Context context = getContext();
        ImageView view = new ImageView(context);
        view.setBackgroundResource(R.drawable.drag_frame_default);
        view.setImageBitmap(bitmap);

        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        wm.addView(view, layoutParams);
        mDragView = view;
    }

    private void stopDrag(int index) {
        // Rows can be recycled while scrolling, so both the row now at this index and the
        // remembered hidden row are made visible again.
        View item = getChildAt(index);
        if (item != null) {
            item.setVisibility(VISIBLE);
        }
        if (mHiddenItem != null) {
            mHiddenItem.setVisibility(VISIBLE);
            mHiddenItem = null;
        }

        if (mDragView != null) {
            mDragView.setVisibility(GONE);
            WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
            wm.removeView(mDragView);
            mDragView.setImageDrawable(null);
            mDragView = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        final int x = (int)ev.getX();
        final int y = (int)ev.getY();

        // Only a press within 50 px of the left edge starts a drag; other gestures go to normal
        // list handling until the next such press.
        if ((action == MotionEvent.ACTION_DOWN) && (x < 50)) {
            mDragMode = true;
        }

        if (!mDragMode) {
            return super.onTouchEvent(ev);
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mStartPosition = pointToPosition(x, y);
                if (mStartPosition != ListView.INVALID_POSITION) {
                    int pos = mStartPosition - getFirstVisiblePosition();
                    mDragPointOffset = y - getChildAt(pos).getTop();
                    // Example: a touch at y 230 on a row whose top is 200, with rawY 530, gives 30
                    // - 300 = -270, so the overlay sits at 230 + 270 = 500, the row's top on
                    // screen.
                    mDragPointOffset -= ((int)ev.getRawY()) - y;

                    startDrag(pos, y);
                    Rect frame = new Rect();
                    getGlobalVisibleRect(frame, null);
                    drag(frame.left, y);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                Rect frame = new Rect();
                getGlobalVisibleRect(frame, null);
                drag(frame.left, y);
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            default:
                mDragMode = false;
                mEndPosition = pointToPosition(x, y);
                stopDrag(mStartPosition - getFirstVisiblePosition());

                // A drop is reported only when both the press and the release landed on rows; from
                // and to may be equal.
                if (mDropListener != null && mStartPosition != ListView.INVALID_POSITION && mEndPosition != ListView.INVALID_POSITION) {
                    mDropListener.onDrop(mStartPosition, mEndPosition);
                }
                break;
        }

        return true;
    }

    public void setDropListener(DropListener l) {
        mDropListener = l;
    }

    public interface DropListener {
        public void onDrop(int from, int to);
    }

    public interface RemoveListener {
        public void onRemove(int which);
    }
}
