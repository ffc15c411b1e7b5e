package i3;

import android.text.TextUtils;

import app.model.Server2;

/**
 * The Kodi host the client talks to: a saved Server2 entry seen as an endpoint (protocol, address,
 * port, credentials).
 */
public class Callback extends Server2 {

    public Callback(Server2 server) {
        super(server);
    }

    public static Callback fromServer(Server2 server) {
        return server == null ? null : new Callback(server);
    }

    public static Callback from(Server2 server) {
        return fromServer(server);
    }

    public String getProtocol() {
        return isSsl() ? "https://" : "http://";
    }

    /**
     * The address without the brackets an IPv6 address carries in URLs, for sockets.
     */
    public String getAddress() {
        String host = getIpAddress();
        if (host != null && host.startsWith("[") && host.endsWith("]")) {
            return host.substring(1, host.length() - 1);
        }
        return host;
    }

    public boolean isSecure() {
        return isSsl();
    }

    /**
     * The phone's own music is kept as a server entry of the secondary type.
     */
    public boolean isLocal() {
        return isSecondaryType();
    }

    /**
     * The phone's own music is a licensed feature: switching to it asks for the unlocker.
     */
    public boolean requiresUnlock() {
        return isLocal();
    }

    public String getName() {
        return TextUtils.isEmpty(getFriendlyName()) ? getIpAddress() : getFriendlyName();
    }

    public long getServerId() {
        return getId();
    }

    public long getPlayerId() {
        return getId();
    }

    /**
     * A Kodi host needs an address and a port to be reached; the local entry needs neither.
     */
    public boolean isValid() {
        return isLocal() || (!TextUtils.isEmpty(getIpAddress()) && getPort() > 0);
    }

    public boolean isInvalid() {
        return !isValid();
    }

    public boolean isDisabled() {
        return isInvalid();
    }

    /**
     * A host that cannot be reached cannot be logged in to.
     */
    public boolean isLoginDisabled() {
        return isDisabled();
    }

    /**
     * The host asks for a password that was never given.
     */
    public boolean needsLoginScreen() {
        return isPasswordRequired() && TextUtils.isEmpty(getPassword());
    }

    /**
     * Credentials typed in after Kodi asked for them: the host requires them from now on.
     */
    public void setCredentialsEntered(boolean entered) {
        setPasswordRequired(entered);
    }

    /**
     * Whether the host answered the last connection test.
     */
    public boolean isConnected() {
        return isOnline();
    }

    public boolean matches(Server2 other) {
        return sameEndpoint(other);
    }
}
