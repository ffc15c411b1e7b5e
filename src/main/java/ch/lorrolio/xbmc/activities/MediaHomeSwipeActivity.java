/*
 * Shows the main dashboard as swipeable tabs for music, video, files and PVR, each built by
 * createFragment from a FragmentRegistry key. Local mode sets up only the music tab, while remote
 * mode sets up all four and also inflates the library and power options menu. Back presses go
 * first to the drawer, then to the current fragment, then to the default handling. On tablets the
 * pager is padded and stops clipping to its padding, so neighbouring pages stay visible at the
 * edges.
 */
package ch.lorrolio.xbmc.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.context.AppContextProvider;
import app.core.ConnectionManager;
import app.navigation.FragmentRegistry;
import app.remote2.HeaderTabsActivity;
import app.remote2.RemoteControlHost;
import app.ui3.BaseRecyclerFragment;
import app.util.Settings2;
import app.util.ReleaseNotes;
import app.util.ViewUtils;
import app.util.WakeOnLan;

import ch.lorrolio.xbmc.layout.business.api.IConnectionManager;
import ch.lorrolio.xbmcremotebeta.R;

import kodi.control.RemoteCommands;

public class MediaHomeSwipeActivity extends HeaderTabsActivity implements RemoteControlHost
{
    /**
     * Positions 3 and above fall back to the PVR icon, whereas getTabTitle returns null beyond 3.
     */
    @Override
    public int getPageIconResId(int position) {
        switch(position) {
            case 0:  return R.drawable.tab_music;
            case 1:  return R.drawable.tab_movie;
            case 2:  return R.drawable.tab_folder;
            default: return R.drawable.tab_pvr;
        }
    }

    @Override
    public CharSequence getTabTitle(int position) {
        // Returns null for any position outside 0..3.
        switch(position) {
            case 0: return getText(R.string.actionbar_tab_music);
            case 1: return getText(R.string.actionbar_tab_video);
            case 2: return getText(R.string.actionbar_tab_files);
            case 3: return getText(R.string.menu_pvr);
        }
        return null;
    }

    private Fragment videoFragment() {
        return FragmentRegistry.getInstance().create("MAIN_MENU_VIDEO");
    }

    /**
     * Only the music tab gets the current search filter; the other tabs are created without one.
     */
    private Fragment musicFragment() {
        return FragmentRegistry.getInstance().createWithFilter("MAIN_MENU_MUSIC", getSearchFilter());
    }

    private Fragment filesFragment() {
        return FragmentRegistry.getInstance().create("MAIN_MENU_FILES");
    }

    private Fragment pvrFragment() {
        return FragmentRegistry.getInstance().create("MAIN_MENU_PVR");
    }

    @Override
    public Fragment createFragment(int position) {
        // Positions must match getTabTitle and getPageIconResId; an index outside 0..3 yields
        // null.
        switch(position) {
            case 0: return musicFragment();
            case 1: return videoFragment();
            case 2: return filesFragment();
            case 3: return pvrFragment();
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        // An open drawer being closed consumes the press. Otherwise the current fragment can
        // consume it by implementing BackPressHandler and returning true. Only when both decline
        // does the default back handling run.
        if (!closeDrawerIfOpen()) {
            final Fragment currentFragment = getCurrentFragment();
            if (currentFragment instanceof BaseRecyclerFragment.BackPressHandler && ((BaseRecyclerFragment.BackPressHandler) currentFragment).onBackPressed()) {
                return;
            }
        } else {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        // Local mode shows page 0 (music) only; remote mode shows all four tabs.
        setupTabsWithIcons(R.id.viewpager, ConnectionManager.isLocalMode() ? 1 : 4, true);
        if (Settings2.isTabletDevice(this)) {
            ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
            viewPager.setPageMargin(16);
            // With four pages, an offscreen limit of 3 keeps every tab alive while neighbours are
            // shown.
            viewPager.setOffscreenPageLimit(3);
            int padding = 0;
            final int screenSize[] = ViewUtils.getScreenSize(this);
            // Padding is a twelfth of screenSize[0] on each side, always on larger tablets but on
            // 7-inch tablets only in landscape; e.g. 1200 px gives 100 px per side.
            if (getResources().getBoolean(R.bool.is7InchTablet)) {
                if (!ViewUtils.isPortrait(getResources())) {
                    padding = screenSize[0] / 12;
                }
            } else {
                padding = screenSize[0] / 12;
            }
            viewPager.setPadding(padding, 0, padding, 0);
            // Without clip-to-padding, adjacent pages draw into the padded area.
            viewPager.setClipToPadding(false);
        }
        setBackButtonVisible(true);
        ReleaseNotes.showReleaseNotes(this, false);
        Settings2.requestNotificationPermission(this);
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The library and power menu is inflated only outside local mode, so its items never
        // appear in local mode.
        if (!ConnectionManager.isLocalMode()) {
            MenuInflater menuInflater = getMenuInflater();
            menuInflater.inflate(R.menu.music_home_options_menu, menu);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each menu id maps to exactly one wake, library or power command and consumes the
        // selection; any other id goes to the base class. Wake-on-LAN targets the current server.
        if (item.getItemId() == R.id.menu_system_wakeup) {
            WakeOnLan.wake(AppContextProvider.getCurrentServer());
            return true;
        }

        if (item.getItemId() == R.id.scan_video_library) {
            RemoteCommands.getInstance().runLibraryCommand(IConnectionManager.Library.UPDATE_VIDEO);
            return true;
        }

        if (item.getItemId() == R.id.scan_music_library) {
            RemoteCommands.getInstance().runLibraryCommand(IConnectionManager.Library.UPDATE_MUSIC);
            return true;
        }

        if (item.getItemId() == R.id.clean_video_library) {
            RemoteCommands.getInstance().runLibraryCommand(IConnectionManager.Library.CLEAN_VIDEO);
            return true;
        }

        if (item.getItemId() == R.id.clean_music_library) {
            RemoteCommands.getInstance().runLibraryCommand(IConnectionManager.Library.CLEAN_MUSIC);
            return true;
        }

        if (item.getItemId() == R.id.menu_system_quit) {
            RemoteCommands.getInstance().runPowerCommand(IConnectionManager.PowerOption.QUIT);
            return true;
        }

        if (item.getItemId() == R.id.menu_system_hibernate) {
            RemoteCommands.getInstance().runPowerCommand(IConnectionManager.PowerOption.HIBERNATE);
            return true;
        }

        if (item.getItemId() == R.id.menu_system_reboot) {
            RemoteCommands.getInstance().runPowerCommand(IConnectionManager.PowerOption.REBOOT);
            return true;
        }

        if (item.getItemId() == R.id.menu_system_shutdown) {
            RemoteCommands.getInstance().runPowerCommand(IConnectionManager.PowerOption.SHUTDOWN);
            return true;
        }

        if (item.getItemId() == R.id.menu_system_suspend) {
            RemoteCommands.getInstance().runPowerCommand(IConnectionManager.PowerOption.SUSPEND);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        // Settings are reloaded and the subtitle cleared before super.onResume runs.
        Settings2.loadSettings(this);
        setSubtitle("");
        super.onResume();
    }
}
