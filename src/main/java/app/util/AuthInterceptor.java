package app.util;

import android.text.TextUtils;

import ch.lorrolio.xbmc.persistence.db.SettingsDB;

import app.core.AppExecutors;
import app.model.Server2;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qa.b0_2;
import qa.b_2;
import qa.d0_2;
import qa.f0_2;
import qa.q_2;

public class AuthInterceptor implements b_2 {

    private final Map credentials = Collections.synchronizedMap(new HashMap());

    /**
     * Fills the map from the current server list at once, then registers for updates on the main
     * executor.
     */
    public AuthInterceptor() {
        this.cacheCredentials(SettingsDB.getSettingsDao().getServers());
        final AuthInterceptor self = this;

        AppExecutors.getMainExecutor().execute(() -> {
            self.reloadCredentials();
        });
    }

    /**
     * Only primary-type servers with a non-empty username and password get a credential. All
     * others map to null.
     */
    private String buildCredential(Server2 server) {
        if (server != null && server.isPrimaryType()) {
            String username = server.getUsername();
            String password = server.getPassword();

            if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
                return q_2.a(username, password);
            }
        }

        return null;
    }

    private void reloadCredentials() {
        SettingsDB.getSettingsDao().getServersLive().observeForever(data -> cacheCredentials((List) data));
    }

    @Override
    public b0_2 a(final f0_2 route, final d0_2 response) {
        String username;
        if (route != null) {
            String host = route.a().l().h();
            int port = route.a().l().m();
            route.a().l().s().toString();

            username = (String) this.credentials.get(host + ":" + port);
        }
        else {
            String host = response.j0().i().h();
            int port = response.j0().i().m();

            username = (String) this.credentials.get(host + ":" + port);
            response.j0().i().s().toString();
        }

        // Returns null when the request already carries this exact Authorization value, so the
        // same credential is not sent again. Also returns null when host:port has no credential.
        if (username != null && username.equals(response.j0().d("Authorization"))) {
            return null;
        }
        else {
            return username != null ? response.j0().h().f("Authorization", username).b() : null;
        }
    }

    void cacheCredentials(List<Server2> servers) {
        if (servers != null) {
            for (Server2 server : servers) {
                // Servers with the same address and port overwrite each other, and the last one
                // wins. Entries are never removed.
                credentials.put(server.getIpAddress() + ":" + server.getPort(), buildCredential(server));
            }
        }
    }
}
