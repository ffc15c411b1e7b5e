package app.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The screens alive now, each under its own tag from creation to destruction.
 */
public abstract class ActivityRegistry {
    private static final Map<String, Activity> activities = new LinkedHashMap<>();

    public static synchronized void register(String tag, Activity activity) {
        activities.put(tag, activity);
    }

    public static synchronized void unregister(String tag) {
        activities.remove(tag);
    }

    /**
     * Finishes every live screen, so the app starts over from the next one opened.
     */
    public static synchronized void reset() {
        for (Activity activity : new ArrayList<>(activities.values())) {
            activity.finish();
        }
        activities.clear();
    }
}
