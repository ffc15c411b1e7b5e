package app.service;

import java.util.HashMap;
import java.util.Map;

/**
 * Registries of the app's exchangeable parts by key, filled by the Application at startup. A
 * registry read under one name and written under another (menuOptions and menuActions,
 * activityHandlers and librarySyncControllers, keyPressedManagers and volumeKeyManagers) is the
 * same registry.
 */
public abstract class ServiceLocator {

    public static class Registry {
        private final Map<String, Object> services = new HashMap<>();

        public synchronized void register(String key, Object service) {
            services.put(key, service);
        }

        public synchronized Object get(String key) {
            return services.get(key);
        }

        public Object getService(String key) {
            return get(key);
        }
    }

    private static final Registry apiClients = new Registry();
    private static final Registry connectionControllers = new Registry();
    private static final Registry playbackControllers = new Registry();
    private static final Registry playQueueControllers = new Registry();
    private static final Registry librarySyncControllers = new Registry();
    private static final Registry volumeKeyManagers = new Registry();
    private static final Registry menuActions = new Registry();

    /**
     * The Kodi API clients, which most readers look up under "DEFAULT".
     */
    public static Registry getInstance() {
        return apiClients;
    }

    public static Registry getServices() {
        return apiClients;
    }

    public static Registry apiClients() {
        return apiClients;
    }

    public static Registry connectionControllers() {
        return connectionControllers;
    }

    public static Registry playbackControllers() {
        return playbackControllers;
    }

    public static Registry playQueueControllers() {
        return playQueueControllers;
    }

    public static Registry librarySyncControllers() {
        return librarySyncControllers;
    }

    public static Registry activityHandlers() {
        return librarySyncControllers;
    }

    public static Registry volumeKeyManagers() {
        return volumeKeyManagers;
    }

    public static Registry keyPressedManagers() {
        return volumeKeyManagers;
    }

    public static Registry menuActions() {
        return menuActions;
    }

    public static Registry menuOptions() {
        return menuActions;
    }
}
