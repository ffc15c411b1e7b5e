package app.util;

import android.util.Log;

/**
 * Debug messages of the playback and power code.
 */
public abstract class DebugLog {

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
