package app.util;

import com.bumptech.glide.request.RequestOptions;

/**
 * The app's RequestOptions type: AppRequestManager keeps its default options in one.
 */
public class AppRequestOptions extends RequestOptions {
}
