/*
 * Serves read-only queries over the local music library through the match codes set up in
 * addUriPatterns. queryItems picks a MusicQuery method by code, parses numeric ids and filter text
 * out of the URI path, and runs the query on the readable database from getDatabase. Type lookups,
 * inserts, deletes and updates return null, -1 or false here, and notifyResolverChange does
 * nothing.
 */
package ch.lorrolio.xbmc.provider.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import queries.MusicQuery;

import utils.DeviceUtils;

import db.DatabaseManager;

import store.BaseProvider;

import params.QueryParams;

import filters.ProviderFilter;

/**
 * The {@link ContentProvider}
 */
public class XBMCProvider extends BaseProvider {
    /**
     * Each collection gets a plain code, and most also get a filter variant whose last segment
     * carries the filter text. Artist, album and song also take two numeric selection segments. In
     * UriMatcher "#" matches only digits and "*" matches any text within one segment, so
     * "artist/filter/rock" gives 4 and "artist/selection/7/3" gives 5.
     */
    @Override
    protected void addUriPatterns(UriMatcher uriMatcher, String authority) {
        uriMatcher.addURI(authority, "genre", 1);
        uriMatcher.addURI(authority, "genre/filter/*", 2);

        uriMatcher.addURI(authority, "artist", 3);
        uriMatcher.addURI(authority, "artist/filter/*", 4);
        // The two numbers in a selection path are ids: queryItems reads the first as selectionId
        // and the second as the QueryParams constructor argument.
        uriMatcher.addURI(authority, "artist/selection/#/#", 5);
        uriMatcher.addURI(authority, "artist/selection/#/#/filter/*", 6);

        uriMatcher.addURI(authority, "album", 7);
        uriMatcher.addURI(authority, "album/filter/*", 8);
        uriMatcher.addURI(authority, "album/selection/#/#", 9);
        uriMatcher.addURI(authority, "album/selection/#/#/filter/*", 10);

        uriMatcher.addURI(authority, "song", 11);
        uriMatcher.addURI(authority, "song/filter/*", 12);
        uriMatcher.addURI(authority, "song/selection/#/#", 13);
        uriMatcher.addURI(authority, "song/selection/#/#/filter/*", 14);

        // The playlist id sits in segment 1 here, not segment 2, so the filter text of the next
        // pattern ends up in segment 3.
        uriMatcher.addURI(authority, "playlist/#", 15);
        uriMatcher.addURI(authority, "playlist/#/filter/*", 16);

        // The plural path lists the playlists themselves, while "playlist/#" lists the songs of
        // one playlist.
        uriMatcher.addURI(authority, "playlists/filter/*", 17);
        uriMatcher.addURI(authority, "playlists", 18);

        uriMatcher.addURI(authority, "playqueue", 19);
        uriMatcher.addURI(authority, "playqueue/filter/*", 20);

        // The download queue has no filter variant, so code 21 only matches the bare path.
        uriMatcher.addURI(authority, "downloadqueue", 21);

        uriMatcher.addURI(authority, "albumcompilations", 22);
        uriMatcher.addURI(authority, "albumcompilations/filter/*", 23);

        uriMatcher.addURI(authority, "albumtop100", 24);
        uriMatcher.addURI(authority, "albumtop100/filter/*", 25);

        uriMatcher.addURI(authority, "albumrecentlyadded", 26);
        uriMatcher.addURI(authority, "albumrecentlyadded/filter/*", 27);

        uriMatcher.addURI(authority, "albumrecentlyplayed", 28);
        uriMatcher.addURI(authority, "albumrecentlyplayed/filter/*", 29);

        uriMatcher.addURI(authority, "songstop100", 30);
        uriMatcher.addURI(authority, "songstop100/filter/*", 31);

        // Codes need not follow registration order: these take 36 and 37, while songsingles below
        // takes 32 and 33. queryItems switches on the same numbers, so a new pattern needs an
        // unused code and a matching case.
        uriMatcher.addURI(authority, "songsrecentlyadded", 36);
        uriMatcher.addURI(authority, "songsrecentlyadded/filter/*", 37);

        uriMatcher.addURI(authority, "songsingles", 32);
        uriMatcher.addURI(authority, "songsingles/filter/*", 33);

        uriMatcher.addURI(authority, "tvshowsrecentlyupdated", 34);
        uriMatcher.addURI(authority, "tvshowsrecentlyupdated/filter/*", 35);

        uriMatcher.addURI(authority, "albumdashboard", 38);
        uriMatcher.addURI(authority, "albumdashboard/filter/*", 39);

        uriMatcher.addURI(authority, "albumloved", 40);
        uriMatcher.addURI(authority, "albumloved/filter/*", 41);

        uriMatcher.addURI(authority, "albumrandom", 42);
        uriMatcher.addURI(authority, "albumrandom/filter/*", 43);

        uriMatcher.addURI(authority, "albumdiscover", 44);
        uriMatcher.addURI(authority, "albumdiscover/filter/*", 45);
    }

    /**
     * No further patterns are registered.
     */
    @Override
    protected void addOptionalUriPatterns(UriMatcher uriMatcher, String authority) {
    }

    /**
     * Asks the DatabaseManager singleton for a readable database on every query instead of holding
     * one in a field.
     */
    private SQLiteDatabase getDatabase() {
        return DatabaseManager.getInstance().getReadableDatabase();
    }

    /**
     * No MIME type is reported for any URI.
     */
    @Override
    protected String getType(Uri uri, int matchCode) {
        return null;
    }

    /**
     * Deletion does nothing here: deleteAll reports -1 and deleteItem false for every URI.
     */
    @Override
    protected int deleteAll(Uri uri, int matchCode) {
        return -1;
    }

    @Override
    protected boolean deleteItem(Uri uri, int matchCode, ProviderFilter filter) {
        return false;
    }

    /**
     * Inserts return no URI, whatever the values.
     */
    @Override
    protected Uri insertItem(Uri uri, ContentValues values, int matchCode) {
        return null;
    }

    // Match codes are the ones registered in addUriPatterns
    @Override
    protected Cursor queryItems(Uri uri, String[] projection, String selection, String[] selectionArgs,
                                String sortOrder, int matchCode) {
        QueryParams queryParams;
        // Only projection (in the genre cases) and sortOrder reach the queries, and selection and
        // selectionArgs are never used. Codes 34 and 35 also ignore sortOrder.
        switch (matchCode) {
            case 1:
                // The unfiltered genre call passes an empty string rather than null as its filter.
                return MusicQuery.queryGenres(getDatabase(), "", projection, sortOrder);

            case 2:
                // For "genre/filter/rock" the segments are [genre, filter, rock], so the size must
                // be above 2 before index 2 is read.
                if (uri.getPathSegments().size() <= 2) {
                    return null;
                }
                String genreCollectionFilter = uri.getPathSegments().get(2);
                return MusicQuery.queryGenres(getDatabase(), genreCollectionFilter, projection, sortOrder);

            case 3:
                // new QueryParams(0) stands where the selection cases pass their second number.
                // The plain artist call passes an empty string as filter, while code 5 passes
                // null.
                return MusicQuery.queryArtists(getDatabase(), new QueryParams(0), "", sortOrder);

            case 4:
                if (uri.getPathSegments().size() <= 2) {
                    return null;
                }
                String artistCollectionFilter = uri.getPathSegments().get(2);
                return MusicQuery.queryArtists(getDatabase(), new QueryParams(0), artistCollectionFilter, sortOrder);

            case 5:
                // A selection path needs four segments: the collection name, "selection" and the
                // two numbers.
                if (uri.getPathSegments().size() <= 3) {
                    return null;
                }
                try {
                    // For "artist/selection/7/3", segment 3 gives new QueryParams(3) and segment 2
                    // sets selectionId to 7. A digit run too long for an int, such as 99999999999,
                    // still matches "#", but parseInt throws and the catch returns null.
                    queryParams = new QueryParams(Integer.parseInt(uri.getPathSegments().get(3)));
                    queryParams.selectionId = Integer.parseInt(uri.getPathSegments().get(2));
                    return MusicQuery.queryArtists(getDatabase(), queryParams, null, sortOrder);
                } catch (NumberFormatException ex) {
                    return null;
                }

            case 6:
                // With the filter suffix the segments are [artist, selection, 7, 3, filter, text],
                // so six are needed and the filter text is at index 5.
                if (uri.getPathSegments().size() <= 5) {
                    return null;
                }
                try {
                    queryParams = new QueryParams(Integer.parseInt(uri.getPathSegments().get(3)));
                    queryParams.selectionId = Integer.parseInt(uri.getPathSegments().get(2));

                    String artistCollectionPerCategoryFilter = uri.getPathSegments().get(5);
                    return MusicQuery.queryArtists(getDatabase(), queryParams, artistCollectionPerCategoryFilter,
                            sortOrder);
                } catch (NumberFormatException ex) {
                    return null;
                }

            case 7:
                return MusicQuery.queryAlbums(getDatabase(), new QueryParams(0), null, sortOrder);

            case 8:
                if (uri.getPathSegments().size() <= 2) {
                    return null;
                }
                String albumCollectionFilter = uri.getPathSegments().get(2);
                return MusicQuery.queryAlbums(getDatabase(), new QueryParams(0), albumCollectionFilter, sortOrder);

            case 9:
                if (uri.getPathSegments().size() <= 3) {
                    return null;
                }
                try {
                    // Same numeric layout as code 5, for albums.
                    queryParams = new QueryParams(Integer.parseInt(uri.getPathSegments().get(3)));
                    queryParams.selectionId = Integer.parseInt(uri.getPathSegments().get(2));
                    return MusicQuery.queryAlbums(getDatabase(), queryParams, null, sortOrder);
                } catch (NumberFormatException ex) {
                    return null;
                }

            case 10:
                if (uri.getPathSegments().size() <= 5) {
                    return null;
                }
                try {
                    queryParams = new QueryParams(Integer.parseInt(uri.getPathSegments().get(3)));
                    queryParams.selectionId = Integer.parseInt(uri.getPathSegments().get(2));

                    String albumCollectionPerCategoryFilter = uri.getPathSegments().get(5);
                    return MusicQuery.queryAlbums(getDatabase(), queryParams, albumCollectionPerCategoryFilter,
                            sortOrder);
                } catch (NumberFormatException ex) {
                    return null;
                }

            case 11:
                // Every song-list query gets 0 and 5000 as its last two arguments, in the plain,
                // filtered and selection forms alike.
                return MusicQuery.querySongs(getDatabase(), new QueryParams(0), null, sortOrder, 0,
                        5000);

            case 12:
                if (uri.getPathSegments().size() <= 2) {
                    return null;
                }
                String songCollectionFilter = uri.getPathSegments().get(2);
                return MusicQuery.querySongs(getDatabase(), new QueryParams(0), songCollectionFilter, sortOrder, 0,
                        5000);

            case 13:
                if (uri.getPathSegments().size() <= 3) {
                    return null;
                }
                try {
                    queryParams = new QueryParams(Integer.parseInt(uri.getPathSegments().get(3)));
                    queryParams.selectionId = Integer.parseInt(uri.getPathSegments().get(2));
                    return MusicQuery.querySongs(getDatabase(), queryParams, null, sortOrder, 0,
                            5000);
                } catch (NumberFormatException ex) {
                    return null;
                }

            case 14:
                if (uri.getPathSegments().size() <= 5) {
                    return null;
                }
                try {
                    queryParams = new QueryParams(Integer.parseInt(uri.getPathSegments().get(3)));
                    queryParams.selectionId = Integer.parseInt(uri.getPathSegments().get(2));

                    String songCollectionPerCategoryFilter = uri.getPathSegments().get(5);
                    return MusicQuery.querySongs(getDatabase(), queryParams, songCollectionPerCategoryFilter,
                            sortOrder, 0, 5000);
                } catch (NumberFormatException ex) {
                    return null;
                }

            case 15:
                if (uri.getPathSegments().size() <= 1) {
                    return null;
                }
                try {
                    // "playlist/12" yields [playlist, 12], so the id is parsed from index 1 as a
                    // long; a value out of long range returns null through the catch.
                    long songCollectionPlaylist = Long.parseLong(uri.getPathSegments().get(1));
                    return MusicQuery.queryPlaylistSongs(getDatabase(), songCollectionPlaylist, null, sortOrder, 0,
                            5000);
                } catch (NumberFormatException ex) {
                    return null;
                }

            case 16:
                if (uri.getPathSegments().size() <= 1) {
                    return null;
                }
                try {
                    long songCollectionPerPlaylistFilter = Long.parseLong(uri.getPathSegments().get(1));
                    // For "playlist/12/filter/x" the segments are [playlist, 12, filter, x], so
                    // the filter is at index 3; the matched pattern guarantees those four
                    // segments.
                    String songCollectionPlaylistFilter = uri.getPathSegments().get(3);
                    return MusicQuery.queryPlaylistSongs(getDatabase(), songCollectionPerPlaylistFilter,
                            songCollectionPlaylistFilter, sortOrder, 0,
                            5000);
                } catch (NumberFormatException ex) {
                    return null;
                }

            case 17:
                if (uri.getPathSegments().size() <= 2) {
                    return null;
                }
                String filterPlaylistCollection = uri.getPathSegments().get(2);
                // For "playlists/filter/mix" the filter text read from segment 2 is "mix".
                return MusicQuery.queryPlaylists(getDatabase(), filterPlaylistCollection, sortOrder);

            case 18:
                // A null filter lists all playlists.
                return MusicQuery.queryPlaylists(getDatabase(), null, sortOrder);

            case 19:
                // The play queue gets 0 and 1000 as its last two arguments, a smaller pair than
                // the song lists.
                return MusicQuery.queryPlayQueue(getDatabase(), null, sortOrder, 0,
                        1000);

            case 20:
                if (uri.getPathSegments().size() <= 2) {
                    return null;
                }
                String filterPlayqueue = uri.getPathSegments().get(2);
                return MusicQuery.queryPlayQueue(getDatabase(), filterPlayqueue, sortOrder, 0,
                        1000);

            case 21:
                // The download queue query takes only the sort order.
                return MusicQuery.queryDownloadQueue(getDatabase(), sortOrder);

            case 22:
                // From code 22 on, each even code passes null as its filter, and the next odd code
                // passes the text in segment 2.
                return MusicQuery.queryAlbumCompilations(getDatabase(), new QueryParams(0), null, sortOrder);

            case 23:
                if (uri.getPathSegments().size() <= 2) {
                    return null;
                }
                String compilationsFilterGroup = uri.getPathSegments().get(2);
                return MusicQuery.queryAlbumCompilations(getDatabase(), new QueryParams(0), compilationsFilterGroup, sortOrder);

            case 24:
                return MusicQuery.queryAlbumsTop100(getDatabase(), new QueryParams(0), null, sortOrder);

            case 25:
                if (uri.getPathSegments().size() <= 2) {
                    return null;
                }
                String populars100Filter = uri.getPathSegments().get(2);
                return MusicQuery.queryAlbumsTop100(getDatabase(), new QueryParams(0), populars100Filter, sortOrder);

            case 26:
                return MusicQuery.queryAlbumsRecentlyAdded(getDatabase(), new QueryParams(0), null, sortOrder);

            case 27:
                if (uri.getPathSegments().size() <= 2) {
                    return null;
                }
                String recentlyAddedFilter = uri.getPathSegments().get(2);
                return MusicQuery.queryAlbumsRecentlyAdded(getDatabase(), new QueryParams(0), recentlyAddedFilter, sortOrder);

            case 28:
                return MusicQuery.queryAlbumsRecentlyPlayed(getDatabase(), new QueryParams(0), null, sortOrder);

            case 29:
                if (uri.getPathSegments().size() <= 2) {
                    return null;
                }
                String recentlyPlayedFilter = uri.getPathSegments().get(2);
                return MusicQuery.queryAlbumsRecentlyPlayed(getDatabase(), new QueryParams(0), recentlyPlayedFilter, sortOrder);

            case 30:
                return MusicQuery.querySongsTop100(getDatabase(), new QueryParams(0), null, sortOrder, 0,
                        5000);

            case 31:
                if (uri.getPathSegments().size() <= 2) {
                    return null;
                }
                String songPopulars100Filter = uri.getPathSegments().get(2);
                return MusicQuery.querySongsTop100(getDatabase(), new QueryParams(0), songPopulars100Filter, sortOrder, 0,
                        5000);

            case 36:
                return MusicQuery.querySongsRecentlyAdded(getDatabase(), new QueryParams(0), null, sortOrder, 0,
                        5000);

            case 37:
                if (uri.getPathSegments().size() <= 2) {
                    return null;
                }
                String songRecentlyAddedFilter = uri.getPathSegments().get(2);
                return MusicQuery.querySongsRecentlyAdded(getDatabase(), new QueryParams(0), songRecentlyAddedFilter, sortOrder, 0,
                        5000);

            case 32:
                // Song singles also pass an empty string as a last argument, in both the plain and
                // the filtered form.
                return MusicQuery.querySongSingles(getDatabase(), new QueryParams(0), null, sortOrder, 0,
                        5000, "");

            case 33:
                if (uri.getPathSegments().size() <= 2) {
                    return null;
                }
                String songSinglesFilter = uri.getPathSegments().get(2);
                return MusicQuery.querySongSingles(getDatabase(), new QueryParams(0), songSinglesFilter, sortOrder, 0,
                        5000, "");

            case 34:
                // TV shows ignore the caller's sortOrder and always sort by
                // DeviceUtils.getTvShowsSortOrder().
                return MusicQuery.queryTvShowsRecentlyUpdated(getDatabase(), null, DeviceUtils.getTvShowsSortOrder());

            case 35:
                if (uri.getPathSegments().size() <= 2) {
                    return null;
                }
                String tvShowsRecentlyUpdatedFilter = uri.getPathSegments().get(2);
                return MusicQuery.queryTvShowsRecentlyUpdated(getDatabase(), tvShowsRecentlyUpdatedFilter, DeviceUtils.getTvShowsSortOrder());

            case 38:
                // The dashboard query passes true as its last argument for both codes 38 and 39.
                return MusicQuery.queryAlbumDashboard(getDatabase(), new QueryParams(0), null, sortOrder, true);

            case 39:
                if (uri.getPathSegments().size() <= 2) {
                    return null;
                }
                String albumsDashboardFilter = uri.getPathSegments().get(2);
                return MusicQuery
                        .queryAlbumDashboard(getDatabase(), new QueryParams(0), albumsDashboardFilter, sortOrder, true);

            case 40:
                return MusicQuery.queryAlbumsLoved(getDatabase(), new QueryParams(0), null, sortOrder);

            case 41:
                if (uri.getPathSegments().size() <= 2) {
                    return null;
                }
                String albumsLovedTodayFilter = uri.getPathSegments().get(2);
                return MusicQuery.queryAlbumsLoved(getDatabase(), new QueryParams(0), albumsLovedTodayFilter,
                        sortOrder);

            case 42:
                return MusicQuery.queryAlbumsRandom(getDatabase(), new QueryParams(0), null, sortOrder);

            case 43:
                if (uri.getPathSegments().size() <= 2) {
                    return null;
                }
                String albumsRandomTodayFilter = uri.getPathSegments().get(2);
                return MusicQuery.queryAlbumsRandom(getDatabase(), new QueryParams(0), albumsRandomTodayFilter, sortOrder);

            case 44:
                return MusicQuery.queryAlbumsDiscover(getDatabase(), new QueryParams(0), null, sortOrder);

            case 45:
                if (uri.getPathSegments().size() <= 2) {
                    return null;
                }
                String albumsDiscoverTodayFilter = uri.getPathSegments().get(2);
                return MusicQuery.queryAlbumsDiscover(getDatabase(), new QueryParams(0), albumsDiscoverTodayFilter, sortOrder);

            default:
                // Any code without a case returns null.
                return null;
        }
    }

    /**
     * Updates return null, with or without values.
     */
    @Override
    protected Integer updateItems(Uri uri, String selection, String[] selectionArgs, int matchCode) {
        return null;
    }

    @Override
    protected Integer updateItemsWithValues(Uri uri, ContentValues values, String selection,
                                            String[] selectionArgs, int matchCode) {
        return null;
    }

    /**
     * Nothing is notified, whatever the code.
     */
    @Override
    protected void notifyResolverChange(ContentResolver resolver, Uri uri, int matchCode) {
    }
}
