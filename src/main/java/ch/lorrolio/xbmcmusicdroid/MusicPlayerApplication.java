/*
 * Application base that stores its context in a static, so getInstance and getAppContext work from
 * anywhere once onCreate has run. Start-up initialises DeviceUtils, starts PlayerService,
 * registers a headset plug receiver and schedules the player build, and it attaches
 * PlaybackController only when DeviceUtils asks for the player. onTerminate unregisters the
 * receiver and shuts the app down. Subclasses supply the service start, queue broadcasts, play
 * queue type, player controller and route providers.
 */
package ch.lorrolio.xbmcmusicdroid;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.multidex.MultiDexApplication;
import android.support.v7.media.MediaRouteProvider;

import ch.lorrolio.musicplayer.PlaybackController;
import ch.lorrolio.musicplayer.playback.PlayerController;
import ch.lorrolio.musicplayer.utils.AppShutdown;
import ch.lorrolio.musicplayer.utils.DeviceUtils;
import ch.lorrolio.musicplayer.utils.PlayerSetup;
import ch.lorrolio.musicplayer.utils.TaskRunner;
import ch.lorrolio.musicplayer.receiver.HeadsetPlugReceiver;

public abstract class MusicPlayerApplication extends MultiDexApplication
{
	public static String DAAP_TYPE = "DAAP";
	public static String PLAY_QUEUE_XBMC_KEY = "PLAY_QUEUE_XBMC";
	public static String PLAY_QUEUE_LOCAL_KEY = "PLAY_QUEUE_LOCAL";
	public static String PLAY_QUEUE_LOCAL_TYPE = "PLAY_QUEUE_LOCAL";
	
	private static Context appContext;

	/**
	 * Current media controller.
	 */
	PlayerController playerController;

    boolean isPlayerStarted;

	public static boolean isUnlocked = false;
	String unlockerPackage = "com.example.xbmcremotebeta.unlocker";
	private HeadsetPlugReceiver headsetReceiver;
	public static boolean isActive = false;

	public MusicPlayerApplication()
	{
		super();
	}

	public static MusicPlayerApplication getInstance()
	{
		// Returns null before onCreate has set appContext.
		return (MusicPlayerApplication) appContext;
	}

	public static Context getAppContext()
	{
		return appContext;
	}

	@Override
	public void onCreate()
	{
		// Set before super.onCreate so that anything reached from the parent's start-up already
		// finds the static context.
		appContext = getApplicationContext();
		super.onCreate();

		DeviceUtils.init(this);
		startService(PlayerService.class);

		headsetReceiver = new HeadsetPlugReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.HEADSET_PLUG");
		registerReceiver(headsetReceiver, filter);

        startPlayerIfNeeded();

		// Runs after the background build has been scheduled, and only when DeviceUtils says the
		// player should start.
		if (DeviceUtils.shouldStartPlayer())
		{
			PlayerSetup.attach(PlaybackController.getInstance());
		}
	}

	@Override
	public void onTerminate()
	{
		unregisterReceiver(headsetReceiver);
		AppShutdown.stop(1);
		super.onTerminate();
	}

    /**
     * Builds the player controller in the background if it wasn't built already.
     */
    public final boolean startPlayerIfNeeded()
    {
        // Both paths return false, so the result never tells callers whether a build was
        // scheduled.
        if (playerController != null)
        {
            return false;
        }

        // playerController is not assigned in this method, so it stays null until something else
        // sets it, and each call made before then schedules another StartPlayerTask.
        TaskRunner.execute(new StartPlayerTask(this));

        return false;
    }

    public abstract void setPlayerController(ChromecastSink controller);

    public abstract void startService(Class<?> service);

    public abstract void sendQueueBroadcast(String s, Bundle bundle);

    public abstract String getPlayQueueType();

    public abstract ChromecastSink getPlayerController();

    public abstract MediaRouteProvider getXbmcRouteProvider();

    public abstract MediaRouteProvider getLocalRouteProvider();

}
