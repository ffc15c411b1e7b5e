package lb;

/**
 * Stand-in for the Cling 2 UPnP library (not served; jUPnP is, but this app names Cling's classes
 * and there is no UPnP network to reach here): ControlPoint. b() is search, c() execute. Without a
 * UPnP transport a search reaches no device and an action fails.
 */
public class b_2 {
    public void b() {
    }

    public void c(ec.a_2 callback) {
        callback.c(new nb.c_2(), new pb.i_2(), "No UPnP transport");
    }
}
