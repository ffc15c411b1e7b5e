/*
 * Shows one playlist's items in a single untitled tab, passing the playlist id from the launching
 * intent to the fragment as "selected_playlist_id". The floating action button reloads the items
 * of the fragment on screen.
 */
package ch.lorrolio.xbmc.activities;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.ui3.PlaylistDetailFragment;

import app.util.IntentFactory;
import app.util.Settings2;

import ch.lorrolio.xbmcremotebeta.R;

public class PlaylistDetailsSwipeActivity extends TabsActivity
{
    private long getPlaylistId() {
        return IntentFactory.getPlaylistId(getIntent());
    }

    private void onFabClick(View v) {
        // Clicks are ignored unless the current fragment is a PlaylistDetailFragment.
        final Fragment f = getCurrentFragment();
        if (f instanceof PlaylistDetailFragment) {
            ((PlaylistDetailFragment) f).reloadPlaylistItems();
        }
    }

    @Override
    public void addTabs(TabPagerAdapter adapter) {
        adapter.addFragment(createFragment(0), getPageTitle(0).toString());
    }

    public CharSequence getPageTitle(int position) {
        return "";
    }

    public Fragment createFragment(int position) {
        Bundle bundle = new Bundle();
        bundle.putLong("selected_playlist_id", getPlaylistId());
        return PlaylistDetailFragment.newInstance(bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackButtonVisible(true);
        View v = findViewById(R.id.appBarLayout);
        // The app bar height is fixed at 100 dp, converted to pixels for the layout params.
        int height = Settings2.dpToPx(100.0F);
        v.getLayoutParams().height = height;

        final View fab = findViewById(R.id.fab);
        if (fab != null) {
            fab.setVisibility(View.VISIBLE);
            fab.setOnClickListener(this::onFabClick);
        }
    }

    @Override
    protected void onResume() {
        setSubtitle(null);
        super.onResume();
    }
}
