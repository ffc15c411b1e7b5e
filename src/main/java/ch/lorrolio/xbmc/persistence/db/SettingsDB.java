package ch.lorrolio.xbmc.persistence.db;

import android.content.Context;
import android.util.Log;

import ch.lorrolio.xbmc.app.KodiApp;

import app.dao.SourceDao;
import app.model.Server2;
import app.util.HostManager;

import java.util.List;

import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * Single database file named "settings" that holds the server list. Unlike DB, it does not depend
 * on the active server.
 */
public abstract class SettingsDB extends RoomDatabase
{
    private static final String TAG = "SettingsDB";

    private static final Object lock = new Object();
    private static volatile SettingsDB instance = null;
    // The application the instance was opened for; a new one (a test host starts one per test)
    // opens its own.
    private static volatile Context instanceContext = null;

    public static SourceDao getSettingsDao()
    {
        return getInstance().settingsDao();
    }

    public static SourceDao servers()
    {
        return getInstance().settingsDao();
    }

    public abstract SourceDao settingsDao();

    public List<Server2> getServers()
    {
        return settingsDao().getAllSources();
    }

    public Server2 getSelectedServer()
    {
        return settingsDao().getCurrent();
    }

    /**
     * Makes the given server the active one; null leaves no server active.
     */
    public void setCurrentPlayer(Server2 server)
    {
        setCurrentPlayerId(server != null ? server.getId() : 0);
    }

    public void setCurrentPlayerId(long serverId)
    {
        settingsDao().setActiveSourceId(serverId);
        HostManager.getInstance().forceRefresh();
    }

    public static SettingsDB getInstance()
    {
        Context context = KodiApp.getAppContext();
        // creating the database is a heavy operation, make sure only one thread can do this at once
        if(instance == null || instanceContext != context)
        {
            // Creation runs under the lock. Once set, the instance is returned for the rest of the
            // process.
            synchronized(lock)
            {
                if(instance == null || instanceContext != context)
                {
                    Log.d(TAG, "Creating new database instance");
                    instance = Room.databaseBuilder(context.getApplicationContext(),
                            SettingsDB.class,
                            "settings")
                            .allowMainThreadQueries()
                            .fallbackToDestructiveMigration()
                            .build();
                    instanceContext = context;
                }
            }
        }

        Log.d(TAG, "Getting the settings database instance");
        return instance;
    }
}
