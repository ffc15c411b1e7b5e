/*
 * Holds a titled menu entry with an optional Intent, a main Runnable and an optional context
 * Runnable. The title and intent come from the constructor, while the two actions are attached
 * afterwards through setters. hasContextAction reports whether the context action has been set,
 * since it stays null until then.
 */
package app.download;

import android.content.Intent;

import java.util.Objects;

public class ActionItem extends BaseItem {
    private String title;
    private Intent intent;
    private Runnable action;
    private Runnable contextAction;
    public Runnable getAction() {
        return action;
    }

    public Intent getIntent() {
        return intent;
    }

    public Runnable getContextAction() {
        return contextAction;
    }

    public boolean hasContextAction(){
        return contextAction != null;
    }

    public void setAction(Runnable action) {
        this.action = action;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        ActionItem that = (ActionItem) o;
        // All four fields take part, so attaching or replacing an action after construction
        // changes both equality and the hash code.
        return Objects.equals(title, that.title) && Objects.equals(intent, that.intent) && Objects.equals(action, that.action) && Objects.equals(contextAction, that.contextAction);
    }

    public void setContextAction(Runnable contextAction) {
        this.contextAction = contextAction;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int hashCode() {
        return Objects.hash(title, intent, action, contextAction);
    }

    public ActionItem(String title, Intent intent) {
        this.title = title;
        this.intent = intent;
    }
}
