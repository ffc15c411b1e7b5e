package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.remote2.BasePlayerActivity;

/**
 * Hands the music service's playback broadcasts (play, pause, stop) to the screen it is registered
 * on, through that screen's onServiceIntent.
 */
public class PlaybackReceiver extends BroadcastReceiver {

    public static IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.example.xbmcremotebeta.musicservice.notify.play");
        filter.addAction("com.example.xbmcremotebeta.musicservice.notify.pause");
        filter.addAction("com.example.xbmcremotebeta.musicservice.notify.stop");
        return filter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context instanceof BasePlayerActivity) {
            ((BasePlayerActivity) context).onServiceIntent(intent);
        }
    }
}
