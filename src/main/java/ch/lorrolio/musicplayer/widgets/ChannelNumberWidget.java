/*
 * Builds a keypad of round buttons from a layout, gives each a white letter tile drawn at runtime,
 * and wires it to a named remote action. setLayout inflates the layout and lists the twelve
 * buttons with their action names and labels. registerAction then draws each tile with
 * getLetterTile and attaches the click handler. The guide and channels buttons also post a remote
 * toggle event on click.
 */
package ch.lorrolio.musicplayer.widgets;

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

import ch.lorrolio.musicplayer.events.Events;
import ch.lorrolio.xbmcremotebeta.R;

import device.DeviceUtils;

import java.util.ArrayList;

import actions.ActionManager;

import eventbus.EventBus;

public class ChannelNumberWidget extends LinearLayout {
    /**
     * The paint, canvas and bounds are reused for every tile, so getLetterTile sets each paint
     * setting it needs on every call.
     */
    private final TextPaint mPaint = new TextPaint();
    private final Canvas mCanvas = new Canvas();
    private final Rect mBounds = new Rect();
    private View mContentView;

    /**
     * Pairs a view id in the inflated layout with the action name executed on click, the label
     * whose first character becomes the tile, and whether a click also toggles the remote.
     */
    private static class ChannelButton {
        private String actionName;
        private String label;
        private int buttonId;
        private boolean remoteToggle;

        public ChannelButton(int buttonId, String actionName, String label, boolean remoteToggle) {
            this.buttonId = buttonId;
            this.actionName = actionName;
            this.label = label;
            this.remoteToggle = remoteToggle;
        }

        public String getActionName() {
            return actionName;
        }

        public String getLabel() {
            return label;
        }

        public int getButtonId() {
            return buttonId;
        }

        public boolean isRemoteToggle() {
            return remoteToggle;
        }
    }

    public ChannelNumberWidget(Context context) {
        super(context);
        setLayout(context);
    }

    public ChannelNumberWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayout(context);
    }

    public ChannelNumberWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayout(context);
    }

    public ChannelNumberWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setLayout(context);
    }

    /**
     * Returns a new 32 dp square bitmap showing the label's first character in upper case; the
     * label needs at least one character, or substring throws.
     */
    private Bitmap getLetterTile(String displayName) {
        int width = DeviceUtils.dpToPx(32.0F);
        int height = DeviceUtils.dpToPx(32.0F);
        int mTileLetterFontSize = DeviceUtils.dpToPx(32.0F);

        mPaint.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        mPaint.setColor(Color.WHITE);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setAntiAlias(true);

        final Bitmap bitmap;
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        final String string;
        string = displayName.substring(0, 1);
        final Canvas c = mCanvas;
        // The shared canvas is pointed at the new bitmap, so each tile draws into its own bitmap.
        c.setBitmap(bitmap);
        final char[] firstChar = new char[1];
        firstChar[0] = Character.toUpperCase(string.charAt(0));
        mPaint.setTextSize(mTileLetterFontSize);
        mPaint.getTextBounds(firstChar, 0, 1, mBounds);

        // Draw the letter centred on the tile
        float x = 0 + (width / 2);
        // Text is drawn from its baseline, and bounds.top is negative above it, so half the glyph
        // height is added: on a 64 px tile with glyph bounds from -46 to 0, y is 32 + 23 = 55.
        float y = 0 + (height / 2) + (( mBounds.bottom - mBounds.top) / 2);
        c.drawText(firstChar, 0, 1, x, y, mPaint);

        return bitmap;
    }

    private void registerAction(final ChannelButton button) {
        final View view = mContentView.findViewById(button.getButtonId());
        // Ids that are missing or are not a CircleButton are skipped, getting neither a tile nor a
        // click handler.
        if (view != null && view instanceof CircleButton) {
            ((CircleButton) view).setImageBitmap(getLetterTile(button.getLabel()));

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActionManager.getInstance().getActionExecutor().execute(v.getContext(), button.getActionName());
                    // Only the guide and channels buttons set this flag.
                    if (button.isRemoteToggle()) {
                        EventBus.getDefault().post(new Events.ToggleRemoteEvent());
                    }
                }
            });
        }
    }

    private void setLayout(Context context) {
        // Inflating with this as the root attaches the layout's views directly under the widget,
        // so findViewById in registerAction finds them.
        mContentView = ((LayoutInflater)context.getSystemService("layout_inflater")).inflate(R.layout.widget_channel_numbers,
                this);

        // In the layout editor only the inflated layout is shown; no tiles or action handlers are
        // set up.
        if (isInEditMode()) {
            return;
        }

        final ArrayList<ChannelButton> mChannelButtons = new ArrayList<ChannelButton>();
        mChannelButtons.add(new ChannelButton(R.id.button0, "Number0", "0", false));
        mChannelButtons.add(new ChannelButton(R.id.button1, "Number1", "1", false));
        mChannelButtons.add(new ChannelButton(R.id.button2, "Number2", "2", false));
        mChannelButtons.add(new ChannelButton(R.id.button3, "Number3", "3", false));
        mChannelButtons.add(new ChannelButton(R.id.button4, "Number4", "4", false));
        mChannelButtons.add(new ChannelButton(R.id.button5, "Number5", "5", false));
        mChannelButtons.add(new ChannelButton(R.id.button6, "Number6", "6", false));
        mChannelButtons.add(new ChannelButton(R.id.button7, "Number7", "7", false));
        mChannelButtons.add(new ChannelButton(R.id.button8, "Number8", "8", false));
        mChannelButtons.add(new ChannelButton(R.id.button9, "Number9", "9", false));
        mChannelButtons.add(new ChannelButton(R.id.buttonTeletext, "ActivateWindow(PVROSDGuide)", "G", true));
        mChannelButtons.add(new ChannelButton(R.id.buttonChannels, "ActivateWindow(PVROSDChannels)", "C", true));

        for (ChannelButton button : mChannelButtons) {
            registerAction(button);
        }
    }
}
