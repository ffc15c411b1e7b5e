/*
 * Answers OkHttp authentication challenges with HTTP Basic credentials taken from the stored
 * servers. Values are cached per "host:port" and filled once at construction and again on every
 * change of the live server list. authenticate resends the request with the cached value as its
 * Authorization header.
 */
package app.util;

import android.text.TextUtils;

import ch.lorrolio.xbmc.persistence.db.SettingsDB;

import app.core.AppExecutors;
import app.model.Server2;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Authenticator;
import okhttp3.Credentials;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public class AuthInterceptor implements Authenticator {

    /**
     * Maps "host:port" to a ready Basic header value, or to null for a server without a usable
     * name and password. It is synchronized because the observer writes to it while OkHttp calls
     * read from it.
     */
    private final Map credentials = Collections.synchronizedMap(new HashMap());

    public AuthInterceptor() {
        this.cacheCredentials(SettingsDB.getSettingsDao().getServers());
        final AuthInterceptor self = this;

        // LiveData's observeForever has to run on the main thread, so registration is posted
        // there; until it fires, the map holds the snapshot taken above.
        AppExecutors.getMainExecutor().execute(() -> {
            self.reloadCredentials();
        });
    }

    private String buildCredential(Server2 server) {
        if (server != null && server.isPrimaryType()) {
            String username = server.getUsername();
            String password = server.getPassword();

            if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
                return Credentials.basic(username, password);
            }
        }

        return null;
    }

    private void reloadCredentials() {
        SettingsDB.getSettingsDao().getServersLive().observeForever(data -> cacheCredentials((List) data));
    }

    @Override
    public Request authenticate(final Route route, final Response response) {
        String username;
        if (route != null) {
            String host = route.address().url().host();
            int port = route.address().url().port();
            route.address().url().uri().toString();

            username = (String) this.credentials.get(host + ":" + port);
        }
        else {
            String host = response.request().url().host();
            int port = response.request().url().port();

            username = (String) this.credentials.get(host + ":" + port);
            response.request().url().uri().toString();
        }

        // When this exact value was already sent and refused, returning null ends OkHttp's retries
        // instead of resending it forever; null is also returned when no value is cached for the
        // host and port.
        if (username != null && username.equals(response.request().header("Authorization"))) {
            return null;
        }
        else {
            return username != null ? response.request().newBuilder().header("Authorization", username).build() : null;
        }
    }

    void cacheCredentials(List<Server2> servers) {
        if (servers != null) {
            for (Server2 server : servers) {
                credentials.put(server.getIpAddress() + ":" + server.getPort(), buildCredential(server));
            }
        }
    }
}
