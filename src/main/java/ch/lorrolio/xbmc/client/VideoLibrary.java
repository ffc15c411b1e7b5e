/*
 * Routes video-library requests to the v5 or v4 client by the connected API version, and wraps
 * detail results in the Episode and Movie model types. Clean, Scan and the two detail getters have
 * a v4 path for servers below Frodo. The setters and the resume-point deletes do nothing when the
 * server is below their threshold, and GetNextUnwatchedEpisode returns null. The callback is
 * forwarded unchanged throughout.
 */
package ch.lorrolio.xbmc.client;

import ch.lorrolio.xbmc.client.model.Episode;
import ch.lorrolio.xbmc.client.model.Movie;

import i3.Callback;

import app.core.ConnectionManager;

import o3.ConnectionException;
import o3.ResponseException;

/**
 * Dispatcher for VideoLibrary client methods.
 * Routes calls to v4 or v5 classes based on the API version.
 */
public class VideoLibrary {

    public static void Clean(Callback callback) {
        // Frodo and later clean through v5, and older servers through v4. Scan splits the same
        // way.
        if (ConnectionManager.isVersionAtLeast(KodiVersion.API_FRODO)) {
            ch.lorrolio.xbmc.client.v5.VideoLibrary.Clean(callback);
        } else {
            ch.lorrolio.xbmc.client.v4.VideoLibrary.Clean(callback);
        }
    }

    public static void DeleteMovieResumePoint(Callback callback, int movieId) {
        // Jarvis is required here, while deleteEpisodeResumePoint needs Isengard. Below its
        // threshold each call is skipped silently and the callback is never invoked by this class.
        if (ConnectionManager.isVersionAtLeast(KodiVersion.API_JARVIS)) {
            ch.lorrolio.xbmc.client.v5.VideoLibrary.DeleteMovieResumePoint(callback, movieId);
        }
    }

    public static Episode GetEpisodeDetails(Callback callback, int episodeId) throws ConnectionException, ResponseException {
        if (ConnectionManager.isVersionAtLeast(KodiVersion.API_FRODO)) {
            try {
                // The v5 call may throw ResponseException without declaring it.
                if (false) {
                    // This line never runs. It only lets the catch below compile, because Java
                    // rejects catching a checked exception that the try body cannot throw.
                    throw (ResponseException) null;
                }
                return new Episode(ch.lorrolio.xbmc.client.v5.VideoLibrary.GetEpisodeDetails(callback, episodeId));
            } catch (ResponseException common_api_gt_10) {
                // A ResponseException from v5 is retried once through v4, and a failure there
                // propagates to the caller. A ConnectionException from v5 is not retried.
                return new Episode(ch.lorrolio.xbmc.client.v4.VideoLibrary.GetEpisodeDetails(callback, episodeId));
            }
        } else {
            // Below Frodo only the v4 request is made, with no fallback.
            return new Episode(ch.lorrolio.xbmc.client.v4.VideoLibrary.GetEpisodeDetails(callback, episodeId));
        }
    }

    public static Movie GetMovieDetails(Callback callback, int movieId) throws ConnectionException, ResponseException {
        if (ConnectionManager.isVersionAtLeast(KodiVersion.API_FRODO)) {
            try {
                // The v5 call may throw ResponseException without declaring it.
                if (false) {
                    // This is the same unreachable throw as in GetEpisodeDetails, needed so the
                    // catch below compiles.
                    throw (ResponseException) null;
                }
                return new Movie(ch.lorrolio.xbmc.client.v5.VideoLibrary.GetMovieDetails(callback, movieId));
            } catch (ResponseException common_api_gt_10) {
                // Falls back to v4 on a v5 ResponseException, exactly as GetEpisodeDetails does.
                return new Movie(ch.lorrolio.xbmc.client.v4.VideoLibrary.GetMovieDetails(callback, movieId));
            }
        } else {
            return new Movie(ch.lorrolio.xbmc.client.v4.VideoLibrary.GetMovieDetails(callback, movieId));
        }
    }

    public static Episode GetNextUnwatchedEpisode(Callback callback, int showID) {
        if (ConnectionManager.isVersionAtLeast(KodiVersion.API_FRODO)) {
            return new Episode(ch.lorrolio.xbmc.client.v5.VideoLibrary.GetNextUnwatchedEpisode(callback, showID));
        } else {
            // Below Frodo callers get null instead of an Episode and must check for it before use.
            return null;
        }
    }

    public static void Scan(Callback callback) {
        if (ConnectionManager.isVersionAtLeast(KodiVersion.API_FRODO)) {
            ch.lorrolio.xbmc.client.v5.VideoLibrary.Scan(callback);
        } else {
            ch.lorrolio.xbmc.client.v4.VideoLibrary.Scan(callback);
        }
    }

    public static void SetEpisodeDetails(Callback callback, int episodeID, boolean watched) {
        // Below Frodo the watched flag is not sent and the caller gets no signal of that.
        // SetMovieDetails behaves the same.
        if (ConnectionManager.isVersionAtLeast(KodiVersion.API_FRODO)) {
            ch.lorrolio.xbmc.client.v5.VideoLibrary.SetEpisodeDetails(callback, episodeID, watched);
        }
    }

    public static void SetMovieDetails(Callback callback, int movieID, boolean watched) {
        if (ConnectionManager.isVersionAtLeast(KodiVersion.API_FRODO)) {
            ch.lorrolio.xbmc.client.v5.VideoLibrary.SetMovieDetails(callback, movieID, watched);
        }
    }

    public static void deleteEpisodeResumePoint(Callback callback, int id) {
        if (ConnectionManager.isVersionAtLeast(KodiVersion.API_ISENGARD)) {
            ch.lorrolio.xbmc.client.v5.VideoLibrary.deleteEpisodeResumePoint(callback, id);
        }
    }
}
