package app.pool;

import android.util.Log;

import androidx.core.util.e_2;
import androidx.core.util.g_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Factory methods for pools that create new objects on demand and reset objects when they are
 * released.
 */
public abstract class Pools {
    /**
     * Stateless, so one shared instance serves every pool that needs no reset.
     */
    private static final Resetter noOpResetter = new Resetter() {
        @Override
        public void reset(Object object) {
            // Do nothing.
        }
    };

    /**
     * Objects released to these pools keep their state, so callers must clear it themselves.
     */
    private static e_2 createPool(e_2 pool, Factory factory) {
        return wrapPool(pool, factory, getNoOpResetter());
    }

    private static e_2 wrapPool(e_2 pool, Factory factory, Resetter resetter) {
        return new ResettingPool(pool, factory, resetter);
    }

    private static Resetter getNoOpResetter() {
        return noOpResetter;
    }

    /**
     * Returns a new {@link e_2} with the given maximum size and uses the given {@link Factory} to create new objects when the pool is empty.
     *
     * @param maxPoolSize The maximum number of instances the pool will keep around.
     * @param factory     The factory to use to create new instances.
     * @param <T>         The type of object in the pool.
     */
    public static <T> e_2 createBoundedPool(int maxPoolSize, Factory<T> factory) {
        return createPool(new g_2(maxPoolSize), factory);
    }

    /**
     * Returns a pool that keeps up to 20 lists, which are cleared when released.
     */
    public static e_2 createDefaultPool() {
        return Pools.createListPool(20);
    }

    /**
     * Returns a pool that keeps up to {@code maxSize} lists, which are cleared when released.
     */
    public static e_2 createListPool(int maxSize) {
        // Lists are cleared on release. A list handed out by b() therefore starts empty, unless
        // someone keeps using it after releasing it.
        return wrapPool(
                new g_2(maxSize),
                new Factory<List>() {
                    @Override
                    public List create() {
                        return new ArrayList();
                    }
                },
                new Resetter<List>() {
                    @Override
                    public void reset(List object) {
                        object.clear();
                    }
                });
    }

    /**
     * The pool keeps the in-pool flag of this state holder current on every release and acquire.
     */
    public interface Poolable {
        /**
         * Returns a state holder.
         */
        StateHolder getStateHolder();
    }

    private static final class ResettingPool implements e_2 {
        private final Factory factory;
        private final Resetter resetter;
        private final e_2 pool;

        ResettingPool(e_2 pool, Factory factory, Resetter resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @SuppressWarnings("unchecked")
        @Override
        public boolean a(Object instance) {
            // The flag is set before the wrapped pool is asked. A rejected instance, where a
            // returns false, is still marked in-pool and still reset.
            if (instance instanceof Poolable) {
                ((Poolable) instance).getStateHolder().setInPool(true);
            }
            resetter.reset(instance);
            return pool.a(instance);
        }

        @Override
        public Object b() {
            // Falls back to the factory when the wrapped pool returns null. create() must not
            // return null, because with verbose logging on, getClass() would throw.
            Object result = pool.b();
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            // Cleared for both reused and newly created objects.
            if (result instanceof Poolable) {
                ((Poolable) result).getStateHolder().setInPool(false);
            }
            return result;
        }
    }

    public interface Resetter<T> {
        void reset(T object);
    }

    public interface Factory<T> {
        /**
         * Returns a new instance of the object.
         */
        T create();
    }
}
