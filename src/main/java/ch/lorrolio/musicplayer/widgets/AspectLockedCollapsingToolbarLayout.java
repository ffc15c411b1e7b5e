/*
 * Collapsing toolbar layout that forces its measured size to a width-to-height ratio. The ratio
 * comes from the layout attribute or setAspectRatio; at 0 the current shape of a view given to
 * setAspectRatioSource is used, and with no usable ratio normal measuring applies. onMeasure fits
 * the largest box of that ratio inside the offered size less padding and measures with exact
 * specs.
 */
package ch.lorrolio.musicplayer.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import resources.Styleables;

public class AspectLockedCollapsingToolbarLayout extends CollapsingToolbarLayout {

    /**
     * Width divided by height; 0 means take it from aspectRatioSource.
     */
    private double aspectRatio = 1.0;
    private View aspectRatioSource = null;

    public AspectLockedCollapsingToolbarLayout(Context context) {
        super(context);
    }

    public AspectLockedCollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, Styleables.aspectLockedLayout);
        // Only the attribute can set 0, since setAspectRatio rejects values of 0 or below.
        aspectRatio = a.getFloat(0, 1.0f);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        double aspectRatio = this.aspectRatio;
        if (aspectRatio == 0.0) {
            // The source counts only once it has a positive height; before that the layout
            // measures normally.
            if (aspectRatioSource != null && aspectRatioSource.getHeight() > 0) {
                double w = aspectRatioSource.getWidth();
                double h = aspectRatioSource.getHeight();
                aspectRatio = w / h;
            }
        }

        if (aspectRatio == 0.0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        // When both sizes are 0, as an unspecified spec may give, a 100 by 100 box is used.
        if (width == 0 && height == 0) {
            width = 100;
            height = 100;
        }

        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();

        int useWidth = width - horizontalPadding;
        int useHeight = height - verticalPadding;
        // E.g. 1080 by 600 with no padding at ratio 1.5: 600 × 1.5 = 900 is less than 1080, so the
        // width shrinks to 900 and the height stays 600.
        if (useHeight > 0) {
            double requiredWidth = useHeight * aspectRatio;
            if (useWidth > requiredWidth) {
                useWidth = (int) (requiredWidth + .5);
            } else {
                useHeight = (int) ((double) useWidth / aspectRatio + .5);
            }
        } else {
            // With no height available the height follows the width, so 1080 at ratio 1.5 gives
            // 720.
            useHeight = (int) ((double) useWidth / aspectRatio + .5);
        }

        super.onMeasure(View.MeasureSpec.makeMeasureSpec(useWidth + horizontalPadding, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(useHeight + verticalPadding, View.MeasureSpec.EXACTLY));
    }

    public void setAspectRatio(double aspectRatio) {
        if (aspectRatio <= 0)
            throw new IllegalArgumentException("aspect ratio must be positive");

        if (this.aspectRatio != aspectRatio) {
            this.aspectRatio = aspectRatio;
            requestLayout();
        }
    }

    /**
     * Requests no layout; the source is read on the next measure, and only while the ratio is 0.
     */
    public void setAspectRatioSource(View v) {
        aspectRatioSource = v;
    }

}
