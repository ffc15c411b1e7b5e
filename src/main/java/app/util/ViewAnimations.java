/*
 * Runs 300 ms ARGB colour fades on a view's background or on an image's colour filter, each
 * through its own ValueAnimator that writes the interpolated colour on every frame.
 */
package app.util;

import android.animation.ValueAnimator;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

/**
 * Colour fades for the now-playing panel.
 */
public abstract class ViewAnimations {

    private static final long DURATION = 300;

    /**
     * Fades the view's background from its current plain colour (transparent otherwise) to the
     * given colour.
     */
    public static void animateBackground(View view, int toColor) {
        Drawable background = view.getBackground();
        // A background that is not a plain colour, or none, starts the fade from 0, transparent;
        // after one fade the background is a ColorDrawable, so the next fade starts from the
        // colour last reached.
        int fromColor = background instanceof ColorDrawable ? ((ColorDrawable) background).getColor() : 0;
        ValueAnimator animator = ValueAnimator.ofArgb(fromColor, toColor);
        animator.setDuration(DURATION);
        animator.addUpdateListener(a -> view.setBackgroundColor((Integer) a.getAnimatedValue()));
        animator.start();
    }

    public static void animateColorFilter(ImageView view, int fromColor, int toColor) {
        ValueAnimator animator = ValueAnimator.ofArgb(fromColor, toColor);
        animator.setDuration(DURATION);
        animator.addUpdateListener(a -> view.setColorFilter((Integer) a.getAnimatedValue(), PorterDuff.Mode.SRC_IN));
        animator.start();
    }
}
