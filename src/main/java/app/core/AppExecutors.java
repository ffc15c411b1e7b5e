package app.core;

import android.os.Handler;
import android.os.Looper;

import ch.lorrolio.xbmc.events.Events;

import de.greenrobot.event.EventBus;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's two executors: the main thread and a shared background pool. Messages and errors go
 * to the screens as events, which the shown activity displays.
 */
public class AppExecutors {
    private static final AppExecutors INSTANCE = new AppExecutors();
    private static final ExecutorService background = Executors.newCachedThreadPool();
    private static Executor main;

    public static AppExecutors getInstance() {
        return INSTANCE;
    }

    public static synchronized Executor getMainExecutor() {
        if (main == null) {
            main = new Handler(Looper.getMainLooper())::post;
        }
        return main;
    }

    public static ExecutorService getBackgroundExecutor() {
        return background;
    }

    public void showMessage(String message) {
        EventBus.getDefault().post(new Events.ShowMessageEvent(message));
    }

    public void showError(Exception e) {
        EventBus.getDefault().post(new Events.ShowErrorEvent(e.getMessage(), e));
    }
}
