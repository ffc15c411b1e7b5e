/*
 * Shows three PVR tabs: TV channels, radio channels and recordings. The first two get a
 * PvrFragment with a PvrFilter built from 0 or 1, and the third gets a ListFragment with only a
 * view-mode tag. A back press closes the drawer first, then goes to the current fragment if it
 * handles back presses.
 */
package ch.lorrolio.xbmc.video.activities;

import app.ui.ListFragment;
import app.ui.PvrFragment;

import app.media.PvrFilter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.ui3.BaseRecyclerFragment;

import ch.lorrolio.xbmc.activities.TabsActivity;
import ch.lorrolio.xbmcremotebeta.R;

public class PVRSwipeActivity extends TabsActivity {


    @Override
    public void addTabs(TabsActivity.TabPagerAdapter adapter) {
        // Fixed at three; position 2 is the recordings tab in both getTabTitle and
        // createTabFragment.
        for (int i = 0; i < 3; i++) {
            adapter.addFragment(createTabFragment(i), getTabTitle(i).toString());
        }
    }

    public CharSequence getTabTitle(int position) {
        switch (position) {
            case 0:
                return getText(R.string.tv_channels);
            case 1:
                return getText(R.string.radio_channels);
            // Any position other than 0 or 1 gets the recordings label.
            default:
                return getText(R.string.recordings);
        }
    }

    public Fragment createTabFragment(int pagePosition) {
        // Stays null for position 2, where no filter is put in the arguments.
        PvrFilter filter = null;

        switch (pagePosition) {
            case 0:
                filter = new PvrFilter(0);
                break;
            case 1:
                filter = new PvrFilter(1);
                break;
        }
        Bundle glb = new Bundle();
        glb.putString("BUNDLE_KEY_VIEW_MODE", getPageTag(pagePosition));

        // The third tab lists recordings, every other one channels
        if (pagePosition != 2) {
            glb.putSerializable("pvr_filter", filter);
            return PvrFragment.newInstance(glb);
        } else {
            return ListFragment.newInstance(glb);
        }
    }

    @Override
    public void onBackPressed() {
        // A press that closes the drawer is consumed. Otherwise the current fragment may consume
        // it, and if it does not, the default handling runs.
        if (!closeDrawerIfOpen()) {
            // Hand back to children
            final Fragment fragment = getCurrentFragment();
            if (fragment instanceof BaseRecyclerFragment.BackPressHandler)
                if (((BaseRecyclerFragment.BackPressHandler) fragment).onBackPressed())
                    return;
        } else {
            return;
        }

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setBackButtonVisible(true);
    }

    @Override
    protected void onResume() {
        // Set on every resume, before the superclass's onResume.
        setTitleRes(R.string.pvr_channels);
        super.onResume();
    }
}
