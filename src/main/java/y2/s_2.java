package y2;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

import b3.g_2;

/**
 * androidx.room.RoomOpenHelper with its Delegate and ValidationResult under the short names the
 * generated code uses.
 */
public class s_2 extends RoomOpenHelper {
    public s_2(DatabaseConfiguration configuration, b_2 delegate, String identityHash, String legacyHash) {
        super(configuration, delegate, identityHash, legacyHash);
    }

    /**
     * a createAllTables, b dropAllTables, c onCreate, d onOpen, e onPreMigrate, f onPostMigrate,
     * g onValidateSchema.
     */
    public abstract static class b_2 extends RoomOpenHelper.Delegate {
        public b_2(int version) {
            super(version);
        }

        public abstract void a(g_2 db);

        public abstract void b(g_2 db);

        public abstract void c(g_2 db);

        public abstract void d(g_2 db);

        public abstract void e(g_2 db);

        public abstract void f(g_2 db);

        public abstract c_2 g(g_2 db);

        @Override
        public final void createAllTables(SupportSQLiteDatabase db) {
            a(new g_2(db));
        }

        @Override
        public final void dropAllTables(SupportSQLiteDatabase db) {
            b(new g_2(db));
        }

        @Override
        public final void onCreate(SupportSQLiteDatabase db) {
            c(new g_2(db));
        }

        @Override
        public final void onOpen(SupportSQLiteDatabase db) {
            d(new g_2(db));
        }

        @Override
        public final void onPreMigrate(SupportSQLiteDatabase db) {
            e(new g_2(db));
        }

        @Override
        public final void onPostMigrate(SupportSQLiteDatabase db) {
            f(new g_2(db));
        }

        @Override
        public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
            return g(new g_2(db));
        }
    }

    public static class c_2 extends RoomOpenHelper.ValidationResult {
        public c_2(boolean isValid, String expectedFoundMsg) {
            super(isValid, expectedFoundMsg);
        }
    }
}
