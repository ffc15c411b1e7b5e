/*
 * Adds one more start-up call, given a new Crashlytics instance, after the cast application's
 * onCreate.
 */
package ch.lorrolio.xbmcmusicdroid;

import com.crashlytics.android.Crashlytics;

public abstract class MultiLanguageApplication extends CastApplication
{
    @Override
    public void onCreate()
    {
        super.onCreate();
        b.a.a.a.f.a(this, new Crashlytics());
    }
}
