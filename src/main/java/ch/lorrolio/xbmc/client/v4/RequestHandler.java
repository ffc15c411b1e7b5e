/*
 * Shared base for the JSON-RPC helper classes. It builds the server's /jsonrpc address from
 * protocol, host and port, turns JsonRPCRequest objects into JSON with one lazily built Gson, and
 * posts them as UTF-8 JSON through HttpClients. The response comes back as a stream, as text, or
 * mapped onto a class. The overloads feed into each other, going from request object to JSON
 * string to URL and ending in the three-argument doPost. Background variants run on ExecutorUtils
 * and only log failures. Connection failures stay ConnectionException, and other failures become
 * ResponseException.
 */
package ch.lorrolio.xbmc.client.v4;

import android.text.TextUtils;
import android.util.Log;

import ch.lorrolio.xbmc.client.json.JsonArtistConverter;
import ch.lorrolio.xbmc.client.json.JsonCountryConverter;
import ch.lorrolio.xbmc.client.json.JsonDirectorConverter;
import ch.lorrolio.xbmc.client.json.JsonGenreConverter;
import ch.lorrolio.xbmc.client.json.JsonMusicbrainzAlbumArtistIdConverter;
import ch.lorrolio.xbmc.client.json.JsonMusicbrainzArtistIdConverter;
import ch.lorrolio.xbmc.client.json.JsonSetConverter;
import ch.lorrolio.xbmc.client.json.JsonSetidConverter;
import ch.lorrolio.xbmc.client.json.JsonShowlinkConverter;
import ch.lorrolio.xbmc.client.json.JsonStringToNumberConverter;
import ch.lorrolio.xbmc.client.json.JsonStudioConverter;
import ch.lorrolio.xbmc.client.json.JsonWriterConverter;
import ch.lorrolio.xbmc.client.model.JsonRPCRequest;
import ch.lorrolio.xbmc.client.model.StringOrNumber;
import ch.lorrolio.xbmc.client.v5.objects.Artist;
import ch.lorrolio.xbmc.client.v5.objects.Country;
import ch.lorrolio.xbmc.client.v5.objects.Director;
import ch.lorrolio.xbmc.client.v5.objects.Genre;
import ch.lorrolio.xbmc.client.v5.objects.MusicbrainzAlbumArtistId;
import ch.lorrolio.xbmc.client.v5.objects.MusicbrainzArtistId;
import ch.lorrolio.xbmc.client.v5.objects.Runtime;
import ch.lorrolio.xbmc.client.v5.objects.Set;
import ch.lorrolio.xbmc.client.v5.objects.Setid;
import ch.lorrolio.xbmc.client.v5.objects.Showlink;
import ch.lorrolio.xbmc.client.v5.objects.Studio;
import ch.lorrolio.xbmc.client.v5.objects.Writer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;

import i3.Callback;

import java.io.InputStream;

import o3.ConnectionException;
import o3.ResponseException;

import http.HttpClients;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import app.util.ExecutorUtils;
import app.util.FileUtils;

public class RequestHandler {

    public static final String ENCODING = "UTF-8";

    /**
     * Created by getGson on first use and reused for all serialization.
     */
    private static Gson gson;

    private static final boolean printStack = false;

    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * Null-safe close that swallows any error. The finally blocks call it after an explicit close,
     * so the stream is still closed when reading throws.
     */
    public static void consumeContent(InputStream is) {
        if (is != null) {
            try {
                is.close();
            } catch (Throwable e) {
            }
        }
    }

    public static InputStream doPost(Callback server,
                                     JsonRPCRequest request) throws ConnectionException, ResponseException {
        Gson gson = getGson();
        String text = gson.toJson(request);
        return doPost(server, text);
    }

    /**
     * Serializes the request and delegates to the string version, which reports failures without a
     * throws clause.
     */
    public static <T> T execute(Callback server,
                                JsonRPCRequest request, Class<T> klass) {
        Gson gson = getGson();
        String requestText = gson.toJson(request);
        return execute(server, requestText, klass);
    }

    public static void executeInBackground(final Callback server,
                                           final String url, final String requestBody) {
        // Runs off the caller's thread. Every failure, including an empty host or a connection
        // error, is only logged together with the request body, and the caller gets no result.
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                try {
                    InputStream in = doPost(server, url, requestBody);
                    try {
                        // the response is read fully and discarded
                        FileUtils.readText(in, ENCODING);
                        in.close();
                    } finally {
                        consumeContent(in);
                    }
                } catch (Throwable e) {
                    Log.e("MusicPumpXBMC", "Failed to execute json request: " + requestBody + " : " + e.getMessage());
                }
            }
        };
        ExecutorUtils.execute(runnable);
    }

    /**
     * Registers the json package converters for the listed object types, plus a deserializer that
     * builds Runtime straight from the raw JSON element. The resulting instance is kept in the
     * static field.
     */
    public static Gson getGson() {
        if (gson == null) {
            final GsonBuilder builder = new GsonBuilder();
            builder.registerTypeAdapter(Artist.class, new JsonArtistConverter());
            builder.registerTypeAdapter(Country.class, new JsonCountryConverter());
            builder.registerTypeAdapter(Director.class, new JsonDirectorConverter());
            builder.registerTypeAdapter(Genre.class, new JsonGenreConverter());
            builder.registerTypeAdapter(Set.class, new JsonSetConverter());
            builder.registerTypeAdapter(Setid.class, new JsonSetidConverter());
            builder.registerTypeAdapter(Showlink.class, new JsonShowlinkConverter());
            builder.registerTypeAdapter(Studio.class, new JsonStudioConverter());
            builder.registerTypeAdapter(Writer.class, new JsonWriterConverter());
            builder.registerTypeAdapter(StringOrNumber.class, new JsonStringToNumberConverter());
            builder.registerTypeAdapter(MusicbrainzArtistId.class, new JsonMusicbrainzArtistIdConverter());
            builder.registerTypeAdapter(MusicbrainzAlbumArtistId.class, new JsonMusicbrainzAlbumArtistIdConverter());
            builder.registerTypeAdapter(Runtime.class, (JsonDeserializer<Runtime>) (json, type, context) -> new Runtime(json));
            gson = builder.create();
        }
        return gson;
    }

    public static String getKodiRemoteWebinterfaceURL(Callback server) {
        return server.getProtocol() + server.getHost() + ":" + server.getPort() + "/addons/webinterface.kodiremote/";
    }

    public static String getSongRadioWebinterfaceURL(Callback server) {
        String baseUrl = getKodiRemoteWebinterfaceURL(server);
        // Appends the playlist data path to the web interface base, which already ends in a slash.
        return baseUrl + "playlist-generator/api/playlist-data";
    }

    public static String getURL(Callback server) {
        return server.getProtocol() + server.getHost() + ":" + server.getPort() + "/jsonrpc";
    }

    private static void logRequest(Callback server, String requestBody) {

    }

    public static InputStream doPost(Callback server,
                                     String requestBody) throws ConnectionException, ResponseException {
        String url = getURL(server);
        return doPost(server, url, requestBody);
    }

    /**
     * Serializes with the shared Gson and posts to the /jsonrpc URL in the background.
     */
    public static void executeInBackground(final Callback server,
                                           final JsonRPCRequest request) {
        Gson gson = getGson();
        String text = gson.toJson(request);
        executeInBackground(server, text);
    }

    public static InputStream doPost(Callback server, String url,
                                     String requestBody) throws ConnectionException, ResponseException {
        // An empty or null host fails before any HTTP work, with ResponseException rather than
        // ConnectionException.
        if (TextUtils.isEmpty(server.getHost())) {
            throw new ResponseException("Not connected");
        }
        try {
            logRequest(server, requestBody);
            RequestBody body = RequestBody.create(MEDIA_TYPE, requestBody);

            Request request = new Request.Builder().url(url).post(body).build();
            return HttpClients.execute(request);
        } catch (ConnectionException ex) {
            throw new ConnectionException(ex.getMessage() + " server=" + server, ex);
        } catch (Exception e) {
            throw new ResponseException(e.getMessage(), e);
        }
    }

    /**
     * Posts to the JSON-RPC URL and maps the whole body onto klass with the shared Gson.
     * Non-connection failures become ResponseException carrying only the message. Both leave
     * without a throws clause (see sneakyThrow).
     */
    public static <T> T execute(Callback server, String requestBody,
                                Class<T> klass) {
        try {
            InputStream in = doPost(server, requestBody);
            try {
                String responseText = FileUtils.readText(in, ENCODING);
                T ret = getGson().fromJson(responseText, klass);
                if (in != null) {
                    in.close();
                }
                return ret;
            } finally {
                consumeContent(in);
            }
        } catch (Throwable e) {
            // A ConnectionException is rethrown as the same object. Every other failure, including
            // a ResponseException from doPost or a Gson parse error, is reported as a new
            // ResponseException without its cause.
            if(e instanceof ConnectionException){
                throw RequestHandler.<RuntimeException>sneakyThrow(e);
            } else {
                throw RequestHandler.<RuntimeException>sneakyThrow(new ResponseException(e.getMessage()));
            }
        }
    }

    /**
     * Throws the checked exception unchanged, without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> E sneakyThrow(Throwable e) throws E {
        // The unchecked cast is erased at runtime, so the original throwable is thrown as it is.
        // Callers write throw sneakyThrow(e) only to satisfy the compiler's flow check.
        throw (E) e;
    }

    public static void executeInBackground(final Callback server,
                                           final String requestBody) {
        // Resolves the /jsonrpc URL before queueing, so only the post itself runs in the
        // background.
        String url = getURL(server);
        executeInBackground(server, url, requestBody);
    }

    /**
     * Serializes the request, targets /jsonrpc and returns the raw response text.
     */
    public static String execute(Callback server, JsonRPCRequest request)
            throws ConnectionException, ResponseException {

        Gson gson = getGson();

        String requestBody = gson.toJson(request);

        String url = getURL(server);

        return execute(server, url, requestBody);
    }

    public static String execute(Callback server, String url,
                                 String requestBody) throws ConnectionException, ResponseException {
        try {
            InputStream in = doPost(server, url, requestBody);
            // A null stream yields null instead of an exception; JSONRPC.version reads that as API
            // version 4.
            if (in == null) {
                return null;
            }

            try {
                String text = FileUtils.readText(in, ENCODING);
                in.close();

                return text;
            } finally {
                consumeContent(in);
            }
        } catch (Throwable e) {
            // Unlike the typed execute, this one declares its exceptions and throws them directly.
            // Non-connection failures keep only their message.
            if(e instanceof ConnectionException){
                throw (ConnectionException)e;
            } else {
                throw new ResponseException(e.getMessage());
            }
        }
    }

}
