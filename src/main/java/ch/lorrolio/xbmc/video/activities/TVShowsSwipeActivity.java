/*
 * Fills a two-tab pager with TV show list fragments that differ only in the ListFilter they get
 * and the view-mode tag that getPageTag gives for their position.
 */
package ch.lorrolio.xbmc.video.activities;

import app.media.ListFilter;
import fragments.TvShowListFragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import ch.lorrolio.xbmc.activities.TabsActivity;
import ch.lorrolio.xbmcremotebeta.R;

/**
 * Shows the TV shows in two tabs: all shows and recently updated shows.
 */
public class TVShowsSwipeActivity extends TabsActivity {
	@Override
	public void addTabs(final TabPagerAdapter adapter) {
		// The count of 2 must match the cases in getTabTitle and createTabFragment; a higher index
		// would get an empty title and the default filter.
		for (int i = 0; i < 2; i++) {
			Fragment fragment = createTabFragment(i);
			adapter.addFragment(fragment, getTabTitle(i).toString());
		}
	}

	public CharSequence getTabTitle(int position) {
        switch (position) {
            case 0:
                return getText(R.string.actionbar_tab_tvshows_all);
            case 1:
                return getText(R.string.actionbar_tab_tvshows_recently_updated);
        }

        return "";
	}

	public Fragment createTabFragment(int position) {
		Fragment fragment;
		ListFilter filter;
        switch (position) {
            case 0:
                filter = new ListFilter(-1);
                break;
            case 1:
                filter = new ListFilter(1);
                break;
            // The default case repeats the filter of tab 0, so any unknown position shows the same
            // list as the first tab.
            default:
                filter = new ListFilter(-1);
                break;
        }

		Bundle args = new Bundle();
		args.putSerializable("movie_filter", filter);
		// Each tab's page tag is passed as its view mode, so each tab carries its own view-mode
		// key.
		args.putString("BUNDLE_KEY_VIEW_MODE", getPageTag(position));

        fragment = TvShowListFragment.newInstance(args);

		return fragment;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBackButtonVisible(true);
	}

	@Override
	protected void onResume() {
		// The title is set on every resume, before the superclass runs its own resume.
		setTitleRes(R.string.tv_shows);

		super.onResume();
	}
}
