/*
 * Persists PVR channel rows in the PVRChannels table through Room and turns them back into Stream
 * objects. The constructor builds the insert adapter and the delete-by-type statement once, and
 * every later call reuses them. getAll, search and findById each acquire a pooled RoomSQLiteQuery
 * and run it through DBUtil.query. Each then copies every column of each row into a new Stream and
 * closes the cursor and releases the query in finally. Reads pair columns with Stream properties
 * exactly as bindChannel does on write, so a column written from a property is read back into that
 * same property. Each of the five DAO methods calls database.assertNotSuspendingTransaction()
 * before running SQL, and insert and delete each run inside their own transaction.
 */
package app.dao;

import android.database.Cursor;

import app.model.Stream;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class PvrChannelDaoImpl implements ItemDao3 {
   /**
    * Room database shared by the insert adapter, the delete statement and every query; its
    * transaction calls bracket insert and delete.
    */
   private final RoomDatabase database;
   /**
    * Holds the INSERT OR REPLACE statement for PVRChannels and binds one Stream into it per
    * execution through bind().
    */
   private final EntityInsertionAdapter insertAdapter;
   /**
    * One compiled delete-by-type statement reused across calls; each acquire() in delete() is
    * paired with a release() so the next caller can take it again.
    */
   private final SharedSQLiteStatement deleteStatement;

   public PvrChannelDaoImpl(final RoomDatabase database) {
      this.database = database;
      // The anonymous adapter supplies only the SQL text and the binding; EntityInsertionAdapter
      // prepares the statement and executes it once per entity.
      this.insertAdapter = new EntityInsertionAdapter(database) {
         @Override
         protected String createQuery() {
            // nullif(?, 0) turns an id of 0 into NULL and passes any other id through, so id 0 is
            // written as NULL while id 7 is written as 7. OR REPLACE makes a row that clashes on a
            // unique or primary key replace the stored one instead of failing. The 18 placeholders
            // follow the 18 columns in order, which bindChannel's indexes 1 to 18 rely on.
            return "INSERT OR REPLACE INTO `PVRChannels` (`id`,`channel`,`channelid`,`channeltype`,`hidden`,`label`,`lastplayed`,`locked`,`thumbnail`,`title`,`starttime`,`endtime`,`progresspercentage`,`broadcastid`,`nexttitle`,`nextstarttime`,`nextendtime`,`nextbroadcastid`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         }

         @Override
         protected void bind(SupportSQLiteStatement statement, Object entity) {
            // The adapter works on untyped entities, so each element of the inserted list is cast
            // to Stream here; an element of any other type throws ClassCastException before
            // anything is bound.
            this.bindChannel(statement, (Stream) entity);
         }

         // Writes properties into columns by position: getUri to channel, getBitrate to channelid,
         // getCodec to channeltype, getMimeType to label, getLanguage to lastplayed, getArtworkUrl
         // to thumbnail, getSubtitle to title, getAuthor and getPublisher to starttime and
         // endtime, getVolume to progresspercentage, getSampleRate to broadcastid, and getFormat,
         // getEncoding, getChecksum, getChannels to the four next columns. Each nullable property
         // is checked first so a null becomes SQL NULL instead of an unboxing
         // NullPointerException.
         protected void bindChannel(SupportSQLiteStatement statement, Stream channel) {
            // The id is bound without a null check; the SQL's nullif then maps 0 to NULL.
            statement.bindLong(1, channel.getId());
            if (channel.getUri() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, channel.getUri());
            }

            if (channel.getBitrate() == null) {
               statement.bindNull(3);
            } else {
               statement.bindLong(3, channel.getBitrate().intValue());
            }

            if (channel.getCodec() == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, channel.getCodec());
            }

            // Booleans are stored as 0/1 integers
            Integer lockedValue = null;
            // getEnabled feeds the hidden column (parameter 5), while getHidden feeds locked
            // (parameter 8); the read methods mirror this with setEnabled from hidden and
            // setHidden from locked. For example, getEnabled() true binds 1, false binds 0 and
            // null binds NULL.
            Integer hiddenValue;
            if (channel.getEnabled() == null) {
               hiddenValue = null;
            } else {
               hiddenValue = channel.getEnabled() ? 1 : 0;
            }

            if (hiddenValue == null) {
               statement.bindNull(5);
            } else {
               statement.bindLong(5, hiddenValue.intValue());
            }

            if (channel.getMimeType() == null) {
               statement.bindNull(6);
            } else {
               statement.bindString(6, channel.getMimeType());
            }

            if (channel.getLanguage() == null) {
               statement.bindNull(7);
            } else {
               statement.bindString(7, channel.getLanguage());
            }

            // lockedValue stays null when getHidden() is null, so locked gets NULL rather than 0.
            if (channel.getHidden() != null) {
               lockedValue = channel.getHidden() ? 1 : 0;
            }

            if (lockedValue == null) {
               statement.bindNull(8);
            } else {
               statement.bindLong(8, lockedValue.intValue());
            }

            if (channel.getArtworkUrl() == null) {
               statement.bindNull(9);
            } else {
               statement.bindString(9, channel.getArtworkUrl());
            }

            if (channel.getSubtitle() == null) {
               statement.bindNull(10);
            } else {
               statement.bindString(10, channel.getSubtitle());
            }

            if (channel.getAuthor() == null) {
               statement.bindNull(11);
            } else {
               statement.bindString(11, channel.getAuthor());
            }

            if (channel.getPublisher() == null) {
               statement.bindNull(12);
            } else {
               statement.bindString(12, channel.getPublisher());
            }

            if (channel.getVolume() == null) {
               statement.bindNull(13);
            } else {
               // The Float is widened to double because the statement has no float binder; reads
               // narrow it again with getFloat.
               statement.bindDouble(13, channel.getVolume().floatValue());
            }

            if (channel.getSampleRate() == null) {
               statement.bindNull(14);
            } else {
               statement.bindLong(14, channel.getSampleRate().intValue());
            }

            if (channel.getFormat() == null) {
               statement.bindNull(15);
            } else {
               statement.bindString(15, channel.getFormat());
            }

            if (channel.getEncoding() == null) {
               statement.bindNull(16);
            } else {
               statement.bindString(16, channel.getEncoding());
            }

            if (channel.getChecksum() == null) {
               statement.bindNull(17);
            } else {
               statement.bindString(17, channel.getChecksum());
            }

            if (channel.getChannels() == null) {
               statement.bindNull(18);
            } else {
               statement.bindLong(18, channel.getChannels().intValue());
            }

         }
      };
      // SharedSQLiteStatement compiles this SQL once and hands the same statement out through
      // acquire(); delete() rebinds parameter 1 on every call.
      this.deleteStatement = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            // A NULL parameter never satisfies channeltype = ?, since comparing with NULL is
            // unknown in SQL, so delete(null) removes no rows.
            return "delete from PVRChannels where channeltype = ?";
         }
      };
   }

   /**
    * Returns an immutable empty list; adding to it throws UnsupportedOperationException.
    */
   public static List getConverters() {
      return Collections.emptyList();
   }

   @Override
   public List getAll() {
      // Takes no parameters (argument count 0). It keeps only rows whose channeltype is the
      // literal 'tv', orders them by lastplayed descending using SQLite's comparison of the stored
      // values, and caps the result at six. With ten 'tv' rows the result holds the six with the
      // highest lastplayed; with none it is an empty list.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from PVRChannels where channeltype = 'tv' order by lastplayed desc limit 6", 0);
      // Room's guard against running this blocking query inside a suspending transaction; it
      // throws instead of running.
      this.database.assertNotSuspendingTransaction();
      // false tells DBUtil not to copy the cursor first and null passes no cancellation signal;
      // the returned cursor is closed in the finally below.
      Cursor cursor = DBUtil.query(this.database, query, false, null);

      // cursor.close() and query.release() sit in finally, so the cursor is closed even when a getter
      // throws partway through a row.
      try {
         // Column positions are looked up once before the loop; getColumnIndexOrThrow throws
         // IllegalArgumentException if any of the 18 names is missing, so a renamed column fails
         // here rather than partway through a row.
         int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
         int channelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channel");
         int channelIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channelid");
         int channelTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channeltype");
         int hiddenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hidden");
         int labelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "label");
         int lastPlayedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastplayed");
         int lockedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "locked");
         int thumbnailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "thumbnail");
         int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
         int startTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "starttime");
         int endTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "endtime");
         int progressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "progresspercentage");
         int broadcastIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "broadcastid");
         int nextTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nexttitle");
         int nextStartTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nextstarttime");
         int nextEndTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nextendtime");
         int nextBroadcastIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nextbroadcastid");
         // getCount() only sets the initial capacity; the loop adds one Stream per row, so the
         // list ends with getCount() entries.
         ArrayList result = new ArrayList(cursor.getCount());

         // The cursor starts before the first row, so the first moveToNext() lands on row 0 and
         // the loop stops after the last row; each row gets a fresh Stream.
         while (cursor.moveToNext()) {
            Stream channel = new Stream();
            channel.setId(cursor.getLong(idIndex));
            String text;
            // Each column is tested with isNull before it is read, so SQL NULL reaches the setter
            // as Java null rather than as whatever getString or getInt yield for NULL.
            if (cursor.isNull(channelIndex)) {
               text = null;
            } else {
               text = cursor.getString(channelIndex);
            }

            channel.setUri(text);
            Integer number;
            if (cursor.isNull(channelIdIndex)) {
               number = null;
            } else {
               number = cursor.getInt(channelIdIndex);
            }

            channel.setBitrate(number);
            if (cursor.isNull(channelTypeIndex)) {
               text = null;
            } else {
               text = cursor.getString(channelTypeIndex);
            }

            channel.setCodec(text);
            Integer flag;
            if (cursor.isNull(hiddenIndex)) {
               flag = null;
            } else {
               flag = cursor.getInt(hiddenIndex);
            }

            // hidden goes to setEnabled as a Boolean: NULL gives null, 0 gives false, any other
            // integer gives true, so a stored 1 or 2 both read as true.
            channel.setEnabled(flag == null ? null : (flag != 0));
            if (cursor.isNull(labelIndex)) {
               text = null;
            } else {
               text = cursor.getString(labelIndex);
            }

            channel.setMimeType(text);
            if (cursor.isNull(lastPlayedIndex)) {
               text = null;
            } else {
               text = cursor.getString(lastPlayedIndex);
            }

            channel.setLanguage(text);
            if (cursor.isNull(lockedIndex)) {
               flag = null;
            } else {
               flag = cursor.getInt(lockedIndex);
            }

            // locked goes to setHidden by the same rule: NULL to null, 0 to false, nonzero to
            // true.
            channel.setHidden(flag == null ? null : (flag != 0));
            if (cursor.isNull(thumbnailIndex)) {
               text = null;
            } else {
               text = cursor.getString(thumbnailIndex);
            }

            channel.setArtworkUrl(text);
            if (cursor.isNull(titleIndex)) {
               text = null;
            } else {
               text = cursor.getString(titleIndex);
            }

            channel.setSubtitle(text);
            if (cursor.isNull(startTimeIndex)) {
               text = null;
            } else {
               text = cursor.getString(startTimeIndex);
            }

            channel.setAuthor(text);
            if (cursor.isNull(endTimeIndex)) {
               text = null;
            } else {
               text = cursor.getString(endTimeIndex);
            }

            channel.setPublisher(text);
            Float progress;
            if (cursor.isNull(progressIndex)) {
               progress = null;
            } else {
               // progresspercentage is read as a float and passed to setVolume.
               progress = cursor.getFloat(progressIndex);
            }

            channel.setVolume(progress);
            if (cursor.isNull(broadcastIdIndex)) {
               number = null;
            } else {
               number = cursor.getInt(broadcastIdIndex);
            }

            channel.setSampleRate(number);
            if (cursor.isNull(nextTitleIndex)) {
               text = null;
            } else {
               text = cursor.getString(nextTitleIndex);
            }

            channel.setFormat(text);
            if (cursor.isNull(nextStartTimeIndex)) {
               text = null;
            } else {
               text = cursor.getString(nextStartTimeIndex);
            }

            channel.setEncoding(text);
            if (cursor.isNull(nextEndTimeIndex)) {
               text = null;
            } else {
               text = cursor.getString(nextEndTimeIndex);
            }

            channel.setChecksum(text);
            if (cursor.isNull(nextBroadcastIdIndex)) {
               number = null;
            } else {
               number = cursor.getInt(nextBroadcastIdIndex);
            }

            channel.setChannels(number);
            result.add(channel);
         }

         return result;
      } finally {
         cursor.close();
         // After release() the pooled query can be handed to another acquire(), so nothing may use
         // it past this point.
         query.release();
      }
   }

   @Override
   public List search(String channelType, String searchText) {
      // Takes five placeholders: parameter 1 is the channel type, and 2 to 5 each get the same
      // search text because every ? is bound separately. A null search text makes "? is null"
      // true, so every row of that type is returned. Otherwise a row matches when its title,
      // nexttitle or channel contains the text. For example "news" becomes '%news%' and, under
      // SQLite's default ASCII case-insensitive LIKE, matches the title "Late News". A % or _ in
      // the text acts as a wildcard. There is no ORDER BY, so row order is unspecified.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from PVRChannels where channeltype = ? and ( ? is null or title like '%' || ? || '%' or nexttitle like '%' || ? || '%' or channel like '%' || ? || '%' )", 5);
      // A null channelType binds NULL, which channeltype = ? never matches, so the result is then
      // empty.
      if (channelType == null) {
         query.bindNull(1);
      } else {
         query.bindString(1, channelType);
      }

      // The same null check fills each of the four search-text slots, 2 to 5, so all four always
      // carry the same value.
      if (searchText == null) {
         query.bindNull(2);
      } else {
         query.bindString(2, searchText);
      }

      if (searchText == null) {
         query.bindNull(3);
      } else {
         query.bindString(3, searchText);
      }

      if (searchText == null) {
         query.bindNull(4);
      } else {
         query.bindString(4, searchText);
      }

      if (searchText == null) {
         query.bindNull(5);
      } else {
         query.bindString(5, searchText);
      }

      this.database.assertNotSuspendingTransaction();
      Cursor cursor = DBUtil.query(this.database, query, false, null);

      try {
         // The column lookups and per-row copy below repeat getAll's. A change to the column
         // mapping has to be made in getAll, search, findById and bindChannel together.
         int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
         int channelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channel");
         int channelIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channelid");
         int channelTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channeltype");
         int hiddenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hidden");
         int labelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "label");
         int lastPlayedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastplayed");
         int lockedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "locked");
         int thumbnailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "thumbnail");
         int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
         int startTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "starttime");
         int endTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "endtime");
         int progressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "progresspercentage");
         int broadcastIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "broadcastid");
         int nextTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nexttitle");
         int nextStartTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nextstarttime");
         int nextEndTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nextendtime");
         int nextBroadcastIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nextbroadcastid");
         ArrayList result = new ArrayList(cursor.getCount());

         while (cursor.moveToNext()) {
            Stream channel = new Stream();
            channel.setId(cursor.getLong(idIndex));
            String text;
            if (cursor.isNull(channelIndex)) {
               text = null;
            } else {
               text = cursor.getString(channelIndex);
            }

            channel.setUri(text);
            Integer number;
            if (cursor.isNull(channelIdIndex)) {
               number = null;
            } else {
               number = cursor.getInt(channelIdIndex);
            }

            channel.setBitrate(number);
            if (cursor.isNull(channelTypeIndex)) {
               text = null;
            } else {
               text = cursor.getString(channelTypeIndex);
            }

            channel.setCodec(text);
            Integer flag;
            if (cursor.isNull(hiddenIndex)) {
               flag = null;
            } else {
               flag = cursor.getInt(hiddenIndex);
            }

            channel.setEnabled(flag == null ? null : (flag != 0));
            if (cursor.isNull(labelIndex)) {
               text = null;
            } else {
               text = cursor.getString(labelIndex);
            }

            channel.setMimeType(text);
            if (cursor.isNull(lastPlayedIndex)) {
               text = null;
            } else {
               text = cursor.getString(lastPlayedIndex);
            }

            channel.setLanguage(text);
            if (cursor.isNull(lockedIndex)) {
               flag = null;
            } else {
               flag = cursor.getInt(lockedIndex);
            }

            channel.setHidden(flag == null ? null : (flag != 0));
            if (cursor.isNull(thumbnailIndex)) {
               text = null;
            } else {
               text = cursor.getString(thumbnailIndex);
            }

            channel.setArtworkUrl(text);
            if (cursor.isNull(titleIndex)) {
               text = null;
            } else {
               text = cursor.getString(titleIndex);
            }

            channel.setSubtitle(text);
            if (cursor.isNull(startTimeIndex)) {
               text = null;
            } else {
               text = cursor.getString(startTimeIndex);
            }

            channel.setAuthor(text);
            if (cursor.isNull(endTimeIndex)) {
               text = null;
            } else {
               text = cursor.getString(endTimeIndex);
            }

            channel.setPublisher(text);
            Float progress;
            if (cursor.isNull(progressIndex)) {
               progress = null;
            } else {
               progress = cursor.getFloat(progressIndex);
            }

            channel.setVolume(progress);
            if (cursor.isNull(broadcastIdIndex)) {
               number = null;
            } else {
               number = cursor.getInt(broadcastIdIndex);
            }

            channel.setSampleRate(number);
            if (cursor.isNull(nextTitleIndex)) {
               text = null;
            } else {
               text = cursor.getString(nextTitleIndex);
            }

            channel.setFormat(text);
            if (cursor.isNull(nextStartTimeIndex)) {
               text = null;
            } else {
               text = cursor.getString(nextStartTimeIndex);
            }

            channel.setEncoding(text);
            if (cursor.isNull(nextEndTimeIndex)) {
               text = null;
            } else {
               text = cursor.getString(nextEndTimeIndex);
            }

            channel.setChecksum(text);
            if (cursor.isNull(nextBroadcastIdIndex)) {
               number = null;
            } else {
               number = cursor.getInt(nextBroadcastIdIndex);
            }

            channel.setChannels(number);
            result.add(channel);
         }

         // An empty cursor yields an empty list, never null.
         return result;
      } finally {
         cursor.close();
         query.release();
      }
   }

   /**
    * The whole list goes through one beginTransaction()...endTransaction() bracket. db.setTransactionSuccessful() is reached only if
    * insertAdapter.insert(channels) returns, so a throw on any row skips setTransactionSuccessful() before db.endTransaction() runs.
    */
   @Override
   public void insert(List channels) {
      RoomDatabase db = this.database;
      // Checked before beginTransaction(), so a call from a suspending transaction throws without
      // opening a transaction.
      db.assertNotSuspendingTransaction();
      db.beginTransaction();

      try {
         // The list overload executes the compiled statement once per element, binding each
         // through bind(). An empty list executes nothing and the empty transaction still commits.
         // A null element fails at channel.getId(), and a non-Stream element fails the cast in
         // bind().
         this.insertAdapter.insert(channels);
         db.setTransactionSuccessful();
      } finally {
         db.endTransaction();
      }

   }

   @Override
   public void delete(String channelType) {
      this.database.assertNotSuspendingTransaction();
      // The statement taken from acquire() is handed back through release() in the outer finally, whether or
      // not executeUpdateDelete() throws.
      SupportSQLiteStatement statement = this.deleteStatement.acquire();
      if (channelType == null) {
         statement.bindNull(1);
      } else {
         statement.bindString(1, channelType);
      }

      try {
         // The transaction is opened inside the try whose finally releases the statement, so the
         // statement is returned even if beginTransaction() itself throws.
         this.database.beginTransaction();

         try {
            // The deleted-row count it returns is discarded; deleting a type that has no rows is
            // not an error.
            statement.executeUpdateDelete();
            // setTransactionSuccessful() runs only after executeUpdateDelete() has returned; database.endTransaction() runs in either case.
            this.database.setTransactionSuccessful();
         } finally {
            this.database.endTransaction();
         }
      } finally {
         this.deleteStatement.release(statement);
      }

   }

   @Override
   public Stream findById(long channelId) {
      // One placeholder compared with channelid. bindChannel stores channelid from
      // getBitrate().intValue(), so values it writes fit in an int. A channelId such as 3000000000
      // can match none of those rows, while 42 matches a stored 42.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from PVRChannels where channelid = ?", 1);
      query.bindLong(1, channelId);
      this.database.assertNotSuspendingTransaction();
      Cursor cursor = DBUtil.query(this.database, query, false, null);

      Stream found;
      try {
         int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
         int channelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channel");
         int channelIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channelid");
         int channelTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channeltype");
         int hiddenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hidden");
         int labelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "label");
         int lastPlayedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastplayed");
         int lockedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "locked");
         int thumbnailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "thumbnail");
         int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
         int startTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "starttime");
         int endTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "endtime");
         int progressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "progresspercentage");
         int broadcastIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "broadcastid");
         int nextTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nexttitle");
         int nextStartTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nextstarttime");
         int nextEndTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nextendtime");
         int nextBroadcastIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nextbroadcastid");
         // moveToFirst() is false on an empty cursor, which leads to the null result. When several
         // rows share the channelid, only the first one SQLite returns is copied and the rest are
         // ignored.
         boolean hasRow = cursor.moveToFirst();
         if (hasRow) {
            Stream channel = new Stream();
            channel.setId(cursor.getLong(idIndex));
            String text;
            if (cursor.isNull(channelIndex)) {
               text = null;
            } else {
               text = cursor.getString(channelIndex);
            }

            channel.setUri(text);
            Integer number;
            if (cursor.isNull(channelIdIndex)) {
               number = null;
            } else {
               number = cursor.getInt(channelIdIndex);
            }

            channel.setBitrate(number);
            if (cursor.isNull(channelTypeIndex)) {
               text = null;
            } else {
               text = cursor.getString(channelTypeIndex);
            }

            channel.setCodec(text);
            Integer flag;
            if (cursor.isNull(hiddenIndex)) {
               flag = null;
            } else {
               flag = cursor.getInt(hiddenIndex);
            }

            channel.setEnabled(flag == null ? null : (flag != 0));
            if (cursor.isNull(labelIndex)) {
               text = null;
            } else {
               text = cursor.getString(labelIndex);
            }

            channel.setMimeType(text);
            if (cursor.isNull(lastPlayedIndex)) {
               text = null;
            } else {
               text = cursor.getString(lastPlayedIndex);
            }

            channel.setLanguage(text);
            if (cursor.isNull(lockedIndex)) {
               flag = null;
            } else {
               flag = cursor.getInt(lockedIndex);
            }

            channel.setHidden(flag == null ? null : (flag != 0));
            if (cursor.isNull(thumbnailIndex)) {
               text = null;
            } else {
               text = cursor.getString(thumbnailIndex);
            }

            channel.setArtworkUrl(text);
            if (cursor.isNull(titleIndex)) {
               text = null;
            } else {
               text = cursor.getString(titleIndex);
            }

            channel.setSubtitle(text);
            if (cursor.isNull(startTimeIndex)) {
               text = null;
            } else {
               text = cursor.getString(startTimeIndex);
            }

            channel.setAuthor(text);
            if (cursor.isNull(endTimeIndex)) {
               text = null;
            } else {
               text = cursor.getString(endTimeIndex);
            }

            channel.setPublisher(text);
            Float progress;
            if (cursor.isNull(progressIndex)) {
               progress = null;
            } else {
               progress = cursor.getFloat(progressIndex);
            }

            channel.setVolume(progress);
            if (cursor.isNull(broadcastIdIndex)) {
               number = null;
            } else {
               number = cursor.getInt(broadcastIdIndex);
            }

            channel.setSampleRate(number);
            if (cursor.isNull(nextTitleIndex)) {
               text = null;
            } else {
               text = cursor.getString(nextTitleIndex);
            }

            channel.setFormat(text);
            if (cursor.isNull(nextStartTimeIndex)) {
               text = null;
            } else {
               text = cursor.getString(nextStartTimeIndex);
            }

            channel.setEncoding(text);
            if (cursor.isNull(nextEndTimeIndex)) {
               text = null;
            } else {
               text = cursor.getString(nextEndTimeIndex);
            }

            channel.setChecksum(text);
            if (cursor.isNull(nextBroadcastIdIndex)) {
               number = null;
            } else {
               number = cursor.getInt(nextBroadcastIdIndex);
            }

            channel.setChannels(number);
            // Built with the same column-to-property pairing as getAll and search.
            found = channel;
         } else {
            found = null;
         }
      } finally {
         cursor.close();
         query.release();
      }

      // Read only after the finally has closed the cursor; null means no row had that channelid,
      // so callers must check before use.
      return found;
   }
}
