package ub;

/**
 * Stand-in for the Cling 2 UPnP library (not served; jUPnP is, but this app names Cling's classes
 * and there is no UPnP network to reach here): ServiceType. b() is getType, e.g. "MediaServer" or
 * "ContentDirectory".
 */
public class ServiceType {
    private final String type;

    public ServiceType(String type) {
        this.type = type;
    }

    public String b() {
        return type;
    }
}
