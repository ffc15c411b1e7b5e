/*
 * A grid view that wraps its scroll callbacks so a header view follows the scroll. While the user
 * drags, the header slides up by at most one toolbar height, measured from its resting offset
 * marginTop. After a release, it is hidden or snapped back depending on the scroll position. The
 * header and margin come from setHeaderView, and the toolbar is looked up only when the callback
 * is a ToolbarScrollCallbacks. Without both a header and a toolbar, the wrapper just forwards
 * calls. The showToolbar flag is shared by the hide and show helpers.
 */
package ch.lorrolio.musicplayer.widgets;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;

import ui.ToolbarScrollCallbacks;
import utils.ViewUtils;

public class ObservableGridView extends com.github.ksoichiro.android.observablescrollview.ObservableGridView {

    boolean isScrollingDown = false;
    boolean hideBottomBar = false;
    private View mToolbarView;
    private View headerView;
    private int marginTop = 0;
    private boolean showToolbar = true;

    public ObservableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.setVerticalFadingEdgeEnabled(false);
    }
    /**
     * The showToolbar flag makes hide run only on a change of state, and show run on a change of
     * state or when the header is off its resting place. Drag translation does not update this flag.
     */
    private void hideToolbar() {
        if (showToolbar) {
            showToolbar = false;
            if (headerView != null)
                ViewUtils.hide(headerView);
        }
    }

    private void showToolbar() {
        // This also runs when the flag already says shown but a drag has left the header off
        // marginTop, so the header snaps back.
        if (!showToolbar || (headerView != null && headerView.getTranslationY() != marginTop)) {
            showToolbar = true;
            if (headerView != null) {
                headerView.setTranslationY(marginTop + 0);
                ViewUtils.show(headerView);
            }
        }
    }

    public void setHeaderView(View view, int topMargin) {
        marginTop = topMargin;
        headerView = view;
        isScrollingDown = false;
        hideBottomBar = false;

        if (view != null) {
            view.setVisibility(View.VISIBLE);
            // The header starts at its resting position, marginTop.
            view.setTranslationY(topMargin);
        }
    }

    @Override
    public void setScrollViewCallbacks(final ObservableScrollViewCallbacks callback) {

        if (callback instanceof ToolbarScrollCallbacks) {
            // Header movement needs the toolbar height. With any other callback type, mToolbarView
            // stays unset and the wrapper only forwards calls.
            mToolbarView = (ViewUtils.findToolbarView((ToolbarScrollCallbacks) callback));
        }
        // The library receives the wrapper, which passes each call on to the given callback before
        // doing its own header handling.
        super.setScrollViewCallbacks(new ObservableScrollViewCallbacksWrapper(callback));
    }

    public class ObservableScrollViewCallbacksWrapper implements ObservableScrollViewCallbacks {

        private int mBaseTranslationY;
        private ObservableScrollViewCallbacks callback;

        public ObservableScrollViewCallbacksWrapper(ObservableScrollViewCallbacks callback) {
            this.callback = callback;
        }

        @Override
        public int getFooterHeight() {
            return callback.getFooterHeight();
        }

        @Override
        public int getHeaderHeight() {
            return callback.getHeaderHeight();
        }

        @Override
        public void onDownMotionEvent() {
            callback.onDownMotionEvent();
        }

        @Override
        public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
            callback.onScrollChanged(scrollY, firstScroll, dragging);

            if (mToolbarView == null) {
                return;
            }

            if (headerView == null) {
                return;
            }

            if (dragging) {
                int toolbarHeight = mToolbarView.getHeight();
                float currentHeaderTranslationY = headerView.getTranslationY();
                if (firstScroll) {
                    // At the start of a drag, the base is reset to the current scroll only while
                    // the header is not fully hidden. Once the header sits a whole toolbar height
                    // above marginTop, the old base is kept.
                    if (-toolbarHeight < currentHeaderTranslationY - marginTop) {
                        mBaseTranslationY = scrollY;
                    }
                }
                // The offset is clamped to the range from -toolbarHeight to 0. For example, with
                // toolbar 56, marginTop 24 and base 100: scrollY 130 gives -30 and translation -6;
                // scrollY 200 gives -100, clamped to -56, so translation -32; scrollY 90 gives 10,
                // capped at 0, so translation 24.
                int headerTranslationY = Math.min(0, Math.max(-toolbarHeight, -(scrollY - mBaseTranslationY)));
                // Stops any running animation on the header so it does not override this position.
                headerView.animate().cancel();
                headerView.setTranslationY(headerTranslationY + marginTop);

            }
        }

        @Override
        public void onUpOrCancelMotionEvent(ScrollState scrollState) {
            callback.onUpOrCancelMotionEvent(scrollState);
            if (mToolbarView == null) {
                return;
            }
            if (scrollState == ScrollState.UP) {
                // After a release, waits 250 ms on the current thread's looper. It then hides the
                // header if the scroll is past one toolbar height, or shows it if the scroll is
                // below that; an exactly equal value leaves it unchanged.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        int toolbarHeight = mToolbarView.getHeight();
                        int scrollY = getCurrentScrollY();
                        if (toolbarHeight < scrollY) {
                            hideToolbar();
                        } else if (scrollY < toolbarHeight) {
                            showToolbar();
                        }
                    }
                }, 250);
            } else if (scrollState == ScrollState.DOWN) {
                // A DOWN state shows the header immediately, without the delay.
                showToolbar();
            }
        }
    }
}
