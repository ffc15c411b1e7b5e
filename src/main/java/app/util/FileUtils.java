/*
 * Groups file helpers for downloads and caches: building download and cover paths from artist,
 * album and title, copying streams to files or content URIs, reading text, looking up MediaStore
 * entries and deleting the cache directory. Path segments and file names pass through sanitize,
 * whose lookup table is built lazily on first use. Copies update the caller's notification builder
 * and manager with progress after every 500 000 bytes or so.
 */
package app.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import app.core.AppExecutors;
import app.model.Song2;

import ch.lorrolio.xbmc.app.KodiApp;
import ch.lorrolio.xbmcremotebeta.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

public abstract class FileUtils {

    /**
     * Holds one flag per char value, 65536 entries, so any char can index it directly; it stays
     * null until initAllowedChars fills it.
     */
    private static boolean[] allowedChars;

    /**
     * Keeps allowed chars by shifting them to the front of the copied array and cutting it at
     * count, so "AC/DC: Live?" becomes "ACDC Live". A null text returns null.
     */
    public static String sanitize(String text) {
        initAllowedChars();

        if (text == null) {
            return null;
        }

        char[] result = text.toCharArray();
        int count = 0;

        for (char ch : result) {
            if (allowedChars[ch]) {
                result[count++] = ch;
            }
        }

        return new String(result, 0, count);
    }

    /**
     * Removes only one trailing slash, so "a//" becomes "a/"; a null path throws.
     */
    public static String stripTrailingSlash(final String path) {
        return path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
    }

    /**
     * Creates missing parent folders first; both streams are closed in the finally block even when
     * the copy throws.
     */
    public static void copyToFile(final InputStream inputStream, final File sdFile, final long fileSize, final NotificationCompat.Builder builder, final NotificationManagerCompat notificationManager) throws IOException {
        ensureParentDir(sdFile);
        FileOutputStream fos = new FileOutputStream(sdFile);
        try {
            copyStream(inputStream, fos, fileSize, builder, notificationManager);
        } finally {
            fos.close();
            inputStream.close();
        }
    }

    private static void copyStream(InputStream source, OutputStream target, final long fileSize, final NotificationCompat.Builder builder, final NotificationManagerCompat notificationManager) throws IOException {
        BufferedInputStream in = new BufferedInputStream(source, 4096);

        byte[] bytes = new byte[4096];
        int length = 0;
        // bytes written since the progress notification was last updated
        int sinceLastUpdate = 0;

        int temp;
        while ((temp = in.read(bytes)) > 0) {
            target.write(bytes, 0, temp);
            length += temp;
            sinceLastUpdate += temp;

            // Progress is pushed only after more than 500 000 bytes since the last update. With
            // full 4096-byte reads, the first update comes after 123 reads (503 808 bytes).
            // Without the notification permission the counter still resets, and that update is
            // dropped.
            if (sinceLastUpdate > 500000 && builder != null && notificationManager != null) {
                builder.setProgress((int) fileSize, length, false);
                if (ContextCompat.checkSelfPermission(KodiApp.getAppContext(), "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED) {
                    notificationManager.notify(1234, builder.build());
                }
                sinceLastUpdate = 0;
            }
        }

        target.close();
        in.close();
    }

    /**
     * An IOException is logged and thrown on, so the caller can remove the partly written entry. A
     * null descriptor writes nothing.
     */
    public static void copyToUri(ContentResolver contentResolver, InputStream input, Uri uri, final long fileSize, final NotificationCompat.Builder builder, final NotificationManagerCompat notificationManager) throws IOException {
        try {
            ParcelFileDescriptor pfd = contentResolver.openFileDescriptor(uri, "w");

            if (pfd != null) {
                FileOutputStream fos = new FileOutputStream(pfd.getFileDescriptor());

                try {
                    copyStream(input, fos, fileSize, builder, notificationManager);
                } finally {
                    // The stream and the descriptor are closed even when the copy fails.
                    fos.close();
                    pfd.close();
                }
            }
        } catch (IOException e) {
            Log.e("MusicPumpXBMC", "Failed to write uri to file", e);
            throw e;
        }
    }

    /**
     * Deletes children before their folder, because a directory must be empty to be deleted. When
     * listFiles returns null, the folder's own delete is still tried, and a failure is only
     * logged.
     */
    private static void deleteRecursive(File file) {
        if (file == null) {
            return;
        }

        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    FileUtils.deleteRecursive(child);
                }
            }
        }

        if (!file.delete()) {
            Log.e("MusicPumpXBMC", "Failed to delete " + file);
        }
    }

    private static File buildTrackPath(Song2 song, String cacheRoot, String fileName) {
        // The length check runs after trim, so a blank name falls back to the default.
        String artistName = song.getArtist() != null && song.getArtist().trim().length() > 0 ? song.getArtist().trim() : "Unknown_Artist";
        String albumName = song.getAlbum() != null && song.getAlbum().trim().length() > 0 ? song.getAlbum().trim() : "Unknown_Album";
        // With artist "AC/DC", album "Back in Black" and root "/music", this yields
        // "/music/ACDC/Back in Black", or "/music/ACDC-Back in Black" when the no-artist-folder
        // setting is on.
        String relativeFile = safeSegment(artistName, "Unknown_Artist") + (Settings2.isDownloadNoArtistFolder() ? '-' : '/') + safeSegment(albumName, "Unknown_Album");

        StringBuilder newFileStr = new StringBuilder();
        // An empty root gives a relative path, and an empty fileName gives the album folder
        // itself.
        if (!TextUtils.isEmpty(cacheRoot)) {
            newFileStr.append(cacheRoot).append("/");
        }

        newFileStr.append(relativeFile);

        if (!TextUtils.isEmpty(fileName)) {
            newFileStr.append("/").append(fileName);
        }

        return new File(newFileStr.toString());
    }

    /**
     * Sanitizes a folder name. A name made only of dots is replaced by the fallback.
     */
    private static String safeSegment(String name, String fallback) {
        String clean = sanitize(name);
        return clean.length() > 0 && clean.replace(".", "").length() == 0 ? fallback : clean;
    }

    /**
     * A bare Song2 only carries artist and album into buildTrackPath, which reads no other fields
     * of it.
     */
    private static File buildPathForSong(String artist, String album, String cacheRoot, String fileName) {
        Song2 songDetails = new Song2();
        songDetails.setArtist(artist);
        songDetails.setAlbum(album);

        return buildTrackPath(songDetails, cacheRoot, fileName);
    }

    /**
     * The extension is everything from the last dot of the remote path, dot included, or ".mp3"
     * when there is no dot. Artist " Queen ", title "Bohemian Rhapsody" and path "x/y.flac" give
     * "Queen-Bohemian Rhapsody.flac".
     */
    private static String buildFileName(Song2 songDetails) {
        String ext = ".mp3";

        String remoteFilename = songDetails.getRemoteFilePath();
        int fileExtensionLocation = remoteFilename.lastIndexOf(".");

        if (fileExtensionLocation != -1) {
            ext = remoteFilename.substring(fileExtensionLocation);
        }

        String artistName = TextUtils.isEmpty(songDetails.getArtist()) ? "Unknown_Artist" : songDetails.getArtist().trim();

        return sanitize(artistName + "-" + songDetails.getTitle().trim() + ext);
    }

    /**
     * A null context does nothing; otherwise deleteCacheDirectory runs through
     * ExecutorUtils.execute.
     */
    public static void clearCache(final Context context) {
        if (context == null) return;

        ExecutorUtils.execute(() -> FileUtils.deleteCacheDirectory(context));
    }

    public static void copyToWriter(final InputStream inputStream, final Writer writer) throws IOException {
        copyReader(new InputStreamReader(inputStream), writer);
    }

    /**
     * A null encoding falls back to the platform default charset. With an encoding set, a null
     * stream writes nothing, so readText returns "".
     */
    private static void copyWithCharset(final InputStream inputStream, final Writer writer, String encoding) throws IOException {
        if (encoding == null) {
            FileUtils.copyToWriter(inputStream, writer);
        } else if (inputStream != null) {
            InputStreamReader in = new InputStreamReader(inputStream, encoding);
            copyReader(in, writer);
        }
    }

    /**
     * Neither reader nor writer is closed here; the caller owns both.
     */
    private static void copyReader(final Reader reader, final Writer writer) throws IOException {
        copyChars(reader, writer);
    }

    private static void copyChars(final Reader reader, final Writer writer) throws IOException {
        final char[] buffer = new char[4096];

        while (true) {
            final int n = reader.read(buffer);
            if (-1 == n) break;
            writer.write(buffer, 0, n);
        }
    }

    /**
     * An existing directory is left as it is. For any other path, including a folder that does not
     * exist yet, the parent is created, so "/music/A/B/song.mp3" creates "/music/A/B". A failed
     * mkdirs is only logged.
     */
    public static void ensureParentDir(File file) {
        if (!file.isDirectory()) {
            file = file.getParentFile();
        }

        if (file != null && !file.exists()) {
            if (!file.mkdirs()) {
                Log.e("MusicPumpXBMC", "Failed to create path " + file);
                return;
            }
        }
    }

    /**
     * Gives the full download path of one track under the download folder, named by buildFileName.
     */
    public static File songFile(Song2 song) {
        return buildTrackPath(song, Settings2.getDownloadFolder(), buildFileName(song));
    }

    /**
     * Gives the album folder under folder, with no file name appended.
     */
    public static File songFileInDir(Song2 song, String folder) {
        return buildTrackPath(song, folder, null);
    }

    /**
     * Returns the size reported by the opened descriptor; an IOException while opening or closing
     * is printed and 0 is returned.
     */
    public static long getUriSize(Context context, Uri uri) {
        ContentResolver resolver = context.getContentResolver();

        long fileSize = 0L;
        try (ParcelFileDescriptor file = resolver.openFileDescriptor(uri, "r")) {
            fileSize = file.getStatSize();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return fileSize;
    }

    public static File folderCover(String artist, String album) {
        return FileUtils.buildPathForSong(artist, album, Settings2.getDownloadFolder(), "folder.jpg");
    }

    public static File existingFolderCover(String artist, String album) {
        File folderCoverFile = FileUtils.folderCover(artist, album);

        if (!folderCoverFile.exists()) {
            folderCoverFile = null;
        }

        return folderCoverFile;
    }

    /**
     * The name is the Base64 of artist plus album with every "/" removed, because Base64 output
     * may contain "/", which would add a folder level. For example, "AB" plus "C" gives "QUJD.png"
     * under the covers folder.
     */
    public static File coverFile(String artist, String album) {
        String cacheRoot = Settings2.getCacheDir() + "/covers/";
        String fileName = Base64.encodeToString((artist + album).getBytes(), Base64.NO_PADDING | Base64.NO_WRAP);
        fileName = fileName.replaceAll("/", "");

        return new File(cacheRoot + fileName + ".png");
    }

    public static File existingCoverFile(String artist, String album) {
        File coverFile = coverFile(artist, album);

        if (!coverFile.exists()) {
            coverFile = null;
        }

        return coverFile;
    }

    /**
     * Matches the audio row whose DATA column equals path exactly and returns the track URI of the
     * first row. The loop body returns at once, so it acts as a single check; null means no match
     * or no cursor.
     */
    public static Uri findMediaIdByPath(Context context, String path) {
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = MediaStoreUris.getAudioUri();
        String[] projection = new String[] { MediaStore.Audio.Media._ID };
        String selection = MediaStore.Audio.Media.DATA + "=?";
        String[] selectionArgs = new String[] { path };
        String sortOrder = null;

        Cursor cursor = contentResolver.query(uri, projection, selection, selectionArgs, sortOrder);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
                cursor.close();
                return MediaStoreUris.getTrackUri(Long.parseLong(id));
            }

            cursor.close();
        }

        return null;
    }

    /**
     * Synchronized so that concurrent first calls build the table only once. The allowed chars are
     * digits, ASCII letters, ". - _ [ ]", space and the six code points in otherChars.
     */
    private static synchronized void initAllowedChars() {
        if (allowedChars != null) {
            return;
        }

        allowedChars = new boolean[65536];

        for (char ch = '0'; ch <= '9'; ch++) {
            allowedChars[ch] = true;
        }

        for (char ch = 'A'; ch <= 'Z'; ch++) {
            allowedChars[ch] = true;
        }

        for (char ch = 'a'; ch <= 'z'; ch++) {
            allowedChars[ch] = true;
        }

        char[] chars = new char[]{'.', '-', '_', '[', ']', ' '};

        for (char ch : chars) {
            allowedChars[ch] = true;
        }

        int[] otherChars = new int[]{228, 246, 252, 233, 232, 234};

        for (int ch : otherChars) {
            allowedChars[ch] = true;
        }
    }

    public static String readText(final InputStream inputStream, final String encoding) throws IOException {
        final StringWriter writer = new StringWriter();
        copyWithCharset(inputStream, writer, encoding);
        return writer.toString();
    }

    /**
     * Toasts go through the main executor because this method runs wherever ExecutorUtils.execute
     * places it. The done Toast appears even if some deletions failed, since deleteRecursive only
     * logs them.
     */
    private static void deleteCacheDirectory(Context context) {
        Log.d("MusicPumpXBMC", context.getString(R.string.delete_cache_directory));
        File file = Settings2.getCacheDir();

        if (file == null) {
            AppExecutors.getMainExecutor().execute(() -> showDeleteFailedToast(context));
            return;
        }

        if (file.exists()) {
            FileUtils.deleteRecursive(file);
        }

        AppExecutors.getMainExecutor().execute(() -> showDeleteDoneToast(context));
    }

    private static void showDeleteFailedToast(Context context) {
        // A duration of 0 is Toast.LENGTH_SHORT.
        Toast.makeText(context.getApplicationContext(), context.getString(R.string.deleting_thumbnails_failed_no_external_storage), 0).show();
    }

    private static void showDeleteDoneToast(Context context) {
        Toast.makeText(context.getApplicationContext(), context.getString(R.string.deleting_thumbnails_done), 0).show();
    }
}
