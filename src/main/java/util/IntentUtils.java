package util;

import android.content.Context;
import android.content.Intent;

import ch.lorrolio.xbmc.activities.HomeActivity;

/**
 * Intents between the app's screens.
 */
public abstract class IntentUtils {

    /**
     * Hands an action such as "ACTION_RECONNECT_SETTINGS_CHANGED" to the home screen, which acts
     * on it when it starts (it reconnects to the selected server).
     */
    public static void sendBroadcast(Context context, String action) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.setAction(action);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
