package ch.lorrolio.musicplayer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.context.AppContextProvider;

public class HeadsetPlugReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {

		if (intent == null) {
			return;
		}

		// Any Throwable is caught and logged, so a failing pause never escapes the receiver.
		try {
			if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
				// In a headset plug broadcast, state 0 means unplugged. Playback pauses only then,
				// and only if the music service runs.
				if (intent.getExtras() != null && intent.getExtras().getInt("state") == 0 && AppContextProvider.getPlayer() != null) {
					AppContextProvider.getPlayer().pause();
				}
			}
		}
		catch (Throwable e) {
			if (e.getMessage() != null) {
				Log.e("MusicPumpXBMC", e.getMessage());
			}
			else {
				e.printStackTrace();
			}
		}
	}
}
