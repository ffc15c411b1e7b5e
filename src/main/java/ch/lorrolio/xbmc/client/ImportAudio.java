/*
 * Imports artists, albums and genres from the connected server through ImportAudioStreamingAPI,
 * with no version check. Each call raises the shared RefreshState count before the request and
 * lowers it in finally, so the count returns to its earlier value whether the import succeeds or
 * throws.
 */
package ch.lorrolio.xbmc.client;

import ch.lorrolio.xbmc.client.v4.ImportAudioStreamingAPI;

import i3.Callback;

import app.util.RefreshState;

public class ImportAudio {
    public static void getArtists(Callback callback) {
        try {
            RefreshState.getInstance().increment();
            ImportAudioStreamingAPI.getArtists(callback);
        } finally {
            RefreshState.getInstance().decrement();
        }
    }

    public static void getAlbums(Callback callback) {
        try {
            RefreshState.getInstance().increment();
            ImportAudioStreamingAPI.getAlbums(callback);
        } finally {
            RefreshState.getInstance().decrement();
        }
    }

    public static void getGenres(Callback callback) {
        try {
            RefreshState.getInstance().increment();
            ImportAudioStreamingAPI.getGenres(callback);
        } finally {
            RefreshState.getInstance().decrement();
        }
    }
}
