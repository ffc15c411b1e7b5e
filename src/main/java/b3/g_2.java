package b3;

import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * androidx.sqlite.db.SupportSQLiteDatabase wrapped under its short name: p() is execSQL.
 */
public final class g_2 {
    public final SupportSQLiteDatabase database;

    public g_2(SupportSQLiteDatabase database) {
        this.database = database;
    }

    public void p(String sql) {
        database.execSQL(sql);
    }
}
