/*
 * Routes video-library imports to the v4 or v5 client classes, depending on the connected server's
 * API version as reported by ConnectionManager.isVersionAtLeast. Every fetch method raises the
 * shared RefreshState counter before delegating and lowers it in a finally block, so each
 * increment is paired with a decrement even when the delegate throws. Where there are several
 * version checks, the newest runs first, so a server that passes a newer check never reaches an
 * older branch. Results reach the caller through the Callback rather than through return values.
 */
package ch.lorrolio.xbmc.client;

import ch.lorrolio.xbmc.client.model.JsonRPCRequest;

import app.core.ConnectionManager;

import app.util.RefreshState;

import i3.Callback;

public class ImportVideo {
    /**
     * Servers below API 6.32.5 always get true; newer servers leave the decision to the v5 client,
     * which receives the callback.
     */
    public static boolean requiresFullMoviesRefresh(Callback callback){

        if(!ConnectionManager.isVersionAtLeast(KodiVersion.API_JARVIS_6_32_5)){
            return true;
        }else{
            return ch.lorrolio.xbmc.client.v5.ImportVideo.requiresFullMoviesRefresh(callback);
        }
    }

    /**
     * Passes -1 as the show id to the three-argument overload, so the counter bracketing and the
     * version choice are written in one place only.
     */
    public static void getEpisodes(Callback callback, int seasonId) {
        getEpisodes(callback, seasonId, -1);
    }

    /**
     * Goes straight to v5 with the media type "movie" and no version check, so older servers also
     * receive the v5 request.
     */
    public static void getMovieGenres(Callback callback) {
        try {
            RefreshState.getInstance().increment();
            ch.lorrolio.xbmc.client.v5.ImportVideo.getMovieGenres(callback, "movie");
        } finally {
            RefreshState.getInstance().decrement();
        }
    }

    public static void getMovieSets(Callback callback) {
        try {
            RefreshState.getInstance().increment();
            if (ConnectionManager.isVersionAtLeast(KodiVersion.API_FRODO)) {
                ch.lorrolio.xbmc.client.v5.ImportVideo.getMovieSets(callback);
            } else {
                ch.lorrolio.xbmc.client.v4.ImportVideo.getMovieSets(callback);
            }
        } finally {
            RefreshState.getInstance().decrement();
        }
    }

    /**
     * There are three tiers. From 6.32.5 the sort is sent. From Frodo up to that version, null
     * replaces the sort. Below Frodo the v4 call gets only the callback, so filter, limits, sort
     * and removeTrailers are all dropped. Example: a server that passes the Frodo check but fails
     * the 6.32.5 check gets filter and limits but no sort.
     */
    public static void getMovies(Callback callback,
                                 JsonRPCRequest.Filter filter, JsonRPCRequest.Limits limits, JsonRPCRequest.Sort sort, boolean removeTrailers) {
        try {
            RefreshState.getInstance().increment();

            if (ConnectionManager.isVersionAtLeast(KodiVersion.API_JARVIS_6_32_5)) {
                ch.lorrolio.xbmc.client.v5.ImportVideo.getMovies(callback, filter, limits, sort, removeTrailers);
            } else if (ConnectionManager.isVersionAtLeast(KodiVersion.API_FRODO)) {
                ch.lorrolio.xbmc.client.v5.ImportVideo.getMovies(callback, filter, limits, null, removeTrailers);
            } else {
                ch.lorrolio.xbmc.client.v4.ImportVideo.getMovies(callback);
            }


        } finally {
            RefreshState.getInstance().decrement();
        }
    }

    /**
     * Asks v5 for all episodes, using limits built from 0 and 50 and a date-added descending sort,
     * so the newest additions come first. Below Frodo nothing is requested, and this method never
     * calls the callback.
     */
    public static void getRecentEpisodes(Callback callback) {
        try {
            RefreshState.getInstance().increment();

                if (ConnectionManager.isVersionAtLeast(KodiVersion.API_FRODO)) {
                    JsonRPCRequest.Limits limits = new JsonRPCRequest.Limits(0, 50);

                    JsonRPCRequest.Sort sort = new JsonRPCRequest.Sort();
                    sort.setMethod(JsonRPCRequest.Sort.Method.DATEADDED);
                    sort.setOrder(JsonRPCRequest.Sort.Order.DESCENDING);

                    ch.lorrolio.xbmc.client.v5.ImportVideo.getAllEpisodes(callback, limits, sort, false);
                }


        } finally {
            RefreshState.getInstance().decrement();
        }
    }

    public static void getSeasons(Callback callback, int importTVShowsId) {
        try {
            RefreshState.getInstance().increment();
            if (ConnectionManager.isVersionAtLeast(KodiVersion.API_FRODO)) {
                ch.lorrolio.xbmc.client.v5.ImportVideo.getSeasons(callback, importTVShowsId);
            } else {
                ch.lorrolio.xbmc.client.v4.ImportVideo.getSeasons(callback, importTVShowsId);
            }
        } finally {
            RefreshState.getInstance().decrement();
        }
    }

    public static void getTVShows(Callback callback) {
        try {
            RefreshState.getInstance().increment();
            if (ConnectionManager.isVersionAtLeast(KodiVersion.API_FRODO)) {
                ch.lorrolio.xbmc.client.v5.ImportVideo.getTVShows(callback);
            } else {
                ch.lorrolio.xbmc.client.v4.ImportVideo.getTVShows(callback);
            }
        } finally {
            RefreshState.getInstance().decrement();
        }
    }

    public static void getEpisodes(Callback callback, int seasonId, int tvShowId) {
        try {
            RefreshState.getInstance().increment();
            if (ConnectionManager.isVersionAtLeast(KodiVersion.API_FRODO)) {
                ch.lorrolio.xbmc.client.v5.ImportVideo.getEpisodes(callback, seasonId, tvShowId);
            } else {
                ch.lorrolio.xbmc.client.v4.ImportVideo.getEpisodes(callback, seasonId, tvShowId);
            }
        } finally {
            RefreshState.getInstance().decrement();
        }
    }
}
