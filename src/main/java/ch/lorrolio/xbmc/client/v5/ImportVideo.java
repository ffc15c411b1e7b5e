/*
 * Pulls the Kodi video library over JSON-RPC and stores it through the DB DAOs. Each public get
 * method asks VideoLibrary for one kind of item. It copies every returned field into an app model
 * object: Product for episodes, Contact for movies, Range for seasons, TrackMetadata for shows,
 * Article for sets and Option for genres. The list then goes to a private add helper, which
 * deletes the matching stored rows and inserts the new ones. A ConnectionException ends an import
 * before storage is touched; getEpisodes, getMovies, getSeasons and getTVShows pass a
 * ResponseException on to the v4 ImportVideo instead. requiresFullMoviesRefresh compares the
 * remote and local movie counts and latest last-played values to choose between a full and an
 * incremental movie import.
 */
package ch.lorrolio.xbmc.client.v5;

import android.text.TextUtils;
import android.util.Log;

import ch.lorrolio.xbmc.client.KodiVersion;
import ch.lorrolio.xbmc.client.model.JsonRPCRequest;
import ch.lorrolio.xbmc.client.model.JsonRPCResponse;
import ch.lorrolio.xbmc.client.v4.RequestHandler;
import ch.lorrolio.xbmc.client.v5.objects.Art;
import ch.lorrolio.xbmc.client.v5.objects.Cast;
import ch.lorrolio.xbmc.client.v5.objects.Movies;
import ch.lorrolio.xbmc.client.v5.objects.Resume;
import ch.lorrolio.xbmc.client.v5.videolibrary.GetEpisodesResponse;
import ch.lorrolio.xbmc.client.v5.videolibrary.GetGenresResponse;
import ch.lorrolio.xbmc.client.v5.videolibrary.GetMovieSetsResponse;
import ch.lorrolio.xbmc.client.v5.videolibrary.GetMoviesResponse;
import ch.lorrolio.xbmc.client.v5.videolibrary.GetSeasonsResponse;
import ch.lorrolio.xbmc.client.v5.videolibrary.GetTVShowsResponse;
import ch.lorrolio.xbmc.persistence.db.DB;

import com.google.gson.reflect.TypeToken;

import i3.Callback;

import app.model.Article;
import app.model.Contact;
import app.model.Option;
import app.model.Product;
import app.model.Range;
import app.model.TrackMetadata;

import app.core.ConnectionManager;

import o3.ConnectionException;
import o3.ResponseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds no fields and every member is static, so the only state shared between calls is whatever
 * the DB DAOs keep.
 */
public class ImportVideo extends RequestHandler {

    /**
     * With resetAll every episode is removed first. Otherwise deleteBySeason runs per non-null
     * product with its height and total before the insert. Only this overload calls commit.
     */
    private static void addEpisodes(final ArrayList<Product> products, final boolean resetAll) {
        try {
            // A full reset clears the episode DAO with one deleteAll, so the per-season deletes
            // below are skipped entirely.
            if (resetAll) {
                DB.getEpisodeDao().deleteAll();
            } else {
                // getAllEpisodes fills height with the tvshowid and total with the season, so each
                // episode deletes its own season; two episodes of show 7 season 2 call
                // deleteBySeason(7, 2) twice.
                for (Product product : products) {
                    if (product != null) {
                        DB.getEpisodeDao().deleteBySeason(product.getHeight(), product.getTotal());
                    }
                }
            }
            // The insert runs only after the deletes; a throwable from any DAO call is printed and
            // logged here and never reaches the caller.
            DB.getEpisodeDao().insertAll(products);
            DB.getEpisodeDao().commit();
        } catch (Throwable t) {
            t.printStackTrace();
            Log.d("MusicPumpXBMC", "Failed to add episodes");
        }
    }

    /**
     * Used by getEpisodes and, unlike the resetAll overload, never calls commit. A season of 0 or
     * more deletes that one season, e.g. (12, 3) calls deleteBySeason(12, 3); a negative season
     * calls deleteByTvShow(12).
     */
    private static void addEpisodes(final ArrayList<Product> episodes, final int tvShowId,
                                    final int season) {
        try {
            if (season >= 0) {
                DB.getEpisodeDao().deleteBySeason(tvShowId, season);
            } else {
                DB.getEpisodeDao().deleteByTvShow(tvShowId);
            }
            DB.getEpisodeDao().insertAll(episodes);
        } catch (Throwable t) {
            t.printStackTrace();
            Log.d("MusicPumpXBMC", "Failed to add episodes");
        }
    }

    /**
     * Always a full replace: deleteAll runs even when the list is empty, so an empty or failed
     * fetch leaves no genres stored.
     */
    private static void addMovieGenres(final List<Option> movies) {
        try {
            DB.getMovieGenreDao().deleteAll();
            DB.getMovieGenreDao().insertAll(movies);
        } catch (Throwable t) {
            t.printStackTrace();
            Log.d("MusicPumpXBMC", "Failed to add movies");
        }
    }

    /**
     * Same full replace as the genres: deleteAll, then insertAll of whatever getMovieSets built,
     * even an empty list.
     */
    private static void addMovieSets(final List<Article> movies) {
        try {
            DB.getMovieSetDao().deleteAll();
            DB.getMovieSetDao().insertAll(movies);
        } catch (Throwable t) {
            t.printStackTrace();
            Log.d("MusicPumpXBMC", "Failed to add movies");
        }
    }

    /**
     * resetAll picks how much to delete before the insert: by genre for a v5_2 filter, everything
     * for any other filter including null, and only the incoming ids when resetAll is false.
     */
    private static void addMovies(final List<Contact> movies, final JsonRPCRequest.Filter filter,
                                  final boolean resetAll) {
        try {
            if (resetAll) {
                if (filter instanceof JsonRPCRequest.Filter.v5_2) {
                    JsonRPCRequest.Filter.v5_2 fltr = (JsonRPCRequest.Filter.v5_2) filter;
                    // With a v5_2 filter whose genre is empty, nothing is deleted before the
                    // insert.
                    if (!TextUtils.isEmpty(fltr.getGenre())) {
                        DB.getMovieDao().deleteByGenre(fltr.getGenre());
                    }
                } else {
                    DB.getMovieDao().deleteAll();
                }
            } else {
                // Incremental mode deletes each incoming movie by its width, which parseMovies
                // fills from the movieid, so a movie fetched again replaces its earlier row.
                for (Contact movie : movies) {
                    if (movie != null) {
                        DB.getMovieDao().deleteById(movie.getWidth());
                    }
                }
            }
            DB.getMovieDao().insertAll(movies);
        } catch (Throwable t) {
            t.printStackTrace();
            Log.d("MusicPumpXBMC", "Failed to add movies");
        }
    }

    /**
     * Deletes every stored season of the show, then inserts the fetched ones, so seasons missing
     * from the new list disappear.
     */
    private static void addSeasons(final ArrayList<Range> seasons, final int tvShowId) {
        try {
            DB.getSeasonDao().deleteByTvShow(tvShowId);
            DB.getSeasonDao().insertAll(seasons);
        } catch (Throwable t) {
            t.printStackTrace();
            Log.d("MusicPumpXBMC", "Failed to add tv shows");
        }
    }

    /**
     * Replaces the whole show table on every import.
     */
    private static void addTVShows(final ArrayList<TrackMetadata> tvShows) {
        try {
            DB.getTVShowDao().deleteAll();
            DB.getTVShowDao().insertAll(tvShows);
        } catch (Throwable t) {
            t.printStackTrace();
            Log.d("MusicPumpXBMC", "Failed to add tv shows");
        }
    }

    /**
     * Turns the cast into JSON for one text column. Each object entry is wrapped in a model Cast;
     * a null list becomes an empty list and serializes as "[]".
     */
    public static String castToString(List<Cast> castList) {
        List<ch.lorrolio.xbmc.client.model.Cast> casts = new ArrayList<>();
        if (castList != null) {
            for (Cast cast : castList) {
                casts.add(new ch.lorrolio.xbmc.client.model.Cast(cast));
            }
        }
        // The anonymous TypeToken subclass keeps the generic element type, so Gson writes the list
        // as model Cast entries.
        Type tp = new TypeToken<List<ch.lorrolio.xbmc.client.model.Cast>>() {
        }.getType();
        return RequestHandler.getGson().toJson(casts, tp);
    }

    /**
     * Fetches episodes across all shows with the given limits and sort, then stores them through
     * the resetAll overload of addEpisodes.
     */
    public static void getAllEpisodes(final Callback callback, final JsonRPCRequest.Limits limits,
                                      final JsonRPCRequest.Sort sort, final boolean resetAll) {
        final ArrayList<Product> products = new ArrayList<>();
        try {
            final JsonRPCResponse response;
            try {
                response = VideoLibrary.GetAllEpisodes(callback, limits, sort);
            } catch (ConnectionException | ResponseException exp) {
                exp.printStackTrace();
                return;
            }
            // A null result or episode list leaves products empty, yet addEpisodes still runs;
            // with resetAll that means deleteAll with nothing inserted.
            if (response.getResult() != null
                    && ((GetEpisodesResponse.Result) response.getResult()).getEpisodes()
                    != null) {
                for (GetEpisodesResponse.Episodes episode :
                        ((GetEpisodesResponse.Result) response.getResult())
                                .getEpisodes()) {
                    final Product product = new Product();
                    // Each nullable number from the response becomes 0 when absent, so a missing
                    // episode number is stored as episode 0.
                    product.setDepth(episode.getEpisode() != null ? episode.getEpisode().intValue() : 0);
                    product.setWidth(episode.getEpisodeid() != null ? episode.getEpisodeid().intValue() : 0);
                    product.setShape(episode.getFanart());
                    product.setColor(episode.getFile());
                    product.setLabel(episode.getLastplayed());
                    product.setMaterial(episode.getDateadded());
                    product.setCount(episode.getPlaycount() != null ? episode.getPlaycount().intValue() : 0);
                    product.setWeight(episode.getRating() != null ? episode.getRating().doubleValue() : 0);
                    product.setNote(episode.getRuntime());
                    // Total (season) and height (tvshowid) are the two keys addEpisodes uses for
                    // deleteBySeason.
                    product.setTotal(episode.getSeason() != null ? episode.getSeason().intValue() : 0);
                    product.setSku(episode.getShowtitle());
                    product.setBrand(episode.getThumbnail());
                    product.setModel(episode.getTitle());
                    product.setHeight(episode.getTvshowid() != null ? episode.getTvshowid().intValue() : 0);
                    // Price holds the resume position and cost the resume total; either is 0 when
                    // the resume object or that value is missing.
                    product.setPrice(episode.getResume() != null
                            && episode.getResume().getPosition() != null
                            ? episode.getResume().getPosition().doubleValue() : 0);
                    product.setCost(episode.getResume() != null
                            && episode.getResume().getTotal() != null
                            ? episode.getResume().getTotal().doubleValue() : 0);
                    // Barcode holds the cast as JSON from castToString.
                    product.setBarcode(castToString(episode.getCast()));
                    product.setCode(episode.getFirstaired());
                    product.setUnit(episode.getPlot());
                    products.add(product);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        addEpisodes(products, resetAll);
    }

    /**
     * Fetches one show's episodes, or one season of it, and stores them through the overload that
     * deletes by show or season.
     */
    public static void getEpisodes(final Callback callback, final int tvShowId, final int season) {
        final ArrayList<Product> episodes = new ArrayList<>();
        try {
            final JsonRPCResponse response;
            try {
                // A season of -1 requests every episode of the show; any other value requests just
                // that season.
                if (season == -1) {
                    response = VideoLibrary.GetEpisodes(callback, tvShowId);
                } else {
                    response = VideoLibrary.GetEpisodes(callback, tvShowId, season);
                }
            } catch (ConnectionException exp) {
                exp.printStackTrace();
                return;
            } catch (ResponseException exp) {
                exp.printStackTrace();
                if (season == -1) {
                    ch.lorrolio.xbmc.client.v4.ImportVideo.getEpisodes(callback, tvShowId);
                } else {
                    ch.lorrolio.xbmc.client.v4.ImportVideo.getEpisodes(callback, tvShowId, season);
                }
                return;
            }
            if (response.getResult() != null
                    && ((GetEpisodesResponse.Result) response.getResult()).getEpisodes()
                    != null) {
                for (GetEpisodesResponse.Episodes episode :
                        ((GetEpisodesResponse.Result) response.getResult())
                                .getEpisodes()) {
                    final Product product = new Product();
                    product.setDepth(episode.getEpisode() != null ? episode.getEpisode().intValue() : 0);
                    product.setWidth(episode.getEpisodeid() != null ? episode.getEpisodeid().intValue() : 0);
                    product.setShape(episode.getFanart());
                    product.setColor(episode.getFile());
                    product.setLabel(episode.getLastplayed());
                    product.setMaterial(episode.getDateadded());
                    product.setCount(episode.getPlaycount() != null ? episode.getPlaycount().intValue() : 0);
                    product.setWeight(episode.getRating() != null ? episode.getRating().doubleValue() : 0);
                    product.setNote(episode.getRuntime());
                    product.setTotal(episode.getSeason() != null ? episode.getSeason().intValue() : 0);
                    product.setSku(episode.getShowtitle());
                    product.setBrand(episode.getThumbnail());
                    product.setModel(episode.getTitle());
                    // Height comes from the tvShowId parameter, not from the response, so every
                    // row matches the show that addEpisodes deletes by.
                    product.setHeight(tvShowId);
                    product.setBarcode(castToString(episode.getCast()));
                    product.setCode(episode.getFirstaired());
                    product.setUnit(episode.getPlot());
                    product.setPrice(episode.getResume() != null
                            && episode.getResume().getPosition() != null
                            ? episode.getResume().getPosition().doubleValue() : 0);
                    product.setCost(episode.getResume() != null
                            && episode.getResume().getTotal() != null
                            ? episode.getResume().getTotal().doubleValue() : 0);
                    episodes.add(product);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        addEpisodes(episodes, tvShowId, season);
    }

    /**
     * Fetches genres using the given genre argument and always replaces the stored genre list.
     */
    public static void getMovieGenres(final Callback callback, final String genre) {
        final ArrayList<Option> movies = new ArrayList<>();
        try {
            final JsonRPCResponse response;
            try {
                response = VideoLibrary.GetGenres(callback, genre);
            } catch (ConnectionException | ResponseException exp) {
                exp.printStackTrace();
                return;
            }
            if (response.getResult() != null
                    && ((GetGenresResponse.Result) response.getResult()).getGenres() != null) {
                for (GetGenresResponse.Genres genres :
                        ((GetGenresResponse.Result) response.getResult())
                                .getGenres()) {
                    final Option option = new Option();
                    option.setName(genres.getTitle());
                    // The Option count field holds the genre id, and its code field holds the
                    // thumbnail.
                    option.setCount(genres.getGenreid() != null ? genres.getGenreid().intValue() : 0);
                    option.setCode(genres.getThumbnail());
                    movies.add(option);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        addMovieGenres(movies);
    }

    /**
     * Fetches all movie sets and always replaces the stored sets.
     */
    public static void getMovieSets(final Callback callback) {
        final ArrayList<Article> articles = new ArrayList<>();
        try {
            final JsonRPCResponse response;
            try {
                response = VideoLibrary.GetMovieSets(callback);
            } catch (ConnectionException | ResponseException exp) {
                exp.printStackTrace();
                return;
            }
            if (response.getResult() != null
                    && ((GetMovieSetsResponse.Result) response.getResult()).getSets() != null) {
                for (GetMovieSetsResponse.Sets set :
                        ((GetMovieSetsResponse.Result) response.getResult())
                                .getSets()) {
                    final Article article = new Article();
                    // With art, banner, fanart and poster go to reference, source and description,
                    // and the author falls back to the set thumbnail only when the art thumb is
                    // empty. Without art, only author and source are set.
                    if (set.getArt() != null) {
                        article.setReference(set.getArt().getBanner());
                        article.setSource(set.getArt().getFanart());
                        article.setDescription(set.getArt().getPoster());
                        article.setAuthor(!TextUtils.isEmpty(set.getArt().getThumb()) ?
                                set.getArt().getThumb() : set.getThumbnail());
                    } else {
                        article.setAuthor(set.getThumbnail());
                        article.setSource(set.getFanart());
                    }
                    article.setTitle(set.getTitle());
                    // Position holds the set id and count the play count; both are 0 when absent.
                    article.setPosition(set.getSetid() != null ? set.getSetid().intValue() : 0);
                    article.setCount(set.getPlaycount() != null ? set.getPlaycount().intValue() : 0);
                    article.setSubtitle(set.getLabel());
                    articles.add(article);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        addMovieSets(articles);
    }

    /**
     * Fetches movies with the given filter, limits and sort, then passes the same filter and
     * resetAll to addMovies to decide which stored rows are deleted.
     */
    public static void getMovies(final Callback callback, final JsonRPCRequest.Filter filter,
                                 final JsonRPCRequest.Limits limits,
                                 final JsonRPCRequest.Sort sort, final boolean resetAll) {
        try {
            final JsonRPCResponse response;
            try {
                response = VideoLibrary.GetMovies(callback, filter, limits, sort);
            } catch (ConnectionException exp) {
                exp.printStackTrace();
                return;
            } catch (ResponseException exp) {
                exp.printStackTrace();
                // The v4 fallback receives only the callback, so the filter, limits, sort and
                // resetAll are not passed on.
                ch.lorrolio.xbmc.client.v4.ImportVideo.getMovies(callback);
                return;
            }
            // With no result the list stays empty; addMovies still runs, so with resetAll and a
            // non-v5_2 filter it clears every stored movie.
            List<Movies> movies = new ArrayList<>();
            if (response.getResult() != null
                    && ((GetMoviesResponse.Result) response.getResult()).getMovies() != null) {
                movies = ((GetMoviesResponse.Result) response.getResult()).getMovies();
            }
            // Unlike the other imports, storage runs inside the try, so a throwable while parsing
            // stores nothing.
            addMovies(parseMovies(movies), filter, resetAll);
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    /**
     * Fetches one show's seasons and stores them through addSeasons, which first deletes the
     * show's stored seasons.
     */
    public static void getSeasons(final Callback callback, final int tvShowId) {
        final ArrayList<Range> seasons = new ArrayList<>();
        try {
            final JsonRPCResponse response;
            try {
                response = VideoLibrary.GetSeasons(callback, tvShowId);
            } catch (ConnectionException exp) {
                exp.printStackTrace();
                return;
            } catch (ResponseException exp) {
                exp.printStackTrace();
                // A rejected request goes to the v4 seasons import for the same show, and nothing
                // is stored here.
                ch.lorrolio.xbmc.client.v4.ImportVideo.getSeasons(callback, tvShowId);
                return;
            }
            if (response.getResult() != null
                    && ((GetSeasonsResponse.Result) response.getResult()).getSeasons()
                    != null) {
                for (GetSeasonsResponse.Seasons season :
                        ((GetSeasonsResponse.Result) response.getResult())
                                .getSeasons()) {
                    final Range range = new Range();
                    // Range fields are reused: minValue is the episode count, maxValue the play
                    // count, step the season number and level the tvshowid.
                    range.setMinValue(season.getEpisode() != null ? season.getEpisode().intValue() : 0);
                    range.setName(season.getFanart());
                    range.setMaxValue(season.getPlaycount() != null ? season.getPlaycount().intValue() : 0);
                    range.setStep(season.getSeason() != null ? season.getSeason().intValue() : 0);
                    range.setUnit(season.getShowtitle());
                    // The poster is used whenever art exists, even if it is empty; the thumbnail
                    // is used only when art is null.
                    if (season.getArt() != null) {
                        range.setDescription(season.getArt().getPoster());
                    } else {
                        range.setDescription(season.getThumbnail());
                    }
                    range.setLevel(season.getTvshowid() != null ? season.getTvshowid().intValue() : 0);
                    seasons.add(range);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        addSeasons(seasons, tvShowId);
    }

    /**
     * Fetches all shows and always replaces the stored show list.
     */
    public static void getTVShows(final Callback callback) {
        final ArrayList<TrackMetadata> tvShows = new ArrayList<>();
        try {
            JsonRPCResponse response;
            try {
                // A ResponseException on the first call retries once with true. If that is also
                // rejected, the v4 importer takes over; a connection failure on either call ends
                // the import.
                response = VideoLibrary.GetTVShows(callback, false);
            } catch (ResponseException exp) {
                try {
                    response = VideoLibrary.GetTVShows(callback, true);
                } catch (ResponseException exp2) {
                    exp2.printStackTrace();
                    ch.lorrolio.xbmc.client.v4.ImportVideo.getTVShows(callback);
                    return;
                } catch (ConnectionException exp2) {
                    exp2.printStackTrace();
                    return;
                }
            } catch (ConnectionException exp) {
                exp.printStackTrace();
                return;
            }
            if (response.getResult() != null
                    && ((GetTVShowsResponse.Result) response.getResult()).getTvshows()
                    != null) {
                for (GetTVShowsResponse.Tvshows tvShow :
                        ((GetTVShowsResponse.Result) response.getResult())
                                .getTvshows()) {
                    final TrackMetadata trackMetadata = new TrackMetadata();
                    if (tvShow.getArt() != null) {
                        final Art art = tvShow.getArt();
                        trackMetadata.setPath(art.getBanner());
                        trackMetadata.setComposer(art.getFanart());
                        // Picks the first non-empty image: art thumb, then art poster, then the
                        // show thumbnail. With an empty thumb and a poster present, the poster is
                        // used.
                        trackMetadata.setGenre(
                                !TextUtils.isEmpty(art.getThumb()) ? art.getThumb() :
                                        !TextUtils.isEmpty(art.getPoster()) ? art.getPoster() :
                                                tvShow.getThumbnail());
                        trackMetadata.setAlbumArtist(tvShow.getArt().getPoster());
                    } else {
                        trackMetadata.setGenre(tvShow.getThumbnail());
                        trackMetadata.setComposer(tvShow.getFanart());
                    }
                    trackMetadata.setDiscNumber(
                            tvShow.getEpisode() != null ? tvShow.getEpisode().intValue() : 0);
                    trackMetadata.setAlbum(tvShow.getFile());
                    // Artist holds the genre as the string form of the response's genre value.
                    trackMetadata.setArtist(tvShow.getGenre().getString());
                    trackMetadata.setCodec(tvShow.getLastplayed());
                    // From the Gotham 6.0.3 API on, year holds the watched-episode count; older
                    // servers fill it with the play count. Both become 0 when absent.
                    if (ConnectionManager.isVersionAtLeast(
                            KodiVersion.API_GOTHAM_6_0_3)) {
                        trackMetadata.setYear(
                                tvShow.getWatchedepisodes() != null ? tvShow.getWatchedepisodes().intValue()
                                        : 0);
                    } else {
                        trackMetadata.setYear(
                                tvShow.getPlaycount() != null ? tvShow.getPlaycount().intValue() : 0);
                    }
                    trackMetadata.setDuration(tvShow.getRating() != null ?
                            tvShow.getRating().doubleValue() : 0);
                    trackMetadata.setTitle(tvShow.getTitle());
                    // Bitrate holds the tvshowid and trackNumber the release year, each 0 when
                    // absent.
                    trackMetadata.setBitrate(tvShow.getTvshowid() != null ? tvShow.getTvshowid().intValue() : 0);
                    trackMetadata.setTrackNumber(tvShow.getYear() != null ? tvShow.getYear().intValue() : 0);
                    trackMetadata.setArtwork(tvShow.getPlot());
                    tvShows.add(trackMetadata);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        addTVShows(tvShows);
    }

    /**
     * Maps response movies to Contact rows; a null or empty input gives an empty list, never null.
     */
    private static List<Contact> parseMovies(List<Movies> movies) {
        List<Contact> contacts = new ArrayList<>();
        if (movies != null && movies.size() != 0) {
            for (Movies movie : movies) {
                final Contact contact = new Contact();
                contact.setAddress(movie.getFanart());
                contact.setEmail(movie.getFile());
                // City holds the genres as one string from getListAsString.
                contact.setCity(movie.getGenre().getListAsString());
                contact.setZip(movie.getLastplayed());
                contact.setCompany(movie.getDateadded());
                // Width holds the movie id, which addMovies uses as the key for deleteById.
                contact.setWidth(movie.getMovieid() != null ? movie.getMovieid().intValue() : 0);
                contact.setAge(movie.getPlaycount() != null ? movie.getPlaycount().intValue() : 0);
                contact.setRating(movie.getRating() != null ? movie.getRating().doubleValue() : 0.0);
                contact.setNickname(movie.getRuntime());
                // The poster wins whenever it is non-null, even an empty string; otherwise the
                // thumbnail is used.
                if (movie.getArt() != null && movie.getArt().getPoster() != null) {
                    contact.setLastName(movie.getArt().getPoster());
                } else {
                    contact.setLastName(movie.getThumbnail());
                }
                contact.setMovieTitle(movie.getTitle());
                contact.setPhone(movie.getTrailer());
                contact.setLevel(movie.getYear() != null ? movie.getYear().intValue() : 0);
                // Score holds the set id, read as an integer from the setid value.
                contact.setScore(movie.getSetid().getString().intValue());
                final Resume resume = movie.getResume();
                // Latitude and longitude hold the resume position and total, and are set only when
                // those values are present.
                if (resume != null) {
                    if (resume.getPosition() != null) {
                        contact.setLatitude(resume.getPosition().doubleValue());
                    }
                    if (resume.getTotal() != null) {
                        contact.setLongitude(resume.getTotal().doubleValue());
                    }
                }
                contact.setCountry(movie.getMpaa());
                contact.setState(movie.getTagline());
                contact.setTitle(movie.getPlotoutline());
                contact.setDepartment(movie.getPlot());
                // Website holds the cast JSON and notes the IMDb number, next to the mpaa,
                // tagline, plot outline and plot fields above.
                contact.setWebsite(castToString(movie.getCast()));
                contact.setNotes(movie.getImdbnumber());
                contacts.add(contact);
            }
        }
        return contacts;
    }

    /**
     * Checks whether the local movies must be fully refreshed. When the movie counts match and
     * Kodi only has movies played more recently than the local database, fetches just those
     * movies instead of requiring a full refresh.
     */
    public static boolean requiresFullMoviesRefresh(final Callback callback) {
        // Starts as true, so every path that does not clear it reports a full refresh: a count
        // mismatch, a missing latest value, a local value newer than Kodi's, or an exception.
        boolean resetAll = true;
        final JsonRPCRequest.Sort sort = new JsonRPCRequest.Sort();
        sort.setMethod(JsonRPCRequest.Sort.Method.LASTPLAYED);
        sort.setOrder(JsonRPCRequest.Sort.Order.DESCENDING);
        // Sorting by last played descending with a (0, 1) limit makes the first returned movie the
        // most recently played one; the total in the response limits is what gets compared with
        // the local count.
        final JsonRPCRequest.Limits limits = new JsonRPCRequest.Limits(0, 1);
        try {
            final JsonRPCResponse response = VideoLibrary.GetMovies(callback, null, limits, sort);
            // The incremental check runs only when Kodi's total equals the DAO count; any
            // difference keeps resetAll true.
            if (response.getResult() != null
                    && ((GetMoviesResponse.Result) response.getResult()).getLimits() != null
                    && ((GetMoviesResponse.Result) response.getResult()).getLimits().getTotal() != null
                    && ((GetMoviesResponse.Result) response.getResult()).getLimits().getTotal().intValue() == DB.getMovieDao().count()) {
                String xbmcLatestMovie = null;
                String mbLatestLastPlayed = null;

                List<Movies> movies = ((GetMoviesResponse.Result) response.getResult()).getMovies();

                if (movies != null && movies.size() > 0) {
                    xbmcLatestMovie = movies.get(0).getLastplayed();
                }

                // The zip field of the local latest movie holds its lastplayed value, since
                // parseMovies stores lastplayed there.
                Contact result = DB.getMovieDao().getLatestMovie();

                if (result != null) {
                    mbLatestLastPlayed = result.getZip();
                }
                if (!TextUtils.isEmpty(xbmcLatestMovie) && xbmcLatestMovie.equals(mbLatestLastPlayed)) {
                    // Same, XBMC and local database's last played movies have the same lastplayed date
                    resetAll = false;
                } else if (!TextUtils.isEmpty(xbmcLatestMovie)
                        && (mbLatestLastPlayed == null
                        || xbmcLatestMovie.compareTo(mbLatestLastPlayed) > 0)) {
                    // newer
                    final JsonRPCRequest.Filter filter = new JsonRPCRequest.Filter.v13()
                            .setField("lastplayed")
                            .setOperator(JsonRPCRequest.Filter.v13.Operator.GREATERTHAN)
                            .setValue(mbLatestLastPlayed);
                    // Imports only the movies played after the local latest, with resetAll false
                    // so no full delete happens. The call goes to the ImportVideo in the parent
                    // client package, not to getMovies in this class.
                    ch.lorrolio.xbmc.client.ImportVideo.getMovies(callback, filter, null, null, false);
                    resetAll = false;
                }
            }
        } catch (ConnectionException | ResponseException e) {
            // Connection and response errors are logged and the method still returns resetAll,
            // which is true unless it was cleared before the error.
            Log.e("MusicPumpXBMC", "requiresFullMoviesRefresh failed with error: " + e.getMessage(), e);
        }
        return resetAll;
    }

}
