package app.zip;

import android.content.Context;

import androidx.multidex.MultiDex;

/**
 * Makes the classes of the secondary dex files loadable before the rest of the app runs.
 */
abstract class AppInitializer {

    static void init(Context context) {
        MultiDex.install(context);
    }
}
