package ch.lorrolio.xbmc.persistence.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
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
 * This class holds the full schema, the callback that creates, drops, opens and checks it, and one
 * lazily created DAO per interface. Each DAO interface is backed by the implementation class built
 * in its getter. The getter and q must name the same class for each interface.
 */
public final class DB_Impl extends DB {
  /**
   * Each DAO field starts null and is set at most once by its getter while holding the lock on
   * this. volatile lets the unlocked first read in a getter see a fully built object. Every getter
   * locks the same object, so first-time creation of different DAOs happens one at a time.
   */
  private volatile PvrChannelGroupDao pvrChannelGroupDao;

  private volatile PlaylistEntryDao playlistEntryDao;

  private volatile PlaylistSongDao playlistSongDao;

  private volatile PlaylistDao3 playlistDao3;

  private volatile PlaylistDao2 playlistDao2;

  private volatile SyncDao syncDao;

  private volatile ItemDao itemDao;

  private volatile RecordingPlaylist recordingPlaylist;

  private volatile SongDao2 songDao2;

  private volatile AlbumDao albumDao;

  private volatile SongDao songDao;

  private volatile ItemDao2 itemDao2;

  private volatile PlaylistDao playlistDao;

  private volatile SongDao3 songDao3;

  private volatile MediaDao mediaDao;

  private volatile PvrChannelStore pvrChannelStore;

  private volatile SetDao setDao;

  private volatile ItemDao3 itemDao3;

  /**
   * This returns the one SongDao for this database, built as an AlbumDaoImpl on the first call.
   * The second null check under the lock stops two threads that both saw null from creating two
   * instances. q pairs SongDao with AlbumDaoImpl too, so change both together.
   */
  @Override
  public SongDao albumsDao() {
    if (songDao != null) {
      return songDao;
    } else {
      synchronized(this) {
        if(songDao == null) {
          songDao = new AlbumDaoImpl(this);
        }
        return songDao;
      }
    }
  }

  /**
   * This uses the same lazy pattern as songDao(). AlbumDao is backed by ArtistDao here and in q.
   */
  @Override
  public AlbumDao artistsDao() {
    if (albumDao != null) {
      return albumDao;
    } else {
      synchronized(this) {
        if(albumDao == null) {
          albumDao = new ArtistDao(this);
        }
        return albumDao;
      }
    }
  }

  /**
   * This uses the same lazy pattern. ItemDao is backed by DownloadDaoImpl, which matches its entry
   * in q.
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
   * This uses the same lazy pattern. PlaylistSongDao is backed by EpisodeDaoImpl, which matches q.
   */
  @Override
  public PlaylistSongDao playlistSongDao() {
    if (playlistSongDao != null) {
      return playlistSongDao;
    } else {
      synchronized(this) {
        if(playlistSongDao == null) {
          playlistSongDao = new EpisodeDaoImpl(this);
        }
        return playlistSongDao;
      }
    }
  }

  /**
   * This uses the same lazy pattern. PlaylistDao2 is backed by FavoritesDaoImpl, which matches q.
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
   * This uses the same lazy pattern. ItemDao2 is backed by GenreDaoImpl, not GenreDaoImpl2, which
   * matches q.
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
   * This uses the same lazy pattern. SongDao3 is backed by MovieDaoImpl, which matches q.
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
   * This uses the same lazy pattern. MediaDao is backed by GenreDaoImpl2, which matches q.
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
   * This uses the same lazy pattern. SetDao is backed by SetDaoImpl, which matches q.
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
   * This uses the same lazy pattern. RecordingPlaylist is backed by PlayQueueDaoImpl, which
   * matches q.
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
   * This uses the same lazy pattern. PlaylistDao is backed by PlaylistDaoImpl, which matches q.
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
   * This builds its result from this instance, the empty shadow-table map, the view-to-table map
   * and the full table list. It creates a new object on every call.
   */
  @Override
  protected androidx.room.InvalidationTracker createInvalidationTracker() {
    // No shadow tables are declared, so this map stays empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(3);
    HashSet<String> _set = new HashSet<String>(2);
    _set.add("Songs");
    _set.add("SongTop100");
    _viewTables.put("songtop100view", _set);
    HashSet<String> _set_1 = new HashSet<String>(2);
    _set_1.add("Songs");
    _set_1.add("SongRecentlyAdded");
    _viewTables.put("songrecentlyaddedview", _set_1);
    HashSet<String> _set_2 = new HashSet<String>(2);
    _set_2.add("Songs");
    _set_2.add("PlayQueue");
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
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      for (String _table : new String[] {"Servers","Movies","MovieSets","MovieGenres","PVRRecordings","PVRChannels","PVRChannelGroups","Seasons","Episodes","TVShows","Favorites","Sync","Downloads","PlayQueue","Artists","Albums","AlbumLoved","AlbumCompilation","AlbumRecentlyAdded","AlbumRecentlyPlayed","AlbumTop100","Genres","Playlists","Songs","SongRecentlyAdded","SongTop100","PlaylistSongMapping"}) {
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  /**
   * This uses the same lazy pattern. ItemDao3 is backed by PvrChannelDaoImpl, which matches q.
   */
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
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Tables and indexes use IF NOT EXISTS, so an object that already exists with an older
        // definition is kept as it is, not altered. Each CREATE statement here has a matching
        // column and index description in onValidateSchema. Editing one side without the other makes onValidateSchema report
        // that table as mismatched.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Servers` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `friendlyname` TEXT, `ipaddress` TEXT, `port` INTEGER NOT NULL, `notificationPort` INTEGER NOT NULL, `username` TEXT, `password` TEXT, `passwordRequired` INTEGER NOT NULL, `lastSyncMusic` INTEGER, `active` INTEGER NOT NULL, `macAddress` TEXT, `databaseName` TEXT, `serverType` INTEGER NOT NULL, `ssl` INTEGER NOT NULL, `sslNotificationPort` INTEGER NOT NULL, `clientCertificateAlias` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Movies` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `movieid` INTEGER, `title` TEXT, `thumbnail` TEXT, `file` TEXT, `trailer` TEXT, `fanart` TEXT, `genre` TEXT, `playcount` INTEGER, `rating` REAL, `runtime` TEXT, `year` INTEGER, `lastplayed` TEXT, `dateadded` TEXT, `setid` INTEGER, `resumePos` REAL, `resumeTotal` REAL, `tagline` TEXT, `mpaa` TEXT, `plotoutline` TEXT, `plot` TEXT, `moviecast` TEXT, `imdblink` TEXT)");
        // Every index created here has an entry in onValidateSchema with the same name, the same columns and ASC
        // order. Only index_PlayQueue_songid carries the unique flag.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Movies_movieid` ON `Movies` (`movieid`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Movies_title` ON `Movies` (`title`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Movies_genre` ON `Movies` (`genre`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Movies_setid` ON `Movies` (`setid`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MovieSets` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `setid` INTEGER, `title` TEXT COLLATE NOCASE, `label` TEXT, `playcount` INTEGER, `thumbnail` TEXT, `fanart` TEXT, `banner` TEXT, `poster` TEXT)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_MovieSets_setid` ON `MovieSets` (`setid`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_MovieSets_title` ON `MovieSets` (`title`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MovieGenres` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `genreid` INTEGER, `title` TEXT, `thumbnail` TEXT)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_MovieGenres_genreid` ON `MovieGenres` (`genreid`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PVRRecordings` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `channel` TEXT, `directory` TEXT, `endtime` TEXT, `file` TEXT, `icon` TEXT, `label` TEXT, `lifetime` TEXT, `playcount` INTEGER, `plot` TEXT, `plotoutline` TEXT, `recordingid` INTEGER, `resumePos` REAL, `resumeTotal` REAL, `runtime` INTEGER, `starttime` TEXT, `streamurl` TEXT, `title` TEXT)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_PVRRecordings_recordingid` ON `PVRRecordings` (`recordingid`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_PVRRecordings_directory` ON `PVRRecordings` (`directory`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PVRChannels` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `channel` TEXT, `channelid` INTEGER, `channeltype` TEXT, `hidden` INTEGER, `label` TEXT, `lastplayed` TEXT, `locked` INTEGER, `thumbnail` TEXT, `title` TEXT, `starttime` TEXT, `endtime` TEXT, `progresspercentage` REAL, `broadcastid` INTEGER, `nexttitle` TEXT, `nextstarttime` TEXT, `nextendtime` TEXT, `nextbroadcastid` INTEGER)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_PVRChannels_channelid` ON `PVRChannels` (`channelid`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_PVRChannels_title` ON `PVRChannels` (`title`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_PVRChannels_nexttitle` ON `PVRChannels` (`nexttitle`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PVRChannelGroups` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `channelgroupid` INTEGER, `channeltype` TEXT, `label` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Seasons` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tvshowid` INTEGER, `episode` INTEGER, `fanart` TEXT, `playcount` INTEGER, `season` INTEGER, `showtitle` TEXT, `thumbnail` TEXT)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Seasons_tvshowid` ON `Seasons` (`tvshowid`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Seasons_showtitle` ON `Seasons` (`showtitle`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Episodes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `episodeid` INTEGER, `tvshowid` INTEGER, `episode` INTEGER, `fanart` TEXT, `file` TEXT, `lastplayed` TEXT, `playcount` INTEGER, `rating` REAL, `runtime` TEXT, `season` INTEGER, `showtitle` TEXT, `thumbnail` TEXT, `title` TEXT, `dateadded` TEXT, `resumePos` REAL, `resumeTotal` REAL, `episodecast` TEXT, `firstaired` TEXT, `plot` TEXT)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Episodes_tvshowid` ON `Episodes` (`tvshowid`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Episodes_episodeid` ON `Episodes` (`episodeid`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TVShows` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tvshowid` INTEGER, `episode` INTEGER, `file` TEXT, `genre` TEXT, `title` TEXT, `lastplayed` TEXT, `playcount` INTEGER, `rating` REAL, `year` INTEGER, `thumbnail` TEXT, `fanart` TEXT, `banner` TEXT, `poster` TEXT, `plot` TEXT)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_TVShows_tvshowid` ON `TVShows` (`tvshowid`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_TVShows_title` ON `TVShows` (`title`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_TVShows_playcount` ON `TVShows` (`playcount`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_TVShows_lastplayed` ON `TVShows` (`lastplayed`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_TVShows_episode` ON `TVShows` (`episode`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Favorites` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `itemid` INTEGER, `file` TEXT, `filetype` TEXT, `type` TEXT, `label` TEXT, `thumbnail` TEXT, `playcount` INTEGER, `artist` TEXT, `album` TEXT, `episode` INTEGER, `season` INTEGER, `showtitle` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Sync` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `file` TEXT, `synced` INTEGER NOT NULL)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Sync_file` ON `Sync` (`file`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Downloads` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `songid` INTEGER, `file` TEXT, `status` TEXT, `playlist` TEXT, `description` TEXT)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Downloads_songid` ON `Downloads` (`songid`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Downloads_file` ON `Downloads` (`file`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PlayQueue` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `songid` INTEGER, `playorder` INTEGER, `originalPlayOrder` INTEGER, `lastplayed` INTEGER)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_PlayQueue_playorder` ON `PlayQueue` (`playorder`)");
        // This is the only unique index in the schema. It allows at most one queue row per songid,
        // so a second row with the same songid violates it. SQLite lets several rows hold a NULL
        // songid under a unique index.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_PlayQueue_songid` ON `PlayQueue` (`songid`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Artists` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `artistid` INTEGER, `artist` TEXT, `fanart` TEXT, `thumbnail` TEXT, `description` TEXT, `yearsactive` TEXT, `born` TEXT)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Artists_artistid` ON `Artists` (`artistid`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Artists_artist` ON `Artists` (`artist`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Albums` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `albumid` INTEGER, `title` TEXT, `fanart` TEXT, `thumbnail` TEXT, `year` INTEGER, `playcount` REAL, `description` TEXT, `dateadded` TEXT, `genre` TEXT, `artist` TEXT, `single` INTEGER NOT NULL)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Albums_albumid` ON `Albums` (`albumid`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Albums_title` ON `Albums` (`title`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Albums_artist` ON `Albums` (`artist`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Albums_year` ON `Albums` (`year`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Albums_dateadded` ON `Albums` (`dateadded`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Albums_single` ON `Albums` (`single`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AlbumLoved` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `albumid` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AlbumCompilation` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `albumid` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AlbumRecentlyAdded` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `albumid` INTEGER, `dateadded` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AlbumRecentlyPlayed` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `albumid` INTEGER, `lastplayed` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AlbumTop100` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `albumid` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Genres` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `genreid` INTEGER, `genre` TEXT)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Genres_genreid` ON `Genres` (`genreid`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Playlists` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `size` INTEGER, `synchronize` INTEGER)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Playlists_name` ON `Playlists` (`name`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Songs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `itemid` INTEGER, `title` TEXT, `artist` TEXT, `album` TEXT, `genre` TEXT, `track` INTEGER, `rating` REAL, `time` REAL, `format` TEXT, `thumbnail` TEXT, `file` TEXT, `remotefile` TEXT, `artistid` INTEGER, `albumid` INTEGER, `albumartist` TEXT, `year` INTEGER, `iscompilation` INTEGER, `dateadded` TEXT)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Songs_albumid` ON `Songs` (`albumid`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Songs_artistid` ON `Songs` (`artistid`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Songs_dateadded` ON `Songs` (`dateadded`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Songs_album` ON `Songs` (`album`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Songs_artist` ON `Songs` (`artist`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Songs_itemid` ON `Songs` (`itemid`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Songs_file` ON `Songs` (`file`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SongRecentlyAdded` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `songid` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SongTop100` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `songid` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PlaylistSongMapping` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `playlistid` INTEGER, `songid` INTEGER)");
        // This composite index does not stop the same (playlistid, songid) pair from being stored
        // twice. It serves lookups by playlistid alone or by both columns, not by songid alone.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_PlaylistSongMapping_playlistid_songid` ON `PlaylistSongMapping` (`playlistid`, `songid`)");
        // Unlike the tables and indexes above, the three views are created without IF NOT EXISTS.
        // This block therefore runs cleanly only on a database that has none of them yet; dropAllTables drops
        // all three with IF EXISTS. SongTop100.songid holds Songs.itemid values, not Songs.id. The
        // inner join drops songid values that have no matching song. Because index_Songs_itemid is
        // not unique, two songs sharing an itemid produce two view rows for one SongTop100 row.
        _db.execSQL("CREATE VIEW `SongTop100View` AS SELECT s.* from Songs s inner join SongTop100 st on s.itemid = st.songid");
        // This follows the same join rule as SongTop100View: SongRecentlyAdded.songid is matched
        // against Songs.itemid. Entries without a matching song are left out of the view.
        _db.execSQL("CREATE VIEW `SongRecentlyAddedView` AS SELECT s.* from Songs s inner join SongRecentlyAdded st on s.itemid = st.songid");
        // Queue entries whose songid matches no Songs.itemid are left out, so the view can have
        // fewer rows than PlayQueue. Rows come back ordered by playorder. SQLite sorts NULL first
        // in ascending order, so entries with no playorder lead the list. originalPlayOrder is
        // carried through unchanged next to playorder.
        _db.execSQL("CREATE VIEW `PlayQueueView` AS SELECT q.playorder, s.itemid, s.title, s.artist, s.track, q.originalPlayOrder from Songs s inner join PlayQueue q on s.itemid = q.songid order by playorder");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash also appears as the first string argument passed after the callback object
        // that ends this method. The two copies must stay identical, and both change whenever the
        // schema does. INSERT OR REPLACE keeps exactly one row with id 42, so running this block
        // again never adds a second row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2fdbcba02b479d008826b84214cafdcd')");
      }

      // Every table and view created in createAllTables must be dropped here. CREATE TABLE IF NOT EXISTS in createAllTables
      // skips any table that survives, so a missed drop leaves the old definition in place after a
      // rebuild. IF EXISTS lets this run on a database where only part of the schema was ever
      // built. Views are dropped after the tables they read; SQLite accepts that order.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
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

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is assigned before internalInitInvalidationTracker runs, so it and anything it calls already see the new _db.
        DB_Impl.this.mDatabase = _db;
        DB_Impl.this.internalInitInvalidationTracker(_db);
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // This checks the 27 tables and then the 3 views, in the same order createAllTables creates them. It
      // returns at the first mismatch, with the expected and found descriptions in the message, so
      // later tables are not examined in that run. Success is returned only when every entry
      // matches.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The capacity of 16 matches the number of Servers columns. The other column maps are
        // sized the same way, one slot per column.
        final HashMap<String, z2.d_2.a_2> _columnsServers = new HashMap<String, z2.d_2.a_2>(16);
        _columnsServers.put("id", new z2.d_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsServers.put("friendlyname", new z2.d_2.a_2("friendlyname", "TEXT", false, 0, null, 1));
        _columnsServers.put("ipaddress", new z2.d_2.a_2("ipaddress", "TEXT", false, 0, null, 1));
        _columnsServers.put("port", new z2.d_2.a_2("port", "INTEGER", true, 0, null, 1));
        _columnsServers.put("notificationPort", new z2.d_2.a_2("notificationPort", "INTEGER", true, 0, null, 1));
        _columnsServers.put("username", new z2.d_2.a_2("username", "TEXT", false, 0, null, 1));
        _columnsServers.put("password", new z2.d_2.a_2("password", "TEXT", false, 0, null, 1));
        _columnsServers.put("passwordRequired", new z2.d_2.a_2("passwordRequired", "INTEGER", true, 0, null, 1));
        _columnsServers.put("lastSyncMusic", new z2.d_2.a_2("lastSyncMusic", "INTEGER", false, 0, null, 1));
        _columnsServers.put("active", new z2.d_2.a_2("active", "INTEGER", true, 0, null, 1));
        _columnsServers.put("macAddress", new z2.d_2.a_2("macAddress", "TEXT", false, 0, null, 1));
        _columnsServers.put("databaseName", new z2.d_2.a_2("databaseName", "TEXT", false, 0, null, 1));
        _columnsServers.put("serverType", new z2.d_2.a_2("serverType", "INTEGER", true, 0, null, 1));
        _columnsServers.put("ssl", new z2.d_2.a_2("ssl", "INTEGER", true, 0, null, 1));
        _columnsServers.put("sslNotificationPort", new z2.d_2.a_2("sslNotificationPort", "INTEGER", true, 0, null, 1));
        _columnsServers.put("clientCertificateAlias", new z2.d_2.a_2("clientCertificateAlias", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysServers = new HashSet(0);
        final HashSet<z2.d_2.e_2> _indicesServers = new HashSet<z2.d_2.e_2>(0);
        final z2.d_2 _infoServers = new z2.d_2("Servers", _columnsServers, _foreignKeysServers, _indicesServers);
        final z2.d_2 _existingServers = z2.d_2.a(_db, "Servers");
        if (! _infoServers.equals(_existingServers)) {
          // The text in parentheses names the model class for this table and appears only in the
          // message. The other table and view messages follow the same pattern.
          return new RoomOpenHelper.ValidationResult(false, "Servers(ch.lorrolio.xbmc.persistence.models.TServer).\n"
                  + " Expected:\n" + _infoServers + "\n"
                  + " Found:\n" + _existingServers);
        }
        final HashMap<String, z2.d_2.a_2> _columnsMovies = new HashMap<String, z2.d_2.a_2>(23);
        _columnsMovies.put("id", new z2.d_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsMovies.put("movieid", new z2.d_2.a_2("movieid", "INTEGER", false, 0, null, 1));
        _columnsMovies.put("title", new z2.d_2.a_2("title", "TEXT", false, 0, null, 1));
        _columnsMovies.put("thumbnail", new z2.d_2.a_2("thumbnail", "TEXT", false, 0, null, 1));
        _columnsMovies.put("file", new z2.d_2.a_2("file", "TEXT", false, 0, null, 1));
        _columnsMovies.put("trailer", new z2.d_2.a_2("trailer", "TEXT", false, 0, null, 1));
        _columnsMovies.put("fanart", new z2.d_2.a_2("fanart", "TEXT", false, 0, null, 1));
        _columnsMovies.put("genre", new z2.d_2.a_2("genre", "TEXT", false, 0, null, 1));
        _columnsMovies.put("playcount", new z2.d_2.a_2("playcount", "INTEGER", false, 0, null, 1));
        _columnsMovies.put("rating", new z2.d_2.a_2("rating", "REAL", false, 0, null, 1));
        _columnsMovies.put("runtime", new z2.d_2.a_2("runtime", "TEXT", false, 0, null, 1));
        _columnsMovies.put("year", new z2.d_2.a_2("year", "INTEGER", false, 0, null, 1));
        _columnsMovies.put("lastplayed", new z2.d_2.a_2("lastplayed", "TEXT", false, 0, null, 1));
        _columnsMovies.put("dateadded", new z2.d_2.a_2("dateadded", "TEXT", false, 0, null, 1));
        _columnsMovies.put("setid", new z2.d_2.a_2("setid", "INTEGER", false, 0, null, 1));
        _columnsMovies.put("resumePos", new z2.d_2.a_2("resumePos", "REAL", false, 0, null, 1));
        _columnsMovies.put("resumeTotal", new z2.d_2.a_2("resumeTotal", "REAL", false, 0, null, 1));
        _columnsMovies.put("tagline", new z2.d_2.a_2("tagline", "TEXT", false, 0, null, 1));
        _columnsMovies.put("mpaa", new z2.d_2.a_2("mpaa", "TEXT", false, 0, null, 1));
        _columnsMovies.put("plotoutline", new z2.d_2.a_2("plotoutline", "TEXT", false, 0, null, 1));
        _columnsMovies.put("plot", new z2.d_2.a_2("plot", "TEXT", false, 0, null, 1));
        _columnsMovies.put("moviecast", new z2.d_2.a_2("moviecast", "TEXT", false, 0, null, 1));
        _columnsMovies.put("imdblink", new z2.d_2.a_2("imdblink", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysMovies = new HashSet(0);
        final HashSet<z2.d_2.e_2> _indicesMovies = new HashSet<z2.d_2.e_2>(4);
        _indicesMovies.add(new z2.d_2.e_2("index_Movies_movieid", false, Arrays.asList("movieid"), Arrays.asList("ASC")));
        _indicesMovies.add(new z2.d_2.e_2("index_Movies_title", false, Arrays.asList("title"), Arrays.asList("ASC")));
        _indicesMovies.add(new z2.d_2.e_2("index_Movies_genre", false, Arrays.asList("genre"), Arrays.asList("ASC")));
        _indicesMovies.add(new z2.d_2.e_2("index_Movies_setid", false, Arrays.asList("setid"), Arrays.asList("ASC")));
        final z2.d_2 _infoMovies = new z2.d_2("Movies", _columnsMovies, _foreignKeysMovies, _indicesMovies);
        final z2.d_2 _existingMovies = z2.d_2.a(_db, "Movies");
        if (! _infoMovies.equals(_existingMovies)) {
          return new RoomOpenHelper.ValidationResult(false, "Movies(ch.lorrolio.xbmc.persistence.models.TMovie).\n"
                  + " Expected:\n" + _infoMovies + "\n"
                  + " Found:\n" + _existingMovies);
        }
        final HashMap<String, z2.d_2.a_2> _columnsMovieSets = new HashMap<String, z2.d_2.a_2>(9);
        _columnsMovieSets.put("id", new z2.d_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsMovieSets.put("setid", new z2.d_2.a_2("setid", "INTEGER", false, 0, null, 1));
        _columnsMovieSets.put("title", new z2.d_2.a_2("title", "TEXT", false, 0, null, 1));
        _columnsMovieSets.put("label", new z2.d_2.a_2("label", "TEXT", false, 0, null, 1));
        _columnsMovieSets.put("playcount", new z2.d_2.a_2("playcount", "INTEGER", false, 0, null, 1));
        _columnsMovieSets.put("thumbnail", new z2.d_2.a_2("thumbnail", "TEXT", false, 0, null, 1));
        _columnsMovieSets.put("fanart", new z2.d_2.a_2("fanart", "TEXT", false, 0, null, 1));
        _columnsMovieSets.put("banner", new z2.d_2.a_2("banner", "TEXT", false, 0, null, 1));
        _columnsMovieSets.put("poster", new z2.d_2.a_2("poster", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysMovieSets = new HashSet(0);
        final HashSet<z2.d_2.e_2> _indicesMovieSets = new HashSet<z2.d_2.e_2>(2);
        _indicesMovieSets.add(new z2.d_2.e_2("index_MovieSets_setid", false, Arrays.asList("setid"), Arrays.asList("ASC")));
        _indicesMovieSets.add(new z2.d_2.e_2("index_MovieSets_title", false, Arrays.asList("title"), Arrays.asList("ASC")));
        final z2.d_2 _infoMovieSets = new z2.d_2("MovieSets", _columnsMovieSets, _foreignKeysMovieSets, _indicesMovieSets);
        final z2.d_2 _existingMovieSets = z2.d_2.a(_db, "MovieSets");
        if (! _infoMovieSets.equals(_existingMovieSets)) {
          return new RoomOpenHelper.ValidationResult(false, "MovieSets(ch.lorrolio.xbmc.persistence.models.TMovieSet).\n"
                  + " Expected:\n" + _infoMovieSets + "\n"
                  + " Found:\n" + _existingMovieSets);
        }
        final HashMap<String, z2.d_2.a_2> _columnsMovieGenres = new HashMap<String, z2.d_2.a_2>(4);
        _columnsMovieGenres.put("id", new z2.d_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsMovieGenres.put("genreid", new z2.d_2.a_2("genreid", "INTEGER", false, 0, null, 1));
        _columnsMovieGenres.put("title", new z2.d_2.a_2("title", "TEXT", false, 0, null, 1));
        _columnsMovieGenres.put("thumbnail", new z2.d_2.a_2("thumbnail", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysMovieGenres = new HashSet(0);
        final HashSet<z2.d_2.e_2> _indicesMovieGenres = new HashSet<z2.d_2.e_2>(1);
        _indicesMovieGenres.add(new z2.d_2.e_2("index_MovieGenres_genreid", false, Arrays.asList("genreid"), Arrays.asList("ASC")));
        final z2.d_2 _infoMovieGenres = new z2.d_2("MovieGenres", _columnsMovieGenres, _foreignKeysMovieGenres, _indicesMovieGenres);
        final z2.d_2 _existingMovieGenres = z2.d_2.a(_db, "MovieGenres");
        if (! _infoMovieGenres.equals(_existingMovieGenres)) {
          return new RoomOpenHelper.ValidationResult(false, "MovieGenres(ch.lorrolio.xbmc.persistence.models.TMovieGenre).\n"
                  + " Expected:\n" + _infoMovieGenres + "\n"
                  + " Found:\n" + _existingMovieGenres);
        }
        final HashMap<String, z2.d_2.a_2> _columnsPVRRecordings = new HashMap<String, z2.d_2.a_2>(18);
        _columnsPVRRecordings.put("id", new z2.d_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsPVRRecordings.put("channel", new z2.d_2.a_2("channel", "TEXT", false, 0, null, 1));
        _columnsPVRRecordings.put("directory", new z2.d_2.a_2("directory", "TEXT", false, 0, null, 1));
        _columnsPVRRecordings.put("endtime", new z2.d_2.a_2("endtime", "TEXT", false, 0, null, 1));
        _columnsPVRRecordings.put("file", new z2.d_2.a_2("file", "TEXT", false, 0, null, 1));
        _columnsPVRRecordings.put("icon", new z2.d_2.a_2("icon", "TEXT", false, 0, null, 1));
        _columnsPVRRecordings.put("label", new z2.d_2.a_2("label", "TEXT", false, 0, null, 1));
        _columnsPVRRecordings.put("lifetime", new z2.d_2.a_2("lifetime", "TEXT", false, 0, null, 1));
        _columnsPVRRecordings.put("playcount", new z2.d_2.a_2("playcount", "INTEGER", false, 0, null, 1));
        _columnsPVRRecordings.put("plot", new z2.d_2.a_2("plot", "TEXT", false, 0, null, 1));
        _columnsPVRRecordings.put("plotoutline", new z2.d_2.a_2("plotoutline", "TEXT", false, 0, null, 1));
        _columnsPVRRecordings.put("recordingid", new z2.d_2.a_2("recordingid", "INTEGER", false, 0, null, 1));
        _columnsPVRRecordings.put("resumePos", new z2.d_2.a_2("resumePos", "REAL", false, 0, null, 1));
        _columnsPVRRecordings.put("resumeTotal", new z2.d_2.a_2("resumeTotal", "REAL", false, 0, null, 1));
        _columnsPVRRecordings.put("runtime", new z2.d_2.a_2("runtime", "INTEGER", false, 0, null, 1));
        _columnsPVRRecordings.put("starttime", new z2.d_2.a_2("starttime", "TEXT", false, 0, null, 1));
        _columnsPVRRecordings.put("streamurl", new z2.d_2.a_2("streamurl", "TEXT", false, 0, null, 1));
        _columnsPVRRecordings.put("title", new z2.d_2.a_2("title", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysPVRRecordings = new HashSet(0);
        final HashSet<z2.d_2.e_2> _indicesPVRRecordings = new HashSet<z2.d_2.e_2>(2);
        _indicesPVRRecordings.add(new z2.d_2.e_2("index_PVRRecordings_recordingid", false, Arrays.asList("recordingid"), Arrays.asList("ASC")));
        _indicesPVRRecordings.add(new z2.d_2.e_2("index_PVRRecordings_directory", false, Arrays.asList("directory"), Arrays.asList("ASC")));
        final z2.d_2 _infoPVRRecordings = new z2.d_2("PVRRecordings", _columnsPVRRecordings, _foreignKeysPVRRecordings, _indicesPVRRecordings);
        final z2.d_2 _existingPVRRecordings = z2.d_2.a(_db, "PVRRecordings");
        if (! _infoPVRRecordings.equals(_existingPVRRecordings)) {
          return new RoomOpenHelper.ValidationResult(false, "PVRRecordings(ch.lorrolio.xbmc.persistence.models.TPVRRecording).\n"
                  + " Expected:\n" + _infoPVRRecordings + "\n"
                  + " Found:\n" + _existingPVRRecordings);
        }
        final HashMap<String, z2.d_2.a_2> _columnsPVRChannels = new HashMap<String, z2.d_2.a_2>(18);
        _columnsPVRChannels.put("id", new z2.d_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsPVRChannels.put("channel", new z2.d_2.a_2("channel", "TEXT", false, 0, null, 1));
        _columnsPVRChannels.put("channelid", new z2.d_2.a_2("channelid", "INTEGER", false, 0, null, 1));
        _columnsPVRChannels.put("channeltype", new z2.d_2.a_2("channeltype", "TEXT", false, 0, null, 1));
        _columnsPVRChannels.put("hidden", new z2.d_2.a_2("hidden", "INTEGER", false, 0, null, 1));
        _columnsPVRChannels.put("label", new z2.d_2.a_2("label", "TEXT", false, 0, null, 1));
        _columnsPVRChannels.put("lastplayed", new z2.d_2.a_2("lastplayed", "TEXT", false, 0, null, 1));
        _columnsPVRChannels.put("locked", new z2.d_2.a_2("locked", "INTEGER", false, 0, null, 1));
        _columnsPVRChannels.put("thumbnail", new z2.d_2.a_2("thumbnail", "TEXT", false, 0, null, 1));
        _columnsPVRChannels.put("title", new z2.d_2.a_2("title", "TEXT", false, 0, null, 1));
        _columnsPVRChannels.put("starttime", new z2.d_2.a_2("starttime", "TEXT", false, 0, null, 1));
        _columnsPVRChannels.put("endtime", new z2.d_2.a_2("endtime", "TEXT", false, 0, null, 1));
        _columnsPVRChannels.put("progresspercentage", new z2.d_2.a_2("progresspercentage", "REAL", false, 0, null, 1));
        _columnsPVRChannels.put("broadcastid", new z2.d_2.a_2("broadcastid", "INTEGER", false, 0, null, 1));
        _columnsPVRChannels.put("nexttitle", new z2.d_2.a_2("nexttitle", "TEXT", false, 0, null, 1));
        _columnsPVRChannels.put("nextstarttime", new z2.d_2.a_2("nextstarttime", "TEXT", false, 0, null, 1));
        _columnsPVRChannels.put("nextendtime", new z2.d_2.a_2("nextendtime", "TEXT", false, 0, null, 1));
        _columnsPVRChannels.put("nextbroadcastid", new z2.d_2.a_2("nextbroadcastid", "INTEGER", false, 0, null, 1));
        final HashSet _foreignKeysPVRChannels = new HashSet(0);
        final HashSet<z2.d_2.e_2> _indicesPVRChannels = new HashSet<z2.d_2.e_2>(3);
        _indicesPVRChannels.add(new z2.d_2.e_2("index_PVRChannels_channelid", false, Arrays.asList("channelid"), Arrays.asList("ASC")));
        _indicesPVRChannels.add(new z2.d_2.e_2("index_PVRChannels_title", false, Arrays.asList("title"), Arrays.asList("ASC")));
        _indicesPVRChannels.add(new z2.d_2.e_2("index_PVRChannels_nexttitle", false, Arrays.asList("nexttitle"), Arrays.asList("ASC")));
        final z2.d_2 _infoPVRChannels = new z2.d_2("PVRChannels", _columnsPVRChannels, _foreignKeysPVRChannels, _indicesPVRChannels);
        final z2.d_2 _existingPVRChannels = z2.d_2.a(_db, "PVRChannels");
        if (! _infoPVRChannels.equals(_existingPVRChannels)) {
          return new RoomOpenHelper.ValidationResult(false, "PVRChannels(ch.lorrolio.xbmc.persistence.models.TPVRChannel).\n"
                  + " Expected:\n" + _infoPVRChannels + "\n"
                  + " Found:\n" + _existingPVRChannels);
        }
        final HashMap<String, z2.d_2.a_2> _columnsPVRChannelGroups = new HashMap<String, z2.d_2.a_2>(4);
        _columnsPVRChannelGroups.put("id", new z2.d_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsPVRChannelGroups.put("channelgroupid", new z2.d_2.a_2("channelgroupid", "INTEGER", false, 0, null, 1));
        _columnsPVRChannelGroups.put("channeltype", new z2.d_2.a_2("channeltype", "TEXT", false, 0, null, 1));
        _columnsPVRChannelGroups.put("label", new z2.d_2.a_2("label", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysPVRChannelGroups = new HashSet(0);
        final HashSet<z2.d_2.e_2> _indicesPVRChannelGroups = new HashSet<z2.d_2.e_2>(0);
        final z2.d_2 _infoPVRChannelGroups = new z2.d_2("PVRChannelGroups", _columnsPVRChannelGroups, _foreignKeysPVRChannelGroups, _indicesPVRChannelGroups);
        final z2.d_2 _existingPVRChannelGroups = z2.d_2.a(_db, "PVRChannelGroups");
        if (! _infoPVRChannelGroups.equals(_existingPVRChannelGroups)) {
          return new RoomOpenHelper.ValidationResult(false, "PVRChannelGroups(ch.lorrolio.xbmc.persistence.models.TPVRChannelGroup).\n"
                  + " Expected:\n" + _infoPVRChannelGroups + "\n"
                  + " Found:\n" + _existingPVRChannelGroups);
        }
        final HashMap<String, z2.d_2.a_2> _columnsSeasons = new HashMap<String, z2.d_2.a_2>(8);
        _columnsSeasons.put("id", new z2.d_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsSeasons.put("tvshowid", new z2.d_2.a_2("tvshowid", "INTEGER", false, 0, null, 1));
        _columnsSeasons.put("episode", new z2.d_2.a_2("episode", "INTEGER", false, 0, null, 1));
        _columnsSeasons.put("fanart", new z2.d_2.a_2("fanart", "TEXT", false, 0, null, 1));
        _columnsSeasons.put("playcount", new z2.d_2.a_2("playcount", "INTEGER", false, 0, null, 1));
        _columnsSeasons.put("season", new z2.d_2.a_2("season", "INTEGER", false, 0, null, 1));
        _columnsSeasons.put("showtitle", new z2.d_2.a_2("showtitle", "TEXT", false, 0, null, 1));
        _columnsSeasons.put("thumbnail", new z2.d_2.a_2("thumbnail", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysSeasons = new HashSet(0);
        final HashSet<z2.d_2.e_2> _indicesSeasons = new HashSet<z2.d_2.e_2>(2);
        _indicesSeasons.add(new z2.d_2.e_2("index_Seasons_tvshowid", false, Arrays.asList("tvshowid"), Arrays.asList("ASC")));
        _indicesSeasons.add(new z2.d_2.e_2("index_Seasons_showtitle", false, Arrays.asList("showtitle"), Arrays.asList("ASC")));
        final z2.d_2 _infoSeasons = new z2.d_2("Seasons", _columnsSeasons, _foreignKeysSeasons, _indicesSeasons);
        final z2.d_2 _existingSeasons = z2.d_2.a(_db, "Seasons");
        if (! _infoSeasons.equals(_existingSeasons)) {
          return new RoomOpenHelper.ValidationResult(false, "Seasons(ch.lorrolio.xbmc.persistence.models.TSeason).\n"
                  + " Expected:\n" + _infoSeasons + "\n"
                  + " Found:\n" + _existingSeasons);
        }
        final HashMap<String, z2.d_2.a_2> _columnsEpisodes = new HashMap<String, z2.d_2.a_2>(20);
        _columnsEpisodes.put("id", new z2.d_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsEpisodes.put("episodeid", new z2.d_2.a_2("episodeid", "INTEGER", false, 0, null, 1));
        _columnsEpisodes.put("tvshowid", new z2.d_2.a_2("tvshowid", "INTEGER", false, 0, null, 1));
        _columnsEpisodes.put("episode", new z2.d_2.a_2("episode", "INTEGER", false, 0, null, 1));
        _columnsEpisodes.put("fanart", new z2.d_2.a_2("fanart", "TEXT", false, 0, null, 1));
        _columnsEpisodes.put("file", new z2.d_2.a_2("file", "TEXT", false, 0, null, 1));
        _columnsEpisodes.put("lastplayed", new z2.d_2.a_2("lastplayed", "TEXT", false, 0, null, 1));
        _columnsEpisodes.put("playcount", new z2.d_2.a_2("playcount", "INTEGER", false, 0, null, 1));
        _columnsEpisodes.put("rating", new z2.d_2.a_2("rating", "REAL", false, 0, null, 1));
        _columnsEpisodes.put("runtime", new z2.d_2.a_2("runtime", "TEXT", false, 0, null, 1));
        _columnsEpisodes.put("season", new z2.d_2.a_2("season", "INTEGER", false, 0, null, 1));
        _columnsEpisodes.put("showtitle", new z2.d_2.a_2("showtitle", "TEXT", false, 0, null, 1));
        _columnsEpisodes.put("thumbnail", new z2.d_2.a_2("thumbnail", "TEXT", false, 0, null, 1));
        _columnsEpisodes.put("title", new z2.d_2.a_2("title", "TEXT", false, 0, null, 1));
        _columnsEpisodes.put("dateadded", new z2.d_2.a_2("dateadded", "TEXT", false, 0, null, 1));
        _columnsEpisodes.put("resumePos", new z2.d_2.a_2("resumePos", "REAL", false, 0, null, 1));
        _columnsEpisodes.put("resumeTotal", new z2.d_2.a_2("resumeTotal", "REAL", false, 0, null, 1));
        _columnsEpisodes.put("episodecast", new z2.d_2.a_2("episodecast", "TEXT", false, 0, null, 1));
        _columnsEpisodes.put("firstaired", new z2.d_2.a_2("firstaired", "TEXT", false, 0, null, 1));
        _columnsEpisodes.put("plot", new z2.d_2.a_2("plot", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysEpisodes = new HashSet(0);
        final HashSet<z2.d_2.e_2> _indicesEpisodes = new HashSet<z2.d_2.e_2>(2);
        _indicesEpisodes.add(new z2.d_2.e_2("index_Episodes_tvshowid", false, Arrays.asList("tvshowid"), Arrays.asList("ASC")));
        _indicesEpisodes.add(new z2.d_2.e_2("index_Episodes_episodeid", false, Arrays.asList("episodeid"), Arrays.asList("ASC")));
        final z2.d_2 _infoEpisodes = new z2.d_2("Episodes", _columnsEpisodes, _foreignKeysEpisodes, _indicesEpisodes);
        final z2.d_2 _existingEpisodes = z2.d_2.a(_db, "Episodes");
        if (! _infoEpisodes.equals(_existingEpisodes)) {
          return new RoomOpenHelper.ValidationResult(false, "Episodes(ch.lorrolio.xbmc.persistence.models.TEpisode).\n"
                  + " Expected:\n" + _infoEpisodes + "\n"
                  + " Found:\n" + _existingEpisodes);
        }
        final HashMap<String, z2.d_2.a_2> _columnsTVShows = new HashMap<String, z2.d_2.a_2>(15);
        _columnsTVShows.put("id", new z2.d_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsTVShows.put("tvshowid", new z2.d_2.a_2("tvshowid", "INTEGER", false, 0, null, 1));
        _columnsTVShows.put("episode", new z2.d_2.a_2("episode", "INTEGER", false, 0, null, 1));
        _columnsTVShows.put("file", new z2.d_2.a_2("file", "TEXT", false, 0, null, 1));
        _columnsTVShows.put("genre", new z2.d_2.a_2("genre", "TEXT", false, 0, null, 1));
        _columnsTVShows.put("title", new z2.d_2.a_2("title", "TEXT", false, 0, null, 1));
        _columnsTVShows.put("lastplayed", new z2.d_2.a_2("lastplayed", "TEXT", false, 0, null, 1));
        _columnsTVShows.put("playcount", new z2.d_2.a_2("playcount", "INTEGER", false, 0, null, 1));
        _columnsTVShows.put("rating", new z2.d_2.a_2("rating", "REAL", false, 0, null, 1));
        _columnsTVShows.put("year", new z2.d_2.a_2("year", "INTEGER", false, 0, null, 1));
        _columnsTVShows.put("thumbnail", new z2.d_2.a_2("thumbnail", "TEXT", false, 0, null, 1));
        _columnsTVShows.put("fanart", new z2.d_2.a_2("fanart", "TEXT", false, 0, null, 1));
        _columnsTVShows.put("banner", new z2.d_2.a_2("banner", "TEXT", false, 0, null, 1));
        _columnsTVShows.put("poster", new z2.d_2.a_2("poster", "TEXT", false, 0, null, 1));
        _columnsTVShows.put("plot", new z2.d_2.a_2("plot", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysTVShows = new HashSet(0);
        final HashSet<z2.d_2.e_2> _indicesTVShows = new HashSet<z2.d_2.e_2>(5);
        _indicesTVShows.add(new z2.d_2.e_2("index_TVShows_tvshowid", false, Arrays.asList("tvshowid"), Arrays.asList("ASC")));
        _indicesTVShows.add(new z2.d_2.e_2("index_TVShows_title", false, Arrays.asList("title"), Arrays.asList("ASC")));
        _indicesTVShows.add(new z2.d_2.e_2("index_TVShows_playcount", false, Arrays.asList("playcount"), Arrays.asList("ASC")));
        _indicesTVShows.add(new z2.d_2.e_2("index_TVShows_lastplayed", false, Arrays.asList("lastplayed"), Arrays.asList("ASC")));
        _indicesTVShows.add(new z2.d_2.e_2("index_TVShows_episode", false, Arrays.asList("episode"), Arrays.asList("ASC")));
        final z2.d_2 _infoTVShows = new z2.d_2("TVShows", _columnsTVShows, _foreignKeysTVShows, _indicesTVShows);
        final z2.d_2 _existingTVShows = z2.d_2.a(_db, "TVShows");
        if (! _infoTVShows.equals(_existingTVShows)) {
          return new RoomOpenHelper.ValidationResult(false, "TVShows(ch.lorrolio.xbmc.persistence.models.TTVShow).\n"
                  + " Expected:\n" + _infoTVShows + "\n"
                  + " Found:\n" + _existingTVShows);
        }
        final HashMap<String, z2.d_2.a_2> _columnsFavorites = new HashMap<String, z2.d_2.a_2>(13);
        _columnsFavorites.put("id", new z2.d_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsFavorites.put("itemid", new z2.d_2.a_2("itemid", "INTEGER", false, 0, null, 1));
        _columnsFavorites.put("file", new z2.d_2.a_2("file", "TEXT", false, 0, null, 1));
        _columnsFavorites.put("filetype", new z2.d_2.a_2("filetype", "TEXT", false, 0, null, 1));
        _columnsFavorites.put("type", new z2.d_2.a_2("type", "TEXT", false, 0, null, 1));
        _columnsFavorites.put("label", new z2.d_2.a_2("label", "TEXT", false, 0, null, 1));
        _columnsFavorites.put("thumbnail", new z2.d_2.a_2("thumbnail", "TEXT", false, 0, null, 1));
        _columnsFavorites.put("playcount", new z2.d_2.a_2("playcount", "INTEGER", false, 0, null, 1));
        _columnsFavorites.put("artist", new z2.d_2.a_2("artist", "TEXT", false, 0, null, 1));
        _columnsFavorites.put("album", new z2.d_2.a_2("album", "TEXT", false, 0, null, 1));
        _columnsFavorites.put("episode", new z2.d_2.a_2("episode", "INTEGER", false, 0, null, 1));
        _columnsFavorites.put("season", new z2.d_2.a_2("season", "INTEGER", false, 0, null, 1));
        _columnsFavorites.put("showtitle", new z2.d_2.a_2("showtitle", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysFavorites = new HashSet(0);
        final HashSet<z2.d_2.e_2> _indicesFavorites = new HashSet<z2.d_2.e_2>(0);
        final z2.d_2 _infoFavorites = new z2.d_2("Favorites", _columnsFavorites, _foreignKeysFavorites, _indicesFavorites);
        final z2.d_2 _existingFavorites = z2.d_2.a(_db, "Favorites");
        if (! _infoFavorites.equals(_existingFavorites)) {
          return new RoomOpenHelper.ValidationResult(false, "Favorites(ch.lorrolio.xbmc.persistence.models.TFavorite).\n"
                  + " Expected:\n" + _infoFavorites + "\n"
                  + " Found:\n" + _existingFavorites);
        }
        final HashMap<String, z2.d_2.a_2> _columnsSync = new HashMap<String, z2.d_2.a_2>(3);
        _columnsSync.put("id", new z2.d_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsSync.put("file", new z2.d_2.a_2("file", "TEXT", false, 0, null, 1));
        _columnsSync.put("synced", new z2.d_2.a_2("synced", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysSync = new HashSet(0);
        final HashSet<z2.d_2.e_2> _indicesSync = new HashSet<z2.d_2.e_2>(1);
        _indicesSync.add(new z2.d_2.e_2("index_Sync_file", false, Arrays.asList("file"), Arrays.asList("ASC")));
        final z2.d_2 _infoSync = new z2.d_2("Sync", _columnsSync, _foreignKeysSync, _indicesSync);
        final z2.d_2 _existingSync = z2.d_2.a(_db, "Sync");
        if (! _infoSync.equals(_existingSync)) {
          return new RoomOpenHelper.ValidationResult(false, "Sync(ch.lorrolio.xbmc.persistence.models.TSync).\n"
                  + " Expected:\n" + _infoSync + "\n"
                  + " Found:\n" + _existingSync);
        }
        final HashMap<String, z2.d_2.a_2> _columnsDownloads = new HashMap<String, z2.d_2.a_2>(6);
        _columnsDownloads.put("id", new z2.d_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsDownloads.put("songid", new z2.d_2.a_2("songid", "INTEGER", false, 0, null, 1));
        _columnsDownloads.put("file", new z2.d_2.a_2("file", "TEXT", false, 0, null, 1));
        _columnsDownloads.put("status", new z2.d_2.a_2("status", "TEXT", false, 0, null, 1));
        _columnsDownloads.put("playlist", new z2.d_2.a_2("playlist", "TEXT", false, 0, null, 1));
        _columnsDownloads.put("description", new z2.d_2.a_2("description", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysDownloads = new HashSet(0);
        final HashSet<z2.d_2.e_2> _indicesDownloads = new HashSet<z2.d_2.e_2>(2);
        _indicesDownloads.add(new z2.d_2.e_2("index_Downloads_songid", false, Arrays.asList("songid"), Arrays.asList("ASC")));
        _indicesDownloads.add(new z2.d_2.e_2("index_Downloads_file", false, Arrays.asList("file"), Arrays.asList("ASC")));
        final z2.d_2 _infoDownloads = new z2.d_2("Downloads", _columnsDownloads, _foreignKeysDownloads, _indicesDownloads);
        final z2.d_2 _existingDownloads = z2.d_2.a(_db, "Downloads");
        if (! _infoDownloads.equals(_existingDownloads)) {
          return new RoomOpenHelper.ValidationResult(false, "Downloads(ch.lorrolio.xbmc.persistence.models.TDownload).\n"
                  + " Expected:\n" + _infoDownloads + "\n"
                  + " Found:\n" + _existingDownloads);
        }
        final HashMap<String, z2.d_2.a_2> _columnsPlayQueue = new HashMap<String, z2.d_2.a_2>(5);
        _columnsPlayQueue.put("id", new z2.d_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsPlayQueue.put("songid", new z2.d_2.a_2("songid", "INTEGER", false, 0, null, 1));
        _columnsPlayQueue.put("playorder", new z2.d_2.a_2("playorder", "INTEGER", false, 0, null, 1));
        _columnsPlayQueue.put("originalPlayOrder", new z2.d_2.a_2("originalPlayOrder", "INTEGER", false, 0, null, 1));
        _columnsPlayQueue.put("lastplayed", new z2.d_2.a_2("lastplayed", "INTEGER", false, 0, null, 1));
        final HashSet _foreignKeysPlayQueue = new HashSet(0);
        final HashSet<z2.d_2.e_2> _indicesPlayQueue = new HashSet<z2.d_2.e_2>(2);
        _indicesPlayQueue.add(new z2.d_2.e_2("index_PlayQueue_playorder", false, Arrays.asList("playorder"), Arrays.asList("ASC")));
        _indicesPlayQueue.add(new z2.d_2.e_2("index_PlayQueue_songid", true, Arrays.asList("songid"), Arrays.asList("ASC")));
        final z2.d_2 _infoPlayQueue = new z2.d_2("PlayQueue", _columnsPlayQueue, _foreignKeysPlayQueue, _indicesPlayQueue);
        final z2.d_2 _existingPlayQueue = z2.d_2.a(_db, "PlayQueue");
        if (! _infoPlayQueue.equals(_existingPlayQueue)) {
          return new RoomOpenHelper.ValidationResult(false, "PlayQueue(ch.lorrolio.xbmc.persistence.models.TPlayQueue).\n"
                  + " Expected:\n" + _infoPlayQueue + "\n"
                  + " Found:\n" + _existingPlayQueue);
        }
        final HashMap<String, z2.d_2.a_2> _columnsArtists = new HashMap<String, z2.d_2.a_2>(8);
        _columnsArtists.put("id", new z2.d_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsArtists.put("artistid", new z2.d_2.a_2("artistid", "INTEGER", false, 0, null, 1));
        _columnsArtists.put("artist", new z2.d_2.a_2("artist", "TEXT", false, 0, null, 1));
        _columnsArtists.put("fanart", new z2.d_2.a_2("fanart", "TEXT", false, 0, null, 1));
        _columnsArtists.put("thumbnail", new z2.d_2.a_2("thumbnail", "TEXT", false, 0, null, 1));
        _columnsArtists.put("description", new z2.d_2.a_2("description", "TEXT", false, 0, null, 1));
        _columnsArtists.put("yearsactive", new z2.d_2.a_2("yearsactive", "TEXT", false, 0, null, 1));
        _columnsArtists.put("born", new z2.d_2.a_2("born", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysArtists = new HashSet(0);
        final HashSet<z2.d_2.e_2> _indicesArtists = new HashSet<z2.d_2.e_2>(2);
        _indicesArtists.add(new z2.d_2.e_2("index_Artists_artistid", false, Arrays.asList("artistid"), Arrays.asList("ASC")));
        _indicesArtists.add(new z2.d_2.e_2("index_Artists_artist", false, Arrays.asList("artist"), Arrays.asList("ASC")));
        final z2.d_2 _infoArtists = new z2.d_2("Artists", _columnsArtists, _foreignKeysArtists, _indicesArtists);
        final z2.d_2 _existingArtists = z2.d_2.a(_db, "Artists");
        if (! _infoArtists.equals(_existingArtists)) {
          return new RoomOpenHelper.ValidationResult(false, "Artists(ch.lorrolio.xbmc.persistence.models.TArtist).\n"
                  + " Expected:\n" + _infoArtists + "\n"
                  + " Found:\n" + _existingArtists);
        }
        final HashMap<String, z2.d_2.a_2> _columnsAlbums = new HashMap<String, z2.d_2.a_2>(12);
        _columnsAlbums.put("id", new z2.d_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsAlbums.put("albumid", new z2.d_2.a_2("albumid", "INTEGER", false, 0, null, 1));
        _columnsAlbums.put("title", new z2.d_2.a_2("title", "TEXT", false, 0, null, 1));
        _columnsAlbums.put("fanart", new z2.d_2.a_2("fanart", "TEXT", false, 0, null, 1));
        _columnsAlbums.put("thumbnail", new z2.d_2.a_2("thumbnail", "TEXT", false, 0, null, 1));
        _columnsAlbums.put("year", new z2.d_2.a_2("year", "INTEGER", false, 0, null, 1));
        _columnsAlbums.put("playcount", new z2.d_2.a_2("playcount", "REAL", false, 0, null, 1));
        _columnsAlbums.put("description", new z2.d_2.a_2("description", "TEXT", false, 0, null, 1));
        _columnsAlbums.put("dateadded", new z2.d_2.a_2("dateadded", "TEXT", false, 0, null, 1));
        _columnsAlbums.put("genre", new z2.d_2.a_2("genre", "TEXT", false, 0, null, 1));
        _columnsAlbums.put("artist", new z2.d_2.a_2("artist", "TEXT", false, 0, null, 1));
        _columnsAlbums.put("single", new z2.d_2.a_2("single", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysAlbums = new HashSet(0);
        final HashSet<z2.d_2.e_2> _indicesAlbums = new HashSet<z2.d_2.e_2>(6);
        _indicesAlbums.add(new z2.d_2.e_2("index_Albums_albumid", false, Arrays.asList("albumid"), Arrays.asList("ASC")));
        _indicesAlbums.add(new z2.d_2.e_2("index_Albums_title", false, Arrays.asList("title"), Arrays.asList("ASC")));
        _indicesAlbums.add(new z2.d_2.e_2("index_Albums_artist", false, Arrays.asList("artist"), Arrays.asList("ASC")));
        _indicesAlbums.add(new z2.d_2.e_2("index_Albums_year", false, Arrays.asList("year"), Arrays.asList("ASC")));
        _indicesAlbums.add(new z2.d_2.e_2("index_Albums_dateadded", false, Arrays.asList("dateadded"), Arrays.asList("ASC")));
        _indicesAlbums.add(new z2.d_2.e_2("index_Albums_single", false, Arrays.asList("single"), Arrays.asList("ASC")));
        final z2.d_2 _infoAlbums = new z2.d_2("Albums", _columnsAlbums, _foreignKeysAlbums, _indicesAlbums);
        final z2.d_2 _existingAlbums = z2.d_2.a(_db, "Albums");
        if (! _infoAlbums.equals(_existingAlbums)) {
          return new RoomOpenHelper.ValidationResult(false, "Albums(ch.lorrolio.xbmc.persistence.models.TAlbum).\n"
                  + " Expected:\n" + _infoAlbums + "\n"
                  + " Found:\n" + _existingAlbums);
        }
        final HashMap<String, z2.d_2.a_2> _columnsAlbumLoved = new HashMap<String, z2.d_2.a_2>(2);
        _columnsAlbumLoved.put("id", new z2.d_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsAlbumLoved.put("albumid", new z2.d_2.a_2("albumid", "INTEGER", false, 0, null, 1));
        final HashSet _foreignKeysAlbumLoved = new HashSet(0);
        final HashSet<z2.d_2.e_2> _indicesAlbumLoved = new HashSet<z2.d_2.e_2>(0);
        final z2.d_2 _infoAlbumLoved = new z2.d_2("AlbumLoved", _columnsAlbumLoved, _foreignKeysAlbumLoved, _indicesAlbumLoved);
        final z2.d_2 _existingAlbumLoved = z2.d_2.a(_db, "AlbumLoved");
        if (! _infoAlbumLoved.equals(_existingAlbumLoved)) {
          return new RoomOpenHelper.ValidationResult(false, "AlbumLoved(ch.lorrolio.xbmc.persistence.models.TAlbumLoved).\n"
                  + " Expected:\n" + _infoAlbumLoved + "\n"
                  + " Found:\n" + _existingAlbumLoved);
        }
        final HashMap<String, z2.d_2.a_2> _columnsAlbumCompilation = new HashMap<String, z2.d_2.a_2>(2);
        _columnsAlbumCompilation.put("id", new z2.d_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsAlbumCompilation.put("albumid", new z2.d_2.a_2("albumid", "INTEGER", false, 0, null, 1));
        final HashSet _foreignKeysAlbumCompilation = new HashSet(0);
        final HashSet<z2.d_2.e_2> _indicesAlbumCompilation = new HashSet<z2.d_2.e_2>(0);
        final z2.d_2 _infoAlbumCompilation = new z2.d_2("AlbumCompilation", _columnsAlbumCompilation, _foreignKeysAlbumCompilation, _indicesAlbumCompilation);
        final z2.d_2 _existingAlbumCompilation = z2.d_2.a(_db, "AlbumCompilation");
        if (! _infoAlbumCompilation.equals(_existingAlbumCompilation)) {
          return new RoomOpenHelper.ValidationResult(false, "AlbumCompilation(ch.lorrolio.xbmc.persistence.models.TAlbumCompilation).\n"
                  + " Expected:\n" + _infoAlbumCompilation + "\n"
                  + " Found:\n" + _existingAlbumCompilation);
        }
        final HashMap<String, z2.d_2.a_2> _columnsAlbumRecentlyAdded = new HashMap<String, z2.d_2.a_2>(3);
        _columnsAlbumRecentlyAdded.put("id", new z2.d_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsAlbumRecentlyAdded.put("albumid", new z2.d_2.a_2("albumid", "INTEGER", false, 0, null, 1));
        _columnsAlbumRecentlyAdded.put("dateadded", new z2.d_2.a_2("dateadded", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysAlbumRecentlyAdded = new HashSet(0);
        final HashSet<z2.d_2.e_2> _indicesAlbumRecentlyAdded = new HashSet<z2.d_2.e_2>(0);
        final z2.d_2 _infoAlbumRecentlyAdded = new z2.d_2("AlbumRecentlyAdded", _columnsAlbumRecentlyAdded, _foreignKeysAlbumRecentlyAdded, _indicesAlbumRecentlyAdded);
        final z2.d_2 _existingAlbumRecentlyAdded = z2.d_2.a(_db, "AlbumRecentlyAdded");
        if (! _infoAlbumRecentlyAdded.equals(_existingAlbumRecentlyAdded)) {
          return new RoomOpenHelper.ValidationResult(false, "AlbumRecentlyAdded(ch.lorrolio.xbmc.persistence.models.TAlbumRecentlyAdded).\n"
                  + " Expected:\n" + _infoAlbumRecentlyAdded + "\n"
                  + " Found:\n" + _existingAlbumRecentlyAdded);
        }
        final HashMap<String, z2.d_2.a_2> _columnsAlbumRecentlyPlayed = new HashMap<String, z2.d_2.a_2>(3);
        _columnsAlbumRecentlyPlayed.put("id", new z2.d_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsAlbumRecentlyPlayed.put("albumid", new z2.d_2.a_2("albumid", "INTEGER", false, 0, null, 1));
        _columnsAlbumRecentlyPlayed.put("lastplayed", new z2.d_2.a_2("lastplayed", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysAlbumRecentlyPlayed = new HashSet(0);
        final HashSet<z2.d_2.e_2> _indicesAlbumRecentlyPlayed = new HashSet<z2.d_2.e_2>(0);
        final z2.d_2 _infoAlbumRecentlyPlayed = new z2.d_2("AlbumRecentlyPlayed", _columnsAlbumRecentlyPlayed, _foreignKeysAlbumRecentlyPlayed, _indicesAlbumRecentlyPlayed);
        final z2.d_2 _existingAlbumRecentlyPlayed = z2.d_2.a(_db, "AlbumRecentlyPlayed");
        if (! _infoAlbumRecentlyPlayed.equals(_existingAlbumRecentlyPlayed)) {
          return new RoomOpenHelper.ValidationResult(false, "AlbumRecentlyPlayed(ch.lorrolio.xbmc.persistence.models.TAlbumRecentlyPlayed).\n"
                  + " Expected:\n" + _infoAlbumRecentlyPlayed + "\n"
                  + " Found:\n" + _existingAlbumRecentlyPlayed);
        }
        final HashMap<String, z2.d_2.a_2> _columnsAlbumTop100 = new HashMap<String, z2.d_2.a_2>(2);
        _columnsAlbumTop100.put("id", new z2.d_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsAlbumTop100.put("albumid", new z2.d_2.a_2("albumid", "INTEGER", false, 0, null, 1));
        final HashSet _foreignKeysAlbumTop100 = new HashSet(0);
        final HashSet<z2.d_2.e_2> _indicesAlbumTop100 = new HashSet<z2.d_2.e_2>(0);
        final z2.d_2 _infoAlbumTop100 = new z2.d_2("AlbumTop100", _columnsAlbumTop100, _foreignKeysAlbumTop100, _indicesAlbumTop100);
        final z2.d_2 _existingAlbumTop100 = z2.d_2.a(_db, "AlbumTop100");
        if (! _infoAlbumTop100.equals(_existingAlbumTop100)) {
          return new RoomOpenHelper.ValidationResult(false, "AlbumTop100(ch.lorrolio.xbmc.persistence.models.TAlbumTop100).\n"
                  + " Expected:\n" + _infoAlbumTop100 + "\n"
                  + " Found:\n" + _existingAlbumTop100);
        }
        final HashMap<String, z2.d_2.a_2> _columnsGenres = new HashMap<String, z2.d_2.a_2>(3);
        _columnsGenres.put("id", new z2.d_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsGenres.put("genreid", new z2.d_2.a_2("genreid", "INTEGER", false, 0, null, 1));
        _columnsGenres.put("genre", new z2.d_2.a_2("genre", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysGenres = new HashSet(0);
        final HashSet<z2.d_2.e_2> _indicesGenres = new HashSet<z2.d_2.e_2>(1);
        _indicesGenres.add(new z2.d_2.e_2("index_Genres_genreid", false, Arrays.asList("genreid"), Arrays.asList("ASC")));
        final z2.d_2 _infoGenres = new z2.d_2("Genres", _columnsGenres, _foreignKeysGenres, _indicesGenres);
        final z2.d_2 _existingGenres = z2.d_2.a(_db, "Genres");
        if (! _infoGenres.equals(_existingGenres)) {
          return new RoomOpenHelper.ValidationResult(false, "Genres(ch.lorrolio.xbmc.persistence.models.TGenre).\n"
                  + " Expected:\n" + _infoGenres + "\n"
                  + " Found:\n" + _existingGenres);
        }
        final HashMap<String, z2.d_2.a_2> _columnsPlaylists = new HashMap<String, z2.d_2.a_2>(4);
        _columnsPlaylists.put("id", new z2.d_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsPlaylists.put("name", new z2.d_2.a_2("name", "TEXT", false, 0, null, 1));
        _columnsPlaylists.put("size", new z2.d_2.a_2("size", "INTEGER", false, 0, null, 1));
        _columnsPlaylists.put("synchronize", new z2.d_2.a_2("synchronize", "INTEGER", false, 0, null, 1));
        final HashSet _foreignKeysPlaylists = new HashSet(0);
        final HashSet<z2.d_2.e_2> _indicesPlaylists = new HashSet<z2.d_2.e_2>(1);
        _indicesPlaylists.add(new z2.d_2.e_2("index_Playlists_name", false, Arrays.asList("name"), Arrays.asList("ASC")));
        final z2.d_2 _infoPlaylists = new z2.d_2("Playlists", _columnsPlaylists, _foreignKeysPlaylists, _indicesPlaylists);
        final z2.d_2 _existingPlaylists = z2.d_2.a(_db, "Playlists");
        if (! _infoPlaylists.equals(_existingPlaylists)) {
          return new RoomOpenHelper.ValidationResult(false, "Playlists(ch.lorrolio.xbmc.persistence.models.TPlaylist).\n"
                  + " Expected:\n" + _infoPlaylists + "\n"
                  + " Found:\n" + _existingPlaylists);
        }
        final HashMap<String, z2.d_2.a_2> _columnsSongs = new HashMap<String, z2.d_2.a_2>(19);
        _columnsSongs.put("id", new z2.d_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsSongs.put("itemid", new z2.d_2.a_2("itemid", "INTEGER", false, 0, null, 1));
        _columnsSongs.put("title", new z2.d_2.a_2("title", "TEXT", false, 0, null, 1));
        _columnsSongs.put("artist", new z2.d_2.a_2("artist", "TEXT", false, 0, null, 1));
        _columnsSongs.put("album", new z2.d_2.a_2("album", "TEXT", false, 0, null, 1));
        _columnsSongs.put("genre", new z2.d_2.a_2("genre", "TEXT", false, 0, null, 1));
        _columnsSongs.put("track", new z2.d_2.a_2("track", "INTEGER", false, 0, null, 1));
        _columnsSongs.put("rating", new z2.d_2.a_2("rating", "REAL", false, 0, null, 1));
        _columnsSongs.put("time", new z2.d_2.a_2("time", "REAL", false, 0, null, 1));
        _columnsSongs.put("format", new z2.d_2.a_2("format", "TEXT", false, 0, null, 1));
        _columnsSongs.put("thumbnail", new z2.d_2.a_2("thumbnail", "TEXT", false, 0, null, 1));
        _columnsSongs.put("file", new z2.d_2.a_2("file", "TEXT", false, 0, null, 1));
        _columnsSongs.put("remotefile", new z2.d_2.a_2("remotefile", "TEXT", false, 0, null, 1));
        _columnsSongs.put("artistid", new z2.d_2.a_2("artistid", "INTEGER", false, 0, null, 1));
        _columnsSongs.put("albumid", new z2.d_2.a_2("albumid", "INTEGER", false, 0, null, 1));
        _columnsSongs.put("albumartist", new z2.d_2.a_2("albumartist", "TEXT", false, 0, null, 1));
        _columnsSongs.put("year", new z2.d_2.a_2("year", "INTEGER", false, 0, null, 1));
        _columnsSongs.put("iscompilation", new z2.d_2.a_2("iscompilation", "INTEGER", false, 0, null, 1));
        _columnsSongs.put("dateadded", new z2.d_2.a_2("dateadded", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysSongs = new HashSet(0);
        final HashSet<z2.d_2.e_2> _indicesSongs = new HashSet<z2.d_2.e_2>(7);
        _indicesSongs.add(new z2.d_2.e_2("index_Songs_albumid", false, Arrays.asList("albumid"), Arrays.asList("ASC")));
        _indicesSongs.add(new z2.d_2.e_2("index_Songs_artistid", false, Arrays.asList("artistid"), Arrays.asList("ASC")));
        _indicesSongs.add(new z2.d_2.e_2("index_Songs_dateadded", false, Arrays.asList("dateadded"), Arrays.asList("ASC")));
        _indicesSongs.add(new z2.d_2.e_2("index_Songs_album", false, Arrays.asList("album"), Arrays.asList("ASC")));
        _indicesSongs.add(new z2.d_2.e_2("index_Songs_artist", false, Arrays.asList("artist"), Arrays.asList("ASC")));
        _indicesSongs.add(new z2.d_2.e_2("index_Songs_itemid", false, Arrays.asList("itemid"), Arrays.asList("ASC")));
        _indicesSongs.add(new z2.d_2.e_2("index_Songs_file", false, Arrays.asList("file"), Arrays.asList("ASC")));
        final z2.d_2 _infoSongs = new z2.d_2("Songs", _columnsSongs, _foreignKeysSongs, _indicesSongs);
        final z2.d_2 _existingSongs = z2.d_2.a(_db, "Songs");
        if (! _infoSongs.equals(_existingSongs)) {
          return new RoomOpenHelper.ValidationResult(false, "Songs(ch.lorrolio.xbmc.persistence.models.TSong).\n"
                  + " Expected:\n" + _infoSongs + "\n"
                  + " Found:\n" + _existingSongs);
        }
        final HashMap<String, z2.d_2.a_2> _columnsSongRecentlyAdded = new HashMap<String, z2.d_2.a_2>(2);
        _columnsSongRecentlyAdded.put("id", new z2.d_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsSongRecentlyAdded.put("songid", new z2.d_2.a_2("songid", "INTEGER", false, 0, null, 1));
        final HashSet _foreignKeysSongRecentlyAdded = new HashSet(0);
        final HashSet<z2.d_2.e_2> _indicesSongRecentlyAdded = new HashSet<z2.d_2.e_2>(0);
        final z2.d_2 _infoSongRecentlyAdded = new z2.d_2("SongRecentlyAdded", _columnsSongRecentlyAdded, _foreignKeysSongRecentlyAdded, _indicesSongRecentlyAdded);
        final z2.d_2 _existingSongRecentlyAdded = z2.d_2.a(_db, "SongRecentlyAdded");
        if (! _infoSongRecentlyAdded.equals(_existingSongRecentlyAdded)) {
          return new RoomOpenHelper.ValidationResult(false, "SongRecentlyAdded(ch.lorrolio.xbmc.persistence.models.TSongRecentlyAdded).\n"
                  + " Expected:\n" + _infoSongRecentlyAdded + "\n"
                  + " Found:\n" + _existingSongRecentlyAdded);
        }
        final HashMap<String, z2.d_2.a_2> _columnsSongTop100 = new HashMap<String, z2.d_2.a_2>(2);
        _columnsSongTop100.put("id", new z2.d_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsSongTop100.put("songid", new z2.d_2.a_2("songid", "INTEGER", false, 0, null, 1));
        final HashSet _foreignKeysSongTop100 = new HashSet(0);
        final HashSet<z2.d_2.e_2> _indicesSongTop100 = new HashSet<z2.d_2.e_2>(0);
        final z2.d_2 _infoSongTop100 = new z2.d_2("SongTop100", _columnsSongTop100, _foreignKeysSongTop100, _indicesSongTop100);
        final z2.d_2 _existingSongTop100 = z2.d_2.a(_db, "SongTop100");
        if (! _infoSongTop100.equals(_existingSongTop100)) {
          return new RoomOpenHelper.ValidationResult(false, "SongTop100(ch.lorrolio.xbmc.persistence.models.TSongTop100).\n"
                  + " Expected:\n" + _infoSongTop100 + "\n"
                  + " Found:\n" + _existingSongTop100);
        }
        final HashMap<String, z2.d_2.a_2> _columnsPlaylistSongMapping = new HashMap<String, z2.d_2.a_2>(3);
        _columnsPlaylistSongMapping.put("id", new z2.d_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsPlaylistSongMapping.put("playlistid", new z2.d_2.a_2("playlistid", "INTEGER", false, 0, null, 1));
        _columnsPlaylistSongMapping.put("songid", new z2.d_2.a_2("songid", "INTEGER", false, 0, null, 1));
        final HashSet _foreignKeysPlaylistSongMapping = new HashSet(0);
        final HashSet<z2.d_2.e_2> _indicesPlaylistSongMapping = new HashSet<z2.d_2.e_2>(1);
        _indicesPlaylistSongMapping.add(new z2.d_2.e_2("index_PlaylistSongMapping_playlistid_songid", false, Arrays.asList("playlistid", "songid"), Arrays.asList("ASC", "ASC")));
        final z2.d_2 _infoPlaylistSongMapping = new z2.d_2("PlaylistSongMapping", _columnsPlaylistSongMapping, _foreignKeysPlaylistSongMapping, _indicesPlaylistSongMapping);
        final z2.d_2 _existingPlaylistSongMapping = z2.d_2.a(_db, "PlaylistSongMapping");
        if (! _infoPlaylistSongMapping.equals(_existingPlaylistSongMapping)) {
          return new RoomOpenHelper.ValidationResult(false, "PlaylistSongMapping(ch.lorrolio.xbmc.persistence.models.TPlaylistSongMapping).\n"
                  + " Expected:\n" + _infoPlaylistSongMapping + "\n"
                  + " Found:\n" + _existingPlaylistSongMapping);
        }
        final ViewInfo _infoSongTop100View = new ViewInfo("SongTop100View", "CREATE VIEW `SongTop100View` AS SELECT s.* from Songs s inner join SongTop100 st on s.itemid = st.songid");
        final ViewInfo _existingSongTop100View = ViewInfo.read(_db, "SongTop100View");
        if (! _infoSongTop100View.equals(_existingSongTop100View)) {
          return new RoomOpenHelper.ValidationResult(false, "SongTop100View(ch.lorrolio.xbmc.persistence.models.TSongTop100View).\n"
                  + " Expected:\n" + _infoSongTop100View + "\n"
                  + " Found:\n" + _existingSongTop100View);
        }
        final ViewInfo _infoSongRecentlyAddedView = new ViewInfo("SongRecentlyAddedView", "CREATE VIEW `SongRecentlyAddedView` AS SELECT s.* from Songs s inner join SongRecentlyAdded st on s.itemid = st.songid");
        final ViewInfo _existingSongRecentlyAddedView = ViewInfo.read(_db, "SongRecentlyAddedView");
        if (! _infoSongRecentlyAddedView.equals(_existingSongRecentlyAddedView)) {
          return new RoomOpenHelper.ValidationResult(false, "SongRecentlyAddedView(ch.lorrolio.xbmc.persistence.models.TSongRecentlyAddedView).\n"
                  + " Expected:\n" + _infoSongRecentlyAddedView + "\n"
                  + " Found:\n" + _existingSongRecentlyAddedView);
        }
        final ViewInfo _infoPlayQueueView = new ViewInfo("PlayQueueView", "CREATE VIEW `PlayQueueView` AS SELECT q.playorder, s.itemid, s.title, s.artist, s.track, q.originalPlayOrder from Songs s inner join PlayQueue q on s.itemid = q.songid order by playorder");
        final ViewInfo _existingPlayQueueView = ViewInfo.read(_db, "PlayQueueView");
        if (! _infoPlayQueueView.equals(_existingPlayQueueView)) {
          return new RoomOpenHelper.ValidationResult(false, "PlayQueueView(ch.lorrolio.xbmc.persistence.models.TPlayQueueView).\n"
                  + " Expected:\n" + _infoPlayQueueView + "\n"
                  + " Found:\n" + _existingPlayQueueView);
        }
        // Reaching this line means all 27 tables and all 3 views matched their expected
        // descriptions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "2fdbcba02b479d008826b84214cafdcd", "f3ac44f1a96925c3788abed9fe04bd16");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * This uses the same lazy pattern. PvrChannelGroupDao is backed by PvrChannelGroupDaoImpl, which
   * matches q.
   */
  @Override
  public PvrChannelGroupDao pvrChannelGroupDao() {
    if (pvrChannelGroupDao != null) {
      return pvrChannelGroupDao;
    } else {
      synchronized(this) {
        if(pvrChannelGroupDao == null) {
          pvrChannelGroupDao = new PvrChannelGroupDaoImpl(this);
        }
        return pvrChannelGroupDao;
      }
    }
  }

  /**
   * The map argument is ignored. Each call returns a new empty list, so a caller that adds to it
   * does not affect later calls.
   */
  @Override
  public List getAutoMigrations(Map map) {
    return new ArrayList();
  }

  /**
   * This uses the same lazy pattern. PvrChannelStore is backed by RecordingDaoImpl, which matches
   * q.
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
   * This uses the same lazy pattern. PlaylistEntryDao is backed by SeasonDao, which matches q.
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
   * Each call returns a new empty set, so callers never share one instance.
   */
  @Override
  public Set getRequiredAutoMigrationSpecs() {
    return new HashSet();
  }

  /**
   * This uses the same lazy pattern. SongDao2 is backed by SongDaoImpl, which matches q.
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
   * This maps each of the 18 DAO interfaces to the list supplied by the class its getter builds. A
   * new DAO needs a field, a getter and an entry here, all naming the same implementation class. A
   * fresh map is built on every call.
   */
  @Override
  protected Map getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(SongDao3.class, MovieDaoImpl.emptyMovies());
    _typeConvertersMap.put(SetDao.class, SetDaoImpl.emptyList());
    _typeConvertersMap.put(MediaDao.class, GenreDaoImpl2.emptyList());
    _typeConvertersMap.put(PvrChannelStore.class, RecordingDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ItemDao3.class, PvrChannelDaoImpl.getConverters());
    _typeConvertersMap.put(PvrChannelGroupDao.class, PvrChannelGroupDaoImpl.getConverters());
    _typeConvertersMap.put(PlaylistEntryDao.class, SeasonDao.getRequiredConverters());
    _typeConvertersMap.put(PlaylistSongDao.class, EpisodeDaoImpl.emptyEpisodes());
    _typeConvertersMap.put(PlaylistDao3.class, TvShowDaoImpl.getConverters());
    _typeConvertersMap.put(PlaylistDao2.class, FavoritesDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SyncDao.class, SyncDaoImpl.emptyList());
    _typeConvertersMap.put(ItemDao.class, DownloadDaoImpl.emptyList());
    _typeConvertersMap.put(RecordingPlaylist.class, PlayQueueDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SongDao2.class, SongDaoImpl.emptyList());
    _typeConvertersMap.put(AlbumDao.class, ArtistDao.getRequiredConverters());
    _typeConvertersMap.put(SongDao.class, AlbumDaoImpl.emptyList());
    _typeConvertersMap.put(ItemDao2.class, GenreDaoImpl.getConverters());
    _typeConvertersMap.put(PlaylistDao.class, PlaylistDaoImpl.getEmptyList());
    return _typeConvertersMap;
  }

  /**
   * This uses the same lazy pattern. SyncDao is backed by SyncDaoImpl, which matches q.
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
   * This uses the same lazy pattern. PlaylistDao3 is backed by TvShowDaoImpl, which matches q.
   */
  @Override
  public PlaylistDao3 playlistDao3() {
    if (playlistDao3 != null) {
      return playlistDao3;
    } else {
      synchronized(this) {
        if(playlistDao3 == null) {
          playlistDao3 = new TvShowDaoImpl(this);
        }
        return playlistDao3;
      }
    }
  }
}
