package app.util;

import android.content.Context;

import androidx.core.app.NotificationCompat;

import ch.lorrolio.xbmcremotebeta.R;

import http.HttpClients;

import i3.Callback;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.util.Collections;

import okhttp3.Request;
import okhttp3.Response;

/**
 * The phone's address on the network (the media server's URLs give it to Kodi and Chromecast),
 * and reachability checks of Kodi hosts and streams.
 */
public abstract class NetworkUtils {

    /**
     * The first IPv4 address of an interface that is up and not the loopback; null when there is
     * none.
     */
    public static String getLocalIpAddress() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (IOException ex) {
            DebugLog.log("MusicPumpXBMC", "No network interface: " + ex.getMessage());
        }
        return null;
    }

    /**
     * True when the URL answers a HEAD request with a success status.
     */
    public static boolean isHttpReachable(String url) throws IOException {
        Request request = new Request.Builder().url(url).head().build();
        try (Response response = HttpClients.createBuilder().newCall(request).execute()) {
            return response.isSuccessful();
        }
    }

    /**
     * Whether a plain TCP connection to the server's address and port opens within the timeout.
     */
    public static boolean canConnectInsecure(Callback server, int timeoutMillis) {
        if (server == null || server.getIpAddress() == null) {
            return false;
        }
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(server.getIpAddress(), server.getPort()), timeoutMillis);
            return true;
        } catch (IOException | IllegalArgumentException ex) {
            return false;
        }
    }

    public static void showInaccessibleNotification(Context context, String path) {
        NotificationCompat.Builder builder = NotificationHelper.createNotificationBuilder(context)
                .setSmallIcon(R.drawable.statusbar_icon)
                .setContentTitle(context.getString(R.string.file_not_reachable))
                .setContentText(path)
                .setAutoCancel(true);
        NotificationHelper.getNotificationManagerCompat(context).notify(4321, builder.build());
    }
}
