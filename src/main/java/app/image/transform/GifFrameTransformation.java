package app.image.transform;

import android.content.Context;
import android.graphics.Bitmap;

import i5.l_2;

import java.security.MessageDigest;

import app.engine.v_2;
import app.pool2.d_2;
import app.image.transform.c_2;

/**
 * Applies a wrapped bitmap transformation to the current frame of a gif drawable.
 */
public class GifFrameTransformation implements l_2 {

    private final l_2 wrapped;

    /**
     * Create a new Transformation that applies the 'wrapped' transformation to the gif frame.
     *
     * @param transformation The transformation applied to the gif frame.
     */
    public GifFrameTransformation(l_2 transformation) {
        // wrapped alone decides equals, hashCode and the digest, so it is fixed at construction.
        this.wrapped = (l_2) e6.j_2.d(transformation);
    }

    @Override
    public v_2 a(Context context, v_2 resource, int outWidth, int outHeight) {
        // Assumes resource holds a c_2; the same resource object is returned, never a new one.
        c_2 gifDrawable = (c_2) resource.get();

        // Wrap the current frame in a bitmap resource so the wrapped transformation can process it.
        d_2 bitmapPool = com.bumptech.glide.Glide.c(context).f();
        Bitmap bitmap = gifDrawable.e();
        v_2 bitmapResource = new r5.f_2(bitmap, bitmapPool);

        // Apply the Transformation on the gif frame.
        v_2 transformed = wrapped.a(context, bitmapResource, outWidth, outHeight);

        // If the transformation returned a different resource, the frame wrapper is recycled.
        if (!bitmapResource.equals(transformed)) {
            bitmapResource.b();
        }

        // When the transformation returned its input, transformed is still the unreleased wrapper,
        // so reading its bitmap is valid.
        Bitmap transformedBitmap = (Bitmap) transformed.get();

        // Hand the transformation and its result to the gif drawable.
        gifDrawable.m(wrapped, transformedBitmap);

        // Return the same gif resource.
        return resource;
    }

    /**
     * Cache keys follow the wrapped transformation; this wrapper adds nothing of its own to the
     * digest.
     */
    @Override
    public void b(MessageDigest messageDigest) {
        wrapped.b(messageDigest);
    }

    @Override
    public boolean equals(Object o) {
        // Two wrappers are equal when their wrapped transformations are, and hashCode agrees with
        // this.
        if (o instanceof GifFrameTransformation) {
            GifFrameTransformation other = (GifFrameTransformation) o;
            return wrapped.equals(other.wrapped);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return wrapped.hashCode();
    }
}
