package ub;

/**
 * Stand-in for the Cling 2 UPnP library (not served; jUPnP is, but this app names Cling's classes
 * and there is no UPnP network to reach here): Service. g() is getServiceType.
 */
public abstract class m_2 {
    public abstract ServiceType g();
}
