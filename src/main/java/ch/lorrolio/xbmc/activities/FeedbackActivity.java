/*
 * Shows the feedback layout and, when its send button is tapped, hands a plain-text ACTION_SEND
 * message with a preset recipient and subject to whichever app the system picks.
 */
package ch.lorrolio.xbmc.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import app.remote2.LocaleActivity;
import app.util.ThemeUtils;

import ch.lorrolio.xbmcremotebeta.R;

/**
 * Lets the user send feedback by email, to the same address as the settings' feedback entry.
 */
public class FeedbackActivity extends LocaleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate and setContentView so the layout is inflated with the chosen
        // style.
        ThemeUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        findViewById(R.id.send_feedback).setOnClickListener(v -> sendFeedback());
    }

    private void sendFeedback() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@remote.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT, "Kodi Remote");
        intent.setType("text/plain");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Without an app that handles ACTION_SEND, the failure is only logged and the screen
            // stays open.
            Log.e("MusicPumpXBMC", "Failed to find an activity to handle intent", e);
        }
    }
}
