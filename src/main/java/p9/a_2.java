package p9;

import de.keyboardsurfer.android.widget.crouton.Configuration;

/**
 * Crouton's Configuration under its short name; a_3 is its Builder (f: in animation, g: out
 * animation, d: build).
 */
public class a_2 {
    final Configuration configuration;

    a_2(Configuration configuration) {
        this.configuration = configuration;
    }

    public static class a_3 {
        private final Configuration.Builder builder = new Configuration.Builder();

        public a_3 f(int inAnimationResId) {
            builder.setInAnimation(inAnimationResId);
            return this;
        }

        public a_3 g(int outAnimationResId) {
            builder.setOutAnimation(outAnimationResId);
            return this;
        }

        public a_2 d() {
            return new a_2(builder.build());
        }
    }
}
