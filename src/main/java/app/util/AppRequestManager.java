package app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.c_2;
import com.bumptech.glide.l_2;

/**
 * Overrides narrow the builder type to AppRequestBuilder so callers need no cast.
 */
public class AppRequestManager extends l_2 {
    public AppRequestManager(c_2 glide, x5.l_2 lifecycle, x5.q_2 treeNode,
                             Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public AppRequestBuilder e(Class resourceClass) {
        // The casts in the methods below assume the superclass creates its builders through this
        // override.
        return new AppRequestBuilder(e, this, resourceClass, f);
    }

    @Override
    public AppRequestBuilder f() {
        return (AppRequestBuilder) super.f();
    }

    @Override
    public AppRequestBuilder m() {
        return (AppRequestBuilder) super.m();
    }

    public AppRequestBuilder loadDrawable(Drawable drawable) {
        return (AppRequestBuilder) super.r(drawable);
    }

    public AppRequestBuilder loadModel(Object model) {
        return (AppRequestBuilder) super.s(model);
    }

    @Override
    protected void x(a6.h_2 options) {
        // Options that are not already AppRequestOptions are wrapped in a new one, so the type
        // passed to super is always AppRequestOptions.
        if (options instanceof AppRequestOptions) {
            super.x(options);
        } else {
            super.x(new AppRequestOptions().a(options));
        }
    }
}
