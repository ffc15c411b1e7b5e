package app.util;

import app.core.AppExecutors;

/**
 * Runs work off the main thread on the shared background pool.
 */
public abstract class ExecutorUtils {

    public static void execute(Runnable runnable) {
        AppExecutors.getBackgroundExecutor().execute(runnable);
    }

    /**
     * With post set the work is queued on the background pool; otherwise it runs at once on the
     * calling thread.
     */
    public static void post(Runnable runnable, boolean post) {
        if (post) {
            execute(runnable);
        } else {
            runnable.run();
        }
    }
}
