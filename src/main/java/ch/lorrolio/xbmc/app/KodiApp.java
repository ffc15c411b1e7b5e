/*
 * Application class that wires the app at process start and exposes app-wide objects through
 * static getters. onCreate stores the application context, which every static getter depends on.
 * It then prepares the database and settings, registers controllers and dashboard fragments under
 * string keys, and binds the sync service so that its binder reaches AppContextProvider. Last, it
 * sets up billing and the cast controller. Process lifecycle callbacks drive premiumState, and a
 * reported purchase of the unlocker product sets the licensed flag in Settings2.
 */
package ch.lorrolio.xbmc.app;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ProcessLifecycleOwner;

import rpc.KodiRpcClient;

import cast.CastController;

import com.google.android.gms.cast.CastMediaControlIntent;

import ch.lorrolio.musicplayer.receiver.HeadsetPlugReceiver;
import ch.lorrolio.xbmc.activities.share.DirectCreateMusicVideoStream;
import ch.lorrolio.xbmc.billing.BillingDataSource;
import ch.lorrolio.xbmc.persistence.db.DB;
import ch.lorrolio.xbmc.services.music.MusicService;
import ch.lorrolio.xbmc.services.music.XBMCSyncService;
import ch.lorrolio.xbmc.services.music.SyncController;

import config.CastConfig;

import kodi.control.ConnectionController;
import control.KodiPlayQueueController;
import kodi.control.PlayQueueController;
import control.PlaybackController;

import app.zip.AppBase;

import app.dashboard.FilesDashboardFragment;
import app.dashboard.MusicDashboardFragment;
import app.dashboard.MusicDashboardFragment2;
import app.dashboard.VideoDashboardFragment;

import app.ui3.PlayQueueFragment2;

import java.util.ArrayList;
import java.util.List;

import locale.LocaleHelper;

import app.navigation.FragmentRegistry;
import app.service.ServiceLocator;

import app.util.NotificationHelper;

import app.context.AppContextProvider;

import i3.Callback;

import kodi.KodiClient;

import app.remote.GlobalVolumeKeyManager;
import app.remote.LibrarySyncController;
import app.remote.RouteVolumeKeyManager;

import app.util.HostManager;
import app.util.MenuActions;
import app.util.PowerManagementUtils;
import app.util.Settings2;
import app.util.WakeOnLan;

public class KodiApp extends AppBase implements DefaultLifecycleObserver {
    /**
     * Set first in onCreate. Static getters called before that see null.
     */
    private static Context appContext;
    /**
     * Driven by the process lifecycle callbacks below, not by billing. It holds null until the
     * first onResume.
     */
    private final MutableLiveData<Boolean> premiumState = new MutableLiveData<>();

    /**
     * The same key under which registerComponents registers the PlayQueueController.
     */
    public static String playQueueLocalKey = "PLAY_QUEUE_LOCAL";
    private BillingDataSource billingSource;
    private HeadsetPlugReceiver headsetReceiver;

    public static Context getAppContext() {
        return appContext;
    }

    public static Context getContext() {
        return appContext;
    }

    public static KodiApp getInstance() {
        return getApp();
    }

    private static KodiClient client;

    /**
     * The client of the chosen Kodi host, created on first use; null while the default server is
     * the phone's own music or none is chosen.
     */
    public static synchronized KodiClient getClient(Context context) {
        // The cached client outlives host changes: once built, the same instance is returned for
        // any later non-local host. It is built from the application context.
        Callback host = AppContextProvider.getCurrentHost();
        if (host == null || host.isLocal()) {
            return null;
        }
        if (client == null) {
            client = new KodiClient(context.getApplicationContext());
        }
        return client;
    }

    public static BillingDataSource getBillingDataSource() {
        return getApp().billingSource;
    }

    /**
     * Lazily creates the cast controller with the default media receiver application id. onCreate
     * calls this once, so it exists early.
     */
    public static CastController getInstance(Context context) {
        if (cachedInstance == null) {
            cachedInstance = CastController.initialize(context, new CastConfig.Builder(CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID).build());
        }
        return cachedInstance;
    }

    private static CastController cachedInstance;

    /**
     * The cast is valid because appContext comes from this Application's getApplicationContext,
     * which returns the KodiApp itself.
     */
    private static KodiApp getApp() {
        return (KodiApp) appContext;
    }

    public static Context getLocaleContext() {
        // Wraps the app context in the language chosen in Settings2, for localized strings outside
        // an activity.
        return LocaleHelper.wrap(getAppContext(), Settings2.getLanguageLocale());
    }

    public static boolean isPremium() {
        // A null value, before the first resume, counts as false.
        Boolean p = getApp().premiumState.getValue();
        return p != null && p;
    }

    public static LiveData getPremiumState() {
        return getApp().premiumState;
    }

    @Override
    public void onCreate() {
        // Assigned before super.onCreate, because the steps below already reach the static
        // getters.
        appContext = getApplicationContext();
        // ProcessLifecycleOwner reports the app as a whole entering and leaving the foreground,
        // not each activity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        super.onCreate();
        // Hosts, database and settings are prepared before registerComponents and before the
        // settings reads further down.
        HostManager.prime();
        DB.initialize();
        Settings2.loadSettings(this);

        registerComponents();

        Intent syncService = new Intent(this, XBMCSyncService.class);
        // The binder arrives later, asynchronously, in syncConnection, so the sync controller is
        // not yet set when onCreate returns.
        bindService(syncService, syncConnection, Context.BIND_AUTO_CREATE);

        // Pauses the phone's player when the headset is pulled; onTerminate unregisters it.
        headsetReceiver = new HeadsetPlugReceiver();
        registerReceiver(headsetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));

        // The extra share target is enabled here only when hidden features are on. Nothing here
        // disables it again, and DONT_KILL_APP keeps the process running across the change.
        if (Settings2.isHiddenFeaturesEnabled()) {
            ComponentName componentName = new ComponentName(this.getPackageName(), DirectCreateMusicVideoStream.class.getName());
            this.getPackageManager().setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        }

        NotificationHelper.clearNotifications(this);

        if (Settings2.isAutoWakeOnLan()) {
            WakeOnLan.wake(AppContextProvider.getCurrentHost());
        }
        // Created after the settings load, because applyUnlock writes to Settings2.
        billingSource = BillingDataSource.getInstance(this, BillingDataSource.INAPP_SKUS, BillingDataSource.SUBSCRIPTION_SKUS, BillingDataSource.AUTO_CONSUME_SKUS);
        observeUnlocker();

        // Uses the Context overload only to create the cast controller; its return value is
        // ignored.
        getInstance(this);
    }

    public void observeUnlocker() {
        // observeForever has no lifecycle owner and is not removed here, so it lasts for the
        // process and passes every value to applyUnlock.
        billingSource.isPurchased("com.example.remote.unlocker").observeForever(KodiApp::applyUnlock);
    }

    private static void applyUnlock(Boolean allowed) {
        // Only true is acted on, so a later false never clears an existing licence.
        if (allowed)
            Settings2.setLicensed(true);
    }

    private void registerComponents() {
        // Each instance is created once here and shared under its key for the life of the process.
        ServiceLocator.apiClients().register("DEFAULT", new KodiRpcClient());
        ServiceLocator.connectionControllers().register("DEFAULT", new ConnectionController());
        ServiceLocator.playbackControllers().register("DEFAULT", new PlaybackController());

        // Two play-queue controllers exist side by side: PLAY_QUEUE_XBMC for
        // KodiPlayQueueController, and PLAY_QUEUE_LOCAL (the playQueueLocalKey value) for
        // PlayQueueController.
        ServiceLocator.playQueueControllers().register("PLAY_QUEUE_XBMC", new KodiPlayQueueController());
        ServiceLocator.playQueueControllers().register("PLAY_QUEUE_LOCAL", new PlayQueueController());

        ServiceLocator.librarySyncControllers().register("DEFAULT", new LibrarySyncController());

        // Keys map to fragment classes, not instances. Phone and tablet keys share a class, and
        // MAIN_MENU_PVR maps to MusicDashboardFragment2.
        FragmentRegistry.getInstance().register("MAIN_MENU_FILES", FilesDashboardFragment.class);
        FragmentRegistry.getInstance().register("MAIN_MENU_FILES_TABLET", FilesDashboardFragment.class);
        FragmentRegistry.getInstance().register("MAIN_MENU_PVR", MusicDashboardFragment2.class);
        FragmentRegistry.getInstance().register("MAIN_MENU_VIDEO", VideoDashboardFragment.class);
        FragmentRegistry.getInstance().register("MAIN_MENU_VIDEO_TABLET", VideoDashboardFragment.class);
        FragmentRegistry.getInstance().register("MAIN_MENU_MUSIC", MusicDashboardFragment.class);
        FragmentRegistry.getInstance().register("MAIN_MENU_MUSIC_TABLET", MusicDashboardFragment.class);
        FragmentRegistry.getInstance().register("PLAY_QUEUE_XBMC", PlayQueueFragment2.class);

        // The volume key managers use lowercase keys: "default" for the global manager and
        // "chromecast" for the route manager.
        ServiceLocator.volumeKeyManagers().register("default", new GlobalVolumeKeyManager());
        ServiceLocator.volumeKeyManagers().register("chromecast", new RouteVolumeKeyManager());

        ServiceLocator.menuActions().register("DEFAULT", new MenuActions());
    }

    /**
     * Stops the music and sync services upon application termination
     */
    @Override
    public void onTerminate() {
        Intent i = new Intent(this, MusicService.class);
        stopService(i);
        Intent is = new Intent(this, XBMCSyncService.class);
        stopService(is);
        // Undoes the registerReceiver from onCreate, using the same receiver instance.
        unregisterReceiver(headsetReceiver);
        NotificationHelper.clearNotifications(this);
        PowerManagementUtils.releaseMusicPlaybackDelayed(1);
        super.onTerminate();
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        // isPremium therefore reports false while the app is in the background.
        premiumState.setValue(false);
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        // Returning to the foreground sets the state back to true.
        premiumState.setValue(true);
    }

    private final ServiceConnection syncConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder binder) {
            // A binder that is not a SyncController is ignored, and the provider keeps its
            // previous value.
            if (!(binder instanceof SyncController))
                return;
            AppContextProvider.setSyncController((SyncController) binder);
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // Runs when the service connection is lost, which is why every caller of
            // getSyncController checks for null.
            AppContextProvider.setSyncController(null);
        }

    };

    public static boolean isAppInForeground() {
        // Below API 29 no check is made, and the app is always reported as in the foreground.
        if (Build.VERSION.SDK_INT < 29)
            return true;
        ActivityManager manager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        // A null process list falls through to false.
        if (processes != null) {
            List<Integer> allowed = new ArrayList<>();
            allowed.add(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
            allowed.add(ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE);
            allowed.add(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE);
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                // getMyMemoryState overwrites each entry with this app's own process state. The
                // importance tested is therefore this app's, and an empty list returns false.
                ActivityManager.getMyMemoryState(info);
                if (allowed.contains(info.importance))
                    return true;
            }
        }
        return false;
    }
}
