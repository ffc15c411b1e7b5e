/*
 * Holds one process-wide Room database for the media library, names its file after the active
 * server, and hands out its daos through static getters. Every getter goes through getInstance,
 * which opens the database under one lock on first use, after the active server's database name
 * changes, or when the application context is a different object. The first instance built after a
 * reset reads the active server as LiveData from SettingsDB and observes it forever on the main
 * thread. Each emitted server goes to updateActiveServer, which marks the instance stale and
 * closes it when the database name differs from the last one seen. The next getInstance call then
 * reopens the database under the new name, and a dao kept across such a switch still belongs to
 * the closed instance.
 */
package ch.lorrolio.xbmc.persistence.db;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import ch.lorrolio.xbmc.app.KodiApp;

import app.core.AppExecutors;

import app.dao.AlbumDao;
import app.dao.ItemDao;
import app.dao.ItemDao2;
import app.dao.ItemDao3;
import app.dao.MediaDao;
import app.dao.PlaylistDao;
import app.dao.PlaylistDao2;
import app.dao.PlaylistDao3;
import app.dao.PlaylistEntryDao;
import app.dao.PlaylistSongDao;
import app.dao.PvrChannelGroupDao;
import app.dao.PvrChannelStore;
import app.dao.RecordingPlaylist;
import app.dao.SetDao;
import app.dao.SongDao;
import app.dao.SongDao2;
import app.dao.SongDao3;
import app.dao.SyncDao;

import app.dao.SourceDao;

import app.model.Server2;
import app.model.Song2;
import app.model.TrackMetadata;

import java.util.Objects;

import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * Room supplies the implementation of this class, and each abstract accessor below returns the dao
 * bound to that open instance.
 */
public abstract class DB extends RoomDatabase
{
    private static final String TAG = "DB";

    /**
     * Held by getInstance and updateActiveServer while they read or change the cached instance,
     * its staleness and the last seen database name.
     */
    private static final Object lock = new Object();
    /**
     * Replaced by getInstance, and closed by updateActiveServer when the active server's database
     * name changes.
     */
    private static DB instance = null;
    // The application the instance was opened for; a new one (a test host starts one per test)
    // opens its own, from its own settings.
    private static Context instanceContext = null;

    /**
     * The accessor names do not match what they return. Every static getter and alias below maps
     * onto one of these; for example, getAlbumDao and getAlbumsDao both return the SongDao from
     * albumsDao.
     */
    public abstract SongDao albumsDao();

    public abstract AlbumDao artistsDao();

    public abstract ItemDao itemDao();

    public abstract PlaylistSongDao playlistSongDao();

    public abstract PlaylistDao2 playlistDao2();

    public abstract ItemDao2 itemDao2();

    public abstract SongDao3 songDao3();

    public abstract MediaDao mediaDao();

    public abstract SetDao setDao();

    public abstract RecordingPlaylist recordingPlaylist();

    public abstract PlaylistDao playlistsDao();

    public abstract ItemDao3 itemDao3();

    public abstract PvrChannelGroupDao pvrChannelGroupDao();

    public abstract PvrChannelStore pvrChannelStore();

    public abstract PlaylistEntryDao playlistEntryDao();

    public abstract SongDao2 songDao2();

    public abstract SyncDao syncDao();

    public abstract PlaylistDao3 playlistDao3();

    /**
     * Database name of the last server seen by updateActiveServer. It starts as null and is reset
     * to null when the context changes.
     */
    private static String activeServerName = null;
    /**
     * Set by updateActiveServer after it closes the instance; getInstance clears it and reopens.
     */
    private static boolean instanceStale = false;
    /**
     * Static, so only the first DB constructed after a reset subscribes. getInstance nulls it on a
     * context change so that the next constructor subscribes again.
     */
    private static LiveData<Server2> activeServerData = null;
    /**
     * Kept so that a later context change can detach it from activeServerData.
     */
    private static Observer<Server2> activeServerObserver = null;

    /**
     * Starts observing the active server once, so the database instance
     * can be reopened when the active server changes
     */
    public DB()
    {
        // Room constructs a new DB on every build. Without this check, every reopen would add
        // another forever-observer.
        if(activeServerData == null)
        {
            // fetch the active server and close the db on server change
            activeServerData = SettingsDB.getSettingsDao().getActiveServer();

            // must observe on the main thread
            AppExecutors.getMainExecutor().execute(() -> observeActiveServer());
        }
    }

    /**
     * getSongDao, getSongDao2 and the nine aliases under the Songs heading all return songDao2 of
     * whatever instance getInstance yields at call time.
     */
    public static SongDao2 getSongDao()
    {
        return getInstance().songDao2();
    }

    /**
     * getAlbumDao and the Albums aliases return albumsDao, a SongDao. The Artists aliases return
     * artistsDao, an AlbumDao.
     */
    public static SongDao getAlbumDao()
    {
        return getInstance().albumsDao();
    }

    public static ItemDao getItemDao()
    {
        return getInstance().itemDao();
    }

    public static PlaylistSongDao getPlaylistSongDao()
    {
        return getInstance().playlistSongDao();
    }

    public static PlaylistDao2 getPlaylistDao2()
    {
        return getInstance().playlistDao2();
    }

    public static ItemDao2 getItemDao2()
    {
        return getInstance().itemDao2();
    }

    public static SongDao3 getSongDao3()
    {
        return getInstance().songDao3();
    }

    public static MediaDao getMediaDao()
    {
        return getInstance().mediaDao();
    }

    public static SetDao getSetDao()
    {
        return getInstance().setDao();
    }

    public static RecordingPlaylist getRecordingPlaylistDao()
    {
        return getInstance().recordingPlaylist();
    }

    public static PlaylistDao getPlaylistDao()
    {
        return getInstance().playlistsDao();
    }

    public static ItemDao3 getItemDao3()
    {
        return getInstance().itemDao3();
    }

    public static PvrChannelGroupDao getPvrChannelGroupDao()
    {
        return getInstance().pvrChannelGroupDao();
    }

    public static PvrChannelStore getPvrChannelStore()
    {
        return getInstance().pvrChannelStore();
    }

    public static PlaylistEntryDao getPlaylistEntryDao()
    {
        return getInstance().playlistEntryDao();
    }

    public static SongDao2 getSongDao2()
    {
        return getInstance().songDao2();
    }

    public static SyncDao getSyncDao()
    {
        return getInstance().syncDao();
    }

    public static PlaylistDao3 getPlaylistDao3()
    {
        return getInstance().playlistDao3();
    }

    // The names the callers use for the daos above, grouped by table.

    // Songs, SongTop100, SongRecentlyAdded
    public static SongDao2 songDao()
    {
        return getInstance().songDao2();
    }

    public static SongDao2 songs()
    {
        return getInstance().songDao2();
    }

    public static SongDao2 getDaoAe()
    {
        return getInstance().songDao2();
    }

    public static SongDao2 getAudioDao()
    {
        return getInstance().songDao2();
    }

    public static SongDao2 getAudioDurationDao()
    {
        return getInstance().songDao2();
    }

    public static SongDao2 getStatsDao()
    {
        return getInstance().songDao2();
    }

    public static SongDao2 getDao()
    {
        return getInstance().songDao2();
    }

    public static SongDao2 getProfileDao()
    {
        return getInstance().songDao2();
    }

    public static SongDao2 libraryDao()
    {
        return getInstance().songDao2();
    }

    /**
     * Instance method: it uses this object's own songDao2, so call it on the DB returned by
     * getInstance. It returns the song whose item id equals songId.
     */
    public Song2 getSong(int songId)
    {
        return songDao2().getSongByItemId(songId);
    }

    // Albums and their lists
    public static SongDao getAlbumsDao()
    {
        return getInstance().albumsDao();
    }

    public static SongDao albumDao()
    {
        return getInstance().albumsDao();
    }

    public static SongDao getAssignmentDao()
    {
        return getInstance().albumsDao();
    }

    // Artists
    public static AlbumDao getArtistDao()
    {
        return getInstance().artistsDao();
    }

    public static AlbumDao artistDao()
    {
        return getInstance().artistsDao();
    }

    public static AlbumDao getServerDao()
    {
        return getInstance().artistsDao();
    }

    public static AlbumDao serverDao()
    {
        return getInstance().artistsDao();
    }

    public static AlbumDao getCatalogueDao()
    {
        return getInstance().artistsDao();
    }

    // Genres
    public static ItemDao2 getGenresDao()
    {
        return getInstance().itemDao2();
    }

    public static ItemDao2 genreDao()
    {
        return getInstance().itemDao2();
    }

    // Movies, movie sets, movie genres
    public static SongDao3 getMovieDao()
    {
        return getInstance().songDao3();
    }

    public static SongDao3 movieDao()
    {
        return getInstance().songDao3();
    }

    public static SongDao3 getDaoM()
    {
        return getInstance().songDao3();
    }

    public static SongDao3 videoDao()
    {
        return getInstance().songDao3();
    }

    public static SetDao getMovieSetDao()
    {
        return getInstance().setDao();
    }

    public static SetDao movieSetDao()
    {
        return getInstance().setDao();
    }

    public static SetDao getDaoQ()
    {
        return getInstance().setDao();
    }

    public static MediaDao getMovieGenreDao()
    {
        return getInstance().mediaDao();
    }

    public static MediaDao videoGenreDao()
    {
        return getInstance().mediaDao();
    }

    // TV shows, seasons, episodes
    public static PlaylistDao3 getTVShowDao()
    {
        return getInstance().playlistDao3();
    }

    public static PlaylistDao3 getTvShowDao()
    {
        return getInstance().playlistDao3();
    }

    public static PlaylistDao3 tvShowDao()
    {
        return getInstance().playlistDao3();
    }

    /**
     * Instance method backed by this object's playlistDao3; tvShowId is passed to findById
     * unchanged, including null.
     */
    public TrackMetadata getTvShow(Integer tvShowId)
    {
        return playlistDao3().findById(tvShowId);
    }

    public static PlaylistEntryDao getSeasonDao()
    {
        return getInstance().playlistEntryDao();
    }

    public static PlaylistEntryDao seasonDao()
    {
        return getInstance().playlistEntryDao();
    }

    public static PlaylistSongDao getEpisodeDao()
    {
        return getInstance().playlistSongDao();
    }

    public static PlaylistSongDao episodeDao()
    {
        return getInstance().playlistSongDao();
    }

    public static PlaylistSongDao episodes()
    {
        return getInstance().playlistSongDao();
    }

    public static PlaylistSongDao getDaoG()
    {
        return getInstance().playlistSongDao();
    }

    // PVR channels, channel groups, recordings
    public static ItemDao3 getChannelDao()
    {
        return getInstance().itemDao3();
    }

    public static ItemDao3 channelDao()
    {
        return getInstance().itemDao3();
    }

    public static ItemDao3 getDaoW()
    {
        return getInstance().itemDao3();
    }

    public static PvrChannelGroupDao getChannelGroupDao()
    {
        return getInstance().pvrChannelGroupDao();
    }

    public static PvrChannelGroupDao channelGroupDao()
    {
        return getInstance().pvrChannelGroupDao();
    }

    public static PvrChannelStore getRecordingDao()
    {
        return getInstance().pvrChannelStore();
    }

    public static PvrChannelStore recordingDao()
    {
        return getInstance().pvrChannelStore();
    }

    // Favorites
    public static PlaylistDao2 getFavoriteDao()
    {
        return getInstance().playlistDao2();
    }

    public static PlaylistDao2 getDaoI()
    {
        return getInstance().playlistDao2();
    }

    // Playlists
    public static PlaylistDao getPlaylistsDao()
    {
        return getInstance().playlistsDao();
    }

    public static PlaylistDao playlistDao()
    {
        return getInstance().playlistsDao();
    }

    public static PlaylistDao getDaoU()
    {
        return getInstance().playlistsDao();
    }

    public static PlaylistDao getCacheDao()
    {
        return getInstance().playlistsDao();
    }

    // Play queue
    public static RecordingPlaylist getDaoS()
    {
        return getInstance().recordingPlaylist();
    }

    public static RecordingPlaylist getNodeDao()
    {
        return getInstance().recordingPlaylist();
    }

    public static RecordingPlaylist queueDao()
    {
        return getInstance().recordingPlaylist();
    }

    public static RecordingPlaylist recents()
    {
        return getInstance().recordingPlaylist();
    }

    /**
     * Instance method, so the play is recorded in this object's database even if getInstance has
     * since opened another server's database.
     */
    public void notifySongPlayed(Integer songId)
    {
        recordingPlaylist().markPlayed(songId);
    }

    // Downloads and Sync
    public static ItemDao getDownloadDao()
    {
        return getInstance().itemDao();
    }

    public static ItemDao downloadDao()
    {
        return getInstance().itemDao();
    }

    public static ItemDao entryDao()
    {
        return getInstance().itemDao();
    }

    public static ItemDao getOfflineFileDao()
    {
        return getInstance().itemDao();
    }

    public static SyncDao getSyncStateDao()
    {
        return getInstance().syncDao();
    }

    // Servers live in the settings database
    public static SourceDao sourceDao()
    {
        // Returns a dao of the separate settings database, which is not affected by the
        // server-based reopening in this class.
        return SettingsDB.getSettingsDao();
    }

    /**
     * Example: a first call with no server value yet opens "default". After the active server's
     * database name changes to "living", the stale flag makes the next call open "living".
     */
    public static DB getInstance()
    {
        // Compared by reference below; a different context object forces a full reset.
        Context context = KodiApp.getAppContext();
        synchronized(lock)
        {
            if(instance == null || instanceStale || instanceContext != context)
            {
                // For a new application context, this closes the old database and drops the server
                // subscription, so the constructor of the instance built below subscribes afresh
                // through that context's SettingsDB.
                if(instanceContext != context)
                {
                    if(instance != null)
                    {
                        instance.close();
                    }
                    // Copied to locals because the static fields are cleared next, before the
                    // posted removal runs on the main thread.
                    LiveData<Server2> oldData = activeServerData;
                    Observer<Server2> oldObserver = activeServerObserver;
                    if(oldData != null && oldObserver != null)
                    {
                        // LiveData only allows observers to be removed on the main thread, so the
                        // removal is posted there.
                        AppExecutors.getMainExecutor().execute(() -> oldData.removeObserver(oldObserver));
                    }
                    activeServerObserver = null;
                    activeServerData = null;
                    activeServerName = null;
                }
                // Reset here so that one server change causes exactly one reopen; a later name
                // change sets the flag again.
                instanceStale = false;
                // get the active server
                Server2 activeServer = activeServerData != null ? activeServerData.getValue() : null;

                // With no active server known yet, or one without a database name, the database
                // file is "default". Otherwise it is the server's own database name.
                String dbName = "default";
                if(activeServer != null && activeServer.getDatabaseName() != null)
                {
                    dbName = activeServer.getDatabaseName();
                }

                Log.d(TAG, "Opening new database instance using " + dbName);
                // allowMainThreadQueries lets daos run on the UI thread.
                // fallbackToDestructiveMigration makes Room drop and recreate the tables when the
                // schema version changes without a migration, so cached library data is lost
                // instead of the open failing.
                instance = Room.databaseBuilder(context.getApplicationContext(),
                        DB.class,
                        dbName)
                        .allowMainThreadQueries()
                        .fallbackToDestructiveMigration()
                        .build();
                // Recorded only after build returns. If build throws, instanceContext is unchanged
                // and the next call takes the reset path again.
                instanceContext = context;
            }
        }
        return instance;
    }

    /**
     * Opens the database eagerly, which also starts the active-server subscription made by the
     * constructor.
     */
    public static void initialize()
    {
        getInstance();
    }

    /**
     * Marks the database instance as stale when the database of the active server changes.
     *
     * @param activeServer The new active server
     */
    private static void updateActiveServer(Server2 activeServer)
    {
        // Uses the same lock as getInstance, so a reopen never sees the name, the flag and the
        // close half done.
        synchronized(lock)
        {
            // A null emission keeps the current database open.
            if(activeServer == null)
            {
                return;
            }

            // Objects.equals treats two null names as equal. Starting from null, a first server
            // with no database name only logs, while a server named "living" counts as a change
            // and closes the instance.
            if(Objects.equals(activeServer.getDatabaseName(), activeServerName))
            {
                Log.d("MusicPumpXBMC", "Active server updated " + activeServer);
            }
            else
            {
                Log.d("MusicPumpXBMC", "Active server changed to " + activeServer);
                activeServerName = activeServer.getDatabaseName();
                instanceStale = true;
                instance.close();
            }
        }
    }

    /**
     * Update our active server when it changes
     */
    private static void observeActiveServer()
    {
        // Runs on the main thread through the task the constructor posts. observeForever has no
        // lifecycle, so the subscription lasts until getInstance removes it on a context change.
        activeServerObserver = (Server2 activeServer) -> {
            // update active server, if the database name has changed close the db
            updateActiveServer(activeServer);
        };
        activeServerData.observeForever(activeServerObserver);
    }
}
