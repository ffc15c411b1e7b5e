/*
 * Shows subclass-built fragments in a ViewPager with a tab strip and a header view that follows
 * the user's drag on the current page. On release the header is settled shown or hidden, and
 * applyHeaderState keeps the off-screen pages' scroll offsets and new pages' starting arguments
 * consistent with it. Refresh requests are funnelled through one posted Runnable on the pager.
 * setupTabs must be called once the layout holds the header, pager and tab views; the current tab
 * is saved on pause per subclass and can be restored after setup.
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

import base.BaseActivity;
import app.util.ThemeUtils;
import app.util.ViewModeMenus;
import app.util.ViewUtils;

import ch.lorrolio.xbmc.widgets.IScrollableContainer;
import ch.lorrolio.xbmc.widgets.SlidingTabLayout;
import ch.lorrolio.xbmc.widgets.SmartFragmentStatePagerAdapter;
import ch.lorrolio.xbmcremotebeta.R;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;

/**
 * Activity that loads fragments into a viewpager.
 */
public abstract class HeaderTabsCompatActivity extends BaseActivity implements ObservableScrollViewCallbacks {

	/**
	 * Includes the runtime class name, so every subclass keeps a separate saved tab.
	 */
	private final String defaultTabKey = "DEFAULT_TAB_" + getClass().getName();

	private ViewPager pager;
	private TabPagerAdapter adapter;
	private View header;
	private Toolbar toolbar;
	private int selectedPage = 0;

	/**
	 * One shared Runnable instance, which removeCallbacks needs in order to find the pending post.
	 */
	final Runnable deferredTask = this::runDeferred;

	private void runDeferred() {
		if (!isFinishing()) {
			super.refresh();
		}
	}

	@Override
	public void refresh() {
		if (!isFinishing()) {
			// Coalesces requests: removing the pending task before posting leaves at most one
			// queued on the pager. runDeferred calls the superclass refresh directly, so this
			// override is not re-entered. Before setupTabs, or after onDestroy clears the pager, a
			// request is dropped.
			if (pager != null) {
				pager.removeCallbacks(deferredTask);
				pager.post(deferredTask);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		// Later tab saves and selections check the pager and do nothing after destruction.
		pager = null;
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		saveCurrentTab();
		super.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outSavedState) {
		super.onSaveInstanceState(outSavedState);
	}

	public abstract CharSequence getTabTitle(int position);

	public abstract Fragment createFragment(int position);

	/**
	 * Fraction of the pager width each page takes; 1 gives one full page, and smaller values let
	 * neighbouring pages show. The adapter asks this for every position.
	 */
	public float getPageWidth() {
		return 1f;
	}

	public void onPageSelected(int position) {
		// Override in subclasses
	}

	public Fragment getCurrentFragment() {
		return adapter == null || pager == null ? null : adapter.getRegisteredFragment(pager.getCurrentItem());
	}

	/**
	 * Baseline scroll position recorded at the start of a drag; the header's offset follows the
	 * distance from it.
	 */
	private int lastScrollY;

	private boolean isHeaderShown() {
		return header == null || header.getTranslationY() == 0;
	}

	@Override
	public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
		// A single page keeps the header fixed.
		if (adapter != null && adapter.getCount() == 1) {
			return;
		}

		if (header == null || toolbar == null) {
			return;
		}

		if (dragging) {
			final int tbh = toolbar.getHeight();
			float ty = header.getTranslationY();
			// The baseline resets only if the header is not already fully hidden when the drag
			// starts.
			if (firstScroll && -tbh < ty) {
				lastScrollY = scrollY;
			}

			final int diff = scrollY - lastScrollY;
			// Example with a 48 px toolbar and baseline 200: scrollY 220 gives -20, scrollY 300
			// gives -48, scrollY 150 gives +50, which clamps to 0.
			float newY = Math.min(0, Math.max(-tbh, -diff));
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
    	if (!(fragment instanceof IScrollableContainer) || fragment.getView() == null) {
    		return;
    	}

    	if (scrollState == ScrollState.UP) {
    		// After an upward release, the header is decided 250 ms later from the fragment's
    		// offset at that time; a downward release shows it at once.
    		new Handler().postDelayed(() -> syncHeaderWithFragment(fragment), 250);
    	} else if (scrollState == ScrollState.DOWN) {
    		showHeader();
    	}
    }

	private void syncHeaderWithFragment(Fragment fragment) {
		final int headerHeight = toolbar.getHeight();
		int fragmentScrollY = ((IScrollableContainer) fragment).getCurrentScrollY();
		// With a 48 px toolbar, an offset of 60 hides the header, 10 shows it and exactly 48
		// leaves it unchanged.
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
		// 0 while shown; while hidden, the toolbar height, which makes getItem attach
		// initial-position arguments to new pages.
		adapter.setArgsLevel(headerShown ? 0 : headerHeight);
		for (int i = 0; i < adapter.getCount(); i++) {
			// Only off-screen pages are moved; the page under the finger keeps its own offset.
			if (i == pager.getCurrentItem()) {
				continue;
			}

			Fragment fragment = adapter.getRegisteredFragment(i);
			if (!(fragment instanceof IScrollableContainer container)) {
				continue;
			}

			int fragmentScrollY = container.getCurrentScrollY();
			// Shown: pages return to the top. Hidden: pages above the toolbar height move to it,
			// and deeper pages are untouched.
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
		// Skips the animation when already at 0; the other pages are realigned regardless.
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

		// Same target as the drag clamp in onScrollChanged, so a dragged-hidden header and an
		// animated-hidden one end at the same place.
		final float newY = -toolbar.getHeight();
		if (header.getTranslationY() != newY) {
			header.animate().cancel();
			header.animate().translationY(newY).setDuration(200).start();
		}

		applyHeaderState(false);
	}

	public void setupTabs(int pagerId, int navigationItemsCount, boolean restoreDefaultTab) {
		// Re-read on every call, before the early return for an existing pager.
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

		// No offscreen page limit is set here, so the ViewPager default applies.
		adapter = new TabPagerAdapter(getSupportFragmentManager(), navigationItemsCount);
		pager.setAdapter(adapter);

		// A single page or none hides the tab strip, and the saved tab is then not restored.
		if (navigationItemsCount <= 1) {
			ViewUtils.setViewVisibility(this, R.id.sliding_tabs, View.GONE);
		} else {
			SlidingTabLayout slidingTabLayout = (SlidingTabLayout) findViewById(R.id.sliding_tabs);
			ViewUtils.setViewVisibility(this, R.id.sliding_tabs, View.VISIBLE);
			if (slidingTabLayout != null) {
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
						// A tab change always brings the header back and scrolls the other pages
						// to their top.
						selectedPage = position;
						HeaderTabsCompatActivity.this.onPageSelected(position);
						showHeader();
						applyHeaderState(true);
					}
				});
				slidingTabLayout.setViewPager(pager);

				// Brings the pages in line with the header's state as soon as the tabs are bound.
				applyHeaderState(isHeaderShown());
			}

			if (restoreDefaultTab) {
				// Deferred to the pager's message queue so selection happens after the adapter is
				// in place.
				pager.post(this::restoreSavedTab);
			}
		}
	}

	/**
	 * Fixed-size adapter whose pages, titles and widths all come from the activity.
	 */
	private class TabPagerAdapter extends SmartFragmentStatePagerAdapter {
		private final int count;
		private int argsLevel;

		public TabPagerAdapter(FragmentManager fm, int count) {
			super(fm);
			this.count = count;
		}

		public void setArgsLevel(int level) {
			argsLevel = level;
		}

		@Override
		public Fragment getItem(int position) {
			// A new fragment is requested from the subclass on every call, with no lookup of
			// registered ones.
			Fragment fragment = createFragment(position);
			// Set only while the header is hidden; the bundle replaces any arguments
			// createFragment gave the fragment.
			if (argsLevel > 0) {
				Bundle arguments = new Bundle();
				arguments.putInt("ARG_INITIAL_POSITION", HeaderTabsCompatActivity.this.toolbar != null ? HeaderTabsCompatActivity.this.toolbar.getHeight() : 0);
				arguments.putBoolean("ARG_SHOW_ACTION_BAR", isHeaderShown());
				fragment.setArguments(arguments);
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
				// Falls back to the base adapter's title when the subclass returns null.
				return super.getPageTitle(position);
			} else {
				return title;
			}
		}

		@Override
		public int getItemPosition(Object object) {
			// Every page is reported as changed, so notifyDataSetChanged rebuilds all of them.
			return POSITION_NONE;
		}

		@Override
		public float getPageWidth(int position) {
			return HeaderTabsCompatActivity.this.getPageWidth();
		}
	}

	public void selectTab(int tab) {
		if (pager != null) {
			int maxTabIndex = adapter.getCount();
			// Indexes outside 0 to count minus 1 are ignored.
			if (tab >= 0 && tab < maxTabIndex) {
				pager.setCurrentItem(tab);
			}
		}
	}

	public void restoreSavedTab() {
		if (pager != null && adapter != null) {
			int index = ViewModeMenus.getViewMode(defaultTabKey, 0);

			// Negative stored values become 0, and values past the end become the last index; for
			// example, 4 with 2 pages selects 1.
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
