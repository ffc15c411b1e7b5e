package b3;

import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQueryBuilder;

/**
 * androidx.sqlite.db.SupportSQLiteQueryBuilder (a final class) wrapped under its short names:
 * c builder, g selection, f orderBy, e limit, d create.
 */
public final class k_2 {
    private final SupportSQLiteQueryBuilder builder;

    private k_2(SupportSQLiteQueryBuilder builder) {
        this.builder = builder;
    }

    public static k_2 c(String tableName) {
        return new k_2(SupportSQLiteQueryBuilder.builder(tableName));
    }

    public k_2 g(String selection, Object[] bindArgs) {
        builder.selection(selection, bindArgs);
        return this;
    }

    public k_2 f(String orderBy) {
        builder.orderBy(orderBy);
        return this;
    }

    public k_2 e(String limit) {
        builder.limit(limit);
        return this;
    }

    public j_2 d() {
        final SupportSQLiteQuery query = builder.create();
        return new j_2() {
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
        };
    }
}
