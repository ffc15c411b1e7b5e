/*
 * A panel of ten digit buttons plus two window buttons, inflated from widget_channel_numbers. Each
 * button in the table built by setLayout gets a drawn letter tile as its image. A click sends the
 * button's action name through the KodiRpcClient registered under "DEFAULT" in ServiceLocator.
 * Buttons flagged toggleRemote also post a ToggleRemoteEvent on the default EventBus. In the
 * layout editor only the inflation runs.
 */
package ch.lorrolio.xbmc.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.util.Settings2;

import ch.lorrolio.xbmc.events.Events;
import de.greenrobot.event.EventBus;
import ch.lorrolio.xbmcremotebeta.R;

import java.util.ArrayList;

import app.service.ServiceLocator;

import rpc.KodiRpcClient;

public class ChannelNumberWidget extends LinearLayout
{
    /**
     * Links a view id to the action name sent on click, the label whose first character is drawn,
     * and whether a click also posts ToggleRemoteEvent.
     */
    private static class ChannelButton
    {
        private int buttonId;
        private String actionName;
        private String label;
        private boolean toggleRemote;

        public ChannelButton(int buttonId, String actionName, String label, boolean toggleRemote)
        {
            this.buttonId = buttonId;
            this.actionName = actionName;
            this.label = label;
            this.toggleRemote = toggleRemote;
        }

        public String getActionName()
        {
            return actionName;
        }

        public String getLabel()
        {
            return label;
        }

        public int getButtonId()
        {
            return buttonId;
        }

        public boolean isToggleRemote()
        {
            return toggleRemote;
        }
    }

    /**
     * Shared by every getLetterTile call: each call resets the paint settings and rebinds the
     * canvas to a new bitmap, so calls must not overlap.
     */
    private final TextPaint mPaint = new TextPaint();
    private final Canvas mCanvas = new Canvas();
    private final Rect mBounds = new Rect();
    private View mContentView;

    public ChannelNumberWidget(Context context)
    {
        super(context);

        setLayout(context);
    }

    public ChannelNumberWidget(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        setLayout(context);
    }

    public ChannelNumberWidget(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        setLayout(context);
    }

    public ChannelNumberWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);

        setLayout(context);
    }

    /**
     * Draws the uppercase first character of the label in white, centered on a new transparent
     * square bitmap 32 dp on a side. charAt(0) throws on an empty label, so every label needs at
     * least one character.
     */
    private Bitmap getLetterTile(String letter)
    {
        int mMinSize = Settings2.dpToPx(32.0f);
        int width = mMinSize;
        int height = mMinSize;
        int fontSize = Settings2.dpToPx(32.0f);

        Typeface mLight = Typeface.create("sans-serif-light", Typeface.NORMAL);
        mPaint.setTypeface(mLight);
        mPaint.setColor(Color.WHITE);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setAntiAlias(true);

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        char firstChar = letter.charAt(0);

        // draw text to the Canvas center
        Canvas c = mCanvas;
        c.setBitmap(bitmap);

        // first character as upper case
        char[] firstLetter = {Character.toUpperCase(firstChar)};

        // set text size
        mPaint.setTextSize(fontSize);

        // get text dimensions
        mPaint.getTextBounds(firstLetter, 0, 1, mBounds);

        // Baseline is placed at the center plus half the glyph height; for a 64-px tile and bounds
        // top -46, bottom 0, the baseline is 32 + 23 = 55, so the glyph spans 9 to 55.
        int bounds_height = mBounds.bottom - mBounds.top;

        // draw text to the canvas center
        c.drawText(firstLetter, 0, 1, width / 2.0f, height / 2.0f + bounds_height / 2.0f, mPaint);

        return bitmap;
    }

    private void registerAction(final ChannelButton channelButton)
    {
        // A missing id gives null, which fails instanceof, so buttons not found or not
        // CircleButton are skipped without error.
        View view =  mContentView.findViewById(channelButton.getButtonId());
        if (view instanceof CircleButton)
        {
            ((CircleButton) view).setImageBitmap(getLetterTile(channelButton.getLabel()));
            // The client is looked up on each click, not when the listener is set.
            view.setOnClickListener(view1 -> {
                ((KodiRpcClient) ServiceLocator.getInstance().get("DEFAULT")).executeAction(view1.getContext(), channelButton.getActionName());

                if (channelButton.isToggleRemote())
                {
                    Events.ToggleRemoteEvent toggleRemoteEvent = new Events.ToggleRemoteEvent();

                    EventBus.getDefault().post(toggleRemoteEvent);
                }
            });
        }
    }

    private void setLayout(Context context)
    {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a root given, inflate attaches the layout's views to this widget and returns this
        // widget, so mContentView is the widget itself.
        mContentView = inflater.inflate(R.layout.widget_channel_numbers, this);
        // Skips bitmap drawing and listeners that use ServiceLocator and EventBus in the layout
        // editor preview.
        if (isInEditMode()) return;

        ArrayList<ChannelButton> buttonStructures = new ArrayList<>();
        buttonStructures.add(new ChannelButton(R.id.button0, "Number0", "0", false));
        buttonStructures.add(new ChannelButton(R.id.button1, "Number1", "1", false));
        buttonStructures.add(new ChannelButton(R.id.button2, "Number2", "2", false));
        buttonStructures.add(new ChannelButton(R.id.button3, "Number3", "3", false));
        buttonStructures.add(new ChannelButton(R.id.button4, "Number4", "4", false));
        buttonStructures.add(new ChannelButton(R.id.button5, "Number5", "5", false));
        buttonStructures.add(new ChannelButton(R.id.button6, "Number6", "6", false));
        buttonStructures.add(new ChannelButton(R.id.button7, "Number7", "7", false));
        buttonStructures.add(new ChannelButton(R.id.button8, "Number8", "8", false));
        buttonStructures.add(new ChannelButton(R.id.button9, "Number9", "9", false));
        // Only these last two entries set toggleRemote, so only the guide and channel buttons post
        // ToggleRemoteEvent.
        buttonStructures.add(new ChannelButton(R.id.buttonTeletext, "ActivateWindow(PVROSDGuide)", "G", true));
        buttonStructures.add(new ChannelButton(R.id.buttonChannels, "ActivateWindow(PVROSDChannels)", "C", true));

        for (ChannelButton buttonStructure : buttonStructures)
        {
            registerAction(buttonStructure);
        }
    }

}
