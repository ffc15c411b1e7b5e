/*
 * Sets up a swipe screen of playlist tabs. Index 0 maps to standard playlists and 1 to advanced
 * ones. Unknown indexes get the standard title but an advanced fragment. Only pageCount pages are
 * built, and with pageCount at 1 the screen shows just the standard list.
 */
package ch.lorrolio.musicplayer.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import ch.lorrolio.xbmcremotebeta.R;

import l1.AdvancedPlaylistsFragment;
import l1.ContentFragment;
import l1.PlaylistsFragment;

public class SmartPlaylistsActivity extends BaseSwipeActivity {

    /**
     * Number of tabs setupPages creates. At 1, only index 0 is built.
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
                return getString(R.string.playlists_tab_standard);
            case 1:
                return getString(R.string.playlists_tab_advanced);
            default:
                return getString(R.string.playlists_tab_standard);
        }
    }

    public Fragment createFragment(int i) {
        switch (i) {
            case 0:
                return PlaylistsFragment.newInstance(new Bundle());
            case 1:
                return AdvancedPlaylistsFragment.newInstance(new Bundle());
            default:
                return AdvancedPlaylistsFragment.newInstance(new Bundle());
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes to the current fragment only when it implements BackHandler. The default
        // action still runs if the drawer is open or the fragment returns false.
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment instanceof ContentFragment.BackHandler) {
            if (isDrawerOpen() || !((ContentFragment.BackHandler) currentFragment).handleBackPressed()) {
                super.onBackPressed();
            }
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHomeAsUpEnabled(true);
        findViewById(R.id.fab);
    }

    @Override
    protected void onResume() {
        setTitleResource(R.string.playlists);
        super.onResume();
    }
}
