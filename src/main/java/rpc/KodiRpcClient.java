package rpc;

import android.content.Context;
import android.util.Log;

import app.context.AppContextProvider;
import app.util.ExecutorUtils;

import i3.Callback;

import java.io.ByteArrayOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

/**
 * Client of Kodi's EventServer (UDP port 9777 on the current host): remote buttons, actions and
 * builtins. The first packet to a host is preceded by a HELO, which Kodi needs before it takes a
 * client's packets; stop() says BYE. Packets are sent on the ExecutorUtils executor.
 */
public class KodiRpcClient {

    public static final int EVENT_SERVER_PORT = 9777;

    private static final int PT_HELO = 0x01;
    private static final int PT_BYE = 0x02;
    private static final int PT_BUTTON = 0x03;
    private static final int PT_ACTION = 0x0A;

    private static final int BT_USE_NAME = 0x01;
    private static final int BT_DOWN = 0x02;
    private static final int BT_UP = 0x04;
    private static final int BT_QUEUE = 0x10;
    private static final int BT_NO_REPEAT = 0x20;

    private static final int ACTION_EXECBUILTIN = 0x01;
    private static final int ACTION_BUTTON = 0x02;

    /**
     * Kodi drops a client it has not heard from for a minute, so a HELO goes out again after that.
     */
    private static final long HELO_TIMEOUT = 50000;

    private final int uid = (int) (System.nanoTime() & 0x7fffffff);

    private String greetedHost;

    private long lastPacket;

    /**
     * Presses a button of a Kodi keymap, e.g. map "R1" (remote) with "up", or "KB" with "escape".
     */
    public void sendButton(Context context, String map, String button, boolean repeat, boolean down, boolean queue) {
        int flags = BT_USE_NAME | (down ? BT_DOWN : BT_UP) | (queue ? BT_QUEUE : 0) | (repeat ? 0 : BT_NO_REPEAT);
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        writeShort(payload, 0);
        writeShort(payload, flags);
        writeShort(payload, 0);
        writeString(payload, map);
        writeString(payload, button);
        send(PT_BUTTON, payload.toByteArray());
    }

    /**
     * Runs a Kodi builtin such as "ActivateWindow(Music)", "PlayerControl(Stop)" or "Quit".
     */
    public void sendCommand(Context context, String builtin) {
        action(ACTION_EXECBUILTIN, builtin);
    }

    public void executeBuiltin(Context context, String builtin) {
        action(ACTION_EXECBUILTIN, builtin);
    }

    public void send(Context context, String builtin) {
        action(ACTION_EXECBUILTIN, builtin);
    }

    public void sendAction(Context context, String builtin) {
        action(ACTION_EXECBUILTIN, builtin);
    }

    /**
     * Sends a Kodi action by its name, e.g. "number1", as a button action.
     */
    public void executeAction(Context context, String actionName) {
        action(ACTION_BUTTON, actionName);
    }

    /**
     * Ends the session with the host; the next packet greets it again.
     */
    public void stop() {
        if (greetedHost != null) {
            send(PT_BYE, new byte[0]);
            greetedHost = null;
        }
    }

    private void action(int type, String text) {
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        payload.write(type);
        writeString(payload, text);
        send(PT_ACTION, payload.toByteArray());
    }

    private void send(final int packetType, final byte[] payload) {
        final Callback host = AppContextProvider.getCurrent();
        if (host == null || host.getAddress() == null) {
            return;
        }
        ExecutorUtils.execute(() -> {
            synchronized (KodiRpcClient.this) {
                try (DatagramSocket socket = new DatagramSocket()) {
                    InetAddress address = InetAddress.getByName(host.getAddress());
                    long now = System.currentTimeMillis();
                    if (packetType != PT_BYE && (!host.getAddress().equals(greetedHost) || now - lastPacket > HELO_TIMEOUT)) {
                        ByteArrayOutputStream helo = new ByteArrayOutputStream();
                        writeString(helo, "Kodi Remote");
                        helo.write(0);
                        helo.write(new byte[10], 0, 10);
                        socket.send(packet(PT_HELO, helo.toByteArray(), address));
                        greetedHost = host.getAddress();
                    }
                    socket.send(packet(packetType, payload, address));
                    lastPacket = now;
                    if (packetType == PT_BYE) {
                        greetedHost = null;
                    }
                } catch (Exception e) {
                    Log.e("MusicPumpXBMC", "Failed to send event server packet: " + e.getMessage());
                }
            }
        });
    }

    /**
     * Header: "XBMC", version 2.0, packet type, sequence 1 of 1, payload size, client id and ten
     * reserved bytes; then the payload.
     */
    private DatagramPacket packet(int packetType, byte[] payload, InetAddress address) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{'X', 'B', 'M', 'C', 2, 0}, 0, 6);
        writeShort(out, packetType);
        writeInt(out, 1);
        writeInt(out, 1);
        writeShort(out, payload.length);
        writeInt(out, uid);
        out.write(new byte[10], 0, 10);
        out.write(payload, 0, payload.length);
        byte[] bytes = out.toByteArray();
        return new DatagramPacket(bytes, bytes.length, address, EVENT_SERVER_PORT);
    }

    private static void writeShort(ByteArrayOutputStream out, int value) {
        out.write(value >> 8 & 0xff);
        out.write(value & 0xff);
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        writeShort(out, value >>> 16);
        writeShort(out, value & 0xffff);
    }

    private static void writeString(ByteArrayOutputStream out, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        out.write(bytes, 0, bytes.length);
        out.write(0);
    }
}
