/*
 * Supplies one shared transformation that returns the resource it is given as is, ignoring context
 * and size, and adds nothing to the disk cache key.
 */
package imagedecode;

import android.content.Context;

import java.security.MessageDigest;

import app.engine.Resource;

import imagedecode.api.ImageTransformation;

public final class IdentityTransformation implements ImageTransformation {
    private static final ImageTransformation instance = new IdentityTransformation();

    private IdentityTransformation() {
    }

    /**
     * Returns the shared instance, which hands back the passed in {@link Resource} unchanged.
     */
    public static IdentityTransformation get() {
        return (IdentityTransformation) instance;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Do nothing.
    }

    @Override
    public Resource transform(Context context, Resource resource, int outWidth, int outHeight) {
        return resource;
    }
}
