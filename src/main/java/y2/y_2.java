package y2;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import b3.l_2;

/**
 * androidx.room.SharedSQLiteStatement under the short names the generated code uses. h() hands
 * back the very statement b() acquired, as the real release compares by identity.
 */
public abstract class y_2 extends SharedSQLiteStatement {
    public y_2(RoomDatabase database) {
        super(database);
    }

    protected abstract String e();

    @Override
    protected final String createQuery() {
        return e();
    }

    public final l_2 b() {
        return new l_2(acquire());
    }

    public final void h(l_2 statement) {
        release(statement.statement);
    }
}
