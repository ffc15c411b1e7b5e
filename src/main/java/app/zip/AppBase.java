/*
 * Runs AppInitializer.init once the base context is attached, which Android does before the
 * application's onCreate.
 */
package app.zip;

import android.app.Application;
import android.content.Context;

public abstract class AppBase extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        AppInitializer.init(this);
    }
}
