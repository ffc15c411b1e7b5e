package cc;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for the Cling 2 UPnP library (not served; jUPnP is, but this app names Cling's classes
 * and there is no UPnP network to reach here): Registry of the devices found and of the listeners
 * told about them. Nothing finds devices here, so it stays empty.
 */
public class d_2 {
    private final List<ub.c_2> devices = new ArrayList<>();
    private final List<a_2> listeners = new ArrayList<>();

    public synchronized Collection<ub.c_2> d() {
        return new ArrayList<>(devices);
    }

    public synchronized void q(a_2 listener) {
        listeners.add(listener);
    }

    public synchronized void k(a_2 listener) {
        listeners.remove(listener);
    }

    /**
     * Removes every remote device.
     */
    public synchronized void u() {
        devices.clear();
    }
}
