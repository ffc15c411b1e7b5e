/*
 * A ScrollView whose children do not receive focus when focus is requested on it.
 */
package ch.lorrolio.musicplayer.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class NonFocusingScrollView extends ScrollView {
    public NonFocusingScrollView(final Context context) {
        super(context);
    }

    public NonFocusingScrollView(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public NonFocusingScrollView(final Context context, final AttributeSet attributeSet, final int defStyle) {
        super(context, attributeSet, defStyle);
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        // Returning true reports that focus was taken without passing it to any descendant, so the
        // request stops here.
        return true;
    }
}
