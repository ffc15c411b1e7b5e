/*
 * Creates, checks and opens an SQLite schema of 27 tables, their indexes and three views, and
 * hands out one cached object for each accessor method of DB. createOpenHelper wraps the schema
 * hooks in a RoomOpenHelper and gives it to the configured open-helper factory. RoomOpenHelper
 * calls createAllTables on an empty file, onValidateSchema to compare what is on disk with the
 * expected layout, and onOpen once the connection is ready. onOpen stores the connection and
 * starts the invalidation tracker that createInvalidationTracker configured, so observers hear
 * when a table, or a table behind a view, changes. Each accessor builds its object once, passing
 * this database to its constructor, and keeps it in a volatile field guarded by a lock on this
 * instance.
 */
package ch.lorrolio.xbmc.persistence.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.ViewInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.dao.AlbumDao;
import app.dao.AlbumDaoImpl;
import app.dao.ArtistDao;
import app.dao.DownloadDaoImpl;
import app.dao.EpisodeDaoImpl;
import app.dao.FavoritesDaoImpl;
import app.dao.GenreDaoImpl;
import app.dao.GenreDaoImpl2;
import app.dao.ItemDao;
import app.dao.ItemDao2;
import app.dao.ItemDao3;
import app.dao.MediaDao;
import app.dao.MovieDaoImpl;
import app.dao.PlayQueueDaoImpl;
import app.dao.PlaylistDao;
import app.dao.PlaylistDao2;
import app.dao.PlaylistDao3;
import app.dao.PlaylistDaoImpl;
import app.dao.PlaylistEntryDao;
import app.dao.PlaylistSongDao;
import app.dao.PvrChannelDaoImpl;
import app.dao.PvrChannelGroupDao;
import app.dao.PvrChannelGroupDaoImpl;
import app.dao.PvrChannelStore;
import app.dao.RecordingDaoImpl;
import app.dao.RecordingPlaylist;
import app.dao.SeasonDao;
import app.dao.SetDao;
import app.dao.SetDaoImpl;
import app.dao.SongDao;
import app.dao.SongDao2;
import app.dao.SongDao3;
import app.dao.SongDaoImpl;
import app.dao.SyncDao;
import app.dao.SyncDaoImpl;
import app.dao.TvShowDaoImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every accessor below uses the same double-checked locking: an unlocked read of a volatile field,
 * then a second null check inside synchronized(this). All accessors lock the same instance, so two
 * threads creating different accessor objects for the first time take turns. Once a field is set,
 * its accessor returns without locking at all.
 */
public final class DB_Impl extends DB {
  /**
   * Holds the object returned by pvrChannelGroupDao(), null until the first call. The field is
   * volatile, so a thread reading it without the lock sees either null or an object whose
   * constructor has finished. Like the 17 fields below, it is written only inside
   * synchronized(this) and never set back to null, so the cached object lives as long as this
   * database instance.
   */
  private volatile PvrChannelGroupDao pvrChannelGroupDao;

  /**
   * Cache for playlistEntryDao(), which fills it with a SeasonDao built on this database.
   */
  private volatile PlaylistEntryDao playlistEntryDao;

  /**
   * Cache for playlistSongDao(), which fills it with an EpisodeDaoImpl.
   */
  private volatile PlaylistSongDao playlistSongDao;

  /**
   * Cache for playlistDao3(), which fills it with a TvShowDaoImpl.
   */
  private volatile PlaylistDao3 playlistDao3;

  /**
   * Cache for playlistDao2(), which fills it with a FavoritesDaoImpl.
   */
  private volatile PlaylistDao2 playlistDao2;

  /**
   * Cache for syncDao(), which fills it with a SyncDaoImpl.
   */
  private volatile SyncDao syncDao;

  /**
   * Cache for itemDao(), which fills it with a DownloadDaoImpl.
   */
  private volatile ItemDao itemDao;

  /**
   * Cache for recordingPlaylist(), which fills it with a PlayQueueDaoImpl.
   */
  private volatile RecordingPlaylist recordingPlaylist;

  /**
   * Cache for songDao2(), which fills it with a SongDaoImpl.
   */
  private volatile SongDao2 songDao2;

  /**
   * Cache for artistsDao(), which fills it with an ArtistDao; the field type is AlbumDao.
   */
  private volatile AlbumDao albumDao;

  /**
   * Cache for albumsDao(), which fills it with an AlbumDaoImpl; the field type is SongDao.
   */
  private volatile SongDao songDao;

  /**
   * Cache for itemDao2(), which fills it with a GenreDaoImpl.
   */
  private volatile ItemDao2 itemDao2;

  /**
   * Cache for playlistsDao(), which fills it with a PlaylistDaoImpl; the method name has an extra
   * s that the field name lacks.
   */
  private volatile PlaylistDao playlistDao;

  /**
   * Cache for songDao3(), which fills it with a MovieDaoImpl.
   */
  private volatile SongDao3 songDao3;

  /**
   * Cache for mediaDao(), which fills it with a GenreDaoImpl2, a separate object from the
   * GenreDaoImpl held in itemDao2.
   */
  private volatile MediaDao mediaDao;

  /**
   * Cache for pvrChannelStore(), which fills it with a RecordingDaoImpl.
   */
  private volatile PvrChannelStore pvrChannelStore;

  /**
   * Cache for setDao(), which fills it with a SetDaoImpl.
   */
  private volatile SetDao setDao;

  /**
   * Cache for itemDao3(), which fills it with a PvrChannelDaoImpl.
   */
  private volatile ItemDao3 itemDao3;

  /**
   * Returns the single SongDao for this database, built as an AlbumDaoImpl on first use. Example
   * with two threads: A and B both read null at the first check; A takes the lock, builds the
   * object and stores it; B then takes the lock, finds the field set at the second check and
   * returns A's object, so only one instance is ever built.
   */
  @Override
  public SongDao albumsDao() {
    // Fast path: once the field is set, callers return here without taking the lock, and volatile
    // makes this unlocked read see a fully constructed object.
    if (songDao != null) {
      return songDao;
    } else {
      // Locks on this database instance, the same monitor every other accessor uses.
      synchronized(this) {
        // Second check: another thread may have built the object while this one waited for the
        // lock. Without it, a second instance would overwrite the first and callers could end up
        // holding different objects.
        if(songDao == null) {
          // The new object receives this database instance; what it does with it is defined in
          // AlbumDaoImpl.
          songDao = new AlbumDaoImpl(this);
        }
        // Reading the field again inside the lock returns whichever object is stored now, whether
        // this thread or an earlier one created it.
        return songDao;
      }
    }
  }

  /**
   * Returns the cached AlbumDao, built as an ArtistDao on the first call. It uses the same two
   * checks as albumsDao, so concurrent first calls still share one object.
   */
  @Override
  public AlbumDao artistsDao() {
    if (albumDao != null) {
      return albumDao;
    } else {
      synchronized(this) {
        if(albumDao == null) {
          // Runs at most once per database instance, because the field is never reset to null.
          albumDao = new ArtistDao(this);
        }
        return albumDao;
      }
    }
  }

  /**
   * Returns the cached ItemDao, built as a DownloadDaoImpl on the first call.
   * getRequiredTypeConverters registers ItemDao with DownloadDaoImpl, the same class built here,
   * so changing one pairing means changing the other.
   */
  @Override
  public ItemDao itemDao() {
    if (itemDao != null) {
      return itemDao;
    } else {
      synchronized(this) {
        if(itemDao == null) {
          itemDao = new DownloadDaoImpl(this);
        }
        return itemDao;
      }
    }
  }

  /**
   * Returns the cached PlaylistSongDao, built as an EpisodeDaoImpl on first use and shared by
   * every later caller of this database instance.
   */
  @Override
  public PlaylistSongDao playlistSongDao() {
    if (playlistSongDao != null) {
      return playlistSongDao;
    } else {
      synchronized(this) {
        // Still null after taking the lock, so no other thread got here first and this thread
        // creates the object.
        if(playlistSongDao == null) {
          playlistSongDao = new EpisodeDaoImpl(this);
        }
        return playlistSongDao;
      }
    }
  }

  /**
   * Returns the cached PlaylistDao2, built as a FavoritesDaoImpl on the first call. The unlocked
   * read at the top keeps later calls free of locking.
   */
  @Override
  public PlaylistDao2 playlistDao2() {
    if (playlistDao2 != null) {
      return playlistDao2;
    } else {
      synchronized(this) {
        if(playlistDao2 == null) {
          playlistDao2 = new FavoritesDaoImpl(this);
        }
        return playlistDao2;
      }
    }
  }

  /**
   * Returns the cached ItemDao2, built as a GenreDaoImpl on the first call. Its converter list in
   * getRequiredTypeConverters comes from GenreDaoImpl.getConverters().
   */
  @Override
  public ItemDao2 itemDao2() {
    if (itemDao2 != null) {
      return itemDao2;
    } else {
      synchronized(this) {
        if(itemDao2 == null) {
          itemDao2 = new GenreDaoImpl(this);
        }
        return itemDao2;
      }
    }
  }

  /**
   * Returns the cached SongDao3, built as a MovieDaoImpl on the first call. The first entry in
   * getRequiredTypeConverters pairs SongDao3 with the same class.
   */
  @Override
  public SongDao3 songDao3() {
    if (songDao3 != null) {
      return songDao3;
    } else {
      synchronized(this) {
        if(songDao3 == null) {
          songDao3 = new MovieDaoImpl(this);
        }
        return songDao3;
      }
    }
  }

  /**
   * Returns the cached MediaDao, built as a GenreDaoImpl2 on the first call. This object is
   * independent of the GenreDaoImpl cached for itemDao2, and each is created under the same lock.
   */
  @Override
  public MediaDao mediaDao() {
    if (mediaDao != null) {
      return mediaDao;
    } else {
      synchronized(this) {
        if(mediaDao == null) {
          mediaDao = new GenreDaoImpl2(this);
        }
        return mediaDao;
      }
    }
  }

  /**
   * Returns the cached SetDao, built as a SetDaoImpl on the first call and reused for every later
   * call on this database.
   */
  @Override
  public SetDao setDao() {
    if (setDao != null) {
      return setDao;
    } else {
      synchronized(this) {
        if(setDao == null) {
          setDao = new SetDaoImpl(this);
        }
        return setDao;
      }
    }
  }

  /**
   * Returns the cached RecordingPlaylist, built as a PlayQueueDaoImpl on the first call. Its
   * converter list comes from PlayQueueDaoImpl.getRequiredConverters().
   */
  @Override
  public RecordingPlaylist recordingPlaylist() {
    if (recordingPlaylist != null) {
      return recordingPlaylist;
    } else {
      synchronized(this) {
        if(recordingPlaylist == null) {
          recordingPlaylist = new PlayQueueDaoImpl(this);
        }
        return recordingPlaylist;
      }
    }
  }

  /**
   * Returns the cached PlaylistDao, built as a PlaylistDaoImpl on the first call and stored in the
   * field playlistDao.
   */
  @Override
  public PlaylistDao playlistsDao() {
    if (playlistDao != null) {
      return playlistDao;
    } else {
      synchronized(this) {
        if(playlistDao == null) {
          playlistDao = new PlaylistDaoImpl(this);
        }
        return playlistDao;
      }
    }
  }

  /**
   * Builds the tracker that onOpen later sets up on the live connection through
   * internalInitInvalidationTracker. The view map links each view to the tables its SELECT reads,
   * so an observer of a view is notified when either source table is written. Example: inserting a
   * row into PlayQueue invalidates playqueueview, because the set stored under that key holds
   * Songs and PlayQueue.
   */
  @Override
  protected androidx.room.InvalidationTracker createInvalidationTracker() {
    // Left empty, so no table name here is redirected to another table for tracking.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // Capacity 3 matches the three views created in createAllTables; the keys are the view names
    // in lower case.
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(3);
    HashSet<String> _set = new HashSet<String>(2);
    // Songs appears in all three sets, so any write to Songs invalidates all three views at once.
    _set.add("Songs");
    _set.add("SongTop100");
    // Each set must name every table that the view's join reads. A table left out would not
    // refresh observers of the view when only that table changes.
    _viewTables.put("songtop100view", _set);
    HashSet<String> _set_1 = new HashSet<String>(2);
    _set_1.add("Songs");
    _set_1.add("SongRecentlyAdded");
    _viewTables.put("songrecentlyaddedview", _set_1);
    HashSet<String> _set_2 = new HashSet<String>(2);
    _set_2.add("Songs");
    _set_2.add("PlayQueue");
    // PlayQueueView reads PlayQueue through its songid join, so queue reorders and song edits both
    // reach this key.
    _viewTables.put("playqueueview", _set_2);
    // These 27 names are the tables created in createAllTables, listed in the same order. The views are not
    // listed; they appear only through _viewTables. A new table has to be added here as well as in
    // createAllTables, dropAllTables and onValidateSchema.
    return new androidx.room.InvalidationTracker(this, _shadowTablesMap, _viewTables, "Servers","Movies","MovieSets","MovieGenres","PVRRecordings","PVRChannels","PVRChannelGroups","Seasons","Episodes","TVShows","Favorites","Sync","Downloads","PlayQueue","Artists","Albums","AlbumLoved","AlbumCompilation","AlbumRecentlyAdded","AlbumRecentlyPlayed","AlbumTop100","Genres","Playlists","Songs","SongRecentlyAdded","SongTop100","PlaylistSongMapping");
  }

  /**
   * Empties the 27 tables of createInvalidationTracker in one transaction.
   */
  @Override
  public void clearAllTables() {
    // assertNotMainThread throws if this runs on the main thread, unless the database was built to
    // allow main-thread queries.
    super.assertNotMainThread();
    // If no connection is open yet, getting the writable database first runs the create, validate
    // and open hooks set up in createOpenHelper.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All deletes share one transaction. If any DELETE throws, setTransactionSuccessful is
      // skipped and endTransaction rolls back, so either every table is emptied or none is.
      super.beginTransaction();
      // The table list matches the names given to the invalidation tracker, so each emptied table
      // can notify its observers.
      for (String _table : new String[] {"Servers","Movies","MovieSets","MovieGenres","PVRRecordings","PVRChannels","PVRChannelGroups","Seasons","Episodes","TVShows","Favorites","Sync","Downloads","PlayQueue","Artists","Albums","AlbumLoved","AlbumCompilation","AlbumRecentlyAdded","AlbumRecentlyPlayed","AlbumTop100","Genres","Playlists","Songs","SongRecentlyAdded","SongTop100","PlaylistSongMapping"}) {
        // DELETE FROM removes rows but keeps the table and its indexes. With AUTOINCREMENT the
        // sqlite_sequence counter is not reset: if Songs once held ids up to 120, the first song
        // inserted after clearing gets id 121, not 1. The views need no statement because they
        // store no rows of their own.
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      // Runs in finally so the transaction is closed even when a delete fails; it commits only if
      // setTransactionSuccessful was reached.
      super.endTransaction();
    }
  }

  @Override
  public ItemDao3 itemDao3() {
    if (itemDao3 != null) {
      return itemDao3;
    } else {
      synchronized(this) {
        if(itemDao3 == null) {
          itemDao3 = new PvrChannelDaoImpl(this);
        }
        return itemDao3;
      }
    }
  }

  /**
   * This bundles the schema SQL in createAllTables, the drops in dropAllTables, the open steps in onOpen and the checks in onValidateSchema into
   * one callback. That callback is then attached to the configuration built below.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) declares schema version 1, which RoomOpenHelper compares with the version stored
    // in the file to choose between creating, migrating or just opening. The two strings after the
    // delegate are the identity hashes RoomOpenHelper checks against room_master_table; the first
    // is the one createAllTables writes there.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      // RoomOpenHelper calls this on a file with no schema and, when a destructive rebuild is
      // chosen, right after dropAllTables; onCreate runs after it.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Tables and indexes use IF NOT EXISTS, so an object that already exists with an older
        // definition is kept as it is, not altered. Each CREATE statement here has a matching
        // column and index description in onValidateSchema. Editing one side without the other makes onValidateSchema report
        // that table as mismatched.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Servers` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `friendlyname` TEXT, `ipaddress` TEXT, `port` INTEGER NOT NULL, `notificationPort` INTEGER NOT NULL, `username` TEXT, `password` TEXT, `passwordRequired` INTEGER NOT NULL, `lastSyncMusic` INTEGER, `active` INTEGER NOT NULL, `macAddress` TEXT, `databaseName` TEXT, `serverType` INTEGER NOT NULL, `ssl` INTEGER NOT NULL, `sslNotificationPort` INTEGER NOT NULL, `clientCertificateAlias` TEXT)");
        // Apart from id, no Movies column is NOT NULL, so every other field may be stored as NULL;
        // onValidateSchema mirrors this with notNull false for each one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Movies` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `movieid` INTEGER, `title` TEXT, `thumbnail` TEXT, `file` TEXT, `trailer` TEXT, `fanart` TEXT, `genre` TEXT, `playcount` INTEGER, `rating` REAL, `runtime` TEXT, `year` INTEGER, `lastplayed` TEXT, `dateadded` TEXT, `setid` INTEGER, `resumePos` REAL, `resumeTotal` REAL, `tagline` TEXT, `mpaa` TEXT, `plotoutline` TEXT, `plot` TEXT, `moviecast` TEXT, `imdblink` TEXT)");
        // Every index created here has an entry in onValidateSchema with the same name, the same columns and ASC
        // order. Only index_PlayQueue_songid carries the unique flag.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Movies_movieid` ON `Movies` (`movieid`)");
        // Index on title alone; it is created under the same name that onValidateSchema expects
        // for Movies.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Movies_title` ON `Movies` (`title`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Movies_genre` ON `Movies` (`genre`)");
        // setid is indexed here and in MovieSets, so a join between the two tables on setid can
        // use an index on either side.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Movies_setid` ON `Movies` (`setid`)");
        // title uses NOCASE collation, so comparisons, ORDER BY and index_MovieSets_title on this
        // column ignore ASCII letter case: 'alien' = 'ALIEN' is true here. NOCASE folds only ASCII
        // letters, so 'é' and 'É' still differ. onValidateSchema reads this column back as plain
        // TEXT, so the collation is not among the things it compares.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MovieSets` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `setid` INTEGER, `title` TEXT COLLATE NOCASE, `label` TEXT, `playcount` INTEGER, `thumbnail` TEXT, `fanart` TEXT, `banner` TEXT, `poster` TEXT)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_MovieSets_setid` ON `MovieSets` (`setid`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_MovieSets_title` ON `MovieSets` (`title`)");
        // MovieGenres has a single index, on genreid.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MovieGenres` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `genreid` INTEGER, `title` TEXT, `thumbnail` TEXT)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_MovieGenres_genreid` ON `MovieGenres` (`genreid`)");
        // runtime is INTEGER here, while Movies and Episodes store runtime as TEXT. Each table's
        // type is checked on its own in onValidateSchema, so none of them can be changed to match
        // the others on one side only.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PVRRecordings` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `channel` TEXT, `directory` TEXT, `endtime` TEXT, `file` TEXT, `icon` TEXT, `label` TEXT, `lifetime` TEXT, `playcount` INTEGER, `plot` TEXT, `plotoutline` TEXT, `recordingid` INTEGER, `resumePos` REAL, `resumeTotal` REAL, `runtime` INTEGER, `starttime` TEXT, `streamurl` TEXT, `title` TEXT)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_PVRRecordings_recordingid` ON `PVRRecordings` (`recordingid`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_PVRRecordings_directory` ON `PVRRecordings` (`directory`)");
        // progresspercentage is the only REAL column of PVRChannels; the next* columns have the
        // same types as their current-program counterparts.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PVRChannels` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `channel` TEXT, `channelid` INTEGER, `channeltype` TEXT, `hidden` INTEGER, `label` TEXT, `lastplayed` TEXT, `locked` INTEGER, `thumbnail` TEXT, `title` TEXT, `starttime` TEXT, `endtime` TEXT, `progresspercentage` REAL, `broadcastid` INTEGER, `nexttitle` TEXT, `nextstarttime` TEXT, `nextendtime` TEXT, `nextbroadcastid` INTEGER)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_PVRChannels_channelid` ON `PVRChannels` (`channelid`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_PVRChannels_title` ON `PVRChannels` (`title`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_PVRChannels_nexttitle` ON `PVRChannels` (`nexttitle`)");
        // PVRChannelGroups has no index, and its entry in onValidateSchema has an empty index set
        // to match.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PVRChannelGroups` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `channelgroupid` INTEGER, `channeltype` TEXT, `label` TEXT)");
        // Both Seasons and Episodes index tvshowid, so filtering either table by show can use an
        // index.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Seasons` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tvshowid` INTEGER, `episode` INTEGER, `fanart` TEXT, `playcount` INTEGER, `season` INTEGER, `showtitle` TEXT, `thumbnail` TEXT)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Seasons_tvshowid` ON `Seasons` (`tvshowid`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Seasons_showtitle` ON `Seasons` (`showtitle`)");
        // Episodes keeps resumePos and resumeTotal as REAL, as Movies and PVRRecordings do.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Episodes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `episodeid` INTEGER, `tvshowid` INTEGER, `episode` INTEGER, `fanart` TEXT, `file` TEXT, `lastplayed` TEXT, `playcount` INTEGER, `rating` REAL, `runtime` TEXT, `season` INTEGER, `showtitle` TEXT, `thumbnail` TEXT, `title` TEXT, `dateadded` TEXT, `resumePos` REAL, `resumeTotal` REAL, `episodecast` TEXT, `firstaired` TEXT, `plot` TEXT)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Episodes_tvshowid` ON `Episodes` (`tvshowid`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Episodes_episodeid` ON `Episodes` (`episodeid`)");
        // TVShows carries five single-column indexes, the entry in onValidateSchema lists the same
        // five names, and every name must stay identical on both sides.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TVShows` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tvshowid` INTEGER, `episode` INTEGER, `file` TEXT, `genre` TEXT, `title` TEXT, `lastplayed` TEXT, `playcount` INTEGER, `rating` REAL, `year` INTEGER, `thumbnail` TEXT, `fanart` TEXT, `banner` TEXT, `poster` TEXT, `plot` TEXT)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_TVShows_tvshowid` ON `TVShows` (`tvshowid`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_TVShows_title` ON `TVShows` (`title`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_TVShows_playcount` ON `TVShows` (`playcount`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_TVShows_lastplayed` ON `TVShows` (`lastplayed`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_TVShows_episode` ON `TVShows` (`episode`)");
        // Favorites has no index, so a lookup by itemid or file scans the whole table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Favorites` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `itemid` INTEGER, `file` TEXT, `filetype` TEXT, `type` TEXT, `label` TEXT, `thumbnail` TEXT, `playcount` INTEGER, `artist` TEXT, `album` TEXT, `episode` INTEGER, `season` INTEGER, `showtitle` TEXT)");
        // synced is NOT NULL with no DEFAULT, so an INSERT that leaves it out fails with a NOT
        // NULL constraint error.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Sync` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `file` TEXT, `synced` INTEGER NOT NULL)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Sync_file` ON `Sync` (`file`)");
        // Downloads is indexed both by songid and by file.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Downloads` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `songid` INTEGER, `file` TEXT, `status` TEXT, `playlist` TEXT, `description` TEXT)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Downloads_songid` ON `Downloads` (`songid`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Downloads_file` ON `Downloads` (`file`)");
        // lastplayed is INTEGER here, while the other tables with a lastplayed column store it as
        // TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PlayQueue` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `songid` INTEGER, `playorder` INTEGER, `originalPlayOrder` INTEGER, `lastplayed` INTEGER)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_PlayQueue_playorder` ON `PlayQueue` (`playorder`)");
        // songid is unique across the queue: inserting a second row with songid 7 while one
        // already exists violates this index, and how that shows depends on the INSERT's conflict
        // clause. A unique index treats NULLs as distinct, so several rows may have songid NULL.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_PlayQueue_songid` ON `PlayQueue` (`songid`)");
        // Artists is indexed both by its artistid and by the artist name.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Artists` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `artistid` INTEGER, `artist` TEXT, `fanart` TEXT, `thumbnail` TEXT, `description` TEXT, `yearsactive` TEXT, `born` TEXT)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Artists_artistid` ON `Artists` (`artistid`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Artists_artist` ON `Artists` (`artist`)");
        // single is NOT NULL with no DEFAULT, so every insert must supply it. playcount is REAL
        // here, unlike the INTEGER playcount of the other tables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Albums` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `albumid` INTEGER, `title` TEXT, `fanart` TEXT, `thumbnail` TEXT, `year` INTEGER, `playcount` REAL, `description` TEXT, `dateadded` TEXT, `genre` TEXT, `artist` TEXT, `single` INTEGER NOT NULL)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Albums_albumid` ON `Albums` (`albumid`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Albums_title` ON `Albums` (`title`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Albums_artist` ON `Albums` (`artist`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Albums_year` ON `Albums` (`year`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Albums_dateadded` ON `Albums` (`dateadded`)");
        // Index on the NOT NULL flag column single; it follows the same naming pattern as the
        // other indexes, which onValidateSchema relies on.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Albums_single` ON `Albums` (`single`)");
        // AlbumLoved, AlbumCompilation and AlbumTop100 each hold only an albumid next to the key,
        // with no index on it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AlbumLoved` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `albumid` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AlbumCompilation` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `albumid` INTEGER)");
        // AlbumRecentlyAdded and AlbumRecentlyPlayed add one TEXT column each, dateadded and
        // lastplayed respectively.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AlbumRecentlyAdded` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `albumid` INTEGER, `dateadded` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AlbumRecentlyPlayed` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `albumid` INTEGER, `lastplayed` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AlbumTop100` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `albumid` INTEGER)");
        // Genres is indexed by genreid only; the genre text is not indexed.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Genres` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `genreid` INTEGER, `genre` TEXT)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Genres_genreid` ON `Genres` (`genreid`)");
        // size and synchronize are nullable INTEGER columns; only name is indexed.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Playlists` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `size` INTEGER, `synchronize` INTEGER)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Playlists_name` ON `Playlists` (`name`)");
        // itemid is the column that all three views join on, not the id primary key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Songs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `itemid` INTEGER, `title` TEXT, `artist` TEXT, `album` TEXT, `genre` TEXT, `track` INTEGER, `rating` REAL, `time` REAL, `format` TEXT, `thumbnail` TEXT, `file` TEXT, `remotefile` TEXT, `artistid` INTEGER, `albumid` INTEGER, `albumartist` TEXT, `year` INTEGER, `iscompilation` INTEGER, `dateadded` TEXT)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Songs_albumid` ON `Songs` (`albumid`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Songs_artistid` ON `Songs` (`artistid`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Songs_dateadded` ON `Songs` (`dateadded`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Songs_album` ON `Songs` (`album`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Songs_artist` ON `Songs` (`artist`)");
        // All three views join on Songs.itemid, so this index lets each join find songs by itemid
        // without scanning Songs.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Songs_itemid` ON `Songs` (`itemid`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Songs_file` ON `Songs` (`file`)");
        // SongRecentlyAdded and SongTop100 have the same two columns and no index on songid, so
        // each view join walks these tables row by row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SongRecentlyAdded` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `songid` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SongTop100` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `songid` INTEGER)");
        // PlaylistSongMapping links playlists to songs through plain INTEGER columns; there is no
        // foreign-key constraint.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PlaylistSongMapping` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `playlistid` INTEGER, `songid` INTEGER)");
        // By SQLite's leftmost-prefix rule this composite index serves lookups on playlistid alone
        // or on playlistid and songid together, but not on songid alone.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_PlaylistSongMapping_playlistid_songid` ON `PlaylistSongMapping` (`playlistid`, `songid`)");
        // Unlike the tables and indexes above, the three views are created without IF NOT EXISTS.
        // This block therefore runs cleanly only on a database that has none of them yet; dropAllTables drops
        // all three with IF EXISTS. SongTop100.songid holds Songs.itemid values, not Songs.id. The
        // inner join drops songid values that have no matching song. Because index_Songs_itemid is
        // not unique, two songs sharing an itemid produce two view rows for one SongTop100 row.
        _db.execSQL("CREATE VIEW `SongTop100View` AS SELECT s.* from Songs s inner join SongTop100 st on s.itemid = st.songid");
        // Same shape as SongTop100View: s.* returns every Songs column for songs whose itemid
        // appears in SongRecentlyAdded.
        _db.execSQL("CREATE VIEW `SongRecentlyAddedView` AS SELECT s.* from Songs s inner join SongRecentlyAdded st on s.itemid = st.songid");
        // Lists six columns, with rows ordered by playorder ascending; SQLite sorts NULL first in
        // ascending order, so queue rows with playorder NULL come before playorder 0.
        _db.execSQL("CREATE VIEW `PlayQueueView` AS SELECT q.playorder, s.itemid, s.title, s.artist, s.track, q.originalPlayOrder from Songs s inner join PlayQueue q on s.itemid = q.songid order by playorder");
        // room_master_table stores the schema identity that RoomOpenHelper reads back on later
        // opens.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE with the fixed id 42 keeps exactly one row however often this runs.
        // The hash written here is the same string passed first to RoomOpenHelper below, and
        // RoomOpenHelper compares the two when opening, so they must change together.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2fdbcba02b479d008826b84214cafdcd')");
      }

      // Every table and view created in createAllTables must be dropped here. CREATE TABLE IF NOT EXISTS in createAllTables
      // skips any table that survives, so a missed drop leaves the old definition in place after a
      // rebuild. IF EXISTS lets this run on a database where only part of the schema was ever
      // built. Views are dropped after the tables they read; SQLite accepts that order.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // DROP TABLE also removes the table's indexes, so no DROP INDEX statements are needed.
        _db.execSQL("DROP TABLE IF EXISTS `Servers`");
        _db.execSQL("DROP TABLE IF EXISTS `Movies`");
        _db.execSQL("DROP TABLE IF EXISTS `MovieSets`");
        _db.execSQL("DROP TABLE IF EXISTS `MovieGenres`");
        _db.execSQL("DROP TABLE IF EXISTS `PVRRecordings`");
        _db.execSQL("DROP TABLE IF EXISTS `PVRChannels`");
        _db.execSQL("DROP TABLE IF EXISTS `PVRChannelGroups`");
        _db.execSQL("DROP TABLE IF EXISTS `Seasons`");
        _db.execSQL("DROP TABLE IF EXISTS `Episodes`");
        _db.execSQL("DROP TABLE IF EXISTS `TVShows`");
        _db.execSQL("DROP TABLE IF EXISTS `Favorites`");
        _db.execSQL("DROP TABLE IF EXISTS `Sync`");
        _db.execSQL("DROP TABLE IF EXISTS `Downloads`");
        _db.execSQL("DROP TABLE IF EXISTS `PlayQueue`");
        _db.execSQL("DROP TABLE IF EXISTS `Artists`");
        _db.execSQL("DROP TABLE IF EXISTS `Albums`");
        _db.execSQL("DROP TABLE IF EXISTS `AlbumLoved`");
        _db.execSQL("DROP TABLE IF EXISTS `AlbumCompilation`");
        _db.execSQL("DROP TABLE IF EXISTS `AlbumRecentlyAdded`");
        _db.execSQL("DROP TABLE IF EXISTS `AlbumRecentlyPlayed`");
        _db.execSQL("DROP TABLE IF EXISTS `AlbumTop100`");
        _db.execSQL("DROP TABLE IF EXISTS `Genres`");
        _db.execSQL("DROP TABLE IF EXISTS `Playlists`");
        _db.execSQL("DROP TABLE IF EXISTS `Songs`");
        _db.execSQL("DROP TABLE IF EXISTS `SongRecentlyAdded`");
        _db.execSQL("DROP TABLE IF EXISTS `SongTop100`");
        _db.execSQL("DROP TABLE IF EXISTS `PlaylistSongMapping`");
        _db.execSQL("DROP VIEW IF EXISTS `SongTop100View`");
        _db.execSQL("DROP VIEW IF EXISTS `SongRecentlyAddedView`");
        _db.execSQL("DROP VIEW IF EXISTS `PlayQueueView`");
        // By the time this list is examined, every table and view above has already been dropped.
      }

      // RoomOpenHelper calls this after createAllTables on a new database; nothing extra is done.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
      }

      // RoomOpenHelper calls this after its identity check on the opened connection has passed.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is assigned before internalInitInvalidationTracker runs, so it and anything it calls already see the new _db.
        DB_Impl.this.mDatabase = _db;
        DB_Impl.this.internalInitInvalidationTracker(_db);
      }

      // RoomOpenHelper calls this before migrations run; nothing is needed here.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      // RoomOpenHelper calls this after migrations have been applied.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's FTS content-sync triggers; none of the tables created in createAllTables
        // is an FTS table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // This checks the 27 tables and then the 3 views, in the same order createAllTables creates them. It
      // returns at the first mismatch, with the expected and found descriptions in the message, so
      // later tables are not examined in that run. Success is returned only when every entry
      // matches.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each column entry gives name, type, notNull and primary-key position, then a null
        // default and a final flag. For Servers, id is NOT NULL and position 1 of the key; port is
        // true to match INTEGER NOT NULL; friendlyname is false because it may be NULL. Every
        // default is null, matching CREATE statements that declare no DEFAULT.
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
        // No CREATE statement declares a foreign key, so every foreign-key set in this method is
        // empty.
        final HashSet _foreignKeysServers = new HashSet(0);
        // Servers has no CREATE INDEX in createAllTables, so its expected index set is empty.
        final HashSet<TableInfo.Index> _indicesServers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoServers = new TableInfo("Servers", _columnsServers, _foreignKeysServers, _indicesServers);
        final TableInfo _existingServers = TableInfo.read(_db, "Servers");
        // The comparison covers name, columns, foreign keys and indexes; map and set order do not
        // matter, since columns are matched by name and indexes by equality.
        if (! _infoServers.equals(_existingServers)) {
          // RoomOpenHelper turns a false result into an exception carrying this message, which
          // names the table, a model class in brackets, and the expected and found layouts.
          return new RoomOpenHelper.ValidationResult(false, "Servers(ch.lorrolio.xbmc.persistence.models.TServer).\n"
                  + " Expected:\n" + _infoServers + "\n"
                  + " Found:\n" + _existingServers);
        }
        // 23 entries, one per Movies column, all nullable apart from id.
        final HashMap<String, TableInfo.Column> _columnsMovies = new HashMap<String, TableInfo.Column>(23);
        _columnsMovies.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsMovies.put("movieid", new TableInfo.Column("movieid", "INTEGER", false, 0, null, 1));
        _columnsMovies.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsMovies.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", false, 0, null, 1));
        _columnsMovies.put("file", new TableInfo.Column("file", "TEXT", false, 0, null, 1));
        _columnsMovies.put("trailer", new TableInfo.Column("trailer", "TEXT", false, 0, null, 1));
        _columnsMovies.put("fanart", new TableInfo.Column("fanart", "TEXT", false, 0, null, 1));
        _columnsMovies.put("genre", new TableInfo.Column("genre", "TEXT", false, 0, null, 1));
        _columnsMovies.put("playcount", new TableInfo.Column("playcount", "INTEGER", false, 0, null, 1));
        _columnsMovies.put("rating", new TableInfo.Column("rating", "REAL", false, 0, null, 1));
        _columnsMovies.put("runtime", new TableInfo.Column("runtime", "TEXT", false, 0, null, 1));
        _columnsMovies.put("year", new TableInfo.Column("year", "INTEGER", false, 0, null, 1));
        _columnsMovies.put("lastplayed", new TableInfo.Column("lastplayed", "TEXT", false, 0, null, 1));
        _columnsMovies.put("dateadded", new TableInfo.Column("dateadded", "TEXT", false, 0, null, 1));
        _columnsMovies.put("setid", new TableInfo.Column("setid", "INTEGER", false, 0, null, 1));
        _columnsMovies.put("resumePos", new TableInfo.Column("resumePos", "REAL", false, 0, null, 1));
        _columnsMovies.put("resumeTotal", new TableInfo.Column("resumeTotal", "REAL", false, 0, null, 1));
        _columnsMovies.put("tagline", new TableInfo.Column("tagline", "TEXT", false, 0, null, 1));
        _columnsMovies.put("mpaa", new TableInfo.Column("mpaa", "TEXT", false, 0, null, 1));
        _columnsMovies.put("plotoutline", new TableInfo.Column("plotoutline", "TEXT", false, 0, null, 1));
        _columnsMovies.put("plot", new TableInfo.Column("plot", "TEXT", false, 0, null, 1));
        _columnsMovies.put("moviecast", new TableInfo.Column("moviecast", "TEXT", false, 0, null, 1));
        _columnsMovies.put("imdblink", new TableInfo.Column("imdblink", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysMovies = new HashSet(0);
        // Four indexes, matching the four CREATE INDEX statements for Movies.
        final HashSet<TableInfo.Index> _indicesMovies = new HashSet<TableInfo.Index>(4);
        // Each index entry gives name, unique flag, column list and one sort order per column; the
        // name must match the CREATE INDEX text.
        _indicesMovies.add(new TableInfo.Index("index_Movies_movieid", false, Arrays.asList("movieid"), Arrays.asList("ASC")));
        _indicesMovies.add(new TableInfo.Index("index_Movies_title", false, Arrays.asList("title"), Arrays.asList("ASC")));
        _indicesMovies.add(new TableInfo.Index("index_Movies_genre", false, Arrays.asList("genre"), Arrays.asList("ASC")));
        _indicesMovies.add(new TableInfo.Index("index_Movies_setid", false, Arrays.asList("setid"), Arrays.asList("ASC")));
        final TableInfo _infoMovies = new TableInfo("Movies", _columnsMovies, _foreignKeysMovies, _indicesMovies);
        final TableInfo _existingMovies = TableInfo.read(_db, "Movies");
        if (! _infoMovies.equals(_existingMovies)) {
          return new RoomOpenHelper.ValidationResult(false, "Movies(ch.lorrolio.xbmc.persistence.models.TMovie).\n"
                  + " Expected:\n" + _infoMovies + "\n"
                  + " Found:\n" + _existingMovies);
        }
        final HashMap<String, TableInfo.Column> _columnsMovieSets = new HashMap<String, TableInfo.Column>(9);
        _columnsMovieSets.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsMovieSets.put("setid", new TableInfo.Column("setid", "INTEGER", false, 0, null, 1));
        // Declared TEXT COLLATE NOCASE in createAllTables; the collation is not part of this
        // entry.
        _columnsMovieSets.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsMovieSets.put("label", new TableInfo.Column("label", "TEXT", false, 0, null, 1));
        _columnsMovieSets.put("playcount", new TableInfo.Column("playcount", "INTEGER", false, 0, null, 1));
        _columnsMovieSets.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", false, 0, null, 1));
        _columnsMovieSets.put("fanart", new TableInfo.Column("fanart", "TEXT", false, 0, null, 1));
        _columnsMovieSets.put("banner", new TableInfo.Column("banner", "TEXT", false, 0, null, 1));
        _columnsMovieSets.put("poster", new TableInfo.Column("poster", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysMovieSets = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesMovieSets = new HashSet<TableInfo.Index>(2);
        _indicesMovieSets.add(new TableInfo.Index("index_MovieSets_setid", false, Arrays.asList("setid"), Arrays.asList("ASC")));
        _indicesMovieSets.add(new TableInfo.Index("index_MovieSets_title", false, Arrays.asList("title"), Arrays.asList("ASC")));
        final TableInfo _infoMovieSets = new TableInfo("MovieSets", _columnsMovieSets, _foreignKeysMovieSets, _indicesMovieSets);
        final TableInfo _existingMovieSets = TableInfo.read(_db, "MovieSets");
        if (! _infoMovieSets.equals(_existingMovieSets)) {
          return new RoomOpenHelper.ValidationResult(false, "MovieSets(ch.lorrolio.xbmc.persistence.models.TMovieSet).\n"
                  + " Expected:\n" + _infoMovieSets + "\n"
                  + " Found:\n" + _existingMovieSets);
        }
        final HashMap<String, TableInfo.Column> _columnsMovieGenres = new HashMap<String, TableInfo.Column>(4);
        _columnsMovieGenres.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsMovieGenres.put("genreid", new TableInfo.Column("genreid", "INTEGER", false, 0, null, 1));
        _columnsMovieGenres.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsMovieGenres.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysMovieGenres = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesMovieGenres = new HashSet<TableInfo.Index>(1);
        _indicesMovieGenres.add(new TableInfo.Index("index_MovieGenres_genreid", false, Arrays.asList("genreid"), Arrays.asList("ASC")));
        final TableInfo _infoMovieGenres = new TableInfo("MovieGenres", _columnsMovieGenres, _foreignKeysMovieGenres, _indicesMovieGenres);
        final TableInfo _existingMovieGenres = TableInfo.read(_db, "MovieGenres");
        if (! _infoMovieGenres.equals(_existingMovieGenres)) {
          return new RoomOpenHelper.ValidationResult(false, "MovieGenres(ch.lorrolio.xbmc.persistence.models.TMovieGenre).\n"
                  + " Expected:\n" + _infoMovieGenres + "\n"
                  + " Found:\n" + _existingMovieGenres);
        }
        // PVRRecordings has 18 columns and two indexes, on recordingid and directory.
        final HashMap<String, TableInfo.Column> _columnsPVRRecordings = new HashMap<String, TableInfo.Column>(18);
        _columnsPVRRecordings.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsPVRRecordings.put("channel", new TableInfo.Column("channel", "TEXT", false, 0, null, 1));
        _columnsPVRRecordings.put("directory", new TableInfo.Column("directory", "TEXT", false, 0, null, 1));
        _columnsPVRRecordings.put("endtime", new TableInfo.Column("endtime", "TEXT", false, 0, null, 1));
        _columnsPVRRecordings.put("file", new TableInfo.Column("file", "TEXT", false, 0, null, 1));
        _columnsPVRRecordings.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, 1));
        _columnsPVRRecordings.put("label", new TableInfo.Column("label", "TEXT", false, 0, null, 1));
        _columnsPVRRecordings.put("lifetime", new TableInfo.Column("lifetime", "TEXT", false, 0, null, 1));
        _columnsPVRRecordings.put("playcount", new TableInfo.Column("playcount", "INTEGER", false, 0, null, 1));
        _columnsPVRRecordings.put("plot", new TableInfo.Column("plot", "TEXT", false, 0, null, 1));
        _columnsPVRRecordings.put("plotoutline", new TableInfo.Column("plotoutline", "TEXT", false, 0, null, 1));
        _columnsPVRRecordings.put("recordingid", new TableInfo.Column("recordingid", "INTEGER", false, 0, null, 1));
        _columnsPVRRecordings.put("resumePos", new TableInfo.Column("resumePos", "REAL", false, 0, null, 1));
        _columnsPVRRecordings.put("resumeTotal", new TableInfo.Column("resumeTotal", "REAL", false, 0, null, 1));
        // INTEGER, unlike runtime in the Movies and Episodes entries, which is TEXT.
        _columnsPVRRecordings.put("runtime", new TableInfo.Column("runtime", "INTEGER", false, 0, null, 1));
        _columnsPVRRecordings.put("starttime", new TableInfo.Column("starttime", "TEXT", false, 0, null, 1));
        _columnsPVRRecordings.put("streamurl", new TableInfo.Column("streamurl", "TEXT", false, 0, null, 1));
        _columnsPVRRecordings.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysPVRRecordings = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesPVRRecordings = new HashSet<TableInfo.Index>(2);
        _indicesPVRRecordings.add(new TableInfo.Index("index_PVRRecordings_recordingid", false, Arrays.asList("recordingid"), Arrays.asList("ASC")));
        _indicesPVRRecordings.add(new TableInfo.Index("index_PVRRecordings_directory", false, Arrays.asList("directory"), Arrays.asList("ASC")));
        final TableInfo _infoPVRRecordings = new TableInfo("PVRRecordings", _columnsPVRRecordings, _foreignKeysPVRRecordings, _indicesPVRRecordings);
        final TableInfo _existingPVRRecordings = TableInfo.read(_db, "PVRRecordings");
        if (! _infoPVRRecordings.equals(_existingPVRRecordings)) {
          return new RoomOpenHelper.ValidationResult(false, "PVRRecordings(ch.lorrolio.xbmc.persistence.models.TPVRRecording).\n"
                  + " Expected:\n" + _infoPVRRecordings + "\n"
                  + " Found:\n" + _existingPVRRecordings);
        }
        // PVRChannels has 18 columns and three single-column indexes.
        final HashMap<String, TableInfo.Column> _columnsPVRChannels = new HashMap<String, TableInfo.Column>(18);
        _columnsPVRChannels.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsPVRChannels.put("channel", new TableInfo.Column("channel", "TEXT", false, 0, null, 1));
        _columnsPVRChannels.put("channelid", new TableInfo.Column("channelid", "INTEGER", false, 0, null, 1));
        _columnsPVRChannels.put("channeltype", new TableInfo.Column("channeltype", "TEXT", false, 0, null, 1));
        _columnsPVRChannels.put("hidden", new TableInfo.Column("hidden", "INTEGER", false, 0, null, 1));
        _columnsPVRChannels.put("label", new TableInfo.Column("label", "TEXT", false, 0, null, 1));
        _columnsPVRChannels.put("lastplayed", new TableInfo.Column("lastplayed", "TEXT", false, 0, null, 1));
        _columnsPVRChannels.put("locked", new TableInfo.Column("locked", "INTEGER", false, 0, null, 1));
        _columnsPVRChannels.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", false, 0, null, 1));
        _columnsPVRChannels.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsPVRChannels.put("starttime", new TableInfo.Column("starttime", "TEXT", false, 0, null, 1));
        _columnsPVRChannels.put("endtime", new TableInfo.Column("endtime", "TEXT", false, 0, null, 1));
        // The only REAL column expected in PVRChannels.
        _columnsPVRChannels.put("progresspercentage", new TableInfo.Column("progresspercentage", "REAL", false, 0, null, 1));
        _columnsPVRChannels.put("broadcastid", new TableInfo.Column("broadcastid", "INTEGER", false, 0, null, 1));
        _columnsPVRChannels.put("nexttitle", new TableInfo.Column("nexttitle", "TEXT", false, 0, null, 1));
        _columnsPVRChannels.put("nextstarttime", new TableInfo.Column("nextstarttime", "TEXT", false, 0, null, 1));
        _columnsPVRChannels.put("nextendtime", new TableInfo.Column("nextendtime", "TEXT", false, 0, null, 1));
        _columnsPVRChannels.put("nextbroadcastid", new TableInfo.Column("nextbroadcastid", "INTEGER", false, 0, null, 1));
        final HashSet _foreignKeysPVRChannels = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesPVRChannels = new HashSet<TableInfo.Index>(3);
        _indicesPVRChannels.add(new TableInfo.Index("index_PVRChannels_channelid", false, Arrays.asList("channelid"), Arrays.asList("ASC")));
        _indicesPVRChannels.add(new TableInfo.Index("index_PVRChannels_title", false, Arrays.asList("title"), Arrays.asList("ASC")));
        _indicesPVRChannels.add(new TableInfo.Index("index_PVRChannels_nexttitle", false, Arrays.asList("nexttitle"), Arrays.asList("ASC")));
        final TableInfo _infoPVRChannels = new TableInfo("PVRChannels", _columnsPVRChannels, _foreignKeysPVRChannels, _indicesPVRChannels);
        final TableInfo _existingPVRChannels = TableInfo.read(_db, "PVRChannels");
        if (! _infoPVRChannels.equals(_existingPVRChannels)) {
          return new RoomOpenHelper.ValidationResult(false, "PVRChannels(ch.lorrolio.xbmc.persistence.models.TPVRChannel).\n"
                  + " Expected:\n" + _infoPVRChannels + "\n"
                  + " Found:\n" + _existingPVRChannels);
        }
        final HashMap<String, TableInfo.Column> _columnsPVRChannelGroups = new HashMap<String, TableInfo.Column>(4);
        _columnsPVRChannelGroups.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsPVRChannelGroups.put("channelgroupid", new TableInfo.Column("channelgroupid", "INTEGER", false, 0, null, 1));
        _columnsPVRChannelGroups.put("channeltype", new TableInfo.Column("channeltype", "TEXT", false, 0, null, 1));
        _columnsPVRChannelGroups.put("label", new TableInfo.Column("label", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysPVRChannelGroups = new HashSet(0);
        // No indexes are expected for PVRChannelGroups.
        final HashSet<TableInfo.Index> _indicesPVRChannelGroups = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPVRChannelGroups = new TableInfo("PVRChannelGroups", _columnsPVRChannelGroups, _foreignKeysPVRChannelGroups, _indicesPVRChannelGroups);
        final TableInfo _existingPVRChannelGroups = TableInfo.read(_db, "PVRChannelGroups");
        if (! _infoPVRChannelGroups.equals(_existingPVRChannelGroups)) {
          return new RoomOpenHelper.ValidationResult(false, "PVRChannelGroups(ch.lorrolio.xbmc.persistence.models.TPVRChannelGroup).\n"
                  + " Expected:\n" + _infoPVRChannelGroups + "\n"
                  + " Found:\n" + _existingPVRChannelGroups);
        }
        final HashMap<String, TableInfo.Column> _columnsSeasons = new HashMap<String, TableInfo.Column>(8);
        _columnsSeasons.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsSeasons.put("tvshowid", new TableInfo.Column("tvshowid", "INTEGER", false, 0, null, 1));
        _columnsSeasons.put("episode", new TableInfo.Column("episode", "INTEGER", false, 0, null, 1));
        _columnsSeasons.put("fanart", new TableInfo.Column("fanart", "TEXT", false, 0, null, 1));
        _columnsSeasons.put("playcount", new TableInfo.Column("playcount", "INTEGER", false, 0, null, 1));
        _columnsSeasons.put("season", new TableInfo.Column("season", "INTEGER", false, 0, null, 1));
        _columnsSeasons.put("showtitle", new TableInfo.Column("showtitle", "TEXT", false, 0, null, 1));
        _columnsSeasons.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysSeasons = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesSeasons = new HashSet<TableInfo.Index>(2);
        _indicesSeasons.add(new TableInfo.Index("index_Seasons_tvshowid", false, Arrays.asList("tvshowid"), Arrays.asList("ASC")));
        _indicesSeasons.add(new TableInfo.Index("index_Seasons_showtitle", false, Arrays.asList("showtitle"), Arrays.asList("ASC")));
        final TableInfo _infoSeasons = new TableInfo("Seasons", _columnsSeasons, _foreignKeysSeasons, _indicesSeasons);
        final TableInfo _existingSeasons = TableInfo.read(_db, "Seasons");
        if (! _infoSeasons.equals(_existingSeasons)) {
          return new RoomOpenHelper.ValidationResult(false, "Seasons(ch.lorrolio.xbmc.persistence.models.TSeason).\n"
                  + " Expected:\n" + _infoSeasons + "\n"
                  + " Found:\n" + _existingSeasons);
        }
        // 20 Episodes columns; any column added to the CREATE statement needs a matching entry
        // here.
        final HashMap<String, TableInfo.Column> _columnsEpisodes = new HashMap<String, TableInfo.Column>(20);
        _columnsEpisodes.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsEpisodes.put("episodeid", new TableInfo.Column("episodeid", "INTEGER", false, 0, null, 1));
        _columnsEpisodes.put("tvshowid", new TableInfo.Column("tvshowid", "INTEGER", false, 0, null, 1));
        _columnsEpisodes.put("episode", new TableInfo.Column("episode", "INTEGER", false, 0, null, 1));
        _columnsEpisodes.put("fanart", new TableInfo.Column("fanart", "TEXT", false, 0, null, 1));
        _columnsEpisodes.put("file", new TableInfo.Column("file", "TEXT", false, 0, null, 1));
        _columnsEpisodes.put("lastplayed", new TableInfo.Column("lastplayed", "TEXT", false, 0, null, 1));
        _columnsEpisodes.put("playcount", new TableInfo.Column("playcount", "INTEGER", false, 0, null, 1));
        _columnsEpisodes.put("rating", new TableInfo.Column("rating", "REAL", false, 0, null, 1));
        _columnsEpisodes.put("runtime", new TableInfo.Column("runtime", "TEXT", false, 0, null, 1));
        _columnsEpisodes.put("season", new TableInfo.Column("season", "INTEGER", false, 0, null, 1));
        _columnsEpisodes.put("showtitle", new TableInfo.Column("showtitle", "TEXT", false, 0, null, 1));
        _columnsEpisodes.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", false, 0, null, 1));
        _columnsEpisodes.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsEpisodes.put("dateadded", new TableInfo.Column("dateadded", "TEXT", false, 0, null, 1));
        _columnsEpisodes.put("resumePos", new TableInfo.Column("resumePos", "REAL", false, 0, null, 1));
        _columnsEpisodes.put("resumeTotal", new TableInfo.Column("resumeTotal", "REAL", false, 0, null, 1));
        _columnsEpisodes.put("episodecast", new TableInfo.Column("episodecast", "TEXT", false, 0, null, 1));
        _columnsEpisodes.put("firstaired", new TableInfo.Column("firstaired", "TEXT", false, 0, null, 1));
        _columnsEpisodes.put("plot", new TableInfo.Column("plot", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysEpisodes = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesEpisodes = new HashSet<TableInfo.Index>(2);
        _indicesEpisodes.add(new TableInfo.Index("index_Episodes_tvshowid", false, Arrays.asList("tvshowid"), Arrays.asList("ASC")));
        _indicesEpisodes.add(new TableInfo.Index("index_Episodes_episodeid", false, Arrays.asList("episodeid"), Arrays.asList("ASC")));
        final TableInfo _infoEpisodes = new TableInfo("Episodes", _columnsEpisodes, _foreignKeysEpisodes, _indicesEpisodes);
        final TableInfo _existingEpisodes = TableInfo.read(_db, "Episodes");
        if (! _infoEpisodes.equals(_existingEpisodes)) {
          return new RoomOpenHelper.ValidationResult(false, "Episodes(ch.lorrolio.xbmc.persistence.models.TEpisode).\n"
                  + " Expected:\n" + _infoEpisodes + "\n"
                  + " Found:\n" + _existingEpisodes);
        }
        // TVShows has 15 columns and five indexes.
        final HashMap<String, TableInfo.Column> _columnsTVShows = new HashMap<String, TableInfo.Column>(15);
        _columnsTVShows.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTVShows.put("tvshowid", new TableInfo.Column("tvshowid", "INTEGER", false, 0, null, 1));
        _columnsTVShows.put("episode", new TableInfo.Column("episode", "INTEGER", false, 0, null, 1));
        _columnsTVShows.put("file", new TableInfo.Column("file", "TEXT", false, 0, null, 1));
        _columnsTVShows.put("genre", new TableInfo.Column("genre", "TEXT", false, 0, null, 1));
        _columnsTVShows.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsTVShows.put("lastplayed", new TableInfo.Column("lastplayed", "TEXT", false, 0, null, 1));
        _columnsTVShows.put("playcount", new TableInfo.Column("playcount", "INTEGER", false, 0, null, 1));
        _columnsTVShows.put("rating", new TableInfo.Column("rating", "REAL", false, 0, null, 1));
        _columnsTVShows.put("year", new TableInfo.Column("year", "INTEGER", false, 0, null, 1));
        _columnsTVShows.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", false, 0, null, 1));
        _columnsTVShows.put("fanart", new TableInfo.Column("fanart", "TEXT", false, 0, null, 1));
        _columnsTVShows.put("banner", new TableInfo.Column("banner", "TEXT", false, 0, null, 1));
        _columnsTVShows.put("poster", new TableInfo.Column("poster", "TEXT", false, 0, null, 1));
        _columnsTVShows.put("plot", new TableInfo.Column("plot", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysTVShows = new HashSet(0);
        // Capacity 5 for the five TVShows indexes.
        final HashSet<TableInfo.Index> _indicesTVShows = new HashSet<TableInfo.Index>(5);
        _indicesTVShows.add(new TableInfo.Index("index_TVShows_tvshowid", false, Arrays.asList("tvshowid"), Arrays.asList("ASC")));
        _indicesTVShows.add(new TableInfo.Index("index_TVShows_title", false, Arrays.asList("title"), Arrays.asList("ASC")));
        _indicesTVShows.add(new TableInfo.Index("index_TVShows_playcount", false, Arrays.asList("playcount"), Arrays.asList("ASC")));
        _indicesTVShows.add(new TableInfo.Index("index_TVShows_lastplayed", false, Arrays.asList("lastplayed"), Arrays.asList("ASC")));
        _indicesTVShows.add(new TableInfo.Index("index_TVShows_episode", false, Arrays.asList("episode"), Arrays.asList("ASC")));
        final TableInfo _infoTVShows = new TableInfo("TVShows", _columnsTVShows, _foreignKeysTVShows, _indicesTVShows);
        final TableInfo _existingTVShows = TableInfo.read(_db, "TVShows");
        if (! _infoTVShows.equals(_existingTVShows)) {
          return new RoomOpenHelper.ValidationResult(false, "TVShows(ch.lorrolio.xbmc.persistence.models.TTVShow).\n"
                  + " Expected:\n" + _infoTVShows + "\n"
                  + " Found:\n" + _existingTVShows);
        }
        final HashMap<String, TableInfo.Column> _columnsFavorites = new HashMap<String, TableInfo.Column>(13);
        _columnsFavorites.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsFavorites.put("itemid", new TableInfo.Column("itemid", "INTEGER", false, 0, null, 1));
        _columnsFavorites.put("file", new TableInfo.Column("file", "TEXT", false, 0, null, 1));
        _columnsFavorites.put("filetype", new TableInfo.Column("filetype", "TEXT", false, 0, null, 1));
        _columnsFavorites.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        _columnsFavorites.put("label", new TableInfo.Column("label", "TEXT", false, 0, null, 1));
        _columnsFavorites.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", false, 0, null, 1));
        _columnsFavorites.put("playcount", new TableInfo.Column("playcount", "INTEGER", false, 0, null, 1));
        _columnsFavorites.put("artist", new TableInfo.Column("artist", "TEXT", false, 0, null, 1));
        _columnsFavorites.put("album", new TableInfo.Column("album", "TEXT", false, 0, null, 1));
        _columnsFavorites.put("episode", new TableInfo.Column("episode", "INTEGER", false, 0, null, 1));
        _columnsFavorites.put("season", new TableInfo.Column("season", "INTEGER", false, 0, null, 1));
        _columnsFavorites.put("showtitle", new TableInfo.Column("showtitle", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysFavorites = new HashSet(0);
        // No indexes are expected for Favorites.
        final HashSet<TableInfo.Index> _indicesFavorites = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFavorites = new TableInfo("Favorites", _columnsFavorites, _foreignKeysFavorites, _indicesFavorites);
        final TableInfo _existingFavorites = TableInfo.read(_db, "Favorites");
        if (! _infoFavorites.equals(_existingFavorites)) {
          return new RoomOpenHelper.ValidationResult(false, "Favorites(ch.lorrolio.xbmc.persistence.models.TFavorite).\n"
                  + " Expected:\n" + _infoFavorites + "\n"
                  + " Found:\n" + _existingFavorites);
        }
        final HashMap<String, TableInfo.Column> _columnsSync = new HashMap<String, TableInfo.Column>(3);
        _columnsSync.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsSync.put("file", new TableInfo.Column("file", "TEXT", false, 0, null, 1));
        // The one NOT NULL column of Sync besides id.
        _columnsSync.put("synced", new TableInfo.Column("synced", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysSync = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesSync = new HashSet<TableInfo.Index>(1);
        _indicesSync.add(new TableInfo.Index("index_Sync_file", false, Arrays.asList("file"), Arrays.asList("ASC")));
        final TableInfo _infoSync = new TableInfo("Sync", _columnsSync, _foreignKeysSync, _indicesSync);
        final TableInfo _existingSync = TableInfo.read(_db, "Sync");
        if (! _infoSync.equals(_existingSync)) {
          return new RoomOpenHelper.ValidationResult(false, "Sync(ch.lorrolio.xbmc.persistence.models.TSync).\n"
                  + " Expected:\n" + _infoSync + "\n"
                  + " Found:\n" + _existingSync);
        }
        final HashMap<String, TableInfo.Column> _columnsDownloads = new HashMap<String, TableInfo.Column>(6);
        _columnsDownloads.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsDownloads.put("songid", new TableInfo.Column("songid", "INTEGER", false, 0, null, 1));
        _columnsDownloads.put("file", new TableInfo.Column("file", "TEXT", false, 0, null, 1));
        _columnsDownloads.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, 1));
        _columnsDownloads.put("playlist", new TableInfo.Column("playlist", "TEXT", false, 0, null, 1));
        _columnsDownloads.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysDownloads = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesDownloads = new HashSet<TableInfo.Index>(2);
        _indicesDownloads.add(new TableInfo.Index("index_Downloads_songid", false, Arrays.asList("songid"), Arrays.asList("ASC")));
        _indicesDownloads.add(new TableInfo.Index("index_Downloads_file", false, Arrays.asList("file"), Arrays.asList("ASC")));
        final TableInfo _infoDownloads = new TableInfo("Downloads", _columnsDownloads, _foreignKeysDownloads, _indicesDownloads);
        final TableInfo _existingDownloads = TableInfo.read(_db, "Downloads");
        if (! _infoDownloads.equals(_existingDownloads)) {
          return new RoomOpenHelper.ValidationResult(false, "Downloads(ch.lorrolio.xbmc.persistence.models.TDownload).\n"
                  + " Expected:\n" + _infoDownloads + "\n"
                  + " Found:\n" + _existingDownloads);
        }
        // PlayQueue has five columns and two indexes.
        final HashMap<String, TableInfo.Column> _columnsPlayQueue = new HashMap<String, TableInfo.Column>(5);
        _columnsPlayQueue.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsPlayQueue.put("songid", new TableInfo.Column("songid", "INTEGER", false, 0, null, 1));
        _columnsPlayQueue.put("playorder", new TableInfo.Column("playorder", "INTEGER", false, 0, null, 1));
        _columnsPlayQueue.put("originalPlayOrder", new TableInfo.Column("originalPlayOrder", "INTEGER", false, 0, null, 1));
        _columnsPlayQueue.put("lastplayed", new TableInfo.Column("lastplayed", "INTEGER", false, 0, null, 1));
        final HashSet _foreignKeysPlayQueue = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesPlayQueue = new HashSet<TableInfo.Index>(2);
        _indicesPlayQueue.add(new TableInfo.Index("index_PlayQueue_playorder", false, Arrays.asList("playorder"), Arrays.asList("ASC")));
        // true here must agree with CREATE UNIQUE INDEX; a plain index under the same name would
        // fail this check.
        _indicesPlayQueue.add(new TableInfo.Index("index_PlayQueue_songid", true, Arrays.asList("songid"), Arrays.asList("ASC")));
        final TableInfo _infoPlayQueue = new TableInfo("PlayQueue", _columnsPlayQueue, _foreignKeysPlayQueue, _indicesPlayQueue);
        final TableInfo _existingPlayQueue = TableInfo.read(_db, "PlayQueue");
        if (! _infoPlayQueue.equals(_existingPlayQueue)) {
          return new RoomOpenHelper.ValidationResult(false, "PlayQueue(ch.lorrolio.xbmc.persistence.models.TPlayQueue).\n"
                  + " Expected:\n" + _infoPlayQueue + "\n"
                  + " Found:\n" + _existingPlayQueue);
        }
        // Artists has eight columns and two indexes.
        final HashMap<String, TableInfo.Column> _columnsArtists = new HashMap<String, TableInfo.Column>(8);
        _columnsArtists.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsArtists.put("artistid", new TableInfo.Column("artistid", "INTEGER", false, 0, null, 1));
        _columnsArtists.put("artist", new TableInfo.Column("artist", "TEXT", false, 0, null, 1));
        _columnsArtists.put("fanart", new TableInfo.Column("fanart", "TEXT", false, 0, null, 1));
        _columnsArtists.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", false, 0, null, 1));
        _columnsArtists.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsArtists.put("yearsactive", new TableInfo.Column("yearsactive", "TEXT", false, 0, null, 1));
        _columnsArtists.put("born", new TableInfo.Column("born", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysArtists = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesArtists = new HashSet<TableInfo.Index>(2);
        _indicesArtists.add(new TableInfo.Index("index_Artists_artistid", false, Arrays.asList("artistid"), Arrays.asList("ASC")));
        _indicesArtists.add(new TableInfo.Index("index_Artists_artist", false, Arrays.asList("artist"), Arrays.asList("ASC")));
        final TableInfo _infoArtists = new TableInfo("Artists", _columnsArtists, _foreignKeysArtists, _indicesArtists);
        final TableInfo _existingArtists = TableInfo.read(_db, "Artists");
        if (! _infoArtists.equals(_existingArtists)) {
          return new RoomOpenHelper.ValidationResult(false, "Artists(ch.lorrolio.xbmc.persistence.models.TArtist).\n"
                  + " Expected:\n" + _infoArtists + "\n"
                  + " Found:\n" + _existingArtists);
        }
        // Albums has 12 columns and six indexes.
        final HashMap<String, TableInfo.Column> _columnsAlbums = new HashMap<String, TableInfo.Column>(12);
        _columnsAlbums.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsAlbums.put("albumid", new TableInfo.Column("albumid", "INTEGER", false, 0, null, 1));
        _columnsAlbums.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsAlbums.put("fanart", new TableInfo.Column("fanart", "TEXT", false, 0, null, 1));
        _columnsAlbums.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", false, 0, null, 1));
        _columnsAlbums.put("year", new TableInfo.Column("year", "INTEGER", false, 0, null, 1));
        // REAL, matching the Albums CREATE statement; the other tables expect INTEGER for
        // playcount.
        _columnsAlbums.put("playcount", new TableInfo.Column("playcount", "REAL", false, 0, null, 1));
        _columnsAlbums.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsAlbums.put("dateadded", new TableInfo.Column("dateadded", "TEXT", false, 0, null, 1));
        _columnsAlbums.put("genre", new TableInfo.Column("genre", "TEXT", false, 0, null, 1));
        _columnsAlbums.put("artist", new TableInfo.Column("artist", "TEXT", false, 0, null, 1));
        // true to match single INTEGER NOT NULL.
        _columnsAlbums.put("single", new TableInfo.Column("single", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysAlbums = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesAlbums = new HashSet<TableInfo.Index>(6);
        _indicesAlbums.add(new TableInfo.Index("index_Albums_albumid", false, Arrays.asList("albumid"), Arrays.asList("ASC")));
        _indicesAlbums.add(new TableInfo.Index("index_Albums_title", false, Arrays.asList("title"), Arrays.asList("ASC")));
        _indicesAlbums.add(new TableInfo.Index("index_Albums_artist", false, Arrays.asList("artist"), Arrays.asList("ASC")));
        _indicesAlbums.add(new TableInfo.Index("index_Albums_year", false, Arrays.asList("year"), Arrays.asList("ASC")));
        _indicesAlbums.add(new TableInfo.Index("index_Albums_dateadded", false, Arrays.asList("dateadded"), Arrays.asList("ASC")));
        _indicesAlbums.add(new TableInfo.Index("index_Albums_single", false, Arrays.asList("single"), Arrays.asList("ASC")));
        final TableInfo _infoAlbums = new TableInfo("Albums", _columnsAlbums, _foreignKeysAlbums, _indicesAlbums);
        final TableInfo _existingAlbums = TableInfo.read(_db, "Albums");
        if (! _infoAlbums.equals(_existingAlbums)) {
          return new RoomOpenHelper.ValidationResult(false, "Albums(ch.lorrolio.xbmc.persistence.models.TAlbum).\n"
                  + " Expected:\n" + _infoAlbums + "\n"
                  + " Found:\n" + _existingAlbums);
        }
        // AlbumLoved, like the other album list tables, expects two columns and no indexes.
        final HashMap<String, TableInfo.Column> _columnsAlbumLoved = new HashMap<String, TableInfo.Column>(2);
        _columnsAlbumLoved.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsAlbumLoved.put("albumid", new TableInfo.Column("albumid", "INTEGER", false, 0, null, 1));
        final HashSet _foreignKeysAlbumLoved = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesAlbumLoved = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAlbumLoved = new TableInfo("AlbumLoved", _columnsAlbumLoved, _foreignKeysAlbumLoved, _indicesAlbumLoved);
        final TableInfo _existingAlbumLoved = TableInfo.read(_db, "AlbumLoved");
        if (! _infoAlbumLoved.equals(_existingAlbumLoved)) {
          return new RoomOpenHelper.ValidationResult(false, "AlbumLoved(ch.lorrolio.xbmc.persistence.models.TAlbumLoved).\n"
                  + " Expected:\n" + _infoAlbumLoved + "\n"
                  + " Found:\n" + _existingAlbumLoved);
        }
        final HashMap<String, TableInfo.Column> _columnsAlbumCompilation = new HashMap<String, TableInfo.Column>(2);
        _columnsAlbumCompilation.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsAlbumCompilation.put("albumid", new TableInfo.Column("albumid", "INTEGER", false, 0, null, 1));
        final HashSet _foreignKeysAlbumCompilation = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesAlbumCompilation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAlbumCompilation = new TableInfo("AlbumCompilation", _columnsAlbumCompilation, _foreignKeysAlbumCompilation, _indicesAlbumCompilation);
        final TableInfo _existingAlbumCompilation = TableInfo.read(_db, "AlbumCompilation");
        if (! _infoAlbumCompilation.equals(_existingAlbumCompilation)) {
          return new RoomOpenHelper.ValidationResult(false, "AlbumCompilation(ch.lorrolio.xbmc.persistence.models.TAlbumCompilation).\n"
                  + " Expected:\n" + _infoAlbumCompilation + "\n"
                  + " Found:\n" + _existingAlbumCompilation);
        }
        final HashMap<String, TableInfo.Column> _columnsAlbumRecentlyAdded = new HashMap<String, TableInfo.Column>(3);
        _columnsAlbumRecentlyAdded.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsAlbumRecentlyAdded.put("albumid", new TableInfo.Column("albumid", "INTEGER", false, 0, null, 1));
        _columnsAlbumRecentlyAdded.put("dateadded", new TableInfo.Column("dateadded", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysAlbumRecentlyAdded = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesAlbumRecentlyAdded = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAlbumRecentlyAdded = new TableInfo("AlbumRecentlyAdded", _columnsAlbumRecentlyAdded, _foreignKeysAlbumRecentlyAdded, _indicesAlbumRecentlyAdded);
        final TableInfo _existingAlbumRecentlyAdded = TableInfo.read(_db, "AlbumRecentlyAdded");
        if (! _infoAlbumRecentlyAdded.equals(_existingAlbumRecentlyAdded)) {
          return new RoomOpenHelper.ValidationResult(false, "AlbumRecentlyAdded(ch.lorrolio.xbmc.persistence.models.TAlbumRecentlyAdded).\n"
                  + " Expected:\n" + _infoAlbumRecentlyAdded + "\n"
                  + " Found:\n" + _existingAlbumRecentlyAdded);
        }
        final HashMap<String, TableInfo.Column> _columnsAlbumRecentlyPlayed = new HashMap<String, TableInfo.Column>(3);
        _columnsAlbumRecentlyPlayed.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsAlbumRecentlyPlayed.put("albumid", new TableInfo.Column("albumid", "INTEGER", false, 0, null, 1));
        _columnsAlbumRecentlyPlayed.put("lastplayed", new TableInfo.Column("lastplayed", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysAlbumRecentlyPlayed = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesAlbumRecentlyPlayed = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAlbumRecentlyPlayed = new TableInfo("AlbumRecentlyPlayed", _columnsAlbumRecentlyPlayed, _foreignKeysAlbumRecentlyPlayed, _indicesAlbumRecentlyPlayed);
        final TableInfo _existingAlbumRecentlyPlayed = TableInfo.read(_db, "AlbumRecentlyPlayed");
        if (! _infoAlbumRecentlyPlayed.equals(_existingAlbumRecentlyPlayed)) {
          return new RoomOpenHelper.ValidationResult(false, "AlbumRecentlyPlayed(ch.lorrolio.xbmc.persistence.models.TAlbumRecentlyPlayed).\n"
                  + " Expected:\n" + _infoAlbumRecentlyPlayed + "\n"
                  + " Found:\n" + _existingAlbumRecentlyPlayed);
        }
        final HashMap<String, TableInfo.Column> _columnsAlbumTop100 = new HashMap<String, TableInfo.Column>(2);
        _columnsAlbumTop100.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsAlbumTop100.put("albumid", new TableInfo.Column("albumid", "INTEGER", false, 0, null, 1));
        final HashSet _foreignKeysAlbumTop100 = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesAlbumTop100 = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAlbumTop100 = new TableInfo("AlbumTop100", _columnsAlbumTop100, _foreignKeysAlbumTop100, _indicesAlbumTop100);
        final TableInfo _existingAlbumTop100 = TableInfo.read(_db, "AlbumTop100");
        if (! _infoAlbumTop100.equals(_existingAlbumTop100)) {
          return new RoomOpenHelper.ValidationResult(false, "AlbumTop100(ch.lorrolio.xbmc.persistence.models.TAlbumTop100).\n"
                  + " Expected:\n" + _infoAlbumTop100 + "\n"
                  + " Found:\n" + _existingAlbumTop100);
        }
        // Genres has three columns and one index.
        final HashMap<String, TableInfo.Column> _columnsGenres = new HashMap<String, TableInfo.Column>(3);
        _columnsGenres.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsGenres.put("genreid", new TableInfo.Column("genreid", "INTEGER", false, 0, null, 1));
        _columnsGenres.put("genre", new TableInfo.Column("genre", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysGenres = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesGenres = new HashSet<TableInfo.Index>(1);
        _indicesGenres.add(new TableInfo.Index("index_Genres_genreid", false, Arrays.asList("genreid"), Arrays.asList("ASC")));
        final TableInfo _infoGenres = new TableInfo("Genres", _columnsGenres, _foreignKeysGenres, _indicesGenres);
        final TableInfo _existingGenres = TableInfo.read(_db, "Genres");
        if (! _infoGenres.equals(_existingGenres)) {
          return new RoomOpenHelper.ValidationResult(false, "Genres(ch.lorrolio.xbmc.persistence.models.TGenre).\n"
                  + " Expected:\n" + _infoGenres + "\n"
                  + " Found:\n" + _existingGenres);
        }
        // Playlists has four columns and one index, on name.
        final HashMap<String, TableInfo.Column> _columnsPlaylists = new HashMap<String, TableInfo.Column>(4);
        _columnsPlaylists.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsPlaylists.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsPlaylists.put("size", new TableInfo.Column("size", "INTEGER", false, 0, null, 1));
        _columnsPlaylists.put("synchronize", new TableInfo.Column("synchronize", "INTEGER", false, 0, null, 1));
        final HashSet _foreignKeysPlaylists = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesPlaylists = new HashSet<TableInfo.Index>(1);
        _indicesPlaylists.add(new TableInfo.Index("index_Playlists_name", false, Arrays.asList("name"), Arrays.asList("ASC")));
        final TableInfo _infoPlaylists = new TableInfo("Playlists", _columnsPlaylists, _foreignKeysPlaylists, _indicesPlaylists);
        final TableInfo _existingPlaylists = TableInfo.read(_db, "Playlists");
        if (! _infoPlaylists.equals(_existingPlaylists)) {
          return new RoomOpenHelper.ValidationResult(false, "Playlists(ch.lorrolio.xbmc.persistence.models.TPlaylist).\n"
                  + " Expected:\n" + _infoPlaylists + "\n"
                  + " Found:\n" + _existingPlaylists);
        }
        // 19 Songs columns, all nullable apart from id, and seven indexes.
        final HashMap<String, TableInfo.Column> _columnsSongs = new HashMap<String, TableInfo.Column>(19);
        _columnsSongs.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsSongs.put("itemid", new TableInfo.Column("itemid", "INTEGER", false, 0, null, 1));
        _columnsSongs.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsSongs.put("artist", new TableInfo.Column("artist", "TEXT", false, 0, null, 1));
        _columnsSongs.put("album", new TableInfo.Column("album", "TEXT", false, 0, null, 1));
        _columnsSongs.put("genre", new TableInfo.Column("genre", "TEXT", false, 0, null, 1));
        _columnsSongs.put("track", new TableInfo.Column("track", "INTEGER", false, 0, null, 1));
        _columnsSongs.put("rating", new TableInfo.Column("rating", "REAL", false, 0, null, 1));
        _columnsSongs.put("time", new TableInfo.Column("time", "REAL", false, 0, null, 1));
        _columnsSongs.put("format", new TableInfo.Column("format", "TEXT", false, 0, null, 1));
        _columnsSongs.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", false, 0, null, 1));
        _columnsSongs.put("file", new TableInfo.Column("file", "TEXT", false, 0, null, 1));
        _columnsSongs.put("remotefile", new TableInfo.Column("remotefile", "TEXT", false, 0, null, 1));
        _columnsSongs.put("artistid", new TableInfo.Column("artistid", "INTEGER", false, 0, null, 1));
        _columnsSongs.put("albumid", new TableInfo.Column("albumid", "INTEGER", false, 0, null, 1));
        _columnsSongs.put("albumartist", new TableInfo.Column("albumartist", "TEXT", false, 0, null, 1));
        _columnsSongs.put("year", new TableInfo.Column("year", "INTEGER", false, 0, null, 1));
        _columnsSongs.put("iscompilation", new TableInfo.Column("iscompilation", "INTEGER", false, 0, null, 1));
        _columnsSongs.put("dateadded", new TableInfo.Column("dateadded", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysSongs = new HashSet(0);
        // Capacity 7 for the seven Songs indexes, itemid among them.
        final HashSet<TableInfo.Index> _indicesSongs = new HashSet<TableInfo.Index>(7);
        _indicesSongs.add(new TableInfo.Index("index_Songs_albumid", false, Arrays.asList("albumid"), Arrays.asList("ASC")));
        _indicesSongs.add(new TableInfo.Index("index_Songs_artistid", false, Arrays.asList("artistid"), Arrays.asList("ASC")));
        _indicesSongs.add(new TableInfo.Index("index_Songs_dateadded", false, Arrays.asList("dateadded"), Arrays.asList("ASC")));
        _indicesSongs.add(new TableInfo.Index("index_Songs_album", false, Arrays.asList("album"), Arrays.asList("ASC")));
        _indicesSongs.add(new TableInfo.Index("index_Songs_artist", false, Arrays.asList("artist"), Arrays.asList("ASC")));
        _indicesSongs.add(new TableInfo.Index("index_Songs_itemid", false, Arrays.asList("itemid"), Arrays.asList("ASC")));
        _indicesSongs.add(new TableInfo.Index("index_Songs_file", false, Arrays.asList("file"), Arrays.asList("ASC")));
        final TableInfo _infoSongs = new TableInfo("Songs", _columnsSongs, _foreignKeysSongs, _indicesSongs);
        final TableInfo _existingSongs = TableInfo.read(_db, "Songs");
        if (! _infoSongs.equals(_existingSongs)) {
          return new RoomOpenHelper.ValidationResult(false, "Songs(ch.lorrolio.xbmc.persistence.models.TSong).\n"
                  + " Expected:\n" + _infoSongs + "\n"
                  + " Found:\n" + _existingSongs);
        }
        // SongRecentlyAdded and SongTop100 each expect two columns and no indexes.
        final HashMap<String, TableInfo.Column> _columnsSongRecentlyAdded = new HashMap<String, TableInfo.Column>(2);
        _columnsSongRecentlyAdded.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsSongRecentlyAdded.put("songid", new TableInfo.Column("songid", "INTEGER", false, 0, null, 1));
        final HashSet _foreignKeysSongRecentlyAdded = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesSongRecentlyAdded = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSongRecentlyAdded = new TableInfo("SongRecentlyAdded", _columnsSongRecentlyAdded, _foreignKeysSongRecentlyAdded, _indicesSongRecentlyAdded);
        final TableInfo _existingSongRecentlyAdded = TableInfo.read(_db, "SongRecentlyAdded");
        if (! _infoSongRecentlyAdded.equals(_existingSongRecentlyAdded)) {
          return new RoomOpenHelper.ValidationResult(false, "SongRecentlyAdded(ch.lorrolio.xbmc.persistence.models.TSongRecentlyAdded).\n"
                  + " Expected:\n" + _infoSongRecentlyAdded + "\n"
                  + " Found:\n" + _existingSongRecentlyAdded);
        }
        final HashMap<String, TableInfo.Column> _columnsSongTop100 = new HashMap<String, TableInfo.Column>(2);
        _columnsSongTop100.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsSongTop100.put("songid", new TableInfo.Column("songid", "INTEGER", false, 0, null, 1));
        final HashSet _foreignKeysSongTop100 = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesSongTop100 = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSongTop100 = new TableInfo("SongTop100", _columnsSongTop100, _foreignKeysSongTop100, _indicesSongTop100);
        final TableInfo _existingSongTop100 = TableInfo.read(_db, "SongTop100");
        if (! _infoSongTop100.equals(_existingSongTop100)) {
          return new RoomOpenHelper.ValidationResult(false, "SongTop100(ch.lorrolio.xbmc.persistence.models.TSongTop100).\n"
                  + " Expected:\n" + _infoSongTop100 + "\n"
                  + " Found:\n" + _existingSongTop100);
        }
        // PlaylistSongMapping has three columns and one composite index.
        final HashMap<String, TableInfo.Column> _columnsPlaylistSongMapping = new HashMap<String, TableInfo.Column>(3);
        _columnsPlaylistSongMapping.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsPlaylistSongMapping.put("playlistid", new TableInfo.Column("playlistid", "INTEGER", false, 0, null, 1));
        _columnsPlaylistSongMapping.put("songid", new TableInfo.Column("songid", "INTEGER", false, 0, null, 1));
        final HashSet _foreignKeysPlaylistSongMapping = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesPlaylistSongMapping = new HashSet<TableInfo.Index>(1);
        // The column and order lists are parallel, playlistid then songid, each ASC; swapping the
        // column order here or in the CREATE INDEX counts as a different index.
        _indicesPlaylistSongMapping.add(new TableInfo.Index("index_PlaylistSongMapping_playlistid_songid", false, Arrays.asList("playlistid", "songid"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoPlaylistSongMapping = new TableInfo("PlaylistSongMapping", _columnsPlaylistSongMapping, _foreignKeysPlaylistSongMapping, _indicesPlaylistSongMapping);
        final TableInfo _existingPlaylistSongMapping = TableInfo.read(_db, "PlaylistSongMapping");
        if (! _infoPlaylistSongMapping.equals(_existingPlaylistSongMapping)) {
          return new RoomOpenHelper.ValidationResult(false, "PlaylistSongMapping(ch.lorrolio.xbmc.persistence.models.TPlaylistSongMapping).\n"
                  + " Expected:\n" + _infoPlaylistSongMapping + "\n"
                  + " Found:\n" + _existingPlaylistSongMapping);
        }
        // ViewInfo compares the view name and its SQL as stored in sqlite_master, which keeps the
        // CREATE VIEW text as written. So this string must match createAllTables character for
        // character, including backticks, case and spacing.
        final ViewInfo _infoSongTop100View = new ViewInfo("SongTop100View", "CREATE VIEW `SongTop100View` AS SELECT s.* from Songs s inner join SongTop100 st on s.itemid = st.songid");
        // A view absent from the file reads back without SQL and fails the comparison below.
        final ViewInfo _existingSongTop100View = ViewInfo.read(_db, "SongTop100View");
        if (! _infoSongTop100View.equals(_existingSongTop100View)) {
          return new RoomOpenHelper.ValidationResult(false, "SongTop100View(ch.lorrolio.xbmc.persistence.models.TSongTop100View).\n"
                  + " Expected:\n" + _infoSongTop100View + "\n"
                  + " Found:\n" + _existingSongTop100View);
        }
        // Same text check for SongRecentlyAddedView; the two song views differ only in the joined
        // table.
        final ViewInfo _infoSongRecentlyAddedView = new ViewInfo("SongRecentlyAddedView", "CREATE VIEW `SongRecentlyAddedView` AS SELECT s.* from Songs s inner join SongRecentlyAdded st on s.itemid = st.songid");
        final ViewInfo _existingSongRecentlyAddedView = ViewInfo.read(_db, "SongRecentlyAddedView");
        if (! _infoSongRecentlyAddedView.equals(_existingSongRecentlyAddedView)) {
          return new RoomOpenHelper.ValidationResult(false, "SongRecentlyAddedView(ch.lorrolio.xbmc.persistence.models.TSongRecentlyAddedView).\n"
                  + " Expected:\n" + _infoSongRecentlyAddedView + "\n"
                  + " Found:\n" + _existingSongRecentlyAddedView);
        }
        // The ORDER BY clause is part of the compared text, so changing the ordering in
        // createAllTables alone would fail validation.
        final ViewInfo _infoPlayQueueView = new ViewInfo("PlayQueueView", "CREATE VIEW `PlayQueueView` AS SELECT q.playorder, s.itemid, s.title, s.artist, s.track, q.originalPlayOrder from Songs s inner join PlayQueue q on s.itemid = q.songid order by playorder");
        final ViewInfo _existingPlayQueueView = ViewInfo.read(_db, "PlayQueueView");
        if (! _infoPlayQueueView.equals(_existingPlayQueueView)) {
          return new RoomOpenHelper.ValidationResult(false, "PlayQueueView(ch.lorrolio.xbmc.persistence.models.TPlayQueueView).\n"
                  + " Expected:\n" + _infoPlayQueueView + "\n"
                  + " Found:\n" + _existingPlayQueueView);
        }
        // Reached only after all 27 tables and 3 views have matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "2fdbcba02b479d008826b84214cafdcd", "f3ac44f1a96925c3788abed9fe04bd16");
    // The helper gets the context, file name and callback from the configuration; a null name
    // gives an in-memory database that lasts as long as the connection.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    // The factory decides which SupportSQLiteOpenHelper implementation is used; the callback built
    // above is the same in each case.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Returns the cached PvrChannelGroupDao, built as a PvrChannelGroupDaoImpl on the first call.
   */
  @Override
  public PvrChannelGroupDao pvrChannelGroupDao() {
    if (pvrChannelGroupDao != null) {
      return pvrChannelGroupDao;
    } else {
      synchronized(this) {
        // The second check under the lock keeps concurrent first calls from each building an
        // object.
        if(pvrChannelGroupDao == null) {
          pvrChannelGroupDao = new PvrChannelGroupDaoImpl(this);
        }
        return pvrChannelGroupDao;
      }
    }
  }

  /**
   * No automatic migrations: the returned list is empty and newly created on each call.
   */
  @Override
  public List getAutoMigrations(Map map) {
    return new ArrayList();
  }

  /**
   * Returns the cached PvrChannelStore, built as a RecordingDaoImpl on the first call.
   */
  @Override
  public PvrChannelStore pvrChannelStore() {
    if (pvrChannelStore != null) {
      return pvrChannelStore;
    } else {
      synchronized(this) {
        if(pvrChannelStore == null) {
          pvrChannelStore = new RecordingDaoImpl(this);
        }
        return pvrChannelStore;
      }
    }
  }

  /**
   * Returns the cached PlaylistEntryDao, built as a SeasonDao on the first call.
   */
  @Override
  public PlaylistEntryDao playlistEntryDao() {
    if (playlistEntryDao != null) {
      return playlistEntryDao;
    } else {
      synchronized(this) {
        if(playlistEntryDao == null) {
          playlistEntryDao = new SeasonDao(this);
        }
        return playlistEntryDao;
      }
    }
  }

  /**
   * No specs are required for automatic migrations, matching the empty list above.
   */
  @Override
  public Set getRequiredAutoMigrationSpecs() {
    return new HashSet();
  }

  /**
   * Returns the cached SongDao2, built as a SongDaoImpl on the first call.
   */
  @Override
  public SongDao2 songDao2() {
    if (songDao2 != null) {
      return songDao2;
    } else {
      synchronized(this) {
        if(songDao2 == null) {
          songDao2 = new SongDaoImpl(this);
        }
        return songDao2;
      }
    }
  }

  /**
   * Maps each accessor interface to the list its implementing class reports, so Room can check the
   * type converters they need against those supplied when the database is built. There are 18
   * entries, one per accessor field, and each pairs an interface with the same class its accessor
   * constructs.
   */
  @Override
  protected Map getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // SongDao3 pairs with MovieDaoImpl, the class songDao3() constructs.
    _typeConvertersMap.put(SongDao3.class, MovieDaoImpl.emptyMovies());
    _typeConvertersMap.put(SetDao.class, SetDaoImpl.emptyList());
    _typeConvertersMap.put(MediaDao.class, GenreDaoImpl2.emptyList());
    // PvrChannelStore pairs with RecordingDaoImpl, as in pvrChannelStore().
    _typeConvertersMap.put(PvrChannelStore.class, RecordingDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ItemDao3.class, PvrChannelDaoImpl.getConverters());
    _typeConvertersMap.put(PvrChannelGroupDao.class, PvrChannelGroupDaoImpl.getConverters());
    // PlaylistEntryDao pairs with SeasonDao, as in playlistEntryDao().
    _typeConvertersMap.put(PlaylistEntryDao.class, SeasonDao.getRequiredConverters());
    _typeConvertersMap.put(PlaylistSongDao.class, EpisodeDaoImpl.emptyEpisodes());
    _typeConvertersMap.put(PlaylistDao3.class, TvShowDaoImpl.getConverters());
    _typeConvertersMap.put(PlaylistDao2.class, FavoritesDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SyncDao.class, SyncDaoImpl.emptyList());
    _typeConvertersMap.put(ItemDao.class, DownloadDaoImpl.emptyList());
    // RecordingPlaylist pairs with PlayQueueDaoImpl, the class recordingPlaylist() builds.
    _typeConvertersMap.put(RecordingPlaylist.class, PlayQueueDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SongDao2.class, SongDaoImpl.emptyList());
    _typeConvertersMap.put(AlbumDao.class, ArtistDao.getRequiredConverters());
    // SongDao pairs with AlbumDaoImpl, as built in albumsDao().
    _typeConvertersMap.put(SongDao.class, AlbumDaoImpl.emptyList());
    _typeConvertersMap.put(ItemDao2.class, GenreDaoImpl.getConverters());
    // PlaylistDao pairs with PlaylistDaoImpl, as built in playlistsDao().
    _typeConvertersMap.put(PlaylistDao.class, PlaylistDaoImpl.getEmptyList());
    return _typeConvertersMap;
  }

  /**
   * Returns the cached SyncDao, built as a SyncDaoImpl on the first call.
   */
  @Override
  public SyncDao syncDao() {
    if (syncDao != null) {
      return syncDao;
    } else {
      synchronized(this) {
        if(syncDao == null) {
          syncDao = new SyncDaoImpl(this);
        }
        return syncDao;
      }
    }
  }

  /**
   * Returns the cached PlaylistDao3, built as a TvShowDaoImpl on the first call.
   */
  @Override
  public PlaylistDao3 playlistDao3() {
    if (playlistDao3 != null) {
      return playlistDao3;
    } else {
      synchronized(this) {
        if(playlistDao3 == null) {
          // Runs once per database instance; later calls return at the unlocked check above.
          playlistDao3 = new TvShowDaoImpl(this);
        }
        return playlistDao3;
      }
    }
  }
}
