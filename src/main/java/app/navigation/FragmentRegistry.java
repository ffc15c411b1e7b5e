package app.navigation;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Fragment classes by key (the home screen's tabs, the Kodi play queue), registered by the
 * Application at startup and created by the screens that show them.
 */
public class FragmentRegistry {
    private static final FragmentRegistry INSTANCE = new FragmentRegistry();
    private final Map<String, Class<? extends Fragment>> fragments = new HashMap<>();

    public static FragmentRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void register(String key, Class<? extends Fragment> fragmentClass) {
        fragments.put(key, fragmentClass);
    }

    /**
     * A new instance of the fragment registered under the key, or null for an unknown key.
     */
    public synchronized Fragment create(String key) {
        Class<? extends Fragment> fragmentClass = fragments.get(key);
        if (fragmentClass == null) {
            return null;
        }
        try {
            return fragmentClass.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create fragment " + fragmentClass.getName(), e);
        }
    }

    public Fragment getFragment(String key) {
        return create(key);
    }
}
