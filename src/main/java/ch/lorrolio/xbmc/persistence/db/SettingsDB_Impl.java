/*
 * Implements SettingsDB on Room's open-helper machinery for a single table, Servers, at schema
 * version 1. createOpenHelper supplies the callbacks Room uses while opening the file: creating
 * the table and the identity row, dropping it for destructive fallback, checking the on-disk
 * columns against the expected ones, and starting invalidation tracking on open. The invalidation
 * tracker watches Servers, so LiveData results built on that table are refreshed after writes to
 * it. settingsDao creates one ServerDaoImpl per database object, on first use.
 */
package ch.lorrolio.xbmc.persistence.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.dao.ServerDaoImpl;
import app.dao.SourceDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.RoomOpenHelper;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SettingsDB_Impl extends SettingsDB
{
    // volatile, so the unsynchronized fast-path read in settingsDao sees a fully created dao.
    private volatile SourceDao _settingsDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration)
    {
        // Room compares the version given to Delegate with the file's stored version to choose
        // between create, plain open and migration.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(final SupportSQLiteDatabase db)
            {
                // The columns and their nullability here must match onValidateSchema below, or
                // Room rejects the table it has just created.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Servers` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `friendlyname` TEXT, `ipaddress` TEXT, `port` INTEGER NOT NULL, `notificationPort` INTEGER NOT NULL, `username` TEXT, `password` TEXT, `passwordRequired` INTEGER NOT NULL, `lastSyncMusic` INTEGER, `active` INTEGER NOT NULL, `macAddress` TEXT, `databaseName` TEXT, `serverType` INTEGER NOT NULL, `ssl` INTEGER NOT NULL, `sslNotificationPort` INTEGER NOT NULL, `clientCertificateAlias` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Later opens check the identity hash stored here against the one passed to
                // RoomOpenHelper; a mismatch means the file was written for a different schema.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '564570badae54adb8066fb634660c601')");
            }

            @Override
            public void dropAllTables(final SupportSQLiteDatabase db)
            {
                // Used by destructive fallback before createAllTables runs again, so it must drop
                // every table created above.
                db.execSQL("DROP TABLE IF EXISTS `Servers`");
            }

            @Override
            public void onCreate(final SupportSQLiteDatabase db)
            {
            }

            @Override
            public void onOpen(final SupportSQLiteDatabase db)
            {
                // Room needs the open database stored and the invalidation tracker attached before
                // any query or LiveData can run.
                SettingsDB_Impl.this.mDatabase = db;
                SettingsDB_Impl.this.internalInitInvalidationTracker(db);
            }

            @Override
            public void onPreMigrate(final SupportSQLiteDatabase db)
            {
            }

            @Override
            public void onPostMigrate(final SupportSQLiteDatabase db)
            {
                // Room's post-migration step that removes full-text sync triggers.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db)
            {
                // Arguments are name, SQL type, not-null, primary-key position, default value and
                // origin. Only id has key position 1, and lastSyncMusic is the one nullable
                // INTEGER column.
                final HashMap<String, TableInfo.Column> _columnsServers = new HashMap<String, TableInfo.Column>(16);
                _columnsServers.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsServers.put("friendlyname", new TableInfo.Column("friendlyname", "TEXT", false, 0, null, 1));
                _columnsServers.put("ipaddress", new TableInfo.Column("ipaddress", "TEXT", false, 0, null, 1));
                _columnsServers.put("port", new TableInfo.Column("port", "INTEGER", true, 0, null, 1));
                _columnsServers.put("notificationPort", new TableInfo.Column("notificationPort", "INTEGER", true, 0, null, 1));
                _columnsServers.put("username", new TableInfo.Column("username", "TEXT", false, 0, null, 1));
                _columnsServers.put("password", new TableInfo.Column("password", "TEXT", false, 0, null, 1));
                _columnsServers.put("passwordRequired", new TableInfo.Column("passwordRequired", "INTEGER", true, 0, null, 1));
                _columnsServers.put("lastSyncMusic", new TableInfo.Column("lastSyncMusic", "INTEGER", false, 0, null, 1));
                _columnsServers.put("active", new TableInfo.Column("active", "INTEGER", true, 0, null, 1));
                _columnsServers.put("macAddress", new TableInfo.Column("macAddress", "TEXT", false, 0, null, 1));
                _columnsServers.put("databaseName", new TableInfo.Column("databaseName", "TEXT", false, 0, null, 1));
                _columnsServers.put("serverType", new TableInfo.Column("serverType", "INTEGER", true, 0, null, 1));
                _columnsServers.put("ssl", new TableInfo.Column("ssl", "INTEGER", true, 0, null, 1));
                _columnsServers.put("sslNotificationPort", new TableInfo.Column("sslNotificationPort", "INTEGER", true, 0, null, 1));
                _columnsServers.put("clientCertificateAlias", new TableInfo.Column("clientCertificateAlias", "TEXT", false, 0, null, 1));
                final HashSet _foreignKeysServers = new HashSet(0);
                final HashSet _indicesServers = new HashSet(0);
                final TableInfo _infoServers = new TableInfo("Servers", _columnsServers, _foreignKeysServers, _indicesServers);
                // Reads the columns actually present in the file; an older file where, say, port
                // allowed null would compare unequal.
                final TableInfo _existingServers = TableInfo.read(db, "Servers");
                // Returning false makes Room fail the open with this expected-versus-found text.
                if (!_infoServers.equals(_existingServers)) {
                    return new RoomOpenHelper.ValidationResult(false, "Servers(ch.lorrolio.xbmc.persistence.models.TServer).\n"
                            + " Expected:\n" + _infoServers + "\n"
                            + " Found:\n" + _existingServers);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "564570badae54adb8066fb634660c601", "925d8872d82cce2cae746252a86595f0");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The factory from the builder configuration creates the helper, and the callback above
        // runs when the database is first accessed.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected androidx.room.InvalidationTracker createInvalidationTracker()
    {
        // Both maps are empty because no full-text shadow tables or views depend on Servers.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new androidx.room.InvalidationTracker(this, _shadowTablesMap, _viewTables, "Servers");
    }

    @Override
    public void clearAllTables()
    {
        // assertNotMainThread returns early when the builder allowed main-thread queries, as
        // SettingsDB's builder does, so this can run on the UI thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try
        {
            // The delete runs inside a transaction, so the table is either emptied completely or
            // left untouched.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `Servers`");
            super.setTransactionSuccessful();
        }
        finally
        {
            super.endTransaction();
        }
    }

    // No automatic migrations exist, so this method and the next return empty collections.
    @Override
    public List getAutoMigrations(Map autoMigrationSpecs)
    {
        return new ArrayList<>();
    }

    @Override
    public Set getRequiredAutoMigrationSpecs()
    {
        return new HashSet<>();
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters()
    {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Lists the converters ServerDaoImpl needs, so Room can check that they were supplied to
        // the builder.
        _typeConvertersMap.put(SourceDao.class, ServerDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public SourceDao settingsDao()
    {
        // Double-checked creation: the fast path skips the lock once the dao exists, and the
        // second null check inside the lock stops two threads from each creating one.
        if(_settingsDao != null)
        {
            return _settingsDao;
        }
        else
        {
            synchronized(this)
            {
                if(_settingsDao == null)
                {
                    _settingsDao = new ServerDaoImpl(this);
                }
                return _settingsDao;
            }
        }
    }
}
