package b6;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Glide's CustomTarget under its short name: h gets the loaded resource, l is told when it is
 * cleared.
 */
public abstract class c_2 extends CustomTarget<Object> {

    public c_2(int width, int height) {
        super(width, height);
    }

    public abstract void h(Object resource, c6.b_2 transition);

    public abstract void l(Drawable placeholder);

    @Override
    public void onResourceReady(Object resource, Transition<? super Object> transition) {
        h(resource, transition == null ? null : transition::transition);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        l(placeholder);
    }
}
