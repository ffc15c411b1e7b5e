/*
 * Makes the collapsing toolbar keep a fixed width-to-height ratio by turning the measure specs
 * into exact sizes before the superclass measures. The ratio comes from the styled attribute read
 * in the constructor or from setAspectRatio. When it is 0, the current size of a separately set
 * source view supplies it, and without either the normal measuring is used.
 */
package ch.lorrolio.xbmc.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import app.styles.StyleAttrs;

import com.google.android.material.appbar.CollapsingToolbarLayout;

public class AspectLockedCollapsingToolbarLayout extends CollapsingToolbarLayout {

    private View aspectRatioSource = null;
    /**
     * Width divided by height; 0 means take the ratio from aspectRatioSource.
     */
    private double aspectRatio = 1.0;

    public AspectLockedCollapsingToolbarLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        double viewAspectRatio = this.aspectRatio;
        if (viewAspectRatio == 0.0d && this.aspectRatioSource != null && this.aspectRatioSource.getHeight() > 0) {
            viewAspectRatio = ((double) this.aspectRatioSource.getWidth()) / ((double) this.aspectRatioSource.getHeight());
        }
        if (viewAspectRatio == 0.0d) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int initialWidth = MeasureSpec.getSize(widthMeasureSpec);
        int initialHeight = MeasureSpec.getSize(heightMeasureSpec);
        // With no size from either spec, a 100 x 100 box is assumed so the ratio still has
        // something to work from.
        if (initialWidth == 0 && initialHeight == 0) {
            initialWidth = 100;
            initialHeight = 100;
        }
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        // The ratio applies to the content area inside the padding, which is added back at the
        // end.
        int initialWidth2 = initialWidth - horizontalPadding;
        int initialHeight2 = initialHeight - verticalPadding;
        // The side that is too long shrinks: in room 1080 x 600 with ratio 1.5 the height allows
        // 900 wide, so the width becomes 900; in 1080 x 1920 the height becomes 1080 / 1.5 = 720.
        // Adding 0.5 before the cast rounds to nearest.
        if (initialHeight2 > 0) {
            double maxWidth = ((double) initialHeight2) * viewAspectRatio;
            if (((double) initialWidth2) > maxWidth) {
                initialWidth2 = (int) (maxWidth + 0.5d);
            } else {
                initialHeight2 = (int) ((((double) initialWidth2) / viewAspectRatio) + 0.5d);
            }
        } else {
            // Without a usable height, the height follows from the width alone.
            initialHeight2 = (int) ((((double) initialWidth2) / viewAspectRatio) + 0.5d);
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(initialWidth2 + horizontalPadding, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(initialHeight2 + verticalPadding, MeasureSpec.EXACTLY));
    }

    public void setAspectRatio(double aspectRatio2) {
        // Zero and negative ratios are rejected, so the source-view path is reached only through
        // the styled attribute; an unchanged ratio causes no relayout.
        if (aspectRatio2 <= 0.0d) {
            throw new IllegalArgumentException("aspect ratio must be positive");
        } else if (this.aspectRatio != aspectRatio2) {
            this.aspectRatio = aspectRatio2;
            requestLayout();
        }
    }

    public AspectLockedCollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleAttrs.attrIdsLoW);
        // Reads the first attribute of the style set, defaulting to 1.0, a square.
        this.aspectRatio = (double) a.getFloat(0, 1.0f);
        a.recycle();
    }

    /**
     * The source is read only during measuring; setting it does not request a layout.
     */
    public void setAspectRatioSource(View aspectRatioSource2) {
        this.aspectRatioSource = aspectRatioSource2;
    }
}
