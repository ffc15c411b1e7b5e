/*
 * Exposes a c_2 drawable through the t5.b_2 resource base. Each override casts the inherited field
 * e back to c_2 and forwards the call to it.
 */
package app.image.transform;

import app.image.transform.c_2;

public class GifDrawableResource extends t5.b_2 {

    /**
     * @param drawable The gif drawable held by this resource.
     */
    public GifDrawableResource(c_2 drawable) {
        super(drawable);
    }

    @Override
    public void a() {
        ((c_2) e).e().prepareToDraw();
    }

    @Override
    public void b() {
        ((c_2) e).stop();
        ((c_2) e).k();
    }

    @Override
    public int c() {
        return ((c_2) e).i();
    }

    @Override
    public Class<c_2> d() {
        // Reports c_2.class, which matches the cast used by the other overrides.
        return c_2.class;
    }
}
