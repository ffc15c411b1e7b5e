package androidx.lifecycle;

/**
 * androidx.lifecycle.ViewModel under its short name.
 */
public abstract class h0_2 extends ViewModel {
}
