/*
 * Keeps the local database and album-art files in step with a Kodi server. Each refresh entry
 * point first checks that the app is in Kodi mode and connected, then runs the import directly or
 * hands it to an executor. Imports use the shared context from AppContextProvider and skip all
 * work when that context is null. Movie and video refreshes post a RefreshVideoEvent on the
 * default EventBus. The playlist refresh replaces every stored playlist.
 */
package app.media;

import android.text.TextUtils;
import android.util.Log;

import app.context.AppContextProvider;
import i3.Callback;
import app.core.ConnectionManager;
import http.HttpClients;
import app.model.Playlist2;
import app.model.Song2;
import app.util.BitmapUtils;
import app.util.ExecutorUtils;
import app.util.FileUtils;
import app.util.ImageUrls;
import app.util.Settings2;

import ch.lorrolio.xbmc.client.ImportPlaylists;
import ch.lorrolio.xbmc.client.ImportVideo;
import ch.lorrolio.xbmc.client.model.JsonRPCRequest;
import ch.lorrolio.xbmc.events.Events;
import ch.lorrolio.xbmc.persistence.db.DB;

import de.greenrobot.event.EventBus;

import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public abstract class MediaLibrary {
    /**
     * Both conditions must hold. Each public refresh method checks this, either directly or
     * through refreshMoviesIfNeeded.
     */
    private static boolean canRefresh() {
        return ConnectionManager.isKodiMode() && ConnectionManager.isConnected();
    }

    /**
     * Before Android R, art is written as folder.jpg beside the song. From R on, it goes to a
     * cover file for the artist and album. Both branches skip the download when the target exists
     * or the song has no artwork, and only print any download failure.
     */
    public static void downloadAlbumArt(Song2 song) {
        if (!Settings2.isAtLeastAndroidR()) {
            if (song == null || song.getFilePath() == null) {
                return;
            }
            // getParentFile returns null for a bare name such as "a.mp3", in which case nothing is
            // downloaded.
            File file = new File(song.getFilePath()).getParentFile();
            if (file == null) return;
            File folderJpg = new File(file, "folder.jpg");
            if (folderJpg.exists() || TextUtils.isEmpty(song.getArtWork())) return;
            String url = ImageUrls.buildUrl(song.getArtWork(), AppContextProvider.getCallback());
            try {
                Log.d("MusicPumpXBMC", "Downloading album art for " + folderJpg);
                BitmapUtils.downloadToFile(url, folderJpg);
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        } else {
            // A file path is still required here, although the cover path does not use it.
            if (song == null || song.getFilePath() == null) {
                return;
            }
            // The cover path is built from artist and album alone, so songs on the same album
            // share one file and only the first download happens.
            File coverFile = FileUtils.coverFile(song.getArtist(), song.getAlbum());
            if (coverFile.exists() || TextUtils.isEmpty(song.getArtWork())) return;
            String url = ImageUrls.buildUrl(song.getArtWork(), AppContextProvider.getCallback());
            try {
                Log.d("MusicPumpXBMC", "Downloading album art for " + coverFile);
                BitmapUtils.downloadToFile(url, coverFile);
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Uses a HEAD request to compare the remote Content-Length with the local file size; a
     * mismatch returns false. In every other case the result is whether the local file exists. For
     * example, a header of 5000 against a 4800-byte file gives false. A missing or unparsable
     * header, or a failed request, falls back to that existence check. The song and its file path
     * must be non-null.
     */
    public static boolean hasValidAlbumArt(Song2 song) {
        File existingFile = new File(song.getFilePath());
        String album = ImageUrls.buildUrl(song.getRemoteFilePath(), AppContextProvider.getCallback());
        if (!TextUtils.isEmpty(album)) {
            try {
                Response response = HttpClients.executeResponse(new Request.Builder().url(album).head().build());
                try {
                    String s = response.header("Content-Length");
                    if (s != null) {
                        // Assume that if the size is equal, it's the same file.
                        int download = Integer.parseInt(s);
                        if (download != existingFile.length()) return false;
                    }
                } catch (Throwable ex) {
                    ex.printStackTrace();
                } finally {
                    // Closed in finally so the response is released even when parsing throws.
                    response.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return existingFile.exists();
    }

    private static void refreshMoviesFiltered(JsonRPCRequest.Filter filter) {
        refreshMovies(filter);
    }

    private static void refreshPlaylists() {
        Callback context = AppContextProvider.getCallback();
        if (context != null) {
            // The fetch comes before the delete, so an exception from the fetch leaves the old
            // rows in place.
            HashMap<Long, Playlist2> playlists = ImportPlaylists.getPlaylists(context);
            DB.playlistDao().deleteAll();
            DB.playlistDao().insertAll(playlists.values());
        }
    }

    private static void refreshRecentAlbums() {
        Callback context = AppContextProvider.getCallback();
        if (context != null) {
            try {
                // Waits two seconds before the album queries. An interrupt only prints the trace,
                // and the queries still run.
                Thread.sleep(2_000);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
            ImportPlaylists.getRecentlyPlayedAlbums(context);
            ImportPlaylists.getTop100Albums(context);
        }
    }

    private static void refreshVideos() {
        Callback context = AppContextProvider.getCallback();
        if (context != null) {
            ImportVideo.getTVShows(context);
            ImportVideo.getRecentEpisodes(context);
            EventBus.getDefault().post(new Events.RefreshVideoEvent());
        }
    }

    public static void refreshMoviesAsync(JsonRPCRequest.Filter filter) {
        if (!canRefresh()) return;
        // canRefresh is checked here on the caller's thread and again on the worker through
        // refreshMoviesIfNeeded, so a disconnect in between skips the import.
        ExecutorUtils.execute(() -> refreshMoviesFiltered(filter));
    }

    public static void refreshMovies(JsonRPCRequest.Filter filter) {
        refreshMoviesIfNeeded(filter, false);
    }

    public static void refreshMoviesIfNeeded(JsonRPCRequest.Filter filter, boolean force) {
        if (!canRefresh()) return;
        Callback context = AppContextProvider.getCallback();
        if (context != null) {
            int video = DB.videoDao().count();
            int existingMovies = DB.movieDao().count();
            // A full import runs when forced, when either table is empty, or when ImportVideo
            // reports that one is needed. For example, 120 videos and 0 movies triggers it without
            // force. Sets and genres follow the movies, and the event is posted last.
            if (force || video == 0 || existingMovies == 0 || ImportVideo.requiresFullMoviesRefresh(context)) {
                ImportVideo.getMovies(context, filter, null, null, true);
                ImportVideo.getMovieSets(context);
                ImportVideo.getMovieGenres(context);
                EventBus.getDefault().post(new Events.RefreshVideoEvent());
            }
        }
    }

    public static void refreshAllAsync() {
        // Refreshes playlists only, with post set to true.
        refreshPlaylistsAsync(true);
    }

    public static void refreshPlaylistsAsync(boolean post) {
        if (!canRefresh()) return;
        ExecutorUtils.post(() -> refreshPlaylists(), post);
    }

    public static void refreshRecentAlbumsAsync() {
        if (!canRefresh()) return;
        ExecutorUtils.execute(() -> refreshRecentAlbums());
    }

    public static void refreshVideosAsync() {
        if (!canRefresh()) return;
        ExecutorUtils.execute(() -> refreshVideos());
    }

    /**
     * Runs on the caller's thread. It imports movies without a filter and posts no event.
     */
    public static void refreshAllVideos() {
        if (!canRefresh()) return;
        Callback context = AppContextProvider.getCallback();
        if (context != null) {
            ImportVideo.getMovies(context, null, null, null, true);
            ImportVideo.getTVShows(context);
            ImportVideo.getRecentEpisodes(context);
        }
    }
}
