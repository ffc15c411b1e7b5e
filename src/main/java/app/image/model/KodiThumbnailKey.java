/*
 * Glide URL key whose toStringUrl returns exactly the string passed to the constructor.
 */
package app.image.model;

import com.bumptech.glide.load.model.GlideUrl;

public class KodiThumbnailKey extends GlideUrl {
    private final String url;

    public KodiThumbnailKey(String url) {
        super(url);
        this.url = url;
    }

    @Override
    public String toStringUrl() {
        return url;
    }
}
