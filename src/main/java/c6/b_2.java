package c6;

import com.bumptech.glide.request.transition.Transition;

/**
 * Glide's Transition under its short name.
 */
public interface b_2<R> extends Transition<R> {
}
