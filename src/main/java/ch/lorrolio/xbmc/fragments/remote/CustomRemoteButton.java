/*
 * Draws a square remote-control button image showing a label and keeps it in an ImageView together
 * with an action string. The constructor renders the image once from the text. destroyView
 * recycles that bitmap and drops the view, and after that getView returns null.
 */
package ch.lorrolio.xbmc.fragments.remote;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;
import android.widget.ImageView;

import utils.BitmapUtils;
import utils.DeviceUtils;

import java.util.Random;

public class CustomRemoteButton {
    /**
     * Side of the square bitmap in pixels, which is also the width at which the label wraps.
     */
    private final static int BUTTON_SIZE = 150;
    static Random random = new Random();
    private String text;
    private String action;
    private View view;

    public CustomRemoteButton(Context context, String text, String action) {
        this.text = text;
        this.action = action;
        view = new ImageView(context);
        ((ImageView) view).setImageBitmap(getThumb(text));
    }

    private Bitmap getThumb(String text) {
        Bitmap anImage = Bitmap.createBitmap(BUTTON_SIZE, BUTTON_SIZE, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(anImage);
        TextPaint paint = new TextPaint();
        paint.setColor(Color.rgb(16, 113, 148));
        // The text size and anti-aliasing stay on this paint, so they apply to the label drawn
        // after the background fill.
        paint.setTextSize(32f);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);

        // Fill background
        Rect rect = new Rect(0, 0, BUTTON_SIZE, BUTTON_SIZE);
        // The rectangle covers the whole bitmap, so this fills it with the blue set above.
        canvas.drawRect(rect, paint);

        // Text
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.LEFT);

        // Wraps the label at BUTTON_SIZE pixels with normal line spacing plus one extra pixel per
        // line and no font padding. Lines that run past the 150-pixel height are clipped at the
        // bitmap edge.
        StaticLayout layout = new StaticLayout(text, paint, BUTTON_SIZE, Layout.Alignment.ALIGN_NORMAL, (float) 1.0,
                (float) 1.0, false);
        // save and restore bracket the translate so later drawing uses the untranslated canvas;
        // with rect at 0,0 the offset is zero.
        canvas.save();

        int textX = rect.left;
        int textY = rect.top;

        canvas.translate(textX, textY);
        layout.draw(canvas);

        canvas.restore();
        // The corner radius is 10 dp converted to pixels, so the rounding grows with screen
        // density while the bitmap stays 150 pixels wide.
        anImage = BitmapUtils.getRoundedCornerBitmap(anImage, DeviceUtils.dpToPx(10f));

        return anImage;
    }

    /**
     * The bitmap is recycled, so the view must not be shown again; the view field is cleared even
     * when it holds no bitmap.
     */
    public void destroyView() {
        if (view != null) {
            if (view instanceof ImageView) {
                Drawable drawable = ((ImageView) view).getDrawable();
                if (drawable != null && drawable instanceof BitmapDrawable) {
                    ((BitmapDrawable) drawable).getBitmap().recycle();
                }
            }
        }
        view = null;
    }

    public String getAction() {
        return action;
    }

    public String getText() {
        return text;
    }

    public View getView() {
        return view;
    }

    public void setAction(String action) {
        this.action = action;
    }

    /**
     * Only the stored string changes; the image drawn in the constructor keeps the old label.
     */
    public void setText(String text) {
        this.text = text;
    }
}
