package ib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

/**
 * Stand-in for the Cling 2 UPnP library (not served; jUPnP is, but this app names Cling's classes
 * and there is no UPnP network to reach here): AndroidWifiSwitchableRouter. q() is the receiver of
 * connectivity changes; with no UPnP transport it has nothing to switch.
 */
public class d_2 implements ic.a_2 {
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    public d_2(hb.c_2 configuration, zb.b_2 factory, WifiManager wifiManager, ConnectivityManager connectivityManager) {
    }

    public BroadcastReceiver q() {
        return receiver;
    }
}
