/*
 * Collects YouTube results in two ways. Search asks the current connection, through
 * Files.getDirectory, to list the YouTube add-on's search directory, and turns each file entry
 * into a YoutubeVideo. getSuggestions fetches query completions over plain HTTP through
 * getInputStream, then takes the strings out of the JSON array it gets back. Neither method throws
 * on failure: each logs or prints the error and returns the list it has so far, which may be
 * empty.
 */
package ch.lorrolio.xbmc.client.youtube;

import android.util.Log;

import ch.lorrolio.xbmc.client.Files;
import ch.lorrolio.xbmc.client.KodiVersion;
import ch.lorrolio.xbmc.client.model.JsonRPCRequest;
import ch.lorrolio.xbmc.client.model.LibraryItem;
import ch.lorrolio.xbmc.client.v4.RequestHandler;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import app.core.ConnectionManager;
import app.util.DurationParser;
import app.util.FileUtils;
import app.util.UrlUtils;

import app.context.AppContextProvider;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import o3.ConnectionException;
import o3.ResponseException;

public class YoutubeAPI extends RequestHandler {

    /**
     * The search URL comes from YoutubeAddonHelper with the text already URL-encoded. If
     * getDirectory fails, the error is logged and the empty list is returned.
     */
    public static List<YoutubeVideo> Search(String youtubeSearchText) {
        String ytdlUrl = YoutubeAddonHelper.getSearchYoutubeVideoUrl(youtubeSearchText);

        List<String> properties = new ArrayList<>();
        properties.add("title");
        properties.add("thumbnail");
        properties.add("plot");
        properties.add("rating");

        // Runtime is requested only when the connected API is at least the Leia version;
        // getRuntime is still read below either way.
        if (ConnectionManager.isVersionAtLeast(KodiVersion.API_LEIA_10_0_0)) {
            properties.add("runtime");
        }

        List<YoutubeVideo> youtubeVideos = new ArrayList<>();
        try {
            for (LibraryItem file : Files.getDirectory(AppContextProvider.getConnection(),
                    ytdlUrl,
                    "video",
                    properties,
                    new JsonRPCRequest.Sort(),
                    null)) {

                // Only entries whose filetype is "file" become videos, so directory entries in the
                // listing are dropped.
                if (file.getFiletype().equals("file")) {
                    YoutubeVideo youtubeVideo = new YoutubeVideo();
                    // The id stored here is the entry's file path exactly as listed, not a parsed
                    // video id.
                    youtubeVideo.setId(file.getFile());
                    youtubeVideo.setThumbnail(file.getThumbnail());
                    youtubeVideo.setTitle(file.getTitle());
                    // The integer runtime is turned into a string before DurationParser formats
                    // it, so the video keeps display text, not a number.
                    youtubeVideo.setDuration(DurationParser.formatDuration(Integer.toString(file.getRuntime())));
                    youtubeVideos.add(youtubeVideo);
                }
            }
        } catch (ConnectionException | ResponseException e) {
            Log.e("MusicPumpXBMC", "Failed to search youtube videos");
        }
        return youtubeVideos;
    }

    /**
     * Reads the whole response body as text in the given encoding. On IOException it prints the
     * trace and returns null. The finally block disconnects on both paths, including after the
     * successful return.
     */
    private static String getInputStream(URL url, String encoding) {
        HttpURLConnection httpURLConnection = null;
        try {
            httpURLConnection = (HttpURLConnection) url.openConnection();
            InputStream inputStream = new BufferedInputStream(httpURLConnection.getInputStream());
            return FileUtils.readText(inputStream, encoding);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
        return null;
    }

    /**
     * Returns an empty list when the URL cannot be built, the read returns null, or the response
     * contains no nested arrays.
     */
    public static List<String> getSuggestions(String query) {
        String charEncoding = "ISO-8859-1";
        List<String> outList = new ArrayList<>();
        try {
            // The query is URL-encoded before it goes into the format string, so spaces and
            // ampersands cannot break the query string.
            URL url = new URL(String.format("http://suggestqueries.google.com/complete/search?client=firefox&ds=yt&q=%s", UrlUtils.urlEncode(query)));
            String jsonStr = getInputStream(url, charEncoding);

            if (jsonStr != null) {
                JsonElement jsonElement = JsonParser.parseString(jsonStr);
                JsonArray jsonArray = jsonElement.getAsJsonArray();

                // Only strings inside nested arrays are kept; top-level strings are skipped. For
                // example, ["ab",["ab c","ab d"]] gives ["ab c","ab d"].
                for (JsonElement jsonArrayElement : jsonArray) {
                    if (jsonArrayElement.isJsonArray()) {
                        JsonArray jsonArray2 = jsonArrayElement.getAsJsonArray();
                        for (JsonElement jsonArrayElement2 : jsonArray2) {
                            if (jsonArrayElement2.isJsonPrimitive()) {
                                outList.add(jsonArrayElement2.getAsString());
                            }
                        }
                    }
                }
            }

        } catch (MalformedURLException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return outList;
    }
}
