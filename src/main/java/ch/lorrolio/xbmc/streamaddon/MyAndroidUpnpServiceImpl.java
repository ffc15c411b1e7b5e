/*
 * Runs an hb.d_2 instance inside a bound Android service and exposes two of its objects to clients
 * through LocalBinder. onCreate builds that instance with the helper from createWifiHelper and,
 * through the overridden i method, with the object from createConnectionMonitor. That object's q()
 * receiver is registered for connectivity changes. onDestroy unregisters the receiver and shuts
 * the instance down.
 */
package ch.lorrolio.xbmc.streamaddon;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.IBinder;

import ib.c_2;
import ib.d_2;

public class MyAndroidUpnpServiceImpl extends Service {

  protected hb.b_2 upnpService;
  protected final LocalBinder binder = new LocalBinder();

  protected c_2 createWifiHelper(WifiManager wifiManager) {
    return new c_2(wifiManager);
  }

  /**
   * Protected, so a subclass can supply its own object; i() calls it with the configuration from
   * e().
   */
  protected d_2 createConnectionMonitor(hb.c_2 configuration,
                                                    zb.b_2 factory,
                                                    WifiManager wifiManager,
                                                    ConnectivityManager connectivityManager) {
    return new d_2(configuration, factory, wifiManager, connectivityManager);
  }

  @Override
  public void onCreate() {
    super.onCreate();

    final WifiManager wifiManager =
      (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    final ConnectivityManager connectivityManager =
      (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

    upnpService =
      new hb.d_2(createWifiHelper(wifiManager)) {

        @Override
        protected ic.a_2 i(zb.b_2 factory, cc.d_2 registry) {
          d_2 parent = createConnectionMonitor(e(), factory, wifiManager, connectivityManager);
          // The receiver is registered as not exported, and only while the static flag mb.c_2.b is
          // false; onDestroy tests the same flag, so registration and removal stay paired.
          if (!mb.c_2.b) {
            MyAndroidUpnpServiceImpl.this.registerReceiver(
              parent.q(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION),
              Context.RECEIVER_NOT_EXPORTED);
          }
          return parent;
        }

      };

  }

  @Override
  public void onDestroy() {
    if (!mb.c_2.b) {
      // Relies on d() returning the object built in i(), so the receiver removed is the one
      // registered there.
      unregisterReceiver(((d_2) upnpService.d()).q());
    }
    upnpService.shutdown();
  }

  @Override
  public IBinder onBind(Intent intent) {
    return binder;
  }

  /**
   * Passes b() and c() straight through to upnpService, so it works only after onCreate has set
   * that field.
   */
  protected class LocalBinder extends Binder implements ib.b_2 {

    @Override
    public lb.b_2 b() {
      return upnpService.b();
    }

    @Override
    public cc.d_2 c() {
      return upnpService.c();
    }

  }
}
