/*
 * Shared base type for the row holders; it only forwards the view to AbstractSelectableHolder.
 */
package app.ui.holders;

import android.view.View;

public abstract class ItemViewHolder extends AbstractSelectableHolder {
    public ItemViewHolder(View view) {
        super(view);
    }
}
