package y2;

import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;


/**
 * androidx.room.RoomSQLiteQuery (a final class) wrapped under its short names: e() acquire,
 * r() release and the binds of b3.l_2.
 */
public final class t_2 implements SupportSQLiteQuery {
    private final RoomSQLiteQuery query;

    private t_2(RoomSQLiteQuery query) {
        this.query = query;
    }

    public static t_2 e(String sql, int argCount) {
        return new t_2(RoomSQLiteQuery.acquire(sql, argCount));
    }

    public void J(int index, long value) {
        query.bindLong(index, value);
    }

    public void e0(int index) {
        query.bindNull(index);
    }

    public void q(int index, String value) {
        query.bindString(index, value);
    }

    public void z(int index, double value) {
        query.bindDouble(index, value);
    }

    public void r() {
        query.release();
    }

    @Override
    public String getSql() {
        return query.getSql();
    }

    @Override
    public void bindTo(SupportSQLiteProgram statement) {
        query.bindTo(statement);
    }

    @Override
    public int getArgCount() {
        return query.getArgCount();
    }
}
