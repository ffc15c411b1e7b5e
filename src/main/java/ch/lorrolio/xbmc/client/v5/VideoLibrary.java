/*
 * Wraps Kodi's VideoLibrary JSON-RPC methods as static calls on the inherited RequestHandler
 * helpers. Each read call builds a JsonRPCRequest with a property list and, where given, a filter,
 * limits or sort. It parses the reply with execute into a typed response class from the
 * videolibrary package. Scan, Clean and the calls that change watched state or resume points go
 * through executeInBackground and return nothing. No fields are kept, so the methods can be called
 * in any order.
 */
package ch.lorrolio.xbmc.client.v5;

import ch.lorrolio.xbmc.client.model.JsonRPCRequest;
import ch.lorrolio.xbmc.client.model.params.GetVideoGenresParams;
import ch.lorrolio.xbmc.client.model.params.SetEpisodeDetailsParams;
import ch.lorrolio.xbmc.client.model.params.SetMovieDetailsParams;
import ch.lorrolio.xbmc.client.v4.RequestHandler;
import ch.lorrolio.xbmc.client.v5.videolibrary.GetEpisodeDetailsResponse;
import ch.lorrolio.xbmc.client.v5.videolibrary.GetEpisodesRequest;
import ch.lorrolio.xbmc.client.v5.videolibrary.GetEpisodesResponse;
import ch.lorrolio.xbmc.client.v5.videolibrary.GetGenresResponse;
import ch.lorrolio.xbmc.client.v5.videolibrary.GetMovieDetailsResponse;
import ch.lorrolio.xbmc.client.v5.videolibrary.GetMovieSetsResponse;
import ch.lorrolio.xbmc.client.v5.videolibrary.GetMoviesResponse;
import ch.lorrolio.xbmc.client.v5.videolibrary.GetSeasonsResponse;
import ch.lorrolio.xbmc.client.v5.videolibrary.GetTVShowsResponse;

import i3.Callback;

import o3.ConnectionException;
import o3.ResponseException;

/**
 * The VideoLibrary.* JSON-RPC methods from Frodo on: art, filters, limits and sorting, watched
 * state and resume points. Scan, Clean and the Set* calls run in the background.
 */
public class VideoLibrary extends RequestHandler {

    /**
     * Scan and Clean take no arguments. Each sets an empty Params object, so both requests are
     * built the same way as the others.
     */
    public static void Scan(Callback callback) {
        executeInBackground(callback, new JsonRPCRequest("VideoLibrary.Scan").setParams(new JsonRPCRequest.Params()));
    }

    public static void Clean(Callback callback) {
        executeInBackground(callback, new JsonRPCRequest("VideoLibrary.Clean").setParams(new JsonRPCRequest.Params()));
    }

    /**
     * Asks for every property that getAllMovieProperties lists. GetMovies uses the same list, so
     * both responses carry the same movie fields.
     */
    public static GetMovieDetailsResponse GetMovieDetails(Callback callback, int movieId) {
        return execute(callback, new JsonRPCRequest("VideoLibrary.GetMovieDetails")
                .setParams(new JsonRPCRequest.Params().setMovieid(movieId)
                        .setProperties(JsonRPCRequest.Properties.getAllMovieProperties())),
                GetMovieDetailsResponse.class);
    }

    /**
     * Uses the full getAllEpisodeProperties list, the same one GetNextUnwatchedEpisode asks for.
     * The two GetEpisodes overloads use DEFAULT_PROPERTIES instead.
     */
    public static GetEpisodeDetailsResponse GetEpisodeDetails(Callback callback, int episodeId) {
        return execute(callback, new JsonRPCRequest("VideoLibrary.GetEpisodeDetails")
                .setParams(new JsonRPCRequest.Params().setEpisodeid(episodeId)
                        .setProperties(JsonRPCRequest.Properties.getAllEpisodeProperties())),
                GetEpisodeDetailsResponse.class);
    }

    /**
     * The show's first episode with a play count of 0 in season and episode order, or null when
     * every episode is watched.
     */
    public static GetEpisodesResponse.Episodes GetNextUnwatchedEpisode(Callback callback, int tvShowId) {
        // Kodi does the selecting. The filter keeps episodes whose playcount is 0, the EPISODE
        // sort in ascending order sets their order, and setLimits(0, 1) caps the reply at one
        // item. For example, with S01E01 and S01E02 watched, only S01E03 onward pass the filter,
        // and S01E03 comes back.
        GetEpisodesResponse response = execute(callback, new JsonRPCRequest("VideoLibrary.GetEpisodes")
                .setParams(new JsonRPCRequest.Params().setTvshowid(tvShowId)
                        .setProperties(JsonRPCRequest.Properties.getAllEpisodeProperties())
                        .setFilter(new JsonRPCRequest.Filter.v13().setField("playcount")
                                .setOperator(JsonRPCRequest.Filter.v13.Operator.IS).setValue("0"))
                        .setSort(JsonRPCRequest.Sort.Method.EPISODE, JsonRPCRequest.Sort.Order.ASCENDING)
                        .setLimits(0, 1)),
                GetEpisodesResponse.class);
        // Each level is checked before it is read. A null reply, a null result, a null list, or an
        // empty list when every episode is watched yields null, not an exception.
        if (response == null || response.getResult() == null || response.getResult().getEpisodes() == null
                || response.getResult().getEpisodes().isEmpty()) {
            return null;
        }
        return response.getResult().getEpisodes().get(0);
    }

    /**
     * The filter, limits and sort come from the caller and are set on Params as given. Only the
     * property list is fixed here.
     */
    public static GetMoviesResponse GetMovies(Callback callback, JsonRPCRequest.Filter filter,
                                              JsonRPCRequest.Limits limits, JsonRPCRequest.Sort sort)
            throws ConnectionException, ResponseException {
        return execute(callback, new JsonRPCRequest("VideoLibrary.GetMovies")
                .setParams(new JsonRPCRequest.Params().setProperties(JsonRPCRequest.Properties.getAllMovieProperties())
                        .setFilter(filter).setLimits(limits).setSort(sort)),
                GetMoviesResponse.class);
    }

    /**
     * Asks only for the five listed movie set properties, not a getAll* list.
     */
    public static GetMovieSetsResponse GetMovieSets(Callback callback) throws ConnectionException, ResponseException {
        return execute(callback, new JsonRPCRequest("VideoLibrary.GetMovieSets")
                .setParams(new JsonRPCRequest.Params().setProperties("title", "fanart", "thumbnail", "playcount", "art")),
                GetMovieSetsResponse.class);
    }

    /**
     * type is "movie", "tvshow" or "musicvideo".
     */
    public static GetGenresResponse GetGenres(Callback callback, String type) throws ConnectionException, ResponseException {
        // Uses GetVideoGenresRequest rather than the shared Params so the type can be set. Each
        // genre comes back with only its title and thumbnail.
        return execute(callback, new JsonRPCRequest("VideoLibrary.GetGenres")
                .setParams(new GetVideoGenresParams.GetVideoGenresRequest().setType(type)
                        .setProperties("title", "thumbnail")),
                GetGenresResponse.class);
    }

    /**
     * The art flag goes to getAllTVShowProperties, which builds the property list. The flag
     * changes only what is requested.
     */
    public static GetTVShowsResponse GetTVShows(Callback callback, boolean art) throws ConnectionException, ResponseException {
        return execute(callback, new JsonRPCRequest("VideoLibrary.GetTVShows")
                .setParams(new JsonRPCRequest.Params().setProperties(JsonRPCRequest.Properties.getAllTVShowProperties(art))),
                GetTVShowsResponse.class);
    }

    /**
     * The season property list is fixed and includes tvshowid and art, so each season can be tied
     * back to its show.
     */
    public static GetSeasonsResponse GetSeasons(Callback callback, int tvShowId) throws ConnectionException, ResponseException {
        return execute(callback, new JsonRPCRequest("VideoLibrary.GetSeasons")
                .setParams(new JsonRPCRequest.Params().setTvshowid(tvShowId)
                        .setProperties("season", "showtitle", "playcount", "episode", "fanart", "thumbnail", "tvshowid", "art")),
                GetSeasonsResponse.class);
    }

    /**
     * Asks for GetEpisodesRequest.DEFAULT_PROPERTIES rather than the full list used by
     * GetEpisodeDetails.
     */
    public static GetEpisodesResponse GetEpisodes(Callback callback, int tvShowId) throws ConnectionException, ResponseException {
        return execute(callback, new JsonRPCRequest("VideoLibrary.GetEpisodes")
                .setParams(new JsonRPCRequest.Params().setTvshowid(tvShowId)
                        .setProperties(GetEpisodesRequest.DEFAULT_PROPERTIES)),
                GetEpisodesResponse.class);
    }

    /**
     * The same as the overload above, with setSeason added so that only that season's episodes are
     * requested.
     */
    public static GetEpisodesResponse GetEpisodes(Callback callback, int tvShowId, int season) throws ConnectionException, ResponseException {
        return execute(callback, new JsonRPCRequest("VideoLibrary.GetEpisodes")
                .setParams(new JsonRPCRequest.Params().setTvshowid(tvShowId).setSeason(season)
                        .setProperties(GetEpisodesRequest.DEFAULT_PROPERTIES)),
                GetEpisodesResponse.class);
    }

    /**
     * Episodes of all shows, a page at a time.
     */
    public static GetEpisodesResponse GetAllEpisodes(Callback callback, JsonRPCRequest.Limits limits,
                                                     JsonRPCRequest.Sort sort) throws ConnectionException, ResponseException {
        // Builds a GetEpisodesRequest directly, and unlike the two GetEpisodes overloads it sets
        // no tvshowid. The limits and sort from the caller decide the page.
        return execute(callback, new GetEpisodesRequest()
                .setParams(new GetEpisodesRequest.EpisodesParams(null, null, null).setLimits(limits).setSort(sort)),
                GetEpisodesResponse.class);
    }

    /**
     * Watched sets the play count to 1 and clears the resume point; unwatched sets it to 0.
     */
    public static void SetMovieDetails(Callback callback, int movieId, boolean watched) {
        // The play count is derived from the flag: watched true sends playcount 1, false sends 0.
        SetMovieDetailsParams.MovieDetailsParams params = new SetMovieDetailsParams.MovieDetailsParams()
                .setPlaycount(watched ? 1 : 0);
        // The unwatched branch adds no resume, so that request changes only the play count.
        if (watched) {
            params.setResume(new SetMovieDetailsParams.MovieDetailsParams.Resume().setPosition(0).setTotal(0));
        }
        // The movieid is set last, on the same params object, just before it is sent in the
        // background.
        executeInBackground(callback, new JsonRPCRequest("VideoLibrary.SetMovieDetails")
                .setParams(params.setMovieid(movieId)));
    }

    /**
     * Mirrors SetMovieDetails for an episode. Watched sends playcount 1 with a resume of position
     * 0 and total 0; unwatched sends playcount 0 alone.
     */
    public static void SetEpisodeDetails(Callback callback, int episodeId, boolean watched) {
        SetEpisodeDetailsParams.EpisodeDetailsParams params = new SetEpisodeDetailsParams.EpisodeDetailsParams()
                .setPlaycount(watched ? 1 : 0);
        if (watched) {
            params.setResume(new SetEpisodeDetailsParams.EpisodeDetailsParams.Resume().setPosition(0).setTotal(0));
        }
        executeInBackground(callback, new JsonRPCRequest("VideoLibrary.SetEpisodeDetails")
                .setParams(params.setEpisodeid(episodeId)));
    }

    /**
     * Sends only a resume of position 0 and total 0 with no playcount, so this request does not
     * change the watched state.
     */
    public static void DeleteMovieResumePoint(Callback callback, int movieId) {
        executeInBackground(callback, new JsonRPCRequest("VideoLibrary.SetMovieDetails")
                .setParams(new SetMovieDetailsParams.MovieDetailsParams()
                        .setResume(new SetMovieDetailsParams.MovieDetailsParams.Resume().setPosition(0).setTotal(0))
                        .setMovieid(movieId)));
    }

    /**
     * The episode counterpart of DeleteMovieResumePoint, built the same way but with an episodeid.
     */
    public static void deleteEpisodeResumePoint(Callback callback, int episodeId) {
        executeInBackground(callback, new JsonRPCRequest("VideoLibrary.SetEpisodeDetails")
                .setParams(new SetEpisodeDetailsParams.EpisodeDetailsParams()
                        .setResume(new SetEpisodeDetailsParams.EpisodeDetailsParams.Resume().setPosition(0).setTotal(0))
                        .setEpisodeid(episodeId)));
    }
}
