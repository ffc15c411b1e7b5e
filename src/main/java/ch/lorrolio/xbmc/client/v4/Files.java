/*
 * Builds the Files.GetDirectory and Files.GetSources JSON-RPC requests and converts the bound
 * responses into lists of LibraryItem. Download fetches a song's remote file over HTTP and writes
 * the body either through the MediaStore or straight to outputFile, depending on Settings2. The
 * notification builder and manager are handed to the FileUtils copy methods. If any step of a
 * download fails, the partial file or MediaStore row is removed, notification 1234 is cancelled,
 * and the error is rethrown as a ResponseException.
 */
package ch.lorrolio.xbmc.client.v4;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import ch.lorrolio.xbmc.app.KodiApp;
import ch.lorrolio.xbmc.client.model.JsonRPCRequest;
import ch.lorrolio.xbmc.client.model.LibraryItem;
import ch.lorrolio.xbmc.client.model.params.GetDirectoryParams;
import ch.lorrolio.xbmc.client.model.params.GetSourcesParams;
import ch.lorrolio.xbmc.client.v4.files.GetDirectoryResponse;
import ch.lorrolio.xbmc.client.v4.files.GetSourcesResponse;

import i3.Callback;

import app.model.Song2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import o3.ResponseException;

import http.HttpClients;

import okhttp3.Request;
import okhttp3.Response;

import app.util.FileUtils;
import app.util.ImageUrls;
import app.util.MediaStoreUris;
import app.util.Settings2;

public class Files extends RequestHandler {

    /**
     * Sends Files.GetDirectory for the path with the given media type, sort and properties, then
     * converts the bound response into LibraryItems. path must be non-null, because startsWith is
     * called on it first.
     */
    public static List<LibraryItem> getDirectory(i3.Callback callback, String path, String type, List<String> properties, JsonRPCRequest.Sort sort) {
        // Plugin directories additionally request the thumbnail property
        boolean requestThumbnail = path.startsWith("plugin://");

        JsonRPCRequest request = new JsonRPCRequest("Files.GetDirectory")
                .setParams(new GetDirectoryParams.GetDirectoryRequest()
                        .setDirectory(path)
                        .setMedia(type)
                        .setSort(sort)
                        .setProperties(properties));

        // The thumbnail property is added after the request is built, through the request's own
        // property list.
        if(requestThumbnail) {
            request.getParams().getProperties().add("thumbnail");
        }

        return LibraryItem.convertFiles(execute(callback, request, GetDirectoryResponse.class));
    }

    /**
     * Lists the sources for one media type, sorted by label in ascending order. type is passed to
     * convertSources together with the response.
     */
    public static List<LibraryItem> getSources(i3.Callback callback, String type) {
        return LibraryItem.convertSources(execute(callback, new JsonRPCRequest("Files.GetSources")
                .setParams(new GetSourcesParams.GetSourcesRequest()
                        .setMedia(type)
                        .setSort(JsonRPCRequest.Sort.Method.LABEL, JsonRPCRequest.Sort.Order.ASCENDING)), GetSourcesResponse.class), type);
    }

    /**
     * Downloads only when outputFile is non-null and does not exist yet. Otherwise the method
     * returns at once and reports no error.
     */
    public static void Download(Callback callback, Song2 song, java.io.File outputFile, NotificationCompat.Builder mNotifyBuilder, NotificationManagerCompat mNotifyManager) throws ResponseException {
        if (outputFile != null && !outputFile.exists()) {
            Log.d("MusicPumpXBMC", "Download song: " + outputFile.getAbsolutePath());

            FileOutputStream outStream = null;
            Response httpResponse = null;
            Uri downloadUri = null;
            try {
                // The download URL is built from the song's remote path by ImageUrls.buildUrl,
                // using the callback.
                String url = ImageUrls.buildUrl(song.getRemoteFilePath(), callback);
                Request request = new Request.Builder().url(url).get().build();
                Log.d("MusicPumpXBMC", "Processing Request: " + url);
                httpResponse = HttpClients.executeResponse(request);
                // A null response, a null body, or a length of zero or less writes nothing and
                // returns without error. OkHttp reports -1 for an unknown length.
                if (httpResponse != null && httpResponse.body() != null && httpResponse.body().contentLength() > 0) {
                    // The total length is passed to the copy together with the notification
                    // objects.
                    long totalLength = httpResponse.body().contentLength();

                    if (Settings2.useMediaStore()) {
                        // Write the download through the MediaStore
                        ContentValues values = new ContentValues();
                        // RELATIVE_PATH is written without a leading slash, so one slash is
                        // stripped. For example, "/a/b" becomes "a/b".
                        String mediaPath = FileUtils.songFileInDir(song, Environment.DIRECTORY_MUSIC).getAbsolutePath();
                        if (mediaPath.startsWith("/")) {
                            mediaPath = mediaPath.substring(1);
                        }
                        values.put(MediaStore.MediaColumns.DISPLAY_NAME, outputFile.getName());
                        // The MIME type is fixed at audio/mp3, whatever the remote file is.
                        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
                        values.put(MediaStore.MediaColumns.ALBUM, song.getAlbum());
                        values.put(MediaStore.MediaColumns.RELATIVE_PATH, mediaPath);
                        Context context = KodiApp.getAppContext();
                        // downloadUri is kept so that the catch block can delete the inserted row
                        // if the copy fails.
                        downloadUri = context.getContentResolver().insert(MediaStoreUris.getAudioUri(), values);
                        FileUtils.copyToUri(
                                context.getContentResolver(),
                                httpResponse.body().byteStream(),
                                downloadUri,
                                totalLength,
                                mNotifyBuilder,
                                mNotifyManager
                        );
                    } else {
                        // The file branch creates the parent directory before the output file is
                        // opened.
                        FileUtils.ensureParentDir(outputFile);
                        outStream = new FileOutputStream(outputFile);
                        FileUtils.copyToFile(
                                httpResponse.body().byteStream(),
                                outputFile,
                                totalLength,
                                mNotifyBuilder,
                                mNotifyManager
                        );
                        outStream.close();
                    }
                }
                // On success the response is closed here, and the catch block closes it on
                // failure.
                if (httpResponse != null) {
                    httpResponse.close();
                }
            } catch (Exception e) {
                if (outStream != null) {
                    try {
                        outStream.close();
                    } catch (IOException e2) {
                        e.printStackTrace();
                    }
                }
                if (httpResponse != null) {
                    httpResponse.close();
                }
                // Deletes a partial file left by a failed copy. A SecurityException from delete is
                // only printed.
                if (outputFile.exists()) {
                    try {
                        if (!outputFile.delete()) {
                            Log.e("MusicPumpXBMC", "Failed to delete file: " + outputFile);
                        }
                    } catch (java.lang.SecurityException sE) {
                        sE.printStackTrace();
                    }
                }
                if (downloadUri != null) {
                    try {
                        KodiApp.getAppContext().getContentResolver().delete(downloadUri, null, null);
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                }
                if (mNotifyManager != null) {
                    // Cancels notification id 1234 so it is not left showing after the failure.
                    mNotifyManager.cancel(1234);
                }
                // Every caught exception type, not only IOException, leaves as a ResponseException
                // with the original exception as its cause.
                throw new ResponseException(e.getMessage(), e);
            }
        }
    }
}
