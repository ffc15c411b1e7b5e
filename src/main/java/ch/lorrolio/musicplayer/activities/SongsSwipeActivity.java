/*
 * Builds a swipe screen of song lists. The number of pages is fixed in onCreate before the base
 * class sets them up: one without the sync adapter, otherwise three, or four when recently added
 * songs exist. Each page is a SongsFragment given the intent's search filter sorted by title, the
 * intent's playlist id, a view mode for its index and a song filter key. The floating button and
 * the back press are forwarded to the current fragment.
 */
package ch.lorrolio.musicplayer.activities;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import ch.lorrolio.xbmcremotebeta.R;

import d2.DeviceUtils;
import d2.IntentUtils;

import l1.ContentFragment;
import l1.SongsFragment;

import q3.PlatformUtils;

import t2.LibraryStats;

import w1.QueryParams;

public class SongsSwipeActivity extends BaseSwipeActivity {
    /**
     * Set in onCreate before super.onCreate runs, since setupPages creates this many tabs.
     */
    private int pageCount = 1;

    @Override
    public void setupPages(Bundle savedInstanceState, TabBuilder tabBuilder) {
        for (int i = 0; i < pageCount; i++) {
            Fragment f = createFragment(i);
            tabBuilder.addTab(f, getPageTitle(i).toString());
        }
    }

    public CharSequence getPageTitle(int i) {
        switch (i) {
            case 0:
                return getText(R.string.actionbar_tab_music_all_albums);
            case 1:
                return getText(R.string.actionbar_tab_music_top_100);
            case 2:
                return getText(R.string.actionbar_tab_music_singles);
            case 3:
                return getText(R.string.actionbar_tab_music_recently_added);
        }
        return "";
    }

    public Fragment createFragment(int i) {
        // Index 0 and any unknown index keep the empty filter. Indexes 1 to 3 select the top 100,
        // singles and recently added filters.
        String songFilter = "";
        switch (i) {
            case 0:
                songFilter = "";
            break;
            case 1:
                songFilter = "SONG_FILTER_TOP_100";
            break;
            case 2:
                songFilter = "SONG_FILTER_SINGLES";
            break;
            case 3:
                songFilter = "SONG_FILTER_RECENTLY_ADDED";
            break;
        }
        Bundle fragmentAguments = new Bundle();
        QueryParams searchFilter = IntentUtils.readSearchFilter(getIntent());
        // Replaces whatever sort the intent's filter carried with a case-insensitive sort on
        // title.
        searchFilter.sortOrder = "Title COLLATE NOCASE";
        fragmentAguments.putSerializable("SearchFilter", searchFilter);
        // The playlist id is stored as a serialized Long under playlistId.
        fragmentAguments.putSerializable("playlistId", IntentUtils.readPlaylistId(getIntent()));
        fragmentAguments.putString("BUNDLE_KEY_VIEW_MODE", getViewMode(i));
        fragmentAguments.putString("SONG_FILTER_KEY", songFilter);
        return SongsFragment.newInstance(fragmentAguments);
    }

    @Override
    public void onBackPressed() {
        // A BackHandler fragment may consume back, but only while the drawer is closed. Otherwise
        // the default back action runs.
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment instanceof ContentFragment.BackHandler) {
            if (isDrawerOpen()) {
                super.onBackPressed();
            } else if (!((ContentFragment.BackHandler) currentFragment).handleBackPressed()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        boolean syncAdapterEnabled = PlatformUtils.isSyncAdapterEnabled();
        // Example: with the sync adapter on and a recently added count of 5, there are 4 pages and
        // the recently added tab is index 3. With a count of 0 there are 3 pages, indexes 0 to 2.
        if (!syncAdapterEnabled) {
            pageCount = 1;
        } else {
            // the recently added page is only shown when there is something to show
            pageCount = LibraryStats.countRecentlyAdded(null, null) > 0 ? 4 : 3;
        }
        super.onCreate(savedInstanceState);
        setHomeAsUpEnabled(true);
        // Only the single-page layout gets the shorter 100 dp app bar.
        if (pageCount == 1) {
            View appBar = findViewById(R.id.appBarLayout);
            appBar.getLayoutParams().height = DeviceUtils.dpToPx(100.0F);
        }
        View fab = findViewById(R.id.fab);
        if (fab != null) {
            fab.setVisibility(View.VISIBLE);
            // The click reaches the fragment only when the current page is a SongsFragment.
            // Otherwise nothing happens.
            fab.setOnClickListener(new View.OnClickListener(){
                 @Override
                 public void onClick(View view) {
                     Fragment currentFragment = SongsSwipeActivity.this.getCurrentFragment();
                     if (currentFragment != null && currentFragment instanceof SongsFragment) {
                         ((SongsFragment) currentFragment).onFloatingButtonClick();
                     }
                 }
            });
        }

    }

    @Override
    protected void onResume() {
        // The title is set before super.onResume runs.
        setTitleResource(R.string.activity_songs);
        super.onResume();
    }
}
