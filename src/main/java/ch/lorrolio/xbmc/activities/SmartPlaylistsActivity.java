/*
 * Shows playlists in tabs. The standard playlists tab is always present, and a second tab backed
 * by MusicLibraryFragment is added in Kodi mode. addTabs builds pageCount tabs, with pageCount
 * chosen in onCreate from the connection mode.
 */
package ch.lorrolio.xbmc.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.core.ConnectionManager;
import app.ui3.BaseRecyclerFragment;
import app.ui3.MusicLibraryFragment;
import app.ui3.PlaylistsFragment;

import ch.lorrolio.xbmcremotebeta.R;

public class SmartPlaylistsActivity extends TabsActivity
{
    private int pageCount = 1;

    @Override
    public void addTabs(TabPagerAdapter adapter) {
        for (int p = 0; p < pageCount; p++)
            adapter.addFragment(createFragment(p), getPageTitle(p).toString());
    }

    public CharSequence getPageTitle(int position) {
        // Every position other than 1, including out-of-range ones, gets the standard title.
        switch(position) {
            case 0: return getString(R.string.playlists_tab_standard);
            case 1: return getString(R.string.playlists_tab_advanced);
        }
        return getString(R.string.playlists_tab_standard);
    }

    public Fragment createFragment(int position) {
        // Any position other than 0 creates a MusicLibraryFragment.
        switch(position) {
            case 0: return PlaylistsFragment.newInstance(new Bundle());
            default: return MusicLibraryFragment.newInstance(new Bundle());
        }
    }

    @Override
    public void onBackPressed() {
        final Fragment currentFragment = getCurrentFragment();
        // The press is consumed only when the current fragment is a BackPressHandler and returns
        // true while no drawer was open. Every other case falls through to the default handling.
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
        // Kodi's own playlist files are the second tab, on a Kodi host only.
        pageCount = ConnectionManager.isKodiMode() ? 2 : 1;
        super.onCreate(savedInstanceState);
        setBackButtonVisible(true);
        findViewById(R.id.fab);
    }

    @Override
    protected void onResume() {
        setSubtitle("");
        super.onResume();
    }
}
