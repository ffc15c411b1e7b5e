package b3;

import androidx.sqlite.db.SupportSQLiteQuery;

/**
 * androidx.sqlite.db.SupportSQLiteQuery under its short name.
 */
public interface j_2 extends SupportSQLiteQuery {
}
