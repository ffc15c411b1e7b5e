package b6;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Glide's CustomTarget under its short name: h gets the loaded resource, l is told when it is
 * cleared.
 */
public abstract class c_2<R> extends CustomTarget<R> {

    public c_2(int width, int height) {
        super(width, height);
    }

    public abstract void h(Object resource, c6.b_2 transition);

    public abstract void l(Drawable placeholder);

    @Override
    @SuppressWarnings("unchecked")
    public void onResourceReady(R resource, Transition<? super R> transition) {
        Transition<Object> handedOn = (Transition<Object>) transition;
        h(resource, handedOn == null ? null : handedOn::transition);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        l(placeholder);
    }
}
