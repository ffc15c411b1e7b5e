package ib;

/**
 * Stand-in for the Cling 2 UPnP library (not served; jUPnP is, but this app names Cling's classes
 * and there is no UPnP network to reach here): AndroidUpnpService, what the bound service hands
 * out.
 */
public interface b_2 {
    lb.b_2 b();

    cc.d_2 c();
}
