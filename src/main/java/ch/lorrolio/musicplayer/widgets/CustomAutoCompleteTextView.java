/*
 * Auto-complete text field whose suggestion filtering ignores what has been typed.
 */
package ch.lorrolio.musicplayer.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

public class CustomAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    @Override

    protected void performFiltering(CharSequence text, int keyCode) {

        // The adapter's filter always receives an empty constraint, whatever text was entered, so
        // filtering never sees the typed text.
        text = "";

        super.performFiltering(text, keyCode);
    }

    public CustomAutoCompleteTextView(Context context) {
        super(context);
    }

    public CustomAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
