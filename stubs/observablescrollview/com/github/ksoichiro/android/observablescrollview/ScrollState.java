package com.github.ksoichiro.android.observablescrollview;

/**
 * Stand-in for com.github.ksoichiro:android-observablescrollview's ScrollState (its published build
 * is support-library based): the direction the finger moved the list.
 */
public enum ScrollState {
    UP,
    DOWN
}
