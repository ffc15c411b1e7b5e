/*
 * Loads playlist data from the connected server: top-100 songs and albums, compilation and
 * recently played albums, recently added songs, the playlist list and single playlists. Every call
 * goes to the v4 client except recently added songs, which uses v6 and runs only on API_JARVIS or
 * newer. Each request is bracketed by RefreshState increment and decrement, with the decrement in
 * finally so the count stays balanced if the request throws.
 */
package ch.lorrolio.xbmc.client;

import i3.Callback;

import app.model.Playlist2;

import java.util.HashMap;

import app.core.ConnectionManager;

import app.util.RefreshState;

public class ImportPlaylists {
    public static void getTop100Songs(Callback callback) {
        try {
            RefreshState.getInstance().increment();
            ch.lorrolio.xbmc.client.v4.ImportPlaylists.getTop100Songs(callback);
        } finally {
            RefreshState.getInstance().decrement();
        }
    }

    public static void getTop100Albums(Callback callback) {
        try {
            RefreshState.getInstance().increment();
            ch.lorrolio.xbmc.client.v4.ImportPlaylists.getTop100Albums(callback);
        } finally {
            RefreshState.getInstance().decrement();
        }
    }

    public static void getCompilationAlbums(Callback callback) {
        try {
            RefreshState.getInstance().increment();
            ch.lorrolio.xbmc.client.v4.ImportPlaylists.getCompilationAlbums(callback);
        } finally {
            RefreshState.getInstance().decrement();
        }
    }

    public static void getRecentlyPlayedAlbums(Callback callback) {
        try {
            RefreshState.getInstance().increment();
            ch.lorrolio.xbmc.client.v4.ImportPlaylists.getRecentlyPlayedAlbums(callback);
        } finally {
            RefreshState.getInstance().decrement();
        }
    }

    public static void getRecentlyAddedSongs(Callback callback) {
        // On servers below API_JARVIS nothing is fetched and RefreshState is left untouched,
        // because the increment sits inside the version check.
        if (ConnectionManager.isVersionAtLeast(KodiVersion.API_JARVIS)) {
            try {
                RefreshState.getInstance().increment();
                ch.lorrolio.xbmc.client.v6.ImportPlaylists.getRecentlyAddedSongs(callback);
            } finally {
                RefreshState.getInstance().decrement();
            }
        }
    }

    /**
     * The map is returned from inside the try, so the decrement in finally still runs before the
     * caller receives it.
     */
    public static HashMap<Long, Playlist2> getPlaylists(Callback callback) {
        try {
            RefreshState.getInstance().increment();
            return ch.lorrolio.xbmc.client.v4.ImportPlaylists.getPlaylists(callback);
        } finally {
            RefreshState.getInstance().decrement();
        }
    }

    public static void getPlaylist(Callback callback, Playlist2 playlist) {
        try {
            RefreshState.getInstance().increment();
            ch.lorrolio.xbmc.client.v4.ImportPlaylists.getPlaylist(callback, playlist);
        } finally {
            RefreshState.getInstance().decrement();
        }
    }
}
