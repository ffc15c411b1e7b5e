/*
 * Base activity that shows tabbed video fragments in a ViewPager under a header that slides with
 * the fragments' scrolling. setupPager, run once the layout is in place, finds the header, toolbar
 * and pager, builds a TabPagerAdapter and shows the sliding tab strip only when there is more than
 * one page. Drag callbacks shift the header by the distance scrolled, and showHeader and
 * hideHeader animate it fully in or out. They then align the other tabs' scroll positions with the
 * new header state. The current tab is saved under a per-class key on pause and is appended to the
 * page key.
 */
package ch.lorrolio.xbmc.activities;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import ch.lorrolio.musicplayer.util.DeviceUtils;
import ch.lorrolio.musicplayer.util.ThemeHelper;
import ch.lorrolio.musicplayer.util.TabPositionStore;
import ch.lorrolio.musicplayer.util.ScreenUtils;
import ch.lorrolio.musicplayer.widgets.IScrollableContainer;
import ch.lorrolio.musicplayer.widgets.SlidingTabLayout;
import ch.lorrolio.xbmc.video.activities.AbstractXBMCRefreshableVideoActivity;
import ch.lorrolio.xbmcremotebeta.R;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;

public abstract class BaseVideoTabsFragmentStatePagerActivity extends AbstractXBMCRefreshableVideoActivity implements ObservableScrollViewCallbacks {

	private final String defaultTabKey;

	private ViewPager viewPager;

	private SlidingTabLayout slidingTabs;

	private TabPagerAdapter adapter;

	private View header;

	Toolbar toolbar;

	private int lastScrollY;

	int tabIndex = 0;

	private boolean topPaddingEnabled = true;

	public BaseVideoTabsFragmentStatePagerActivity() {
		// The key includes the concrete class name, so each subclass remembers its own last tab.
		defaultTabKey = "DEFAULT_TAB_" + this.getClass().getName();
	}

	public final void disableTopPadding(boolean check) {
		topPaddingEnabled = false;
	}

	@Override
	protected void onSaveInstanceState(Bundle icicle) {
		super.onSaveInstanceState(icicle);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public final void setupPager(int tabLayout, int nbPages, boolean forceOneTab) {
		header = findViewById(R.id.header);
		toolbar = ScreenUtils.findToolbar(this);

		// The adapter and tabs are built only once per pager; later calls still refresh header and
		// toolbar but keep the existing adapter.
		if (viewPager == null) {
			viewPager = (ViewPager) findViewById(R.id.viewpager);

			if (viewPager != null) {

				// Read at this point, so disableTopPadding only takes effect if called before
				// setupPager.
				if (topPaddingEnabled) {
					ScreenUtils.addPadding(viewPager, 0, -DeviceUtils.getSystemBarHeight(), 0, -DeviceUtils.getSystemBarHeight());
				}

				adapter = new TabPagerAdapter(this, getSupportFragmentManager(), nbPages);
				viewPager.setAdapter(adapter);

				// A single page hides the tab strip, and slidingTabs then stays null.
				if (nbPages <= 1) {
					ScreenUtils.setVisibility(this, R.id.sliding_tabs, View.GONE);
				}
				else {
					slidingTabs = (SlidingTabLayout) findViewById(R.id.sliding_tabs);
					ScreenUtils.setVisibility(this, R.id.sliding_tabs, View.VISIBLE);
					if (slidingTabs != null) {
						slidingTabs.setDistributeEvenly(false);
						int accentColor = ThemeHelper.getAttrColor(this, R.attr.colorAccent);
						slidingTabs.setSelectedIndicatorColors(accentColor);
						slidingTabs.setOnPageChangeListener(new TabPageChangeListener(this));
						slidingTabs.setViewPager(viewPager);
						// Brings the other tabs' scroll positions in line with the header's
						// current state right after wiring.
						updateFragmentsScroll(isHeaderVisible());
					}
				}

			}
		}
	}

	public abstract Fragment getFragment(final int tab);

	/**
	 * @return title of the toolbar
	 */
	public abstract CharSequence getToolbarTitle();

	public void onTabSelected(final int selectedTab) {

	}

	@Override
	protected void onPause() {
		// Skipped when the pager was never found or was already cleared in onDestroy.
		if (viewPager != null) {
			// remember the last shown tab
			TabPositionStore.putInt(defaultTabKey, viewPager.getCurrentItem());
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		viewPager = null;
		super.onDestroy();
	}

	@Override
	public void onDownMotionEvent() {

	}

	@Override
	public final String getPageKey() {
		if (viewPager != null) {
			int pageIndex = viewPager.getCurrentItem();
			// Gives each tab its own key, e.g. tab 2 yields the base key followed by _page_2.
			return super.getPageKey() + "_page_" + pageIndex;
		}
		return super.getPageKey();
	}

	@Override
	public void supportInvalidateOptionsMenu() {
		if (!this.isFinishing() && viewPager != null) {
			// Removing any pending refresher before posting merges repeated invalidations into a
			// single refresh.
			viewPager.removeCallbacks(optionsMenuRefresher);
			viewPager.post(optionsMenuRefresher);
		}
	}

	Runnable optionsMenuRefresher = new OptionsMenuRefresher(this);

	@Override
	public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
		// With one page the header is never moved by scrolling.
		if (adapter != null && adapter.getCount() == 1) {
			return;
		}
		if (header == null) {
			return;
		}
		if (toolbar == null) {
			return;
		}
		if (dragging) {

			final int toolbarHeight = toolbar.getHeight();
			float currentHeaderTranslationY = header.getTranslationY();
			// At the start of a drag the reference position resets only if the header is at least
			// partly visible; a fully hidden header keeps the earlier reference.
			if (firstScroll) {
				boolean headerVisible = -toolbarHeight < currentHeaderTranslationY;
				if (headerVisible) {
					lastScrollY = scrollY;
				}
			}
			// The offset is the negated distance scrolled since lastScrollY, clamped to the range
			// from -toolbarHeight to 0. For example, with a toolbar of 56 and lastScrollY 100,
			// scrollY 130 gives -30 and scrollY 200 gives -56.
			int headerTranslationY = Math.min(0, Math.max(-toolbarHeight, -(scrollY - lastScrollY)));
			// animate() needs to be canceled when you use onScrollChanged()
			header.animate().cancel();
			header.setTranslationY(headerTranslationY);
		}
	}

	@Override
	public void onUpOrCancelMotionEvent(ScrollState scrollState) {
		if (adapter != null && adapter.getCount() == 1) {
			return;
		}
		if (toolbar == null) {
			return;
		}
		final Fragment fragment;
		// Only a registered scrollable fragment of the current tab that has a view decides the
		// header's final state; otherwise the header stays where dragging left it.
		if (adapter != null && viewPager != null) {
			fragment = adapter.getRegisteredFragment(viewPager.getCurrentItem());
		}
		else {
			fragment = null;
		}
		if (fragment != null && fragment instanceof IScrollableContainer) {
			if (fragment.getView() == null) {
				return;
			}

			if (scrollState == ScrollState.UP) {
				// Scrolling up defers the decision by 250 ms to DelayedScrollTask, which receives
				// this activity and the fragment; scrolling down shows the header at once.
				new Handler().postDelayed(new DelayedScrollTask(this, fragment), 250);
			}
			else if (scrollState == ScrollState.DOWN) {
				showHeader();
			}
		}
	}

	private boolean isHeaderVisible() {
		// A missing header counts as visible, and any partial offset counts as hidden.
		return header == null || header.getTranslationY() == 0;
	}

	public final synchronized void showHeader() {

		if (header == null) {
			return;
		}

		// Animates back to 0 over 200 ms only when the header is offset, but the fragment scroll
		// sync runs either way.
		if (header.getTranslationY() != 0) {
			header.animate().cancel();
			header.animate().translationY(0).setDuration(200).start();
		}
		updateFragmentsScroll(true);
	}

	public final void hideHeader() {
		if (header == null) {
			return;
		}
		float headerTranslationY = header.getTranslationY();
		int toolbarHeight = toolbar.getHeight();
		if (headerTranslationY != -toolbarHeight) {
			header.animate().cancel();
			header.animate().translationY(-toolbarHeight).setDuration(200).start();
		}
		updateFragmentsScroll(false);
	}

	private void updateFragmentsScroll(boolean headerShown) {
		if (viewPager == null || adapter == null || toolbar == null) {
			return;
		}
		int headerHeight = toolbar.getHeight();
		// The adapter gets the offset that matches the header: 0 when shown, or the toolbar height
		// when hidden.
		adapter.setScrollOffset(headerShown ? 0 : headerHeight);

		for (int i = 0; i < adapter.getCount(); i++) {
			// The current tab is skipped because its own scrolling drives the header. Other tabs
			// move to the top when the header is shown, or to at least the toolbar height when it
			// is hidden. For example, with a toolbar of 56, scrollY 20 is moved to 56 while
			// scrollY 300 stays.
			if (i != viewPager.getCurrentItem()) {
				Fragment fragment = adapter.getRegisteredFragment(i);
				if (fragment != null && fragment instanceof IScrollableContainer) {
					IScrollableContainer s = (IScrollableContainer) fragment;

					int scrollY = s.getCurrentScrollY();
					if (headerShown) {
						if (scrollY > 0) {
							s.scrollTo(0);
						}
					}
					else {
						if (scrollY < headerHeight) {
							s.scrollTo(headerHeight);
						}
					}
				}

			}
		}
	}

	@Override
	public int getHeaderHeight() {
		int topPadding = topPaddingEnabled ? DeviceUtils.getSystemBarHeight() : 0;
		// One page uses 32dp plus the optional system bar. Otherwise the height is the action bar
		// size plus 8dp; for example, a system bar of 24, an action bar of 56 and 8dp as 16 px
		// give 96.
		if (adapter != null && adapter.getCount() <= 1) {
			return topPadding + DeviceUtils.dpToPx(32);
		}

		return topPadding + ThemeHelper.getAttrDimension(this, R.attr.actionBarSize)
				+ DeviceUtils.dpToPx(8);
	}

	@Override
	public int getFooterHeight() {
		int topPadding = topPaddingEnabled ? DeviceUtils.getSystemBarHeight() : 0;
		return topPadding + DeviceUtils.dpToPx(64);
	}

	public final void selectTab(int tab) {
		if (viewPager != null) {
			int maxPage = adapter.getCount();
			// Out-of-range indices are ignored, e.g. tab 3 with three pages.
			if (tab >= 0 && tab < maxPage) {
				viewPager.setCurrentItem(tab);
			}
		}
	}

}
