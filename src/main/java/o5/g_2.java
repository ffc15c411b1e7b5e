package o5;

import com.bumptech.glide.load.model.GlideUrl;

/**
 * Glide's GlideUrl under its short name: h is toStringUrl, the address the fetcher requests.
 */
public class g_2 extends GlideUrl {

    public g_2(String url) {
        super(url);
    }

    public String h() {
        return super.toStringUrl();
    }

    @Override
    public String toStringUrl() {
        return h();
    }
}
