/*
 * Application base that creates the shared CastManager in onCreate, after the parent's start-up,
 * and hands that same instance to every later caller.
 */
package ch.lorrolio.xbmcmusicdroid;

import android.content.Context;

import ch.lorrolio.xbmc.mediarouter.CastManager;

public abstract class CastApplication extends MusicPlayerApplication
{

    // Cast receiver application id
    private static String apiKey = "YOUR_CAST_APP_ID";

    private static CastManager castManager;

    @Override
    public void onCreate()
    {
        super.onCreate();
        getCastManager(this);
    }

    /**
     * Builds the manager from apiKey on the first call only; later calls return the cached
     * instance and ignore their context argument.
     */
    public static CastManager getCastManager(Context context)
    {
        if (castManager == null)
        {
            castManager = CastManager.create(context, new com.google.android.libraries.cast.companionlibrary.cast.h(apiKey).a());
        }
        return castManager;
    }
}
