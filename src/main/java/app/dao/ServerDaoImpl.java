/*
 * Stores and reads server records in the Servers table through the RoomDatabase given to the
 * constructor. The constructor builds three entity adapters (insert-or-replace, delete by id,
 * full-row update by id) and two shared update statements, and the direct write methods run them
 * between beginTransaction, setTransactionSuccessful and endTransaction. addSource, removeSource
 * and saveSource wrap inherited SourceDao logic in the same kind of transaction. Every full-row
 * read maps sixteen columns onto a Server2 by column name, turning 0/1 integers into booleans and
 * nullable long timestamps into Date through DateConverter. The active flag links the methods:
 * setActiveSourceId picks one row, and getCurrent, getSourcesLive, getLastUpdated and
 * setLastUpdate all select by active = 1.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import g4.DateConverter;
import app.model.Server2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements SourceDao's data access against one Servers table; addSource, removeSource and
 * saveSource run their superclass bodies inside a transaction here, while the other overrides run
 * SQL directly.
 */
public final class ServerDaoImpl extends SourceDao {
    /**
     * The single database handle used by every adapter, shared statement, query and transaction in
     * this class; all of them are bound to it in the constructor.
     */
    private final RoomDatabase __db;

    /**
     * Built once and reused by every insertSource call; its bind step fills sixteen parameters in
     * the same order as the column list of its query.
     */
    private final EntityInsertionAdapter __insertionAdapterOfServer2;

    /**
     * Used only by deleteSourceRow; it binds nothing but the id, so the other fields of the passed
     * Server2 have no effect on which row goes.
     */
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfServer2;

    /**
     * Used by both updateSource and updateSourceRow; it binds seventeen parameters, the last one
     * being the id in the WHERE clause.
     */
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfServer2;

    /**
     * Holds the "set one row active" update so the compiled statement can be reused;
     * setActiveSourceId pairs each acquire() with a release() in a finally block.
     */
    private final SharedSQLiteStatement __preparedStmtOfSetActiveStatement;

    /**
     * Holds the lastSyncMusic update for active rows; setLastUpdate acquires, binds, executes and
     * releases it the same way setActiveSourceId does.
     */
    private final SharedSQLiteStatement __preparedStmtOfSetLastSyncStatement;

    /**
     * Only stores the database and builds the adapters and statements; no SQL runs until a method
     * is called.
     */
    public ServerDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfServer2 = new EntityInsertionAdapter(__db) {
            @Override
            protected String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL in the statement, and INSERT OR REPLACE
                // means that a row already holding the same id is replaced instead of causing a
                // conflict error; for example id 5 overwrites row 5, while id 0 is inserted with a
                // NULL id.
                return "INSERT OR REPLACE INTO `Servers` (`id`,`friendlyname`,`ipaddress`,`port`,`notificationPort`,`username`,`password`,`passwordRequired`,`lastSyncMusic`,`active`,`macAddress`,`databaseName`,`serverType`,`ssl`,`sslNotificationPort`,`clientCertificateAlias`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Object item) {
                // The adapter is untyped, so the item is cast here; passing anything other than a
                // Server2 fails with ClassCastException before any parameter is bound.
                app.model.Server2 entity = (app.model.Server2) item;
                // Bound unconditionally as a long; the nullif in the query, not this line, decides
                // whether 0 becomes NULL.
                statement.bindLong(1, entity.getId());
                // Each nullable string is checked first so that a null field is stored as SQL NULL
                // instead of being handed to bindString.
                if (entity.getFriendlyName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getFriendlyName());
                }
                if (entity.getIpAddress() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getIpAddress());
                }
                // Ports are ints from the entity and are bound as longs without range checks, so
                // any int value is stored as is.
                statement.bindLong(4, entity.getPort());
                statement.bindLong(5, entity.getNotificationPort());
                if (entity.getUsername() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getUsername());
                }
                if (entity.getPassword() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getPassword());
                }
                // Booleans are stored as 1 or 0; the read methods turn them back with != 0.
                statement.bindLong(8, entity.isPasswordRequired() ? 1 : 0);
                final Long _tmp;
                // DateConverter turns the Date into a Long; when it yields null, parameter 9 is
                // bound as NULL so lastSyncMusic stays empty.
                _tmp = DateConverter.dateToTimestamp(entity.getLastSyncMusic());
                if (_tmp == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, _tmp);
                }
                // active is written from the entity as well, so an insert can create a second
                // active row unless setActiveSourceId is called afterwards.
                statement.bindLong(10, entity.isActive() ? 1 : 0);
                if (entity.getMacAddress() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getMacAddress());
                }
                if (entity.getDatabaseName() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getDatabaseName());
                }
                // serverType decides which reads find the row: getLocal looks for 0 and
                // getAllSources and observeSources look for 1.
                statement.bindLong(13, entity.getServerType());
                statement.bindLong(14, entity.isSsl() ? 1 : 0);
                statement.bindLong(15, entity.isSslNotificationPort() ? 1 : 0);
                // The entity's description value goes into the sixteenth parameter, which is the
                // clientCertificateAlias column; the read methods put that column back through
                // setDescription.
                if (entity.getDescription() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, entity.getDescription());
                }
            }
        };
        this.__deletionAdapterOfServer2 = new EntityDeletionOrUpdateAdapter(__db) {
            @Override
            protected String createQuery() {
                // Deletes by primary key alone; an id with no row deletes nothing and raises no
                // error.
                return "DELETE FROM `Servers` WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Object item) {
                app.model.Server2 entity = (app.model.Server2) item;
                statement.bindLong(1, entity.getId());
            }
        };
        this.__updateAdapterOfServer2 = new EntityDeletionOrUpdateAdapter(__db) {
            @Override
            protected String createQuery() {
                // UPDATE OR ABORT stops the statement on a constraint conflict and throws, so the
                // surrounding transaction ends without being marked successful.
                return "UPDATE OR ABORT `Servers` SET `id` = ?,`friendlyname` = ?,`ipaddress` = ?,`port` = ?,`notificationPort` = ?,`username` = ?,`password` = ?,`passwordRequired` = ?,`lastSyncMusic` = ?,`active` = ?,`macAddress` = ?,`databaseName` = ?,`serverType` = ?,`ssl` = ?,`sslNotificationPort` = ?,`clientCertificateAlias` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Object item) {
                app.model.Server2 entity = (app.model.Server2) item;
                // The id is written into SET as well as the WHERE clause, with the same value, so
                // the row keeps its key.
                statement.bindLong(1, entity.getId());
                if (entity.getFriendlyName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getFriendlyName());
                }
                if (entity.getIpAddress() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getIpAddress());
                }
                statement.bindLong(4, entity.getPort());
                statement.bindLong(5, entity.getNotificationPort());
                if (entity.getUsername() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getUsername());
                }
                if (entity.getPassword() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getPassword());
                }
                // Same 1/0 encoding as in the insertion adapter, so both write paths produce
                // values the reads decode alike.
                statement.bindLong(8, entity.isPasswordRequired() ? 1 : 0);
                final Long _tmp;
                // Same null handling as the insert: a null result from DateConverter clears
                // lastSyncMusic on update.
                _tmp = DateConverter.dateToTimestamp(entity.getLastSyncMusic());
                if (_tmp == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, _tmp);
                }
                statement.bindLong(10, entity.isActive() ? 1 : 0);
                if (entity.getMacAddress() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getMacAddress());
                }
                if (entity.getDatabaseName() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getDatabaseName());
                }
                statement.bindLong(13, entity.getServerType());
                statement.bindLong(14, entity.isSsl() ? 1 : 0);
                statement.bindLong(15, entity.isSslNotificationPort() ? 1 : 0);
                // As in the insert, description is written to the clientCertificateAlias column.
                if (entity.getDescription() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, entity.getDescription());
                }
                // Parameter 17 selects the row to change; if no row has this id, the update
                // touches nothing.
                statement.bindLong(17, entity.getId());
            }
        };
        // Shared statement with one parameter, the id that stays active; setActiveSourceId binds
        // it.
        this.__preparedStmtOfSetActiveStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Marks the server with the given id active and every other one inactive
                final String _query = "update Servers set active = case when id = ? then 1 else 0 end";
                return _query;
            }
        };
        // Shared statement with one parameter, the timestamp for lastSyncMusic; setLastUpdate
        // binds it.
        this.__preparedStmtOfSetLastSyncStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Touches every row whose active flag is 1, so with two active rows both get the
                // same timestamp.
                final String _query = "update Servers set lastSyncMusic = ? where active = 1";
                return _query;
            }
        };
    }

    /**
     * Returns an empty list, so this class asks for no extra type converters through this method.
     */
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * The superclass work runs between __db.beginTransaction() and __db.endTransaction(). __db.setTransactionSuccessful() is reached only when that
     * work returns normally, while __db.endTransaction() runs on every path, including a thrown exception.
     */
    @Override
    public long addSource(app.model.Server2 src) {
        // No assertNotSuspendingTransaction call is made here, unlike the direct writes below.
        __db.beginTransaction();
        try {
            long _result = super.addSource(src);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns the long from the insertion adapter for the INSERT OR REPLACE above. Like the other
     * direct writes, it calls __db.assertNotSuspendingTransaction() before __db.beginTransaction().
     */
    @Override
    public long insertSource(app.model.Server2 src) {
        // Called before the transaction opens, the same order used by every direct write in this
        // class.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // insertAndReturnId returns the row id of the inserted row; with id 0 turned into NULL
            // by nullif, this is how the caller learns the id the row received.
            long _result = __insertionAdapterOfServer2.insertAndReturnId(src);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Uses the same beginTransaction/setTransactionSuccessful/endTransaction pairing around the superclass removal as addSource.
     */
    @Override
    public void removeSource(app.model.Server2 src) {
        // Like addSource, this wraps the superclass call without first calling
        // assertNotSuspendingTransaction.
        __db.beginTransaction();
        try {
            super.removeSource(src);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Full-row update by id, run in its own transaction; its body is the same as updateSourceRow.
     */
    @Override
    public void updateSource(app.model.Server2 src) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle returns the number of changed rows, which is discarded here, so an unknown id
            // passes silently.
            __updateAdapterOfServer2.handle(src);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Same adapter and same steps as updateSource, so both methods write every column of the row
     * with the given id.
     */
    @Override
    public void updateSourceRow(app.model.Server2 src) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfServer2.handle(src);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Removes the row matching src's id inside its own transaction.
     */
    @Override
    public void deleteSourceRow(app.model.Server2 src) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The affected-row count from handle is discarded, so deleting an id that is not
            // stored is not reported.
            __deletionAdapterOfServer2.handle(src);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns the first row marked active, or null when no row has active = 1.
     */
    @Override
    public Server2 getCurrent() {
        // limit 1 means that if several rows are active, only the first one the database returns
        // is mapped.
        final String _sql = "select * from Servers where active = 1 limit 1";
        // Zero bind arguments, since the query has no placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // Runs the query directly on the database; the cursor is closed and the statement released
        // in the finally block whatever happens during mapping.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are looked up by name once before reading, and a missing column
            // throws here before any Server2 is built.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfFriendlyName = CursorUtil.getColumnIndexOrThrow(_cursor, "friendlyname");
            final int _cursorIndexOfIpAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "ipaddress");
            final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
            final int _cursorIndexOfNotificationPort = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationPort");
            final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
            final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
            final int _cursorIndexOfPasswordRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "passwordRequired");
            final int _cursorIndexOfLastSyncMusic = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSyncMusic");
            final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
            final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
            final int _cursorIndexOfDatabaseName = CursorUtil.getColumnIndexOrThrow(_cursor, "databaseName");
            final int _cursorIndexOfServerType = CursorUtil.getColumnIndexOrThrow(_cursor, "serverType");
            final int _cursorIndexOfSsl = CursorUtil.getColumnIndexOrThrow(_cursor, "ssl");
            final int _cursorIndexOfSslNotificationPort = CursorUtil.getColumnIndexOrThrow(_cursor, "sslNotificationPort");
            final int _cursorIndexOfClientCertificateAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "clientCertificateAlias");
            final Server2 _result;
            // moveToFirst returns false on an empty result, which is the only path that yields
            // null.
            if (_cursor.moveToFirst()) {
                _result = new Server2();
                // The id column is read with getLong without a null check, so a NULL id would read
                // as 0.
                _result.setId(_cursor.getLong(_cursorIndexOfId));
                _result.setFriendlyName(_cursor.isNull(_cursorIndexOfFriendlyName) ? null : _cursor.getString(_cursorIndexOfFriendlyName));
                _result.setIpAddress(_cursor.isNull(_cursorIndexOfIpAddress) ? null : _cursor.getString(_cursorIndexOfIpAddress));
                _result.setPort(_cursor.getInt(_cursorIndexOfPort));
                _result.setNotificationPort(_cursor.getInt(_cursorIndexOfNotificationPort));
                _result.setUsername(_cursor.isNull(_cursorIndexOfUsername) ? null : _cursor.getString(_cursorIndexOfUsername));
                _result.setPassword(_cursor.isNull(_cursorIndexOfPassword) ? null : _cursor.getString(_cursorIndexOfPassword));
                // Any nonzero value counts as true, so a stored 2 reads the same as 1.
                _result.setPasswordRequired(_cursor.getInt(_cursorIndexOfPasswordRequired) != 0);
                final Long _tmp;
                // The null check keeps a NULL timestamp as a null Long instead of 0, and that null
                // is what DateConverter receives.
                _tmp = _cursor.isNull(_cursorIndexOfLastSyncMusic) ? null : _cursor.getLong(_cursorIndexOfLastSyncMusic);
                _result.setLastSyncMusic(DateConverter.fromTimestamp(_tmp));
                _result.setActive(_cursor.getInt(_cursorIndexOfActive) != 0);
                _result.setMacAddress(_cursor.isNull(_cursorIndexOfMacAddress) ? null : _cursor.getString(_cursorIndexOfMacAddress));
                _result.setDatabaseName(_cursor.isNull(_cursorIndexOfDatabaseName) ? null : _cursor.getString(_cursorIndexOfDatabaseName));
                _result.setServerType(_cursor.getInt(_cursorIndexOfServerType));
                _result.setSsl(_cursor.getInt(_cursorIndexOfSsl) != 0);
                _result.setSslNotificationPort(_cursor.getInt(_cursorIndexOfSslNotificationPort) != 0);
                // The clientCertificateAlias column fills the description field, matching how the
                // write adapters store it.
                _result.setDescription(_cursor.isNull(_cursorIndexOfClientCertificateAlias) ? null : _cursor.getString(_cursorIndexOfClientCertificateAlias));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Closing the cursor before releasing the statement returns both resources even when a
            // mapping step threw.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Despite returning LiveData, this observes the single active server, with the same query and
     * mapping as getCurrent, not a list.
     */
    @Override
    public LiveData getSourcesLive() {
        // Same active-row query as getCurrent, so a null value is posted when no row is active.
        final String _sql = "select * from Servers where active = 1 limit 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The tracker re-runs the callable whenever the Servers table is reported changed; false
        // means the query is not wrapped in a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"Servers"}, false, new Callable<app.model.Server2>() {
            @Override
            public app.model.Server2 call() {
                // The statement acquired in the outer method is reused on every run, so only the
                // cursor is closed here.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfFriendlyName = CursorUtil.getColumnIndexOrThrow(_cursor, "friendlyname");
                    final int _cursorIndexOfIpAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "ipaddress");
                    final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
                    final int _cursorIndexOfNotificationPort = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationPort");
                    final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
                    final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
                    final int _cursorIndexOfPasswordRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "passwordRequired");
                    final int _cursorIndexOfLastSyncMusic = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSyncMusic");
                    final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
                    final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
                    final int _cursorIndexOfDatabaseName = CursorUtil.getColumnIndexOrThrow(_cursor, "databaseName");
                    final int _cursorIndexOfServerType = CursorUtil.getColumnIndexOrThrow(_cursor, "serverType");
                    final int _cursorIndexOfSsl = CursorUtil.getColumnIndexOrThrow(_cursor, "ssl");
                    final int _cursorIndexOfSslNotificationPort = CursorUtil.getColumnIndexOrThrow(_cursor, "sslNotificationPort");
                    final int _cursorIndexOfClientCertificateAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "clientCertificateAlias");
                    // Each run builds a fresh Server2, so an observer never sees a shared instance
                    // mutated by a later run.
                    final app.model.Server2 _result;
                    if (_cursor.moveToFirst()) {
                        _result = new app.model.Server2();
                        _result.setId(_cursor.getLong(_cursorIndexOfId));
                        _result.setFriendlyName(_cursor.isNull(_cursorIndexOfFriendlyName) ? null : _cursor.getString(_cursorIndexOfFriendlyName));
                        _result.setIpAddress(_cursor.isNull(_cursorIndexOfIpAddress) ? null : _cursor.getString(_cursorIndexOfIpAddress));
                        _result.setPort(_cursor.getInt(_cursorIndexOfPort));
                        _result.setNotificationPort(_cursor.getInt(_cursorIndexOfNotificationPort));
                        _result.setUsername(_cursor.isNull(_cursorIndexOfUsername) ? null : _cursor.getString(_cursorIndexOfUsername));
                        _result.setPassword(_cursor.isNull(_cursorIndexOfPassword) ? null : _cursor.getString(_cursorIndexOfPassword));
                        _result.setPasswordRequired(_cursor.getInt(_cursorIndexOfPasswordRequired) != 0);
                        final Long _tmp;
                        _tmp = _cursor.isNull(_cursorIndexOfLastSyncMusic) ? null : _cursor.getLong(_cursorIndexOfLastSyncMusic);
                        _result.setLastSyncMusic(DateConverter.fromTimestamp(_tmp));
                        _result.setActive(_cursor.getInt(_cursorIndexOfActive) != 0);
                        _result.setMacAddress(_cursor.isNull(_cursorIndexOfMacAddress) ? null : _cursor.getString(_cursorIndexOfMacAddress));
                        _result.setDatabaseName(_cursor.isNull(_cursorIndexOfDatabaseName) ? null : _cursor.getString(_cursorIndexOfDatabaseName));
                        _result.setServerType(_cursor.getInt(_cursorIndexOfServerType));
                        _result.setSsl(_cursor.getInt(_cursorIndexOfSsl) != 0);
                        _result.setSslNotificationPort(_cursor.getInt(_cursorIndexOfSslNotificationPort) != 0);
                        _result.setDescription(_cursor.isNull(_cursorIndexOfClientCertificateAlias) ? null : _cursor.getString(_cursorIndexOfClientCertificateAlias));
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The query is released only when the observer itself is collected
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Returns the active row's lastSyncMusic as a Date, or null when no row is active or the
     * stored value is NULL.
     */
    @Override
    public Date getLastUpdated() {
        // There is no limit clause; moveToFirst below still reads only the first row, so with
        // several active rows the others are ignored.
        final String _sql = "select lastSyncMusic from Servers where active = 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final Date _result;
            if (_cursor.moveToFirst()) {
                final Long _tmp;
                // Column 0 is the only selected column; isNull keeps an empty timestamp as null
                // instead of 0.
                _tmp = _cursor.isNull(0) ? null : _cursor.getLong(0);
                _result = DateConverter.fromTimestamp(_tmp);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the first row whose serverType is 0, regardless of its active flag, or null if there
     * is none.
     */
    @Override
    public Server2 getLocal() {
        // limit 1 makes the first matching row win when more than one row has serverType 0.
        final String _sql = "select * from Servers where serverType = 0 limit 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfFriendlyName = CursorUtil.getColumnIndexOrThrow(_cursor, "friendlyname");
            final int _cursorIndexOfIpAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "ipaddress");
            final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
            final int _cursorIndexOfNotificationPort = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationPort");
            final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
            final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
            final int _cursorIndexOfPasswordRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "passwordRequired");
            final int _cursorIndexOfLastSyncMusic = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSyncMusic");
            final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
            final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
            final int _cursorIndexOfDatabaseName = CursorUtil.getColumnIndexOrThrow(_cursor, "databaseName");
            final int _cursorIndexOfServerType = CursorUtil.getColumnIndexOrThrow(_cursor, "serverType");
            final int _cursorIndexOfSsl = CursorUtil.getColumnIndexOrThrow(_cursor, "ssl");
            final int _cursorIndexOfSslNotificationPort = CursorUtil.getColumnIndexOrThrow(_cursor, "sslNotificationPort");
            final int _cursorIndexOfClientCertificateAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "clientCertificateAlias");
            final Server2 _result;
            if (_cursor.moveToFirst()) {
                _result = new Server2();
                _result.setId(_cursor.getLong(_cursorIndexOfId));
                _result.setFriendlyName(_cursor.isNull(_cursorIndexOfFriendlyName) ? null : _cursor.getString(_cursorIndexOfFriendlyName));
                _result.setIpAddress(_cursor.isNull(_cursorIndexOfIpAddress) ? null : _cursor.getString(_cursorIndexOfIpAddress));
                _result.setPort(_cursor.getInt(_cursorIndexOfPort));
                _result.setNotificationPort(_cursor.getInt(_cursorIndexOfNotificationPort));
                _result.setUsername(_cursor.isNull(_cursorIndexOfUsername) ? null : _cursor.getString(_cursorIndexOfUsername));
                _result.setPassword(_cursor.isNull(_cursorIndexOfPassword) ? null : _cursor.getString(_cursorIndexOfPassword));
                _result.setPasswordRequired(_cursor.getInt(_cursorIndexOfPasswordRequired) != 0);
                final Long _tmp;
                _tmp = _cursor.isNull(_cursorIndexOfLastSyncMusic) ? null : _cursor.getLong(_cursorIndexOfLastSyncMusic);
                _result.setLastSyncMusic(DateConverter.fromTimestamp(_tmp));
                _result.setActive(_cursor.getInt(_cursorIndexOfActive) != 0);
                _result.setMacAddress(_cursor.isNull(_cursorIndexOfMacAddress) ? null : _cursor.getString(_cursorIndexOfMacAddress));
                _result.setDatabaseName(_cursor.isNull(_cursorIndexOfDatabaseName) ? null : _cursor.getString(_cursorIndexOfDatabaseName));
                _result.setServerType(_cursor.getInt(_cursorIndexOfServerType));
                _result.setSsl(_cursor.getInt(_cursorIndexOfSsl) != 0);
                _result.setSslNotificationPort(_cursor.getInt(_cursorIndexOfSslNotificationPort) != 0);
                _result.setDescription(_cursor.isNull(_cursorIndexOfClientCertificateAlias) ? null : _cursor.getString(_cursorIndexOfClientCertificateAlias));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Looks up one row by primary key; returns null when no row has this id.
     */
    @Override
    public app.model.Server2 getSourceById(long id) {
        final String _sql = "select * from Servers where id = ?";
        // One bind slot is reserved for the single placeholder in the query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Binding starts at index 1, the first placeholder in SQLite's numbering.
        _statement.bindLong(_argIndex, id);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfFriendlyName = CursorUtil.getColumnIndexOrThrow(_cursor, "friendlyname");
            final int _cursorIndexOfIpAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "ipaddress");
            final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
            final int _cursorIndexOfNotificationPort = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationPort");
            final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
            final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
            final int _cursorIndexOfPasswordRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "passwordRequired");
            final int _cursorIndexOfLastSyncMusic = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSyncMusic");
            final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
            final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
            final int _cursorIndexOfDatabaseName = CursorUtil.getColumnIndexOrThrow(_cursor, "databaseName");
            final int _cursorIndexOfServerType = CursorUtil.getColumnIndexOrThrow(_cursor, "serverType");
            final int _cursorIndexOfSsl = CursorUtil.getColumnIndexOrThrow(_cursor, "ssl");
            final int _cursorIndexOfSslNotificationPort = CursorUtil.getColumnIndexOrThrow(_cursor, "sslNotificationPort");
            final int _cursorIndexOfClientCertificateAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "clientCertificateAlias");
            final app.model.Server2 _result;
            // An id is expected to match at most one row, so only the first row is read.
            if (_cursor.moveToFirst()) {
                _result = new app.model.Server2();
                _result.setId(_cursor.getLong(_cursorIndexOfId));
                _result.setFriendlyName(_cursor.isNull(_cursorIndexOfFriendlyName) ? null : _cursor.getString(_cursorIndexOfFriendlyName));
                _result.setIpAddress(_cursor.isNull(_cursorIndexOfIpAddress) ? null : _cursor.getString(_cursorIndexOfIpAddress));
                _result.setPort(_cursor.getInt(_cursorIndexOfPort));
                _result.setNotificationPort(_cursor.getInt(_cursorIndexOfNotificationPort));
                _result.setUsername(_cursor.isNull(_cursorIndexOfUsername) ? null : _cursor.getString(_cursorIndexOfUsername));
                _result.setPassword(_cursor.isNull(_cursorIndexOfPassword) ? null : _cursor.getString(_cursorIndexOfPassword));
                _result.setPasswordRequired(_cursor.getInt(_cursorIndexOfPasswordRequired) != 0);
                final Long _tmp;
                _tmp = _cursor.isNull(_cursorIndexOfLastSyncMusic) ? null : _cursor.getLong(_cursorIndexOfLastSyncMusic);
                _result.setLastSyncMusic(DateConverter.fromTimestamp(_tmp));
                _result.setActive(_cursor.getInt(_cursorIndexOfActive) != 0);
                _result.setMacAddress(_cursor.isNull(_cursorIndexOfMacAddress) ? null : _cursor.getString(_cursorIndexOfMacAddress));
                _result.setDatabaseName(_cursor.isNull(_cursorIndexOfDatabaseName) ? null : _cursor.getString(_cursorIndexOfDatabaseName));
                _result.setServerType(_cursor.getInt(_cursorIndexOfServerType));
                _result.setSsl(_cursor.getInt(_cursorIndexOfSsl) != 0);
                _result.setSslNotificationPort(_cursor.getInt(_cursorIndexOfSslNotificationPort) != 0);
                _result.setDescription(_cursor.isNull(_cursorIndexOfClientCertificateAlias) ? null : _cursor.getString(_cursorIndexOfClientCertificateAlias));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Lists rows with serverType 1 in ascending friendlyname order; rows of type 0, as returned by
     * getLocal, are left out.
     */
    @Override
    public List getAllSources() {
        // Rows with a NULL friendlyname sort before any named row under SQLite's ascending order.
        final String _sql = "select * from Servers where serverType = 1 order by friendlyname asc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfFriendlyName = CursorUtil.getColumnIndexOrThrow(_cursor, "friendlyname");
            final int _cursorIndexOfIpAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "ipaddress");
            final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
            final int _cursorIndexOfNotificationPort = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationPort");
            final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
            final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
            final int _cursorIndexOfPasswordRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "passwordRequired");
            final int _cursorIndexOfLastSyncMusic = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSyncMusic");
            final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
            final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
            final int _cursorIndexOfDatabaseName = CursorUtil.getColumnIndexOrThrow(_cursor, "databaseName");
            final int _cursorIndexOfServerType = CursorUtil.getColumnIndexOrThrow(_cursor, "serverType");
            final int _cursorIndexOfSsl = CursorUtil.getColumnIndexOrThrow(_cursor, "ssl");
            final int _cursorIndexOfSslNotificationPort = CursorUtil.getColumnIndexOrThrow(_cursor, "sslNotificationPort");
            final int _cursorIndexOfClientCertificateAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "clientCertificateAlias");
            // Capacity is taken from the row count so the list does not grow while filling; an
            // empty result gives an empty list, never null.
            final List<app.model.Server2> _result = new ArrayList<app.model.Server2>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits every row once, and the
            // loop body never runs for zero rows.
            while (_cursor.moveToNext()) {
                final app.model.Server2 _item;
                _item = new app.model.Server2();
                _item.setId(_cursor.getLong(_cursorIndexOfId));
                _item.setFriendlyName(_cursor.isNull(_cursorIndexOfFriendlyName) ? null : _cursor.getString(_cursorIndexOfFriendlyName));
                _item.setIpAddress(_cursor.isNull(_cursorIndexOfIpAddress) ? null : _cursor.getString(_cursorIndexOfIpAddress));
                _item.setPort(_cursor.getInt(_cursorIndexOfPort));
                _item.setNotificationPort(_cursor.getInt(_cursorIndexOfNotificationPort));
                _item.setUsername(_cursor.isNull(_cursorIndexOfUsername) ? null : _cursor.getString(_cursorIndexOfUsername));
                _item.setPassword(_cursor.isNull(_cursorIndexOfPassword) ? null : _cursor.getString(_cursorIndexOfPassword));
                _item.setPasswordRequired(_cursor.getInt(_cursorIndexOfPasswordRequired) != 0);
                final Long _tmp;
                _tmp = _cursor.isNull(_cursorIndexOfLastSyncMusic) ? null : _cursor.getLong(_cursorIndexOfLastSyncMusic);
                _item.setLastSyncMusic(DateConverter.fromTimestamp(_tmp));
                _item.setActive(_cursor.getInt(_cursorIndexOfActive) != 0);
                _item.setMacAddress(_cursor.isNull(_cursorIndexOfMacAddress) ? null : _cursor.getString(_cursorIndexOfMacAddress));
                _item.setDatabaseName(_cursor.isNull(_cursorIndexOfDatabaseName) ? null : _cursor.getString(_cursorIndexOfDatabaseName));
                _item.setServerType(_cursor.getInt(_cursorIndexOfServerType));
                _item.setSsl(_cursor.getInt(_cursorIndexOfSsl) != 0);
                _item.setSslNotificationPort(_cursor.getInt(_cursorIndexOfSslNotificationPort) != 0);
                _item.setDescription(_cursor.isNull(_cursorIndexOfClientCertificateAlias) ? null : _cursor.getString(_cursorIndexOfClientCertificateAlias));
                // Rows are appended in cursor order, preserving the ascending name order from the
                // query.
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Live version of getAllSources: the same query and mapping, re-run each time the Servers
     * table changes.
     */
    @Override
    public LiveData observeSources() {
        final String _sql = "select * from Servers where serverType = 1 order by friendlyname asc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The tracker watches only the Servers table, so changes to other tables do not refresh
        // this list.
        return __db.getInvalidationTracker().createLiveData(new String[]{"Servers"}, false, new Callable<List<app.model.Server2>>() {
            @Override
            public List call() {
                // As in getSourcesLive, the statement is shared across runs and only the cursor is
                // closed after each run.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfFriendlyName = CursorUtil.getColumnIndexOrThrow(_cursor, "friendlyname");
                    final int _cursorIndexOfIpAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "ipaddress");
                    final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
                    final int _cursorIndexOfNotificationPort = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationPort");
                    final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
                    final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
                    final int _cursorIndexOfPasswordRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "passwordRequired");
                    final int _cursorIndexOfLastSyncMusic = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSyncMusic");
                    final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
                    final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
                    final int _cursorIndexOfDatabaseName = CursorUtil.getColumnIndexOrThrow(_cursor, "databaseName");
                    final int _cursorIndexOfServerType = CursorUtil.getColumnIndexOrThrow(_cursor, "serverType");
                    final int _cursorIndexOfSsl = CursorUtil.getColumnIndexOrThrow(_cursor, "ssl");
                    final int _cursorIndexOfSslNotificationPort = CursorUtil.getColumnIndexOrThrow(_cursor, "sslNotificationPort");
                    final int _cursorIndexOfClientCertificateAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "clientCertificateAlias");
                    // Each run returns a new list, so observers receive a fresh value on every
                    // refresh.
                    final List<app.model.Server2> _result = new ArrayList<app.model.Server2>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final app.model.Server2 _item;
                        _item = new app.model.Server2();
                        _item.setId(_cursor.getLong(_cursorIndexOfId));
                        _item.setFriendlyName(_cursor.isNull(_cursorIndexOfFriendlyName) ? null : _cursor.getString(_cursorIndexOfFriendlyName));
                        _item.setIpAddress(_cursor.isNull(_cursorIndexOfIpAddress) ? null : _cursor.getString(_cursorIndexOfIpAddress));
                        _item.setPort(_cursor.getInt(_cursorIndexOfPort));
                        _item.setNotificationPort(_cursor.getInt(_cursorIndexOfNotificationPort));
                        _item.setUsername(_cursor.isNull(_cursorIndexOfUsername) ? null : _cursor.getString(_cursorIndexOfUsername));
                        _item.setPassword(_cursor.isNull(_cursorIndexOfPassword) ? null : _cursor.getString(_cursorIndexOfPassword));
                        _item.setPasswordRequired(_cursor.getInt(_cursorIndexOfPasswordRequired) != 0);
                        final Long _tmp;
                        _tmp = _cursor.isNull(_cursorIndexOfLastSyncMusic) ? null : _cursor.getLong(_cursorIndexOfLastSyncMusic);
                        _item.setLastSyncMusic(DateConverter.fromTimestamp(_tmp));
                        _item.setActive(_cursor.getInt(_cursorIndexOfActive) != 0);
                        _item.setMacAddress(_cursor.isNull(_cursorIndexOfMacAddress) ? null : _cursor.getString(_cursorIndexOfMacAddress));
                        _item.setDatabaseName(_cursor.isNull(_cursorIndexOfDatabaseName) ? null : _cursor.getString(_cursorIndexOfDatabaseName));
                        _item.setServerType(_cursor.getInt(_cursorIndexOfServerType));
                        _item.setSsl(_cursor.getInt(_cursorIndexOfSsl) != 0);
                        _item.setSslNotificationPort(_cursor.getInt(_cursorIndexOfSslNotificationPort) != 0);
                        _item.setDescription(_cursor.isNull(_cursorIndexOfClientCertificateAlias) ? null : _cursor.getString(_cursorIndexOfClientCertificateAlias));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The query is released only when the observer itself is collected
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Switches the active server in one statement. The id is bound before the outer try, and the
     * outer finally passes the statement to release(...) even when execution throws.
     */
    @Override
    public void setActiveSourceId(long id) {
        // The check runs before the shared statement is acquired, so a failing check leaves
        // nothing to release.
        __db.assertNotSuspendingTransaction();
        // acquire() hands out the shared compiled statement; it must be returned through
        // release(...) in the finally block below.
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetActiveStatement.acquire();
        int _argIndex = 1;
        // The single placeholder is the id compared in the case expression of the query.
        _stmt.bindLong(_argIndex, id);
        try {
            __db.beginTransaction();
            try {
                // The update has no WHERE clause, so every row is rewritten; with rows 1, 2 and 3
                // and id 2, active becomes 0, 1, 0, and with id 9 all three become 0.
                _stmt.executeUpdateDelete();
                // Marking success only after the update returns means a thrown update rolls the
                // change back when endTransaction runs.
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            // This runs after the inner finally, so the statement is handed back only after
            // __db.endTransaction() has run.
            __preparedStmtOfSetActiveStatement.release(_stmt);
        }
    }

    /**
     * Sets lastSyncMusic on every active row in its own transaction; a null Date clears the
     * column.
     */
    @Override
    public void setLastUpdate(Date d) {
        __db.assertNotSuspendingTransaction();
        // Acquired before binding, and returned in the outer finally block below.
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetLastSyncStatement.acquire();
        int _argIndex = 1;
        final Long _tmp;
        // The Date is turned into a Long by DateConverter, the same conversion the write adapters
        // use.
        _tmp = DateConverter.dateToTimestamp(d);
        // A null result is bound as NULL so the column is cleared rather than set to 0.
        if (_tmp == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindLong(_argIndex, _tmp);
        }
        try {
            __db.beginTransaction();
            try {
                // When no row has active = 1, the update changes nothing and no error is raised.
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            // Runs after the inner finally, so the statement goes back only once endTransaction
            // has run.
            __preparedStmtOfSetLastSyncStatement.release(_stmt);
        }
    }

    /**
     * Uses the same beginTransaction/setTransactionSuccessful/endTransaction pairing around the superclass save as addSource, so __db.setTransactionSuccessful() is skipped
     * when the save throws.
     */
    @Override
    public void saveSource(app.model.Server2 src) {
        // As with addSource, there is no assertNotSuspendingTransaction call before the
        // transaction starts.
        __db.beginTransaction();
        try {
            super.saveSource(src);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
