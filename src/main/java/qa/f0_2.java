package qa;

import okhttp3.Route;

/**
 * okhttp3.Route under the name its callers use: a = address, whose l = url.
 */
public final class f0_2 {
    private final Route route;

    public f0_2(Route route) {
        this.route = route;
    }

    public Address a() {
        return new Address();
    }

    public final class Address {
        public b0_2.Url l() {
            return new b0_2.Url(route.address().url());
        }
    }
}
