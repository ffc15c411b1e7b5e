/*
 * Custom view that draws a filled, shadowed circle with an optional centred bitmap icon, and
 * darkens the fill while it is touched. The constructor reads colour, shadow and icon from styled
 * attributes by index and switches the view to a software layer. onLayout keeps the first layout
 * bounds, which onTouchEvent uses to tell whether a moving finger is still over the button. The
 * setters change the paint or the bitmap and call invalidate so onDraw repaints.
 */
package com.ixlevex.floatingactionbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import ch.lorrolio.res.StyleableAttributes;

public class FloatingActionButton extends View
{

    private final Interpolator interpolator = new AccelerateDecelerateInterpolator();

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean isPressed = false;

    /**
     * These stay -1 until the first onLayout; later layouts never overwrite them, so touch bounds
     * always use the first position.
     */
    private int left = -1;
    private int right = -1;
    private int top = -1;
    private int bottom = -1;
    private Rect touchBounds;
    private Bitmap iconBitmap;
    private float startY = -1;
    private float screenHeight = -1;
    private int color;

    public FloatingActionButton(final Context context)
    {
        this(context, null);
    }

    public FloatingActionButton(final Context context, final AttributeSet attributeSet)
    {
        this(context, attributeSet, 0);
    }

    public FloatingActionButton(final Context context, final AttributeSet attributeSet, final int i)
    {
        super(context, attributeSet, i);
        final TypedArray attributes = getContext().obtainStyledAttributes(attributeSet, StyleableAttributes.FloatingActionButton);
        // Indexes point into StyleableAttributes.FloatingActionButton by position; the fill
        // defaults to white.
        color = attributes.getColor(5, Color.WHITE);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(color);

        // setShadowLayer takes radius, dx, dy and colour in that order, so index 13 is the radius,
        // 11 and 12 the offsets and 10 the colour; the defaults give a 10 px blur shifted 3.5 px
        // down, in black at alpha 100 of 255.
        fillPaint.setShadowLayer(attributes.getFloat(13, 10.0f),
                attributes.getFloat(11, 0.0f),
                attributes.getFloat(12, 3.5f),
                attributes.getInteger(10, Color.argb(100, 0, 0, 0)));

        final Drawable imgSrc = attributes.getDrawable(3);
        attributes.recycle();
        if (imgSrc != null)
            iconBitmap = ((BitmapDrawable) imgSrc).getBitmap();

        // Turn on some otherwise special flags
        setWillNotDraw(false);
        // Shadow layers on shapes are drawn by the software renderer, hence the software layer
        // type.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        //noinspection deprecation
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // The default display's height in pixels.
        screenHeight = size.y;
    }

    public void setColor(final int newColor)
    {
        this.color = newColor;
        fillPaint.setColor(this.color);
        invalidate();
    }

    public void setDrawable(Drawable imgSrc)
    {
        // Same precondition as the constructor: imgSrc has to be a non-null BitmapDrawable.
        iconBitmap = ((BitmapDrawable) imgSrc).getBitmap();
        invalidate();
    }

    public void setShadow(final float shadowRadius, final float Dx, final float Dy, final int color)
    {
        fillPaint.setShadowLayer(shadowRadius, Dx, Dy, color);
        invalidate();
    }

    @Override
    protected void onDraw(final Canvas canvas)
    {
        // The integer division happens before the conversion to float, so a view 101 px wide gives
        // halfSize 50, not 50.5.
        final float halfSize = getWidth() / 2;
        final float halfyS = getHeight() / 2;
        // The radius depends on width alone: a view 130 px wide gives 50, which leaves space
        // inside the view for the shadow.
        canvas.drawCircle(halfSize, halfyS, (float) (((double) getWidth()) / 2.6d), fillPaint);
        if (iconBitmap != null)
        {
            // Centres the icon with integer arithmetic: in a 130 px view, an icon 48 px wide gets
            // its left edge at 41.
            canvas.drawBitmap(iconBitmap, (getWidth() - iconBitmap.getWidth()) / 2, (getHeight() - iconBitmap.getHeight()) / 2, bitmapPaint);
        }
    }

    @Override
    protected void onLayout(final boolean newChange, final int newLeft, final int newTop, final int newRight, final int newBottom)
    {
        super.onLayout(newChange, newLeft, newTop, newRight, newBottom);
        // left starts at -1, so only the first layout's coordinates are stored.
        if (left == -1)
        {
            left = newLeft;
            right = newRight;
            top = newTop;
            bottom = newBottom;
        }

        if (startY == -1)
        {
            startY = getY();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // This local shadows the colour field, which keeps the base colour and is never changed by
        // touches.
        int color;
        // ACTION_UP and ACTION_CANCEL restore the base colour; every other action lowers the HSV
        // value to 80%, so 1.0 becomes 0.8.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
        {
            color = this.color;
        }
        else
        {
            // Darken the button while it is touched
            color = this.color;
            float[] hsv = new float[3];
            Color.colorToHSV(color, hsv);
            hsv[2] *= 0.8f;
            color = Color.HSVToColor(hsv);
            // Rebuilt on every event other than ACTION_UP and ACTION_CANCEL, so it is always set
            // before ACTION_MOVE reads it.
            touchBounds = new Rect(left, top, right, bottom);
        }

        if (event.getAction() == MotionEvent.ACTION_MOVE)
        {
            // Event coordinates are relative to the view, so adding the stored left and top puts
            // them in the same space as touchBounds; a finger moved outside gets the base colour
            // back.
            int newTransitionX = left + (int) event.getX();
            int newTransitionY = top + (int) event.getY();
            if (!touchBounds.contains(newTransitionX, newTransitionY))
            {
                color = this.color;
            }
        }
        // Only the paint changes, so the next ACTION_UP or ACTION_CANCEL can restore the base
        // colour from the field.
        fillPaint.setColor(color);
        invalidate();
        // The event still goes through View's default handling, and its return value is passed
        // back unchanged.
        return super.onTouchEvent(event);
    }
}
