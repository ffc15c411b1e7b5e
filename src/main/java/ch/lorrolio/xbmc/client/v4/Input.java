/*
 * Maps short navigation keys to JSON-RPC input methods and sends the matching request in the
 * background; an unknown or null key sends nothing.
 */
package ch.lorrolio.xbmc.client.v4;

import i3.Callback;

import java.util.HashMap;

public class Input extends RequestHandler {
    public static final HashMap<String, String> commands = new HashMap<String, String>();

    static {
        commands.put("back", "Input.Back");
        commands.put("down", "Input.Down");
        commands.put("left", "Input.Left");
        commands.put("right", "Input.Right");
        commands.put("select", "Input.Select");
        commands.put("up", "Input.Up");
    }

    public static void executeAction(Callback con, String key) {
        String command = commands.get(key);
        if (command != null) {
            // Params are always empty and the id is fixed at 1, e.g. "up" sends method "Input.Up".
            String request = String.format("{\"jsonrpc\": \"2.0\", \"method\": \"%s\", \"params\" : { }, \"id\" : 1 }", command);
            executeInBackground(con, request);
        }
    }
}
