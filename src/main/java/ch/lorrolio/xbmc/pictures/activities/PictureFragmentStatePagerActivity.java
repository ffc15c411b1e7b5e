/*
 * Hosts a ViewPager whose pages come from subclasses through createFragment, wired to an adapter
 * and a page-change listener built in initPager. A map of page ids survives recreation through the
 * saved-instance bundle. Menu refreshes are deferred: supportInvalidateOptionsMenu posts a shared
 * runnable to the pager, which later reaches the base implementation through
 * invalidateBaseOptionsMenu. Subclasses must set a layout holding the viewpager before calling
 * initPager, or paging and menu refreshes stay inactive.
 */
package ch.lorrolio.xbmc.pictures.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import ch.lorrolio.musicplayer.util.ActivityHelper;
import ch.lorrolio.xbmcremotebeta.R;

import java.util.HashMap;

public abstract class PictureFragmentStatePagerActivity extends AppCompatActivity {

    private ViewPager viewPager;

    private PictureFragmentPagerAdapter adapter;

    /**
     * Never null once onCreate has run: it is restored from the saved state under listKey,
     * otherwise a new empty map.
     */
    HashMap<Integer, Integer> pageIds;
    private String listKey = "fragment_list";
    /**
     * A single shared instance, so removeCallbacks can cancel a post of it that is still pending.
     */
    Runnable refreshRunnable = new RefreshRunnable(this);

    // Lets the posted refresh reach the base implementation of the menu invalidation
    static void invalidateBaseOptionsMenu(PictureFragmentStatePagerActivity activity) {
        activity.superInvalidateOptionsMenu();
    }

    public final void initPager(final int res, int number_of_pages) {
        // Only the first call that finds the view wires the pager; later calls do nothing because
        // viewPager is already set.
        if (viewPager == null) {
            viewPager = findViewById(R.id.viewpager);
            if (viewPager != null) {
                adapter = new PictureFragmentPagerAdapter(this, getSupportFragmentManager(), number_of_pages);
                viewPager.setAdapter(adapter);
                viewPager.setOnPageChangeListener(new PageChangeListener(this));
                ActivityHelper.applyTheme(viewPager);
            }
        }
    }

    public final void setCurrentPage(int pos) {
        if (viewPager != null) {
            final int pageCount = adapter.getCount();
            // Out-of-range positions are ignored; with 5 pages, a pos of 5 or -1 leaves the
            // current page as it is.
            if (pos >= 0 && pos < pageCount) {
                viewPager.setCurrentItem(pos);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putSerializable(listKey, pageIds);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            pageIds = (HashMap<Integer, Integer>) savedInstanceState.getSerializable(listKey);
        }

        if (pageIds == null) {
            pageIds = new HashMap<>();
        }
        super.onCreate(savedInstanceState);
    }

    public abstract Fragment createFragment(int i);

    public void onPageSelected(int i) {
    }

    @Override
    protected void onDestroy() {
        // With the pager cleared, later menu refresh requests are dropped instead of being posted.
        viewPager = null;
        super.onDestroy();
    }

    /**
     * Posts the menu refresh to the pager instead of running it right away, so repeated
     * requests collapse into a single refresh.
     */
    @Override
    public void supportInvalidateOptionsMenu() {
        if (viewPager != null) {
            // Cancelling the pending post first means several calls made before the queue runs
            // yield one refresh.
            viewPager.removeCallbacks(refreshRunnable);
            viewPager.post(refreshRunnable);
        }
    }

    /**
     * Lets the static helper call the base method directly, bypassing the override above, which
     * would only post again.
     */
    private void superInvalidateOptionsMenu() {
        super.supportInvalidateOptionsMenu();
    }
}
