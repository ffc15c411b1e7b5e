package app.util;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;

/**
 * Glide's RequestBuilder for AppRequestManager. The short names are the ones callers use for
 * RequestBuilder's own methods; each hands on to it. Options keep the builder's type, because Glide
 * clones a builder through Object.clone.
 */
public class AppRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {

    public AppRequestBuilder(Glide glide, RequestManager requestManager,
                             Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * The options an artwork backdrop takes by default: cropped to fill its view.
     */
    public AppRequestBuilder<TranscodeType> applyDefaultOptions() {
        return (AppRequestBuilder<TranscodeType>) centerCrop();
    }

    public AppRequestBuilder<TranscodeType> I0(Object model) {
        return (AppRequestBuilder<TranscodeType>) load(model);
    }

    public AppRequestBuilder<TranscodeType> a1(Uri uri) {
        return (AppRequestBuilder<TranscodeType>) load(uri);
    }

    public AppRequestBuilder<TranscodeType> b1(Integer resourceId) {
        return (AppRequestBuilder<TranscodeType>) load(resourceId);
    }

    public AppRequestBuilder<TranscodeType> m0(boolean skip) {
        return (AppRequestBuilder<TranscodeType>) skipMemoryCache(skip);
    }

    public AppRequestBuilder<TranscodeType> P0() {
        return (AppRequestBuilder<TranscodeType>) centerCrop();
    }

    public AppRequestBuilder<TranscodeType> S0() {
        return (AppRequestBuilder<TranscodeType>) dontAnimate();
    }

    public ViewTarget<ImageView, TranscodeType> D0(ImageView view) {
        return into(view);
    }

    public <Y extends Target<?>> Y A0(Y target) {
        into((Target<TranscodeType>) target);
        return target;
    }

    public FutureTarget<TranscodeType> L0(int width, int height) {
        return submit(width, height);
    }
}
