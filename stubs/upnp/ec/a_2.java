package ec;

/**
 * Stand-in for the Cling 2 UPnP library (not served; jUPnP is, but this app names Cling's classes
 * and there is no UPnP network to reach here): the ContentDirectory Browse callback. j is
 * received, c failure, l updateStatus.
 */
public abstract class a_2 {
    public enum a_3 { NO_CONTENT, LOADING, OK }

    public a_2(ub.m_2 service, String objectId, fc.a_2 flag) {
    }

    public abstract void c(nb.c_2 invocation, pb.i_2 response, String defaultMsg);

    public abstract void j(nb.c_2 invocation, fc.d_2 didl);

    public abstract void l(a_3 status);
}
