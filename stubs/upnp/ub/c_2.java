package ub;

/**
 * Stand-in for the Cling 2 UPnP library (not served; jUPnP is, but this app names Cling's classes
 * and there is no UPnP network to reach here): Device. r() is getType, n() getIdentity.
 */
public abstract class c_2 {
    public abstract DeviceType r();

    public abstract e_2 n();
}
