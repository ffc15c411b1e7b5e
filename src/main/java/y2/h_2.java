package y2;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import b3.l_2;

/**
 * androidx.room.EntityDeletionOrUpdateAdapter under the short names the generated code uses.
 */
public abstract class h_2<T> extends EntityDeletionOrUpdateAdapter<T> {
    public h_2(RoomDatabase database) {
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

    public final int j(T entity) {
        return handle(entity);
    }
}
