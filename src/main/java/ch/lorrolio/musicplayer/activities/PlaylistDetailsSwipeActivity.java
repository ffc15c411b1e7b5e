/*
 * Hosts one swipe page showing the playlist whose id is read from the launching intent. setupPages
 * builds that page through createFragment, which passes the id under selected_playlist_id.
 * onCreate shortens the app bar to 100 dp and routes the floating button to the current fragment
 * when it is a PlaylistDetailsFragment.
 */
package ch.lorrolio.musicplayer.activities;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import ch.lorrolio.xbmcremotebeta.R;

import d2.DeviceUtils;
import d2.IntentUtils;

import l1.PlaylistDetailsFragment;

public class PlaylistDetailsSwipeActivity extends BaseSwipeActivity {
    private long getPlaylistId() {
        return IntentUtils.readPlaylistId(getIntent());
    }

    private void onFabClick(View v) {
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment instanceof PlaylistDetailsFragment) {
            ((PlaylistDetailsFragment) currentFragment).handleFabClick();
        }
    }

    @Override
    public void setupPages(Bundle savedInstanceState, TabBuilder tabBuilder) {
        Fragment fragment = createFragment(0);
        tabBuilder.addTab(fragment, getPageTitle(0).toString());
    }

    /**
     * Always empty, so the single tab has no title, and onResume also clears the bar title.
     */
    public CharSequence getPageTitle(int i) {
        return "";
    }

    public Fragment createFragment(int i) {
        long playlistId = getPlaylistId();
        Bundle bundle = new Bundle();
        bundle.putLong("selected_playlist_id", playlistId);
        Fragment fragment = PlaylistDetailsFragment.newInstance(bundle);
        return fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHomeAsUpEnabled(true);
        View appBar = findViewById(R.id.appBarLayout);
        appBar.getLayoutParams().height = DeviceUtils.dpToPx(100.0F);

        View fab = findViewById(R.id.fab);
        if (fab != null) {
            fab.setVisibility(View.VISIBLE);
            final PlaylistDetailsSwipeActivity activity = this;
            // The click reaches the fragment only while the current page is a
            // PlaylistDetailsFragment. Otherwise it is ignored.
            fab.setOnClickListener(v -> activity.onFabClick(v));
        }
    }

    @Override
    protected void onResume() {
        setTitleText(null);
        super.onResume();
    }
}
