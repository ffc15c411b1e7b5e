/*
 * Discovery callbacks queue each found service, and the services are resolved one at a time. Each
 * resolved service becomes a Server2 keyed by its service name, and every change posts a fresh
 * copy of the list to the LiveData. All state is guarded by the instance lock, because listener
 * callbacks may arrive off the caller's thread.
 */
package repository;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.model.Server2;

import ch.lorrolio.xbmc.app.KodiApp;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The Kodi hosts that announce their JSON-RPC web server on the local network (Zeroconf service
 * _xbmc-jsonrpc-h._tcp), looked for between start and stop. A host found is online and has its
 * TCP notification port (9090).
 */
public class CollectionRepository {
    private static final String SERVICE_TYPE = "_xbmc-jsonrpc-h._tcp.";

    /**
     * Starts with an empty list, so observers get a value before any host is found. postValue is
     * used because updates come from listener callbacks.
     */
    private final MutableLiveData<Collection<Server2>> hosts = new MutableLiveData<>(new ArrayList<>());
    /**
     * Keyed by service name, so a re-announced host replaces its entry. Insertion order keeps the
     * list in order of first discovery.
     */
    private final Map<String, Server2> found = new LinkedHashMap<>();
    private NsdManager nsdManager;
    private NsdManager.DiscoveryListener discovery;
    private final ArrayDeque<NsdServiceInfo> pending = new ArrayDeque<>();
    /**
     * True while a resolve listener is outstanding; pending holds the services still waiting.
     */
    private boolean resolving;

    /**
     * Starts looking unless already looking; the hosts found so far stay listed.
     */
    public synchronized LiveData<Collection<Server2>> start() {
        if (discovery == null) {
            nsdManager = (NsdManager) KodiApp.getAppContext().getSystemService(Context.NSD_SERVICE);
            // With no NsdManager, discovery stays null and the returned LiveData never changes.
            if (nsdManager != null) {
                discovery = new Discovery();
                nsdManager.discoverServices(SERVICE_TYPE, NsdManager.PROTOCOL_DNS_SD, discovery);
            }
        }
        return hosts;
    }

    public synchronized void stop() {
        if (discovery != null) {
            nsdManager.stopServiceDiscovery(discovery);
            // Clearing discovery lets a later start() begin anew. Resolves already queued still
            // run and can still add hosts.
            discovery = null;
        }
    }

    private synchronized void onResolved(NsdServiceInfo info) {
        Server2 server = new Server2();
        server.setFriendlyName(info.getServiceName());
        // The host is filled in by the resolve, which is why only resolved services reach here.
        server.setIpAddress(info.getHost().getHostAddress());
        server.setPort(info.getPort());
        server.setNotificationPort(9090);
        server.setOnline(true);
        server.setNotificationPortAvailable(true);
        found.put(info.getServiceName(), server);
        // A copy is posted, so observers never hold the map itself.
        hosts.postValue(new ArrayList<>(found.values()));
    }

    private synchronized void onLost(NsdServiceInfo info) {
        // Posts only when a listed entry goes away. A service lost before it resolved changes
        // nothing visible.
        if (found.remove(info.getServiceName()) != null) {
            hosts.postValue(new ArrayList<>(found.values()));
        }
    }

    /**
     * A discovery that did not start is not running, so stop must not end it.
     */
    private synchronized void discoveryFailed(NsdManager.DiscoveryListener listener) {
        if (discovery == listener) {
            discovery = null;
        }
    }

    /**
     * Only one resolve may be active at a time, so hosts are resolved one after another.
     */
    private synchronized void queueResolve(NsdServiceInfo info) {
        pending.add(info);
        if (!resolving) {
            resolveNext();
        }
    }

    private synchronized void resolveNext() {
        NsdServiceInfo next = pending.poll();
        // resolving stays true until the queue is empty, so queueResolve starts a new chain only
        // when none is running.
        resolving = next != null;
        if (next != null) {
            nsdManager.resolveService(next, new NsdManager.ResolveListener() {
                @Override
                public void onResolveFailed(NsdServiceInfo serviceInfo, int errorCode) {
                    // A failed service is skipped, not retried, and the chain moves on.
                    resolveNext();
                }

                @Override
                public void onServiceResolved(NsdServiceInfo serviceInfo) {
                    onResolved(serviceInfo);
                    resolveNext();
                }
            });
        }
    }

    private class Discovery implements NsdManager.DiscoveryListener {
        @Override
        public void onServiceFound(NsdServiceInfo info) {
            // For example, with two hosts found together, the first resolves while the second
            // waits in pending until the first listener calls resolveNext.
            queueResolve(info);
        }

        @Override
        public void onServiceLost(NsdServiceInfo info) {
            onLost(info);
        }

        @Override
        public void onDiscoveryStarted(String serviceType) {
        }

        @Override
        public void onDiscoveryStopped(String serviceType) {
        }

        @Override
        public void onStartDiscoveryFailed(String serviceType, int errorCode) {
            // Passing this listener keeps an older discovery's failure from clearing a newer one.
            discoveryFailed(this);
        }

        @Override
        public void onStopDiscoveryFailed(String serviceType, int errorCode) {
        }
    }
}
