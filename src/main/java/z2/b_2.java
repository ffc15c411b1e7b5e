package z2;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;

import b3.g_2;

/**
 * androidx.room.util.DBUtil under its short names: b query, a dropFtsSyncTriggers.
 */
public final class b_2 {
    private b_2() {}

    public static Cursor b(RoomDatabase db, SupportSQLiteQuery query, boolean maybeCopy, CancellationSignal signal) {
        return DBUtil.query(db, query, maybeCopy, signal);
    }

    public static void a(g_2 db) {
        DBUtil.dropFtsSyncTriggers(db.database);
    }
}
