/*
 * Base for PVR activities that adds TV and radio channel tabs to the action bar, each with a
 * ChannelTabListener keyed "all_tv" or "all_radio". The tabs are skipped when the intent carries a
 * PVR flag. The selected tab index is saved under "tab" and restored within range, and onDestroy
 * detaches both listeners.
 */
package ch.lorrolio.xbmc.video.activities;

import android.os.Bundle;
import android.support.v7.app.ActionBar;

import ch.lorrolio.musicplayer.model.PvrIntentFlags;
import ch.lorrolio.musicplayer.util.IntentParser;
import ch.lorrolio.xbmcremotebeta.R;

abstract public class PVRTabsBaseActivity  extends AbstractXBMCRefreshableVideoActivity {
    ActionBar.Tab channelsTab, radioTab;

    private ChannelTabListener tvTabListener;
    private ChannelTabListener radioTabListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tabs are only set up when none of the PVR flags is set
        PvrIntentFlags flags = IntentParser.parsePvrFlags(getIntent());
        if (flags.isTvChannels() || flags.isRadioChannels() || flags.isRecordings()) {
            return;
        }
        ActionBar actionBar = getSupportActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

        channelsTab = actionBar.newTab().setText(R.string.tv_channels);
        radioTab = actionBar.newTab().setText(R.string.radio_channels);

        tvTabListener = new ChannelTabListener(this, "all_tv");
        radioTabListener = new ChannelTabListener(this, "all_radio");
        channelsTab.setTabListener(tvTabListener);
        radioTab.setTabListener(radioTabListener);

        actionBar.addTab(channelsTab);
        actionBar.addTab(radioTab);
        actionBar.setDisplayShowTitleEnabled(true);

        if (savedInstanceState != null) {
            // Clamped into range: a saved 5 with two tabs selects index 1, and a negative value
            // selects 0.
            int current = savedInstanceState.getInt("tab", 0);
            if (current < 0) {
                current = 0;
            }

            current = Math.min(current, actionBar.getTabCount() - 1);
            actionBar.setSelectedNavigationItem(current);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written even when tabs were skipped, so the saved index need not match a tab.
        outState.putInt("tab", getSupportActionBar().getSelectedNavigationIndex());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks cover the early return in onCreate, where no tabs were created.
        if (channelsTab != null) {
            channelsTab.setTabListener(null);
            channelsTab = null;
        }
        if (radioTab != null) {
            radioTab.setTabListener(null);
            radioTab = null;
        }
    }
}
