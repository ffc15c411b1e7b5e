package fc;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Cling 2 UPnP library (not served; jUPnP is, but this app names Cling's classes
 * and there is no UPnP network to reach here): DIDLContent. f() is getItems.
 */
public class d_2 {
    private final List<hc.e_2> items = new ArrayList<>();

    public List<hc.e_2> f() {
        return items;
    }
}
