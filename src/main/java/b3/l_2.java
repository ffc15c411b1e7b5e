package b3;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * androidx.sqlite.db.SupportSQLiteStatement wrapped under its short names: J bindLong, e0
 * bindNull, q bindString, z bindDouble, v executeUpdateDelete, r0 executeInsert.
 */
public final class l_2 {
    public final SupportSQLiteStatement statement;

    public l_2(SupportSQLiteStatement statement) {
        this.statement = statement;
    }

    public void J(int index, long value) {
        statement.bindLong(index, value);
    }

    public void e0(int index) {
        statement.bindNull(index);
    }

    public void q(int index, String value) {
        statement.bindString(index, value);
    }

    public void z(int index, double value) {
        statement.bindDouble(index, value);
    }

    public int v() {
        return statement.executeUpdateDelete();
    }

    public long r0() {
        return statement.executeInsert();
    }
}
