package app.image.model;

import com.bumptech.glide.load.model.GlideUrl;

/**
 * A null key means there is nothing to load; callers must allow for it.
 */
public abstract class ImageModel {

    /**
     * Returns the model Glide loads for this image.
     *
     * @return The model for Glide, or null.
     */
    public abstract GlideUrl getKey();
}
