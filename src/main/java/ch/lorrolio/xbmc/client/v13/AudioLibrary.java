/*
 * Reads the music library's last-updated and last-cleaned timestamps and uses them to fetch only
 * newly added songs. partialLibraryUpdate compares the server's last-updated date with a
 * last-cleaned date supplied by the caller. When cleaning happened earlier, it requests every song
 * whose datenew is after that cleaning date. The streamed reply goes to the v5 AudioLibrary
 * reader, and afterwards the shared LibraryCache is invalidated and reloaded.
 */
package ch.lorrolio.xbmc.client.v13;

import ch.lorrolio.xbmc.client.model.JsonRPCRequest;
import ch.lorrolio.xbmc.client.v13.audiolibrary.GetPropertiesResponse;
import ch.lorrolio.xbmc.client.v4.RequestHandler;

import com.google.gson.stream.JsonReader;

import i3.Callback;

import app.dashboard.LibraryCache;
import app.util.HttpDateUtils;
import app.util.Stopwatch;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Date;

import o3.ConnectionException;
import o3.ResponseException;

public class AudioLibrary extends RequestHandler {

	public static GetPropertiesResponse GetProperties(Callback callback) {
		return execute(callback,
				new JsonRPCRequest("AudioLibrary.GetProperties").setParams(new JsonRPCRequest.Params().setProperties(
						"librarylastupdated", "librarylastcleaned")), GetPropertiesResponse.class);
	}

	/**
	 * This method and getLibraryLastUpdated each send their own GetProperties request and return
	 * null when the reply or its result is missing.
	 */
	public static Date getLibraryLastCleaned(Callback callback) {
		GetPropertiesResponse response = GetProperties(callback);
		if (response != null && response.getResult() != null)
			return HttpDateUtils.parseIsoDate(response.getResult().getLibrarylastcleaned());
		else
			return null;
	}

	/**
	 * @return the last date music files were modified in the library.
	 */
	public static Date getLibraryLastUpdated(Callback callback) {
		GetPropertiesResponse response = GetProperties(callback);
		if (response != null && response.getResult() != null)
			return HttpDateUtils.parseIsoDate(response.getResult().getLibrarylastupdated());
		else
			return null;
	}
    private static void getMissingSongs(Callback callback, Date lastUpdated) throws ConnectionException, ResponseException {
        try {
            Stopwatch stopwatch = new Stopwatch("Get missing songs");
            stopwatch.start();
            // The reply is read as a raw stream and is not parsed into an object, so large song
            // lists are handled incrementally.
            InputStream response = doPost(callback, getMissingSongsRequest(callback, lastUpdated));
            // The 0x20000 buffer holds 131072 characters; the stream is decoded as UTF-8 and
            // closed by try-with-resources.
            try (JsonReader jsonReader = new JsonReader(new BufferedReader(new InputStreamReader(response,
                StandardCharsets.UTF_8), 0x20000))) {
                ch.lorrolio.xbmc.client.v5.AudioLibrary.readResult(jsonReader);
            }
            // Runs only after the whole song list has been read. The cache is rebuilt from the
            // database; a forced load would fetch the same missing songs a second time.
            LibraryCache.getInstance().invalidateLibrary();
            LibraryCache.getInstance().loadLibrary(false);
            // The logged time covers the request, the parsing and the cache reload.
            stopwatch.logElapsed();

        } catch (IOException e) {
        }

    }

    /**
     * The filter keeps songs whose datenew is greater than the formatted date; they are sorted
     * newest first and limited to the range 0 to 1000.
     */
    private static JsonRPCRequest getMissingSongsRequest(Callback callback, Date lastUpdated) {
        String lastUpdatedString = HttpDateUtils.formatIsoDate(lastUpdated);
        return new JsonRPCRequest("AudioLibrary.GetSongs")
            .setParams(new JsonRPCRequest.Params().setProperties(JsonRPCRequest.Properties.getAllSongProperties())
                .setFilter(
                    new JsonRPCRequest.Filter.v13().setField("datenew")
                .setOperator(JsonRPCRequest.Filter.v13.Operator.GREATERTHAN)
                .setValue(lastUpdatedString))
            .setSort(JsonRPCRequest.Sort.Method.DATEADDED, JsonRPCRequest.Sort.Order.DESCENDING)
            .setLimits(0, 1000));
    }

    public static void partialLibraryUpdate(Callback callback, Date lastCleaned) throws ConnectionException,
        ResponseException {

        Date lastUpdated = getLibraryLastUpdated(callback);
        // Both dates must be present. For example, if cleaning ran at 10:00 and the library was
        // updated at 12:00, songs added after 10:00 are fetched; if cleaning ran after the last
        // update, nothing is requested.
        if (lastCleaned != null && lastUpdated != null && lastCleaned.before(lastUpdated)) {
            getMissingSongs(callback, lastCleaned);
        }
    }

}
