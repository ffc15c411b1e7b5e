/*
 * Sets up the app's Glide image loader. Manifest module scanning is off, the disk cache is an
 * ImageDiskCache, and KodiThumbnailModel requests are read as InputStreams by a loader factory
 * built around an HTTP client builder.
 */
package ch.lorrolio.xbmc.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

import app.image.model.KodiThumbnailModel;
import app.util.ImageDiskCache;

import http.HttpClients;

public class MusicPumpGlideModule extends AppGlideModule {

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false tells Glide not to load any modules declared in the manifest.
        return false;
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
         builder.setDiskCache(new ImageDiskCache());
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {

        super.registerComponents(context, glide, registry);
        // append puts this factory behind any loaders already registered for the same model and
        // data types.
        registry
                .append(KodiThumbnailModel.class, InputStream.class, new w4.b_2.a_2(HttpClients.createBuilder()));
    }

}
