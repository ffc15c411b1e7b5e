package p9;

import de.keyboardsurfer.android.widget.crouton.LifecycleCallback;

/**
 * Crouton's LifecycleCallback under its short name: a when the message shows, b when it is gone.
 */
public interface e_2 extends LifecycleCallback {

    void a();

    void b();

    @Override
    default void onDisplayed() {
        a();
    }

    @Override
    default void onRemoved() {
        b();
    }
}
