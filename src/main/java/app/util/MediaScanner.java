/*
 * Media library helpers that count music rows in the audio content provider and ask the platform
 * media scanner to index one file. When a playlist name is given, the scan listener forwards its
 * result to the main executor. handleScanResult then reads the song id from the returned content
 * URI and hands it to PlaylistUpdater.
 */
package app.util;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import java.util.Collections;

import app.core.AppExecutors;
import app.core.ConnectionManager;
import app.ui3.PlaylistUpdater;

public abstract class MediaScanner {

    /**
     * Runs a count(*) projection over rows where is_music is non-zero and reads the single result
     * column. Returns 0 for a null context or any failure. A null cursor also counts as a failure,
     * because moveToFirst then throws inside the try. The finally block closes the cursor whenever
     * one was returned.
     */
    public static int countMusicFiles(Context context) {
        int count = 0;
        if (context == null) { return count; }
        Cursor cursor = null;
        try {
            Uri uri = MediaStoreUris.getAudioUri();
            cursor = context.getContentResolver().query(uri,
                    new String[]{"count(*) AS count"},
                    "is_music != 0", null, null);
            cursor.moveToFirst();
            count = cursor.getInt(0);
        } catch (Throwable ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    private static void handleScanResult(String path, Uri uri, String playlistName,
                                         Context context) {
        Log.d("MusicPumpXBMC", "Scanned file to library: path=" + path + " : uri=" + uri);
        // Both a playlist name and a URI are needed; a scan reported with a null URI is only
        // logged.
        if (playlistName != null && uri != null) {
            // The last URI segment is parsed as the song id. A non-numeric segment throws
            // NumberFormatException, which the catch below logs.
            String songIdStr = uri.getLastPathSegment();
            if (songIdStr != null) {
                try {
                    // In local mode the file is still scanned, but it is not added to the
                    // playlist.
                    if (!ConnectionManager.isLocalMode()) {
                        PlaylistUpdater.addSongsToPlaylist(context, playlistName,
                                Collections.singletonList(Long.parseLong(songIdStr)));
                    }
                } catch (Throwable ex) {
                    Log.e("MusicPumpXBMC", ex.getMessage(), ex);
                }
            }
        }
    }

    private static void handleScanCompletedAsync(String playlistName, Context context,
                                                 String path, Uri uri) {
        AppExecutors.getMainExecutor().execute(() -> MediaScanner.handleScanResult(path, uri,
                playlistName, context));
    }

    /**
     * Scans a file into the media library; if a playlist name is given, the scanned song is
     * added to that playlist.
     */
    public static void scanFile(Context context, String path, String playlistName) {

        // The listener captures the caller's context and playlist name, and takes the path as the
        // scanner reports it.
        android.media.MediaScannerConnection.OnScanCompletedListener listener = (path1, uri) ->
                MediaScanner.handleScanCompletedAsync(playlistName, context, path1, uri);
        android.media.MediaScannerConnection.scanFile(context, new String[]{path}, null, listener);
    }
}
