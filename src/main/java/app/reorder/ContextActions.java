package app.reorder;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gets the touches on a row's drag handle, so the list can start dragging that row.
 */
public interface ContextActions {

    void onHolderTouched(RecyclerView.ViewHolder holder);
}
