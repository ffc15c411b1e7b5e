/*
 * Holds a named group of pending actions with a priority, an optional intent, a completion
 * callback and a public flag. It only stores and returns these values and runs nothing itself.
 */
package app.media;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;

public class ActionGroup {
    private final String name;
    /**
     * The flag is public and starts false; toggleFlag flips it, so two toggles bring it back to
     * false.
     */
    public boolean flag = false;
    private final int priority;
    /**
     * getActions returns this live list, so changes the caller makes to it change the group.
     */
    private final ArrayList actions = new ArrayList<>();
    private Intent intent;
    private Runnable onComplete;

    public ActionGroup(String name, int priority, PendingAction... actionsAsArray) {
        // Delegates with a null intent, so hasIntent stays false until setIntent is called.
        this(name, priority, null, actionsAsArray);
    }

    public void addAction(PendingAction action) {
        actions.add(action);
    }

    public Runnable getOnComplete() {
        return onComplete;
    }

    public int getPriority() {
        return priority;
    }

    public Intent getIntent() {
        return intent;
    }

    public ArrayList<PendingAction> getActions() {
        return actions;
    }

    public String getName() {
        return name;
    }

    public boolean hasActions() {
        return !actions.isEmpty();
    }

    public boolean hasIntent() {
        return intent != null;
    }

    public void setOnComplete(Runnable onComplete) {
        this.onComplete = onComplete;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public void toggleFlag() {
        flag = !flag;
    }

    public ActionGroup(String name, int priority, Intent intent, PendingAction... actionsAsArray) {
        this.name = name;
        this.priority = priority;
        // Actions are appended in argument order. No actions gives an empty list, and hasActions
        // is then false. A null array makes Collections.addAll throw.
        Collections.addAll(this.actions, actionsAsArray);
        this.intent = intent;
    }
}
