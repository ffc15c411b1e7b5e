package com.github.ksoichiro.android.observablescrollview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for com.github.ksoichiro:android-observablescrollview's ObservableRecyclerView, whose
 * published build (1.6.0) extends the support library's RecyclerView and so cannot be used with
 * androidx. Only what the app's list views call: the constructor their subclass chains to.
 */
public class ObservableRecyclerView extends RecyclerView {

    public ObservableRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
