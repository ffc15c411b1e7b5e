/*
 * Routes content URIs under one fixed authority to SQLite tables opened through the DatabaseHelper
 * singleton. A lazily built UriMatcher turns each path into a numeric code, and getType, query,
 * insert, update and delete switch on that code. getQueryBuilder maps the code to a table plus an
 * optional _id or lookup-column filter, and writes then notify observers through the application
 * context captured in onCreate. Each table has list, count and sum paths, which are read-only
 * aggregates, an id path and, for most, a lookup path. Subclasses register extra paths and answer
 * them in querySpecial, which query consults before the built-in routing, while applyBatch wraps a
 * whole batch in one transaction.
 */
package ch.lorrolio.xbmc.provider.database.autogen;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import ch.lorrolio.xbmc.provider.database.DatabaseHelper;
import ch.lorrolio.xbmc.provider.database.autogen.sql.Inserter;
import ch.lorrolio.xbmc.provider.database.autogen.sql.QueryBuilder;
import ch.lorrolio.xbmc.provider.database.tables.AlbumCompilationsTable;
import ch.lorrolio.xbmc.provider.database.tables.AlbumLovedTable;
import ch.lorrolio.xbmc.provider.database.tables.AlbumRecentlyAddedTable;
import ch.lorrolio.xbmc.provider.database.tables.AlbumRecentlyPlayedTable;
import ch.lorrolio.xbmc.provider.database.tables.AlbumTop100Table;
import ch.lorrolio.xbmc.provider.database.tables.AlbumsUri;
import ch.lorrolio.xbmc.provider.database.tables.ArtistsUri;
import ch.lorrolio.xbmc.provider.database.tables.ChannelsTable;
import ch.lorrolio.xbmc.provider.database.tables.DownloadsUri;
import ch.lorrolio.xbmc.provider.database.tables.EpisodesUri;
import ch.lorrolio.xbmc.provider.database.tables.FavoritesUri;
import ch.lorrolio.xbmc.provider.database.tables.GenresUri;
import ch.lorrolio.xbmc.provider.database.tables.MovieGenresUri;
import ch.lorrolio.xbmc.provider.database.tables.MovieSetsUri;
import ch.lorrolio.xbmc.provider.database.tables.MoviesUri;
import ch.lorrolio.xbmc.provider.database.tables.PVRChannelGroupsUri;
import ch.lorrolio.xbmc.provider.database.tables.PVRRecordingsUri;
import ch.lorrolio.xbmc.provider.database.tables.PlayQueueUri;
import ch.lorrolio.xbmc.provider.database.tables.PlaylistSongMappingUri;
import ch.lorrolio.xbmc.provider.database.tables.PlaylistsContract;
import ch.lorrolio.xbmc.provider.database.tables.ScrobbleDataContract;
import ch.lorrolio.xbmc.provider.database.tables.SeasonsContract;
import ch.lorrolio.xbmc.provider.database.tables.SongsRecentlyAddedUri;
import ch.lorrolio.xbmc.provider.database.tables.SongsRecentlyPlayedUri;
import ch.lorrolio.xbmc.provider.database.tables.SongsTop100Uri;
import ch.lorrolio.xbmc.provider.database.tables.SongsUri;
import ch.lorrolio.xbmc.provider.database.tables.SyncUri;
import ch.lorrolio.xbmc.provider.database.tables.TVShowsUri;

import java.util.ArrayList;

/**
 * Concrete providers extend this class and supply addAuthorityUris and querySpecial; matching,
 * MIME types and SQL routing are fixed here. The table names in the switches reach QueryBuilder
 * and Inserter as plain strings, so they must name tables that exist in the database
 * DatabaseHelper opens.
 */
public abstract class BaseXBMCProvider extends ContentProvider {

    /**
     * Static, so it is shared by every instance in the process; it stays null until onCreate runs,
     * and notifyChange2 dereferences it, so every write path needs onCreate to have run first.
     */
    private static Context appContext;

    /**
     * Exposes the application context stored by onCreate, or null before any provider instance has
     * been created.
     */
    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Cached base URI built once from getAuthority; being static, all callers get the same Uri
     * object after the first call.
     */
    private static Uri contentUri;

    /**
     * Parses the authority on first use and reuses the result afterwards; the value is the content
     * scheme followed by the authority string returned by getAuthority, with no path.
     */
    public static Uri getContentUri() {
        if (contentUri == null) {
            contentUri = Uri.parse("content://" + getAuthority());
        }
        return contentUri;
    }

    /**
     * Built on first use by getUriMatcher rather than in onCreate, so getAuthority and the
     * subclass's addAuthorityUris are only called once a request arrives; each provider instance
     * holds its own matcher.
     */
    private UriMatcher uriMatcher = null;

    @Override
    public boolean onCreate() {
        // Stores the application-wide context in the static field so notifyChange2 can reach the
        // ContentResolver through getAppContext; the application context lives as long as the
        // process, so holding it statically keeps no shorter-lived context alive.
        appContext = getContext().getApplicationContext();
        return false;
    }

    // Match codes count down from 65535 (vacuum): per table list, count, sum, id and, where present, lookup.
    private synchronized UriMatcher getUriMatcher() {
        // The method is synchronized together with this null check, so concurrent first requests
        // from binder threads build the matcher exactly once and none of them sees a half-filled
        // matcher; later calls only return the field.
        if (uriMatcher == null) {
            // The root code NO_MATCH makes match() return -1 for any URI not registered below,
            // including other authorities; -1 ends in an UnsupportedOperationException from
            // getType, insert or getQueryBuilder, unless querySpecial answers it in query.
            uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

            String authority = getAuthority();

            // Subclass paths go in before the built-in ones and share this matcher, so their codes
            // must lie outside 65399 to 65535 or the switches below would treat them as built-in
            // URIs. Codes they register reach querySpecial in query but are rejected by getType
            // and by getQueryBuilder in delete, insert and update.
            addAuthorityUris(uriMatcher, authority);

            // A path with no table behind it: getType returns null for it and update runs VACUUM
            // on it, while insert and delete reject it, as does query unless querySpecial handles
            // it.
            uriMatcher.addURI(authority, "vacuum", 65535);

            // Worked numbering: AlbumCompilations takes 65534 for the list, 65533 for count, 65532
            // for sum, 65531 for id and 65530 for lookup, and the next table starts at 65529; the
            // codes are what every switch below keys on, so a change here must be mirrored there.
            uriMatcher.addURI(authority, "AlbumCompilations", 65534);
            uriMatcher.addURI(authority, "AlbumCompilations/count", 65533);
            uriMatcher.addURI(authority, "AlbumCompilations/sum", 65532);

            // The * segment matches any text within one path segment, so AlbumCompilations/id/7
            // matches here and getQueryBuilder filters on _id with the argument 7 taken from the
            // last segment; a deeper path such as id/7/x does not match at all.
            uriMatcher.addURI(authority, "AlbumCompilations/id/*", 65531);
            // Lookup paths filter on a column other than _id; for this table getQueryBuilder turns
            // AlbumCompilations/lookup/42 into an albumid filter with argument 42.
            uriMatcher.addURI(authority, "AlbumCompilations/lookup/*", 65530);
            uriMatcher.addURI(authority, "AlbumLoved", 65529);
            uriMatcher.addURI(authority, "AlbumLoved/count", 65528);
            uriMatcher.addURI(authority, "AlbumLoved/sum", 65527);

            uriMatcher.addURI(authority, "AlbumLoved/id/*", 65526);
            uriMatcher.addURI(authority, "AlbumLoved/lookup/*", 65525);

            uriMatcher.addURI(authority, "AlbumRecentlyAdded", 65524);
            uriMatcher.addURI(authority, "AlbumRecentlyAdded/count", 65523);
            uriMatcher.addURI(authority, "AlbumRecentlyAdded/sum", 65522);

            uriMatcher.addURI(authority, "AlbumRecentlyAdded/id/*", 65521);
            uriMatcher.addURI(authority, "AlbumRecentlyAdded/lookup/*", 65520);

            uriMatcher.addURI(authority, "AlbumRecentlyPlayed", 65519);
            uriMatcher.addURI(authority, "AlbumRecentlyPlayed/count", 65518);
            uriMatcher.addURI(authority, "AlbumRecentlyPlayed/sum", 65517);

            uriMatcher.addURI(authority, "AlbumRecentlyPlayed/id/*", 65516);
            uriMatcher.addURI(authority, "AlbumRecentlyPlayed/lookup/*", 65515);

            uriMatcher.addURI(authority, "AlbumTop100", 65514);
            uriMatcher.addURI(authority, "AlbumTop100/count", 65513);
            uriMatcher.addURI(authority, "AlbumTop100/sum", 65512);

            uriMatcher.addURI(authority, "AlbumTop100/id/*", 65511);
            uriMatcher.addURI(authority, "AlbumTop100/lookup/*", 65510);

            uriMatcher.addURI(authority, "Albums", 65509);
            uriMatcher.addURI(authority, "Albums/count", 65508);
            uriMatcher.addURI(authority, "Albums/sum", 65507);

            uriMatcher.addURI(authority, "Albums/id/*", 65506);
            uriMatcher.addURI(authority, "Albums/lookup/*", 65505);

            uriMatcher.addURI(authority, "Artists", 65504);
            uriMatcher.addURI(authority, "Artists/count", 65503);
            uriMatcher.addURI(authority, "Artists/sum", 65502);

            uriMatcher.addURI(authority, "Artists/id/*", 65501);
            uriMatcher.addURI(authority, "Artists/lookup/*", 65500);

            uriMatcher.addURI(authority, "Downloads", 65499);
            uriMatcher.addURI(authority, "Downloads/count", 65498);
            uriMatcher.addURI(authority, "Downloads/sum", 65497);

            uriMatcher.addURI(authority, "Downloads/id/*", 65496);
            uriMatcher.addURI(authority, "Downloads/lookup/*", 65495);

            uriMatcher.addURI(authority, "Episodes", 65494);
            uriMatcher.addURI(authority, "Episodes/count", 65493);
            uriMatcher.addURI(authority, "Episodes/sum", 65492);

            uriMatcher.addURI(authority, "Episodes/id/*", 65491);
            uriMatcher.addURI(authority, "Episodes/lookup/*", 65490);

            uriMatcher.addURI(authority, "Favorites", 65489);
            uriMatcher.addURI(authority, "Favorites/count", 65488);
            uriMatcher.addURI(authority, "Favorites/sum", 65487);

            uriMatcher.addURI(authority, "Favorites/id/*", 65486);
            uriMatcher.addURI(authority, "Favorites/lookup/*", 65485);

            uriMatcher.addURI(authority, "Genres", 65484);
            uriMatcher.addURI(authority, "Genres/count", 65483);
            uriMatcher.addURI(authority, "Genres/sum", 65482);

            uriMatcher.addURI(authority, "Genres/id/*", 65481);
            uriMatcher.addURI(authority, "Genres/lookup/*", 65480);

            uriMatcher.addURI(authority, "MovieGenres", 65479);
            uriMatcher.addURI(authority, "MovieGenres/count", 65478);
            uriMatcher.addURI(authority, "MovieGenres/sum", 65477);

            uriMatcher.addURI(authority, "MovieGenres/id/*", 65476);
            uriMatcher.addURI(authority, "MovieGenres/lookup/*", 65475);

            uriMatcher.addURI(authority, "MovieSets", 65474);
            uriMatcher.addURI(authority, "MovieSets/count", 65473);
            uriMatcher.addURI(authority, "MovieSets/sum", 65472);

            uriMatcher.addURI(authority, "MovieSets/id/*", 65471);
            uriMatcher.addURI(authority, "MovieSets/lookup/*", 65470);

            uriMatcher.addURI(authority, "Movies", 65469);
            uriMatcher.addURI(authority, "Movies/count", 65468);
            uriMatcher.addURI(authority, "Movies/sum", 65467);

            uriMatcher.addURI(authority, "Movies/id/*", 65466);
            uriMatcher.addURI(authority, "Movies/lookup/*", 65465);

            uriMatcher.addURI(authority, "PVRChannelGroups", 65464);
            uriMatcher.addURI(authority, "PVRChannelGroups/count", 65463);
            uriMatcher.addURI(authority, "PVRChannelGroups/sum", 65462);

            uriMatcher.addURI(authority, "PVRChannelGroups/id/*", 65461);
            uriMatcher.addURI(authority, "PVRChannelGroups/lookup/*", 65460);

            uriMatcher.addURI(authority, "PVRChannels", 65459);
            uriMatcher.addURI(authority, "PVRChannels/count", 65458);
            uriMatcher.addURI(authority, "PVRChannels/sum", 65457);

            uriMatcher.addURI(authority, "PVRChannels/id/*", 65456);
            uriMatcher.addURI(authority, "PVRChannels/lookup/*", 65455);

            uriMatcher.addURI(authority, "PVRRecordings", 65454);
            uriMatcher.addURI(authority, "PVRRecordings/count", 65453);
            uriMatcher.addURI(authority, "PVRRecordings/sum", 65452);

            uriMatcher.addURI(authority, "PVRRecordings/id/*", 65451);
            uriMatcher.addURI(authority, "PVRRecordings/lookup/*", 65450);

            uriMatcher.addURI(authority, "PlayQueue", 65449);
            uriMatcher.addURI(authority, "PlayQueue/count", 65448);
            uriMatcher.addURI(authority, "PlayQueue/sum", 65447);

            uriMatcher.addURI(authority, "PlayQueue/id/*", 65446);
            uriMatcher.addURI(authority, "PlayQueue/lookup/*", 65445);

            uriMatcher.addURI(authority, "PlaylistSongMapping", 65444);
            uriMatcher.addURI(authority, "PlaylistSongMapping/count", 65443);
            uriMatcher.addURI(authority, "PlaylistSongMapping/sum", 65442);

            // PlaylistSongMapping, Playlists, ScrobbleData and Sync register no lookup path, so
            // their blocks use four codes instead of five and getQueryBuilder has no lookup branch
            // for them.
            uriMatcher.addURI(authority, "PlaylistSongMapping/id/*", 65441);

            uriMatcher.addURI(authority, "Playlists", 65440);
            uriMatcher.addURI(authority, "Playlists/count", 65439);
            uriMatcher.addURI(authority, "Playlists/sum", 65438);

            uriMatcher.addURI(authority, "Playlists/id/*", 65437);

            uriMatcher.addURI(authority, "ScrobbleData", 65436);
            uriMatcher.addURI(authority, "ScrobbleData/count", 65435);
            uriMatcher.addURI(authority, "ScrobbleData/sum", 65434);

            uriMatcher.addURI(authority, "ScrobbleData/id/*", 65433);

            // Seasons/lookup filters on tvshowid in getQueryBuilder, not on a season column, so
            // one lookup can match several rows even though getType reports an item type for it.
            uriMatcher.addURI(authority, "Seasons", 65432);
            uriMatcher.addURI(authority, "Seasons/count", 65431);
            uriMatcher.addURI(authority, "Seasons/sum", 65430);

            uriMatcher.addURI(authority, "Seasons/id/*", 65429);
            uriMatcher.addURI(authority, "Seasons/lookup/*", 65428);

            uriMatcher.addURI(authority, "Songs", 65427);
            uriMatcher.addURI(authority, "Songs/count", 65426);
            uriMatcher.addURI(authority, "Songs/sum", 65425);

            uriMatcher.addURI(authority, "Songs/id/*", 65424);
            uriMatcher.addURI(authority, "Songs/lookup/*", 65423);

            uriMatcher.addURI(authority, "SongsRecentlyAdded", 65422);
            uriMatcher.addURI(authority, "SongsRecentlyAdded/count", 65421);
            uriMatcher.addURI(authority, "SongsRecentlyAdded/sum", 65420);

            uriMatcher.addURI(authority, "SongsRecentlyAdded/id/*", 65419);
            uriMatcher.addURI(authority, "SongsRecentlyAdded/lookup/*", 65418);

            uriMatcher.addURI(authority, "SongsRecentlyPlayed", 65417);
            uriMatcher.addURI(authority, "SongsRecentlyPlayed/count", 65416);
            uriMatcher.addURI(authority, "SongsRecentlyPlayed/sum", 65415);

            uriMatcher.addURI(authority, "SongsRecentlyPlayed/id/*", 65414);
            uriMatcher.addURI(authority, "SongsRecentlyPlayed/lookup/*", 65413);

            uriMatcher.addURI(authority, "SongsTop100", 65412);
            uriMatcher.addURI(authority, "SongsTop100/count", 65411);
            uriMatcher.addURI(authority, "SongsTop100/sum", 65410);

            uriMatcher.addURI(authority, "SongsTop100/id/*", 65409);
            uriMatcher.addURI(authority, "SongsTop100/lookup/*", 65408);

            // Sync occupies 65407 to 65404: list, count, sum and id.
            uriMatcher.addURI(authority, "Sync", 65407);
            uriMatcher.addURI(authority, "Sync/count", 65406);
            uriMatcher.addURI(authority, "Sync/sum", 65405);

            uriMatcher.addURI(authority, "Sync/id/*", 65404);

            uriMatcher.addURI(authority, "TVShows", 65403);
            uriMatcher.addURI(authority, "TVShows/count", 65402);
            uriMatcher.addURI(authority, "TVShows/sum", 65401);

            uriMatcher.addURI(authority, "TVShows/id/*", 65400);
            // 65399 is the lowest code in use; a table added here also needs its codes in getType,
            // delete, insert, query, update and getQueryBuilder, because each of them lists the
            // codes explicitly rather than deriving them.
            uriMatcher.addURI(authority, "TVShows/lookup/*", 65399);

        }
        return uriMatcher;
    }

    /**
     * Called once while the matcher is built, before the built-in paths; implementations register
     * their own paths on the given matcher under the given authority.
     */
    protected abstract void addAuthorityUris(UriMatcher uriMatcher, String authority);
    /**
     * Gets the first chance at every query with the matched code, the projection and the sort
     * order, but not the selection or its arguments; returning null hands the request to the
     * built-in table routing, and any non-null cursor is returned unchanged.
     */
    protected abstract Cursor querySpecial(Uri uri, String[] strings, String sortOrder, int match);

    @Override
    public String getType(Uri uri) {
        // List, count and sum codes of a table map to its vnd.android.cursor.dir type and id and
        // lookup codes to its vnd.android.cursor.item type, following the platform's dir/item MIME
        // convention; e.g. Songs/count (65426) reports the dir type ending in provider.songs.
        switch (getUriMatcher().match(uri)) {
            case 65403:
            case 65402:
            case 65401:
                return "vnd.android.cursor.dir/ch.lorrolio.xbmc.provider.tvshows";
            case 65400:
            case 65399:
                return "vnd.android.cursor.item/ch.lorrolio.xbmc.provider.tvshows";
            case 65407:
            case 65406:
            case 65405:
                return "vnd.android.cursor.dir/ch.lorrolio.xbmc.provider.sync";
            // Sync has no lookup path, so its id code is the only one mapped to the item type; the
            // same holds for ScrobbleData, Playlists and PlaylistSongMapping below.
            case 65404:
                return "vnd.android.cursor.item/ch.lorrolio.xbmc.provider.sync";
            case 65412:
            case 65411:
            case 65410:
                return "vnd.android.cursor.dir/ch.lorrolio.xbmc.provider.songstop100";
            case 65409:
            case 65408:
                return "vnd.android.cursor.item/ch.lorrolio.xbmc.provider.songstop100";
            case 65417:
            case 65416:
            case 65415:
                return "vnd.android.cursor.dir/ch.lorrolio.xbmc.provider.songsrecentlyplayed";
            case 65414:
            case 65413:
                return "vnd.android.cursor.item/ch.lorrolio.xbmc.provider.songsrecentlyplayed";
            case 65422:
            case 65421:
            case 65420:
                return "vnd.android.cursor.dir/ch.lorrolio.xbmc.provider.songsrecentlyadded";
            case 65419:
            case 65418:
                return "vnd.android.cursor.item/ch.lorrolio.xbmc.provider.songsrecentlyadded";
            case 65427:
            case 65426:
            case 65425:
                return "vnd.android.cursor.dir/ch.lorrolio.xbmc.provider.songs";
            case 65424:
            case 65423:
                return "vnd.android.cursor.item/ch.lorrolio.xbmc.provider.songs";
            case 65432:
            case 65431:
            case 65430:
                return "vnd.android.cursor.dir/ch.lorrolio.xbmc.provider.seasons";
            case 65429:
            case 65428:
                return "vnd.android.cursor.item/ch.lorrolio.xbmc.provider.seasons";
            case 65436:
            case 65435:
            case 65434:
                return "vnd.android.cursor.dir/ch.lorrolio.xbmc.provider.scrobbledata";
            case 65433:
                return "vnd.android.cursor.item/ch.lorrolio.xbmc.provider.scrobbledata";
            case 65440:
            case 65439:
            case 65438:
                return "vnd.android.cursor.dir/ch.lorrolio.xbmc.provider.playlists";
            case 65437:
                return "vnd.android.cursor.item/ch.lorrolio.xbmc.provider.playlists";
            case 65444:
            case 65443:
            case 65442:
                return "vnd.android.cursor.dir/ch.lorrolio.xbmc.provider.playlistsongmapping";
            case 65441:
                return "vnd.android.cursor.item/ch.lorrolio.xbmc.provider.playlistsongmapping";
            case 65449:
            case 65448:
            case 65447:
                return "vnd.android.cursor.dir/ch.lorrolio.xbmc.provider.playqueue";
            case 65446:
            case 65445:
                return "vnd.android.cursor.item/ch.lorrolio.xbmc.provider.playqueue";
            case 65454:
            case 65453:
            case 65452:
                return "vnd.android.cursor.dir/ch.lorrolio.xbmc.provider.pvrrecordings";
            case 65451:
            case 65450:
                return "vnd.android.cursor.item/ch.lorrolio.xbmc.provider.pvrrecordings";
            case 65459:
            case 65458:
            case 65457:
                return "vnd.android.cursor.dir/ch.lorrolio.xbmc.provider.pvrchannels";
            case 65456:
            case 65455:
                return "vnd.android.cursor.item/ch.lorrolio.xbmc.provider.pvrchannels";
            case 65464:
            case 65463:
            case 65462:
                return "vnd.android.cursor.dir/ch.lorrolio.xbmc.provider.pvrchannelgroups";
            case 65461:
            case 65460:
                return "vnd.android.cursor.item/ch.lorrolio.xbmc.provider.pvrchannelgroups";
            case 65469:
            case 65468:
            case 65467:
                return "vnd.android.cursor.dir/ch.lorrolio.xbmc.provider.movies";
            case 65466:
            case 65465:
                return "vnd.android.cursor.item/ch.lorrolio.xbmc.provider.movies";
            case 65474:
            case 65473:
            case 65472:
                return "vnd.android.cursor.dir/ch.lorrolio.xbmc.provider.moviesets";
            case 65471:
            case 65470:
                return "vnd.android.cursor.item/ch.lorrolio.xbmc.provider.moviesets";
            case 65479:
            case 65478:
            case 65477:
                return "vnd.android.cursor.dir/ch.lorrolio.xbmc.provider.moviegenres";
            case 65476:
            case 65475:
                return "vnd.android.cursor.item/ch.lorrolio.xbmc.provider.moviegenres";
            case 65484:
            case 65483:
            case 65482:
                return "vnd.android.cursor.dir/ch.lorrolio.xbmc.provider.genres";
            case 65481:
            case 65480:
                return "vnd.android.cursor.item/ch.lorrolio.xbmc.provider.genres";
            case 65489:
            case 65488:
            case 65487:
                return "vnd.android.cursor.dir/ch.lorrolio.xbmc.provider.favorites";
            case 65486:
            case 65485:
                return "vnd.android.cursor.item/ch.lorrolio.xbmc.provider.favorites";
            case 65494:
            case 65493:
            case 65492:
                return "vnd.android.cursor.dir/ch.lorrolio.xbmc.provider.episodes";
            case 65491:
            case 65490:
                return "vnd.android.cursor.item/ch.lorrolio.xbmc.provider.episodes";
            case 65499:
            case 65498:
            case 65497:
                return "vnd.android.cursor.dir/ch.lorrolio.xbmc.provider.downloads";
            case 65496:
            case 65495:
                return "vnd.android.cursor.item/ch.lorrolio.xbmc.provider.downloads";
            case 65504:
            case 65503:
            case 65502:
                return "vnd.android.cursor.dir/ch.lorrolio.xbmc.provider.artists";
            case 65501:
            case 65500:
                return "vnd.android.cursor.item/ch.lorrolio.xbmc.provider.artists";
            case 65509:
            case 65508:
            case 65507:
                return "vnd.android.cursor.dir/ch.lorrolio.xbmc.provider.albums";
            case 65506:
            case 65505:
                return "vnd.android.cursor.item/ch.lorrolio.xbmc.provider.albums";
            case 65514:
            case 65513:
            case 65512:
                return "vnd.android.cursor.dir/ch.lorrolio.xbmc.provider.albumtop100";
            case 65511:
            case 65510:
                return "vnd.android.cursor.item/ch.lorrolio.xbmc.provider.albumtop100";
            case 65519:
            case 65518:
            case 65517:
                return "vnd.android.cursor.dir/ch.lorrolio.xbmc.provider.albumrecentlyplayed";
            case 65516:
            case 65515:
                return "vnd.android.cursor.item/ch.lorrolio.xbmc.provider.albumrecentlyplayed";
            case 65524:
            case 65523:
            case 65522:
                return "vnd.android.cursor.dir/ch.lorrolio.xbmc.provider.albumrecentlyadded";
            case 65521:
            case 65520:
                return "vnd.android.cursor.item/ch.lorrolio.xbmc.provider.albumrecentlyadded";
            case 65529:
            case 65528:
            case 65527:
                return "vnd.android.cursor.dir/ch.lorrolio.xbmc.provider.albumloved";
            case 65526:
            case 65525:
                return "vnd.android.cursor.item/ch.lorrolio.xbmc.provider.albumloved";
            case 65534:
            case 65533:
            case 65532:
                return "vnd.android.cursor.dir/ch.lorrolio.xbmc.provider.albumcompilations";
            case 65531:
            case 65530:
                return "vnd.android.cursor.item/ch.lorrolio.xbmc.provider.albumcompilations";
            // vacuum names no table, so it reports no MIME type instead of throwing.
            case 65535:
                return null;

            // Reached by unmatched URIs (code -1) and by any code a subclass registered in
            // addAuthorityUris, so those URIs get an exception here rather than a type.
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    /**
     * Callers of ContentResolver.applyBatch land here; the work is handed to the transactional
     * helper so the batch commits or rolls back as one unit.
     */
    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        return applyBatchInTransaction(operations, true);
    }

    /**
     * Begins a transaction on the shared writable database, then lets ContentProvider.applyBatch
     * run each operation through this provider's insert, update and delete in list order; SQLite
     * transactions are bound to the calling thread, so those nested calls on this thread run
     * inside it.
     */
    private ContentProviderResult[] applyBatchInTransaction(ArrayList<ContentProviderOperation> operations, boolean applyInTransaction) throws OperationApplicationException {
        // getWritableDatabase on the helper hands back the same open database that insert, update
        // and delete use, which is what lets the nested operations fall under this transaction.
        SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();
        db.beginTransaction();
        try {
            // The base implementation applies the operations in order and resolves back-references
            // between them; an exception from any operation skips setTransactionSuccessful below.
            ContentProviderResult[] result = super.applyBatch(operations);
            // Marks the transaction for commit only after every operation has returned; the commit
            // itself happens in endTransaction.
            db.setTransactionSuccessful();
            return result;
        } finally {
            // Runs on success and on failure alike: commits when marked successful, otherwise
            // rolls back. Observers notified by the individual operations were already told of
            // their changes before this point.
            db.endTransaction();

        }
    }

    /**
     * Deletes rows chosen by the URI's table, its optional id or lookup filter and the caller's
     * selection, returns the count from QueryBuilder.delete and then notifies observers on the
     * request URI.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int uriType = getUriMatcher().match(uri);
        // Aggregate paths only describe results, so deleting through a count or sum URI is refused
        // before any SQL runs, with the table named in the message. Other codes, including vacuum
        // and unmatched ones, fall through this switch and reach getQueryBuilder.
        switch (uriType) {
            case 65401:
            case 65402:
                throw new UnsupportedOperationException("Can't delete using a sum or count uri. (TVShows)");
            case 65405:
            case 65406:
                throw new UnsupportedOperationException("Can't delete using a sum or count uri. (Sync)");
            case 65410:
            case 65411:
                throw new UnsupportedOperationException("Can't delete using a sum or count uri. (SongsTop100)");
            case 65415:
            case 65416:
                throw new UnsupportedOperationException("Can't delete using a sum or count uri. (SongsRecentlyPlayed)");
            case 65420:
            case 65421:
                throw new UnsupportedOperationException("Can't delete using a sum or count uri. (SongsRecentlyAdded)");
            case 65425:
            case 65426:
                throw new UnsupportedOperationException("Can't delete using a sum or count uri. (Songs)");
            case 65430:
            case 65431:
                throw new UnsupportedOperationException("Can't delete using a sum or count uri. (Seasons)");
            case 65434:
            case 65435:
                throw new UnsupportedOperationException("Can't delete using a sum or count uri. (ScrobbleData)");
            case 65438:
            case 65439:
                throw new UnsupportedOperationException("Can't delete using a sum or count uri. (Playlists)");
            case 65442:
            case 65443:
                throw new UnsupportedOperationException("Can't delete using a sum or count uri. (PlaylistSongMapping)");
            case 65447:
            case 65448:
                throw new UnsupportedOperationException("Can't delete using a sum or count uri. (PlayQueue)");
            case 65452:
            case 65453:
                throw new UnsupportedOperationException("Can't delete using a sum or count uri. (PVRRecordings)");
            case 65457:
            case 65458:
                throw new UnsupportedOperationException("Can't delete using a sum or count uri. (PVRChannels)");
            case 65462:
            case 65463:
                throw new UnsupportedOperationException("Can't delete using a sum or count uri. (PVRChannelGroups)");
            case 65467:
            case 65468:
                throw new UnsupportedOperationException("Can't delete using a sum or count uri. (Movies)");
            case 65472:
            case 65473:
                throw new UnsupportedOperationException("Can't delete using a sum or count uri. (MovieSets)");
            case 65477:
            case 65478:
                throw new UnsupportedOperationException("Can't delete using a sum or count uri. (MovieGenres)");
            case 65482:
            case 65483:
                throw new UnsupportedOperationException("Can't delete using a sum or count uri. (Genres)");
            case 65487:
            case 65488:
                throw new UnsupportedOperationException("Can't delete using a sum or count uri. (Favorites)");
            case 65492:
            case 65493:
                throw new UnsupportedOperationException("Can't delete using a sum or count uri. (Episodes)");
            case 65497:
            case 65498:
                throw new UnsupportedOperationException("Can't delete using a sum or count uri. (Downloads)");
            case 65502:
            case 65503:
                throw new UnsupportedOperationException("Can't delete using a sum or count uri. (Artists)");
            case 65507:
            case 65508:
                throw new UnsupportedOperationException("Can't delete using a sum or count uri. (Albums)");
            case 65512:
            case 65513:
                throw new UnsupportedOperationException("Can't delete using a sum or count uri. (AlbumTop100)");
            case 65517:
            case 65518:
                throw new UnsupportedOperationException("Can't delete using a sum or count uri. (AlbumRecentlyPlayed)");
            case 65522:
            case 65523:
                throw new UnsupportedOperationException("Can't delete using a sum or count uri. (AlbumRecentlyAdded)");
            case 65527:
            case 65528:
                throw new UnsupportedOperationException("Can't delete using a sum or count uri. (AlbumLoved)");
            case 65532:
            case 65533:
                throw new UnsupportedOperationException("Can't delete using a sum or count uri. (AlbumCompilations)");

        }
        // Throws for vacuum, unmatched and subclass codes, so deletion only works on list, id and
        // lookup paths; for Songs/id/12 the builder already holds the _id filter with argument 12
        // on Songs.
        QueryBuilder queryBuilder = getQueryBuilder(uri, uriType);
        // The caller's selection is passed to the same builder after any id or lookup filter, and
        // the delete runs on the shared writable database, inside the batch transaction when
        // called from applyBatch.
        int rowsDeleted = queryBuilder.where(selection, selectionArgs).delete(DatabaseHelper.getInstance().getWritableDatabase());
        // The notification goes out even when zero rows were deleted, and it names the request URI
        // rather than each deleted row.
        notifyChange2(uri, uriType);
        return rowsDeleted;
    }

    /**
     * Only list paths accept inserts; each row goes in with SQLite's REPLACE rule, so a new row
     * that clashes with a unique or primary key removes the existing row first. The returned URI
     * is built by the table's contract class from the Inserter's result.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {

        int uriType = getUriMatcher().match(uri);
        // A new Inserter per call wraps the DatabaseHelper singleton; it is created before the
        // switch, so it exists even for URIs that are then rejected.
        Inserter inserter = new Inserter(DatabaseHelper.getInstance());
        switch (uriType) {
            // Worked path: a TVShows list URI with values goes into the TVShows table, the
            // Inserter's result goes to TVShowsUri.buildUri, and observers are notified on that
            // row URI, which is also returned.
            case 65403: {
                Uri uu = TVShowsUri.buildUri(inserter.insert("TVShows", null, values, SQLiteDatabase.CONFLICT_REPLACE));
                // The notification names the new row's URI, so observers of the list URI see it
                // only if they registered with notifyForDescendants set.
                notifyChange2(uu, uriType);
                return uu;
            }
            case 65407: {
                Uri uu = SyncUri.buildUri(inserter.insert("Sync", null, values, SQLiteDatabase.CONFLICT_REPLACE));
                notifyChange2(uu, uriType);
                return uu;
            }
            case 65412: {
                Uri uu = SongsTop100Uri.buildUri(inserter.insert("SongsTop100", null, values, SQLiteDatabase.CONFLICT_REPLACE));
                notifyChange2(uu, uriType);
                return uu;
            }
            case 65417: {
                Uri uu = SongsRecentlyPlayedUri.buildUri(inserter.insert("SongsRecentlyPlayed", null, values, SQLiteDatabase.CONFLICT_REPLACE));
                notifyChange2(uu, uriType);
                return uu;
            }
            case 65422: {
                Uri uu = SongsRecentlyAddedUri.buildUri(inserter.insert("SongsRecentlyAdded", null, values, SQLiteDatabase.CONFLICT_REPLACE));
                notifyChange2(uu, uriType);
                return uu;
            }
            case 65427: {
                Uri uu = SongsUri.buildUri(inserter.insert("Songs", null, values, SQLiteDatabase.CONFLICT_REPLACE));
                notifyChange2(uu, uriType);
                return uu;
            }
            case 65432: {
                Uri uu = SeasonsContract.buildUri(inserter.insert("Seasons", null, values, SQLiteDatabase.CONFLICT_REPLACE));
                notifyChange2(uu, uriType);
                return uu;
            }
            case 65436: {
                Uri uu = ScrobbleDataContract.buildUri(inserter.insert("ScrobbleData", null, values, SQLiteDatabase.CONFLICT_REPLACE));
                notifyChange2(uu, uriType);
                return uu;
            }
            case 65440: {
                Uri uu = PlaylistsContract.buildUri(inserter.insert("Playlists", null, values, SQLiteDatabase.CONFLICT_REPLACE));
                notifyChange2(uu, uriType);
                return uu;
            }
            case 65444: {
                Uri uu = PlaylistSongMappingUri.buildUri(inserter.insert("PlaylistSongMapping", null, values, SQLiteDatabase.CONFLICT_REPLACE));
                notifyChange2(uu, uriType);
                return uu;
            }
            case 65449: {
                Uri uu = PlayQueueUri.buildUri(inserter.insert("PlayQueue", null, values, SQLiteDatabase.CONFLICT_REPLACE));
                notifyChange2(uu, uriType);
                return uu;
            }
            case 65454: {
                Uri uu = PVRRecordingsUri.buildUri(inserter.insert("PVRRecordings", null, values, SQLiteDatabase.CONFLICT_REPLACE));
                notifyChange2(uu, uriType);
                return uu;
            }
            case 65459: {
                // Rows land in the PVRChannels table but their URI comes from ChannelsTable, the
                // one contract class here whose name does not contain its table name.
                Uri uu = ChannelsTable.buildUri(inserter.insert("PVRChannels", null, values, SQLiteDatabase.CONFLICT_REPLACE));
                notifyChange2(uu, uriType);
                return uu;
            }
            case 65464: {
                Uri uu = PVRChannelGroupsUri.buildUri(inserter.insert("PVRChannelGroups", null, values, SQLiteDatabase.CONFLICT_REPLACE));
                notifyChange2(uu, uriType);
                return uu;
            }
            case 65469: {
                Uri uu = MoviesUri.buildUri(inserter.insert("Movies", null, values, SQLiteDatabase.CONFLICT_REPLACE));
                notifyChange2(uu, uriType);
                return uu;
            }
            case 65474: {
                Uri uu = MovieSetsUri.buildUri(inserter.insert("MovieSets", null, values, SQLiteDatabase.CONFLICT_REPLACE));
                notifyChange2(uu, uriType);
                return uu;
            }
            case 65479: {
                Uri uu = MovieGenresUri.buildUri(inserter.insert("MovieGenres", null, values, SQLiteDatabase.CONFLICT_REPLACE));
                notifyChange2(uu, uriType);
                return uu;
            }
            case 65484: {
                Uri uu = GenresUri.buildUri(inserter.insert("Genres", null, values, SQLiteDatabase.CONFLICT_REPLACE));
                notifyChange2(uu, uriType);
                return uu;
            }
            case 65489: {
                Uri uu = FavoritesUri.buildUri(inserter.insert("Favorites", null, values, SQLiteDatabase.CONFLICT_REPLACE));
                notifyChange2(uu, uriType);
                return uu;
            }
            case 65494: {
                Uri uu = EpisodesUri.buildUri(inserter.insert("Episodes", null, values, SQLiteDatabase.CONFLICT_REPLACE));
                notifyChange2(uu, uriType);
                return uu;
            }
            case 65499: {
                Uri uu = DownloadsUri.buildUri(inserter.insert("Downloads", null, values, SQLiteDatabase.CONFLICT_REPLACE));
                notifyChange2(uu, uriType);
                return uu;
            }
            case 65504: {
                Uri uu = ArtistsUri.buildUri(inserter.insert("Artists", null, values, SQLiteDatabase.CONFLICT_REPLACE));
                notifyChange2(uu, uriType);
                return uu;
            }
            case 65509: {
                Uri uu = AlbumsUri.buildUri(inserter.insert("Albums", null, values, SQLiteDatabase.CONFLICT_REPLACE));
                notifyChange2(uu, uriType);
                return uu;
            }
            case 65514: {
                Uri uu = AlbumTop100Table.buildUri(inserter.insert("AlbumTop100", null, values, SQLiteDatabase.CONFLICT_REPLACE));
                notifyChange2(uu, uriType);
                return uu;
            }
            case 65519: {
                Uri uu = AlbumRecentlyPlayedTable.buildUri(inserter.insert("AlbumRecentlyPlayed", null, values, SQLiteDatabase.CONFLICT_REPLACE));
                notifyChange2(uu, uriType);
                return uu;
            }
            case 65524: {
                Uri uu = AlbumRecentlyAddedTable.buildUri(inserter.insert("AlbumRecentlyAdded", null, values, SQLiteDatabase.CONFLICT_REPLACE));
                notifyChange2(uu, uriType);
                return uu;
            }
            case 65529: {
                Uri uu = AlbumLovedTable.buildUri(inserter.insert("AlbumLoved", null, values, SQLiteDatabase.CONFLICT_REPLACE));
                notifyChange2(uu, uriType);
                return uu;
            }
            case 65534: {
                Uri uu = AlbumCompilationsTable.buildUri(inserter.insert("AlbumCompilations", null, values, SQLiteDatabase.CONFLICT_REPLACE));
                notifyChange2(uu, uriType);
                return uu;
            }

            // Count, sum, id, lookup, vacuum, unmatched and subclass codes all end here.
            default:
                throw new UnsupportedOperationException("Invalid uri for insert: " + uri);
        }
    }

    /**
     * Resolution order: the subclass's querySpecial first, then one of three built-in shapes
     * chosen by code, namely a sum, a count, or the plain table read with the caller's projection
     * and sort order.
     */
    @Override
    public Cursor query(Uri uri, String[] strings, String selection, String[] selectionArgs, String sortOrder) {
        int uriType = getUriMatcher().match(uri);

        // Runs before the built-in routing even for built-in codes, so a subclass can replace any
        // table's query; code -1 also reaches it, which lets it serve URIs the matcher does not
        // know.
        Cursor c = querySpecial(uri, strings, sortOrder, uriType);
        if (c != null) return c;

        // Built before the switch, so unknown codes throw here; the caller's selection is added
        // for every shape below, so a count URI with a selection counts only the rows matching it.
        QueryBuilder queryBuilder = getQueryBuilder(uri, uriType).where(selection, selectionArgs);

        switch (uriType) {
            // sum uris
            case 65401:
            case 65405:
            case 65410:
            case 65415:
            case 65420:
            case 65425:
            case 65430:
            case 65434:
            case 65438:
            case 65442:
            case 65447:
            case 65452:
            case 65457:
            case 65462:
            case 65467:
            case 65472:
            case 65477:
            case 65482:
            case 65487:
            case 65492:
            case 65497:
            case 65502:
            case 65507:
            case 65512:
            case 65517:
            case 65522:
            case 65527:
            case 65532:
                // Sum paths take the first projection entry as the column to add up, so the
                // projection must be non-null with at least one element; later entries and the
                // sort order are ignored. A projection of {"x"} yields one column sum(x) as my_sum
                // over the filtered rows.
                return queryBuilder.query(DatabaseHelper.getInstance().getReadableDatabase(), new String[]{"sum(" + strings[0] + ") as my_sum"}, null);
            // count uris
            case 65402:
            case 65406:
            case 65411:
            case 65416:
            case 65421:
            case 65426:
            case 65431:
            case 65435:
            case 65439:
            case 65443:
            case 65448:
            case 65453:
            case 65458:
            case 65463:
            case 65468:
            case 65473:
            case 65478:
            case 65483:
            case 65488:
            case 65493:
            case 65498:
            case 65503:
            case 65508:
            case 65513:
            case 65518:
            case 65523:
            case 65528:
            case 65533:
                // Count paths ignore the caller's projection and sort order and return one column
                // named my_count from count(*), counting the rows that pass the filter.
                return queryBuilder.query(DatabaseHelper.getInstance().getReadableDatabase(), new String[]{"count(*) as my_count"}, null);
        }
        // List, id and lookup paths use the caller's projection and sort order unchanged; an id
        // path adds only the _id filter, so at most the row with that _id comes back.
        return queryBuilder.query(DatabaseHelper.getInstance().getReadableDatabase(), strings, sortOrder);

    }

    /**
     * Refuses aggregate paths, treats vacuum as a maintenance command, and otherwise updates
     * through QueryBuilder with a conflict rule chosen by code, then notifies on the request URI.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int uriType = getUriMatcher().match(uri);
        switch (uriType) {
            case 65401:
            case 65402:
                throw new UnsupportedOperationException("Can't update using a sum or count uri. (TVShows)");
            case 65405:
            case 65406:
                throw new UnsupportedOperationException("Can't update using a sum or count uri. (Sync)");
            case 65410:
            case 65411:
                throw new UnsupportedOperationException("Can't update using a sum or count uri. (SongsTop100)");
            case 65415:
            case 65416:
                throw new UnsupportedOperationException("Can't update using a sum or count uri. (SongsRecentlyPlayed)");
            case 65420:
            case 65421:
                throw new UnsupportedOperationException("Can't update using a sum or count uri. (SongsRecentlyAdded)");
            case 65425:
            case 65426:
                throw new UnsupportedOperationException("Can't update using a sum or count uri. (Songs)");
            case 65430:
            case 65431:
                throw new UnsupportedOperationException("Can't update using a sum or count uri. (Seasons)");
            case 65434:
            case 65435:
                throw new UnsupportedOperationException("Can't update using a sum or count uri. (ScrobbleData)");
            case 65438:
            case 65439:
                throw new UnsupportedOperationException("Can't update using a sum or count uri. (Playlists)");
            case 65442:
            case 65443:
                throw new UnsupportedOperationException("Can't update using a sum or count uri. (PlaylistSongMapping)");
            case 65447:
            case 65448:
                throw new UnsupportedOperationException("Can't update using a sum or count uri. (PlayQueue)");
            case 65452:
            case 65453:
                throw new UnsupportedOperationException("Can't update using a sum or count uri. (PVRRecordings)");
            case 65457:
            case 65458:
                throw new UnsupportedOperationException("Can't update using a sum or count uri. (PVRChannels)");
            case 65462:
            case 65463:
                throw new UnsupportedOperationException("Can't update using a sum or count uri. (PVRChannelGroups)");
            case 65467:
            case 65468:
                throw new UnsupportedOperationException("Can't update using a sum or count uri. (Movies)");
            case 65472:
            case 65473:
                throw new UnsupportedOperationException("Can't update using a sum or count uri. (MovieSets)");
            case 65477:
            case 65478:
                throw new UnsupportedOperationException("Can't update using a sum or count uri. (MovieGenres)");
            case 65482:
            case 65483:
                throw new UnsupportedOperationException("Can't update using a sum or count uri. (Genres)");
            case 65487:
            case 65488:
                throw new UnsupportedOperationException("Can't update using a sum or count uri. (Favorites)");
            case 65492:
            case 65493:
                throw new UnsupportedOperationException("Can't update using a sum or count uri. (Episodes)");
            case 65497:
            case 65498:
                throw new UnsupportedOperationException("Can't update using a sum or count uri. (Downloads)");
            case 65502:
            case 65503:
                throw new UnsupportedOperationException("Can't update using a sum or count uri. (Artists)");
            case 65507:
            case 65508:
                throw new UnsupportedOperationException("Can't update using a sum or count uri. (Albums)");
            case 65512:
            case 65513:
                throw new UnsupportedOperationException("Can't update using a sum or count uri. (AlbumTop100)");
            case 65517:
            case 65518:
                throw new UnsupportedOperationException("Can't update using a sum or count uri. (AlbumRecentlyPlayed)");
            case 65522:
            case 65523:
                throw new UnsupportedOperationException("Can't update using a sum or count uri. (AlbumRecentlyAdded)");
            case 65527:
            case 65528:
                throw new UnsupportedOperationException("Can't update using a sum or count uri. (AlbumLoved)");
            case 65532:
            case 65533:
                throw new UnsupportedOperationException("Can't update using a sum or count uri. (AlbumCompilations)");

        }
        // Checked after the aggregate guard and before getQueryBuilder, which would reject this
        // code; values and selection are ignored for it.
        if (uriType == 65535) {
            SQLiteDatabase wdb = DatabaseHelper.getInstance().getWritableDatabase();
            // VACUUM rebuilds the database file to reclaim free pages; SQLite refuses it inside an
            // open transaction, so it cannot succeed as part of applyBatch.
            wdb.execSQL("VACUUM;");
            notifyChange2(uri, uriType);
            // Reports 1 as a nominal count, since VACUUM changes no rows.
            return 1;
        }

        // Unmatched and subclass codes throw here, before any update runs.
        QueryBuilder queryBuilder = getQueryBuilder(uri, uriType);
        int conflictAlgorithm;
        // list, id and lookup uris replace on conflict
        switch (uriType) {
            case 65399:
            case 65400:
            case 65403:
            case 65404:
            case 65407:
            case 65408:
            case 65409:
            case 65412:
            case 65413:
            case 65414:
            case 65417:
            case 65418:
            case 65419:
            case 65422:
            case 65423:
            case 65424:
            case 65427:
            case 65428:
            case 65429:
            case 65432:
            case 65433:
            case 65436:
            case 65437:
            case 65440:
            case 65441:
            case 65444:
            case 65445:
            case 65446:
            case 65449:
            case 65450:
            case 65451:
            case 65454:
            case 65455:
            case 65456:
            case 65459:
            case 65460:
            case 65461:
            case 65464:
            case 65465:
            case 65466:
            case 65469:
            case 65470:
            case 65471:
            case 65474:
            case 65475:
            case 65476:
            case 65479:
            case 65480:
            case 65481:
            case 65484:
            case 65485:
            case 65486:
            case 65489:
            case 65490:
            case 65491:
            case 65494:
            case 65495:
            case 65496:
            case 65499:
            case 65500:
            case 65501:
            case 65504:
            case 65505:
            case 65506:
            case 65509:
            case 65510:
            case 65511:
            case 65514:
            case 65515:
            case 65516:
            case 65519:
            case 65520:
            case 65521:
            case 65524:
            case 65525:
            case 65526:
            case 65529:
            case 65530:
            case 65531:
            case 65534:
                // With REPLACE, an update that would break a unique or primary-key constraint
                // deletes the rows already holding those values instead of failing.
                conflictAlgorithm = SQLiteDatabase.CONFLICT_REPLACE;
                break;

            default:
                conflictAlgorithm = SQLiteDatabase.CONFLICT_FAIL;
        }

        // QueryBuilder.update receives the DatabaseHelper itself rather than a database handle,
        // unlike delete and query; the notification goes out even when the returned count is zero.
        int rowsUpdated = queryBuilder.where(selection, selectionArgs).update(DatabaseHelper.getInstance(), values, conflictAlgorithm);
        notifyChange2(uri, uriType);
        return rowsUpdated;

    }

    /**
     * Maps a code to a new QueryBuilder naming the table, adding a filter built from the last path
     * segment for id codes (_id) and lookup codes (a table-specific column); list, count and sum
     * codes get only the table. Any other code throws, which is how delete, query and update
     * reject vacuum, unmatched and subclass URIs.
     */
    private QueryBuilder getQueryBuilder(Uri uri, int uriType) {
        QueryBuilder queryBuilder = new QueryBuilder();
        switch (uriType) {
            case 65403:
            case 65402:
            case 65401:
                return queryBuilder.table("TVShows");
            case 65400:
                // Worked case: TVShows/id/5 matches 65400, getLastPathSegment returns "5", and the
                // builder gets the _id placeholder with that argument on the TVShows table.
                queryBuilder.where("_id=?", uri.getLastPathSegment());
                return queryBuilder.table("TVShows");
            case 65399:
                // The lookup column differs per table: tvshowid here, itemid for Songs and
                // Favorites, albumid for the album tables, and other id columns elsewhere.
                queryBuilder.where("tvshowid=?", uri.getLastPathSegment());
                return queryBuilder.table("TVShows");
            case 65407:
            case 65406:
            case 65405:
                return queryBuilder.table("Sync");
            case 65404:
                queryBuilder.where("_id=?", uri.getLastPathSegment());
                return queryBuilder.table("Sync");
            case 65412:
            case 65411:
            case 65410:
                return queryBuilder.table("SongsTop100");
            case 65409:
                queryBuilder.where("_id=?", uri.getLastPathSegment());
                return queryBuilder.table("SongsTop100");
            case 65408:
                // SongsTop100, SongsRecentlyPlayed, SongsRecentlyAdded, PlayQueue and Downloads
                // all look rows up by songid.
                queryBuilder.where("songid=?", uri.getLastPathSegment());
                return queryBuilder.table("SongsTop100");
            case 65417:
            case 65416:
            case 65415:
                return queryBuilder.table("SongsRecentlyPlayed");
            case 65414:
                queryBuilder.where("_id=?", uri.getLastPathSegment());
                return queryBuilder.table("SongsRecentlyPlayed");
            case 65413:
                queryBuilder.where("songid=?", uri.getLastPathSegment());
                return queryBuilder.table("SongsRecentlyPlayed");
            case 65422:
            case 65421:
            case 65420:
                return queryBuilder.table("SongsRecentlyAdded");
            case 65419:
                queryBuilder.where("_id=?", uri.getLastPathSegment());
                return queryBuilder.table("SongsRecentlyAdded");
            case 65418:
                queryBuilder.where("songid=?", uri.getLastPathSegment());
                return queryBuilder.table("SongsRecentlyAdded");
            case 65427:
            case 65426:
            case 65425:
                return queryBuilder.table("Songs");
            case 65424:
                queryBuilder.where("_id=?", uri.getLastPathSegment());
                return queryBuilder.table("Songs");
            case 65423:
                // Songs is looked up by itemid rather than songid, unlike the song lists above it.
                queryBuilder.where("itemid=?", uri.getLastPathSegment());
                return queryBuilder.table("Songs");
            case 65432:
            case 65431:
            case 65430:
                return queryBuilder.table("Seasons");
            case 65429:
                queryBuilder.where("_id=?", uri.getLastPathSegment());
                return queryBuilder.table("Seasons");
            case 65428:
                // Seasons lookups match the parent show's tvshowid, so the URI selects every row
                // sharing that value.
                queryBuilder.where("tvshowid=?", uri.getLastPathSegment());
                return queryBuilder.table("Seasons");
            case 65436:
            case 65435:
            case 65434:
                return queryBuilder.table("ScrobbleData");
            case 65433:
                queryBuilder.where("_id=?", uri.getLastPathSegment());
                return queryBuilder.table("ScrobbleData");
            case 65440:
            case 65439:
            case 65438:
                return queryBuilder.table("Playlists");
            case 65437:
                queryBuilder.where("_id=?", uri.getLastPathSegment());
                return queryBuilder.table("Playlists");
            case 65444:
            case 65443:
            case 65442:
                return queryBuilder.table("PlaylistSongMapping");
            case 65441:
                queryBuilder.where("_id=?", uri.getLastPathSegment());
                return queryBuilder.table("PlaylistSongMapping");
            case 65449:
            case 65448:
            case 65447:
                return queryBuilder.table("PlayQueue");
            case 65446:
                queryBuilder.where("_id=?", uri.getLastPathSegment());
                return queryBuilder.table("PlayQueue");
            case 65445:
                queryBuilder.where("songid=?", uri.getLastPathSegment());
                return queryBuilder.table("PlayQueue");
            case 65454:
            case 65453:
            case 65452:
                return queryBuilder.table("PVRRecordings");
            case 65451:
                queryBuilder.where("_id=?", uri.getLastPathSegment());
                return queryBuilder.table("PVRRecordings");
            case 65450:
                queryBuilder.where("recordingid=?", uri.getLastPathSegment());
                return queryBuilder.table("PVRRecordings");
            case 65459:
            case 65458:
            case 65457:
                return queryBuilder.table("PVRChannels");
            case 65456:
                queryBuilder.where("_id=?", uri.getLastPathSegment());
                return queryBuilder.table("PVRChannels");
            case 65455:
                queryBuilder.where("channelid=?", uri.getLastPathSegment());
                return queryBuilder.table("PVRChannels");
            case 65464:
            case 65463:
            case 65462:
                return queryBuilder.table("PVRChannelGroups");
            case 65461:
                queryBuilder.where("_id=?", uri.getLastPathSegment());
                return queryBuilder.table("PVRChannelGroups");
            case 65460:
                queryBuilder.where("channelgroupid=?", uri.getLastPathSegment());
                return queryBuilder.table("PVRChannelGroups");
            case 65469:
            case 65468:
            case 65467:
                return queryBuilder.table("Movies");
            case 65466:
                queryBuilder.where("_id=?", uri.getLastPathSegment());
                return queryBuilder.table("Movies");
            case 65465:
                queryBuilder.where("movieid=?", uri.getLastPathSegment());
                return queryBuilder.table("Movies");
            case 65474:
            case 65473:
            case 65472:
                return queryBuilder.table("MovieSets");
            case 65471:
                queryBuilder.where("_id=?", uri.getLastPathSegment());
                return queryBuilder.table("MovieSets");
            case 65470:
                queryBuilder.where("setid=?", uri.getLastPathSegment());
                return queryBuilder.table("MovieSets");
            case 65479:
            case 65478:
            case 65477:
                return queryBuilder.table("MovieGenres");
            case 65476:
                queryBuilder.where("_id=?", uri.getLastPathSegment());
                return queryBuilder.table("MovieGenres");
            case 65475:
                queryBuilder.where("genreid=?", uri.getLastPathSegment());
                return queryBuilder.table("MovieGenres");
            case 65484:
            case 65483:
            case 65482:
                return queryBuilder.table("Genres");
            case 65481:
                queryBuilder.where("_id=?", uri.getLastPathSegment());
                return queryBuilder.table("Genres");
            case 65480:
                // Genres are looked up by the genre column itself rather than an id column;
                // getLastPathSegment returns the decoded segment, so an encoded name arrives here
                // as plain text.
                queryBuilder.where("genre=?", uri.getLastPathSegment());
                return queryBuilder.table("Genres");
            case 65489:
            case 65488:
            case 65487:
                return queryBuilder.table("Favorites");
            case 65486:
                queryBuilder.where("_id=?", uri.getLastPathSegment());
                return queryBuilder.table("Favorites");
            case 65485:
                queryBuilder.where("itemid=?", uri.getLastPathSegment());
                return queryBuilder.table("Favorites");
            case 65494:
            case 65493:
            case 65492:
                return queryBuilder.table("Episodes");
            case 65491:
                queryBuilder.where("_id=?", uri.getLastPathSegment());
                return queryBuilder.table("Episodes");
            case 65490:
                queryBuilder.where("episodeid=?", uri.getLastPathSegment());
                return queryBuilder.table("Episodes");
            case 65499:
            case 65498:
            case 65497:
                return queryBuilder.table("Downloads");
            case 65496:
                queryBuilder.where("_id=?", uri.getLastPathSegment());
                return queryBuilder.table("Downloads");
            case 65495:
                queryBuilder.where("songid=?", uri.getLastPathSegment());
                return queryBuilder.table("Downloads");
            case 65504:
            case 65503:
            case 65502:
                return queryBuilder.table("Artists");
            case 65501:
                queryBuilder.where("_id=?", uri.getLastPathSegment());
                return queryBuilder.table("Artists");
            case 65500:
                queryBuilder.where("artistid=?", uri.getLastPathSegment());
                return queryBuilder.table("Artists");
            case 65509:
            case 65508:
            case 65507:
                return queryBuilder.table("Albums");
            case 65506:
                queryBuilder.where("_id=?", uri.getLastPathSegment());
                return queryBuilder.table("Albums");
            case 65505:
                queryBuilder.where("albumid=?", uri.getLastPathSegment());
                return queryBuilder.table("Albums");
            case 65514:
            case 65513:
            case 65512:
                return queryBuilder.table("AlbumTop100");
            case 65511:
                queryBuilder.where("_id=?", uri.getLastPathSegment());
                return queryBuilder.table("AlbumTop100");
            case 65510:
                queryBuilder.where("albumid=?", uri.getLastPathSegment());
                return queryBuilder.table("AlbumTop100");
            case 65519:
            case 65518:
            case 65517:
                return queryBuilder.table("AlbumRecentlyPlayed");
            case 65516:
                queryBuilder.where("_id=?", uri.getLastPathSegment());
                return queryBuilder.table("AlbumRecentlyPlayed");
            case 65515:
                queryBuilder.where("albumid=?", uri.getLastPathSegment());
                return queryBuilder.table("AlbumRecentlyPlayed");
            case 65524:
            case 65523:
            case 65522:
                return queryBuilder.table("AlbumRecentlyAdded");
            case 65521:
                queryBuilder.where("_id=?", uri.getLastPathSegment());
                return queryBuilder.table("AlbumRecentlyAdded");
            case 65520:
                queryBuilder.where("albumid=?", uri.getLastPathSegment());
                return queryBuilder.table("AlbumRecentlyAdded");
            case 65529:
            case 65528:
            case 65527:
                return queryBuilder.table("AlbumLoved");
            case 65526:
                queryBuilder.where("_id=?", uri.getLastPathSegment());
                return queryBuilder.table("AlbumLoved");
            case 65525:
                queryBuilder.where("albumid=?", uri.getLastPathSegment());
                return queryBuilder.table("AlbumLoved");
            case 65534:
            case 65533:
            case 65532:
                return queryBuilder.table("AlbumCompilations");
            case 65531:
                queryBuilder.where("_id=?", uri.getLastPathSegment());
                return queryBuilder.table("AlbumCompilations");
            case 65530:
                queryBuilder.where("albumid=?", uri.getLastPathSegment());
                return queryBuilder.table("AlbumCompilations");

            // Reached by vacuum (65535), by -1 for unmatched URIs, and by codes a subclass
            // registered.
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    /**
     * Tells registered ContentObservers that data at the given URI changed, using the
     * application's ContentResolver.
     */
    private void notifyChange2(Uri uri, int uriType) {
        // Passing null as the observer excludes no observer from the notification; getAppContext
        // must be non-null here, so onCreate must have run before any write.
        getAppContext().getContentResolver().notifyChange(uri, null);
    }

    /**
     * One fixed string is used both when building the matcher and in getContentUri; the provider's
     * manifest entry must declare the same authority for requests to be routed to this provider at
     * all.
     */
    public static String getAuthority() {
        return "ch.lorrolio.xbmc.provider.XBMCContentProvider";
    }
}
