/*
 * Builds JSON-RPC requests that clear, remove from, list and add to the server's playlists, and
 * hands them to the inherited RequestHandler helpers. Every mutating method follows one pattern:
 * it builds a request from a method name and params, then either passes it with the callback to
 * executeInBackground, or posts it at once with doPost and drains the reply with consumeContent,
 * so the caller gets no result back. The two batch methods serialize a list of requests into one
 * JSON array string and send that instead of a single request object. getItems is the only call
 * that returns data; it parses the reply as a GetItemsResponse and converts it into LibraryItem
 * objects.
 */
package ch.lorrolio.xbmc.client.v4;

import ch.lorrolio.xbmc.client.model.JsonRPCRequest;
import ch.lorrolio.xbmc.client.model.LibraryItem;
import ch.lorrolio.xbmc.client.model.params.PlaylistAddParams;
import ch.lorrolio.xbmc.client.model.params.PlaylistRemoveParams;
import ch.lorrolio.xbmc.client.v4.playlist.GetItemsResponse;

import i3.Callback;

import java.util.ArrayList;
import java.util.List;

import o3.ConnectionException;
import o3.ResponseException;

/**
 * Holds no state of its own; every method is static and relies only on the inherited request
 * helpers.
 */
public class Playlist extends RequestHandler {

    /**
     * Empties one playlist by id. The background flag only chooses between the asynchronous path
     * and a blocking post whose reply is read and then dropped.
     */
    public static void Clear(final Callback callback, final int playlistId, final boolean executeInBackground) throws ConnectionException, ResponseException {
        JsonRPCRequest request = new JsonRPCRequest("Playlist.Clear")
                .setParams(new JsonRPCRequest.Params().setPlaylistid(playlistId));
        if (executeInBackground) {
            executeInBackground(callback, request);
        } else {
            consumeContent(doPost(callback, request));
        }
    }

    /**
     * Clears several playlists in one HTTP round trip by sending a JSON-RPC batch, which is an
     * array of Playlist.Clear requests.
     */
    public static void Clear(final Callback callback, final int[] playlistIds, final boolean executeInBackground) throws ConnectionException, ResponseException {
        List<JsonRPCRequest> clearRequests = new ArrayList<>();

        for (int i = 0; i < playlistIds.length; i++) {
            int playlistId = playlistIds[i];
            JsonRPCRequest request = new JsonRPCRequest("Playlist.Clear")
                    .setParams(new JsonRPCRequest.Params().setPlaylistid(playlistId));

            // Ids run from 1 to n in array order, so each reply in the batch can be matched to its
            // request: for playlistIds {0, 1} the requests carry ids 1 and 2. Duplicate playlist
            // ids are not filtered, so the same playlist is simply cleared twice.
            clearRequests.add(request.setId(i + 1));
        }

        // The list is serialized as a JSON array. An empty playlistIds still produces the string
        // [] and is sent rather than skipped.
        String requestString = getGson().toJson(clearRequests);

        if (executeInBackground) {
            // This overload hands the raw JSON string, not a request object, to the same helpers.
            executeInBackground(callback, requestString);
        } else {
            consumeContent(doPost(callback, requestString));
        }
    }

    /**
     * position is the index within the playlist and is passed to the server as given, with no
     * range check here.
     */
    public static void Remove(final Callback callback, final int playlistId, final int position, final boolean executeInBackground) throws ConnectionException, ResponseException {

        JsonRPCRequest request = new JsonRPCRequest("Playlist.Remove")
                .setParams(new PlaylistRemoveParams.RemoveParams().setPosition(position).setPlaylistid(playlistId));
        if (executeInBackground) {
            executeInBackground(callback, request);
        } else {
            consumeContent(doPost(callback, request));
        }
    }

    /**
     * This is the only method here that returns data and the only one declaring no checked
     * exceptions. It always runs through execute and has no background option.
     */
    public static List<LibraryItem> getItems(final Callback callback, final int playlistId) {
        // Asks for the window 0 to 200 through setLimits and for fifteen named properties. The
        // reply is parsed as GetItemsResponse before convertItems maps it to LibraryItem objects.
        return LibraryItem.convertItems(execute(callback, new JsonRPCRequest("Playlist.GetItems")
                        .setParams(new JsonRPCRequest.Params().setPlaylistid(playlistId).setLimits(0, 200).
                                setProperties("title", "thumbnail", "fanart", "rating", "genre", "artist", "track", "season",
                                        "episode", "year", "duration", "album", "showtitle", "playcount", "file")),
                GetItemsResponse.class
        ));
    }

    /**
     * Movies and episodes go to the video playlist 1, the id-based Add methods below to the audio
     * playlist 0. Unlike AddDirectory and AddSongUrl, the caller cannot choose the target playlist.
     */
    public static void AddMovie(final Callback callback, final int movieId, final boolean executeInBackground) throws ConnectionException, ResponseException {
        // Each Add method sets exactly one identifying field on the Item, and the setter used
        // decides the item type; here it is setMovieid.
        JsonRPCRequest request = new JsonRPCRequest("Playlist.Add")
                .setParams(new PlaylistAddParams.AddItemParams()
                        .setItem(new PlaylistAddParams.AddItemParams.Item().setMovieid(movieId))
                        .setPlaylistid(1));

        if (executeInBackground) {
            executeInBackground(callback, request);
        } else {
            consumeContent(doPost(callback, request));
        }
    }

    public static void AddEpisode(final Callback callback, final int episodeId, final boolean executeInBackground) throws ConnectionException, ResponseException {
        // Same shape as AddMovie, except that the item is identified by its episode id.
        JsonRPCRequest request = new JsonRPCRequest("Playlist.Add")
                .setParams(new PlaylistAddParams.AddItemParams()
                        .setItem(new PlaylistAddParams.AddItemParams.Item().setEpisodeid(episodeId))
                        .setPlaylistid(1));

        if (executeInBackground) {
            executeInBackground(callback, request);
        } else {
            consumeContent(doPost(callback, request));
        }
    }

    public static void AddSong(final Callback callback, final int songId, final boolean executeInBackground) throws ConnectionException, ResponseException {
        // The item is identified by its song id.
        JsonRPCRequest request = new JsonRPCRequest("Playlist.Add")
                .setParams(new PlaylistAddParams.AddItemParams()
                        .setItem(new PlaylistAddParams.AddItemParams.Item().setSongid(songId))
                        .setPlaylistid(0));

        if (executeInBackground) {
            executeInBackground(callback, request);
        } else {
            consumeContent(doPost(callback, request));
        }
    }

    public static void AddAlbum(final Callback callback, final int albumId, final boolean executeInBackground) throws ConnectionException, ResponseException {
        // Same request as AddSong, with the item identified by album id instead.
        JsonRPCRequest request = new JsonRPCRequest("Playlist.Add")
                .setParams(new PlaylistAddParams.AddItemParams()
                        .setItem(new PlaylistAddParams.AddItemParams.Item().setAlbumid(albumId))
                        .setPlaylistid(0));

        if (executeInBackground) {
            executeInBackground(callback, request);
        } else {
            consumeContent(doPost(callback, request));
        }
    }

    public static void AddArtist(final Callback callback, final int artistId, final boolean executeInBackground) throws ConnectionException, ResponseException {
        JsonRPCRequest request = new JsonRPCRequest("Playlist.Add")
                .setParams(new PlaylistAddParams.AddItemParams()
                        .setItem(new PlaylistAddParams.AddItemParams.Item().setArtistid(artistId))
                        .setPlaylistid(0));

        if (executeInBackground) {
            executeInBackground(callback, request);
        } else {
            consumeContent(doPost(callback, request));
        }
    }

    public static void AddGenre(final Callback callback, final int genreId, final boolean executeInBackground) throws ConnectionException, ResponseException {
        JsonRPCRequest request = new JsonRPCRequest("Playlist.Add")
                .setParams(new PlaylistAddParams.AddItemParams()
                        .setItem(new PlaylistAddParams.AddItemParams.Item().setGenreid(genreId))
                        .setPlaylistid(0));

        if (executeInBackground) {
            executeInBackground(callback, request);
        } else {
            consumeContent(doPost(callback, request));
        }
    }

    public static void AddDirectory(final Callback callback, final int playlistId, final String directoryPath, final boolean executeInBackground) throws ConnectionException, ResponseException {
        // directoryPath goes into the item's directory field. Unlike the id-based adds, the caller
        // picks playlistId here.
        JsonRPCRequest request = new JsonRPCRequest("Playlist.Add")
                .setParams(new PlaylistAddParams.AddItemParams()
                        .setItem(new PlaylistAddParams.AddItemParams.Item().setDirectory(directoryPath))
                        .setPlaylistid(playlistId));

        if (executeInBackground) {
            executeInBackground(callback, request);
        } else {
            consumeContent(doPost(callback, request));
        }
    }

    public static void AddSongUrl(final Callback callback, final int playlistId, final String songUrl, final boolean executeInBackground) throws ConnectionException, ResponseException {
        // songUrl is sent in the item's file field rather than as a library id.
        JsonRPCRequest request = new JsonRPCRequest("Playlist.Add")
                .setParams(new PlaylistAddParams.AddItemParams()
                        .setItem(new PlaylistAddParams.AddItemParams.Item().setFile(songUrl))
                        .setPlaylistid(playlistId));

        if (executeInBackground) {
            executeInBackground(callback, request);
        } else {
            consumeContent(doPost(callback, request));
        }
    }

    /**
     * Queues many files in one batch request, reading each item's getFile(). The array keeps the
     * order of songs.
     */
    public static void AddBatchUrls(final Callback callback, final int playlistId, final List<LibraryItem> songs, final boolean executeInBackground) throws ConnectionException, ResponseException {
        List<JsonRPCRequest> batchRequests = new ArrayList<JsonRPCRequest>();
        for (int i = 0; i < songs.size(); i++) {
            LibraryItem libraryItem = songs.get(i);

            JsonRPCRequest request = new JsonRPCRequest("Playlist.Add")
                    .setParams(new PlaylistAddParams.AddItemParams()
                            .setItem(new PlaylistAddParams.AddItemParams.Item().setFile(libraryItem.getFile()))
                            .setPlaylistid(playlistId));

            batchRequests.add(request);
        }
        // An empty songs list yields the string [] and is still sent.
        String requestString = getGson().toJson(batchRequests);

        if (executeInBackground) {
            executeInBackground(callback, requestString);
        } else {
            consumeContent(doPost(callback, requestString));
        }
    }
}
