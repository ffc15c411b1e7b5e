package ch.lorrolio.xbmc.widgets;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * FragmentStatePagerAdapter that keeps the pages it has instantiated, so the pager's live
 * fragments can be reached by position until the pager destroys them.
 */
public abstract class SmartFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
    private final SparseArray<Fragment> registeredFragments = new SparseArray<>();

    public SmartFragmentStatePagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        registeredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * The fragment shown at the position, or null when the pager holds no page there.
     */
    public Fragment getRegisteredFragment(int position) {
        return registeredFragments.get(position);
    }
}
