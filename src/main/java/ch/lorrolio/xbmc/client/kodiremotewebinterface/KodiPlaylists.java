/*
 * Posts playlist edits to the Kodi remote web interface: each static method serializes its
 * parameter object to JSON with the inherited Gson instance and hands it, with the caller's
 * callback, to the inherited execute against the interface base URL plus a playlist path.
 */
package ch.lorrolio.xbmc.client.kodiremotewebinterface;

import ch.lorrolio.xbmc.client.model.KodiPlaylistData;
import ch.lorrolio.xbmc.client.model.RemoveKodiPlaylistSongData;
import ch.lorrolio.xbmc.client.v4.RequestHandler;

import i3.Callback;

import o3.ConnectionException;
import o3.ResponseException;

public class KodiPlaylists extends RequestHandler {
    public static void addSongsToPlaylist(Callback callback, KodiPlaylistData params) throws ConnectionException, ResponseException {
        String parameters = getGson().toJson(params);
        execute(callback, getKodiRemoteWebinterfaceURL(callback) + "playlist/add", parameters);
    }

    public static void removeSongsFromPlaylist(Callback callback, RemoveKodiPlaylistSongData params) throws ConnectionException, ResponseException {
        String parameters = getGson().toJson(params);
        execute(callback, getKodiRemoteWebinterfaceURL(callback) + "playlist/remove", parameters);
    }
}
