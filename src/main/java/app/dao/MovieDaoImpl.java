/*
 * Maps the Movies table to Contact objects with raw SQL on Room's database. Every read goes
 * through query, which selects COLUMNS and copies each row into a Contact by column position. The
 * filtered and sorted lists also pass through sorted, which appends the shared FILTER and SORTED
 * clauses and their values. Writes run in transactions, and the two LiveData methods rerun their
 * query when Room reports a change to Movies.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.model.Contact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads and writes Movies rows as Contact (see Contact for which field holds which column). Movies
 * are found by their Kodi movieid. A search term matches the title; unseen keeps only movies with
 * no play count. A sort key is one of TITLE, DATE_ADDED, LAST_PLAYED, YEAR, RATING or YEAR_RATING,
 * and anything else sorts by title.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class MovieDaoImpl implements SongDao3 {
    // Column order is positional: query reads index 0 as id through index 22 as imdblink, and
    // values binds in the same order, so adding or moving a column means changing all three
    // together.
    private static final String COLUMNS = "id, movieid, title, thumbnail, file, trailer, fanart, genre, playcount, rating, runtime, year, "
            + "lastplayed, dateadded, setid, resumePos, resumeTotal, tagline, mpaa, plotoutline, plot, moviecast, imdblink";

    // Takes three bound values: the search text twice, then an unseen flag. A null search skips
    // the title test; a flag of 0 skips the play-count test, while 1 keeps rows whose playcount is
    // 0 or null.
    private static final String FILTER = "(? is null or title like '%' || ? || '%') and (? = 0 or ifnull(playcount, 0) = 0) ";

    // Takes the sort key four times. A case whose key does not match yields null for every row and
    // has no effect, so unknown keys sort by title alone; for YEAR_RATING the newest year comes
    // first and rating breaks ties within a year.
    private static final String SORTED = "order by case when ? = 'DATE_ADDED' then dateadded end desc, "
            + "case when ? = 'LAST_PLAYED' then lastplayed end desc, "
            + "case when ? in ('YEAR', 'YEAR_RATING') then year end desc, "
            + "case when ? in ('RATING', 'YEAR_RATING') then rating end desc, title collate nocase";

    private final RoomDatabase database;

    public MovieDaoImpl(RoomDatabase database) {
        this.database = database;
    }

    public static List emptyMovies() {
        return Collections.emptyList();
    }

    // Binds args to the placeholders of the appended clause in order and returns one Contact per
    // row, or an empty list when no row matches.
    private List<Contact> query(String where, Object... args) {
        database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(database, new SimpleSQLiteQuery("select " + COLUMNS + " from Movies " + where, args), false, null);
        try {
            final List<Contact> result = new ArrayList<Contact>(cursor.getCount());
            while (cursor.moveToNext()) {
                final Contact movie = new Contact();
                movie.setId(cursor.getLong(0));
                // The isNull check keeps a null column as null in the Contact instead of relying
                // on what getInt returns for it; the other numeric columns follow the same
                // pattern.
                movie.setWidth(cursor.isNull(1) ? null : cursor.getInt(1));
                movie.setFirstName(cursor.getString(2));
                movie.setLastName(cursor.getString(3));
                movie.setEmail(cursor.getString(4));
                movie.setPhone(cursor.getString(5));
                movie.setAddress(cursor.getString(6));
                movie.setCity(cursor.getString(7));
                movie.setAge(cursor.isNull(8) ? null : cursor.getInt(8));
                movie.setRating(cursor.isNull(9) ? null : cursor.getDouble(9));
                movie.setNickname(cursor.getString(10));
                movie.setLevel(cursor.isNull(11) ? null : cursor.getInt(11));
                movie.setZip(cursor.getString(12));
                movie.setCompany(cursor.getString(13));
                movie.setScore(cursor.isNull(14) ? null : cursor.getInt(14));
                movie.setLatitude(cursor.isNull(15) ? null : cursor.getDouble(15));
                movie.setLongitude(cursor.isNull(16) ? null : cursor.getDouble(16));
                movie.setState(cursor.getString(17));
                movie.setCountry(cursor.getString(18));
                movie.setTitle(cursor.getString(19));
                movie.setDepartment(cursor.getString(20));
                movie.setWebsite(cursor.getString(21));
                movie.setNotes(cursor.getString(22));
                result.add(movie);
            }
            return result;
        } finally {
            cursor.close();
        }
    }

    // Lays out the values in placeholder order: the where clause's own args, search twice, unseen
    // as 1 or 0, then sort four times. searchSongsByGenre("ab", "Drama", true, "RATING") binds
    // Drama, ab, ab, 1 and RATING four times, eight values for eight placeholders. A non-empty
    // where clause must end in "and " so FILTER can follow it.
    private List<Contact> sorted(String where, String search, boolean unseen, String sort, Object... args) {
        final Object[] all = new Object[args.length + 7];
        System.arraycopy(args, 0, all, 0, args.length);
        all[args.length] = search;
        all[args.length + 1] = search;
        all[args.length + 2] = unseen ? 1 : 0;
        for (int i = 3; i < 7; i++) {
            all[args.length + i] = sort;
        }
        return query("where " + where + FILTER + SORTED, all);
    }

    // If execSQL throws, setTransactionSuccessful is skipped and endTransaction rolls the
    // statement back.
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

    // Returns the 23 values in COLUMNS order, id first, for the insert in insertAll.
    private static Object[] values(Contact movie) {
        return new Object[] {movie.getId(), movie.getWidth(), movie.getFirstName(), movie.getLastName(), movie.getEmail(), movie.getPhone(),
                movie.getAddress(), movie.getCity(), movie.getAge(), movie.getRating(), movie.getNickname(), movie.getLevel(), movie.getZip(),
                movie.getCompany(), movie.getScore(), movie.getLatitude(), movie.getLongitude(), movie.getState(), movie.getCountry(),
                movie.getTitle(), movie.getDepartment(), movie.getWebsite(), movie.getNotes()};
    }

    // Returns null when there are no rows, so findById and findFirst return null when nothing
    // matches.
    private static Contact first(List<Contact> movies) {
        return movies.isEmpty() ? null : movies.get(0);
    }

    @Override
    public Contact findById(long id) {
        return first(query("where movieid = ? limit 1", id));
    }

    @Override
    public void deleteById(long id) {
        execute("delete from Movies where movieid = ?", id);
    }

    @Override
    public void insert(Contact item) {
        insertAll(Collections.singletonList(item));
    }

    @Override
    public void insertAll(List items) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteDatabase db = database.getOpenHelper().getWritableDatabase();
        // All items share one transaction: if any insert throws, none of them are kept.
        database.beginTransaction();
        try {
            for (Contact movie : (List<Contact>) items) {
                // nullif stores an id of 0 as null; insert or replace overwrites any row that
                // clashes on a unique or primary key.
                db.execSQL("insert or replace into Movies (" + COLUMNS + ") values (nullif(?, 0), ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", values(movie));
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        execute("delete from Movies");
    }

    /** The movie added last. */
    @Override
    public Contact findFirst() {
        // SQLite sorts null below all other values, so rows without dateadded come last here.
        return first(query("order by dateadded desc limit 1"));
    }

    @Override
    public LiveData observeAll() {
        // The false flag means the query is not run inside a transaction.
        return database.getInvalidationTracker().createLiveData(new String[] {"Movies"}, false, () -> query("order by title collate nocase"));
    }

    /** Removes the movies of one genre. */
    @Override
    public void deleteByName(String genre) {
        // Deletes every row whose genre text contains the given one; SQLite's like ignores ASCII
        // case, so "drama" also removes a "Docudrama" row, while a null genre column never
        // matches.
        execute("delete from Movies where genre like '%' || ? || '%'", genre);
    }

    @Override
    public List findByName(String name, boolean unseen) {
        // TITLE matches no case term in SORTED, so the rows are ordered by title alone.
        return sorted("", name, unseen, "TITLE");
    }

    /** All movies. */
    @Override
    public List searchSongsByTitle(String search, boolean unseen, String sort) {
        return sorted("", search, unseen, sort);
    }

    /** The movies begun but not finished. */
    @Override
    public List searchSongsByArtist(String search, boolean unseen, String sort) {
        return sorted("resumePos > 0 and ", search, unseen, sort);
    }

    /** The movies of a genre begun but not finished. */
    @Override
    public List searchSongsByAlbum(String search, String genre, boolean unseen, String sort) {
        return sorted("resumePos > 0 and genre like '%' || ? || '%' and ", search, unseen, sort, genre);
    }

    /** The movies of a genre. */
    @Override
    public List searchSongsByGenre(String search, String genre, boolean unseen, String sort) {
        return sorted("genre like '%' || ? || '%' and ", search, unseen, sort, genre);
    }

    /** The movies of a genre, the ones added last first. */
    @Override
    public List searchSongs(String search, String genre, boolean unseen) {
        return sorted("genre like '%' || ? || '%' and ", search, unseen, "DATE_ADDED", genre);
    }

    /** The movies of a set. */
    @Override
    public List findSongsByAlbumId(long setId, String search, boolean unseen) {
        return sorted("setid = ? and ", search, unseen, "YEAR", setId);
    }

    /** The movies added last first. */
    @Override
    public List findByGenre(String search, boolean unseen) {
        return sorted("", search, unseen, "DATE_ADDED");
    }

    @Override
    public LiveData observeCount() {
        return database.getInvalidationTracker().createLiveData(new String[] {"Movies"}, false, this::count4);
    }

    @Override
    public int count4() {
        database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(database, new SimpleSQLiteQuery("select count(*) from Movies"), false, null);
        try {
            // count(*) gives one row even for an empty table; the 0 covers a cursor that has no
            // row.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }
}
