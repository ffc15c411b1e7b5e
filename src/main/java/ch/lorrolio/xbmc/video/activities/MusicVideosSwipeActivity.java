package ch.lorrolio.xbmc.video.activities;

import app.ui.RecyclerDirectoryFragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.ui3.BaseRecyclerFragment;

import ch.lorrolio.xbmc.activities.TabsActivity;
import ch.lorrolio.xbmcremotebeta.R;

public class MusicVideosSwipeActivity extends TabsActivity {

    @Override
    public void addTabs(TabsActivity.TabPagerAdapter adapter) {
        // Fixed at three, matching the labelled cases in getTabTitle and the directories in
        // createTabFragment.
        for (int i = 0; i < 3; i++) {
            adapter.addFragment(createTabFragment(i), getTabTitle(i).toString());
        }
    }

    public CharSequence getTabTitle(int position) {
        switch (position) {
            case 0:
                return getText(R.string.show_all);
            case 1:
                return getText(R.string.genres);
            case 2:
                return getText(R.string.years);
        }
        return "";
    }

    public Fragment createTabFragment(int pagePosition) {

        final Bundle glb = new Bundle();

        switch (pagePosition) {
            case 0:
                glb.putString("media", "video");
                glb.putString("directory", "library://video/musicvideos/titles.xml/");
                return RecyclerDirectoryFragment.newInstance2(glb);
            case 1:
                glb.putString("media", "video");
                glb.putString("directory", "library://video/musicvideos/genres.xml/");
                return RecyclerDirectoryFragment.newInstance2(glb);
            case 2:
                glb.putString("media", "video");
                glb.putString("directory", "library://video/musicvideos/years.xml/");
                return RecyclerDirectoryFragment.newInstance2(glb);
            // addTabs only asks for positions 0 to 2; any other position gets a fragment with an
            // empty directory.
            default:
                glb.putString("media", "video");
                glb.putString("directory", "");
                return RecyclerDirectoryFragment.newInstance2(glb);
        }
    }

    @Override
    public void onBackPressed() {

        // Hand back to children
        final Fragment fragment = getCurrentFragment();
        if (fragment instanceof BaseRecyclerFragment.BackPressHandler) {
            // The fragment can consume the press only when closeDrawerIfOpen reports no open
            // drawer.
            if (!closeDrawerIfOpen() && ((BaseRecyclerFragment.BackPressHandler) fragment).onBackPressed())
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
        setTitleRes(R.string.menu_music_videos);
        super.onResume();
    }
}
