/*
 * Lazily created singleton counting pending refresh work. Each increment or decrement posts a
 * RefreshEvent on the default EventBus. start and stop toggle the started flag and reset the count
 * to zero without posting.
 */
package app.util;

import ch.lorrolio.xbmc.events.Events;

import de.greenrobot.event.EventBus;

public class RefreshState {
    private static RefreshState instance;

    private boolean started = false;
    private int count = 0;

    private RefreshState() {
    }

    public static RefreshState getInstance() {
        if (instance == null) {
            instance = new RefreshState();
        }
        return instance;
    }

    public void start() {
        started = true;
        count = 0;
    }

    public void decrement() {
        // The count never drops below zero; a decrement at 0 leaves it at 0 but still posts an
        // event.
        count = Math.max(--count, 0);
        EventBus.getDefault().post(new Events.RefreshEvent());
    }

    public int getCount() {
        return count;
    }

    public void increment() {
        ++count;
        EventBus.getDefault().post(new Events.RefreshEvent());
    }

    public boolean isStarted() {
        return started;
    }

    public void stop() {
        started = false;
        count = 0;
    }
}
