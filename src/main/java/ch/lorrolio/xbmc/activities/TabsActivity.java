/*
 * Base for screens that show a set of fragments as swipeable pages with a tab strip. onCreate
 * inflates the layout given by getLayoutResId. setupTabs then builds a TabPagerAdapter, lets the
 * subclass fill it through addTabs, and attaches it to the ViewPager. getCurrentFragment maps the
 * selected tab back to the adapter's list.
 */
package ch.lorrolio.xbmc.activities;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.remote2.DrawerBaseActivity;

import ch.lorrolio.xbmcremotebeta.R;

import app.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class TabsActivity extends DrawerBaseActivity {
    private TabPagerAdapter tabAdapter;
    private com.google.android.material.tabs.TabLayout tabLayout;

    /**
     * The layout must contain both viewPager and tabLayout, so a subclass that overrides
     * getLayoutResId has to keep both ids.
     */
    private void setupTabs() {
        final ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);

        tabAdapter = new TabPagerAdapter(getSupportFragmentManager());
        addTabs(tabAdapter);
        viewPager.setAdapter(tabAdapter);

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);

        // A single page needs no tabs, so the strip is hidden and never bound to the pager. Zero
        // pages takes the else branch and binds an empty strip.
        if (tabAdapter.getCount() == 1) {
            ViewUtils.setVisibility(tabLayout, View.GONE);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            tabLayout.setupWithViewPager(viewPager);
        }
    }

    public Fragment getCurrentFragment() {
        // A hidden, unbound strip has no selected tab and reports -1, so the first page is
        // returned instead.
        int tabPosition = tabLayout.getSelectedTabPosition();
        if (tabPosition >= 0)
            return tabAdapter.getItem(tabPosition);
        else if (tabAdapter.getCount() > 0)
            return tabAdapter.getItem(0);
        else
            return null;
    }

    public int getLayoutResId() {
        return R.layout.activity_tabs_swipe;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(this.getLayoutResId());
        this.setupTabs();
    }

    /**
     * For position 2 this gives the screen name followed by "_page_2".
     */
    public String getPageTag(int position) {
        return super.getScreenName() + "_page_" + position;
    }

    /**
     * Called once from setupTabs, before the adapter is attached to the pager.
     */
    public abstract void addTabs(TabPagerAdapter tabPager);

    /**
     * Keeps two parallel lists: addFragment appends to both, so fragment i always pairs with title
     * i.
     */
    public static class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance. A position outside 0 to getCount()-1 throws
            // IndexOutOfBoundsException.
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
