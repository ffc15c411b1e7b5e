/*
 * Maps each screen role to the activity class that plays it, so callers write new Intent(context,
 * Activities.HOME) and never name a screen class directly. Every member is a static final Class
 * constant, set when the class loads. The class is abstract and has no methods, so it is only read
 * and never instantiated. Pointing a role at another screen means changing its constant, and each
 * alias of that role has its own constant that must be changed too.
 */
package app.navigation;

import ch.lorrolio.musicplayer.activities.GenreDetailsSwipeActivity;
import ch.lorrolio.musicplayer.activities.GenresActivity;
import ch.lorrolio.xbmc.activities.AlbumDetailsSwipeActivity;
import ch.lorrolio.xbmc.activities.AlbumsSwipeActivity;
import ch.lorrolio.xbmc.activities.ArtistDetailsSwipeActivity;
import ch.lorrolio.xbmc.activities.HomeActivity;
import ch.lorrolio.xbmc.activities.MediaHomeSwipeActivity;
import ch.lorrolio.xbmc.activities.PlayQueueActivity;
import ch.lorrolio.xbmc.activities.PlaylistDetailsSwipeActivity;
import ch.lorrolio.xbmc.activities.PlaylistsActivity;
import ch.lorrolio.xbmc.activities.SmartPlaylistsActivity;
import ch.lorrolio.xbmc.activities.SongsSwipeActivity;
import ch.lorrolio.xbmc.activities.StartupActivity;
import ch.lorrolio.xbmc.activities.share.DirectPlay;
import ch.lorrolio.xbmc.activities.share.DirectPlaySelection;
import ch.lorrolio.xbmc.activities.share.DirectPlayURL;
import ch.lorrolio.xbmc.activities.share.DirectQueue;
import ch.lorrolio.xbmc.video.activities.DirectoryBrowserActivity;
import ch.lorrolio.xbmc.video.activities.EpisodeDetailsSwipeActivity;
import ch.lorrolio.xbmc.video.activities.MovieDetailsSwipeActivity;
import ch.lorrolio.xbmc.video.activities.MoviesSwipeActivity;
import ch.lorrolio.xbmc.video.activities.PVRSwipeActivity;
import ch.lorrolio.xbmc.video.activities.TVShowDetailsSwipeActivity;
import ch.lorrolio.xbmc.video.activities.TVShowsSwipeActivity;

/**
 * The app's screens by role, used as new Intent(context, Activities.X). Several names stand for
 * the same role.
 */
public abstract class Activities {
    /**
     * The server list: it also forwards the drawer's relaunches ("proxy") and handles the exit and
     * reconnect actions.
     */
    public static final Class<?> MAIN_ACTIVITY = HomeActivity.class;
    /**
     * Same class as MAIN_ACTIVITY and WELCOME; an intent built from any of the three opens the
     * server list.
     */
    public static final Class<?> mainActivity = HomeActivity.class;
    public static final Class<?> WELCOME = HomeActivity.class;

    /**
     * The home dashboard, the root screen once a server is chosen.
     */
    public static final Class<?> HOME = MediaHomeSwipeActivity.class;
    /**
     * Aliases of HOME: all four open the dashboard, so changing HOME alone leaves these on the old
     * screen.
     */
    public static final Class<?> MAIN = MediaHomeSwipeActivity.class;
    public static final Class<?> MAIN_SCREEN = MediaHomeSwipeActivity.class;
    public static final Class<?> REMOTE_ACTIVITY = MediaHomeSwipeActivity.class;
    public static final Class<?> homeActivity = MediaHomeSwipeActivity.class;

    /**
     * The only constant naming StartupActivity, kept apart from the server list and the dashboard.
     */
    public static final Class<?> launcherActivity = StartupActivity.class;

    /**
     * Where the credentials of a server are entered: the server list.
     */
    public static final Class<?> loginActivity = HomeActivity.class;

    /**
     * Three names, one directory browser.
     */
    public static final Class<?> FILE_BROWSER = DirectoryBrowserActivity.class;
    public static final Class<?> filesActivity = DirectoryBrowserActivity.class;
    public static final Class<?> DIRECTORY = DirectoryBrowserActivity.class;

    /**
     * ALBUMS and albumsActivity open the same album list.
     */
    public static final Class<?> ALBUMS = AlbumsSwipeActivity.class;
    public static final Class<?> albumsActivity = AlbumsSwipeActivity.class;

    /**
     * The screens opened with a SearchFilter extra naming a song: its album, its artist, its genre.
     */
    public static final Class<?> ALBUM_FILTER = AlbumDetailsSwipeActivity.class;
    public static final Class<?> albumSearchActivity = AlbumDetailsSwipeActivity.class;
    public static final Class<?> filterSearchActivity = ArtistDetailsSwipeActivity.class;
    public static final Class<?> SEARCH_RESULTS = GenreDetailsSwipeActivity.class;

    /**
     * SONGS and songsActivity are one screen under two names.
     */
    public static final Class<?> SONGS = SongsSwipeActivity.class;
    public static final Class<?> songsActivity = SongsSwipeActivity.class;

    public static final Class<?> GENRES = GenresActivity.class;
    public static final Class<?> genresActivity = GenresActivity.class;

    /**
     * PLAYLISTS opens SmartPlaylistsActivity while playlistsActivity opens PlaylistsActivity; the
     * two names differ only in case, so pick by the class each caller needs.
     */
    public static final Class<?> PLAYLISTS = SmartPlaylistsActivity.class;
    public static final Class<?> playlistsActivity = PlaylistsActivity.class;
    public static final Class<?> PLAYLIST = PlaylistDetailsSwipeActivity.class;

    public static final Class<?> MOVIES = MoviesSwipeActivity.class;
    /**
     * Opens the same list screen as MOVIES, not MovieDetailsSwipeActivity.
     */
    public static final Class<?> MOVIE_FILTER = MoviesSwipeActivity.class;
    public static final Class<?> MOVIE_DETAILS = MovieDetailsSwipeActivity.class;
    public static final Class<?> movieActivity = MovieDetailsSwipeActivity.class;

    public static final Class<?> TV_SHOWS = TVShowsSwipeActivity.class;
    /**
     * TV_SHOW_LIST and tvShowActivity both open the show details screen; the show list itself is
     * TV_SHOWS.
     */
    public static final Class<?> TV_SHOW_LIST = TVShowDetailsSwipeActivity.class;
    public static final Class<?> tvShowActivity = TVShowDetailsSwipeActivity.class;
    /**
     * EPISODE_LIST opens the episode details screen, like episodeActivity.
     */
    public static final Class<?> EPISODE_LIST = EpisodeDetailsSwipeActivity.class;
    public static final Class<?> episodeActivity = EpisodeDetailsSwipeActivity.class;

    public static final Class<?> PVR = PVRSwipeActivity.class;
    public static final Class<?> NOW_PLAYING_ACTIVITY = PlayQueueActivity.class;

    /**
     * The share target that asks what to do with the item and on which server.
     */
    public static final Class<?> SHARE_ACTIVITY = DirectPlaySelection.class;
    /**
     * The share targets that act without asking first, each bound to its own class: DirectPlay,
     * DirectQueue and DirectPlayURL.
     */
    public static final Class<?> SHARE_PLAY_ACTIVITY = DirectPlay.class;
    public static final Class<?> SHARE_QUEUE_ACTIVITY = DirectQueue.class;
    public static final Class<?> SHARE_PLAY_URL_ACTIVITY = DirectPlayURL.class;
}
