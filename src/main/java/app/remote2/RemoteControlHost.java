package app.remote2;

/**
 * Marks the screen that shows the remote control in its own drawer, where the mini player's
 * remote button opens that drawer instead of starting this screen.
 */
public interface RemoteControlHost {
}
