package app.util;

/**
 * The saved Kodi hosts and the default (active) one, as LiveData for the screens.
 */
public class HostManager {
    private static final HostManager INSTANCE = new HostManager();

    public static HostManager getInstance() {
        return INSTANCE;
    }
}
