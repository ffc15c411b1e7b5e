/*
 * Builds MediaStore content URIs for the audio genre, playlist and media tables and their members.
 * From API 29 on it picks the volume-qualified form, and below that the older external-volume
 * form. Each method is static and keeps no state.
 */
package app.util;

import android.content.ContentUris;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

public abstract class MediaStoreUris {
    public static Uri getGenresUri() {
        // From API 29 the URI names the primary external volume; older releases only offer the
        // fixed external constant.
        if (Build.VERSION.SDK_INT >= 29) {
            return MediaStore.Audio.Genres.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
        }
        return MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI;
    }

    public static Uri getGenreMembersUri(long id) {
        if (Build.VERSION.SDK_INT >= 29) {
            return MediaStore.Audio.Genres.Members.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY, id);
        }
        return MediaStore.Audio.Genres.Members.getContentUri("external", id);
    }

    public static Uri getPlaylistsUri() {
        if (Build.VERSION.SDK_INT >= 29) {
            return MediaStore.Audio.Playlists.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
        }
        return MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI;
    }

    public static Uri getPlaylistMembersUri(long id) {
        // From API 30 the members URI is built with the plain "external" volume name, as on
        // releases before 29.
        if (Build.VERSION.SDK_INT >= 30) {
            return MediaStore.Audio.Playlists.Members.getContentUri("external", id);
        }
        if (Build.VERSION.SDK_INT >= 29) {
            return MediaStore.Audio.Playlists.Members.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY, id);
        }
        return MediaStore.Audio.Playlists.Members.getContentUri("external", id);
    }

    public static Uri getAudioUri() {
        if (Build.VERSION.SDK_INT >= 29) {
            return MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
        }
        return MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
    }

    public static Uri getTrackUri(long id) {
        // Example: id 42 yields the media table URI with /42 appended; below API 30 the same shape
        // is built with ContentUris.withAppendedId on the external constant.
        if (Build.VERSION.SDK_INT >= 30) {
            return MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY, id);
        }
        if (Build.VERSION.SDK_INT >= 29) {
            return ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
        }
        return ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
    }
}
