/*
 * Imports a Kodi JSON-RPC server's music library into the local database. getAlbums, getArtists
 * and getGenres each build an AudioLibrary request, post it through doPost and pass the response
 * stream to readJsonStream. readResult finds the "result" member, and readArtists dispatches on
 * the "albums", "genres" or "artists" array inside it. Each array reader clears its table, parses
 * records one at a time with readAlbum, readArtist or readGenre, and inserts them in batches.
 * Parsing streams through Gson's JsonReader, so the response is never held in memory as a whole
 * tree.
 */
package ch.lorrolio.xbmc.client.v4;

import android.util.Log;

import app.core.ConnectionManager;
import app.model.MediaItem;
import app.model.Server;
import app.model.Tag;
import app.util.Stopwatch;

import ch.lorrolio.xbmc.client.KodiVersion;
import ch.lorrolio.xbmc.client.model.JsonRPCRequest;
import ch.lorrolio.xbmc.client.model.params.GetAlbumsParameters;
import ch.lorrolio.xbmc.persistence.db.DB;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import i3.Callback;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class ImportAudioStreamingAPI extends RequestHandler {

    /**
     * These key names are shared by the requests, as property names, and by the readers, as
     * response keys; any key a reader's switch does not list is skipped. The genre reader takes
     * the genre name from the key held in GENRE.
     */
    private static final String YEAR = "year";
    private static final String TITLE = "title";
    private static final String DESCRIPTION = "description";
    private static final String PLAYCOUNT = "playcount";
    private static final String THUMBNAIL = "thumbnail";
    private static final String GENRE = "label";

    private static final String GENREID = "genreid";

    private static final String FANART = "fanart";
    private static final String ALBUMID = "albumid";
    private static final String DATEADDED = "dateadded";
    private static final String ARTIST = "artist";
    private static final String ALBUM_GENRE = "genre";
    static final private String ARTISTID = "artistid";
    private static final String RELEASE_TYPE = "releasetype";
    private static final String BORN = "born";
    private static final String YEARS_ACTIVE = "yearsactive";


    public static void getAlbums(Callback callback) {

        // Singles are requested only when the server reports at least the Isengard API. Older
        // servers get null for this flag instead of false.
        JsonRPCRequest metaDataRequest = new JsonRPCRequest("AudioLibrary.GetAlbums")
                .setParams(new GetAlbumsParameters.GetAlbumsRequest()
                        .setIncludesingles(ConnectionManager.isVersionAtLeast(KodiVersion.API_ISENGARD) ? true : null)
                        .setProperties(
                                TITLE,
                                DESCRIPTION,
                                ARTIST,
                                ALBUM_GENRE,
                                YEAR,
                                FANART,
                                THUMBNAIL,
                                PLAYCOUNT,
                                DATEADDED
                        ));

        // The release type is requested under the same version check, so readAlbum only meets
        // RELEASE_TYPE from servers that support it.
        if(ConnectionManager.isVersionAtLeast(KodiVersion.API_ISENGARD)){
            metaDataRequest.getParams().getProperties().add(RELEASE_TYPE);
        }

        // Any failure from the post, the stream or parsing, including runtime errors, is logged
        // and swallowed, so the caller gets no sign that the import stopped. A table already
        // cleared by an array reader keeps only the batches stored before the failure.
        try {
            Stopwatch stopWatch1 = new Stopwatch("ALBUMS IMPORT DURATION");
            stopWatch1.start();
            readJsonStream(doPost(callback, metaDataRequest));
            stopWatch1.logElapsed();

        } catch (Throwable e) {
            Log.e("MusicPumpXBMC", "Failed to import albums", e);
        }

    }

    public static void getArtists(Callback callback) {

        // Artists are requested with sort method NONE. The ascending order and ignorearticle flags
        // are sent along with it.
        JsonRPCRequest metaDataRequest = new JsonRPCRequest("AudioLibrary.GetArtists")
                .setParams(
                        new JsonRPCRequest.Params().setSort(new JsonRPCRequest.Sort()
                                .setMethod(JsonRPCRequest.Sort.Method.NONE)
                                .setOrder(JsonRPCRequest.Sort.Order.ASCENDING)
                                .setIgnorearticle(true)
                        ).setProperties(
                                FANART,
                                THUMBNAIL,
                                DESCRIPTION,
                                BORN,
                                YEARS_ACTIVE
                        )
                );

        try {
            Stopwatch stopWatch = new Stopwatch("Database import duration");
            stopWatch.start();
            readJsonStream(doPost(callback, metaDataRequest));
            stopWatch.logElapsed();
        } catch (Throwable e) {
            Log.e("MusicPumpXBMC", "Failed to import artists", e);
        }

    }

    public static void getGenres(Callback callback) {

        // Genres are requested with an empty property list; readGenre reads only the genre id and
        // name keys.
        JsonRPCRequest metaDataRequest = new JsonRPCRequest("AudioLibrary.GetGenres")
                .setParams(
                        new JsonRPCRequest.Params().setProperties(
                        )
                );

        try {
            Stopwatch stopWatch = new Stopwatch("Database import duration");
            stopWatch.start();
            readJsonStream(doPost(callback, metaDataRequest));
            stopWatch.logElapsed();
        } catch (Throwable e) {
            Log.e("MusicPumpXBMC", "Failed to import artists", e);
        }

    }

    /**
     * Parses one album object into a MediaItem by mapping each known key to a setter and skipping
     * the rest, so extra server fields do not break parsing. The reader must be positioned at
     * BEGIN_OBJECT and is left just past the matching END_OBJECT. nextInt, nextString and
     * nextDouble throw when the token has another type, such as a JSON null, and that aborts the
     * whole import.
     */
    static public MediaItem readAlbum(JsonReader jsonReader) throws IOException {

        MediaItem album = new MediaItem();

        jsonReader.beginObject();

        while (jsonReader.hasNext()) {
            String item = jsonReader.nextName();
            switch (item) {
                case ALBUMID:
                    album.setMediaId(jsonReader.nextInt());
                    break;
                case FANART:
                    album.setArtist(jsonReader.nextString());
                    break;
                case THUMBNAIL:
                    album.setAlbum(jsonReader.nextString());
                    break;
                case TITLE:
                    album.setTitle(jsonReader.nextString());
                    break;
                case PLAYCOUNT:
                    album.setRating(jsonReader.nextDouble());
                    break;
                case DESCRIPTION:
                    album.setGenre(jsonReader.nextString());
                    break;
                case ALBUM_GENRE:
                    // Genre may arrive as an array or as a single string, and peeking accepts both
                    // shapes. Array elements are passed to the setter in order; an empty array
                    // never calls it.
                    if(jsonReader.peek().equals(JsonToken.BEGIN_ARRAY)){
                        jsonReader.beginArray();
                        while (jsonReader.hasNext()) {
                            album.setLogo(jsonReader.nextString());
                        }
                        jsonReader.endArray();
                    } else {
                        album.setLogo(jsonReader.nextString());
                    }
                    break;
                case ARTIST:
                    // Artist uses the same array-or-string handling as genre.
                    if(jsonReader.peek().equals(JsonToken.BEGIN_ARRAY)){
                        jsonReader.beginArray();
                        while (jsonReader.hasNext()) {
                            album.setDescription(jsonReader.nextString());
                        }
                        jsonReader.endArray();
                    } else {
                        album.setDescription(jsonReader.nextString());
                    }
                    break;
                case DATEADDED:
                    album.setUrl(jsonReader.nextString());
                    break;
                case YEAR:
                    album.setYear(jsonReader.nextInt());
                    break;
                case RELEASE_TYPE:
                    // Favorite is true only for the exact value "single". Any other release type,
                    // such as "album", gives false.
                    album.setFavorite("single".equals(jsonReader.nextString()));
                    break;
                default:
                    jsonReader.skipValue();
                    break;
            }
        }

        jsonReader.endObject();

        return album;

    }

    /**
     * The table is cleared before the first record is parsed. After a successful run it holds only
     * the albums from this response; after a mid-stream failure it holds only the batches inserted
     * before the failure.
     */
    static public void readAlbumsArray(JsonReader jsonReader) throws IOException {

        Stopwatch stopWatch1 = new Stopwatch("ALBUMS IMPORT DURATION");
        stopWatch1.start();


        DB.getAlbumsDao().deleteAll();

        // Albums are stored in batches of this size while parsing
        int workingSize = 1500;

        int counter = 0;
        int totalCounter = 0;

        ArrayList<MediaItem> mediaItems = new ArrayList<>();

        jsonReader.beginArray();
        while (jsonReader.hasNext()) {

            MediaItem album = readAlbum(jsonReader);

            mediaItems.add(album);

            counter++;
            // Flushing every 1500 records bounds memory use. For 3200 albums, inserts run after
            // records 1500 and 3000, the last 200 go in after the loop, and totalCounter ends at
            // 3200.
            if (counter >= workingSize) {

                // A failed insert is only logged. Parsing continues with the next batch, and the
                // counters still advance.
                try {
                    DB.getAlbumsDao().insertAll(mediaItems);
                } catch (Throwable e) {
                    Log.d("MusicPumpXBMC", "Failed to store albums");
                    e.printStackTrace();
                }

                totalCounter += counter;
                Log.d("MusicPumpXBMC", "Parsed " + totalCounter + " albums");
                counter = 0;
                mediaItems.clear();
            }

        }

        totalCounter += counter;

        jsonReader.endArray();

        // This final insert runs even when the list is empty, for example with exactly 3000 albums
        // or an empty array.
        try {
            DB.getAlbumsDao().insertAll(mediaItems);
        } catch (Throwable e) {
            Log.d("MusicPumpXBMC", "Failed to store albums");
            e.printStackTrace();
        }

        Log.d("MusicPumpXBMC", "Parsed " + totalCounter + " albums");

        stopWatch1.logElapsed();

    }

    /**
     * Parses one artist object into a Server using the same key switch as readAlbum. The artist id
     * goes to the owner id, and array-valued artist and years-active fields are fed element by
     * element to their setters.
     */
    static public Server readArtist(JsonReader jsonReader) throws IOException {

        Server artist = new Server();

        jsonReader.beginObject();

        while (jsonReader.hasNext()) {
            String item = jsonReader.nextName();
            switch (item) {
                case FANART:
                    artist.setSummary(jsonReader.nextString());
                    break;
                case ARTISTID:
                    artist.setOwnerId(jsonReader.nextInt());
                    break;
                case THUMBNAIL:
                    artist.setHost(jsonReader.nextString());
                    break;
                case ARTIST:
                    if(jsonReader.peek().equals(JsonToken.BEGIN_ARRAY)){
                        jsonReader.beginArray();
                        while (jsonReader.hasNext()) {
                            artist.setName(jsonReader.nextString());
                        }
                        jsonReader.endArray();
                    } else {
                        artist.setName(jsonReader.nextString());
                    }
                    break;
                case BORN:
                    artist.setToken(jsonReader.nextString());
                    break;
                case DESCRIPTION:
                    artist.setPath(jsonReader.nextString());
                    break;
                case YEARS_ACTIVE:
                    if(jsonReader.peek().equals(JsonToken.BEGIN_ARRAY)){
                        jsonReader.beginArray();
                        while (jsonReader.hasNext()) {
                            artist.setRegion(jsonReader.nextString());
                        }
                        jsonReader.endArray();
                    } else {
                        artist.setRegion(jsonReader.nextString());
                    }
                    break;
                default:
                    jsonReader.skipValue();
                    break;
            }
        }

        jsonReader.endObject();

        return artist;

    }

    /**
     * Follows the same clear-then-batch flow as readAlbumsArray, with the catalogue DAO holding
     * the artists.
     */
    static public void readArtistsArray(JsonReader jsonReader) throws IOException {

        Stopwatch stopWatch = new Stopwatch("ARTISTS IMPORT DURATION");
        stopWatch.start();


        DB.getCatalogueDao().deleteAll();

        // Artists are stored in batches of this size while parsing
        int workingSize = 1500;

        int counter = 0;
        int totalCounter = 0;

        ArrayList<Server> mediaItems = new ArrayList<>();

        jsonReader.beginArray();
        while (jsonReader.hasNext()) {

            Server artist = readArtist(jsonReader);

            mediaItems.add(artist);

            counter++;
            if (counter >= workingSize) {

                try {
                    DB.getCatalogueDao().insertAll(mediaItems);
                } catch (Throwable e) {
                    Log.d("MusicPumpXBMC", "Failed to store artists");
                    e.printStackTrace();
                }

                totalCounter += counter;
                Log.d("MusicPumpXBMC", "Parsed " + totalCounter + " artists");
                counter = 0;
                mediaItems.clear();
            }

        }

        totalCounter += counter;

        jsonReader.endArray();

        try {
            DB.getCatalogueDao().insertAll(mediaItems);
        } catch (Throwable e) {
            Log.d("MusicPumpXBMC", "Failed to store artists");
            e.printStackTrace();
        }

        Log.d("MusicPumpXBMC", "Parsed " + totalCounter + " artists");

        stopWatch.logElapsed();
    }

    /**
     * Only the two genre keys are kept. An object lacking them yields a Tag with unset fields
     * rather than an error.
     */
    static public Tag readGenre(JsonReader jsonReader) throws IOException {

        Tag genre = new Tag();

        jsonReader.beginObject();

        while (jsonReader.hasNext()) {
            String item = jsonReader.nextName();
            if (item.equals(GENRE)) {
                genre.setName(jsonReader.nextString());
            } else if (item.equals(GENREID)) {
                genre.setOwnerId(jsonReader.nextInt());
            } else {
                jsonReader.skipValue();
            }
        }

        jsonReader.endObject();

        return genre;

    }

    /**
     * Follows the same clear-then-batch flow as readAlbumsArray, with the genres DAO.
     */
    static public void readGenresArray(JsonReader jsonReader) throws IOException {

        Stopwatch stopWatch1 = new Stopwatch("GENRES IMPORT DURATION");
        stopWatch1.start();


        DB.getGenresDao().deleteAll();

        // Genres are stored in batches of this size while parsing
        int workingSize = 1500;

        int counter = 0;
        int totalCounter = 0;

        ArrayList<Tag> mediaItems = new ArrayList<>();

        jsonReader.beginArray();
        while (jsonReader.hasNext()) {

            Tag genre = readGenre(jsonReader);

            mediaItems.add(genre);

            counter++;
            if (counter >= workingSize) {

                try {
                    DB.getGenresDao().insertAll(mediaItems);
                } catch (Throwable e) {
                    Log.d("MusicPumpXBMC", "Failed to store genres");
                    e.printStackTrace();
                }

                totalCounter += counter;
                Log.d("MusicPumpXBMC", "Parsed " + totalCounter + " genres");
                counter = 0;
                mediaItems.clear();
            }

        }

        totalCounter += counter;

        jsonReader.endArray();

        try {
            DB.getGenresDao().insertAll(mediaItems);
        } catch (Throwable e) {
            Log.d("MusicPumpXBMC", "Failed to store genres");
            e.printStackTrace();
        }

        Log.d("MusicPumpXBMC", "Parsed " + totalCounter + " genres");

        stopWatch1.logElapsed();

    }

    static public void readJsonStream(InputStream in) throws IOException {
        // Try-with-resources closes the reader, and with it the wrapped InputStreamReader and
        // response stream, whether parsing succeeds or fails. UTF-8 is named explicitly rather
        // than relying on the platform default.
        try (JsonReader reader = new JsonReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            readResult(reader);
        }
    }

    static public void readResult(JsonReader jsonReader) throws IOException {

        // Expects the JSON-RPC envelope object. Members before "result" are skipped, and scanning
        // stops once the result has been read.
        jsonReader.beginObject();

        while (jsonReader.hasNext()) {
            String item = jsonReader.nextName();
            if (item.equals("result")) {
                readArtists(jsonReader);
                break;
            } else {
                jsonReader.skipValue();
            }
        }

        jsonReader.endObject();

    }

    // Reads the "result" object and imports whichever of albums, genres and artists it holds
    static public synchronized void readArtists(JsonReader jsonReader) throws IOException {

        // peek().name() compares the token's enum name against NULL. A null result is therefore
        // consumed without clearing or importing any table. The method is synchronized on the
        // class, so two responses are never parsed and stored at the same time.
        if(jsonReader.peek().name().equals("NULL")){
            jsonReader.nextNull();
        } else {

            jsonReader.beginObject();

            while (jsonReader.hasNext()) {
                String item = jsonReader.nextName();
                // Each recognised array key triggers a full clear and reimport of its own table. A
                // result holding several arrays is imported in the order those arrays appear.
                switch (item) {
                    case "albums":
                        readAlbumsArray(jsonReader);
                        break;
                    case "genres":
                        readGenresArray(jsonReader);
                        break;
                    case "artists":
                        readArtistsArray(jsonReader);
                        break;
                    default:
                        jsonReader.skipValue();
                        break;
                }
            }

            jsonReader.endObject();

        }

    }
}
