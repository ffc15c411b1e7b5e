/*
 * Fetches data from the disk cache for a list of source keys. For each key, startNext builds a
 * DataCacheKey with the helper's signature and looks it up in the disk cache. When a file is
 * found, it asks the helper for model loaders for that file and starts the first loader whose load
 * data has a load path. The fetch reports back through onDataReady or onLoadFailed, which forward
 * to the DataFetcherCallback tagged DATA_DISK_CACHE. The two indexes persist across calls, so a
 * later startNext resumes where the previous one stopped.
 */
package app.engine;

import app.load.DataSource;
import app.load.Key;
import app.loader.ModelLoader;

import com.bumptech.glide.load.data.DataFetcher;

import java.io.File;
import java.util.List;

class DataCacheGenerator implements DataFetcherGenerator, DataFetcher.DataCallback {
    private final DecodeHelper helper;
    private final List cacheKeys;
    private final DataFetcherGenerator.DataFetcherCallback callback;
    private int sourceIdIndex;
    private int modelLoaderIndex;
    private List modelLoaders;
    private File cacheFile;
    private Key sourceKey;
    private volatile ModelLoader.LoadData loadData;

    DataCacheGenerator(List cacheKeys, DecodeHelper helper, DataFetcherGenerator.DataFetcherCallback cb) {
        // Starts at -1 because startNext pre-increments it before the first lookup.
        this.sourceIdIndex = -1;
        this.cacheKeys = cacheKeys;
        this.helper = helper;
        this.callback = cb;
    }

    DataCacheGenerator(DecodeHelper helper, DataFetcherGenerator.DataFetcherCallback cb) {
        this(helper.getCacheKeys(), helper, cb);
    }

    /**
     * Example: with keys [K0, K1], where only K1 is on disk with loaders [L0, L1], the first loop
     * advances the index to 0 (miss) and then 1 (hit). The second loop then tries L0, then L1. It
     * returns false when the keys run out, or when no loader of the current file could start.
     */
    public boolean startNext() {
        // A file with an empty loader list also keeps this loop going on to the next key.
        while(this.modelLoaders == null || !this.hasNextModelLoader()) {
            if (++this.sourceIdIndex >= this.cacheKeys.size()) {
                return false;
            }
            Key sourceId = (Key)this.cacheKeys.get(this.sourceIdIndex);
            DataCacheKey originalKey = new DataCacheKey(sourceId, this.helper.getSignature());
            this.cacheFile = this.helper.getDiskCache().get(originalKey);
            if (this.cacheFile != null) {
                this.sourceKey = sourceId;
                this.modelLoaders = this.helper.getModelLoaders(this.cacheFile);
                this.modelLoaderIndex = 0;
            }
        }

        boolean started = false;
        // Cleared so cancel and the callbacks never see load data from an earlier attempt.
        this.loadData = null;

        while(!started && this.hasNextModelLoader()) {
            ModelLoader modelLoader = (ModelLoader)this.modelLoaders.get(this.modelLoaderIndex++);
            this.loadData = modelLoader.buildLoadData(this.cacheFile, this.helper.getWidth(), this.helper.getHeight(), this.helper.getOptions());
            if (this.loadData != null && this.helper.hasLoadPath(this.loadData.fetcher.a())) {
                this.loadData.fetcher.loadData(this.helper.getPriority(), this);
                started = true;
            }
        }

        return started;
    }

    private boolean hasNextModelLoader() {
        return this.modelLoaderIndex < this.modelLoaders.size();
    }

    public void cancel() {
        // Read once into a local because loadData is volatile and may be replaced by startNext on
        // another thread.
        ModelLoader.LoadData local = this.loadData;
        if (local != null) {
            local.fetcher.cancel();
        }

    }

    public void onDataReady(Object data) {
        // sourceKey serves as both the source key and the attempted key, since the cached data is
        // keyed by the original source.
        this.callback.onDataFetcherReady(this.sourceKey, data, this.loadData.fetcher, DataSource.DATA_DISK_CACHE, this.sourceKey);
    }

    public void onLoadFailed(Exception e) {
        this.callback.onDataFetcherFailed(this.sourceKey, e, this.loadData.fetcher, DataSource.DATA_DISK_CACHE);
    }
}
