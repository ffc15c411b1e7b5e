/*
 * Adds a fast scroller to an observable RecyclerView, built from four drawables read from the
 * RecyclerView styleable attributes at inflation. Every constructor chains to the three-argument
 * one, which reads the drawables and then calls initFastScroller.
 */
package ch.lorrolio.musicplayer.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.recyclerview.widget.FastScroller;

import ch.lorrolio.xbmcremotebeta.R;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;

import resattrs.Styleable;

public class HackRecyclerView extends ObservableRecyclerView {
    public HackRecyclerView(Context context) {
        this(context, null);
    }

    // A fast scroller is attached only when all four drawables are present
    void initFastScroller(StateListDrawable drawable, Drawable drawable2, StateListDrawable drawable3, Drawable drawable4) {
        if (!(drawable == null || drawable2 == null || drawable3 == null || drawable4 == null)) {
            Resources resources = getContext().getResources();
            // No reference is kept because the FastScroller constructor attaches itself to this
            // RecyclerView. Thickness, minimum range and margin come from dimension resources:
            // getDimensionPixelSize rounds, while getDimensionPixelOffset truncates.
            new FastScroller(this, drawable, drawable2, drawable3, drawable4, resources.getDimensionPixelSize(R.dimen.fastscroll_default_thickness), resources.getDimensionPixelSize(R.dimen.fastscroll_minimum_range), resources.getDimensionPixelOffset(R.dimen.fastscroll_margin));
        }
    }

    public HackRecyclerView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public HackRecyclerView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // The entries at indices 6 and 4 are cast to StateListDrawable, so a drawable of another
        // type there throws ClassCastException.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, Styleable.RecyclerView, i, 0);
        StateListDrawable stateListDrawable = (StateListDrawable) obtainStyledAttributes.getDrawable(6);
        Drawable drawable = obtainStyledAttributes.getDrawable(7);
        StateListDrawable stateListDrawable2 = (StateListDrawable) obtainStyledAttributes.getDrawable(4);
        Drawable drawable2 = obtainStyledAttributes.getDrawable(5);
        // All four drawables are read before recycle, since the TypedArray must not be used after
        // it.
        obtainStyledAttributes.recycle();
        initFastScroller(stateListDrawable, drawable, stateListDrawable2, drawable2);
    }
}
