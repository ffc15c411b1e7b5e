package app.util;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.context.AppContextProvider;
import app.dao.SourceDao;
import app.model.Server2;

import ch.lorrolio.xbmc.persistence.db.SettingsDB;

import i3.Callback;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;

/**
 * The saved Kodi hosts and the default (active) one, read from the settings database, as LiveData
 * for the screens. Every write to the Servers table is followed by forceRefresh.
 */
public class HostManager {
    private static final HostManager INSTANCE = new HostManager();

    private final MutableLiveData<List<Server2>> servers = new MutableLiveData<>();
    private final MutableLiveData<Server2> defaultServer = new MutableLiveData<>();
    private final MutableLiveData<Callback> activeHost = new MutableLiveData<>();

    public static HostManager getInstance() {
        return INSTANCE;
    }

    /**
     * Loads the hosts once at startup, so the first screen can read the default server at once.
     */
    public static void prime() {
        INSTANCE.forceRefresh();
    }

    public void forceRefresh() {
        SourceDao dao = SettingsDB.getSettingsDao();
        Server2 current = dao.getCurrent();
        publish(servers, dao.getAllSources());
        publish(defaultServer, current);
        Callback host = Callback.fromServer(current);
        AppContextProvider.setHost(host);
        publish(activeHost, host);
    }

    /**
     * Set at once on the main thread, so readers there see the value right away; posted from any
     * other thread.
     */
    private static <T> void publish(MutableLiveData<T> data, T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            data.setValue(value);
        } else {
            data.postValue(value);
        }
    }

    /**
     * The saved Kodi hosts, by name; the local source is not among them.
     */
    public LiveData<List<Server2>> getServers() {
        return servers;
    }

    public LiveData<List<Server2>> getHostsData() {
        return servers;
    }

    public LiveData<Server2> getDefaultServer() {
        return defaultServer;
    }

    public LiveData<Callback> getActiveHost() {
        return activeHost;
    }

    public LiveData<Callback> getActiveHostData() {
        return activeHost;
    }

    /**
     * Tries to reach the host and records whether it answered. With publish set, the result is
     * shown to the observers of the active host.
     */
    public void testConnection(Callback host, boolean publish) {
        boolean online = false;
        if (host.isLocal()) {
            online = true;
        } else {
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(host.getAddress(), host.getPort()), 5000);
                online = true;
            } catch (IOException | IllegalArgumentException e) {
                online = false;
            }
        }
        host.setOnline(online);
        host.setStatusVerified(true);
        if (publish && host.matches(activeHost.getValue())) {
            publish(activeHost, host);
        }
    }

    /**
     * Green for a host that answered, red for one that did not, grey while unknown.
     */
    public static int hostColor(Server2 host) {
        if (host == null || !host.isStatusVerified()) {
            return 0xFF9E9E9E;
        }
        return host.isOnline() ? 0xFF4CAF50 : 0xFFF44336;
    }
}
