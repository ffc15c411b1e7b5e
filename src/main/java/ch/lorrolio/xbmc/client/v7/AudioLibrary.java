/*
 * Calls the server's AudioLibrary JSON-RPC methods to fetch one song's details, send a user
 * rating, and import the whole song library into the local DB. The import posts GetSongs for a
 * page of RANGE songs and streams the reply through readJsonStream, readResult, readSongs,
 * readSongArray and readSong. Parsed Song2 objects are inserted in batches, and the returned
 * limits drive a recursive request for the next page. MusicImportCompleteEvent is posted only
 * after the last page is read.
 */
package ch.lorrolio.xbmc.client.v7;

import android.text.TextUtils;
import android.util.Log;

import app.model.Song2;

import app.util.Settings2;
import app.util.Stopwatch;

import ch.lorrolio.xbmc.client.model.JsonRPCRequest;
import ch.lorrolio.xbmc.client.model.SongDetails;
import ch.lorrolio.xbmc.client.model.params.SetSongDetailsParams;
import ch.lorrolio.xbmc.client.v4.RequestHandler;
import ch.lorrolio.xbmc.client.v5.audiolibrary.GetSongDetailsResponse;
import ch.lorrolio.xbmc.client.v5.objects.Limits;
import ch.lorrolio.xbmc.events.Events;
import ch.lorrolio.xbmc.persistence.db.DB;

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

import de.greenrobot.event.EventBus;

public class AudioLibrary extends RequestHandler {

	/**
	 * Page size: each GetSongs request asks for limits from start to start + 1000.
	 */
	private static final int RANGE = 1000;
	private static final String ALBUM = "album";
	private static final String ALBUMARTIST = "albumartist";
	private static final String ARTIST = "artist";
	private static final String DISC = "disc";
	private static final String DATE_ADDED = "dateadded";
	private static final String YEAR = "year";
	private static final String TITLE = "title";
	private static final String TRACK = "track";
	private static final String GENRE = "genre";
	private static final String DURATION = "duration";
	private static final String THUMBNAIL = "thumbnail";
	private static final String FILE = "file";
	/**
	 * Despite its name this constant matches the albumartistid key; readSong stores its first
	 * value through setArtistId.
	 */
	private static final String ARTISTID = "albumartistid";
	private static final String ALBUMID = "albumid";
	private static final String RATING = "userrating";
	private static final String SONGID = "songid";

	// Semicolons separate multiple values; only the first one is kept
	private static final String GENRE_SEPARATOR = ";";

	/**
	 * Blocks on execute and wraps the reply in SongDetails; the property list decides which fields
	 * the server returns.
	 */
	public static SongDetails GetSongDetails(Callback onServerErrorCallback,
			int songId) {

		JsonRPCRequest request = new JsonRPCRequest("AudioLibrary.GetSongDetails")
				.setParams(new JsonRPCRequest.Params().setSongid(songId)
						.setProperties("title", "artist", "albumartist", "genre",
								"year", "userrating", "album", "track",
								"duration", "comment", "lyrics", "playcount",
								"fanart", "thumbnail", "file", "artistid",
								"albumid", "genreid"));

		GetSongDetailsResponse response = execute(onServerErrorCallback, request,
				GetSongDetailsResponse.class);
		return new SongDetails(response);
	}

	public static void SetSongDetails(Callback onServerErrorCallback,
			int songId, int rating) {

		// Doubles the caller's rating and caps it at 10, so 3 is sent as 6 and 7 as 10; readSong
		// halves the remote value again on import.
		int doubledRating = rating * 2;

		doubledRating = Math.min(10, doubledRating);

		JsonRPCRequest request = new JsonRPCRequest("AudioLibrary.SetSongDetails")
				.setParams(new SetSongDetailsParams.SongUserRatingParams()
						.setUserrating(doubledRating).setSongid(songId));

		executeInBackground(onServerErrorCallback, request);
	}

	public static void getSongs(Callback onServerErrorCallback)
			throws ConnectionException, ResponseException {
		// An IOException is thrown on as a ConnectionException, so the import is not marked done
		// and the import-complete event is not posted.
		try {
			Stopwatch stopwatch = new Stopwatch("Database import duration");
			stopwatch.start();

			// The first page covers items 0 to RANGE. readJsonStream requests every later page
			// before returning, so the event below follows the last page.
			InputStream inputStream = doPost(onServerErrorCallback,
					getSongsRequest(0, RANGE));
			readJsonStream(onServerErrorCallback, inputStream);

			EventBus.getDefault().post(new Events.MusicImportCompleteEvent());
		} catch (IOException e) {
			throw new ConnectionException(e.getMessage(), e);
		}
	}

	private static JsonRPCRequest getSongsRequest(int start, int end) {
		JsonRPCRequest request = new JsonRPCRequest("AudioLibrary.GetSongs")
				.setParams(new JsonRPCRequest.Params()
						.setProperties(JsonRPCRequest.Properties
								.getAllSongProperties()).setLimits(start, end));

		// With the MySQL workaround setting on, the thumbnail property is dropped from the
		// request, so imported songs get no artwork from that key.
		if (Settings2.isMysqlDbUpdateWorkaround()) {
			(request.getParams().getProperties()).remove(THUMBNAIL);
		}

		return request;
	}

	// Imports one page of songs and requests the next page while more remain
	public static void readJsonStream(Callback onServerErrorCallback,
			InputStream inputStream) throws ConnectionException,
			ResponseException, IOException {
		Limits limits;

		// The reader uses a 131072-char buffer. Try-with-resources closes the reader, and with it
		// this page's stream, before the next page is requested.
		try (JsonReader reader = new JsonReader(new BufferedReader(
				new InputStreamReader(inputStream, StandardCharsets.UTF_8),
				131072))) {

			limits = readResult(reader);
		}

		// Recurses one call level per page while the server reports more items. With a total of
		// 2500, an end of 1000 requests 1000 to 2000, and an end of 2000 requests 2000 to 3000.
		// Any end of 2500 or more stops the recursion, as does a null limits.
		if (limits != null && limits.getEnd() < limits.getTotal()) {
			InputStream nextInputStream = doPost(onServerErrorCallback,
					getSongsRequest(limits.getEnd(), limits.getEnd() + RANGE));
			readJsonStream(onServerErrorCallback, nextInputStream);
		}
	}

	/**
	 * Skips top-level keys until it finds result, hands that value to readSongs, and returns the
	 * limits found there, or null if result is absent.
	 */
	public static Limits readResult(JsonReader reader) throws IOException {
		Limits limits = null;
		reader.beginObject();

		while (reader.hasNext()) {
			String name = reader.nextName();
			if (name.equals("result")) {
				limits = readSongs(reader);
				break;
			} else {
				reader.skipValue();
			}
		}

		reader.endObject();
		return limits;
	}

	/**
	 * Fills one Song2 from a song object key by key; keys not listed in the switch are skipped, so
	 * extra server properties are harmless.
	 */
	public static Song2 readSong(JsonReader reader) throws IOException {
		Song2 song = new Song2();

		reader.beginObject();
		while (reader.hasNext()) {
			String name = reader.nextName();
			switch (name) {
			case SONGID:
				song.setItemId(reader.nextInt());
				break;
			case ALBUM:
				song.setAlbum(reader.nextString());
				break;
			case TRACK:
				// Track and disc both add into the same field, so the result is the same whichever
				// key comes first: disc 2 with track 5 gives 2 * 65536 + 5 = 131077.
				if (song.getTrack() != null) {
					song.setTrack(song.getTrack() + reader.nextInt());
				} else {
					song.setTrack(reader.nextInt());
				}

				break;
			case TITLE:
				song.setTitle(reader.nextString());
				break;
			case GENRE:
				JsonToken token = reader.peek();
				// An array calls setGenre for each non-empty entry in order; a plain string is cut
				// at the first semicolon, so "Rock;Pop" becomes Rock.
				if (token.equals(JsonToken.BEGIN_ARRAY)) {

					reader.beginArray();

					while (reader.hasNext()) {
						final String genre = reader.nextString();
						if (!TextUtils.isEmpty(genre)) {
							song.setGenre(genre);
						}
					}

					reader.endArray();
				} else {
					song.setGenre(reader.nextString().split(GENRE_SEPARATOR)[0]);
				}

				break;
			case DURATION:
				// The server sends seconds, so 215.5 becomes 215500.0 ms.
				song.setDurationMillis(reader.nextDouble() * 1000);
				break;
			case FILE:
				song.setRemoteFilePath(reader.nextString());
				break;
			case ARTIST:
				token = reader.peek();
				if (token.equals(JsonToken.BEGIN_ARRAY)) {
					reader.beginArray();
					while (reader.hasNext()) {
						final String artist = reader.nextString();
						if (!TextUtils.isEmpty(artist)) {
							song.setArtist(artist);
						}
					}
					reader.endArray();
				} else {
					song.setArtist(reader.nextString());
				}

				break;
			case ALBUMARTIST:
				token = reader.peek();
				// Only the first album artist is kept; the rest are skipped so the reader stays
				// aligned, and an empty array sets nothing.
				if (token.equals(JsonToken.BEGIN_ARRAY)) {
					reader.beginArray();
					if (reader.hasNext()) {
						song.setAlbumArtist(reader.nextString());
					}
					while (reader.hasNext()) {
						reader.skipValue();
					}
					reader.endArray();
				} else {
					song.setAlbumArtist(reader.nextString());
				}

				break;
			case ARTISTID:
				token = reader.peek();
				if (token.equals(JsonToken.BEGIN_ARRAY)) {
					reader.beginArray();
					if (reader.hasNext()) {
						song.setArtistId(reader.nextLong());
					}
					while (reader.hasNext()) {
						reader.skipValue();
					}
					reader.endArray();
				} else {
					song.setArtistId(reader.nextLong());
				}

				break;
			case ALBUMID:
				song.setAlbumId(reader.nextLong());
				break;
			case THUMBNAIL:
				song.setArtWork(reader.nextString());
				break;
			case YEAR:
				song.setYear(reader.nextInt());
				break;
			case DATE_ADDED:
				// The date added is stored through setSortName.
				song.setSortName(reader.nextString());
				break;
			case RATING:
				// Wrap the remote user rating at 48 and halve it
				double rating2 = reader.nextDouble() % 48;
				// For 8: 8 % 48 = 8, halved to 4.0; for 50: 50 % 48 = 2, halved to 1.0.
				double rating = rating2 / 2;
				song.setRating(rating);
				break;
			case DISC:
				// Disc number is packed above the track number
				int discNum = reader.nextInt();
				if (song.getTrack() != null) {
					song.setTrack(song.getTrack() + (discNum * 65536));
				} else {
					song.setTrack(discNum * 65536);
				}

				break;
			default:
				reader.skipValue();
			}
		}
		reader.endObject();

		return song;
	}

	/**
	 * Inserts every 1000 parsed songs, then the remainder once the array ends, so 2500 songs go in
	 * as 1000, 1000 and 500. A failed batch is logged and still cleared, so parsing continues.
	 */
	public static void readSongArray(JsonReader reader) throws IOException {
		Stopwatch stopwatch = new Stopwatch("SONG IMPORT DURATION");
		stopwatch.start();

		List<Song2> songs = new ArrayList<>();
		int batchSize = 1000;
		reader.beginArray();
		while (true) {
			int counter = 0;
			while (reader.hasNext()) {
				Song2 song = readSong(reader);
				song.applyDefaults();
				songs.add(song);

				if (++counter >= batchSize) {
					try {
						DB.getDaoAe().insertSongs(songs);
					} catch (Throwable t) {
						Log.d("MusicPumpXBMC", "Failed to import songs");
						t.printStackTrace();
					}
					songs.clear();
					counter = 0;
				}
			}
			reader.endArray();
			try {
				DB.getDaoAe().insertSongs(songs);
				songs.clear();
			} catch (Throwable t) {
				Log.d("MusicPumpXBMC", "Failed to import songs");
				t.printStackTrace();
			}

			stopwatch.logElapsed();
			return;
		}
	}

	/**
	 * Consumes a JSON null result and returns null. Otherwise it reads limits with Gson straight
	 * from the stream and imports songs as they arrive, so the order of keys in the object does
	 * not matter.
	 */
	public static Limits readSongs(JsonReader reader) throws IOException {
		Gson gson = new Gson();
		Limits limits = null;

		JsonToken token = reader.peek();

		if (token.name().equals("NULL")) {
			reader.nextNull();
		} else {
			reader.beginObject();
			while (reader.hasNext()) {
				String name = reader.nextName();
				if (name.equals("limits")) {
					limits = gson.fromJson(reader, Limits.class);
				} else if (name.equals("songs")) {
					readSongArray(reader);
				} else {
					reader.skipValue();
				}
			}
			reader.endObject();
		}

		return limits;
	}

}
