/*
 * Calls the IMVDb HTTP API and turns its JSON bodies into the two response classes. Each public
 * method URL-encodes its argument into a fixed endpoint, fetches the body through getInputStream,
 * and parses it with the Gson instance inherited from RequestHandler. Network and URL failures
 * come back as null.
 */
package ch.lorrolio.xbmc.client.imvdb;

import ch.lorrolio.xbmc.client.v4.RequestHandler;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import app.util.FileUtils;
import app.util.UrlUtils;

public class IMVDBAPI extends RequestHandler {

    private static final String SEARCH = "https://imvdb.com/api/v1/search/videos?q=%s";
    private static final String VIDEO_DETAILS = "https://imvdb.com/api/v1/video/%s?include=sources";

    public static GetVideoDetails GetMusicVideoDetails(String videoUrl) {
        try {
            // A null body from getInputStream makes fromJson return null; malformed JSON is not
            // caught here and propagates, unlike in SearchMusicVideo.
            String json = getInputStream(new URL(String.format(VIDEO_DETAILS, UrlUtils.urlEncode(videoUrl))));
            return getGson().fromJson(json, GetVideoDetails.class);
        } catch (MalformedURLException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static GetMusicVideos SearchMusicVideo(String searchText) {
        try {
            String json = getInputStream(new URL(String.format(SEARCH, UrlUtils.urlEncode(searchText))));
            return getGson().fromJson(json, GetMusicVideos.class);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String getInputStream(URL url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) url.openConnection();
            // An HTTP error status makes getInputStream throw, so the method returns null;
            // disconnect runs only after the body is fully read.
            return FileUtils.readText(new BufferedInputStream(conn.getInputStream()), "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
