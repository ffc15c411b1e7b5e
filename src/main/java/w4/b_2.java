package w4;

import com.bumptech.glide.integration.okhttp3.OkHttpStreamFetcher;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

import app.image.model.ImageModel;

import okhttp3.Call;

/**
 * Loads the key of an ImageModel: a Kodi /image/ or /vfs/ URL through the app's OkHttp client, which
 * answers Basic auth, and a local path or content URI (local mode) through Glide's own loaders. A
 * model without a key has nothing to load, so its request fails and shows the error image.
 */
public class b_2<M extends ImageModel> implements ModelLoader<M, InputStream> {
    private final Call.Factory client;
    private final ModelLoader<String, InputStream> localLoader;

    b_2(Call.Factory client, ModelLoader<String, InputStream> localLoader) {
        this.client = client;
        this.localLoader = localLoader;
    }

    @Override
    public LoadData<InputStream> buildLoadData(M model, int width, int height, Options options) {
        GlideUrl key = model.getKey();
        if (key == null) {
            return null;
        }
        String url = key.toStringUrl();
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return new LoadData<>(key, new OkHttpStreamFetcher(client, key));
        }
        return localLoader.buildLoadData(url, width, height, options);
    }

    @Override
    public boolean handles(M model) {
        return true;
    }

    /**
     * Glide's ModelLoaderFactory for ImageModel keys, built on the given OkHttp client.
     */
    public static class a_2<M extends ImageModel> implements ModelLoaderFactory<M, InputStream> {
        private final Call.Factory client;

        public a_2(Call.Factory client) {
            this.client = client;
        }

        @Override
        public ModelLoader<M, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new b_2<>(client, multiFactory.build(String.class, InputStream.class));
        }

        @Override
        public void teardown() {
            // The client is the app's, shared with its other requests: nothing to release.
        }
    }
}
