package cc;

/**
 * Stand-in for the Cling 2 UPnP library (not served; jUPnP is, but this app names Cling's classes
 * and there is no UPnP network to reach here): DefaultRegistryListener. g is remoteDeviceAdded, c
 * remoteDeviceRemoved.
 */
public class a_2 {
    public void c(d_2 registry, ub.j_2 device) {
    }

    public void g(d_2 registry, ub.j_2 device) {
    }
}
