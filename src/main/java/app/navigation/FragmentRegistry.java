package app.navigation;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.media.SearchFilter;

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

    /**
     * Like create, with the filter in the fragment's arguments under "SearchFilter".
     */
    public Fragment createWithFilter(String key, SearchFilter filter) {
        Fragment fragment = create(key);
        if (fragment != null) {
            Bundle args = new Bundle();
            args.putSerializable("SearchFilter", filter);
            fragment.setArguments(args);
        }
        return fragment;
    }

    public Fragment getFragment(String key) {
        return create(key);
    }
}
