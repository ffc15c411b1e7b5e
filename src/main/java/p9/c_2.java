package p9;

import android.app.Activity;

import de.keyboardsurfer.android.widget.crouton.Crouton;

/**
 * Crouton under its short name: a cancelAllCroutons, b clearCroutonsForActivity, x makeText,
 * z setConfiguration, A setLifecycleCallback, C show.
 */
public class c_2 {
    private final Crouton crouton;

    private c_2(Crouton crouton) {
        this.crouton = crouton;
    }

    public static void a() {
        Crouton.cancelAllCroutons();
    }

    public static void b(Activity activity) {
        Crouton.clearCroutonsForActivity(activity);
    }

    public static c_2 x(Activity activity, CharSequence text, h_2 style) {
        return new c_2(Crouton.makeText(activity, text, style.style));
    }

    public c_2 z(a_2 configuration) {
        crouton.setConfiguration(configuration.configuration);
        return this;
    }

    public void A(e_2 lifecycleCallback) {
        crouton.setLifecycleCallback(lifecycleCallback);
    }

    public void C() {
        crouton.show();
    }
}
