package app.image.model;

import o5.g_2;

public class KodiThumbnailKey extends g_2 {
    private final String url;

    public KodiThumbnailKey(String url) {
        super(url);
        this.url = url;
    }

    /**
     * Returns the same string handed to super, unchanged.
     */
    @Override
    public String h() {
        return url;
    }
}
