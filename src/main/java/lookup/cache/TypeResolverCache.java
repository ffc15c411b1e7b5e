/*
 * Caches LoadResult values per data, resource and transcode class triple, synchronizing on the
 * cache for each access. A null result is stored as the shared defaultResult, which isEmptyResult
 * later recognizes. lookup reuses one TypeKey through acquireKey and returns it afterwards, while
 * store always builds a new key.
 */
package lookup.cache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import app.collection.SimpleCache;

import app.engine.LoadEntry;
import app.engine.LoadResult;

import app.keys.TypeKey;

import app.load.LoadFactory;

public class TypeResolverCache {
  private final SimpleCache<TypeKey, LoadResult<?, ?, ?>> cache = new SimpleCache<>();
  private final AtomicReference<TypeKey> reusableKey = new AtomicReference<>();

  private TypeKey acquireKey(Class<?> dataClass, Class<?> resourceClass,
      Class<?> transcodeClass) {
    // A key left by an earlier lookup is reused and overwritten with the new triple. When another
    // thread holds it, a fresh key is built instead.
    TypeKey key = reusableKey.getAndSet(null);
    if (key == null) {
      key = new TypeKey();
    }
    key.set(dataClass, resourceClass, transcodeClass);
    return key;
  }

  /**
   * Retrieve type definition entry.
   *
   */
  @Nullable
  public LoadResult<?, ?, ?> lookup(@NonNull Class<?> dataClass, @NonNull Class<?> resourceClass,
      @NonNull Class<?> transcodeClass) {
    LoadResult<?, ?, ?> result;

    TypeKey key = acquireKey(dataClass, resourceClass, transcodeClass);
    synchronized (cache) {
      result = cache.get(key);
    }
    // The key is returned for reuse only after the synchronized get, so it is not changed while
    // the map compares it.
    reusableKey.set(key);

    return result;
  }

  /**
   * Built from Object.class throughout with a single entry. isEmptyResult compares with equals, so
   * any result equal to this one also counts as empty.
   */
  private static final LoadResult<Object, Object, Object> defaultResult =
      new LoadResult<>(Object.class, Object.class, Object.class,
          Collections.singletonList(new LoadEntry<>(Object.class, Object.class, Object.class,
              Collections.emptyList(), new LoadFactory(), null)),
          null);

  /**
   * @param result the result returned from a call to {@link #lookup(Class, Class, Class)}.
   * @return {@code true} if the result is empty, and {@code false} otherwise.
   */
  public boolean isEmptyResult(@NonNull LoadResult<?, ?, ?> result) {
    return defaultResult.equals(result);
  }

  @SuppressWarnings("unchecked")
  public  void store(@NonNull Class<?> dataClass, @NonNull Class<?> resourceClass,
      @NonNull Class<?> transcodeClass, @Nullable LoadResult<?, ?, ?> result) {
    synchronized (cache) {
      // A new TypeKey is stored, never the reusable one, because later lookups overwrite that
      // key's classes.
      cache.put(new TypeKey(dataClass, resourceClass, transcodeClass),
          result == null ? defaultResult : result);
    }
  }
}
