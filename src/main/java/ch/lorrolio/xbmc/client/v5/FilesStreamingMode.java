/*
 * Fetches a directory listing over JSON-RPC `Files.GetDirectory` and parses the reply from the
 * stream into `LibraryItem` objects, one page of up to `RANGE` items at a time. `getDirectory`
 * posts the first request for items 0 to 2000 and hands the response stream to `readJsonStream`.
 * That method walks the envelope through `readResult`, `readDirectory`, `readItemArray` and
 * `readItem`, appending to one shared list and keeping the `limits` object the server returns.
 * While those limits show fewer items received than the total, `readJsonStream` calls itself with
 * a request for the next window, until the total is reached or the request callback reports an
 * abort.
 */
package ch.lorrolio.xbmc.client.v5;

import ch.lorrolio.xbmc.client.model.JsonRPCRequest;
import ch.lorrolio.xbmc.client.model.LibraryItem;
import ch.lorrolio.xbmc.client.model.params.GetDirectoryParams;
import ch.lorrolio.xbmc.client.v4.RequestHandler;
import ch.lorrolio.xbmc.client.v5.objects.Limits;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import i3.Callback;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import o3.ConnectionException;
import o3.ResponseException;

import app.util.Stopwatch;
import app.util.Settings2;

public class FilesStreamingMode extends RequestHandler {
    private static final String ALBUM = "album";
    private static final String ARTIST = "artist";
    private static final String DURATION = "duration";
    private static final String EPISODE = "episode";
    private static final String FILE = "file";
    private static final String FILETYPE = "filetype";
    private static final String ID = "id";
    private static final String LABEL = "label";
    private static final String PLAYCOUNT = "playcount";
    private static final String PLOT = "plot";
    private static final String RUNTIME = "runtime";
    private static final String SEASON = "season";
    private static final String SHOWTITLE = "showtitle";
    private static final String THUMBNAIL = "thumbnail";
    private static final String TITLE = "title";
    private static final String TYPE = "type";
    private static final String YEAR = "year";
    /**
     * Character buffer of 131072 for the `BufferedReader` in front of the JSON parser.
     */
    private static final int _BUFFER_SIZE = 65536 * 2;

    /**
     * Page width, used for both limit bounds: the first request asks for 0..2000 and each later
     * one for end..end+2000.
     */
    private static final int RANGE = 2000;

    public static List<LibraryItem> getDirectory(Callback callback, String directory, String media, List<String> properties,
                                                 JsonRPCRequest.Sort sort, boolean showLimitsHeader,
                                                 ch.lorrolio.xbmc.client.Files.RequestCallback requestCallback)
            throws ConnectionException, ResponseException {
        // One list collects the items from every page, so it holds whatever was parsed before any
        // failure.
        List<LibraryItem> toReturn = new ArrayList<>();
        try {
            new Stopwatch("Directory import duration").start();
            readJsonStream(toReturn, showLimitsHeader, callback, doPost(callback,
                    getDirectoryRequest(directory, media, properties, sort, 0, RANGE, showLimitsHeader)), directory,
                    media, properties, sort, requestCallback);
        } catch (IOException | NullPointerException e) {
            // `IOException` and `NullPointerException` are only printed, so the caller gets a
            // partial or empty list instead; `ConnectionException` and `ResponseException` from
            // `doPost` still propagate.
            e.printStackTrace();
        }
        return toReturn;
    }

    private static JsonRPCRequest getDirectoryRequest(String directory, String media, List<String> properties,
                                                      JsonRPCRequest.Sort sort, int start, int end, boolean showLimitsHeader) {
        // Thumbnails are requested unless this setting is true; it defaults to false.
        boolean requestThumbnails = !Settings2.getBooleanValue("settings_no_thumbnails_in_filemode", false);
        if (sort == null) {
            sort = new JsonRPCRequest.Sort();
            if (directory.startsWith("upnp://")) {
                sort.setMethod(JsonRPCRequest.Sort.Method.NONE);
            } else if (directory.startsWith("musicdb://")) {
                sort.setMethod(JsonRPCRequest.Sort.Method.LABEL);
            } else if (directory.startsWith("videodb://")) {
                sort.setMethod(JsonRPCRequest.Sort.Method.LABEL);
            } else if(directory.startsWith("plugin://")) {
                sort.setMethod(JsonRPCRequest.Sort.Method.NONE);
            } else {
                sort.setMethod(JsonRPCRequest.Sort.Method.FILE);
            }
            sort.setOrder(JsonRPCRequest.Sort.Order.ASCENDING);
        }

        boolean requestingPlugin = directory.startsWith("plugin://");
        JsonRPCRequest getDirectoryRequest = new JsonRPCRequest("Files.GetDirectory")
                .setParams(new GetDirectoryParams.GetDirectoryRequest().setDirectory(directory).setMedia(media).setProperties(properties).setSort(sort));
        if (requestThumbnails && requestingPlugin) {
            getDirectoryRequest.getParams().getProperties().add(THUMBNAIL);
        }
        if (showLimitsHeader) {
            // Limits go into the request only when `showLimitsHeader` is true; for the second page
            // this is start 2000, end 4000.
            getDirectoryRequest.getParams().setLimits(start, end);
        }
        return getDirectoryRequest;
    }

    /**
     * Returns null when `result` is JSON null, which adds no items and stops paging. Otherwise it
     * reads `limits` with Gson and `files` into the list, in whichever order they appear, and
     * skips every other key.
     */
    public static Limits readDirectory(List<LibraryItem> list, JsonReader jsonReader) throws IOException {
        Gson gson = new Gson();
        Limits toReturn = null;
        // Compares the token's enum name, so this branch matches only `JsonToken.NULL`.
        if (jsonReader.peek().name().equals("NULL")) {
            jsonReader.nextNull();
        } else {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                String name = jsonReader.nextName();
                if (name.equals("limits")) {
                    toReturn = gson.fromJson(jsonReader, Limits.class);
                } else if (name.equals("files")) {
                    readItemArray(list, jsonReader);
                }
                else {
                    jsonReader.skipValue();
                }
            }
            jsonReader.endObject();
        }
        return toReturn;
    }

    /**
     * Copies each recognised key into the item and skips unknown keys. The value's JSON type must
     * match the getter used (string or int), or the reader throws `IllegalStateException`.
     */
    public static LibraryItem readItem(JsonReader jsonReader) throws IOException {
        LibraryItem item = new LibraryItem();
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String name = jsonReader.nextName();
            switch (name) {
                case ALBUM: {
                    item.setAlbum(jsonReader.nextString());
                    break;
                }
                case DURATION: {
                    // The server value is treated as seconds and stored times 1000, so 245 becomes
                    // 245000.
                    item.setLength(jsonReader.nextInt() * 1000);
                    break;
                }
                case ARTIST: {
                    // `artist` may arrive as a single string or as an array; for an array,
                    // `setArtist` is called once per element, in order.
                    if (jsonReader.peek().equals(JsonToken.BEGIN_ARRAY)) {
                        jsonReader.beginArray();
                        while (jsonReader.hasNext()) {
                            item.setArtist(jsonReader.nextString());
                        }
                        jsonReader.endArray();
                    } else {
                        item.setArtist(jsonReader.nextString());
                    }
                    break;
                }
                case EPISODE: {
                    item.setEpisode(jsonReader.nextInt());
                    break;
                }
                case FILE: {
                    item.setFile(jsonReader.nextString());
                    break;
                }
                case FILETYPE: {
                    item.setFiletype(jsonReader.nextString());
                    break;
                }
                case ID: {
                    item.setId(jsonReader.nextInt());
                    break;
                }
                case LABEL: {
                    item.setLabel(jsonReader.nextString());
                    break;
                }
                case PLAYCOUNT: {
                    item.setPlaycount(jsonReader.nextInt());
                    break;
                }
                case PLOT: {
                    item.setPlot(jsonReader.nextString());
                    break;
                }
                case RUNTIME: {
                    item.setRuntime(jsonReader.nextInt());
                    break;
                }
                case SEASON: {
                    item.setSeason(jsonReader.nextInt());
                    break;
                }
                case SHOWTITLE: {
                    item.setShowtitle(jsonReader.nextString());
                    break;
                }
                case THUMBNAIL: {
                    item.setThumbnail(jsonReader.nextString());
                    break;
                }
                case TITLE: {
                    item.setTitle(jsonReader.nextString());
                    break;
                }
                case TYPE: {
                    item.setType(jsonReader.nextString());
                    break;
                }
                case YEAR: {
                    item.setYear(jsonReader.nextInt());
                    break;
                }
                default:
                    jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        return item;
    }

    /**
     * A `files` value that is not an array, such as null, is skipped and leaves the list
     * unchanged.
     */
    public static void readItemArray(List<LibraryItem> list, JsonReader jsonReader) throws IOException {
        new Stopwatch("DIRECTORY Junk IMPORT DURATION").start();
        if (jsonReader.peek().equals(JsonToken.BEGIN_ARRAY)) {
            jsonReader.beginArray();
            while (jsonReader.hasNext()) {
                list.add(readItem(jsonReader));
            }
            jsonReader.endArray();
        } else {
            jsonReader.skipValue();
        }
    }

    /**
     * The try-with-resources block closes the reader, and with it this page's input stream, before
     * the next page is posted. Each further page adds one recursion frame. For example, total 5000
     * gives windows 0..2000, 2000..4000 and 4000..6000; if the server then reports end 5000,
     * paging stops.
     */
    public static void readJsonStream(List<LibraryItem> list, boolean showLimitsHeader, Callback callback,
                                      InputStream in, String directory, String media, List<String> properties,
                                      JsonRPCRequest.Sort sort, ch.lorrolio.xbmc.client.Files.RequestCallback requestCallback)
            throws ConnectionException, ResponseException, IOException {
        Limits limits = null;
        try (JsonReader jsonReader = new JsonReader(
                new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8), _BUFFER_SIZE))) {
            limits = readResult(list, jsonReader);
        }
        // Request the next page while the server reports more items than received so far
        if (limits != null && limits.getEnd().intValue() < limits.getTotal().intValue()) {
            // The abort check runs before each further request; returning here keeps the items
            // already read.
            if (requestCallback != null && requestCallback.isAborted()) return;
            readJsonStream(list, showLimitsHeader, callback, doPost(callback,
                    getDirectoryRequest(directory, media, properties, sort, limits.getEnd().intValue(),
                            limits.getEnd().intValue() + RANGE
                            , showLimitsHeader)), directory, media, properties, sort, requestCallback);
        }
    }

    /**
     * Scans the top-level response object for `result` and skips other keys such as `id` and
     * `jsonrpc`. If no `result` key is present, it returns null limits and adds nothing.
     */
    public static Limits readResult(List<LibraryItem> list, JsonReader jsonReader) throws IOException {
        Limits limits = null;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            if (jsonReader.nextName().equals("result")) {
                limits = readDirectory(list, jsonReader);
                break;
            } else {
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        return limits;
    }
}
