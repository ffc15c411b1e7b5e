package hc;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Cling 2 UPnP library (not served; jUPnP is, but this app names Cling's classes
 * and there is no UPnP network to reach here): Item of a DIDL listing. j() is getResources.
 */
public class e_2 {
    private final List<fc.x0_2> resources = new ArrayList<>();

    public List<fc.x0_2> j() {
        return resources;
    }
}
