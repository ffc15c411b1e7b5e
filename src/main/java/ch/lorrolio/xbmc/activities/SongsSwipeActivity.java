/*
 * Lists songs in up to four tabs (all, top 100, singles, recently added), each a SongListFragment.
 * Each fragment gets the launching intent's search filter re-sorted by title, the playlist id, a
 * view-mode tag and a filter key. onCreate sets the tab count: one outside Kodi mode; in Kodi
 * mode, four when the local DB holds albums and three otherwise, dropping the recently added tab.
 * The floating button enqueues the songs of the visible list.
 */
package ch.lorrolio.xbmc.activities;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.core.ConnectionManager;
import app.media.SearchFilter;
import app.ui3.BaseRecyclerFragment;
import app.ui3.SongListFragment;
import app.util.IntentFactory;
import app.util.Settings2;

import ch.lorrolio.xbmc.persistence.db.DB;
import ch.lorrolio.xbmcremotebeta.R;

public class SongsSwipeActivity extends TabsActivity
{
    private int pageCount = 1;

    private void onFabClick(View v) {
        // Does nothing unless the current fragment is a SongListFragment.
        final Fragment f = getCurrentFragment();
        if (f instanceof SongListFragment) {
            ((SongListFragment) f).enqueueAll();
        }
    }

    @Override
    public void addTabs(TabPagerAdapter adapter) {
        for (int p = 0; p < pageCount; p++)
            adapter.addFragment(createFragment(p), getPageTitle(p).toString());
    }

    public CharSequence getPageTitle(int position) {
        switch(position) {
            case 0: return getText(R.string.actionbar_tab_music_all_albums);
            case 1: return getText(R.string.actionbar_tab_music_top_100);
            case 2: return getText(R.string.actionbar_tab_music_singles);
            case 3: return getText(R.string.actionbar_tab_music_recently_added);
        }
        return "";
    }

    public Fragment createFragment(int position) {
        // Position 0 and any position outside 0..3 keep the empty filter key.
        String filterKey = "";
        switch(position) {
            case 0: filterKey = ""; break;
            case 1: filterKey = "SONG_FILTER_TOP_100"; break;
            case 2: filterKey = "SONG_FILTER_SINGLES"; break;
            case 3: filterKey = "SONG_FILTER_RECENTLY_ADDED"; break;
        }
        final Bundle bundle = new Bundle();
        final SearchFilter filter = IntentFactory.getSearchFilter(getIntent());
        // Any order carried by the intent's filter is overwritten with case-insensitive title
        // sorting.
        filter.order = "Title COLLATE NOCASE";
        bundle.putSerializable("SearchFilter", filter);
        bundle.putSerializable("playlistId", IntentFactory.getPlaylistId(getIntent()));
        // The page tag for the position is passed as the view mode, so each tab can be told apart.
        bundle.putString("BUNDLE_KEY_VIEW_MODE", this.getPageTag(position));
        bundle.putString("SONG_FILTER_KEY", filterKey);
        return SongListFragment.newInstance(bundle);
    }

    @Override
    public void onBackPressed() {
        final Fragment currentFragment = getCurrentFragment();
        // The press is consumed only when the current fragment is a BackPressHandler and returns
        // true while no drawer was open; otherwise the default handling runs.
        if (currentFragment instanceof BaseRecyclerFragment.BackPressHandler) {
            if (!closeDrawerIfOpen()) {
                final BaseRecyclerFragment.BackPressHandler handler = (BaseRecyclerFragment.BackPressHandler) currentFragment;
                if (handler.onBackPressed()) {
                    return;
                }
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Example: Kodi mode with 0 albums gives 3 tabs, with 5 albums 4 tabs; any other mode
        // gives 1.
        pageCount = ConnectionManager.isKodiMode() ? (DB.getDao().countAlbums() > 0 ? 4 : 3) : 1;
        super.onCreate(savedInstanceState);
        setBackButtonVisible(true);
        // Only the single-tab layout gets the fixed 100 dp app bar; multi-tab layouts keep their
        // default height.
        if (pageCount == 1) {
            final View v = findViewById(R.id.appBarLayout);
            final int height = Settings2.dpToPx(100.0F);
            v.getLayoutParams().height = height;
        }
        final View fab = findViewById(R.id.fab);
        if (fab != null) {
            fab.setVisibility(View.VISIBLE);
            fab.setOnClickListener(this::onFabClick);
        }
    }

    @Override
    protected void onResume() {
        setTitleRes(R.string.activity_songs);
        super.onResume();
    }
}
