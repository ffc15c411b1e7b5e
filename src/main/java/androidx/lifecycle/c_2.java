package androidx.lifecycle;

/**
 * The bodies DefaultLifecycleObserver gives its methods by default, under their short names; as
 * there, they do nothing.
 */
public final class c_2 {
    private c_2() {}

    public static void a(d_2 observer, LifecycleOwner owner) {
    }

    public static void b(d_2 observer, LifecycleOwner owner) {
    }

    public static void e(d_2 observer, LifecycleOwner owner) {
    }

    public static void f(d_2 observer, LifecycleOwner owner) {
    }
}
