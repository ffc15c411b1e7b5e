/*
 * An ObservableRecyclerView subclass whose constructor reads four drawables from the recyclerView
 * styleable array. Only when all four are set does initFastScroller build
 * androidx.recyclerview.widget.k_2 on this view with them and three fast-scroll dimension
 * resources. Both shorter constructors chain to the three-argument one, so this setup runs for
 * each.
 */
package ch.lorrolio.xbmc.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import attrs.StyleableArrays;

import ch.lorrolio.xbmcremotebeta.R;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;

public class HackRecyclerView extends ObservableRecyclerView
{
    public HackRecyclerView(Context context)
    {
        this(context, null);
    }


    /**
     * Returns without doing anything if any of the four drawables is null.
     */
    void initFastScroller(StateListDrawable verticalThumbDrawable, Drawable verticalTrackDrawable, StateListDrawable horizontalThumbDrawable, Drawable horizontalTrackDrawable)
    {
        if (verticalThumbDrawable != null && verticalTrackDrawable != null && horizontalThumbDrawable != null && horizontalTrackDrawable != null)
        {
            Resources resources = getContext().getResources();
            new androidx.recyclerview.widget.k_2(this, verticalThumbDrawable, verticalTrackDrawable,
                    horizontalThumbDrawable, horizontalTrackDrawable,
                    resources.getDimensionPixelSize(R.dimen.fastscroll_default_thickness),
                    resources.getDimensionPixelSize(R.dimen.fastscroll_minimum_range),
                    resources.getDimensionPixelOffset(R.dimen.fastscroll_margin));
        }
    }

    public HackRecyclerView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public HackRecyclerView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, StyleableArrays.recyclerView, defStyleAttr, 0);
        // Indices 4 to 7 of the styleable array hold the horizontal thumb, horizontal track,
        // vertical thumb and vertical track; the thumbs must be StateListDrawable or this cast
        // throws.
        StateListDrawable verticalThumbDrawable = (StateListDrawable) a.getDrawable(6);
        Drawable verticalTrackDrawable = a.getDrawable(7);
        StateListDrawable horizontalThumbDrawable = (StateListDrawable) a.getDrawable(4);
        Drawable horizontalTrackDrawable = a.getDrawable(5);
        // Recycled only after all four reads, since a recycled TypedArray must not be read.
        a.recycle();

        initFastScroller(verticalThumbDrawable, verticalTrackDrawable, horizontalThumbDrawable, horizontalTrackDrawable);
    }
}
