/*
 * Measures an image view so its box keeps the drawable's shape. The smaller offered size is kept
 * and the other side is scaled by the drawable's intrinsic proportions. Without a drawable that
 * has a positive intrinsic width, the view measures as a square of the smaller size.
 */
package ch.lorrolio.musicplayer.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class AspectRatioImageView extends AppCompatImageView {
    public AspectRatioImageView(Context context) {
        super(context);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Only the offered sizes are read, not the measure modes, and equal sizes take the
        // height-driven branch.
        if (width < height) {
            if (getDrawable() != null && getDrawable().getIntrinsicWidth() > 0) {
                // For example, width 300 with a 200 by 100 drawable gives 300 * 100 / 200 = 150
                // high, with integer division truncating any fraction.
                setMeasuredDimension(width, width * getDrawable().getIntrinsicHeight() / getDrawable().getIntrinsicWidth());
            } else {
                setMeasuredDimension(width, width);
            }
        } else {
            if (getDrawable() != null && getDrawable().getIntrinsicWidth() > 0) {
                setMeasuredDimension(height * getDrawable().getIntrinsicWidth() / getDrawable().getIntrinsicHeight(), height);
            } else {
                setMeasuredDimension(height, height);
            }
        }
    }
}
