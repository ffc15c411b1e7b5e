package ib;

import android.net.wifi.WifiManager;

/**
 * Stand-in for the Cling 2 UPnP library (not served; jUPnP is, but this app names Cling's classes
 * and there is no UPnP network to reach here): AndroidUpnpServiceConfiguration.
 */
public class c_2 extends hb.c_2 {
    public c_2(WifiManager wifiManager) {
    }
}
