/*
 * Stores TrackMetadata objects as rows of the TVShows table through Room, and reads them back with
 * several filtered queries and a live row count. Each property maps to a column with a different
 * name, and the binder and every reader use the same pairs: bitrate-tvshowid, discNumber-episode,
 * album-file, artist-genre, codec-lastplayed, year-playcount, duration-rating, trackNumber-year,
 * genre-thumbnail, composer-fanart, path-banner, albumArtist-poster, artwork-plot, while id and
 * title keep their names. Each write runs in its own transaction. Each read acquires a pooled
 * RoomSQLiteQuery, fills objects from the cursor, and closes and releases both in finally.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.model.TrackMetadata;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

/**
 * Every method runs its SQL synchronously on the calling thread, except observeAll, whose query
 * runs each time the returned LiveData recomputes.
 */
public final class TvShowDaoImpl implements PlaylistDao3 {
  /**
   * The database shared by every query, transaction and LiveData in this class, fixed by the
   * constructor.
   */
  private final RoomDatabase __db;

  /**
   * Built once; its insert(list) binds each element through bindMetadata and runs the INSERT OR
   * REPLACE.
   */
  private final EntityInsertionAdapter __insertionAdapterOfTVShowItem;

  /**
   * The shared compiled delete statement, acquired and released once per clear() call.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearTvshows;

  /**
   * Both helpers keep __db and produce their SQL only when first used, so constructing this class
   * runs no query.
   */
  public TvShowDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTVShowItem = new EntityInsertionAdapter<TrackMetadata>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE deletes any existing row that clashes on a unique key before writing the new
        // one, so inserting the same key twice leaves one row holding the later values.
        return "INSERT OR REPLACE INTO `TVShows` (`id`,`tvshowid`,`episode`,`file`,`genre`,`title`,`lastplayed`,`playcount`,`rating`,`year`,`thumbnail`,`fanart`,`banner`,`poster`,`plot`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, TrackMetadata value) {
        // Delegates to bindMetadata, which fills all fifteen placeholders for one object.
        bindMetadata(statement, value);
      }

      // Placeholder indexes are 1-based and follow the column list in createQuery(): 1 id, 2 tvshowid, 3
      // episode, and so on up to 15 plot. Each nullable property takes the bindNull branch when it is
      // null, so a null never reaches the typed binding calls.
      protected void bindMetadata(SupportSQLiteStatement statement, TrackMetadata value) {
        // Position 1 feeds nullif(?, 0), so an id of 0 is stored as NULL and an id such as 7 is
        // stored as 7.
        statement.bindLong(1, value.getId());
        if (value.getBitrate() == null) {
          statement.bindNull(2);
        } else {
          // bitrate fills the tvshowid column, which is the column findById matches against.
          statement.bindLong(2, value.getBitrate());
        }
        if (value.getDiscNumber() == null) {
          statement.bindNull(3);
        } else {
          // discNumber fills episode, which the in-progress filters compare with playcount.
          statement.bindLong(3, value.getDiscNumber());
        }
        if (value.getAlbum() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getAlbum());
        }
        if (value.getArtist() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getArtist());
        }
        if (value.getTitle() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getTitle());
        }
        if (value.getCodec() == null) {
          statement.bindNull(7);
        } else {
          // codec fills lastplayed, which getAll filters on and sorts by.
          statement.bindString(7, value.getCodec());
        }
        if (value.getYear() == null) {
          statement.bindNull(8);
        } else {
          // year fills playcount, not the year column; the year column is filled from trackNumber
          // at position 10.
          statement.bindLong(8, value.getYear());
        }
        if (value.getDuration() == null) {
          statement.bindNull(9);
        } else {
          // Duration is the only property bound through bindDouble(). It fills rating and is read back with
          // getDouble.
          statement.bindDouble(9, value.getDuration());
        }
        if (value.getTrackNumber() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, value.getTrackNumber());
        }
        if (value.getGenre() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getGenre());
        }
        if (value.getComposer() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.getComposer());
        }
        if (value.getPath() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.getPath());
        }
        if (value.getAlbumArtist() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value.getAlbumArtist());
        }
        if (value.getArtwork() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, value.getArtwork());
        }
      }
    };
    this.__preparedStmtOfClearTvshows = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from TVShows";
        return _query;
      }
    };
  }

  // No type converters are needed by this DAO.
  public static List getConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertAll(final List<TrackMetadata> tvShowItems) {
    // endTransaction() in the finally block runs whether or not the batch throws. setTransactionSuccessful() is reached only after the
    // whole of tvShowItems was handled, so a failure part way leaves setTransactionSuccessful() uncalled for the entire
    // list.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An empty list still opens and commits a transaction, with nothing written.
      __insertionAdapterOfTVShowItem.insert(tvShowItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the try so the outer finally can always hand it back with release(),
    // even if the delete or setTransactionSuccessful() throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearTvshows.acquire();
    try {
      __db.beginTransaction();
      try {
        // Removes every TVShows row. executeUpdateDelete returns how many rows were deleted, but
        // clear() discards that number.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClearTvshows.release(_stmt);
    }
  }

  @Override
  public List<TrackMetadata> findByQuery(final String query, final boolean inProgress) {
    // The subquery groups episodes by tvshowid, sorts the groups by dateadded descending and keeps
    // 12, so the result covers at most 12 tvshowid values. dateadded is not aggregated, so SQLite
    // takes it from one row of each group. The join then applies the same title and in-progress
    // filters as findByQueryAll, and the output is ordered by recent.dateadded, newest first,
    // rather than by title.
    final String _sql = "select t.* from TVShows t inner join (select tvshowid, dateadded from episodes e group by e.tvshowid order by e.dateadded desc limit 12) as recent on recent.tvshowid = t.tvshowid and (? is null or title like '%' || ? || '%') and (? = 0 or playcount < episode and episode > 0 ) order by recent.dateadded desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    // The same query string fills placeholders 1 and 2. A null makes '? is null' true, so no title
    // filter applies. A value such as 'war' keeps titles containing it anywhere, such as 'Star
    // Wars', since SQLite LIKE ignores ASCII case. A % or _ inside query acts as a wildcard.
    if (query == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, query);
    }
    if (query == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, query);
    }
    // Placeholder 3 gets 0 to turn the in-progress filter off. With 1, AND binds tighter than OR,
    // so a row passes only when playcount < episode and episode > 0. For example, episode 10 with
    // playcount 3 passes, while playcount 10 or episode 0 fails. A NULL in either column also
    // fails.
    _statement.bindLong(3, inProgress ? 1 : 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once per query, and getColumnIndexOrThrow throws if
      // a name is absent. select t.* limits the result to TVShows columns, so the subquery's
      // dateadded never appears here.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "tvshowid");
      final int _cursorIndexOfDiscNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episode");
      final int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
      final int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfCodec = CursorUtil.getColumnIndexOrThrow(_cursor, "lastplayed");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "playcount");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final int _cursorIndexOfTrackNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
      final int _cursorIndexOfComposer = CursorUtil.getColumnIndexOrThrow(_cursor, "fanart");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "banner");
      final int _cursorIndexOfAlbumArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "poster");
      final int _cursorIndexOfArtwork = CursorUtil.getColumnIndexOrThrow(_cursor, "plot");
      // The list is sized to the row count, so it does not regrow while being filled.
      final List<TrackMetadata> _result = new ArrayList<TrackMetadata>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TrackMetadata _item;
        _item = new TrackMetadata();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        // Each nullable column is checked with isNull first, because getInt, getDouble and
        // getString do not return null for SQL NULL. The boxed temporaries then carry null through
        // to the setters.
        final Integer _tmpBitrate;
        if (_cursor.isNull(_cursorIndexOfBitrate)) {
          _tmpBitrate = null;
        } else {
          _tmpBitrate = _cursor.getInt(_cursorIndexOfBitrate);
        }
        // setBitrate receives the tvshowid value, following the same pairing as bindMetadata.
        _item.setBitrate(_tmpBitrate);
        final Integer _tmpDiscNumber;
        if (_cursor.isNull(_cursorIndexOfDiscNumber)) {
          _tmpDiscNumber = null;
        } else {
          _tmpDiscNumber = _cursor.getInt(_cursorIndexOfDiscNumber);
        }
        _item.setDiscNumber(_tmpDiscNumber);
        final String _tmpAlbum;
        if (_cursor.isNull(_cursorIndexOfAlbum)) {
          _tmpAlbum = null;
        } else {
          _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum);
        }
        _item.setAlbum(_tmpAlbum);
        final String _tmpArtist;
        if (_cursor.isNull(_cursorIndexOfArtist)) {
          _tmpArtist = null;
        } else {
          _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
        }
        _item.setArtist(_tmpArtist);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final String _tmpCodec;
        if (_cursor.isNull(_cursorIndexOfCodec)) {
          _tmpCodec = null;
        } else {
          _tmpCodec = _cursor.getString(_cursorIndexOfCodec);
        }
        _item.setCodec(_tmpCodec);
        final Integer _tmpYear;
        if (_cursor.isNull(_cursorIndexOfYear)) {
          _tmpYear = null;
        } else {
          _tmpYear = _cursor.getInt(_cursorIndexOfYear);
        }
        _item.setYear(_tmpYear);
        final Double _tmpDuration;
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _cursor.getDouble(_cursorIndexOfDuration);
        }
        _item.setDuration(_tmpDuration);
        final Integer _tmpTrackNumber;
        if (_cursor.isNull(_cursorIndexOfTrackNumber)) {
          _tmpTrackNumber = null;
        } else {
          _tmpTrackNumber = _cursor.getInt(_cursorIndexOfTrackNumber);
        }
        _item.setTrackNumber(_tmpTrackNumber);
        final String _tmpGenre;
        if (_cursor.isNull(_cursorIndexOfGenre)) {
          _tmpGenre = null;
        } else {
          _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
        }
        _item.setGenre(_tmpGenre);
        final String _tmpComposer;
        if (_cursor.isNull(_cursorIndexOfComposer)) {
          _tmpComposer = null;
        } else {
          _tmpComposer = _cursor.getString(_cursorIndexOfComposer);
        }
        _item.setComposer(_tmpComposer);
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        _item.setPath(_tmpPath);
        final String _tmpAlbumArtist;
        if (_cursor.isNull(_cursorIndexOfAlbumArtist)) {
          _tmpAlbumArtist = null;
        } else {
          _tmpAlbumArtist = _cursor.getString(_cursorIndexOfAlbumArtist);
        }
        _item.setAlbumArtist(_tmpAlbumArtist);
        final String _tmpArtwork;
        if (_cursor.isNull(_cursorIndexOfArtwork)) {
          _tmpArtwork = null;
        } else {
          _tmpArtwork = _cursor.getString(_cursorIndexOfArtwork);
        }
        _item.setArtwork(_tmpArtwork);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even when a lookup or read throws, and neither
      // may be used afterwards.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public TrackMetadata findById(final long id) {
    // This matches on tvshowid, not on the id column. There is no limit or order by, so if several
    // rows share the tvshowid, moveToFirst takes whichever row the database returns first. With no
    // match, the result is null.
    final String _sql = "select * from TVShows where tvshowid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // The same name-to-property pairing as in findByQuery: for example, episode feeds
      // setDiscNumber and plot feeds setArtwork.
      final int _cursorIndexOfBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "tvshowid");
      final int _cursorIndexOfDiscNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episode");
      final int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
      final int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfCodec = CursorUtil.getColumnIndexOrThrow(_cursor, "lastplayed");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "playcount");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final int _cursorIndexOfTrackNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
      final int _cursorIndexOfComposer = CursorUtil.getColumnIndexOrThrow(_cursor, "fanart");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "banner");
      final int _cursorIndexOfAlbumArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "poster");
      final int _cursorIndexOfArtwork = CursorUtil.getColumnIndexOrThrow(_cursor, "plot");
      final TrackMetadata _result;
      // Only the first row is converted; any further rows are ignored.
      if(_cursor.moveToFirst()) {
        _result = new TrackMetadata();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final Integer _tmpBitrate;
        if (_cursor.isNull(_cursorIndexOfBitrate)) {
          _tmpBitrate = null;
        } else {
          _tmpBitrate = _cursor.getInt(_cursorIndexOfBitrate);
        }
        _result.setBitrate(_tmpBitrate);
        final Integer _tmpDiscNumber;
        if (_cursor.isNull(_cursorIndexOfDiscNumber)) {
          _tmpDiscNumber = null;
        } else {
          _tmpDiscNumber = _cursor.getInt(_cursorIndexOfDiscNumber);
        }
        _result.setDiscNumber(_tmpDiscNumber);
        final String _tmpAlbum;
        if (_cursor.isNull(_cursorIndexOfAlbum)) {
          _tmpAlbum = null;
        } else {
          _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum);
        }
        _result.setAlbum(_tmpAlbum);
        final String _tmpArtist;
        if (_cursor.isNull(_cursorIndexOfArtist)) {
          _tmpArtist = null;
        } else {
          _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
        }
        _result.setArtist(_tmpArtist);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _result.setTitle(_tmpTitle);
        final String _tmpCodec;
        if (_cursor.isNull(_cursorIndexOfCodec)) {
          _tmpCodec = null;
        } else {
          _tmpCodec = _cursor.getString(_cursorIndexOfCodec);
        }
        _result.setCodec(_tmpCodec);
        final Integer _tmpYear;
        if (_cursor.isNull(_cursorIndexOfYear)) {
          _tmpYear = null;
        } else {
          _tmpYear = _cursor.getInt(_cursorIndexOfYear);
        }
        _result.setYear(_tmpYear);
        final Double _tmpDuration;
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _cursor.getDouble(_cursorIndexOfDuration);
        }
        _result.setDuration(_tmpDuration);
        final Integer _tmpTrackNumber;
        if (_cursor.isNull(_cursorIndexOfTrackNumber)) {
          _tmpTrackNumber = null;
        } else {
          _tmpTrackNumber = _cursor.getInt(_cursorIndexOfTrackNumber);
        }
        _result.setTrackNumber(_tmpTrackNumber);
        final String _tmpGenre;
        if (_cursor.isNull(_cursorIndexOfGenre)) {
          _tmpGenre = null;
        } else {
          _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
        }
        _result.setGenre(_tmpGenre);
        final String _tmpComposer;
        if (_cursor.isNull(_cursorIndexOfComposer)) {
          _tmpComposer = null;
        } else {
          _tmpComposer = _cursor.getString(_cursorIndexOfComposer);
        }
        _result.setComposer(_tmpComposer);
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        _result.setPath(_tmpPath);
        final String _tmpAlbumArtist;
        if (_cursor.isNull(_cursorIndexOfAlbumArtist)) {
          _tmpAlbumArtist = null;
        } else {
          _tmpAlbumArtist = _cursor.getString(_cursorIndexOfAlbumArtist);
        }
        _result.setAlbumArtist(_tmpAlbumArtist);
        final String _tmpArtwork;
        if (_cursor.isNull(_cursorIndexOfArtwork)) {
          _tmpArtwork = null;
        } else {
          _tmpArtwork = _cursor.getString(_cursorIndexOfArtwork);
        }
        _result.setArtwork(_tmpArtwork);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int count3() {
    // count(*) without grouping yields exactly one row, so an empty table gives 0 from the query
    // itself.
    final String _sql = "select count(*) from TVShows";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TrackMetadata> findByQueryAll(final String query, final boolean inProgress) {
    // Applies the same title and in-progress filters as findByQuery, but over the whole table,
    // with no limit, sorted by title ignoring ASCII case. For example, 'alpha', 'Beta' and 'gamma'
    // come back in that order, whereas plain ordering would put 'Beta' first because 'B' sorts
    // before 'a'.
    final String _sql = "select * from TVShows where (? is null or title like '%' || ? || '%') and (? = 0 or playcount < episode and episode > 0 ) order by title collate nocase";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    // Both title placeholders get the same value, so they are null or non-null together.
    if (query == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, query);
    }
    if (query == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, query);
    }
    // true binds 1, which enables the playcount < episode filter, and false binds 0, which
    // disables it.
    _statement.bindLong(3, inProgress ? 1 : 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "tvshowid");
      final int _cursorIndexOfDiscNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episode");
      final int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
      final int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfCodec = CursorUtil.getColumnIndexOrThrow(_cursor, "lastplayed");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "playcount");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final int _cursorIndexOfTrackNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
      final int _cursorIndexOfComposer = CursorUtil.getColumnIndexOrThrow(_cursor, "fanart");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "banner");
      final int _cursorIndexOfAlbumArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "poster");
      final int _cursorIndexOfArtwork = CursorUtil.getColumnIndexOrThrow(_cursor, "plot");
      final List<TrackMetadata> _result = new ArrayList<TrackMetadata>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TrackMetadata _item;
        _item = new TrackMetadata();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final Integer _tmpBitrate;
        if (_cursor.isNull(_cursorIndexOfBitrate)) {
          _tmpBitrate = null;
        } else {
          _tmpBitrate = _cursor.getInt(_cursorIndexOfBitrate);
        }
        _item.setBitrate(_tmpBitrate);
        final Integer _tmpDiscNumber;
        if (_cursor.isNull(_cursorIndexOfDiscNumber)) {
          _tmpDiscNumber = null;
        } else {
          _tmpDiscNumber = _cursor.getInt(_cursorIndexOfDiscNumber);
        }
        _item.setDiscNumber(_tmpDiscNumber);
        final String _tmpAlbum;
        if (_cursor.isNull(_cursorIndexOfAlbum)) {
          _tmpAlbum = null;
        } else {
          _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum);
        }
        _item.setAlbum(_tmpAlbum);
        final String _tmpArtist;
        if (_cursor.isNull(_cursorIndexOfArtist)) {
          _tmpArtist = null;
        } else {
          _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
        }
        _item.setArtist(_tmpArtist);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final String _tmpCodec;
        if (_cursor.isNull(_cursorIndexOfCodec)) {
          _tmpCodec = null;
        } else {
          _tmpCodec = _cursor.getString(_cursorIndexOfCodec);
        }
        _item.setCodec(_tmpCodec);
        // setYear receives the playcount column here, and the year column is read into trackNumber
        // further down.
        final Integer _tmpYear;
        if (_cursor.isNull(_cursorIndexOfYear)) {
          _tmpYear = null;
        } else {
          _tmpYear = _cursor.getInt(_cursorIndexOfYear);
        }
        _item.setYear(_tmpYear);
        final Double _tmpDuration;
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _cursor.getDouble(_cursorIndexOfDuration);
        }
        _item.setDuration(_tmpDuration);
        final Integer _tmpTrackNumber;
        if (_cursor.isNull(_cursorIndexOfTrackNumber)) {
          _tmpTrackNumber = null;
        } else {
          _tmpTrackNumber = _cursor.getInt(_cursorIndexOfTrackNumber);
        }
        _item.setTrackNumber(_tmpTrackNumber);
        final String _tmpGenre;
        if (_cursor.isNull(_cursorIndexOfGenre)) {
          _tmpGenre = null;
        } else {
          _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
        }
        _item.setGenre(_tmpGenre);
        final String _tmpComposer;
        if (_cursor.isNull(_cursorIndexOfComposer)) {
          _tmpComposer = null;
        } else {
          _tmpComposer = _cursor.getString(_cursorIndexOfComposer);
        }
        _item.setComposer(_tmpComposer);
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        _item.setPath(_tmpPath);
        final String _tmpAlbumArtist;
        if (_cursor.isNull(_cursorIndexOfAlbumArtist)) {
          _tmpAlbumArtist = null;
        } else {
          _tmpAlbumArtist = _cursor.getString(_cursorIndexOfAlbumArtist);
        }
        _item.setAlbumArtist(_tmpAlbumArtist);
        final String _tmpArtwork;
        if (_cursor.isNull(_cursorIndexOfArtwork)) {
          _tmpArtwork = null;
        } else {
          _tmpArtwork = _cursor.getString(_cursorIndexOfArtwork);
        }
        _item.setArtwork(_tmpArtwork);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The count comes from call() on the Callable handed to __db.getInvalidationTracker().createLiveData together with the table name
   * TVShows. call() does not release _statement, so the same statement serves every call. The
   * value is null only when the cursor has no row.
   */
  @Override
  public LiveData<Integer> observeAll() {
    final String _sql = "select count(*) from TVShows";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The array names the watched table. Any committed change to TVShows, such as clear() or
    // insertAll, marks the LiveData stale, and it reruns call() while it has active observers.
    // false means call() is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"TVShows"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // This runs on the executor Room uses for LiveData, not on the thread that called
        // observeAll.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // This is the only place the shared query is released, so it returns to the pool only when
      // the garbage collector finalizes this Callable, and Java gives no timing for that.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<TrackMetadata> getAll() {
    // Takes no parameters and keeps rows where playcount < episode, episode > 0 and lastplayed is
    // not ''. A NULL lastplayed also fails != ''. For example, episode 8 with playcount 2 and a
    // lastplayed value is kept, while playcount 8 is dropped. Rows are ordered by lastplayed
    // descending.
    final String _sql = "select * from TVShows where playcount < episode and episode > 0 and lastplayed != '' order by lastplayed desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "tvshowid");
      final int _cursorIndexOfDiscNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episode");
      final int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
      final int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfCodec = CursorUtil.getColumnIndexOrThrow(_cursor, "lastplayed");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "playcount");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final int _cursorIndexOfTrackNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
      final int _cursorIndexOfComposer = CursorUtil.getColumnIndexOrThrow(_cursor, "fanart");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "banner");
      final int _cursorIndexOfAlbumArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "poster");
      final int _cursorIndexOfArtwork = CursorUtil.getColumnIndexOrThrow(_cursor, "plot");
      // Each row becomes one TrackMetadata, filled with the same column-to-property pairs as the
      // other readers.
      final List<TrackMetadata> _result = new ArrayList<TrackMetadata>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TrackMetadata _item;
        _item = new TrackMetadata();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final Integer _tmpBitrate;
        if (_cursor.isNull(_cursorIndexOfBitrate)) {
          _tmpBitrate = null;
        } else {
          _tmpBitrate = _cursor.getInt(_cursorIndexOfBitrate);
        }
        _item.setBitrate(_tmpBitrate);
        final Integer _tmpDiscNumber;
        if (_cursor.isNull(_cursorIndexOfDiscNumber)) {
          _tmpDiscNumber = null;
        } else {
          _tmpDiscNumber = _cursor.getInt(_cursorIndexOfDiscNumber);
        }
        _item.setDiscNumber(_tmpDiscNumber);
        final String _tmpAlbum;
        if (_cursor.isNull(_cursorIndexOfAlbum)) {
          _tmpAlbum = null;
        } else {
          _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum);
        }
        _item.setAlbum(_tmpAlbum);
        final String _tmpArtist;
        if (_cursor.isNull(_cursorIndexOfArtist)) {
          _tmpArtist = null;
        } else {
          _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
        }
        _item.setArtist(_tmpArtist);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final String _tmpCodec;
        if (_cursor.isNull(_cursorIndexOfCodec)) {
          _tmpCodec = null;
        } else {
          _tmpCodec = _cursor.getString(_cursorIndexOfCodec);
        }
        _item.setCodec(_tmpCodec);
        final Integer _tmpYear;
        if (_cursor.isNull(_cursorIndexOfYear)) {
          _tmpYear = null;
        } else {
          _tmpYear = _cursor.getInt(_cursorIndexOfYear);
        }
        _item.setYear(_tmpYear);
        final Double _tmpDuration;
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _cursor.getDouble(_cursorIndexOfDuration);
        }
        _item.setDuration(_tmpDuration);
        final Integer _tmpTrackNumber;
        if (_cursor.isNull(_cursorIndexOfTrackNumber)) {
          _tmpTrackNumber = null;
        } else {
          _tmpTrackNumber = _cursor.getInt(_cursorIndexOfTrackNumber);
        }
        _item.setTrackNumber(_tmpTrackNumber);
        final String _tmpGenre;
        if (_cursor.isNull(_cursorIndexOfGenre)) {
          _tmpGenre = null;
        } else {
          _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
        }
        _item.setGenre(_tmpGenre);
        final String _tmpComposer;
        if (_cursor.isNull(_cursorIndexOfComposer)) {
          _tmpComposer = null;
        } else {
          _tmpComposer = _cursor.getString(_cursorIndexOfComposer);
        }
        _item.setComposer(_tmpComposer);
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        _item.setPath(_tmpPath);
        final String _tmpAlbumArtist;
        if (_cursor.isNull(_cursorIndexOfAlbumArtist)) {
          _tmpAlbumArtist = null;
        } else {
          _tmpAlbumArtist = _cursor.getString(_cursorIndexOfAlbumArtist);
        }
        _item.setAlbumArtist(_tmpAlbumArtist);
        final String _tmpArtwork;
        if (_cursor.isNull(_cursorIndexOfArtwork)) {
          _tmpArtwork = null;
        } else {
          _tmpArtwork = _cursor.getString(_cursorIndexOfArtwork);
        }
        _item.setArtwork(_tmpArtwork);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cleanup runs even if reading fails, and the released query must not be reused.
      _cursor.close();
      _statement.release();
    }
  }
}
