/*
 * Lists media sources and directory contents from the connected server, and offers download and
 * playback-URL helpers. The getDirectory overload without properties builds the field list from
 * the directory prefix and a user setting, then calls the full getDirectory. That one uses the
 * streaming client on API_FRODO and newer and the plain v4 client otherwise. Listing calls wrap
 * their request in RefreshState increment and decrement, so the shared count stays balanced when
 * an exception occurs.
 */
package ch.lorrolio.xbmc.client;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import ch.lorrolio.xbmc.client.model.JsonRPCRequest;
import ch.lorrolio.xbmc.client.model.LibraryItem;
import ch.lorrolio.xbmc.client.v5.FilesStreamingMode;

import i3.Callback;

import app.model.Song2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.core.ConnectionManager;

import o3.ConnectionException;
import o3.ResponseException;

import app.util.RefreshState;
import app.util.Settings2;

public class Files {
    public static final String SOURCE_PICTURES = "pictures";
    public static final String SOURCE_VIDEO = "video";
    public static final String SOURCE_MUSIC = "music";
    public static final String SOURCE_FILES = "files";

    public static List<LibraryItem> getSources(Callback callback, String media) {
        try {
            RefreshState.getInstance().increment();
            return ch.lorrolio.xbmc.client.v4.Files.getSources(callback, media);
        } finally {
            RefreshState.getInstance().decrement();
        }
    }

    public static List<LibraryItem> getDirectory(Callback callback, String directory, String media, JsonRPCRequest.Sort sort, RequestCallback requestCallback) throws ConnectionException, ResponseException {
        List<String> properties = new ArrayList<>();
        properties.add("title");
        if (!Settings2.getBooleanValue("settings_no_thumbnails_in_filemode", false)
                && directory.startsWith("plugin://")) {
            properties.add("thumbnail");
        }
        properties.add("playcount");
        properties.add("artist");
        properties.add("album");
        properties.add("episode");
        properties.add("season");
        properties.add("showtitle");
        properties.add("duration");
        if (directory.startsWith("library://video/musicvideos")) {
            properties.add("year");
        }
        return getDirectory(callback, directory, media, properties, sort, requestCallback);
    }

    public static void Download(Callback callback, Song2 song, File destinationFile, NotificationCompat.Builder builder, NotificationManagerCompat notificationManager) throws ResponseException {
        ch.lorrolio.xbmc.client.v4.Files.Download(callback, song, destinationFile, builder, notificationManager);
    }

    public static String prepareRemotePlaybackUrl(String path, Callback callback) {
        return ch.lorrolio.xbmc.client.v5.Files.prepareRemotePlaybackUrl(path, callback);
    }

    /**
     * RequestCallback reaches only the streaming client; the v4 path does not receive it.
     */
    public static List<LibraryItem> getDirectory(Callback callback, String directory, String media, List<String> properties, JsonRPCRequest.Sort sort, RequestCallback requestCallback) throws ConnectionException, ResponseException {
        List<LibraryItem> items;
        try {
            RefreshState.getInstance().increment();

            if (ConnectionManager.isVersionAtLeast(KodiVersion.API_FRODO)) {
                // Only a ResponseException triggers the fallback; a ConnectionException from the
                // streaming call goes to the caller.
                try {
                    // Servers at API_FRODO_6_1_0 or newer pass true as the streaming flag, and
                    // older Frodo-level servers pass false.
                    if (ConnectionManager.isVersionAtLeast(KodiVersion.API_FRODO_6_1_0)) {
                        items = FilesStreamingMode.getDirectory(callback, directory, media, properties, sort, true, requestCallback);
                    } else {
                        items = FilesStreamingMode.getDirectory(callback, directory, media, properties, sort, false, requestCallback);
                    }
                } catch (ResponseException e) {
                    // Fall back to the non-streaming request
                    items = ch.lorrolio.xbmc.client.v4.Files.getDirectory(callback, directory, media, properties, sort);
                }
            } else {
                // Servers below API_FRODO never try the streaming request.
                items = ch.lorrolio.xbmc.client.v4.Files.getDirectory(callback, directory, media, properties, sort);
            }
        } finally {
            RefreshState.getInstance().decrement();
        }
        return items;
    }

    /**
     * Lets the streaming listing ask the caller whether the request has been aborted.
     */
    public interface RequestCallback {
        boolean isAborted();
    }
}
