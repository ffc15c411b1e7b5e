package app.util;

import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;

import java.io.File;

/**
 * Glide's disk cache for artwork, kept in the app's cache folder, so that clearing that folder
 * clears the images too.
 */
public class ImageDiskCache extends DiskLruCacheFactory {

    public ImageDiskCache() {
        super(() -> new File(Settings2.getCacheDir(), DiskCache.Factory.DEFAULT_DISK_CACHE_DIR),
                DiskCache.Factory.DEFAULT_DISK_CACHE_SIZE);
    }
}
