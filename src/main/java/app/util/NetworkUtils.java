package app.util;

import android.app.Notification;
import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.SocketException;
import java.util.Collections;

import ch.lorrolio.xbmcremotebeta.R;

import http.HttpClients;

import i3.Callback;

import okhttp3.Request;
import okhttp3.Response;

/**
 * The phone's own address and the reachability of a Kodi host and its files.
 */
public abstract class NetworkUtils {

    /**
     * The first IPv4 address of the phone that is not the loopback one, which Kodi and cast
     * receivers use to reach MediaServer; null when the phone has none.
     */
    public static String getLocalIpAddress() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            Log.e("MusicPumpXBMC", "No network address: " + e.getMessage());
        }
        return null;
    }

    /**
     * Asks for the URL's headers through the app's client, which answers Basic auth with the saved
     * credentials. True for a successful status.
     */
    public static boolean isHttpReachable(String url) throws IOException {
        Request request = new Request.Builder().url(url).head().build();
        try (Response response = HttpClients.createBuilder().newCall(request).execute()) {
            return response.isSuccessful();
        }
    }

    /**
     * Tells that a file of the Kodi library could not be reached.
     */
    public static void showInaccessibleNotification(Context context, String path) {
        Notification notification = NotificationHelper.createNotificationBuilder(context)
                .setSmallIcon(R.drawable.statusbar_icon)
                .setContentTitle(context.getString(R.string.file_inaccessible))
                .setContentText(path)
                .setAutoCancel(true)
                .build();
        NotificationHelper.getNotificationManagerCompat(context).notify(1944, notification);
    }

    /**
     * True when a plain TCP connection to the host's web server port opens within the timeout.
     */
    public static boolean canConnectInsecure(Callback host, int timeoutMillis) {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(host.getIpAddress(), host.getPort()), timeoutMillis);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
