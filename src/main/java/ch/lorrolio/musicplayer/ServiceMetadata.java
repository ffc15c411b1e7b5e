/*
 * Wraps a stored server record with app-side state (service type, database flag, online, active
 * and selected flags) and makes its getters null-safe. Every overridden getter turns a missing
 * string into "" and a missing number into a default, so equals, hashCode, isInvalid and
 * getDatabaseName can read IP and port without null checks. fromServers adapts a plain record into
 * this type. Identity for sets and maps rests on IP, port and type only.
 */
package ch.lorrolio.musicplayer;

import android.text.TextUtils;

import ch.lorrolio.xbmc.provider.settingsdatabase.database.objects.Servers;

public class ServiceMetadata extends Servers {
    /**
     * Defaults to XBMC, so records adapted from plain Servers count as that type until setType
     * says otherwise.
     */
    private ServiceType type = ServiceType.XBMC;
    private int storedInDatabase = 0;
    private boolean isOnline = false;
    private boolean active = false;
    private boolean selected = false;

    /**
     * Returns the same object, not a copy, when it already is a ServiceMetadata, so changes made
     * through the result reach the caller's instance. A null argument yields a fresh instance
     * holding only defaults.
     */
    public static ServiceMetadata fromServers(Servers s){
        if(s instanceof ServiceMetadata){
            return (ServiceMetadata)s;
        }
        ServiceMetadata result = new ServiceMetadata();
        if(s != null) {
            result.setId(s.getId());
            result.setIpAddress(s.getIpAddress());
            result.setPort(s.getPort());
            result.setFriendlyName(s.getFriendlyName());
            result.setPasswordRequired(s.getPasswordRequired());
            result.setPassword(s.getPassword());
            result.setUsername(s.getUsername());
            result.setDatabaseLocation(s.getDatabaseLocation());
            result.setMacAddress(s.getMacAddress());
            result.setMacAddressAccessPoint(s.getMacAddressAccessPoint());
            result.setActive(s.getActive());
            result.setNotificationPort(s.getNotificationPort());
            result.setSync(s.getSync());
            result.setWakeOnLanTimeout(s.getWakeOnLanTimeout());
        }
        return result;
    }

    public final void setOnline(boolean online) {
        this.isOnline = online;
    }

    public final boolean isOnline() {
        return this.isOnline;
    }

    public final int getStoredInDatabase() {
        return this.storedInDatabase;
    }

    public final void setStoredInDatabase(int storedInDatabase) {
        this.storedInDatabase = storedInDatabase;
    }

    public final ServiceType getType() {
        return this.type;
    }

    public final void setType(ServiceType type) {
        this.type = type;
    }

    /**
     * Local music needs no address and is never invalid. Otherwise an empty IP or a negative port
     * marks the record invalid, and a null port reads as 0 through getPort and passes.
     */
    public final boolean isInvalid() {
        if (ServiceType.LOCAL_MUSIC.equals(this.type)) {
            return false;
        }
        if (TextUtils.isEmpty(getIpAddress())) {
            return true;
        }
        if (getPort().intValue() < 0 || getPort().intValue() > Integer.MAX_VALUE) {
            return true;
        }
        return false;
    }

    public final boolean isLocalMusic() {
        return ServiceType.LOCAL_MUSIC.equals(this.type);
    }

    /**
     * Only IP, port and type count, so two records for the same host and port with different names
     * or credentials are equal. Arguments that are not ServiceMetadata fall back to the inherited
     * comparison. A stored null port equals a stored 0, since getPort maps both to 0.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof ServiceMetadata)) {
            return super.equals(o);
        }
        ServiceMetadata other = (ServiceMetadata) o;
        if (getIpAddress().equals(other.getIpAddress()) && getPort().equals(other.getPort())) {
            return this.type.equals(other.type);
        }
        return false;
    }

    /**
     * Hashes the same three values as equals, through the same null-safe getters, so equal objects
     * share a hash.
     */
    @Override
    public int hashCode() {
        int result = getIpAddress().hashCode();
        result = 31 * result + getPort().hashCode();
        result = 31 * result + (this.type == null ? 0 : this.type.hashCode());
        return result;
    }

    /**
     * Example: IP "my host" and port 8080 give "my_host_8080.db", since only spaces are replaced.
     * Local music always maps to one fixed name, whatever its address.
     */
    public final String getDatabaseName() {
        if (this.type == ServiceType.LOCAL_MUSIC) {
            return "LOCAL_MUSIC_DB";
        }
        return getIpAddress().replace(" ", "_") + "_" + getPort() + ".db";
    }

    @Override
    public final Integer getPort() {
        if (super.getPort() == null) {
            return 0;
        }
        return super.getPort();
    }

    @Override
    public final String getIpAddress() {
        if (TextUtils.isEmpty(super.getIpAddress())) {
            return "";
        }
        return super.getIpAddress();
    }

    @Override
    public final String getPassword() {
        if (TextUtils.isEmpty(super.getPassword())) {
            return "";
        }
        return super.getPassword();
    }

    @Override
    public final Integer getActive() {
        if (super.getActive() == null) {
            return 0;
        }
        return super.getActive();
    }

    @Override
    public final String getFriendlyName() {
        if (TextUtils.isEmpty(super.getFriendlyName())) {
            return "";
        }
        return super.getFriendlyName();
    }

    @Override
    public final String getDatabaseLocation() {
        if (TextUtils.isEmpty(super.getDatabaseLocation())) {
            return "";
        }
        return super.getDatabaseLocation();
    }

    @Override
    public final String getMacAddress() {
        if (TextUtils.isEmpty(super.getMacAddress())) {
            return "";
        }
        return super.getMacAddress();
    }

    @Override
    public final String getMacAddressAccessPoint() {
        if (TextUtils.isEmpty(super.getMacAddressAccessPoint())) {
            return "";
        }
        return super.getMacAddressAccessPoint();
    }

    /**
     * A null or zero notification port falls back to 9090. Any other stored value, negative ones
     * included, is returned as is.
     */
    @Override
    public final Integer getNotificationPort() {
        if (super.getNotificationPort() == null || super.getNotificationPort().intValue() == 0) {
            return Integer.valueOf(9090);
        }
        return super.getNotificationPort();
    }

    @Override
    public final Integer getPasswordRequired() {
        if (super.getPasswordRequired() == null) {
            return 0;
        }
        return super.getPasswordRequired();
    }

    @Override
    public final Integer getSync() {
        if (super.getSync() == null) {
            return 0;
        }
        return super.getSync();
    }

    @Override
    public final String getUsername() {
        if (TextUtils.isEmpty(super.getUsername())) {
            return "";
        }
        return super.getUsername();
    }

    /**
     * An unset wake-on-LAN timeout reads as 45.
     */
    @Override
    public final Integer getWakeOnLanTimeout() {
        if (super.getWakeOnLanTimeout() == null) {
            return 45;
        }
        return super.getWakeOnLanTimeout();
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Reads the in-memory boolean, not the inherited Integer value from getActive;
     * setActive(boolean) changes only this flag.
     */
    public final boolean isActive() {
        return this.active;
    }

    public final void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Reads the raw ipAddress and port fields rather than the null-safe getters, so unset values
     * print as null.
     */
    public String toString() {
        return "ServiceMetadata{type=" + this.type + ", storedInDatabase=" + this.storedInDatabase + ", isOnline=" + this.isOnline + ", mIpaddress='" + this.ipAddress + '\'' + ", mPort=" + this.port + '}';
    }
}
