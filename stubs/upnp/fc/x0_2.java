package fc;

/**
 * Stand-in for the Cling 2 UPnP library (not served; jUPnP is, but this app names Cling's classes
 * and there is no UPnP network to reach here): Res, one resource of an item. a() is getValue, its
 * URL.
 */
public class x0_2 {
    private final String value;

    public x0_2(String value) {
        this.value = value;
    }

    public String a() {
        return value;
    }
}
