/*
 * Fetches the video library from the server through VideoLibrary and copies every returned entry,
 * field by field, into the app's model objects: movies into Contact, movie sets into Article, TV
 * shows into TrackMetadata, seasons into Range and episodes into Product. Each public get method
 * sends the request, checks that the result and its list are non-null, maps the entries, and then
 * passes the list to a private add method. That add method deletes the old rows for that scope
 * before inserting the new ones. A ConnectionException or ResponseException returns before the
 * database is touched. Cast lists are stored as JSON text built with RequestHandler's shared Gson.
 */
package ch.lorrolio.xbmc.client.v4;

import android.text.TextUtils;
import android.util.Log;

import ch.lorrolio.xbmc.client.model.JsonRPCResponse;
import ch.lorrolio.xbmc.client.v4.objects.Cast;
import ch.lorrolio.xbmc.client.v4.objects.Movies;
import ch.lorrolio.xbmc.client.v4.objects.Resume;
import ch.lorrolio.xbmc.client.v4.videolibrary.GetEpisodesResponse;
import ch.lorrolio.xbmc.client.v4.videolibrary.GetMovieSetsResponse;
import ch.lorrolio.xbmc.client.v4.videolibrary.GetMoviesResponse;
import ch.lorrolio.xbmc.client.v4.videolibrary.GetSeasonsResponse;
import ch.lorrolio.xbmc.client.v4.videolibrary.GetTVShowsResponse;
import ch.lorrolio.xbmc.persistence.db.DB;

import com.google.gson.reflect.TypeToken;

import i3.Callback;

import app.model.Article;
import app.model.Contact;
import app.model.Product;
import app.model.Range;
import app.model.TrackMetadata;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import o3.ConnectionException;
import o3.ResponseException;

import app.util.FileNameUtils;

public class ImportVideo extends RequestHandler {

    /**
     * When season is 0 or more, only that season of the show is cleared; otherwise every episode
     * of the show is cleared. The new rows are inserted after that. The -1 passed by the
     * two-argument getEpisodes takes the whole-show branch. Any failure is printed and logged but
     * not rethrown, so callers cannot tell whether the write happened.
     */
    private static void addEpisodes(ArrayList<Product> songs, int tvshowid, int season) {
        try {
            if (season >= 0) {
                DB.episodeDao().deleteBySeason(tvshowid, season);
            } else {
                DB.episodeDao().deleteByTvShow(tvshowid);
            }
            DB.episodeDao().insertAll(songs);
        } catch (Throwable e) {
            e.printStackTrace();
            Log.d("MusicPumpXBMC", "Failed to add episodes");
        }
    }

    /**
     * Replaces all stored movie sets with the given list, so an empty list leaves the table empty.
     * Failures are only logged.
     */
    private static void addMovieSets(List<Article> movies) {
        try {
            DB.movieSetDao().deleteAll();
            DB.movieSetDao().insertAll(movies);
        } catch (Throwable e) {
            e.printStackTrace();
            Log.d("MusicPumpXBMC", "Failed to add movies");
        }
    }

    /**
     * Replaces all stored movies. Like the other add methods, it deletes before inserting and
     * swallows any failure.
     */
    private static void addMovies(List<Contact> movies) {
        try {
            DB.movieDao().deleteAll();
            DB.movieDao().insertAll(movies);
        } catch (Throwable e) {
            e.printStackTrace();
            Log.d("MusicPumpXBMC", "Failed to add movies");
        }
    }

    /**
     * Deletes only the seasons stored for tvshowid, so other shows' seasons stay. The inserted
     * rows carry whatever show id the server returned, held in their level field.
     */
    private static void addSeasons(ArrayList<Range> tvshows, int tvshowid) {
        try {
            DB.seasonDao().deleteByTvShow(tvshowid);
            DB.seasonDao().insertAll(tvshows);
        } catch (Throwable e) {
            e.printStackTrace();
            Log.d("MusicPumpXBMC", "Failed to add tv shows");
        }
    }

    /**
     * Replaces every stored TV show with the given list, logging failures instead of throwing.
     */
    private static void addTVShows(ArrayList<TrackMetadata> tvshows) {
        try {
            DB.tvShowDao().deleteAll();
            DB.tvShowDao().insertAll(tvshows);
        } catch (Throwable e) {
            e.printStackTrace();
            Log.d("MusicPumpXBMC", "Failed to add tv shows");
        }
    }

    /**
     * Wraps each API Cast in the model Cast, then serializes the list using the TypeToken's
     * generic type, so Gson writes it as a list of model Cast. A null or empty cast gives the
     * empty JSON array "[]".
     */
    public static String castToString(List<Cast> cast) {
        List<ch.lorrolio.xbmc.client.model.Cast> list = new ArrayList<ch.lorrolio.xbmc.client.model.Cast>();
        if (cast != null) {
            for (Cast c : cast) {
                list.add(new ch.lorrolio.xbmc.client.model.Cast(c));
            }
        }
        Type listType = new TypeToken<List<ch.lorrolio.xbmc.client.model.Cast>>() {
        }.getType();
        return getGson().toJson(list, listType);
    }

    /**
     * Loads every episode of the show. The -1 selects the show-wide request in getEpisodes and the
     * show-wide delete in addEpisodes.
     */
    public static void getEpisodes(Callback server,
                                   final int tvshowid) {
        getEpisodes(server, tvshowid, -1);
    }

    public static void getMovieSets(Callback server) {
        ArrayList<Article> combinedSetList = new ArrayList<Article>();
        try {
            JsonRPCResponse response = null;
            try {
                response = VideoLibrary.GetMovieSets(server);
            } catch (ConnectionException | ResponseException e1) {
                e1.printStackTrace();
                return;
            }
            if (response.getResult() != null
                    && ((GetMovieSetsResponse.Result) response.getResult()).getSets() != null) {
                for (GetMovieSetsResponse.Sets set : ((GetMovieSetsResponse.Result) response.getResult()).getSets()) {
                    Article article = new Article();
                    // When art is present, banner goes to reference and art fanart goes to source.
                    // Author gets the art thumb, or the set's own thumbnail when the art thumb is
                    // null or empty. Without art, reference stays unset and thumbnail and fanart
                    // come from the set itself.
                    if (set.getArt() != null) {
                        article.setReference(set.getArt().getBanner());
                        article.setSource(set.getArt().getFanart());
                        String thumb = set.getArt().getThumb();
                        if (TextUtils.isEmpty(set.getArt().getThumb())) {
                            thumb = set.getThumbnail();
                        }
                        article.setAuthor(thumb);
                    } else {
                        article.setAuthor(set.getThumbnail());
                        article.setSource(set.getFanart());
                    }
                    article.setTitle(set.getTitle());
                    // Missing numeric fields become 0, so a set without a setid is stored at
                    // position 0.
                    article.setPosition(set.getSetid() != null ? set.getSetid().intValue() : 0);
                    article.setCount(set.getPlaycount() != null ? set.getPlaycount().intValue() : 0);
                    article.setSubtitle(set.getLabel());
                    combinedSetList.add(article);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Unlike getMovies, the add step runs after the catch. A null result or a failure while
        // mapping therefore still rewrites the table with whatever sets were mapped so far,
        // possibly none.
        addMovieSets(combinedSetList);
    }

    /**
     * Writes only when the result and its movie list are present. A null result or a failure
     * during mapping leaves the stored movies untouched, whereas the other get methods would clear
     * their table.
     */
    public static void getMovies(Callback server) {
        try {
            JsonRPCResponse response = null;
            try {
                response = VideoLibrary.GetMovies(server);
            } catch (ConnectionException | ResponseException e1) {
                e1.printStackTrace();
                return;
            }
            if (response.getResult() != null
                    && ((GetMoviesResponse.Result) response.getResult()).getMovies() != null) {
                addMovies(parseMovies(((GetMoviesResponse.Result) response.getResult()).getMovies()));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void getSeasons(Callback server,
                                  final int tvshowid) {
        ArrayList<Range> list = new ArrayList<Range>();
        try {
            JsonRPCResponse response = null;
            try {
                response = VideoLibrary.GetSeasons(server, tvshowid);
            } catch (ConnectionException | ResponseException e1) {
                e1.printStackTrace();
                return;
            }
            if (response.getResult() != null
                    && ((GetSeasonsResponse.Result) response.getResult()).getSeasons() != null) {
                for (GetSeasonsResponse.Seasons seasons : ((GetSeasonsResponse.Result) response.getResult()).getSeasons()) {
                    Range range = new Range();
                    // Season fields land in Range as follows: season 3 with 10 episodes and 4
                    // plays gives a row with step 3, minValue 10 and maxValue 4. Null numbers
                    // become 0.
                    range.setMinValue(seasons.getEpisode() != null ? seasons.getEpisode().intValue() : 0);
                    range.setName(seasons.getFanart());
                    range.setMaxValue(seasons.getPlaycount() != null ? seasons.getPlaycount().intValue() : 0);
                    range.setStep(seasons.getSeason() != null ? seasons.getSeason().intValue() : 0);
                    range.setUnit(seasons.getShowtitle());
                    range.setDescription(seasons.getThumbnail());
                    range.setLevel(seasons.getTvshowid() != null ? seasons.getTvshowid().intValue() : 0);
                    list.add(range);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Runs even when nothing was mapped, so a null result clears this show's stored seasons.
        addSeasons(list, tvshowid);
    }

    public static void getTVShows(Callback server) {
        ArrayList<TrackMetadata> list = new ArrayList<TrackMetadata>();
        try {
            JsonRPCResponse response = null;
            try {
                response = VideoLibrary.GetTVShows(server);
            } catch (ConnectionException | ResponseException e1) {
                e1.printStackTrace();
                return;
            }
            if (response.getResult() != null
                    && ((GetTVShowsResponse.Result) response.getResult()).getTvshows() != null) {
                for (GetTVShowsResponse.Tvshows tvshow : ((GetTVShowsResponse.Result) response.getResult()).getTvshows()) {
                    TrackMetadata track = new TrackMetadata();
                    // Episode count goes to discNumber, playcount to year, rating to duration,
                    // show id to bitrate and year to trackNumber. A null number becomes 0 or 0.0.
                    track.setDiscNumber(tvshow.getEpisode() != null ? tvshow.getEpisode().intValue() : 0);
                    track.setComposer(tvshow.getFanart());
                    track.setAlbum(tvshow.getFile());
                    track.setArtist(tvshow.getGenre());
                    track.setCodec(tvshow.getLastplayed());
                    track.setYear(tvshow.getPlaycount() != null ? tvshow.getPlaycount().intValue() : 0);
                    track.setDuration(tvshow.getRating() != null ? tvshow.getRating().doubleValue() : 0.0);
                    track.setGenre(tvshow.getThumbnail());
                    track.setTitle(tvshow.getTitle());
                    track.setBitrate(tvshow.getTvshowid() != null ? tvshow.getTvshowid().intValue() : 0);
                    track.setTrackNumber(tvshow.getYear() != null ? tvshow.getYear().intValue() : 0);
                    list.add(track);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Runs unless the request itself failed, so an empty or partial list replaces all stored
        // shows.
        addTVShows(list);
    }

    /**
     * Returns an empty list for null or empty input. Otherwise it builds one Contact per movie, in
     * input order, storing null numeric fields as 0 and the cast as JSON text in website.
     */
    private static List<Contact> parseMovies(List<Movies> movies) {
        ArrayList<Contact> list = new ArrayList<Contact>();
        if (movies == null || movies.size() == 0) {
            return list;
        }
        for (Movies movie : movies) {
            Contact c = new Contact();
            c.setAddress(movie.getFanart());
            c.setEmail(movie.getFile());
            c.setCity(movie.getGenre());
            c.setZip(movie.getLastplayed());
            c.setCompany(movie.getDateadded());
            c.setPriority(movie.getMovieid() != null ? movie.getMovieid().intValue() : 0);
            c.setAge(movie.getPlaycount() != null ? movie.getPlaycount().intValue() : 0);
            c.setRating(movie.getRating() != null ? movie.getRating().doubleValue() : 0.0);
            c.setNickname(movie.getRuntime());
            c.setLastName(movie.getThumbnail());
            c.setTitle(movie.getTitle());
            c.setPhone(movie.getTrailer());
            c.setLevel(movie.getYear() != null ? movie.getYear().intValue() : 0);
            c.setScore(FileNameUtils.valueOf(movie.getSetid()));
            Resume resume = movie.getResume();
            // Resume position and total are set only when present; otherwise latitude and
            // longitude keep whatever value Contact starts with.
            if (resume != null) {
                if (resume.getPosition() != null) {
                    c.setLatitude(resume.getPosition().doubleValue());
                }
                if (resume.getTotal() != null) {
                    c.setLongitude(resume.getTotal().doubleValue());
                }
            }
            c.setWebsite(castToString(movie.getCast()));
            list.add(c);
        }
        return list;
    }

    /**
     * Builds one Product per episode, then replaces the stored episodes for the season or the
     * whole show through addEpisodes. A null result or a mapping failure still reaches
     * addEpisodes, which then clears that scope or writes the partial list.
     */
    public static void getEpisodes(Callback server,
                                   final int tvshowid, final int season) {
        ArrayList<Product> list = new ArrayList<Product>();
        try {
            JsonRPCResponse response = null;
            try {
                // Only -1 chooses the show-wide request. Any other value, including other
                // negatives, asks for that season, while addEpisodes clears the whole show for
                // every negative value.
                if (season == -1) {
                    response = VideoLibrary.GetEpisodes(server, tvshowid);
                } else {
                    response = VideoLibrary.GetEpisodes(server, tvshowid, season);
                }
            } catch (ConnectionException | ResponseException e1) {
                e1.printStackTrace();
                return;
            }
            if (response.getResult() != null
                    && ((GetEpisodesResponse.Result) response.getResult()).getEpisodes() != null) {
                for (GetEpisodesResponse.Episodes episode : ((GetEpisodesResponse.Result) response.getResult()).getEpisodes()) {
                    Product song = new Product();
                    song.setDepth(episode.getEpisode() != null ? episode.getEpisode().intValue() : 0);
                    song.setWidth(episode.getEpisodeid() != null ? episode.getEpisodeid().intValue() : 0);
                    song.setShape(episode.getFanart());
                    song.setColor(episode.getFile());
                    song.setLabel(episode.getLastplayed());
                    song.setMaterial(episode.getDateadded());
                    song.setCount(episode.getPlaycount() != null ? episode.getPlaycount().intValue() : 0);
                    song.setWeight(episode.getRating() != null ? episode.getRating().doubleValue() : 0.0);
                    song.setNote(episode.getRuntime());
                    song.setTotal(episode.getSeason() != null ? episode.getSeason().intValue() : 0);
                    song.setSku(episode.getShowtitle());
                    song.setBrand(episode.getThumbnail());
                    song.setModel(episode.getTitle());
                    // Height takes the requested tvshowid rather than a value from the episode, so
                    // rows from a show-wide load are tagged with the show that was asked for.
                    song.setHeight(tvshowid);
                    song.setBarcode(castToString(episode.getCast()));
                    song.setCode(episode.getFirstaired());
                    song.setUnit(episode.getPlot());
                    // Price and cost read the resume position and total, falling back to 0.0 when
                    // the resume object or the field is null.
                    song.setPrice(episode.getResume() != null && episode.getResume().getPosition() != null ? episode.getResume().getPosition().doubleValue() : 0.0);
                    song.setCost(episode.getResume() != null && episode.getResume().getTotal() != null ? episode.getResume().getTotal().doubleValue() : 0.0);
                    list.add(song);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        addEpisodes(list, tvshowid, season);
    }

}
