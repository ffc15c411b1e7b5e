/*
 * Tracks resources that are currently in use, keyed by Key, through weak references registered on
 * a shared ReferenceQueue. The constructor hands cleanReferenceQueue to an executor, where it
 * blocks on that queue. When the garbage collector enqueues a reference, cleanupReference drops
 * the map entry. If the resource is cacheable and was retained, cleanupReference wraps it in a new
 * EngineResource and passes it to the listener's onResourceReleased. activate, deactivate and get
 * change the map under this object's lock, and cleanupReference takes the same lock for its map
 * and field work.
 */
package app.engine;

import app.common.Preconditions;
import app.load.Key;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

final class ActiveResources {
    private final boolean isCacheable;
    /**
     * Maps each Key to a ResourceWeakReference; at most one live reference per key.
     */
    final Map activeResources = new HashMap();
    private final ReferenceQueue resourceReferenceQueue = new ReferenceQueue();
    private volatile boolean isShutdown;
    private final Executor cleanReferenceExecutor;
    private EngineResource.ResourceListener listener;

    ActiveResources(boolean isCacheable) {
        this(isCacheable, Executors.newSingleThreadExecutor(new DefaultThreadFactory()));
    }

    ActiveResources(final boolean isCacheable, Executor monitorClearedResourcesExecutor) {
        this.isCacheable = isCacheable;
        this.cleanReferenceExecutor = monitorClearedResourcesExecutor;
        cleanReferenceExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ActiveResources.this.cleanReferenceQueue();
            }
        });
    }

    void setListener(EngineResource.ResourceListener listener) {
        synchronized (listener) {
            synchronized (this) {
                this.listener = listener;
            }
        }

    }

    /**
     * Replaces any earlier reference for the key and resets it, so the old one carries no retained
     * resource and cannot be reported as released later.
     */
    synchronized void activate(Key key, EngineResource resource) {
        ActiveResources.ResourceWeakReference toPut = new ActiveResources.ResourceWeakReference(key, resource, this.resourceReferenceQueue, this.isCacheable);
        ActiveResources.ResourceWeakReference removed = (ActiveResources.ResourceWeakReference)this.activeResources.put(key, toPut);
        if (removed != null) {
            removed.reset();
        }

    }

    synchronized void deactivate(Key key) {
        ActiveResources.ResourceWeakReference removed = (ActiveResources.ResourceWeakReference)this.activeResources.remove(key);
        if (removed != null) {
            removed.reset();
        }

    }

    /**
     * Returns null when the key is absent or its resource has already been collected; in the
     * second case the stale entry is cleaned up right away instead of waiting for the queue.
     */
    synchronized EngineResource get(Key key) {
        ActiveResources.ResourceWeakReference activeRef = (ActiveResources.ResourceWeakReference)this.activeResources.get(key);
        if (activeRef == null) {
            return null;
        } else {
            EngineResource active = (EngineResource)activeRef.get();
            if (active == null) {
                this.cleanupReference(activeRef);
            }

            return active;
        }
    }

    /**
     * Runs on the executor thread for the object's lifetime; ReferenceQueue.remove blocks until a
     * reference is enqueued, and the loop only ends once isShutdown is set.
     */
    void cleanReferenceQueue() {
        while(!this.isShutdown) {
            try {
                ActiveResources.ResourceWeakReference ref = (ActiveResources.ResourceWeakReference)this.resourceReferenceQueue.remove();
                this.cleanupReference(ref);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

    }

    /**
     * The map change and the read of the retained resource happen under the lock; the new
     * EngineResource is built and the listener is called after the lock is released.
     */
    void cleanupReference(ActiveResources.ResourceWeakReference ref) {
        Resource resource;
        synchronized(this) {
            this.activeResources.remove(ref.key);
            if (!ref.isCacheable || ref.resource == null) {
                return;
            }
            resource = ref.resource;
        }

        EngineResource newResource = new EngineResource(resource, true, false, ref.key, this.listener);
        this.listener.onResourceReleased(ref.key, newResource);
    }

    /**
     * Weak reference to an EngineResource that can also hold a strong reference to its underlying
     * Resource, so the data outlives the collected wrapper.
     */
    static final class ResourceWeakReference extends WeakReference {
        final boolean isCacheable;
        final Key key;
        Resource resource;

        ResourceWeakReference(Key key, EngineResource r, ReferenceQueue q, boolean isActiveResourceRetentionAllowed) {
            super(r, q);
            this.key = (Key)Preconditions.checkNotNull(key);
            // The underlying resource is kept only when the resource is cacheable and retention is
            // allowed; otherwise it is null and cleanup only removes the map entry.
            this.resource = r.isCacheable() && isActiveResourceRetentionAllowed ? (Resource)Preconditions.checkNotNull(r.getResource()) : null;
            this.isCacheable = r.isCacheable();
        }

        void reset() {
            this.resource = null;
            this.clear();
        }
    }
}
