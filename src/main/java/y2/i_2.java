package y2;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import b3.l_2;

/**
 * androidx.room.EntityInsertionAdapter under the short names the generated code uses.
 */
public abstract class i_2<T> extends EntityInsertionAdapter<T> {
    public i_2(RoomDatabase database) {
        super(database);
    }

    protected abstract String e();

    protected abstract void i(l_2 statement, T entity);

    @Override
    protected final String createQuery() {
        return e();
    }

    @Override
    protected final void bind(SupportSQLiteStatement statement, T entity) {
        i(new l_2(statement), entity);
    }

    public final void j(Iterable<? extends T> entities) {
        insert(entities);
    }

    public final void k(T entity) {
        insert(entity);
    }

    public final long l(T entity) {
        return insertAndReturnId(entity);
    }
}
