/*
 * Builds Kodi JSON-RPC player requests and sends them through the inherited RequestHandler
 * helpers. getItem uses execute and builds a LibraryItem from the reply, while setRepeat hands its
 * request to executeInBackground and returns nothing. The two clear_add_open_* methods differ only
 * in the playlist item they build: one from a library song id, one from a file or URL. Both then
 * share clear_add_open, which clears the playlist, adds the item and opens the player, in that
 * order.
 */
package ch.lorrolio.xbmc.client.v5;

import ch.lorrolio.xbmc.client.model.JsonRPCRequest;
import ch.lorrolio.xbmc.client.model.LibraryItem;
import ch.lorrolio.xbmc.client.model.params.PlayerGetItemParams;
import ch.lorrolio.xbmc.client.model.params.PlayerRepeatParams;
import ch.lorrolio.xbmc.client.model.params.PlaylistAddParams;
import ch.lorrolio.xbmc.client.v4.Playlist;
import ch.lorrolio.xbmc.client.v4.RequestHandler;
import ch.lorrolio.xbmc.client.v5.player.GetItemResponse;

import i3.Callback;

import o3.ConnectionException;
import o3.ResponseException;

/**
 * The Player.* calls that changed with Frodo: the item's artist, genre and the like come as lists
 * and art, and Player.Repeat became Player.SetRepeat.
 */
public class Player extends RequestHandler {

    /**
     * Uses execute rather than executeInBackground, so a reply exists to return. It asks for a
     * fixed list of property names, art and runtime among them, so adding a field to the item
     * means adding its name to this list as well.
     */
    public static LibraryItem getItem(int playerId, Callback callback) {
        return new LibraryItem(execute(callback, new JsonRPCRequest("Player.GetItem")
                .setParams(new PlayerGetItemParams.PlayerGetItemRequest().setPlayerid(playerId)
                        .setProperties("artist", "album", "file", "genre", "director", "episode", "season",
                                "fanart", "plot", "rating", "thumbnail", "title", "track", "showtitle", "studio",
                                "imdbnumber", "tagline", "writer", "year", "tvshowid", "art", "runtime")),
                GetItemResponse.class));
    }

    /**
     * The request goes out through executeInBackground, so no result comes back to the caller.
     */
    public static void setRepeat(int playerId, PlayerRepeatParams.Repeat repeat, Callback callback) {
        executeInBackground(callback, new JsonRPCRequest("Player.SetRepeat")
                .setParams(new PlayerRepeatParams.PlayerRepeatRequest().setRepeat(repeat).setPlayerid(playerId)));
    }

    /**
     * Replaces the playlist with the song and plays it from pos.
     */
    public static void clear_add_open_song(Callback callback, int playlistId, int songId, int pos,
                                           boolean executeInBackground) throws ConnectionException, ResponseException {
        clear_add_open(callback, playlistId, new PlaylistAddParams.AddItemParams.Item().setSongid(songId), pos,
                executeInBackground);
    }

    /**
     * Same with a file or URL in place of the library song.
     */
    public static void clear_add_open_file(Callback callback, int playlistId, String file, int pos,
                                           boolean executeInBackground) throws ConnectionException, ResponseException {
        clear_add_open(callback, playlistId, new PlaylistAddParams.AddItemParams.Item().setFile(file), pos,
                executeInBackground);
    }

    private static void clear_add_open(Callback callback, int playlistId, PlaylistAddParams.AddItemParams.Item item,
                                       int pos, boolean executeInBackground) throws ConnectionException, ResponseException {
        // The order matters: clear, then add, then open. Once the clear is done and the add has
        // appended, the new item is the only entry, at position 0. Opening before the add would
        // start from the old list.
        Playlist.Clear(callback, playlistId, false);
        // consumeContent discards the Playlist.Add reply body, so nothing from that reply reaches
        // the caller.
        consumeContent(doPost(callback, new JsonRPCRequest("Playlist.Add")
                .setParams(new PlaylistAddParams.AddItemParams().setItem(item).setPlaylistid(playlistId))));
        // Only this last step honours executeInBackground. The clear before it is passed false,
        // and the add above is always posted directly.
        ch.lorrolio.xbmc.client.v4.Player.open(callback, playlistId, pos, executeInBackground);
    }
}
