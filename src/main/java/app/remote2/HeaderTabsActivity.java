/*
 * Hosts a ViewPager of subclass-built fragments under a header view that slides up by the
 * toolbar's height as the user drags page content, and slides back on downward or short scrolls.
 * While dragging, onScrollChanged moves the header directly; on release, onUpOrCancelMotionEvent
 * settles it shown or hidden. Each settle goes through applyHeaderState, which realigns the other
 * pages' scroll offsets and tells the adapter whether new pages should start offset. setupTabs
 * must run once the layout holds the header, pager and tab views; the current tab is saved on
 * pause under a per-class key and can be restored after setup.
 */
package app.remote2;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.util.ThemeUtils;
import app.util.ViewModeMenus;
import app.util.ViewUtils;

import ch.lorrolio.xbmc.widgets.IScrollableContainer;
import ch.lorrolio.xbmc.widgets.SlidingTabLayout;
import ch.lorrolio.xbmc.widgets.SmartFragmentStatePagerAdapter;
import ch.lorrolio.xbmcremotebeta.R;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;

public abstract class HeaderTabsActivity extends DrawerBaseActivity implements ObservableScrollViewCallbacks {

	/**
	 * Built from the runtime class name, so each concrete subclass remembers its own tab.
	 */
	private final String defaultTabKey = "DEFAULT_TAB_" + getClass().getName();

	private ViewPager pager;
	private IconTabPagerAdapter adapter;
	private View header;
	private Toolbar toolbar;
	private int selectedPage = 0;

	private boolean useIconTabs = false;

	final Runnable deferredTask = this::runDeferred;

	/**
	 * Calls the superclass refresh only while the activity is not finishing, so a late run after
	 * finish does nothing.
	 */
	private void runDeferred() {
		if (!isFinishing()) {
			super.refresh();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		// With the pager cleared, later calls such as selectTab, restoreSavedTab and
		// saveCurrentTab do nothing once the activity is destroyed.
		pager = null;
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Runs before super.onPause so the current page is stored each time the activity leaves
		// the foreground.
		saveCurrentTab();
		super.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	public abstract CharSequence getTabTitle(int position);

	public abstract Fragment createFragment(int position);

	/**
	 * Default of 0 for every position; the adapter forwards here when tabs are built with
	 * setupTabsWithIcons.
	 */
	public int getPageIconResId(int position) {
		return 0;
	}

	public void onPageSelected(int position) {
		// Override in subclasses
	}

	/**
	 * Null before setupTabs has built the pager, otherwise whatever the adapter has registered for
	 * the current item.
	 */
	public Fragment getCurrentFragment() {
		return adapter == null || pager == null ? null : adapter.getRegisteredFragment(pager.getCurrentItem());
	}

	/**
	 * Scroll position taken as the baseline when a drag starts; the header offset is measured from
	 * it.
	 */
	private int lastScrollY;

	private boolean isHeaderShown() {
		// A missing header counts as shown; any nonzero translation, even a partial one, counts as
		// hidden.
		return header == null || header.getTranslationY() == 0;
	}

	@Override
	public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
		// With a single page the header never moves.
		if (adapter != null && adapter.getCount() == 1) {
			return;
		}

		if (header == null || toolbar == null) {
			return;
		}

		if (dragging) {
			final int tbh = toolbar.getHeight();
			float ty = header.getTranslationY();
			// The baseline resets only when a drag starts while the header is at least partly
			// visible; a drag that starts fully hidden keeps measuring from the older baseline.
			if (firstScroll && -tbh < ty) {
				lastScrollY = scrollY;
			}

			final int diff = scrollY - lastScrollY;
			// Clamped to the range from minus the toolbar height to 0. With a 56 px toolbar and
			// baseline 100: scrollY 130 gives -30, scrollY 200 gives -56, scrollY 80 gives +20,
			// which clamps to 0.
			float newY = Math.min(0, Math.max(-tbh, -diff));
			// Cancels any running show or hide animation so it cannot override the position set by
			// the finger.
			header.animate().cancel();
			header.setTranslationY(newY);
		}
	}

	@Override
    public void onDownMotionEvent() {
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
    	if (adapter != null && adapter.getCount() == 1) {
    		return;
    	}

    	if (toolbar == null) {
    		return;
    	}

    	final Fragment fragment = getCurrentFragment();
    	// Only a scrollable page with a created view can report the offset that
    	// syncHeaderWithFragment reads.
    	if (!(fragment instanceof IScrollableContainer) || fragment.getView() == null) {
    		return;
    	}

    	if (scrollState == ScrollState.UP) {
    		// The fragment's offset is read 250 ms after release rather than now, so movement
    		// after the finger lifts is counted. The Handler posts on the current thread's looper.
    		new Handler().postDelayed(() -> syncHeaderWithFragment(fragment), 250);
    	} else if (scrollState == ScrollState.DOWN) {
    		showHeader();
    	}
    }

	private void syncHeaderWithFragment(Fragment fragment) {
		final int headerHeight = toolbar.getHeight();
		int fragmentScrollY = ((IScrollableContainer) fragment).getCurrentScrollY();
		// Equal values leave the header as it is. With a 56 px toolbar, scrollY 80 hides it, 30
		// shows it and 56 changes nothing.
		if (headerHeight < fragmentScrollY) {
			hideHeader();
		} else if (fragmentScrollY < headerHeight) {
			showHeader();
		}
	}

	private void applyHeaderState(boolean headerShown) {
		if (pager == null || adapter == null || toolbar == null) {
			return;
		}

		final int headerHeight = toolbar.getHeight();
		// A nonzero level makes the adapter attach initial-position arguments to pages it creates
		// while the header is hidden.
		adapter.setArgsLevel(headerShown ? 0 : headerHeight);
		for (int i = 0; i < adapter.getCount(); i++) {
			// The visible page is left alone; only the other registered pages are realigned.
			if (i == pager.getCurrentItem()) {
				continue;
			}

			Fragment fragment = adapter.getRegisteredFragment(i);
			if (!(fragment instanceof IScrollableContainer container)) {
				continue;
			}

			int fragmentScrollY = container.getCurrentScrollY();
			// With the header shown, pages scroll back to the top. With it hidden, pages scrolled
			// less than the toolbar height move to exactly that height, and pages already further
			// down stay where they are.
			if (headerShown) {
				if (fragmentScrollY > 0) {
					container.scrollTo(0);
				}
			} else if (fragmentScrollY < headerHeight) {
				container.scrollTo(headerHeight);
			}
		}
	}

	public synchronized void showHeader() {
		if (header == null) {
			return;
		}

		final float newY = 0;
		// Animates only when not already at 0, cancelling any running animation first;
		// applyHeaderState runs either way.
		if (header.getTranslationY() != newY) {
			header.animate().cancel();
			header.animate().translationY(newY).setDuration(200).start();
		}

		applyHeaderState(true);
	}

	public void hideHeader() {
		if (header == null) {
			return;
		}

		// Hidden means translated up by exactly the toolbar height, the same bound onScrollChanged
		// clamps to.
		final float newY = -toolbar.getHeight();
		if (header.getTranslationY() != newY) {
			header.animate().cancel();
			header.animate().translationY(newY).setDuration(200).start();
		}

		applyHeaderState(false);
	}

	public void setupTabs(int pagerId, int navigationItemsCount, boolean restoreDefaultTab) {
		// Header and toolbar are looked up on every call, even when the pager already exists and
		// the rest is skipped.
		header = findViewById(R.id.header);
		toolbar = ViewUtils.getToolbar(this);

		// Check if the pager is already initialized to prevent creating new instances
		if (pager != null) {
			return; 
		}

		this.pager = findViewById(pagerId);

		if (pager == null) {
			return;
		}

		// Keeps up to three pages on each side of the current one alive instead of destroying them
		// as soon as they leave the screen.
		pager.setOffscreenPageLimit(3);

		adapter = new IconTabPagerAdapter(getSupportFragmentManager(), navigationItemsCount);
		pager.setAdapter(adapter);

		// With zero or one page the tab strip is hidden and restoreDefaultTab is not applied.
		if (navigationItemsCount <= 1) {
			ViewUtils.setViewVisibility(this, R.id.sliding_tabs, View.GONE);
		} else {
			SlidingTabLayout slidingTabLayout = (SlidingTabLayout) findViewById(R.id.sliding_tabs);
			ViewUtils.setViewVisibility(this, R.id.sliding_tabs, View.VISIBLE);
			if (slidingTabLayout != null) {
				if (useIconTabs) {
					// Icon tabs use the custom tab layout; the icons come from the adapter's
					// TabIconProvider methods.
					slidingTabLayout.setCustomTabView(R.layout.view_tab_with_icon, R.id.tab_icon);
				}
				slidingTabLayout.setDistributeEvenly(false);
				slidingTabLayout.setSelectedIndicatorColors(ThemeUtils.getColorFromAttr(this, R.attr.colorPrimaryContainer));
				slidingTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					}

					@Override
					public void onPageScrollStateChanged(int state) {
					}

					@Override
					public void onPageSelected(int position) {
						// Every page change shows the header and resets the other pages to their
						// top.
						selectedPage = position;
						HeaderTabsActivity.this.onPageSelected(position);
						showHeader();
						applyHeaderState(true);
					}
				});
				slidingTabLayout.setViewPager(pager);

				// Aligns the pages with the header's current state right after the tab strip is
				// bound to the pager.
				applyHeaderState(isHeaderShown());
			}

			if (restoreDefaultTab) {
				// Posted so the saved tab is selected after the pager has handled its new adapter.
				pager.post(this::restoreSavedTab);
			}
		}
	}

	public void setupTabsWithIcons(int pagerId, int navigationItemsCount, boolean restoreDefaultTab) {
		// The flag must be set before setupTabs, which reads it while building the tab strip.
		useIconTabs = true;
		setupTabs(pagerId, navigationItemsCount, restoreDefaultTab);
	}

	/**
	 * Serves a fixed page count and delegates page creation, titles and icons to the activity.
	 */
	private class IconTabPagerAdapter extends SmartFragmentStatePagerAdapter implements SlidingTabLayout.TabIconProvider {
		private final int count;
		private int argsLevel;

		public IconTabPagerAdapter(FragmentManager fm, int count) {
			super(fm);
			this.count = count;
		}

		public void setArgsLevel(int level) {
			argsLevel = level;
		}

		@Override
		public Fragment getItem(int position) {
			// Reuses a fragment already registered for this position before asking the subclass
			// for a new one.
			Fragment fragment = getRegisteredFragment(position);
			if (fragment == null) {
				fragment = createFragment(position);
				// Arguments are attached only while the header is hidden, when argsLevel holds the
				// toolbar height. They replace any arguments createFragment set.
				if (argsLevel > 0) {
					Bundle arguments = new Bundle();
					arguments.putInt("ARG_INITIAL_POSITION", HeaderTabsActivity.this.toolbar != null ? HeaderTabsActivity.this.toolbar.getHeight() : 0);
					arguments.putBoolean("ARG_SHOW_ACTION_BAR", isHeaderShown());
					fragment.setArguments(arguments);
				}
			}
			return fragment;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return super.instantiateItem(container, position);
		}

		@Override
		public int getCount() {
			return count;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			CharSequence title = getTabTitle(position);
			if (title == null) {
				// A null subclass title falls back to the base adapter's title.
				return super.getPageTitle(position);
			} else {
				return title;
			}
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes ViewPager treat every page as changed on notifyDataSetChanged
			// and rebuild it.
			return POSITION_NONE;
		}

		@Override
		public int getPageIconResId(int position) {
			return HeaderTabsActivity.this.getPageIconResId(position);
		}
	}

	public void selectTab(int tab) {
		if (pager != null) {
			// Out-of-range indexes, including negative ones, are ignored.
			int maxTabIndex = adapter.getCount();
			if (tab >= 0 && tab < maxTabIndex) {
				pager.setCurrentItem(tab);
			}
		}
	}

	public void restoreSavedTab() {
		if (pager != null && adapter != null) {
			// Reads the value stored under this class's key, passing 0 as the fallback argument.
			int index = ViewModeMenus.getViewMode(defaultTabKey, 0);

			// Clamped into range. A stored 5 with 3 pages gives 2, and a stored -1 gives 0. With
			// no pages, lastIndex is -1, so selectTab(0) is called and rejects it.
			int currentPageAux = index < 0 ? 0 : index;
			int lastIndex = adapter.getCount() - 1;
			int minVal = Math.min(currentPageAux, lastIndex);
			selectTab(minVal >= 0 ? minVal : 0);
		}
	}

	private void saveCurrentTab() {
		if (pager != null) {
			ViewModeMenus.setViewMode(defaultTabKey, pager.getCurrentItem());
		}
	}
}
