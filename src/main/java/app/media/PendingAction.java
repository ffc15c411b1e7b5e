/*
 * Holds a name and an intent, plus optional start and end callbacks set after construction. Only
 * the end callback has a presence check, and nothing here runs either callback.
 */
package app.media;

import android.content.Intent;

public class PendingAction {
    private Runnable onStart;
    private Runnable onEnd;
    private String name;
    private Intent intent;

    public PendingAction(String name, Intent intent) {
        this.name = name;
        this.intent = intent;
    }

    public Runnable getOnStart() {
        return onStart;
    }

    public Intent getIntent() {
        return intent;
    }

    public Runnable getOnEnd() {
        return onEnd;
    }

    public String getName() {
        return name;
    }

    /**
     * onStart has no matching check, so callers test getOnStart for null themselves.
     */
    public boolean hasOnEnd() {
        return onEnd != null;
    }

    public void setOnStart(Runnable onStart) {
        this.onStart = onStart;
    }

    public void setOnEnd(Runnable onEnd) {
        this.onEnd = onEnd;
    }
}
