/*
 * Caches lists of classes under a key made of three classes, synchronizing on the cache for every
 * map access. getList borrows one reusable TypeKey through an AtomicReference instead of
 * allocating a key per lookup. putList always stores a new key, so a key held by the map is never
 * the one later lookups mutate.
 */
package lookup.cache;

import androidx.annotation.NonNull;

import app.collection.SimpleCache;

import app.keys.TypeKey;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class ListCache {
  private final SimpleCache<TypeKey, List<Class<?>>> cache = new SimpleCache<>();
  private final AtomicReference<TypeKey> reusableKey = new AtomicReference<>();

  public  List<Class<?>> getList(@NonNull Class<?> modelClass, @NonNull Class<?> dataClass,
      @NonNull Class<?> transcodeClass) {
    List<Class<?>> registeredResourceClasses;
    // getAndSet(null) lends the key to one thread at a time. A concurrent caller finds null and
    // builds its own key, and whichever caller finishes last leaves its key for reuse.
    TypeKey key = reusableKey.getAndSet(null);
    if (key == null) {
      key = new TypeKey(modelClass, dataClass, transcodeClass);
    } else {
      key.set(modelClass, dataClass, transcodeClass);
    }
    synchronized (cache) {
      registeredResourceClasses = cache.get(key);
    }
    reusableKey.set(key);
    return registeredResourceClasses;
  }

  public void putList(@NonNull Class<?> modelClass, @NonNull Class<?> dataClass,
      @NonNull Class<?> transcodeClass, @NonNull List<Class<?>> entries) {
    synchronized (cache) {
      cache.put(new TypeKey(modelClass, dataClass, transcodeClass), entries);
    }
  }
}
