package app.dao;

import android.database.Cursor;

import app.model.Slot;

import b3.l_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import y2.i_2;
import androidx.room.RoomDatabase;
import y2.t_2;
import y2.y_2;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

/**
 * Maps Slot objects to PVRChannelGroups rows. number goes to channelgroupid, label to channeltype
 * and kind to label, and the read path undoes exactly that pairing.
 */
public final class PvrChannelGroupDaoImpl implements PvrChannelGroupDao {
   private final RoomDatabase database;
   private final i_2 insertAdapter;
   private final y_2 deleteStatement;

   public PvrChannelGroupDaoImpl(final RoomDatabase database) {
      this.database = database;
      this.insertAdapter = new i_2(database) {
         @Override
         protected String e() {
            // nullif(?, 0) stores an id of 0 as SQL NULL. OR REPLACE overwrites a row that clashes
            // on a key instead of failing the insert.
            return "INSERT OR REPLACE INTO `PVRChannelGroups` (`id`,`channelgroupid`,`channeltype`,`label`) VALUES (nullif(?, 0),?,?,?)";
         }

         @Override
         protected void i(l_2 statement, Object entity) {
            this.bindChannelGroup(statement, (Slot) entity);
         }

         protected void bindChannelGroup(l_2 statement, Slot group) {
            statement.J(1, group.getId());
            if (group.getNumber() == null) {
               statement.e0(2);
            } else {
               statement.J(2, group.getNumber().intValue());
            }

            if (group.getLabel() == null) {
               statement.e0(3);
            } else {
               statement.q(3, group.getLabel());
            }

            if (group.getKind() == null) {
               statement.e0(4);
            } else {
               statement.q(4, group.getKind());
            }

         }
      };
      this.deleteStatement = new y_2(database) {
         @Override
         public String e() {
            return "delete from PVRChannelGroups where channeltype = ?";
         }
      };
   }

   public static List getConverters() {
      return Collections.emptyList();
   }

   /**
    * A null type compares channeltype with NULL and returns an empty list. The parameter value is
    * reused as a scratch variable after binding, which does not change the bound value.
    */
   @Override
   public List getChannelGroupsByType(String value) {
      t_2 query = t_2.e("select * from PVRChannelGroups where channeltype = ?", 1);
      if (value == null) {
         query.e0(1);
      } else {
         query.q(1, value);
      }

      this.database.assertNotSuspendingTransaction();
      Cursor cursor = DBUtil.query(this.database, query, false, null);

      try {
         int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
         int channelGroupIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channelgroupid");
         int channelTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channeltype");
         int labelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "label");
         ArrayList result = new ArrayList(cursor.getCount());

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

            // channeltype is read into setLabel and label into setKind, mirroring
            // bindChannelGroup.
            group.setLabel(value);
            if (cursor.isNull(labelIndex)) {
               value = null;
            } else {
               value = cursor.getString(labelIndex);
            }

            group.setKind(value);
            result.add(group);
         }

         return result;
      } finally {
         cursor.close();
         query.r();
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
         this.insertAdapter.j(channelGroups);
         db.setTransactionSuccessful();
      } finally {
         db.endTransaction();
      }

   }

   /**
    * A null channelType deletes nothing. The statement is returned through h() even when v()
    * throws.
    */
   @Override
   public void deleteChannelGroupsByType(String channelType) {
      this.database.assertNotSuspendingTransaction();
      l_2 statement = this.deleteStatement.b();
      if (channelType == null) {
         statement.e0(1);
      } else {
         statement.q(1, channelType);
      }

      try {
         this.database.beginTransaction();

         try {
            statement.v();
            this.database.setTransactionSuccessful();
         } finally {
            this.database.endTransaction();
         }
      } finally {
         this.deleteStatement.h(statement);
      }

   }
}
