package androidx.lifecycle;

/**
 * androidx.lifecycle.DefaultLifecycleObserver under its short names: b onCreate, a onStart,
 * i onResume, f onPause, d onStop, g onDestroy.
 */
public interface d_2 extends DefaultLifecycleObserver {

    void b(LifecycleOwner owner);

    void a(LifecycleOwner owner);

    void i(LifecycleOwner owner);

    void f(LifecycleOwner owner);

    void d(LifecycleOwner owner);

    void g(LifecycleOwner owner);

    @Override
    default void onCreate(LifecycleOwner owner) {
        b(owner);
    }

    @Override
    default void onStart(LifecycleOwner owner) {
        a(owner);
    }

    @Override
    default void onResume(LifecycleOwner owner) {
        i(owner);
    }

    @Override
    default void onPause(LifecycleOwner owner) {
        f(owner);
    }

    @Override
    default void onStop(LifecycleOwner owner) {
        d(owner);
    }

    @Override
    default void onDestroy(LifecycleOwner owner) {
        g(owner);
    }
}
