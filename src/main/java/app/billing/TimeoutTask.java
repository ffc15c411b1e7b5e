/*
 * When run, it cancels the wrapped future with interruption if that future is still pending, then
 * runs the optional timeout callback. A future that is already done or cancelled makes it do
 * nothing.
 */
package app.billing;

import com.google.android.gms.internal.play_billing.v_2;

import java.util.concurrent.Future;

public final class TimeoutTask implements Runnable {
    public final Future future;
    public final Runnable onTimeout;

    public TimeoutTask(Future future, Runnable onTimeout) {
        this.future = future;
        this.onTimeout = onTimeout;
    }

    @Override
    public final void run() {
        Future future = this.future;
        if (!future.isDone() && !future.isCancelled()) {
            Runnable onTimeout = this.onTimeout;
            future.cancel(true);
            v_2.j("BillingClient", "Async task is taking too long, cancel it!");
            // The callback may be null, in which case only the cancel happens.
            if (onTimeout != null) {
                onTimeout.run();
            }
        }
    }
}
