package ch.lorrolio.xbmc.activities;

import android.os.Bundle;

import app.remote2.LocaleActivity;
import app.util.ThemeUtils;

import ch.lorrolio.xbmcremotebeta.R;

/**
 * Explains the Kodi music queue that the navigation drawer's switch turns on and off.
 */
public class HelpXBMCQueueActivity extends LocaleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ThemeUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
    }
}
