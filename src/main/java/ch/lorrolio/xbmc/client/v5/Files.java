package ch.lorrolio.xbmc.client.v5;

import app.util.ImageUrls;

import ch.lorrolio.xbmc.client.v4.RequestHandler;

import i3.Callback;

public class Files extends RequestHandler {

    /**
     * The URL at which the host serves a file of its library (/vfs/), for another player to
     * stream. Web URLs and add-on paths play as they are.
     */
    public static String prepareRemotePlaybackUrl(String path, Callback callback) {
        if (path.startsWith("http://") || path.startsWith("https://") || path.startsWith("plugin://")) {
            return path;
        }
        return ImageUrls.buildUrl(path, callback);
    }
}
