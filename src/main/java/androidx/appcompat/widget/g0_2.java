package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * androidx.appcompat.widget.AppCompatEditText under its short name.
 */
public class g0_2 extends AppCompatEditText {

    public g0_2(Context context) {
        super(context);
    }

    public g0_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public g0_2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
