/*
 * Finds the UPnP media server on a given host, asks it for the item at a given URL, and passes the
 * resulting stream URL to SelectPlayerActivity. onCreate binds MyAndroidUpnpServiceImpl, and once
 * connected, deviceListener screens each device it is given. For a matching device,
 * browseContentDirectory sends a METADATA request for url, and the reply's first item goes to
 * resolveAndOpen. That method either plays the URL or, for a stack playlist, first lets the user
 * pick one entry. The service binder is a static field shared by every instance of this activity.
 */
package ch.lorrolio.xbmc.streamaddon;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import ch.lorrolio.xbmcremotebeta.R;

import fc.d_2;
import fc.x0_2;

import hc.e_2;

import ib.b_2;

import java.util.ArrayList;

import pb.i_2;

import ub.j_2;
import ub.k_2;
import ub.l_2;
import ub.m_2;

import app.util.DialogBuilders;
import app.util.PowerManagementUtils;
import app.util.Settings2;

public class UPnPStreamingActivity extends Activity {
    /**
     * Set on connect and cleared on disconnect; startSearch and onDestroy test it for null before
     * use.
     */
    public static b_2 serviceBinder;
    /**
     * Becomes null when the extras lack a host, and then no device's host equals it, so nothing is
     * browsed.
     */
    private String host = "";
    /**
     * Handed, with the service and the METADATA flag, to the request in browseContentDirectory.
     */
    private String url = "";
    private String mimeType = "video/*";
    private final String defaultMimeType = "video/*";
    /**
     * True once bindService succeeds or the service connects; onDestroy unbinds only when it is
     * set.
     */
    private boolean serviceBound = false;
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(final ComponentName className, final IBinder service) {
            serviceBound = true;
            serviceBinder = (b_2) service;
            // Each device from c().d() goes to the listener before the listener is added with q(),
            // and a search starts after that.
            for (final ub.c_2 d : serviceBinder.c().d()) {
                deviceListener.handleDevice(d);
            }
            serviceBinder.c().q(deviceListener);
            startSearch();
        }

        @Override
        public void onServiceDisconnected(final ComponentName arg0) {
            serviceBinder = null;
        }

    };

    private void setStatusText(final String aStatus) {
        final View statusView = findViewById(R.id.statusText);

        if (statusView instanceof TextView) {
            ((TextView) statusView).setText(TextUtils.isEmpty(aStatus) ? "" : aStatus);
        }
    }

    private void onStreamChosen(final ArrayList pEntries, final DialogInterface ignored, final int item) {
        // item indexes pEntries in the order showStreamOptions built the titles.
        final StreamPlaylistParser.PlaylistEntry entry = (StreamPlaylistParser.PlaylistEntry) pEntries.get(item);
        final String parseUrl = entry.getUrl();
        playWithSelectPlayer(parseUrl);
    }

    private void showStreamChooser(final CharSequence[] pEntries, final ArrayList pEntryObjects) {
        final AlertDialog.Builder builder = DialogBuilders.newBuilder(this);
        builder.setTitle(R.string.select_file);
        builder.setItems(pEntries, (dialog, which) -> onStreamChosen(pEntryObjects, dialog, which));
        builder.create().show();
    }

    private void playWithSelectPlayer(final String aUrl) {
        // An empty URL does nothing and leaves this activity open; otherwise SelectPlayerActivity
        // gets the URL with this activity's MIME type, and this activity finishes without
        // transition animations.
        if (!TextUtils.isEmpty(aUrl)) {
            final Intent play = new Intent(this, SelectPlayerActivity.class);
            play.setDataAndType(Uri.parse(aUrl), mimeType);
            play.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(play);
            overridePendingTransition(0, 0);
            finish();
        }
    }

    private void resolveAndOpen(final String aUrl) {
        final StreamPlaylistParser parser = new StreamPlaylistParser();
        // isStackPlaylist and parsePlaylist each make a blocking HTTP request on the calling
        // thread.
        if (parser.isStackPlaylist(aUrl)) {
            final ArrayList entries = parser.parsePlaylist(aUrl);
            // An empty playlist still opens a chooser, with no items.
            showStreamOptions(entries);
        } else {
            playWithSelectPlayer(aUrl);
        }
    }

    private void setStatusAsync(final String aStatus) {
        // Posted to the UI thread because setStatusText changes a view.
        runOnUiThread(() -> setStatusText(aStatus));
    }

    public void browseContentDirectory(final j_2 d) {
        @SuppressWarnings("ChainedMethodCall") final l_2[] services = d.q();
        //noinspection ForLoopReplaceableByForEach,ForLoopWithMissingComponent
        for (int i = 0; i < services.length; i++) {
            final m_2 s = services[i];
            // Only the first service whose g().b() equals "ContentDirectory" gets the request; the
            // loop breaks once it is sent.
            if (s.g().b().equals("ContentDirectory")) {
                serviceBinder.b()
                    .c(new ec.a_2(s, url, fc.a_2.METADATA) {

                        @Override
                        public void c(final nb.c_2 invocation, final i_2 aException,
                                final String defaultMsg) {
                            Log.d("MusicPumpXBMC", "Failed");
                        }

                        @Override
                        public void j(final nb.c_2 invocation, final d_2 operation) {
                            Log.d("MusicPumpXBMC", String.valueOf(operation.f().size()));
                            // Only the reply's first item is used, and only when it is an hc.g_2
                            // or hc.m_2, whose first j() element gives the URL; other items, empty
                            // replies and failures only log.
                            if (operation.f().size() > 0) {
                                final e_2 item = (e_2) operation.f().get(0);
                                if (item instanceof hc.g_2) {
                                    final String url = ((x0_2) ((hc.g_2) item).j().get(0)).a();
                                    UPnPStreamingActivity.openUrl(UPnPStreamingActivity.this, url);
                                } else if (item instanceof hc.m_2) {
                                    final String url = ((x0_2) ((hc.m_2) item).j().get(0)).a();
                                    UPnPStreamingActivity.openUrl(UPnPStreamingActivity.this, url);
                                }
                            }
                        }

                        @Override
                        public void l(final ec.a_2.a_3 status) {
                            Log.d("MusicPumpXBMC", "update status");
                        }

                    });
                break;
            }
        }
    }

    protected void startSearch() {
        // Returns while no binder is set; onServiceConnected calls this after setting it.
        if (serviceBinder == null) {
            return;
        }
        setStatusAsync(getString(R.string.waiting_message));
        serviceBinder.c().u();
        @SuppressWarnings("ChainedMethodCall") final lb.b_2 controlPoint =
                serviceBinder.b();
        controlPoint.b();
    }

    public void showStreamOptions(final ArrayList aStreamEntries) {
        // A null list does nothing; titles are copied in list order, so a dialog index matches its
        // entry.
        if (aStreamEntries == null) {
            return;
        }

        //noinspection UnnecessaryLocalVariable
        final ArrayList streamEntries = aStreamEntries;

        final CharSequence[] entries = new CharSequence[streamEntries.size()];
        int i = 0;
        for (final Object entry : streamEntries) {
            entries[i++] = ((StreamPlaylistParser.PlaylistEntry) entry).getTitle();
        }

        // Posted to the UI thread so the dialog is built there, whatever thread calls this.
        runOnUiThread(() -> showStreamChooser(entries, streamEntries));
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a license nothing is set up (no layout, no multicast lock, no service binding)
        // and the screen closes.
        if (!Settings2.isLicensed()) {
            finish();
            return;
        }

        // Held from here until onDestroy releases it.
        PowerManagementUtils.acquireMulticastLock(this);

        final Intent intent = getIntent();
        setTheme(android.R.style.Theme_Translucent_NoTitleBar);
        setContentView(R.layout.activity_upnpstreaming);
        findViewById(R.id.logo).setVisibility(View.VISIBLE);
        final Bundle b = intent.getExtras();
        if (b != null) {
            mimeType = b.getString("mime_type") != null ? b.getString("mime_type") : defaultMimeType;
            host = b.getString("host") != null ? b.getString("host") : null;
            url = b.getString("url") != null ? b.getString("url") : null;
        }
        // Bound through the application context, and unbound the same way in onDestroy;
        // BIND_AUTO_CREATE creates the service if it is not running.
        serviceBound = getApplicationContext().bindService(new Intent(this, MyAndroidUpnpServiceImpl.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (serviceBinder != null) {
            // The listener is passed to k() while a binder is still set, before the unbind below.
            serviceBinder.c().k(deviceListener);
        }

        if (serviceBound) {
            getApplicationContext().unbindService(serviceConnection);
        }

       PowerManagementUtils.releaseMulticastLock();
    }

    public class MediaServerListener extends cc.a_2 {
        /**
         * Left empty; only g() reacts, by handing the device to handleDevice.
         */
        @Override
        public void c(final cc.d_2 paramRegistry, final j_2 paramRemoteDevice) {
        }

        @Override
        public void g(final cc.d_2 paramRegistry, final j_2 paramRemoteDevice) {
            handleDevice(paramRemoteDevice);
        }

        /**
         * Acts only when r().b() is "MediaServer" and n() is a k_2 whose host equals host; each
         * such device is browsed at once, so each one handed in triggers a request.
         */
        public void handleDevice(final ub.c_2 paramRemoteDevice) {
            @SuppressWarnings("ChainedMethodCall") final String type =
                paramRemoteDevice.r()
                    .b();
            if (!type.equals("MediaServer")) {
                return;
            }

            final ub.e_2 info = paramRemoteDevice.n();
            if (info instanceof k_2) {
                if (((k_2) info).c().getHost().equals((host))) {
                    browseContentDirectory((j_2) paramRemoteDevice);
                }
            }
        }
    }

    /**
     * Declared after serviceConnection, but read only inside its callbacks, which run after
     * construction has finished.
     */
    public final MediaServerListener deviceListener = new MediaServerListener();

    /**
     * Lets the browse callback reach resolveAndOpen on the given activity.
     */
    static void openUrl(final UPnPStreamingActivity pActivity, final String pUrl) {
        pActivity.resolveAndOpen(pUrl);
    }

}
