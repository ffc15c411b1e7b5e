package y2;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * androidx.room.RoomDatabase under the short names the generated code calls; each hands on to
 * the real method.
 */
public abstract class q_2 extends RoomDatabase {
    /** The open database as the generated onOpen stores it. */
    public volatile SupportSQLiteDatabase a;

    public final void d() {
        assertNotSuspendingTransaction();
    }

    public final void e() {
        beginTransaction();
    }

    public final void C() {
        setTransactionSuccessful();
    }

    public final void j() {
        endTransaction();
    }

    public final androidx.room.InvalidationTracker m() {
        return getInvalidationTracker();
    }

    public final void f() {
        close();
    }

    protected final void w(SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
    }
}
