/*
 * Builds up to six album list tabs: all albums, compilations, recently added, recently played, top
 * 100 and loved albums. addTabs decides how many tabs to show and creates them in position order.
 * Each AlbumListFragment receives the intent's search filter, the page tag and a filter string
 * chosen by position.
 */
package ch.lorrolio.xbmc.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.core.ConnectionManager;
import app.ui3.AlbumListFragment;
import app.util.IntentFactory;
import app.util.Settings2;

import ch.lorrolio.xbmcremotebeta.R;

import java.io.Serializable;

public class AlbumsSwipeActivity extends TabsActivity {
    @Override
    public void addTabs(TabPagerAdapter adapter) {
        // Starts at 6. Hiding pinned albums drops the last index, 5, because tabs are created only
        // for 0 to count-1. Outside Kodi mode only tab 0 is shown, whatever the setting.
        int count = 6;
        if(!Settings2.isShowPinnedAlbums()) {
            count--;
        }
        if (!ConnectionManager.isKodiMode()) {
            count = 1;
        }

        for (int i = 0; i < count; i++) {
            adapter.addFragment(createTabFragment(i), getTabTitle(i).toString());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackButtonVisible(true);
    }

    @Override
    protected void onResume() {
        // The title resource is set before super.onResume runs.
        setTitleRes(R.string.albums);
        super.onResume();
    }

    public CharSequence getTabTitle(int position) {
        switch (position) {
            case 0:
                return getText(R.string.actionbar_tab_music_all_albums);
            case 1:
                return getText(R.string.actionbar_tab_music_compilations);
            case 2:
                return getText(R.string.actionbar_tab_music_recently_added);
            case 3:
                return getText(R.string.actionbar_tab_music_recently_played);
            case 4:
                return getText(R.string.actionbar_tab_music_top_100);
            case 5:
                return getText(R.string.actionbar_tab_music_loved_albums);
        }

        // Positions outside 0 to 5 get an empty title.
        return "";
    }

    public Fragment createTabFragment(int i) {
        // Position 0, and any unlisted position, keeps this empty filter.
        String viewMode = "";

        switch (i) {
            case 1:
                viewMode = "ALBUM_FILTER_COMPILATIONS";
                break;
            case 2:
                viewMode = "ALBUM_FILTER_RECENTLY_ADDED";
                break;
            case 3:
                viewMode = "ALBUM_FILTER_RECENTLY_PLAYED";
                break;
            case 4:
                viewMode = "ALBUM_FILTER_TOP_100";
                break;

            case 5:
                viewMode = "ALBUM_FILTER_LOVED_ALBUMS";
                break;
        }

        Bundle args = new Bundle();
        Serializable filter = IntentFactory.getSearchFilter(getIntent());
        args.putSerializable("SearchFilter", filter);
        args.putString("ALBUM_FILTER_KEY", IntentFactory.getAlbumFilter(getIntent()));
        // The view mode key holds the page tag for position i.
        args.putString("BUNDLE_KEY_VIEW_MODE", getPageTag(i));
        args.putString("ALBUM_FILTER_KEY", viewMode);
        return AlbumListFragment.newInstance(args);
    }


}
