/*
 * Keeps one process-wide cache, created eagerly and registered on the default event bus. It holds
 * lists read from the local database and the connected host: addons and favorites, music-library
 * lists, movie and TV grid lists, and channels. Each group has loading and loaded flags. A load
 * returns early while its group is loading, and reloads when not loaded, when forced, or when the
 * current host no longer matches the host recorded by an earlier load. ReloadMainMenuEvent and
 * HostChangedEvent clear the library, grid and addon loaded flags so the next load call refills
 * them. Getters return the stored list objects themselves, and a reload assigns new lists rather
 * than clearing the old ones.
 */
package app.dashboard;

import android.util.Log;

import ch.lorrolio.xbmc.app.KodiApp;
import ch.lorrolio.xbmc.client.AudioLibrary;
import ch.lorrolio.xbmc.client.ImportPVR;
import ch.lorrolio.xbmc.client.ImportPlaylists;
import ch.lorrolio.xbmc.client.model.LibraryItem;
import ch.lorrolio.xbmc.events.Events;
import ch.lorrolio.xbmc.persistence.db.DB;
import ch.lorrolio.xbmc.persistence.db.SettingsDB;
import ch.lorrolio.xbmc.services.PopulateMediaStoreService;

import app.media.MediaLibrary;

import app.model.Playlist2;
import app.model.Contact;
import app.model.TrackMetadata;
import app.model.Stream;

import app.download.AlbumItem;
import app.download.MovieItem;
import app.download.SeasonItem2;
import app.download.PlaylistItem;

import app.util.FavoritesFile;

import app.core.ConnectionManager;

import app.files.FileBrowser;

import app.context.AppContextProvider;
import i3.Callback;

import o3.ConnectionException;
import o3.ResponseException;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class LibraryCache {
    private final static LibraryCache instance = new LibraryCache();
    /**
     * Host the cache was last filled for. All four load methods compare it with the current host;
     * the addon, library and grid loads set it.
     */
    private Callback host;

    private List playlistItems = new ArrayList<>();
    private List albums = new ArrayList<>();
    private List artists = new ArrayList<>();
    private List songs = new ArrayList<>();
    private List recentlyAdded = new ArrayList<>();
    private List randomAlbums = new ArrayList<>();

    /**
     * libraryLoading makes a second library load return while one runs; libraryLoaded lets later
     * calls skip the reload until it is reset or the load is forced.
     */
    boolean libraryLoading = false;
    boolean libraryLoaded = false;

    private List gridItems = new ArrayList<>();
    private List gridPosters = new ArrayList<>();
    boolean gridLoading = false;
    boolean gridLoaded = false;

    private List addons = new ArrayList<>();
    private List favorites = new ArrayList<>();
    boolean addonsLoading = false;
    boolean addonsLoaded = false;

    private List channels = new ArrayList<>();
    boolean channelsLoading = false;
    boolean channelsLoaded = false;
    /**
     * Set from the database song count at the end of a library load that reaches its query block.
     */
    private long libraryVersion = 0L;
    /**
     * Taken from the database before a library reload and, on a forced load in host mode, from the
     * host's count.
     */
    private int songCount = 0;

    /**
     * Registration happens once, when the singleton is created, so the event handlers below apply
     * to the single shared instance.
     */
    private LibraryCache() {
        EventBus.getDefault().register(this);
    }

    public static LibraryCache getInstance() {
        return instance;
    }

    public void onEvent(Events.ReloadMainMenuEvent event) {
        resetLoadedFlags();
    }

    public void onEvent(Events.HostChangedEvent event) {
        resetLoadedFlags();
    }

    /**
     * Channel flags are not touched here, so these events alone do not make loadChannels refetch;
     * the host comparison inside loadChannels still can.
     */
    private void resetLoadedFlags() {
        libraryLoaded = false;
        gridLoaded = false;
        addonsLoaded = false;
    }

    public List getAddons() {
        return addons;
    }

    public List<AlbumItem> getRandomAlbums() {
        return randomAlbums;
    }

    public List getFavorites() {
        return favorites;
    }

    public int getSongCount() {
        return songCount;
    }

    public List<AlbumItem> getSongs() {
        return songs;
    }

    public List<Stream> getChannels() {
        return channels;
    }

    public List<AlbumItem> getRecentlyAdded() {
        return recentlyAdded;
    }

    public List<MovieItem> getGridItems() {
        return gridItems;
    }

    public List<PlaylistItem> getPlaylistItems() {
        return playlistItems;
    }

    public List<SeasonItem2> getGridPosters() {
        return gridPosters;
    }

    public List<AlbumItem> getAlbums() {
        return albums;
    }

    public List<AlbumItem> getArtists() {
        return artists;
    }

    public long getLibraryVersion() {
        return libraryVersion;
    }

    /**
     * Favorites are reread from FavoritesFile on every call not blocked by a load in progress,
     * even when the addons are served from cache.
     */
    public synchronized void loadAddons(boolean force) {
        if (addonsLoading) {
            return;
        }

        // a different host than the one the cache was filled for forces a reload
        if (AppContextProvider.getCurrentHost() != null
                && !AppContextProvider.getCurrentHost().matches(LibraryCache.getInstance().host)) {
            addonsLoaded = false;
            force = true;
        }
        favorites = new ArrayList<>();
        favorites.addAll(FavoritesFile.loadFavorites());

        if (!addonsLoaded || force) {
            addonsLoading = true;
            addonsLoaded = false;
            // The old list object is replaced, not cleared, so a caller still holding it keeps the
            // previous addons.
            addons = new ArrayList<>();

            host = AppContextProvider.getCurrentHost();
            try {
                FileBrowser fm = new FileBrowser(KodiApp.getAppContext(), "addons://", "music");
                List<LibraryItem> items;
                items = fm.listItems();
                // A null listing leaves the addon list empty, but the load still counts as done.
                if (items != null) {
                    addons.addAll(items);
                }
            } finally {
                // Runs even if listing throws, so a failure still marks addons loaded, and a later
                // call reloads only when forced, after a reset, or on a host switch.
                addonsLoading = false;
                addonsLoaded = true;
            }
        }
    }

    /**
     * Catches every Throwable, so a failure is only logged. libraryLoading is cleared both by the
     * inner finally and by the outer catch.
     */
    public void loadLibrary(boolean force) {
        try {
            if (libraryLoading) {
                return;
            }

            // A host mismatch clears libraryLoaded but, unlike the other loaders, does not set
            // force, so the remote-update branch below is skipped.
            if (AppContextProvider.getCurrentHost() != null
                    && !AppContextProvider.getCurrentHost().matches(LibraryCache.getInstance().host)) {
                libraryLoaded = false;
            }

            if (!libraryLoaded || force) {
                // This count is read before any remote update and is passed to the update calls as
                // the local baseline.
                int tempSongCount = DB.getStatsDao().getSongCount();
                songCount = tempSongCount;

                libraryLoading = true;
                libraryLoaded = false;

                // Only a forced load touches a data source: local mode starts
                // PopulateMediaStoreService, and host mode with a network updates the database
                // from the host. A non-forced reload only rereads the database.
                if (force) {
                    if (ConnectionManager.isLocalMode()) {
                        PopulateMediaStoreService.start();
                    } else if (ConnectionManager.isKodiMode() && ConnectionManager.isNetworkAvailable()) {
                        try {
                            Date lastUpdate;
                            lastUpdate = SettingsDB.getSettingsDao().getLastLibraryUpdate();

                            if (!AudioLibrary.isFullUpdateRequired(AppContextProvider.getCurrentHost(), lastUpdate, tempSongCount)) {
                                AudioLibrary.partialLibraryUpdate(AppContextProvider.getCurrentHost(), lastUpdate, tempSongCount);
                            }
                            songCount = AudioLibrary.GetSongCount(AppContextProvider.getCurrentHost());

                            HashMap<Long, Playlist2> playlists = ImportPlaylists.getPlaylists(AppContextProvider.getCurrentHost());
                            // Playlists are replaced wholesale: every stored row is deleted before
                            // the host's set is inserted, so playlists removed on the host also
                            // disappear locally.
                            DB.getPlaylistDao().deleteAll();
                            DB.getPlaylistDao().insertAll(playlists.values());

                            ImportPlaylists.getRecentlyPlayedAlbums(AppContextProvider.getCurrentHost());
                        } catch (ConnectionException | ResponseException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Fresh lists are assigned before the queries, so if a query throws, the lists not
                // yet filled are empty rather than holding the previous host's data.
                albums = new ArrayList<>();
                artists = new ArrayList<>();
                playlistItems = new ArrayList<>();
                songs = new ArrayList<>();
                recentlyAdded = new ArrayList<>();
                randomAlbums = new ArrayList<>();

                host = AppContextProvider.getCurrentHost();
                try {
                    albums = DB.getAlbumsDao().findSongsByRating(null, AlbumItem.AlbumViewMode.ALBUM_GRID);
                    artists = DB.getAlbumsDao().findSongsByDate(null, AlbumItem.AlbumViewMode.ALBUM_GRID);
                    songs = DB.getAlbumsDao().findSongsByArtist(null, AlbumItem.AlbumViewMode.ALBUM_GRID);
                    recentlyAdded = DB.getAlbumsDao().findSongs(null, AlbumItem.AlbumViewMode.ALBUM_GRID);
                    randomAlbums = DB.getAlbumsDao().findSongsByAlbum(null, AlbumItem.AlbumViewMode.ALBUM_GRID);

                    List<Playlist2> dbPlaylistItems = DB.getPlaylistDao().findAll(null);
                    for (Playlist2 playlist : dbPlaylistItems) {
                        PlaylistItem playlistItem = new PlaylistItem(playlist, PlaylistItem.PlaylistLayout.PLAYLIST_LIST);
                        playlistItems.add(playlistItem);
                    }

                    // libraryVersion tracks the song count, so it changes only when the number of
                    // songs changes.
                    libraryVersion = DB.getStatsDao().getSongCount();
                } finally {
                    libraryLoading = false;
                    libraryLoaded = true;
                }
            }
        } catch (Throwable e) {
            // Catches anything thrown above, including a failure of the first song-count query, so
            // callers never see an exception; clearing libraryLoading lets a later call try again.
            libraryLoading = false;
            Log.e("MusicPumpXBMC", e.getMessage(), e);
        }
    }

    /**
     * Channels are fetched from the host into the database by ImportPVR and then read back from
     * the channel DAO; if the read fails, the previous list is kept.
     */
    public synchronized void loadChannels(boolean force) {
        if (channelsLoading) {
            return;
        }
        try {
            if (AppContextProvider.getCurrentHost() != null
                    && !AppContextProvider.getCurrentHost().matches(LibraryCache.getInstance().host)) {
                channelsLoaded = false;
                force = true;
            }

            if (!channelsLoaded || force) {
                ImportPVR.getChannels(AppContextProvider.getCurrentHost(), "alltv");
                try {
                    channels = DB.getChannelDao().findAll();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        } finally {
            channelsLoading = false;
        }
    }

    public synchronized void loadGrid(boolean force) {
        if (gridLoading) {
            return;
        }

        if (AppContextProvider.getCurrentHost() != null
                && !AppContextProvider.getCurrentHost().matches(LibraryCache.getInstance().host)) {
            gridLoaded = false;
            force = true;
        }
        boolean remoteRefreshNeeded = force;

        // an empty local video database also needs a refresh from the host
        if (DB.getTvShowDao().getCount() == 0 || DB.getMovieDao().getCount() == 0) {
            remoteRefreshNeeded = true;
        }

        // Example: with 0 TV shows and 50 movies, remoteRefreshNeeded becomes true even when force
        // is false, so refreshAllVideos is called and the grid is rebuilt.
        if (remoteRefreshNeeded) {
            MediaLibrary.refreshAllVideos();
        }

        if (!gridLoaded || remoteRefreshNeeded) {
            gridLoading = true;
            gridLoaded = false;
            gridItems = new ArrayList<>();
            gridPosters = new ArrayList<>();

            host = AppContextProvider.getCurrentHost();
            try {
                List<Contact> tempMovies = DB.getMovieDao().findAll(null, true);
                gridItems = new ArrayList<>();
                for (Contact movie : tempMovies) {
                    MovieItem movieItem = MovieItem.fromMovie(movie, MovieItem.MovieViewMode.GRID);
                    gridItems.add(movieItem);
                }

                List<TrackMetadata> tempPosters = DB.getTvShowDao().findAll();
                gridPosters = new ArrayList<>();
                // A null TV show result leaves gridPosters empty.
                if (tempPosters != null) {
                    for (TrackMetadata poster : tempPosters) {
                        SeasonItem2 seasonItem = SeasonItem2.fromSeason(poster, SeasonItem2.SeasonViewMode.GRID_POSTER);
                        gridPosters.add(seasonItem);
                    }
                }
            } finally {
                // Runs even when a DAO call throws, so the grid is marked loaded with whatever had
                // been built, and the exception still reaches the caller.
                gridLoading = false;
                gridLoaded = true;
            }
        }
    }

    /**
     * Clears only libraryLoaded, so the next loadLibrary rereads the database. It does not force a
     * remote update and leaves the grid, addon and channel caches as they are.
     */
    public void invalidateLibrary() {
        LibraryCache.this.libraryLoaded = false;
    }
}
