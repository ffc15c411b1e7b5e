/*
 * Wakes a server over the network. wake checks that a MAC address is set and queues
 * sendWakeOnLanPackets with ExecutorUtils, or shows a toast if no address is set.
 * sendWakeOnLanPackets parses the MAC into six bytes, builds the packet and sends it over two
 * fresh UDP sockets, closing each one in a finally block.
 */
package app.util;

import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import ch.lorrolio.xbmc.app.KodiApp;

import app.model.Server2;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public abstract class WakeOnLan {
    /**
     * Accepts exactly six hex groups split by ':' or '-'; any other count or a non-hex group
     * throws IllegalArgumentException. Groups above 7F wrap in the byte cast, so "FF" becomes -1,
     * which has the same bit pattern.
     */
    private static byte[] parseMacAddress(String str) {
        byte[] macBytes = new byte[6];
        String[] parts = str.split("([:\\-])");
        if (parts.length != 6) {
            throw new IllegalArgumentException("Invalid MAC address.");
        }
        for (int i = 0; i < 6; i++) {
            try {
                macBytes[i] = (byte) Integer.parseInt(parts[i], 16);
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("Invalid hex digit in MAC address.");
            }
        }
        return macBytes;
    }

    private static void sendWakeOnLanPackets(Server2 server) {
        try {
            byte[] macBytes = parseMacAddress(server.getMacAddress());
            // Magic packet: 6 bytes of 0xFF followed by the MAC address repeated 16 times
            byte[] packetBytes = new byte[(macBytes.length * 16) + 6];
            for (int i = 0; i < 6; i++) {
                // -1 is the byte 0xFF.
                packetBytes[i] = -1;
            }
            // The copies land at offsets 6, 12, up to 96, filling the buffer exactly.
            for (int offset = 6; offset < packetBytes.length; offset += macBytes.length) {
                System.arraycopy(macBytes, 0, packetBytes, offset, macBytes.length);
            }
            // The packet goes to port 9 twice: unicast to the server address, then to the broadcast
            // address of the "wake_on_lan_broadcast" setting (the limited broadcast address unless
            // set), which needs setBroadcast(true). Any failure, including an invalid MAC, is only
            // logged.
            DatagramPacket datagramPacket = new DatagramPacket(packetBytes, packetBytes.length, InetAddress.getByName(server.getIpAddress()), 9);
            DatagramSocket datagramSocket = new DatagramSocket();
            try {
                datagramSocket.send(datagramPacket);
            } finally {
                datagramSocket.close();
            }
            DatagramPacket broadcastPacket = new DatagramPacket(packetBytes, packetBytes.length, InetAddress.getByName(PreferenceManager.getDefaultSharedPreferences(KodiApp.getAppContext())
                    .getString("wake_on_lan_broadcast", "255.255.255.255")), 9);
            DatagramSocket broadcastSocket = new DatagramSocket();
            try {
                broadcastSocket.setBroadcast(true);
                broadcastSocket.send(broadcastPacket);
            } finally {
                broadcastSocket.close();
            }
            // Logged only after both sends have succeeded.
            Log.d("MusicPumpXBMC", "Wake-on-LAN packet sent");
        } catch (Exception e) {
            Log.d("MusicPumpXBMC", "Failed to send Wake-on-LAN packet: " + e);
        }
    }

    public static void wake(Server2 server) {
        // A null server or an empty MAC address only shows a toast; nothing is sent.
        if (server == null || TextUtils.isEmpty(server.getMacAddress())) {
            Toast.makeText(KodiApp.getLocaleContext(), "No MAC address for wake on LAN specified", 1).show();
        } else {
            ExecutorUtils.execute(() -> sendWakeOnLanPackets(server));
        }
    }
}
