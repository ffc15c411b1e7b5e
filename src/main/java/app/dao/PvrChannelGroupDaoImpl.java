/*
 * Stores and reads channel groups in the PVRChannelGroups table through Room, mapping rows to and
 * from Slot objects. The constructor builds an INSERT OR REPLACE adapter and a delete-by-type
 * statement once, and every later call reuses them. getChannelGroupsByType runs a pooled query
 * filtered by channel type and copies each row into a new Slot, closing the cursor and releasing
 * the query in finally. Inserts and deletes each run in their own transaction after
 * assertNotSuspendingTransaction().
 */
package app.dao;

import android.database.Cursor;

import app.model.Slot;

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

public final class PvrChannelGroupDaoImpl implements PvrChannelGroupDao {
   private final RoomDatabase database;
   private final EntityInsertionAdapter insertAdapter;
   private final SharedSQLiteStatement deleteStatement;

   public PvrChannelGroupDaoImpl(final RoomDatabase database) {
      this.database = database;
      this.insertAdapter = new EntityInsertionAdapter(database) {
         @Override
         protected String createQuery() {
            // nullif(?, 0) writes an id of 0 as NULL and any other id as given; the four
            // placeholders follow the column list, which bindChannelGroup's indexes 1 to 4 must
            // match.
            return "INSERT OR REPLACE INTO `PVRChannelGroups` (`id`,`channelgroupid`,`channeltype`,`label`) VALUES (nullif(?, 0),?,?,?)";
         }

         @Override
         protected void bind(SupportSQLiteStatement statement, Object entity) {
            // Each list element is cast to Slot; any other type throws ClassCastException before
            // binding.
            this.bindChannelGroup(statement, (Slot) entity);
         }

         // Pairs properties with columns as getNumber to channelgroupid, getLabel to channeltype
         // and getKind to label. getChannelGroupsByType reads them back the same way, channeltype
         // into setLabel and label into setKind.
         protected void bindChannelGroup(SupportSQLiteStatement statement, Slot group) {
            statement.bindLong(1, group.getId());
            if (group.getNumber() == null) {
               statement.bindNull(2);
            } else {
               statement.bindLong(2, group.getNumber().intValue());
            }

            if (group.getLabel() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, group.getLabel());
            }

            if (group.getKind() == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, group.getKind());
            }

         }
      };
      // Compiled once and shared; deleteChannelGroupsByType takes it with acquire() and hands it
      // back with release().
      this.deleteStatement = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            return "delete from PVRChannelGroups where channeltype = ?";
         }
      };
   }

   public static List getConverters() {
      return Collections.emptyList();
   }

   @Override
   public List getChannelGroupsByType(String value) {
      // A null type binds NULL, which channeltype = ? never matches, so the result is empty; with
      // no ORDER BY, groups come back in whatever order SQLite returns them.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from PVRChannelGroups where channeltype = ?", 1);
      if (value == null) {
         query.bindNull(1);
      } else {
         query.bindString(1, value);
      }

      this.database.assertNotSuspendingTransaction();
      Cursor cursor = DBUtil.query(this.database, query, false, null);

      try {
         int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
         int channelGroupIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channelgroupid");
         int channelTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channeltype");
         int labelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "label");
         ArrayList result = new ArrayList(cursor.getCount());

         // The parameter value is reused as scratch for the two string columns, so after the first
         // row it no longer holds the requested type.
         while (cursor.moveToNext()) {
            Slot group = new Slot();
            group.setId(cursor.getLong(idIndex));
            Integer number;
            if (cursor.isNull(channelGroupIdIndex)) {
               number = null;
            } else {
               number = cursor.getInt(channelGroupIdIndex);
            }

            group.setNumber(number);
            if (cursor.isNull(channelTypeIndex)) {
               value = null;
            } else {
               value = cursor.getString(channelTypeIndex);
            }

            group.setLabel(value);
            if (cursor.isNull(labelIndex)) {
               value = null;
            } else {
               value = cursor.getString(labelIndex);
            }

            group.setKind(value);
            result.add(group);
         }

         // An empty cursor yields an empty list, not null.
         return result;
      } finally {
         cursor.close();
         query.release();
      }
   }

   /**
    * One beginTransaction()...endTransaction() bracket covers the whole list, and setTransactionSuccessful() is skipped if any row throws.
    */
   @Override
   public void insertChannelGroups(List channelGroups) {
      RoomDatabase db = this.database;
      db.assertNotSuspendingTransaction();
      db.beginTransaction();

      try {
         // An empty list executes nothing and the empty transaction still commits.
         this.insertAdapter.insert(channelGroups);
         db.setTransactionSuccessful();
      } finally {
         db.endTransaction();
      }

   }

   /**
    * A null channelType deletes nothing. The statement is returned through release() even when executeUpdateDelete()
    * throws.
    */
   @Override
   public void deleteChannelGroupsByType(String channelType) {
      this.database.assertNotSuspendingTransaction();
      SupportSQLiteStatement statement = this.deleteStatement.acquire();
      if (channelType == null) {
         statement.bindNull(1);
      } else {
         statement.bindString(1, channelType);
      }

      try {
         // Opening the transaction inside the outer try means the statement is released even if
         // beginTransaction() throws.
         this.database.beginTransaction();

         try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
         } finally {
            this.database.endTransaction();
         }
      } finally {
         this.deleteStatement.release(statement);
      }

   }
}
