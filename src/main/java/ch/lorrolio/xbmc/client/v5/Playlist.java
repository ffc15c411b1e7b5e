package ch.lorrolio.xbmc.client.v5;

import ch.lorrolio.xbmc.client.model.JsonRPCRequest;
import ch.lorrolio.xbmc.client.model.LibraryItem;
import ch.lorrolio.xbmc.client.model.params.PlaylistAddParams;
import ch.lorrolio.xbmc.client.model.params.PlaylistInsertParams;
import ch.lorrolio.xbmc.client.model.params.PlaylistSwapParams;
import ch.lorrolio.xbmc.client.v4.RequestHandler;

import i3.Callback;

import java.util.List;

import o3.ConnectionException;
import o3.ResponseException;

/**
 * The Playlist.* calls that Frodo added or changed: folders are added recursively, and songs can
 * be inserted at a position and swapped.
 */
public class Playlist extends RequestHandler {

    public static void AddDirectory(Callback callback, int playlistId, String directoryPath, boolean executeInBackground)
            throws ConnectionException, ResponseException {
        send(callback, new JsonRPCRequest("Playlist.Add")
                .setParams(new PlaylistAddParams.AddItemParams()
                        .setItem(new PlaylistAddParams.AddItemParams.Item().setDirectory(directoryPath).setRecursive(true))
                        .setPlaylistid(playlistId)), executeInBackground);
    }

    public static void InsertSong(Callback callback, int playlistId, int position, int songId, boolean executeInBackground)
            throws ConnectionException, ResponseException {
        send(callback, new JsonRPCRequest("Playlist.Insert")
                .setParams(new PlaylistInsertParams.InsertParams().setPosition((long) position)
                        .setItem(new PlaylistInsertParams.InsertParams.Item().setSongid(songId))
                        .setPlaylistid(playlistId)), executeInBackground);
    }

    /**
     * Swaps the items at the two positions; Kodi needs no more than those, so items (the moved
     * item's path) is not sent.
     */
    public static void SwapItems(Callback callback, int playlistId, String items, long positionOne, long positionTwo) {
        executeInBackground(callback, new JsonRPCRequest("Playlist.Swap")
                .setParams(new PlaylistSwapParams.SwapParams().setPosition1(positionOne).setPosition2(positionTwo)
                        .setPlaylistid(playlistId)));
    }

    /**
     * The Frodo item shapes (lists for artist and genre) are read by the same response class.
     */
    public static List<LibraryItem> getItems(Callback callback, int playlistId) {
        return ch.lorrolio.xbmc.client.v4.Playlist.getItems(callback, playlistId);
    }

    private static void send(Callback callback, JsonRPCRequest request, boolean executeInBackground)
            throws ConnectionException, ResponseException {
        if (executeInBackground) {
            executeInBackground(callback, request);
        } else {
            consumeContent(doPost(callback, request));
        }
    }
}
