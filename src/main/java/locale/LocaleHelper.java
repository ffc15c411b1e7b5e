/*
 * Returns a context built from a copy of the given context's configuration with the locale set,
 * leaving the original configuration unchanged.
 */
package locale;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Gives a context whose resources use the chosen language.
 */
public abstract class LocaleHelper {

    public static Context wrap(Context context, Locale locale) {
        // Changes the process-wide default locale, not just this context.
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }
}
