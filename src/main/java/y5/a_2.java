package y5;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide's AppGlideModule under its short name.
 */
public abstract class a_2 extends AppGlideModule {
}
