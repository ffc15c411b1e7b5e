package hb;

/**
 * Stand-in for the Cling 2 UPnP library (not served; jUPnP is, but this app names Cling's classes
 * and there is no UPnP network to reach here): UpnpServiceImpl. It builds the registry and the
 * control point, and asks i() for the router.
 */
public class d_2 implements b_2 {
    private final c_2 configuration;
    private final cc.d_2 registry = new cc.d_2();
    private final lb.b_2 controlPoint = new lb.b_2();
    private final ic.a_2 router;

    public d_2(c_2 configuration) {
        this.configuration = configuration;
        this.router = i(new zb.b_2(), registry);
    }

    protected ic.a_2 i(zb.b_2 factory, cc.d_2 registry) {
        return null;
    }

    public c_2 e() {
        return configuration;
    }

    @Override
    public lb.b_2 b() {
        return controlPoint;
    }

    @Override
    public cc.d_2 c() {
        return registry;
    }

    @Override
    public ic.a_2 d() {
        return router;
    }

    @Override
    public void shutdown() {
        registry.u();
    }
}
