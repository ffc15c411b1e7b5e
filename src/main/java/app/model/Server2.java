/*
 * Holds one media server's connection settings (address, HTTP and notification ports, credentials,
 * SSL flags, database name, server type) together with runtime status such as online,
 * notification-port availability and verification. Every address passes through normalizeAddress
 * when it is set, so a stored IPv6 address is bracketed; getHost and setHost work on the same
 * field. Three comparisons have different scopes: equals and hashCode cover every field but
 * statusVerified, equalsAllFields covers every field but lastSyncMusic, and sameEndpoint covers
 * only what locates the server. The copy constructor copies a source field by field through the
 * setters.
 */
package app.model;

import ch.lorrolio.xbmc.client.Version;

import java.util.Date;
import java.util.Objects;

/**
 A media server entry with its connection settings and state.
 */
public class Server2
{
    /**
     * Primitive, so an entry that never had setId called reports 0; equals, equalsAllFields and
     * hashCode all include it.
     */
    long id;
    private String friendlyName;
    private String ipAddress;
    /**
     * These are the default ports for new entries and for copies made from a null source: Kodi's
     * web server (HTTP JSON-RPC) and its raw TCP notification port.
     */
    private int port = 8080;
    private int notificationPort = 9090;
    private String username;
    private String password;
    private boolean passwordRequired;
    private Date lastSyncMusic;
    private boolean active;
    private String macAddress;
    private String databaseName;
    /**
     * Defaults to 1, so a new entry counts as primary type; isPrimaryType tests for 1 and
     * isSecondaryType for 0, so any other value makes both false.
     */
    private int serverType = 1;
    private String description;
    private boolean ssl = false;
    private boolean sslNotificationPort = false;
    /**
     * online, notificationPortAvailable and statusVerified start false and change only through
     * their setters or the copy constructor.
     */
    private boolean online = false;
    private boolean notificationPortAvailable = false;
    private boolean statusVerified = false;
    /**
     * Package-private, so same-package code can assign it without setVersion; equals and hashCode
     * both include it.
     */
    Version version;//xbmc server

    public Server2()
    {
    }

    /**
     Trims the address and wraps IPv6 addresses in brackets.
     */
    private String normalizeAddress(String ip)
    {
        // A null address stays null instead of being trimmed.
        if (ip == null) return null;
        String value = ip.trim();
        // Any colon marks the value as IPv6, e.g. " fe80::1 " trims to "fe80::1" and becomes
        // "[fe80::1]".
        if (value.contains(":")) {
            // Each bracket is added only when missing, so an already bracketed "[::1]" comes back
            // unchanged and normalizing twice gives the same result, which keeps the copy
            // constructor from wrapping a copied address again.
            if (!value.startsWith("[")) {
                value = "[" + value;
            }
            if (!value.endsWith("]")) {
                value = value + "]";
            }
        }
        return value;
    }

    public void setDescription(String d)
    {
        description = d;
    }

    public void setDatabaseName(String dbname)
    {
        databaseName = dbname;
    }

    public void setFriendlyName(String fn)
    {
        friendlyName = fn;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public void setIpAddress(String ip)
    {
        // Stores the normalized form, so getIpAddress can differ from the argument by trimmed
        // whitespace and added brackets.
        ipAddress = normalizeAddress(ip);
    }

    public void setLastSyncMusic(Date d)
    {
        lastSyncMusic = d;
    }

    public void setMacAddress(String mac)
    {
        macAddress = mac;
    }

    public void setNotificationPort(int p)
    {
        notificationPort = p;
    }

    public void setNotificationPortAvailable(
            boolean notificationPortAvailable)
    {
        this.notificationPortAvailable = notificationPortAvailable;
    }

    public void setOnline(boolean online)
    {
        this.online = online;
    }

    public void setPassword(String pass)
    {
        password = pass;
    }

    public void setPasswordRequired(boolean passwordRequired)
    {
        this.passwordRequired = passwordRequired;
    }

    public void setPort(int port)
    {
        this.port = port;
    }

    public void setServerType(int serverType)
    {
        this.serverType = serverType;
    }

    public void setSsl(boolean ssl)
    {
        this.ssl = ssl;
    }

    public void setSslNotificationPort(boolean sslNotificationPort)
    {
        this.sslNotificationPort = sslNotificationPort;
    }

    public void setStatusVerified(boolean s)
    {
        statusVerified = s;
    }

    public void setUsername(String u)
    {
        username = u;
    }

    public void setVersion(Version version)
    {
        this.version = version;
    }

    public String getDescription()
    {
        return description;
    }

    public String getDatabaseName()
    {
        return databaseName;
    }

    /**
     * The name of this server's library database: its database name, or "default", the one DB
     * opens for a server without one.
     */
    public String getCacheKey()
    {
        return databaseName != null ? databaseName : "default";
    }

    public String getFriendlyName()
    {
        return friendlyName;
    }

    public long getId()
    {
        return id;
    }

    public String getIpAddress()
    {
        return ipAddress;
    }

    /**
     The address as it goes into URLs; the same value as getIpAddress.
     */
    public String getHost()
    {
        return ipAddress;
    }

    /** The address under the name the server menus set it with. */
    public void setHost(String host)
    {
        // Goes through setIpAddress, so a host set here is normalized the same way.
        setIpAddress(host);
    }

    /** The friendly name under the name the server menus set it with. */
    public void setName(String name)
    {
        // Writes the same field as setFriendlyName.
        friendlyName = name;
    }

    public Date getLastSyncMusic()
    {
        return lastSyncMusic;
    }

    public String getMacAddress()
    {
        return macAddress;
    }

    public int getNotificationPort()
    {
        return notificationPort;
    }

    public String getPassword()
    {
        return password;
    }

    public int getPort()
    {
        return port;
    }

    public int getServerType()
    {
        return serverType;
    }

    public String getUsername()
    {
        return username;
    }

    public Version getVersion()
    {
        return version;
    }


    public boolean isActive()
    {
        return active;
    }

    public boolean isPrimaryType()
    {
        return serverType == 1;
    }

    public boolean isSecondaryType()
    {
        return serverType == 0;
    }

    public boolean isNotificationPortAvailable()
    {
        return notificationPortAvailable;
    }

    public boolean isOnline()
    {
        return online;
    }

    public boolean isPasswordRequired()
    {
        return passwordRequired;
    }

    @Override
    public boolean equals(Object otherObject)
    {
        // Identity shortcut before comparing the nineteen fields below.
        if (this == otherObject) return true;

        // instanceof rejects null and accepts subclasses, whereas equalsAllFields and sameEndpoint
        // require the exact same class.
        if (!(otherObject instanceof Server2)) {
            return false;
        }

        Server2 that = (Server2) otherObject;

        // The condition turns true at the first field that differs, which yields false; only when
        // all nineteen match is the result true. statusVerified is not compared, so two entries
        // differing only in verification are equal.
        return id != that.id ||
               port != that.port ||
               notificationPort != that.notificationPort ||
               passwordRequired != that.passwordRequired ||
               active != that.active ||
               serverType != that.serverType ||
               ssl != that.ssl ||
               sslNotificationPort != that.sslNotificationPort ||
               !Objects.equals(description, that.description) ||
               online != that.online ||
               notificationPortAvailable != that.notificationPortAvailable ||
               !Objects.equals(friendlyName, that.friendlyName) ||
               !Objects.equals(ipAddress, that.ipAddress) ||
               !Objects.equals(username, that.username) ||
               !Objects.equals(password, that.password) ||
               !Objects.equals(lastSyncMusic, that.lastSyncMusic) ||
               !Objects.equals(databaseName, that.databaseName) ||
               !Objects.equals(macAddress, that.macAddress) ||
               !Objects.equals(version, that.version) ?
                false :
                         true;
    }

    /**
     * Hashes the same nineteen fields that equals compares, so equal entries hash alike; every
     * setter except setStatusVerified changes the hash, so an entry should not be modified that
     * way while it is a key in a HashMap or an element of a HashSet.
     */
    @Override
    public int hashCode()
    {
        // statusVerified is left out, as equals ignores it
        return Objects.hash(id, friendlyName, ipAddress, port,
                            notificationPort, username, password,
                            passwordRequired, lastSyncMusic, active,
                            macAddress, databaseName, serverType, ssl,
                            sslNotificationPort, description, online,
                            notificationPortAvailable,
                            version);
    }

    @Override
    public String toString()
    {
        // Includes every field, statusVerified among them.
        return "TServer{" + "id=" + id + ", friendlyname='" + friendlyName + '\'' + ", ipaddress='" + ipAddress + '\'' + ", port=" + port + ", notificationPort=" + notificationPort + ", username='" + username +
               '\'' + ", password='" + password + '\'' + ", passwordRequired=" + passwordRequired + ", lastSyncMusic=" + lastSyncMusic + ", active=" + active + ", macAddress='" + macAddress + '\'' +
               ", databaseName='" + databaseName + '\'' + ", serverType=" + serverType + ", isOnline=" +
               online + ", isNotificationPortAvailable=" + notificationPortAvailable + ", statusVerified=" + statusVerified + ", version=" + version + ", ssl=" + ssl + ", sslNotificationPort=" +
               sslNotificationPort + '}';
    }

    /**
     Compares every field except lastSyncMusic.
     */
    public boolean equalsAllFields(Object otherObject)
    {
        // Same-object shortcut; the getClass() test then rejects null and any subclass.
        if (this == otherObject) return true;
        if (otherObject == null || getClass() != otherObject.getClass())
            return false;
        Server2 that = (Server2) otherObject;
        // Checks fields in turn and returns at the first difference; unlike equals it includes
        // statusVerified and skips lastSyncMusic, so entries differing only in last sync time
        // still match here.
        if (id != that.id) return false;
        if (port != that.port) return false;
        if (notificationPort != that.notificationPort)
            return false;
        if (passwordRequired != that.passwordRequired)
            return false;
        if (active != that.active) return false;
        if (serverType != that.serverType) return false;
        if (ssl != that.ssl) return false;
        if (sslNotificationPort != that.sslNotificationPort)
            return false;
        if (!Objects.equals(description, that.description))
            return false;
        if (online != that.online) return false;
        if (notificationPortAvailable != that.notificationPortAvailable)
            return false;
        if (statusVerified != that.statusVerified) return false;
        if (!Objects.equals(friendlyName, that.friendlyName))
            return false;
        if (!Objects.equals(ipAddress, that.ipAddress))
            return false;
        if (!Objects.equals(username, that.username)) return false;
        if (!Objects.equals(password, that.password)) return false;
        if (!Objects.equals(macAddress, that.macAddress))
            return false;
        if (!Objects.equals(databaseName, that.databaseName))
            return false;
        // Objects.equals makes two null versions count as equal.
        return Objects.equals(version, that.version);
    }

    /**
     Compares only the address, ports, server type and SSL flags.
     */
    public boolean sameEndpoint(Object otherObject)
    {
        // Leaves out id, names, credentials, status flags and version, so two entries with
        // different ids but the same address, ports, type and SSL settings count as one endpoint.
        if (this == otherObject) return true;
        if (otherObject == null || getClass() != otherObject.getClass())
            return false;
        Server2 that = (Server2) otherObject;
        if (port != that.port) return false;
        if (notificationPort != that.notificationPort)
            return false;
        if (serverType != that.serverType) return false;
        if (ssl != that.ssl) return false;
        if (sslNotificationPort != that.sslNotificationPort)
            return false;
        // Compares stored, normalized addresses, so "::1" and "[::1]" passed to setIpAddress
        // match.
        return Objects.equals(ipAddress, that.ipAddress);
    }

    public boolean isSsl()
    {
        return ssl;
    }

    public boolean isSslNotificationPort()
    {
        return sslNotificationPort;
    }

    public boolean isStatusVerified()
    {
        return statusVerified;
    }

    public void setActive(boolean active)
    {
        this.active = active;
    }

    public Server2(Server2 o)
    {
        // With a null source, serverType stays 1, every flag false and every reference null, as
        // the field initializers set them.
        if (o == null) return;
        // Copies through the setters, so the address is normalized again, which leaves an already
        // normalized value unchanged; lastSyncMusic and version are assigned by reference, so the
        // copy shares those objects with the source.
        this.setId(o.getId());
        this.setFriendlyName(o.getFriendlyName());
        this.setIpAddress(o.getIpAddress());
        this.setPort(o.getPort());
        this.setNotificationPort(o.getNotificationPort());
        this.setUsername(o.getUsername());
        this.setPassword(o.getPassword());
        this.setPasswordRequired(o.isPasswordRequired());
        this.setLastSyncMusic(o.getLastSyncMusic());
        this.setActive(o.isActive());
        this.setMacAddress(o.getMacAddress());
        this.setDatabaseName(o.getDatabaseName());
        this.setServerType(o.getServerType());
        this.setOnline(o.isOnline());
        // statusVerified is copied as well, so the copy matches its source under both equals and
        // equalsAllFields.
        this.setStatusVerified(o.isStatusVerified());
        this.setNotificationPortAvailable(o.isNotificationPortAvailable());
        this.setVersion(o.getVersion());
        this.setSsl(o.isSsl());
        this.setSslNotificationPort(o.isSslNotificationPort());
        this.setDescription(o.getDescription());
    }

}
