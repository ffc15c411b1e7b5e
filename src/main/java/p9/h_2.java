package p9;

import de.keyboardsurfer.android.widget.crouton.Style;

/**
 * Crouton's Style under its short name: z the alert style, B the info style.
 */
public class h_2 {
    public static final h_2 z = new h_2(Style.ALERT);
    public static final h_2 B = new h_2(Style.INFO);

    final Style style;

    private h_2(Style style) {
        this.style = style;
    }
}
