/*
 * Sends the audio-library JSON-RPC calls. Clean, Scan and SetSongDetails go through
 * executeInBackground, while GetArtistDetails and GetSongDetails go through execute and wrap the
 * bound response in a model object. getSongs instead posts the request and pulls the raw response
 * stream through a Gson JsonReader in a fixed order: readJsonStream opens the reader, readResult
 * finds "result", readSongs finds "songs", and readSongArray reads each entry with readSong and
 * inserts the songs into the database in batches. One reader is passed down this chain, and each
 * method must leave it just past the value it consumed.
 */
package ch.lorrolio.xbmc.client.v4;

import android.util.Log;

import ch.lorrolio.xbmc.client.model.ArtistDetails;
import ch.lorrolio.xbmc.client.model.JsonRPCRequest;
import ch.lorrolio.xbmc.client.model.SongDetails;
import ch.lorrolio.xbmc.client.model.params.SetSongDetailsParams;
import ch.lorrolio.xbmc.client.v4.audiolibrary.GetArtistDetailsResponse;
import ch.lorrolio.xbmc.client.v4.audiolibrary.GetSongDetailsResponse;
import ch.lorrolio.xbmc.events.Events;
import ch.lorrolio.xbmc.persistence.db.DB;

import com.google.gson.stream.JsonReader;

import i3.Callback;

import app.model.Song2;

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

import app.util.Stopwatch;

public class AudioLibrary extends RequestHandler {

    /**
     * These are the JSON member names of a song object, and readSong matches against them. Any
     * member not listed here is skipped.
     */
    private static final String DURATION = "duration";
    private static final String ARTIST = "artist";
    private static final String ARTISTID = "artistid";
    private static final String ALBUM = "album";
    private static final String ALBUMARTIST = "albumartist";
    private static final String ALBUMID = "albumid";
    private static final String THUMBNAIL = "thumbnail";
    private static final String FILE = "file";
    private static final String TITLE = "title";
    private static final String TRACK = "track";
    private static final String YEAR = "year";
    private static final String GENRE = "genre";
    private static final String RATING = "rating";
    private static final String SONGID = "songid";
    /**
     * Only the text before the first separator is kept as the genre.
     */
    private static final String GENRE_SEPARATOR = ";";

    /**
     * Sends AudioLibrary.Clean with an empty params object and returns nothing. Any outcome is
     * left to executeInBackground and the callback.
     */
    public static void Clean(i3.Callback callback) {
        JsonRPCRequest request = new JsonRPCRequest("AudioLibrary.Clean").setParams(new JsonRPCRequest.Params());
        RequestHandler.executeInBackground(callback, request);
    }

    /**
     * Same pattern as Clean, but for AudioLibrary.Scan.
     */
    public static void Scan(i3.Callback callback) {
        JsonRPCRequest request = new JsonRPCRequest("AudioLibrary.Scan").setParams(new JsonRPCRequest.Params());
        RequestHandler.executeInBackground(callback, request);
    }

    /**
     * The request carries only the song id and the rating, wrapped in a SongRatingParams object.
     */
    public static void SetSongDetails(i3.Callback callback, int songId, int rating) {
        JsonRPCRequest request = new JsonRPCRequest("AudioLibrary.SetSongDetails")
                .setParams(new SetSongDetailsParams.SongRatingParams()
                        .setRating(rating)
                        .setSongid(songId));
        RequestHandler.executeInBackground(callback, request);
    }

    /**
     * The GetSongs response is streamed straight into the database rather than bound to a response
     * class, so the whole song list is never held in memory. A read failure is thrown on as a
     * ConnectionException, so the completion event is posted only after a full read.
     */
    public static void getSongs(i3.Callback callback) throws o3.ConnectionException, o3.ResponseException {
        // Requests the full song property set, which is the same set GetSongDetails asks for.
        JsonRPCRequest request = new JsonRPCRequest("AudioLibrary.GetSongs")
                .setParams(new JsonRPCRequest.Params().setProperties(JsonRPCRequest.Properties.getAllSongProperties()));

        try {
            Stopwatch stopwatch = new Stopwatch("Database import duration:");
            stopwatch.start();
            // doPost returns the raw body stream instead of a bound response, and readJsonStream
            // consumes that stream and closes it.
            InputStream responseStream = RequestHandler.doPost(callback, request);
            readJsonStream(responseStream);
            // Elapsed time is logged only when the whole read succeeded, because an IOException
            // jumps past this line.
            stopwatch.logElapsed();
            EventBus.getDefault().post(new Events.MusicImportCompleteEvent());
        } catch (IOException e) {
            throw new ConnectionException(e.getMessage(), e);
        }
    }

    /**
     * Asks for twelve named artist properties and wraps the bound GetArtistDetailsResponse in an
     * ArtistDetails.
     */
    public static ArtistDetails GetArtistDetails(i3.Callback callback, int artistId) {
        JsonRPCRequest request = new JsonRPCRequest("AudioLibrary.GetArtistDetails")
                .setParams(new JsonRPCRequest.Params()
                        .setArtistid(artistId)
                        .setProperties("instrument",
                                "style",
                                "mood",
                                "born",
                                "formed",
                                "description",
                                "genre",
                                "died",
                                "disbanded",
                                "yearsactive",
                                "fanart",
                                "thumbnail"));

        return new ArtistDetails(RequestHandler.execute(callback, request, GetArtistDetailsResponse.class));
    }

    /**
     * Same pattern as GetArtistDetails, but for one song id and with every song property.
     */
    public static SongDetails GetSongDetails(i3.Callback callback, int songId) {
        JsonRPCRequest request = new JsonRPCRequest("AudioLibrary.GetSongDetails")
                .setParams(new JsonRPCRequest.Params()
                        .setSongid(songId)
                        .setProperties(JsonRPCRequest.Properties.getAllSongProperties()));

        return new SongDetails(RequestHandler.execute(callback, request, GetSongDetailsResponse.class));
    }

    public static void readJsonStream(InputStream in) throws IOException {
        // Decodes the stream as UTF-8 through a 50000-character buffer. Try-with-resources closes
        // the reader, and with it the wrapped stream, even when parsing throws.
        try (com.google.gson.stream.JsonReader reader = new com.google.gson.stream.JsonReader(new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8), 50000))) {
            readResult(reader);
        }
    }

    /**
     * Expects the envelope to be a JSON object. Any member before "result" is skipped whole.
     */
    public static void readResult(com.google.gson.stream.JsonReader reader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("result")) {
                readSongs(reader);
                // The break stops the loop, so the endObject below requires "result" to be the
                // last member of the envelope.
                break;
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
    }

    /**
     * Reads the songs array one entry at a time, so at most one batch of Song2 objects is held in
     * memory at once.
     */
    public static void readSongArray(com.google.gson.stream.JsonReader reader) throws IOException {
        Stopwatch stopwatch = new Stopwatch("SONG IMPORT DURATION");
        stopwatch.start();
        // count is the size of the current batch and resets after each insert, while countTotal
        // keeps the running total for the log lines.
        int count = 0;
        int countTotal = 0;
        List<Song2> songs = new ArrayList<>();
        reader.beginArray();
        while (reader.hasNext()) {

            Song2 song = readSong(reader);
            // Each song gets its defaults applied before it joins the batch.
            song.applyDefaults();
            songs.add(song);
            count++;
            countTotal++;
            // Store the songs in batches of 1500
            if (count >= 1500) {
                // An insert failure is logged and swallowed. The batch is cleared anyway, so those
                // songs are not retried, and parsing goes on.
                try {
                    DB.getSongDao().insertAll(songs);
                } catch (Throwable t) {
                    Log.d("MusicPumpXBMC", "Failed to store songs");
                    t.printStackTrace();
                }
                Log.d("MusicPumpXBMC", "Parsed " + countTotal + " songs");
                songs.clear();
                count = 0;
            }
        }
        reader.endArray();

        try {
            // Stores the last partial batch. For example, 3200 songs give inserts of 1500, 1500
            // and 200, and exactly 1500 songs end with an insert of an empty list.
            DB.getSongDao().insertAll(songs);
        } catch (Throwable t) {
            Log.d("MusicPumpXBMC", "Failed to store songs");
            t.printStackTrace();
        }
        Log.d("MusicPumpXBMC", "Parsed " + countTotal + " songs");
        stopwatch.logElapsed();
    }

    public static void readSongs(com.google.gson.stream.JsonReader reader) throws IOException {
        // Compares the enum name of the peeked token with "NULL". A null result is therefore
        // consumed and nothing is stored.
        if (reader.peek().name().equals("NULL")) {
            reader.nextNull();
        } else {
            // Otherwise the result must be an object. Only its "songs" member is read, and every
            // other member is skipped.
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                if (name.equals("songs")) {
                    readSongArray(reader);

                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
        }
    }

    /**
     * Builds one Song2 from one song object. Each matched member must hold the type its next call
     * reads, or the reader throws.
     */
    public static Song2 readSong(com.google.gson.stream.JsonReader reader) throws IOException {
        Song2 song = new Song2();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            switch (name) {
                case SONGID:
                    song.setItemId(reader.nextInt());
                    break;
                case DURATION:
                    // Duration arrives in seconds and is stored in milliseconds, so 215 becomes
                    // 215000.0.
                    song.setDurationMillis(reader.nextDouble() * 1000);
                    break;
                case THUMBNAIL:
                    song.setArtWork(reader.nextString());
                    break;
                case RATING:
                    // The remainder keeps a non-negative rating below 48. For example, 50 becomes
                    // 2.0 and 10 stays 10.0.
                    song.setRating(reader.nextDouble() % 48);
                    break;
                case FILE:
                    song.setRemoteFilePath(reader.nextString());
                    break;
                case ALBUMID:
                    song.setAlbumId(reader.nextLong());
                    break;
                case ALBUMARTIST:
                    song.setAlbumArtist(reader.nextString());
                    break;
                case ARTISTID:
                    song.setArtistId(reader.nextLong());
                    break;
                case ALBUM:
                    song.setAlbum(reader.nextString());
                    break;
                case GENRE:
                    // Keeps only the first genre. "Rock;Pop" gives "Rock", and an empty string
                    // gives an empty genre.
                    song.setGenre(reader.nextString().split(GENRE_SEPARATOR)[0]);
                    break;
                case YEAR:
                    song.setYear(reader.nextInt());
                    break;
                case TITLE:
                    song.setTitle(reader.nextString());
                    break;
                case TRACK:
                    song.setTrack(reader.nextInt());
                    break;
                case ARTIST:
                    song.setArtist(reader.nextString());
                    break;
                default:
                    reader.skipValue();
            }
        }
        reader.endObject();
        return song;
    }

}
