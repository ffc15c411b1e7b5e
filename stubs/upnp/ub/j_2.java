package ub;

/**
 * Stand-in for the Cling 2 UPnP library (not served; jUPnP is, but this app names Cling's classes
 * and there is no UPnP network to reach here): RemoteDevice. q() is getServices.
 */
public abstract class j_2 extends c_2 {
    public abstract l_2[] q();
}
