/*
 * Turns a thumbnail string into a KodiThumbnailKey for Glide. In local mode the string is used as
 * it is; otherwise ImageUrls builds the full URL from it with the app context.
 */
package app.image.model;

import android.text.TextUtils;

import com.bumptech.glide.load.model.GlideUrl;

import app.core.ConnectionManager;
import app.util.ImageUrls;

import app.context.AppContextProvider;

public class KodiThumbnailModel extends ImageModel {

    private final String thumbnail;

    public KodiThumbnailModel(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    @Override
    public GlideUrl getKey() {
        try {
            // An empty or null thumbnail gives no key, so nothing is requested.
            if (TextUtils.isEmpty(thumbnail)) {
                return null;
            }

            if (ConnectionManager.isLocalMode()) {
                return new KodiThumbnailKey(thumbnail);
            }

            String url = ImageUrls.buildUrl(thumbnail, AppContextProvider.get());
            return new KodiThumbnailKey(url);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return "GlideKodiImage{" +
                "thumbnail='" + thumbnail + '\'' +
                '}';
    }
}
