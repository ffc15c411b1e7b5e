package ub;

import java.net.URL;

/**
 * Stand-in for the Cling 2 UPnP library (not served; jUPnP is, but this app names Cling's classes
 * and there is no UPnP network to reach here): RemoteDeviceIdentity. c() is getDescriptorURL.
 */
public class k_2 extends e_2 {
    private final URL descriptorUrl;

    public k_2(URL descriptorUrl) {
        this.descriptorUrl = descriptorUrl;
    }

    public URL c() {
        return descriptorUrl;
    }
}
