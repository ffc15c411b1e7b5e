package app.ui.holders;

import android.view.View;

/**
 * Row holder whose clicks go to the listener the adapter binds with each row (kept as the row's
 * data).
 */
public abstract class AbstractSelectableHolder extends BaseHolder {

    public AbstractSelectableHolder(View itemView) {
        super(itemView);
    }

    public Object getListener() {
        return getData();
    }

    public Object getActionListener() {
        return getData();
    }
}
