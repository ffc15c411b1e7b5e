package com.github.ksoichiro.android.observablescrollview;

/**
 * Stand-in for com.github.ksoichiro:android-observablescrollview's callback interface (its
 * published build is support-library based): the scroll events a header that follows the list
 * receives.
 */
public interface ObservableScrollViewCallbacks {

    void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);

    void onDownMotionEvent();

    void onUpOrCancelMotionEvent(ScrollState scrollState);
}
