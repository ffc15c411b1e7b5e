/*
 * Forwards volume commands to versioned client classes. setVolume always goes to v4 on the
 * caller's thread, while volumeUp and volumeDown run through ExecutorUtils and choose v5 for
 * servers at API_HELIX or newer and v4 otherwise.
 */
package ch.lorrolio.xbmc.client;

import i3.Callback;

import app.core.ConnectionManager;

import o3.ConnectionException;
import o3.ResponseException;

import app.util.ExecutorUtils;

public class Application {
    public static void setVolume(Callback callback, int volume) {
        ch.lorrolio.xbmc.client.v4.Application.setVolume(callback, volume);
    }

    public static void volumeUp(final Callback callback) {
        // Runs off the caller's thread, so the method returns before the request finishes, and a
        // connection or response error is only printed, not passed back.
        ExecutorUtils.execute(() -> {
            try {
                if (ConnectionManager.isVersionAtLeast(KodiVersion.API_HELIX)) {
                    ch.lorrolio.xbmc.client.v5.Application.volumeUp(callback);
                } else {
                    ch.lorrolio.xbmc.client.v4.Application.volumeUp(callback);
                }
            } catch (ConnectionException | ResponseException e) {
                e.printStackTrace();
            }
        });
    }

    public static void volumeDown(final Callback callback) {
        ExecutorUtils.execute(() -> {
            try {
                if (ConnectionManager.isVersionAtLeast(KodiVersion.API_HELIX)) {
                    ch.lorrolio.xbmc.client.v5.Application.volumeDown(callback);
                } else {
                    ch.lorrolio.xbmc.client.v4.Application.volumeDown(callback);
                }
            } catch (ConnectionException | ResponseException e) {
                e.printStackTrace();
            }
        });
    }
}
