/*
 * Sets up the app's shared state at launch and switches where audio is played. initialize fills a
 * set of singleton registries that map string keys to activities, fragments and factories. It then
 * binds the sync service and, unless a marker class is passed, a music service. The two
 * ServiceConnection fields hand the bound binders to PlayerController's static state and clear
 * them on disconnect. setAudioOutput records the chosen output, starts XBMCv4MusicService with it,
 * queues connection work on a background runner, and on a second executor selects a media route
 * and rebinds the music service.
 */
package ch.lorrolio.xbmcmusicdroid;

import sources.MediaSource;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import ch.lorrolio.musicplayer.activities.AlbumDetailsSwipeActivity;
import ch.lorrolio.musicplayer.activities.AlbumsSwipeActivity;
import ch.lorrolio.musicplayer.activities.ArtistDetailsSwipeActivity;
import ch.lorrolio.musicplayer.activities.GenreDetailsSwipeActivity;
import ch.lorrolio.musicplayer.activities.GenresActivity;
import ch.lorrolio.musicplayer.activities.PlayQueueActivity;
import ch.lorrolio.musicplayer.activities.PlayQueueLargeScreenActivity;
import ch.lorrolio.musicplayer.activities.PlayQueueV2Activity;
import ch.lorrolio.musicplayer.activities.PlaylistDetailsSwipeActivity;
import ch.lorrolio.musicplayer.activities.SmartPlaylistsActivity;
import ch.lorrolio.musicplayer.activities.SongsSwipeActivity;
import ch.lorrolio.musicplayer.events.Events;
import ch.lorrolio.xbmc.activities.HomeActivity;
import ch.lorrolio.xbmc.activities.MediaHomeSwipeActivity;
import ch.lorrolio.xbmc.activities.PlayOnXBMCActivity;
import ch.lorrolio.xbmc.activities.share.DirectCreateMusicVideoStream;
import ch.lorrolio.xbmc.activities.share.DirectPlay;
import ch.lorrolio.xbmc.activities.share.DirectPlayURL;
import ch.lorrolio.xbmc.activities.share.DirectQueue;
import ch.lorrolio.xbmc.client.XBMCController;
import ch.lorrolio.xbmc.services.BaseMusicService;
import ch.lorrolio.xbmc.services.XBMCSyncService;
import ch.lorrolio.xbmc.services.XBMCv4MusicService;
import ch.lorrolio.xbmc.video.activities.DirectoryBrowserActivity;
import ch.lorrolio.xbmc.video.activities.EpisodeDetailsSwipeActivity;
import ch.lorrolio.xbmc.video.activities.MovieDetailsSwipeActivity;
import ch.lorrolio.xbmc.video.activities.MoviesSwipeActivity;
import ch.lorrolio.xbmc.video.activities.PVRSwipeActivity;
import ch.lorrolio.xbmc.video.activities.TVShowDetailsSwipeActivity;
import ch.lorrolio.xbmc.video.activities.TVShowsSwipeActivity;

import backends.LocalOutputFactory;
import backends.RemoteOutputFactory;
import backends.SyncSourceFactory;

import binders.MusicBinder;
import binders.SyncBinder;

import util.BackgroundRunner;
import util.DeviceUtils;

import player.DefaultPlayerFragment;
import player.PlayerModule;

import playback.PlayerController;
import playback.XbmcConnection;

import nowplaying.NowPlayingFragment;
import nowplaying.PlayQueueFragment;

import menu.MainMenuFilesFragment;
import menu.MainMenuMusicFragment;
import menu.MainMenuPvrFragment;
import menu.MainMenuVideoFragment;

import registry.ActivityRegistry;
import registry.AudioOutputRegistry;
import registry.ContentRegistry;
import registry.FactoryRegistry;
import registry.FragmentProvider;
import registry.LocalOutputRegistry;
import registry.PlayerFragmentRegistry;
import registry.PluginRegistry;
import registry.ProviderRegistry;
import registry.RemoteOutputRegistry;

import queue.PlayQueueV2Fragment;

import outputs.ChromecastOutputFactory;
import outputs.DefaultOutputFactory;
import outputs.ProviderFactory;

import providers.PrimaryProvider;
import providers.SecondaryProvider;

import app.BaseApplication;
import app.TaskExecutor;

import commands.CommandBus;
import commands.CommandFactory;
import commands.PlaySongCommand;

import servers.ServerRepository;

import tasks.StartupTask;

import z0.j_2;
import z0.n_2;

public class XBMCMusicDroidApplication extends BaseApplication {

    /**
     * Starts as NOT_INITIALIZED and changes only through setInitState; nothing in this class
     * advances it on its own.
     */
    private AppConfig.InitState initState = AppConfig.InitState.NOT_INITIALIZED;
    /**
     * Holds the result of the most recent bindMusicService call and is overwritten by each call,
     * including the rebind after every output switch.
     */
    private boolean bound;

    private ServiceConnection syncConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // A binder of any other type is ignored, leaving whatever connection PlayerController
            // already holds unchanged.
            if (!(service instanceof SyncBinder)) {
                return;
            }
            SyncBinder syncBinder = (SyncBinder) service;
            PlayerController.setXbmcConnection(syncBinder);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing to null on disconnect keeps PlayerController from holding a binder for a
            // service that is gone.
            PlayerController.setXbmcConnection(null);
        }
    };

    private ServiceConnection musicConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Same guard as the sync connection: only a MusicBinder is passed on as the music
            // backend.
            if (!(service instanceof MusicBinder)) {
                return;
            }
            Log.d("MusicPumpXBMC", "Music Backend connected: " + name.getClassName());
            MusicBinder backend = (MusicBinder) service;
            PlayerController.setMusicBackend(backend);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d("MusicPumpXBMC", "Music Backend disconnected: " + name.getClassName());
            PlayerController.setMusicBackend(null);
        }
    };

    @Override
    public void onTerminate() {
        // Stops both services this class binds or starts before the base class tears down.
        stopService(new Intent(this, XBMCv4MusicService.class));
        stopService(new Intent(this, XBMCSyncService.class));
        super.onTerminate();
    }

    @Override
    public void initialize(final Class<?> serviceClass) {
        // The same KEY_PLAYBACK key is used in the local-output, remote-output and provider
        // registries; each registry is separate, so the entries do not collide.
        PluginRegistry.register(new PlayerModule());
        ContentRegistry.getInstance().register(new MediaSource());
        LocalOutputRegistry.getInstance().register(AppConfig.KEY_PLAYBACK, new LocalOutputFactory());
        RemoteOutputRegistry.getInstance().register(AppConfig.KEY_PLAYBACK, new RemoteOutputFactory());
        FactoryRegistry.getInstance().register(AppConfig.KEY_SYNC, new SyncSourceFactory());
        FactoryRegistry.getInstance().register(AppConfig.KEY_SCREEN, new CommandFactory());

        ProviderRegistry.getInstance().register(AppConfig.KEY_PLAYBACK, new ProviderFactory());

        // Each phone key and its _TABLET key are paired with the same fragment class here, so both
        // layouts resolve to one screen.
        FragmentProvider.getInstance().register("NOW_PLAYING", NowPlayingFragment.class);
        FragmentProvider.getInstance().register("MAIN_MENU_FILES", MainMenuFilesFragment.class);
        FragmentProvider.getInstance().register("MAIN_MENU_FILES_TABLET", MainMenuFilesFragment.class);
        FragmentProvider.getInstance().register("MAIN_MENU_PVR", MainMenuPvrFragment.class);
        FragmentProvider.getInstance().register("MAIN_MENU_VIDEO", MainMenuVideoFragment.class);
        FragmentProvider.getInstance().register("MAIN_MENU_VIDEO_TABLET", MainMenuVideoFragment.class);
        FragmentProvider.getInstance().register("MAIN_MENU_MUSIC",  MainMenuMusicFragment.class);
        FragmentProvider.getInstance().register("MAIN_MENU_MUSIC_TABLET",  MainMenuMusicFragment.class);

        ActivityRegistry.getInstance().register("HOME", HomeActivity.class);
        // Two keys resolve to DirectoryBrowserActivity; callers tell them apart only by the key
        // they look up.
        ActivityRegistry.getInstance().register("YOUTUBE_SEARCH", DirectoryBrowserActivity.class);
        ActivityRegistry.getInstance().register("FILES", DirectoryBrowserActivity.class);
        ActivityRegistry.getInstance().register("MEDIA_HOME", MediaHomeSwipeActivity.class);
        ActivityRegistry.getInstance().register("MOVIES", MoviesSwipeActivity.class);
        ActivityRegistry.getInstance().register("TVSHOWS", TVShowsSwipeActivity.class);
        ActivityRegistry.getInstance().register("TVSHOW_SEASONS", TVShowDetailsSwipeActivity.class);
        ActivityRegistry.getInstance().register("ALBUMS", AlbumsSwipeActivity.class);
        ActivityRegistry.getInstance().register("SONGS", SongsSwipeActivity.class);
        ActivityRegistry.getInstance().register("ALBUM_SONGS", AlbumDetailsSwipeActivity.class);
        ActivityRegistry.getInstance().register("PLAYLIST", PlaylistDetailsSwipeActivity.class);


        // The setting is read once, when initialize runs, and defaults to false, so the V2 queue
        // activity and fragment are registered unless the old screen was explicitly chosen.
        if (DeviceUtils.getBoolean("settings_use_old_now_playing_screen", false)) {
            ActivityRegistry.getInstance().register("PLAYQUEUE", PlayQueueActivity.class);
            ActivityRegistry.getInstance().register("PLAYQUEUE_TABLET", PlayQueueLargeScreenActivity.class);
            FragmentProvider.getInstance().register("PLAY_QUEUE_XBMC", PlayQueueFragment.class);
        } else {
            // In the V2 case the phone and tablet queue keys both map to PlayQueueV2Activity.
            ActivityRegistry.getInstance().register("PLAYQUEUE", PlayQueueV2Activity.class);
            ActivityRegistry.getInstance().register("PLAYQUEUE_TABLET", PlayQueueV2Activity.class);
            FragmentProvider.getInstance().register("PLAY_QUEUE_XBMC", PlayQueueV2Fragment.class);
        }

        ActivityRegistry.getInstance().register("PLAYLISTS", SmartPlaylistsActivity.class);
        ActivityRegistry.getInstance().register("PLAYLISTS_TABLET", SmartPlaylistsActivity.class);
        ActivityRegistry.getInstance().register("GENRES", GenresActivity.class);
        ActivityRegistry.getInstance().register("GENRES_TABLET", GenresActivity.class);
        ActivityRegistry.getInstance().register("GENRE_DETAILS", GenreDetailsSwipeActivity.class);
        ActivityRegistry.getInstance().register("GENRE_DETAILS_TABLET", GenreDetailsSwipeActivity.class);
        ActivityRegistry.getInstance().register("ARTIST_DETAILS", ArtistDetailsSwipeActivity.class);
        ActivityRegistry.getInstance().register("ARTIST_DETAILS_TABLET", ArtistDetailsSwipeActivity.class);
        ActivityRegistry.getInstance().register("PVR", PVRSwipeActivity.class);
        // Some keys come from ActivityRegistry constants and others are string literals; all go
        // into the same registry.
        ActivityRegistry.getInstance().register(ActivityRegistry.MOVIE_INFORMATION, MovieDetailsSwipeActivity.class);
        ActivityRegistry.getInstance().register(ActivityRegistry.TVSHOW_INFORMATION, EpisodeDetailsSwipeActivity.class);

        ActivityRegistry.getInstance().register("PLAY_ON_KODI_WITH_DIALOG", PlayOnXBMCActivity.class);
        ActivityRegistry.getInstance().register(ActivityRegistry.DIRECT_PLAY, DirectPlay.class);
        ActivityRegistry.getInstance().register("QUEUE_ON_KODI", DirectQueue.class);
        ActivityRegistry.getInstance().register("PLAY_URL_ON_KODI", DirectPlayURL.class);

        // Audio output factories are keyed by plain names, default and a second one, that
        // setAudioOutput does not use.
        AudioOutputRegistry.getInstance().register("default", new DefaultOutputFactory());
        AudioOutputRegistry.getInstance().register("chromecast", new ChromecastOutputFactory());

        PlayerFragmentRegistry.getInstance().register("DEFAULT", DefaultPlayerFragment.class);

        // The sync service is always bound, whatever serviceClass is, and its binder reaches
        // PlayerController through syncConnection. Unlike the music bind, the result is not kept.
        bindService(new Intent(this, XBMCSyncService.class), syncConnection, BIND_AUTO_CREATE);
        // AppConfig.NoMusicService is a marker. Passing it skips the music bind, the component
        // enabling and the startup task; the sync service is still bound.
        if (serviceClass != AppConfig.NoMusicService.class) {
            bindMusicService(serviceClass);

            if (DeviceUtils.isMusicVideoStreamEnabled()) {
                ComponentName component = new ComponentName(getPackageName(),
                        DirectCreateMusicVideoStream.class.getName());
                    // Enables the DirectCreateMusicVideoStream component without killing the
                    // process. This code only ever enables it and never disables it.
                    getPackageManager().setComponentEnabledSetting(component,
                            PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
            }

            // The startup task is started only on the path where a music service class was given.
            StartupTask.getInstance().start();
        }
    }

    @Override
    public AppConfig.InitState getInitState() {
        return this.initState;
    }

    @Override
    public void setInitState(AppConfig.InitState initState) {
        this.initState = initState;
    }

    /**
     * Null means no recognized output has been chosen yet, or the last requested name matched none
     * of the four known outputs.
     */
    private String audioOutput = null;


    @Override
    public String getAudioOutputName() {
        // Returns an empty string instead of null, so callers get "" before the first switch and
        // after an unrecognized name.
        return audioOutput == null ? "" : audioOutput;
    }

    @Override
    public j_2 createPrimaryProvider() {
        // Each call builds a new provider around this application; nothing is cached.
        return new PrimaryProvider(this);
    }

    @Override
    public j_2 createSecondaryProvider() {
        return new SecondaryProvider(this);
    }

    private void bindMusicService(Class<?> serviceClass) {
        // BIND_AUTO_CREATE creates the service if it is not running, and BIND_IMPORTANT raises its
        // priority while it is bound.
        bound = bindService(new Intent(getApplicationContext(), serviceClass), musicConnection,
                Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT);

        if (bound) {
            Log.d("MusicPumpXBMC", "Music Backend bindService: " + serviceClass);
        } else {
            Log.d("MusicPumpXBMC", "Music Backend bindService failed: " + serviceClass);
        }
    }

    @Override
    public synchronized void setAudioOutput(final String output, final Bundle args) {

        // A null name returns early, leaving the previous output and its service state untouched.
        if(output == null) return;

        Log.d("MusicPumpXBMC", "Switching Audio Output to " + output);

        // Resetting first makes an unknown name clear the old choice. For example, output "foo"
        // leaves audioOutput null, skips startService, and getAudioOutputName then returns "".
        audioOutput = null;
        if (BaseMusicService.OUTPUT_ROUTE.equals(output)) {
            audioOutput = BaseMusicService.OUTPUT_ROUTE;
        }
        if (BaseMusicService.OUTPUT_XBMC.equals(output)) {
            audioOutput = BaseMusicService.OUTPUT_XBMC;
        }
        if (BaseMusicService.OUTPUT_LOCAL.equals(output)) {
            audioOutput = BaseMusicService.OUTPUT_LOCAL;
        }
        if (BaseMusicService.OUTPUT_REMOTE.equals(output)) {
            audioOutput = BaseMusicService.OUTPUT_REMOTE;
        }
        // The service is started with EXTRA_OUTPUT only for a recognized output. prepareOutput and
        // the route task below still run for any non-null name.
        if (audioOutput != null) {
            Intent serviceIntent = new Intent(this, XBMCv4MusicService.class);
            serviceIntent.putExtra(BaseMusicService.EXTRA_OUTPUT, audioOutput);
            startService(serviceIntent);
        }

        prepareOutput(output, args);

        final String route;

        // Only the route output reads "route" from args; every other output passes null, which
        // selectMediaRoute turns into "" or replaces.
        if (BaseMusicService.OUTPUT_ROUTE.equals(output)) {
            route = args.getString("route");
        } else {
            route = null;
        }

        // Route selection runs before the rebind inside this task. The shown code sets no order
        // between this task and the prepareOutput task, which uses a different executor.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                selectMediaRoute(output, route);
                bindMusicService(XBMCv4MusicService.class);
            }
        });
    }

    private void prepareOutput(final String output, final Bundle args) {
        // Connection work for each output runs off the calling thread. Each branch matches exactly
        // one of the four output names, and an unknown name does nothing.
        BackgroundRunner.execute(new Runnable() {
            @Override
            public void run() {
                if(output == null) return;

                if(BaseMusicService.OUTPUT_LOCAL.equals(output)) {
                    // For the local output, args must carry "serverId"; without it nothing is
                    // connected.
                    if(args.containsKey("serverId")) {
                        int serverId = args.getInt("serverId", -1);
                        // -1 is the not-found value. getInt also returns it when the key holds a
                        // non-int, so in that case this returns as well.
                        if(serverId == -1) return;
                        XbmcConnection connection = XbmcConnection.fromServer(ServerRepository.getServer(serverId));
                        // Only a connection that is not yet enabled is set up. The type is set to
                        // LOCAL_MUSIC before connect so that connect sees it, and the controller
                        // is set up afterwards.
                        if(!connection.isEnabled()) {
                            connection.setType(XbmcConnection.Type.LOCAL_MUSIC);
                            PlayerController.connect(getApplicationContext(), connection);
                            XBMCController.getInstance().setup();
                        }
                    }
                } else if(BaseMusicService.OUTPUT_XBMC.equals(output)) {
                    // XBMC, remote and route outputs all act on PlayerController's active
                    // connection and return when there is none.
                    XbmcConnection connection = PlayerController.getActive();
                    if(connection == null) return;
                    if(!connection.isEnabled()) {
                        XBMCController.getInstance().setup();
                        // After setup, a new ReconnectEvent is handed to w7.c_2.b().h, but only
                        // when the active connection was not already enabled.
                        w7.c_2.b().h(new Events.ReconnectEvent());
                    }
                } else if(BaseMusicService.OUTPUT_REMOTE.equals(output)) {
                    XbmcConnection connection = PlayerController.getActive();
                    if(connection == null) return;
                    connection.isEnabled();
                } else if(BaseMusicService.OUTPUT_ROUTE.equals(output)) {
                    XbmcConnection connection = PlayerController.getActive();
                    if(connection == null) return;
                    // For a route output, a fresh PlaySongCommand runs through the CommandBus
                    // against the active connection.
                    CommandBus.getInstance().execute(new PlaySongCommand<>(), connection);
                }
            }
        });
    }

    private void selectMediaRoute(String routerId, String route) {

        // Null becomes "" so the equals calls below cannot throw, and the emptiness check further
        // down then ends the method.
        if(route == null) route = "";

        // For the XBMC output, any passed route is ignored and this fixed route id is used
        // instead.
        if(BaseMusicService.OUTPUT_XBMC.equals(routerId)) {
            // Route id of the Kodi media route provider
            route = "ch.lorrolio.xbmcremotebeta/ch.lorrolio.xbmc.mediarouter.XBMCMediaRouteProvider:ch.lorrolio.xbmc.mediarouter.XBMCMediaRoute_ID";
        } else if(BaseMusicService.OUTPUT_LOCAL.equals(routerId)) {
            // For the local output, the route becomes the k() value of the object that m()
            // returns.
            n_2 mediaRouterHelper = n_2.i(this);
            n_2.i_2 builtInRoute = mediaRouterHelper.m();
            route = builtInRoute.k();
        }

        n_2 mediaRouterHelper = n_2.i(this);

        // Returns when the target equals m().k() or is empty. For example, a route output with no
        // "route" in args arrives here as "" and stops.
        if(mediaRouterHelper.m().k().equals(route) || TextUtils.isEmpty(route)) return;

        // Scans l() in order, calls J() on the first entry whose k() equals the target, and stops.
        // If no entry matches, nothing is selected.
        for(n_2.i_2 mediaRoute : mediaRouterHelper.l()) {
            if(mediaRoute.k().equals(route)) {
                mediaRoute.J();
                return;
            }
        }
    }
}
