/*
 * Checks WakeOnLan.wake by catching its UDP packets on a local socket, and checks the toast shown
 * when the server has no MAC address.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;

import app.model.Server2;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * J04: the magic packet goes to the server and to the broadcast address of the setting, both on
 * port 9; without a MAC address a toast says so.
 */
@RunWith(RobolectricTestRunner.class)
public class WakeOnLanTest {

    @Test
    public void magicPacketReachesTheBroadcastAddressOfTheSetting() throws Exception {
        // The broadcast setting and the server both point at the local socket, so both copies
        // arrive on it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("wake_on_lan_broadcast", "127.0.0.1").commit();
        Server2 server = new Server2();
        server.setIpAddress("127.0.0.1");
        server.setMacAddress("00:1a:2b:3c:4d:5e");
        try (DatagramSocket socket = new DatagramSocket(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 9))) {
            // If a copy never arrives, receive throws after five seconds instead of hanging.
            socket.setSoTimeout(5000);
            WakeOnLan.wake(server);
            for (int copy = 0; copy < 2; copy++) {
                // The 200-byte buffer has room for the 102-byte packet; the received length trims
                // the copy.
                DatagramPacket packet = new DatagramPacket(new byte[200], 200);
                socket.receive(packet);
                byte[] data = Arrays.copyOf(packet.getData(), packet.getLength());
                // 102 bytes are six 0xFF bytes followed by the six-byte MAC sixteen times, with
                // the last copy at bytes 96 to 101.
                assertEquals(102, data.length);
                assertArrayEquals(new byte[]{-1, -1, -1, -1, -1, -1}, Arrays.copyOf(data, 6));
                assertArrayEquals(new byte[]{0x00, 0x1a, 0x2b, 0x3c, 0x4d, 0x5e}, Arrays.copyOfRange(data, 96, 102));
            }
        }
    }

    @Test
    public void missingMacAddressIsToldToTheUser() {
        WakeOnLan.wake(new Server2());
        // Running the main looper lets a toast posted to it be shown before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("No MAC address for wake on LAN specified", ShadowToast.getTextOfLatestToast());
    }
}
