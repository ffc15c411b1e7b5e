/*
 * Watches Wi-Fi network state broadcasts and runs a ReconnectTask through TaskRunner when Wi-Fi
 * becomes connected and the play queue type is either the Kodi sink or streaming to Kodi. The last
 * seen state is kept in wifiState, so repeated connected broadcasts start only one reconnect until
 * a disconnected broadcast resets it. createIntentFilter supplies the matching filter for
 * registering the receiver.
 */
package ch.lorrolio.xbmc.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import ch.lorrolio.musicplayer.utils.TaskRunner;
import ch.lorrolio.xbmcmusicdroid.MusicPlayerApplication;

public class WifiReceiver extends BroadcastReceiver
{

    /**
     * Starts as NONE, so the first connected broadcast after the receiver is created counts as a
     * change.
     */
    int wifiState = WifiState.NONE;

    public static IntentFilter createIntentFilter()
    {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        return intentFilter;
    }

    @Override
    public void onReceive(final Context context, final Intent intent)
    {
        if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION))
        {
            final NetworkInfo netInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            // Broadcasts with no network info, or for a type other than Wi-Fi, leave wifiState
            // untouched.
            if (netInfo != null && ConnectivityManager.TYPE_WIFI == netInfo.getType())
            {
                if (netInfo.isConnected())
                {
                    if (wifiState != WifiState.CONNECTED)
                    {
                        wifiState = WifiState.CONNECTED;

                        MusicPlayerApplication instance = MusicPlayerApplication.getInstance();
                        if (AbstractMusicService.SINK_KODI_VALUE.equals(instance.getPlayQueueType()) || AbstractMusicService.SINK_STREAM_TO_KODI_VALUE.equals(instance.getPlayQueueType()))
                        {
                            TaskRunner.execute(new ReconnectTask(this));
                        }
                    }
                }
                else
                {
                    wifiState = WifiState.DISCONNECTED;
                }
            }
        }
    }
}
