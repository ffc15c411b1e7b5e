package hb;

/**
 * Stand-in for the Cling 2 UPnP library (not served; jUPnP is, but this app names Cling's classes
 * and there is no UPnP network to reach here): UpnpService, the control point with its registry
 * and router.
 */
public interface b_2 {
    lb.b_2 b();

    cc.d_2 c();

    ic.a_2 d();

    void shutdown();
}
