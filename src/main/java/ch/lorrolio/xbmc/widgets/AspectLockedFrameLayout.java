/*
 * A FrameLayout that forces its measured size to a fixed width-to-height ratio, read from the
 * first styleable attribute (default 1) or set through setAspectRatio. When the ratio is 0, which
 * only the attribute can give, onMeasure instead takes the ratio from the current size of the view
 * passed to setAspectRatioSource. It falls back to normal FrameLayout measuring if neither gives a
 * ratio. The dimension that is too large for the ratio is shrunk, padding is kept outside the
 * ratio, and children are measured against exact specs.
 */
package ch.lorrolio.xbmc.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import attrs.StyleableArrays;

public class AspectLockedFrameLayout extends FrameLayout
{
    /**
     * Width divided by height; 0 means use aspectRatioSource, and the setter never allows 0 or
     * less.
     */
    private double aspectRatio = 1.0;
    /**
     * Read on each measure; setting it does not request a new layout.
     */
    private View aspectRatioSource = null;

    public AspectLockedFrameLayout(Context context)
    {
        super(context);
    }

    public AspectLockedFrameLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableArrays.aspectLockedFrameLayout);
        aspectRatio = (double) a.getFloat(0, 1f);
        a.recycle();
    }

    @Override
    protected void onMeasure(int origWidthMeasureSpec, int origHeightMeasureSpec)
    {
        double newAspectRatio = aspectRatio;

        if (newAspectRatio == 0.0 && aspectRatioSource != null && aspectRatioSource.getHeight() > 0)
        {
            // Uses the source's last laid-out size, so a source that has not been laid out yet
            // (height 0) leaves the ratio at 0.
            newAspectRatio = (double) aspectRatioSource.getWidth() / aspectRatioSource.getHeight();
        }

        if (newAspectRatio == 0.0)
        {
            super.onMeasure(origWidthMeasureSpec, origHeightMeasureSpec);

            return;
        }

        // getSize ignores the spec mode, so an UNSPECIFIED spec with size 0 counts as zero here.
        int width = View.MeasureSpec.getSize(origWidthMeasureSpec);
        int height = View.MeasureSpec.getSize(origHeightMeasureSpec);

        if (width == 0 && height == 0)
        {
            // use 100 x 100 when both width and height are zero
            width = 100;
            height = 100;
        }

        // The ratio applies to the content area only; padding is added back before the final specs
        // are built.
        width -= (this.getPaddingLeft() + this.getPaddingRight());
        height -= (this.getPaddingTop() + this.getPaddingBottom());

        if (height > 0)
        {
            double heightPerWidth = (double) height * newAspectRatio;

            // Example with ratio 2, no padding, specs 300 x 100: heightPerWidth is 200, 300 > 200,
            // so width becomes 200 and height stays 100; with specs 100 x 300 the else branch
            // makes height 50.
            if (width > heightPerWidth)
            {
                width = (int) (heightPerWidth + 0.5);
            }
            else
            {
                height = (int) ((double) width / newAspectRatio + 0.5);
            }
        }
        else
        {
            // With no usable height after padding, height comes only from the width.
            height = (int) ((double) width / newAspectRatio + 0.5);
        }

        height += (this.getPaddingTop() + this.getPaddingBottom());

        // Both specs are EXACTLY, so the parent's AT_MOST limits are not re-checked after
        // rounding.
        super.onMeasure(View.MeasureSpec.makeMeasureSpec((this.getPaddingLeft() + this.getPaddingRight()) + width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
    }

    public void setAspectRatio(double aspectRatio)
    {
        if (aspectRatio <= 0.0)
        {
            throw new IllegalArgumentException("aspect ratio must be positive");
        }

        if (this.aspectRatio != aspectRatio)
        {
            this.aspectRatio = aspectRatio;

            requestLayout();
        }
    }

    public void setAspectRatioSource(View aspectRatioSource)
    {
        this.aspectRatioSource = aspectRatioSource;
    }
}
