/*
 * Builds AudioLibrary.* requests and turns their replies into model objects. Song listing and
 * result reading pass through to the v7 class. Song and artist details go through execute with a
 * response class and a wrapping model. The item count is read from the reply's limits with Gson's
 * tree parser, and missing songs are streamed from doPost through a JsonReader before the library
 * cache is reloaded.
 */
package ch.lorrolio.xbmc.client.v5;

import app.dashboard.LibraryCache;

import ch.lorrolio.xbmc.client.model.ArtistDetails;
import ch.lorrolio.xbmc.client.model.JsonRPCRequest;
import ch.lorrolio.xbmc.client.model.SongDetails;
import ch.lorrolio.xbmc.client.v4.RequestHandler;
import ch.lorrolio.xbmc.client.v5.audiolibrary.GetArtistsResponse;
import ch.lorrolio.xbmc.client.v5.audiolibrary.GetRecentlyAddedSongsResponse;
import ch.lorrolio.xbmc.client.v5.audiolibrary.GetSongDetailsResponse;
import ch.lorrolio.xbmc.client.v5.objects.Limits;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

import i3.Callback;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import o3.ConnectionException;
import o3.ResponseException;

/**
 * The AudioLibrary.* calls from Frodo on, where artist, genre and their ids come as lists. Songs
 * are parsed by the same streaming reader as Krypton's (v7), which takes both shapes.
 */
public class AudioLibrary extends RequestHandler {

    /**
     * Passes straight through to the v7 class, so song listing behaves the same here as there.
     */
    public static void getSongs(Callback callback) throws ConnectionException, ResponseException {
        ch.lorrolio.xbmc.client.v7.AudioLibrary.getSongs(callback);
    }

    /**
     * Same delegation; returns whatever the v7 reader reports as limits.
     */
    public static Limits readResult(JsonReader reader) throws IOException {
        return ch.lorrolio.xbmc.client.v7.AudioLibrary.readResult(reader);
    }

    /**
     * Asks for eighteen named properties; a property not in this list will be absent from the
     * reply that SongDetails wraps.
     */
    public static SongDetails GetSongDetails(Callback callback, int songId) {
        return new SongDetails(execute(callback, new JsonRPCRequest("AudioLibrary.GetSongDetails")
                .setParams(new JsonRPCRequest.Params().setSongid(songId)
                        .setProperties("title", "artist", "albumartist", "genre", "year", "rating", "album", "track",
                                "duration", "comment", "lyrics", "playcount", "fanart", "thumbnail", "file",
                                "artistid", "albumid", "genreid")),
                GetSongDetailsResponse.class));
    }

    /**
     * The artist of a song: AudioLibrary.GetArtists filtered by the song id, first entry.
     */
    public static ArtistDetails GetArtistDetails(Callback callback, int songId) {
        // The thirteen properties listed decide which fields ArtistDetails can fill from the typed
        // reply.
        return new ArtistDetails(execute(callback, new JsonRPCRequest("AudioLibrary.GetArtists")
                .setParams(new JsonRPCRequest.Params()
                        .setProperties("instrument", "style", "mood", "born", "formed", "description", "genre",
                                "died", "disbanded", "yearsactive", "musicbrainzartistid", "fanart", "thumbnail")
                        .setFilter(new JsonRPCRequest.Filter.v5_2().setSongId(songId))),
                GetArtistsResponse.class));
    }

    /**
     * The number of items a list method such as "AudioLibrary.GetSongs" would return, read from
     * its limits; 0 when Kodi reports none.
     */
    public static int GetCount(Callback callback, String method) {
        try {
            // Limits 0 to 1 ask for at most one item, which keeps the reply small while
            // limits.total still counts the whole list; for a library of 500 songs the reply holds
            // one song and a total of 500.
            String text = execute(callback, new JsonRPCRequest(method)
                    .setParams(new JsonRPCRequest.Params().setLimits(0, 1)));
            // getAsJsonObject yields null for a missing result or limits member, and the next call
            // on that null throws; the catch below turns this into 0.
            JsonElement total = JsonParser.parseString(text).getAsJsonObject().getAsJsonObject("result")
                    .getAsJsonObject("limits").get("total");
            return total != null ? total.getAsInt() : 0;
        } catch (Exception e) {
            // Any failure, from the request or from the parsing, returns 0, the same value as an
            // empty library.
            return 0;
        }
    }

    /**
     * Imports the songs after the first numLibrarySongs, then reloads the library cache.
     */
    public static void getMissingSongs(Callback callback, int numLibrarySongs) throws ConnectionException, ResponseException {
        // A start of numLibrarySongs with no end asks for every song from that index on; with 1200
        // songs already known, songs 1200 onward come back, since indices count from 0.
        InputStream response = doPost(callback, new JsonRPCRequest("AudioLibrary.GetSongs")
                .setParams(new JsonRPCRequest.Params().setProperties(JsonRPCRequest.Properties.getAllSongProperties())
                        .setLimits(new JsonRPCRequest.Limits(numLibrarySongs, null))));
        // Wraps the posted stream with a 131072-char buffer; try-with-resources closes the reader,
        // and the stream with it, on every path.
        try (JsonReader jsonReader = new JsonReader(new BufferedReader(new InputStreamReader(response,
                StandardCharsets.UTF_8), 0x20000))) {
            readResult(jsonReader);
            // Runs only after readResult has consumed the reply without an IOException; on such an
            // exception the stack trace is printed and the cache is not reloaded.
            LibraryCache.getInstance().loadLibrary(true);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Limits 0 to count ask for the first count entries.
     */
    public static GetRecentlyAddedSongsResponse getRecentlyAddedSongs(Callback callback, int count) {
        return execute(callback, new JsonRPCRequest("AudioLibrary.GetRecentlyAddedSongs")
                .setParams(new JsonRPCRequest.Params().setLimits(0, count)),
                GetRecentlyAddedSongsResponse.class);
    }
}
