/*
 * Builds image URLs for remote media from a connection config's protocol, host and port, choosing
 * the path prefix by the path's scheme.
 */
package app.util;

import android.text.TextUtils;

import i3.Callback;

import app.model.Song2;

import java.io.UnsupportedEncodingException;

public abstract class ImageUrls {
    public static String buildItemUrl(Song2 media, Callback config) {
        if (media == null) return null;
        final String path = media.getRemoteFilePath();
        return buildUrl(path, config);
    }

    public static String buildUrl(String path, Callback config) {
        String url = null;
        if (config != null && !TextUtils.isEmpty(path)) {
            String pathPart;
            if (path.startsWith("image://")) {
                pathPart = "/image/";
            } else {
                pathPart = "/vfs/";
            }
            try {
                url = config.getProtocol() + config.getHost() + ":" + config.getPort() + pathPart + UrlUtils.urlEncode(path);
            } catch (UnsupportedEncodingException ex) {
                // ignored
            }
        }
        return url;
    }
}
