/*
 * Builds one JSON-RPC request per VideoLibrary method and passes it, with the caller's callback,
 * to the execute or executeInBackground helpers inherited from RequestHandler. Each method sets
 * the remote method name, fills a Params object with any id and the property names to return, and
 * for queries also passes the response class that execute should produce. No state is kept between
 * calls, so the methods can be called in any order. Where an id is taken, it goes into the
 * matching Params field: movieid, episodeid or tvshowid.
 */
package ch.lorrolio.xbmc.client.v4;

import ch.lorrolio.xbmc.client.model.JsonRPCRequest;
import ch.lorrolio.xbmc.client.v4.videolibrary.GetEpisodeDetailsResponse;
import ch.lorrolio.xbmc.client.v4.videolibrary.GetEpisodesResponse;
import ch.lorrolio.xbmc.client.v4.videolibrary.GetMovieDetailsResponse;
import ch.lorrolio.xbmc.client.v4.videolibrary.GetMovieSetsResponse;
import ch.lorrolio.xbmc.client.v4.videolibrary.GetMoviesResponse;
import ch.lorrolio.xbmc.client.v4.videolibrary.GetSeasonsResponse;
import ch.lorrolio.xbmc.client.v4.videolibrary.GetTVShowsResponse;

import i3.Callback;

import o3.ConnectionException;
import o3.ResponseException;

/**
 * Static wrappers for the VideoLibrary.* JSON-RPC methods of servers before Frodo. Scan and Clean
 * run in the background; the queries post on the calling thread.
 */
public class VideoLibrary extends RequestHandler {

    /**
     * Sends an empty Params object rather than leaving params unset, and returns nothing, so the
     * caller gets no result value from this method.
     */
    public static void Scan(Callback callback) {
        executeInBackground(callback, new JsonRPCRequest("VideoLibrary.Scan").setParams(new JsonRPCRequest.Params()));
    }

    /**
     * Built exactly like Scan, with only the method name differing.
     */
    public static void Clean(Callback callback) {
        executeInBackground(callback, new JsonRPCRequest("VideoLibrary.Clean").setParams(new JsonRPCRequest.Params()));
    }

    /**
     * Requests every name from getAllMovieProperties for the single movie with movieId; unlike the
     * list queries below, this method declares no checked exceptions.
     */
    public static GetMovieDetailsResponse GetMovieDetails(Callback callback, int movieId) {
        return execute(callback, new JsonRPCRequest("VideoLibrary.GetMovieDetails")
                .setParams(new JsonRPCRequest.Params().setMovieid(movieId)
                        .setProperties(JsonRPCRequest.Properties.getAllMovieProperties())),
                GetMovieDetailsResponse.class);
    }

    public static GetEpisodeDetailsResponse GetEpisodeDetails(Callback callback, int episodeId) {
        return execute(callback, new JsonRPCRequest("VideoLibrary.GetEpisodeDetails")
                .setParams(new JsonRPCRequest.Params().setEpisodeid(episodeId)
                        .setProperties(JsonRPCRequest.Properties.getAllEpisodeProperties())),
                GetEpisodeDetailsResponse.class);
    }

    /**
     * No id or limits are set, so the request covers the whole movie list, each entry with the
     * full movie property list.
     */
    public static GetMoviesResponse GetMovies(Callback callback) throws ConnectionException, ResponseException {
        return execute(callback, new JsonRPCRequest("VideoLibrary.GetMovies")
                .setParams(new JsonRPCRequest.Params().setProperties(JsonRPCRequest.Properties.getAllMovieProperties())),
                GetMoviesResponse.class);
    }

    /**
     * Only these four property names are requested, listed inline rather than taken from a
     * Properties helper.
     */
    public static GetMovieSetsResponse GetMovieSets(Callback callback) throws ConnectionException, ResponseException {
        return execute(callback, new JsonRPCRequest("VideoLibrary.GetMovieSets")
                .setParams(new JsonRPCRequest.Params().setProperties("title", "fanart", "thumbnail", "playcount")),
                GetMovieSetsResponse.class);
    }

    /**
     * Passes false to getAllTVShowProperties; what that flag changes is decided inside that
     * method.
     */
    public static GetTVShowsResponse GetTVShows(Callback callback) throws ConnectionException, ResponseException {
        return execute(callback, new JsonRPCRequest("VideoLibrary.GetTVShows")
                .setParams(new JsonRPCRequest.Params().setProperties(JsonRPCRequest.Properties.getAllTVShowProperties(false))),
                GetTVShowsResponse.class);
    }

    /**
     * The property list includes tvshowid, so each returned season can be tied back to the show it
     * was requested for.
     */
    public static GetSeasonsResponse GetSeasons(Callback callback, int tvShowId) throws ConnectionException, ResponseException {
        return execute(callback, new JsonRPCRequest("VideoLibrary.GetSeasons")
                .setParams(new JsonRPCRequest.Params().setTvshowid(tvShowId)
                        .setProperties("season", "showtitle", "playcount", "episode", "fanart", "thumbnail", "tvshowid")),
                GetSeasonsResponse.class);
    }

    public static GetEpisodesResponse GetEpisodes(Callback callback, int tvShowId) throws ConnectionException, ResponseException {
        return execute(callback, new JsonRPCRequest("VideoLibrary.GetEpisodes")
                .setParams(new JsonRPCRequest.Params().setTvshowid(tvShowId)
                        .setProperties(JsonRPCRequest.Properties.getAllEpisodeProperties())),
                GetEpisodesResponse.class);
    }

    /**
     * Same request as the two-argument overload plus setSeason, which narrows the episodes to one
     * season of the show.
     */
    public static GetEpisodesResponse GetEpisodes(Callback callback, int tvShowId, int season) throws ConnectionException, ResponseException {
        return execute(callback, new JsonRPCRequest("VideoLibrary.GetEpisodes")
                .setParams(new JsonRPCRequest.Params().setTvshowid(tvShowId).setSeason(season)
                        .setProperties(JsonRPCRequest.Properties.getAllEpisodeProperties())),
                GetEpisodesResponse.class);
    }
}
