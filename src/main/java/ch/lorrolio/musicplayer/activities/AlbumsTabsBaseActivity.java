/*
 * Adds action bar tabs for album sections on top of the music drawer activity, unless BuildFlags
 * turns tab navigation off. Each tab gets its own AlbumTabListener built with a fixed section key.
 * The selected tab index is saved with the instance state and restored when the activity is
 * recreated, and onDestroy detaches every listener.
 */
package ch.lorrolio.musicplayer.activities;

import android.os.Bundle;
import android.support.v7.app.ActionBar;

import ch.lorrolio.musicplayer.util.DeviceUtils;
import ch.lorrolio.xbmcmusicdroid.BuildFlags;
import ch.lorrolio.xbmcremotebeta.R;

public abstract class AlbumsTabsBaseActivity extends MusicMenuDrawerActivity {

    /**
     * These section keys are handed to each tab's AlbumTabListener, one key per tab.
     */
    private static final String ALL_ALBUMS = "all_albums";
    private static final String RECENTLY_PLAYED_ALBUMS = "recently_played_albums";
    private static final String RECENTLY_ADDED_ALBUMS = "recently_added_albums";
    private static final String TOP_100_ALBUMS = "top_100_albums";
    private static final String COMPILATION_ALBUMS = "compilation_albums";
    ActionBar.Tab allAlbumsTab;
    ActionBar.Tab compilationsTab;
    ActionBar.Tab top100Tab;
    ActionBar.Tab recentlyPlayedTab;
    ActionBar.Tab recentlyAddedTab;
    private AlbumTabListener allAlbumsListener;
    private AlbumTabListener compilationsListener;
    private AlbumTabListener top100Listener;
    private AlbumTabListener recentlyPlayedListener;
    private AlbumTabListener recentlyAddedListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        if (!BuildFlags.isTabNavigationDisabled()) {



            final ActionBar actionBar = getSupportActionBar();

            actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

            // create a tab for each album section
            this.recentlyAddedTab = actionBar.newTab().setText(R.string.actionbar_tab_music_recently_added);
            this.allAlbumsTab = actionBar.newTab().setText(R.string.actionbar_tab_music_all_albums);
            this.compilationsTab = actionBar.newTab().setText(R.string.actionbar_tab_music_compilations);
            this.top100Tab = actionBar.newTab().setText(R.string.actionbar_tab_music_top_100);
            this.recentlyPlayedTab = actionBar.newTab().setText(R.string.actionbar_tab_music_recently_played);

            // Each listener is given this activity and the key of the section its tab stands for.
            this.recentlyAddedListener = new AlbumTabListener(this, RECENTLY_ADDED_ALBUMS);
            this.allAlbumsListener = new AlbumTabListener(this, ALL_ALBUMS);
            this.compilationsListener = new AlbumTabListener(this, COMPILATION_ALBUMS);
            this.top100Listener = new AlbumTabListener(this, TOP_100_ALBUMS);
            this.recentlyPlayedListener = new AlbumTabListener(this, RECENTLY_PLAYED_ALBUMS);

            this.recentlyAddedTab.setTabListener(this.recentlyAddedListener);
            this.allAlbumsTab.setTabListener(this.allAlbumsListener);
            this.compilationsTab.setTabListener(this.compilationsListener);
            this.top100Tab.setTabListener(this.top100Listener);
            this.recentlyPlayedTab.setTabListener(this.recentlyPlayedListener);

            // The order of addition sets the tab indices. All albums is always index 0 and
            // compilations index 1. Top 100, recently added and recently played follow as 2 to 4
            // only when DeviceUtils.supportsExtendedAlbumTabs() is true; otherwise those three
            // tabs are created but never added.
            actionBar.addTab(this.allAlbumsTab);
            actionBar.addTab(this.compilationsTab);
            if (DeviceUtils.supportsExtendedAlbumTabs()) {
                actionBar.addTab(this.top100Tab);
                actionBar.addTab(this.recentlyAddedTab);
                actionBar.addTab(this.recentlyPlayedTab);
            }
            actionBar.setDisplayShowTitleEnabled(true);


            // On recreation the saved index is clamped into range: a negative value becomes 0, and
            // a value past the end selects the last tab. For example, a saved 4 with only two tabs
            // selects index 1. At least two tabs always exist here, so the upper bound is never
            // below 1.
            if (savedInstanceState != null) {
                int tab = savedInstanceState.getInt("tab", 0);
                if (tab < 0) tab = 0;
                actionBar.setSelectedNavigationItem(Math.min(tab, actionBar.getTabCount() - 1));
            }
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The index is written under "tab" whether or not tabs were built; onCreate only reads it
        // back on the branch that creates them.
        outState.putInt("tab", getSupportActionBar().getSelectedNavigationIndex());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Each tab's listener is detached and its field cleared. The null checks cover runs where
        // tab navigation was disabled and no tabs were ever created.
        if (this.allAlbumsTab != null) {
            this.allAlbumsTab.setTabListener(null);
            this.allAlbumsTab = null;
        }

        if (this.compilationsTab != null) {
            this.compilationsTab.setTabListener(null);
            this.compilationsTab = null;
        }

        if (this.top100Tab != null) {
            this.top100Tab.setTabListener(null);
            this.top100Tab = null;
        }

        if (this.recentlyPlayedTab != null) {
            this.recentlyPlayedTab.setTabListener(null);
            this.recentlyPlayedTab = null;
        }

        if (this.recentlyAddedTab != null) {
            this.recentlyAddedTab.setTabListener(null);
            this.recentlyAddedTab = null;
        }
    }
}
