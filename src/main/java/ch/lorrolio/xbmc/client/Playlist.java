/*
 * Forwards playlist requests to the v4 or v5 client classes, choosing between them with
 * ConnectionManager.isVersionAtLeast against a named release. When AppContextProvider.isRemote
 * reports the callback as remote, the add-by-id methods look the item up by id and pass a URL to
 * AddSongUrl, so the server gets a URL instead of a library id. Most methods convert the callback
 * with AppContextProvider.toApiCallback before forwarding. AddAlbum, AddArtist, AddGenre and the
 * local branches of AddEpisode, AddMovie and AddSong forward it as given.
 */
package ch.lorrolio.xbmc.client;

import ch.lorrolio.xbmc.client.model.LibraryItem;
import ch.lorrolio.xbmc.persistence.db.DB;

import app.context.AppContextProvider;
import i3.Callback;

import app.model.Contact;
import app.model.Product;
import app.model.Song2;

import java.util.List;

import app.core.ConnectionManager;

import o3.ConnectionException;
import o3.ResponseException;

/**
 * Dispatcher for Playlist client methods.
 * Routes calls to v4 or v5 classes based on the API version.
 */
public class Playlist {

    public static void AddAlbum(Callback callback, int albumID, boolean showErrorMessage) throws ConnectionException, ResponseException {
        ch.lorrolio.xbmc.client.v4.Playlist.AddAlbum(callback, albumID, showErrorMessage);
    }

    public static void AddArtist(Callback callback, int artistID, boolean showErrorMessage) throws ConnectionException, ResponseException {
        ch.lorrolio.xbmc.client.v4.Playlist.AddArtist(callback, artistID, showErrorMessage);
    }

    public static void AddBatchUrls(Callback callback,
                                    int playListID,
                                    List<LibraryItem> items, boolean showErrorMessages) throws ConnectionException, ResponseException {
        // Paths are rewritten only when the callback is remote. Each item's file is replaced in
        // place, so the caller's LibraryItem objects keep the rewritten URL after the call.
        if (AppContextProvider.isRemote(callback) && items != null) {
            for (LibraryItem item : items) {
                String file = Files.prepareRemotePlaybackUrl(item.getFile(), AppContextProvider.getRemoteHost());
                item.setFile(file);
            }
        }
        // A null list sends nothing at all, while an empty list is still forwarded to v4 as an
        // empty batch.
        if (items != null) {
            ch.lorrolio.xbmc.client.v4.Playlist.AddBatchUrls(AppContextProvider.toApiCallback(callback), playListID, items, showErrorMessages);
        }
    }

    public static void AddDirectory(Callback callback, int playListID, String path, boolean showErrorMessage) throws ConnectionException, ResponseException {
        // The switch to v5 happens at Isengard here, while getItems switches at Frodo.
        if (ConnectionManager.isVersionAtLeast(KodiVersion.API_ISENGARD)) {
            ch.lorrolio.xbmc.client.v5.Playlist.AddDirectory(AppContextProvider.toApiCallback(callback), playListID, path, showErrorMessage);
        } else {
            ch.lorrolio.xbmc.client.v4.Playlist.AddDirectory(AppContextProvider.toApiCallback(callback), playListID, path, showErrorMessage);
        }
    }

    public static void AddEpisode(Callback callback, int episodeId, boolean showErrorMessage) throws ConnectionException, ResponseException {
        if (AppContextProvider.isRemote(callback)) {
            final Product e = DB.getEpisodeDao().getById(episodeId);
            // If the id has no stored record, nothing is queued and no error is raised or
            // reported.
            if (e != null) {
                // Remote episodes go to playlist 1, the same one AddMovie uses, whereas AddSong
                // targets playlist 0.
                AddSongUrl(AppContextProvider.toApiCallback(callback), 1, e.getColor(), showErrorMessage);
            }
        } else {
            ch.lorrolio.xbmc.client.v4.Playlist.AddEpisode(callback, episodeId, showErrorMessage);
        }
    }

    public static void AddGenre(Callback callback, int genreID, boolean showErrorMessage) throws ConnectionException, ResponseException {
        ch.lorrolio.xbmc.client.v4.Playlist.AddGenre(callback, genreID, showErrorMessage);
    }

    public static void AddMovie(Callback callback, int movieId, boolean showErrorMessage) throws ConnectionException, ResponseException {
        if (AppContextProvider.isRemote(callback)) {
            final Contact movie = DB.getMovieDao().getById(movieId);
            if (movie != null) {
                AddSongUrl(AppContextProvider.toApiCallback(callback), 1, movie.getEmail(), showErrorMessage);
            }
        } else {
            ch.lorrolio.xbmc.client.v4.Playlist.AddMovie(callback, movieId, showErrorMessage);
        }
    }

    public static void AddSong(Callback callback, int songId, boolean showErrorMessage) throws ConnectionException, ResponseException {
        if (AppContextProvider.isRemote(callback)) {
            final Song2 song = DB.getSongDao().getById(songId);
            if (song != null) {
                // The song path is prepared for the remote host here, before AddSongUrl, which
                // checks isRemote again, this time on the converted callback.
                final String file = Files.prepareRemotePlaybackUrl(song.getRemoteFilePath(), AppContextProvider.getRemoteHost());
                AddSongUrl(AppContextProvider.toApiCallback(callback), 0, file, showErrorMessage);
            }
        } else {
            ch.lorrolio.xbmc.client.v4.Playlist.AddSong(callback, songId, showErrorMessage);
        }
    }

    public static void AddSongUrl(Callback callback, int playListID, String songURL, boolean showErrorMessage) throws ConnectionException, ResponseException {
        String file = songURL;
        // Rewriting depends on isRemote for the callback received here. Callers inside this class
        // pass an already converted callback, so whether a second rewrite happens depends on what
        // isRemote reports for it.
        if (AppContextProvider.isRemote(callback)) {
            file = Files.prepareRemotePlaybackUrl(file, AppContextProvider.getRemoteHost());
        }
        ch.lorrolio.xbmc.client.v4.Playlist.AddSongUrl(AppContextProvider.toApiCallback(callback), playListID, file, showErrorMessage);
    }

    public static void Clear(Callback callback, int playListID, boolean showErrorMessage) throws ConnectionException, ResponseException {
        ch.lorrolio.xbmc.client.v4.Playlist.Clear(AppContextProvider.toApiCallback(callback), playListID, showErrorMessage);
    }

    public static void InsertSong(Callback callback, int playlistId, int position, int songId, boolean showErrorMessage)
            throws ConnectionException, ResponseException {
        // There is no version check, so the v5 call is made whatever version is connected.
        ch.lorrolio.xbmc.client.v5.Playlist.InsertSong(AppContextProvider.toApiCallback(callback), playlistId, position, songId, showErrorMessage);
    }

    public static void Remove(Callback callback, int index, int playListID, boolean showErrorMessage) throws ConnectionException, ResponseException {
        // Arguments arrive as index then playlist, but are forwarded to v4 as playlist then index.
        ch.lorrolio.xbmc.client.v4.Playlist.Remove(AppContextProvider.toApiCallback(callback), playListID, index, showErrorMessage);
    }

    public static void SwapItems(Callback callback, int playlistId, String items, long itemOne, long itemTwo) {
        // This always uses v5 and declares no checked exceptions, unlike the other playlist calls.
        ch.lorrolio.xbmc.client.v5.Playlist.SwapItems(AppContextProvider.toApiCallback(callback), playlistId, items, itemOne, itemTwo);
    }

    /**
     * Declares the connection and response failures its caller (the play queue's loader) handles.
     */
    public static List<LibraryItem> getItems(Callback callback, int playlistId) throws ConnectionException, ResponseException {
        // Frodo and later servers are read through v5, and older ones fall back to v4. Both paths
        // return the client's list directly.
        if (ConnectionManager.isVersionAtLeast(KodiVersion.API_FRODO)) {
            return ch.lorrolio.xbmc.client.v5.Playlist.getItems(AppContextProvider.toApiCallback(callback), playlistId);
        }

        return ch.lorrolio.xbmc.client.v4.Playlist.getItems(AppContextProvider.toApiCallback(callback), playlistId);
    }

    public static void Clear(Callback callback, int[] ids, boolean showErrorMessage)  throws ConnectionException, ResponseException {
        // This overload takes an array of ids and forwards it whole to v4 in a single call.
        ch.lorrolio.xbmc.client.v4.Playlist.Clear(AppContextProvider.toApiCallback(callback), ids, showErrorMessage);
    }
}
