package ch.lorrolio.xbmc.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

/**
 * A round button that shows an image, such as a channel-number tile.
 */
public class CircleButton extends AppCompatImageButton {

    public CircleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
