/*
 * Serves album lists to the screens and keeps the album tables in step with Songs, using raw SQL
 * run through Room's RoomDatabase. The list reads append an optional where fragment and an order
 * clause to ITEMS, bind their arguments in placeholder order, and turn each row into an AlbumItem
 * in items. Each write runs inside a Room transaction, so a statement that throws rolls its
 * transaction back. insertFromSongs needs Songs to be filled first, and updateFromSongs then fills
 * what is still null. The SongDao-named methods at the end forward to the album methods.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.download.AlbumItem;
import app.model.Assignment;
import app.model.Folder;
import app.model.Link;
import app.model.Member;
import app.model.MediaItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads and writes Albums and the album lists beside it (AlbumLoved, AlbumCompilation, AlbumTop100,
 * AlbumRecentlyPlayed). Album rows are grouped by the Kodi albumid, and the track count comes from
 * Songs. A search term matches title or artist; a sort key is one of TITLE, ARTIST, ARTIST_YEAR,
 * YEAR or DATE_ADDED, and anything else sorts by title.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class AlbumDaoImpl implements SongDao {
    // ITEMS ends inside the where clause with a trailing space, so any fragment appended to it
    // must start with "and" or go straight to "group by". Its three placeholders all take the same
    // search term. A null term matches every album; any other term matches as a substring, so
    // "beat" finds "The Beatles". Column 5 counts the album's songs, column 6 is 1 when a loved
    // row exists, and column 7 is the item id of its lowest-numbered track.
    private static final String ITEMS = "select a.albumid, a.title, a.artist, a.thumbnail, a.year, "
            + "(select count(*) from Songs s where s.albumid = a.albumid), "
            + "exists (select 1 from AlbumLoved l where l.albumid = a.albumid), "
            + "(select s.itemid from Songs s where s.albumid = a.albumid order by s.track limit 1) from Albums a "
            + "where (? is null or a.title like '%' || ? || '%' or a.artist like '%' || ? || '%') ";

    // Each case is null unless the sort key names it, and nulls tie, so only the named keys order
    // the rows and the title breaks ties. Traced: "ARTIST_YEAR" orders by artist, then year, then
    // title. "DATE_ADDED" puts the newest first, then orders by title. "TITLE" or an unknown key
    // leaves all three cases null, so the title alone decides.
    private static final String SORTED = "group by a.albumid order by "
            + "case when ? in ('ARTIST', 'ARTIST_YEAR') then a.artist end collate nocase, "
            + "case when ? in ('ARTIST_YEAR', 'YEAR') then a.year end, "
            + "case when ? = 'DATE_ADDED' then a.dateadded end desc, a.title collate nocase";

    // Every query and transaction goes through this database, and observeSongs takes its
    // invalidation tracker from it.
    private final RoomDatabase database;

    public AlbumDaoImpl(RoomDatabase database) {
        this.database = database;
    }

    // A shared empty list for callers that need a result without running a query;
    // Collections.emptyList cannot be modified.
    public static List emptyList() {
        return Collections.emptyList();
    }

    // Columns are read by position, so the column order of ITEMS and these getters must change
    // together. The cursor is closed in finally even when a getter throws.
    private List<AlbumItem> items(String sql, AlbumItem.AlbumViewMode viewMode, Object... args) {
        database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(database, new SimpleSQLiteQuery(sql, args), false, null);
        try {
            // Sized from the row count so the list never has to grow while it fills.
            final List<AlbumItem> result = new ArrayList<AlbumItem>(cursor.getCount());
            while (cursor.moveToNext()) {
                final AlbumItem item = new AlbumItem();
                item.setAlbumId(cursor.getLong(0));
                item.setAlbum(cursor.getString(1));
                item.setArtist(cursor.getString(2));
                item.setThumbnail(cursor.getString(3));
                item.setYear(cursor.getInt(4));
                item.setTrackCount(cursor.getInt(5));
                item.setFavorite(cursor.getInt(6) != 0);
                // As an item built from a song, the track number holds one of the album's song ids.
                item.setTrackNumber(cursor.getInt(7));
                item.setViewMode(viewMode);
                result.add(item);
            }
            return result;
        } finally {
            cursor.close();
        }
    }

    // Builds the arguments in the order their placeholders appear: three copies of the query for
    // ITEMS, then the fragment's own args, then three copies of the sort key for SORTED. For
    // getAlbumsByGenre the array has seven slots: query, query, query, genre, sort, sort, sort.
    // The fragment must hold exactly args.length placeholders, or every later binding shifts.
    private List<AlbumItem> sorted(String where, String query, AlbumItem.AlbumViewMode viewMode, String sort, Object... args) {
        final Object[] all = new Object[args.length + 6];
        all[0] = query;
        all[1] = query;
        all[2] = query;
        System.arraycopy(args, 0, all, 3, args.length);
        all[args.length + 3] = sort;
        all[args.length + 4] = sort;
        all[args.length + 5] = sort;
        return items(ITEMS + where + SORTED, viewMode, all);
    }

    // Runs one statement in its own transaction. An exception skips setTransactionSuccessful, so
    // endTransaction rolls the statement back.
    private void execute(String sql, Object... args) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteDatabase db = database.getOpenHelper().getWritableDatabase();
        database.beginTransaction();
        try {
            db.execSQL(sql, args);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    // Inserts all the ids in one transaction, so if any insert fails, none are kept; an empty list
    // commits nothing. The table name is concatenated rather than bound because SQLite
    // placeholders cannot stand for table names.
    private void insertIds(String table, List<Long> albumIds) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteDatabase db = database.getOpenHelper().getWritableDatabase();
        database.beginTransaction();
        try {
            for (Long albumId : albumIds) {
                db.execSQL("insert into " + table + " (albumid) values (?)", new Object[] {albumId});
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    // Album lists

    @Override
    public List<AlbumItem> searchAlbums(String query, AlbumItem.AlbumViewMode viewMode, String sort) {
        // Passes no where fragment, so only the search term and the sort key shape the list.
        return sorted("", query, viewMode, sort);
    }

    @Override
    public List<AlbumItem> getAlbumItems(Long artistId, String query, AlbumItem.AlbumViewMode viewMode) {
        // Artist albums always sort by "YEAR" (year, then title). An album is included when any of
        // its songs carries the artist id.
        return sorted("and a.albumid in (select albumid from Songs where artistid = ?) ", query, viewMode, "YEAR", artistId);
    }

    @Override
    public List<AlbumItem> getAlbumsByGenre(String genre, String query, AlbumItem.AlbumViewMode viewMode, String sort) {
        // The genre is matched against the songs without regard to case, so an album with a single
        // song in the genre is listed.
        return sorted("and a.albumid in (select albumid from Songs where genre = ? collate nocase) ", query, viewMode, sort, genre);
    }

    @Override
    public List<AlbumItem> getLovedAlbums(String query, AlbumItem.AlbumViewMode viewMode) {
        // Loved and compilation lists ignore any sort key and order by title.
        return sorted("and a.albumid in (select albumid from AlbumLoved) ", query, viewMode, "TITLE");
    }

    @Override
    public List<AlbumItem> getCompilations(String query, AlbumItem.AlbumViewMode viewMode) {
        return sorted("and a.albumid in (select albumid from AlbumCompilation) ", query, viewMode, "TITLE");
    }

    @Override
    public List<AlbumItem> getTop100(String query, AlbumItem.AlbumViewMode viewMode) {
        // Skips sorted and binds only the three query copies, because the order comes from the
        // list table. Each album takes the smallest id among its AlbumTop100 rows, so an album
        // listed twice keeps its earlier place.
        return items(ITEMS + "and a.albumid in (select albumid from AlbumTop100) group by a.albumid order by "
                + "(select min(t.id) from AlbumTop100 t where t.albumid = a.albumid)", viewMode, query, query, query);
    }

    @Override
    public List<AlbumItem> getRecentlyPlayed(String query, AlbumItem.AlbumViewMode viewMode) {
        return items(ITEMS + "and a.albumid in (select albumid from AlbumRecentlyPlayed) group by a.albumid order by "
                + "(select min(r.id) from AlbumRecentlyPlayed r where r.albumid = a.albumid)", viewMode, query, query, query);
    }

    @Override
    public List<AlbumItem> getRecentlyAdded(String query, AlbumItem.AlbumViewMode viewMode) {
        // The search term filters before the limit applies, so at most 50 of the newest matching
        // albums come back.
        return items(ITEMS + "group by a.albumid order by a.dateadded desc limit 50", viewMode, query, query, query);
    }

    public List<AlbumItem> getRandomAlbums(String query, AlbumItem.AlbumViewMode viewMode) {
        // Each call draws a new order and returns at most 50 albums.
        return items(ITEMS + "group by a.albumid order by random() limit 50", viewMode, query, query, query);
    }

    @Override
    public MediaItem getMediaItem(Long albumId) {
        database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(database, new SimpleSQLiteQuery("select id, albumid, title, fanart, thumbnail, year, playcount, description, dateadded, genre, artist, single from Albums where albumid = ? limit 1", new Object[] {albumId}), false, null);
        try {
            // Returns null when no Albums row has the album id; with several matching rows, limit
            // 1 keeps the first.
            if (!cursor.moveToFirst()) {
                return null;
            }
            final MediaItem item = new MediaItem();
            item.setId(cursor.getLong(0));
            // Nullable columns are checked with isNull, so a missing value becomes null rather
            // than 0.
            item.setMediaId(cursor.isNull(1) ? null : cursor.getLong(1));
            item.setTitle(cursor.getString(2));
            item.setArtist(cursor.getString(3));
            item.setAlbum(cursor.getString(4));
            item.setYear(cursor.isNull(5) ? null : cursor.getInt(5));
            item.setRating(cursor.isNull(6) ? null : cursor.getDouble(6));
            item.setGenre(cursor.getString(7));
            item.setUrl(cursor.getString(8));
            item.setLogo(cursor.getString(9));
            item.setDescription(cursor.getString(10));
            item.setFavorite(cursor.getInt(11) != 0);
            return item;
        } finally {
            cursor.close();
        }
    }

    // Writes

    @Override
    public void insertAll(List<MediaItem> albums) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteDatabase db = database.getOpenHelper().getWritableDatabase();
        database.beginTransaction();
        try {
            for (MediaItem album : albums) {
                // nullif binds an id of 0 as null, so an item that has not been stored is not
                // written under id 0. insert or replace lets a row that conflicts with an existing
                // one replace it.
                db.execSQL("insert or replace into Albums (id, albumid, title, fanart, thumbnail, year, playcount, description, dateadded, genre, artist, single) values (nullif(?, 0), ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                        new Object[] {album.getId(), album.getMediaId(), album.getTitle(), album.getArtist(), album.getAlbum(), album.getYear(), album.getRating(),
                                album.getGenre(), album.getUrl(), album.getLogo(), album.getDescription(), album.isFavorite() ? 1 : 0});
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        execute("delete from Albums");
    }

    /** Adds the albums the Songs table names that Albums lacks, as the local library has no album list. */
    @Override
    public void insertFromSongs() {
        // The subquery drops null album ids because "not in" against a list containing a null
        // matches no row, and nothing would be added. Grouping by albumid gives one row per album
        // with its latest year and date added; title and artist come from one of its songs.
        execute("insert into Albums (albumid, title, artist, year, dateadded, single) select albumid, album, albumartist, max(year), max(dateadded), 0 from Songs "
                + "where albumid is not null and albumid not in (select albumid from Albums where albumid is not null) group by albumid");
    }

    /** Fills year, date added and genre of every album from its songs. */
    @Override
    public void updateFromSongs() {
        // coalesce keeps any value already set and fills only nulls, so running the update again
        // changes nothing already filled. The genre comes from whichever song the subquery reads
        // first.
        execute("update Albums set year = coalesce(year, (select max(s.year) from Songs s where s.albumid = Albums.albumid)), "
                + "dateadded = coalesce(dateadded, (select max(s.dateadded) from Songs s where s.albumid = Albums.albumid)), "
                + "genre = coalesce(genre, (select s.genre from Songs s where s.albumid = Albums.albumid limit 1))");
    }

    @Override
    public void insertCompilations(List<Link> albums) {
        // The parent id of each link is the album id written to AlbumCompilation.
        final List<Long> ids = new ArrayList<Long>();
        for (Link album : albums) {
            ids.add(album.getParentId());
        }
        insertIds("AlbumCompilation", ids);
    }

    @Override
    public void clearCompilations() {
        execute("delete from AlbumCompilation");
    }

    @Override
    public void insertTop100(List<Member> albums) {
        final List<Long> ids = new ArrayList<Long>();
        for (Member album : albums) {
            // The user id of each member is the album id written to AlbumTop100, in list order.
            ids.add(album.getUserId());
        }
        insertIds("AlbumTop100", ids);
    }

    @Override
    public void clearTop100() {
        execute("delete from AlbumTop100");
    }

    @Override
    public void insertRecentlyPlayed(List<Folder> albums) {
        final List<Long> ids = new ArrayList<Long>();
        for (Folder album : albums) {
            ids.add(album.getParentId());
        }
        insertIds("AlbumRecentlyPlayed", ids);
    }

    @Override
    public void clearRecentlyPlayed() {
        execute("delete from AlbumRecentlyPlayed");
    }

    // Loved albums

    @Override
    public Assignment findByAlbumId(long albumId) {
        database.assertNotSuspendingTransaction();
        // Returns null when the album has no loved row; the owner id carries the album id.
        final Cursor cursor = DBUtil.query(database, new SimpleSQLiteQuery("select id, albumid from AlbumLoved where albumid = ? limit 1", new Object[] {albumId}), false, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            final Assignment loved = new Assignment();
            loved.setId(cursor.getLong(0));
            loved.setOwnerId(cursor.getLong(1));
            return loved;
        } finally {
            cursor.close();
        }
    }

    @Override
    public void insert(Assignment loved) {
        // Uses the same nullif rule as insertAll: an id of 0 is stored as null.
        execute("insert or replace into AlbumLoved (id, albumid) values (nullif(?, 0), ?)", loved.getId(), loved.getOwnerId());
    }

    @Override
    public void deleteById(long albumId) {
        // Deletes by album id, not by row id, so every loved row for the album goes.
        execute("delete from AlbumLoved where albumid = ?", albumId);
    }

    // The names of SongDao for the methods above.

    @Override
    public LiveData observeSongs() {
        // Reruns the full title-sorted album list with no search term whenever Albums or
        // AlbumLoved change. The false flag means the query runs outside a transaction.
        return database.getInvalidationTracker().createLiveData(new String[] {"Albums", "AlbumLoved"}, false,
                () -> searchAlbums(null, AlbumItem.AlbumViewMode.ALBUM_GRID, "TITLE"));
    }

    @Override
    public List findSongs(String query, AlbumItem.AlbumViewMode albumViewMode) {
        return getRandomAlbums(query, albumViewMode);
    }

    @Override
    public List findSongsByArtist(String query, AlbumItem.AlbumViewMode albumViewMode) {
        return getLovedAlbums(query, albumViewMode);
    }

    @Override
    public List findSongsByAlbum(String query, AlbumItem.AlbumViewMode albumViewMode) {
        return getTop100(query, albumViewMode);
    }

    @Override
    public List findSongsFiltered(String query, AlbumItem.AlbumViewMode albumViewMode, String filter) {
        return searchAlbums(query, albumViewMode, filter);
    }

    @Override
    public List findSongsByGenre(String query, AlbumItem.AlbumViewMode albumViewMode, String filter) {
        // filter carries the genre, and the list is always sorted by title.
        return getAlbumsByGenre(filter, query, albumViewMode, "TITLE");
    }

    @Override
    public List findSongsByYear(String query, AlbumItem.AlbumViewMode albumViewMode, String filter) {
        // The year string sits between the three query copies and the three "TITLE" copies, the
        // order in which sorted binds them.
        return sorted("and a.year = ? ", query, albumViewMode, "TITLE", filter);
    }

    @Override
    public List findSongsByDate(String query, AlbumItem.AlbumViewMode albumViewMode) {
        return getRecentlyPlayed(query, albumViewMode);
    }

    @Override
    public List findSongsByRating(String query, AlbumItem.AlbumViewMode albumViewMode) {
        return getRecentlyAdded(query, albumViewMode);
    }

    @Override
    public List findSongsByFolder(String folder, String query, AlbumItem.AlbumViewMode albumViewMode, String sortStatement) {
        return getAlbumsByGenre(folder, query, albumViewMode, sortStatement);
    }

    @Override
    public void insertSongs(List songs) {
        insertAll(songs);
    }

    @Override
    public void deleteAllSongs() {
        deleteAll();
    }

    @Override
    public void rebuildSongs() {
        insertFromSongs();
    }

    @Override
    public List findSongsInPlaylist(long playlistId, String query, AlbumItem.AlbumViewMode albumViewMode) {
        return getAlbumItems(playlistId, query, albumViewMode);
    }

    @Override
    public void removeSongs(List songs) {
        insertRecentlyPlayed(songs);
    }

    @Override
    public Assignment getAlbum(long id) {
        return findByAlbumId(id);
    }

    @Override
    public MediaItem getArtist(long id) {
        return getMediaItem(id);
    }

    @Override
    public void insertSongList(List songs) {
        insertCompilations(songs);
    }

    @Override
    public void deleteSong(long id) {
        deleteById(id);
    }

    @Override
    public void replaceSongs(List songs) {
        insertTop100(songs);
    }

    @Override
    public void insertAlbum(Assignment item) {
        insert(item);
    }

    @Override
    public void reloadSongs() {
        updateFromSongs();
    }

    @Override
    public List findSongsByTitle(String query, AlbumItem.AlbumViewMode albumViewMode) {
        return getCompilations(query, albumViewMode);
    }

    @Override
    public void clearSongCache() {
        clearCompilations();
    }

    @Override
    public void invalidateSongs() {
        clearTop100();
    }

    @Override
    public void notifySongsChanged() {
        clearRecentlyPlayed();
    }
}
