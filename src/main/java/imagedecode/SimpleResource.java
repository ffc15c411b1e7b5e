/*
 * Holds one object, passed through Preconditions.checkNotNull when constructed, as a resource
 * whose class is the object's runtime class and whose reported size is always 1; recycling leaves
 * it untouched.
 */
package imagedecode;

import app.check.Preconditions;

import app.engine.Resource;

/**
 * A basic {@link Resource} implementation wrapping a non-{@link Resource} type.
 *
 */
public abstract class SimpleResource implements Resource {

    protected final Object data;

    public SimpleResource(Object data) {
        this.data = Preconditions.checkNotNull(data);
    }

    @Override
    public void recycle() {
        // Do nothing.
    }

    @Override
    public Class getResourceClass() {
        return (Class) data.getClass();
    }

    @Override
    public final Object get() {
        return data;
    }

    @Override
    public final int getSize() {
        return 1;
    }
}
