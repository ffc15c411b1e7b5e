/*
 * Contract for a step that starts a data fetch (startNext reports whether one began) and reports
 * its outcome through DataFetcherCallback, as DataCacheGenerator does.
 */
package app.engine;

import app.load.DataSource;
import app.load.Key;

import com.bumptech.glide.load.data.DataFetcher;

interface DataFetcherGenerator {
    boolean startNext();

    void cancel();

    interface DataFetcherCallback {
        void onDataFetcherReady(Key sourceKey, Object data, DataFetcher fetcher, DataSource dataSource, Key attemptedKey);

        void onDataFetcherFailed(Key attemptedKey, Exception e, DataFetcher fetcher, DataSource dataSource);

        void onGeneratorDone();
    }
}
