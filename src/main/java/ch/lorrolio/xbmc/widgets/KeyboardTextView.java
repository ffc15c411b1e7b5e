/*
 * Turns hardware key presses and input-method input into listener callbacks instead of text typed
 * into the field. Hardware events pass through dispatchKeyEvent: system keys are left unhandled,
 * navigation and editing keys go to onAction, and any other key-down is converted to a character
 * and sent to onCharPressed. Text from an input method arrives through the inner connection:
 * commitText forwards it the same way, and a one-character delete is sent as a DEL key press so it
 * can reach onAction. Nothing is reported until a listener has been set.
 */
package ch.lorrolio.xbmc.widgets;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatEditText;

public class KeyboardTextView extends AppCompatEditText {
    /**
     * Single listener slot, null until setOnKeyboardInputChangedListener is called; while null,
     * every key and text event is consumed and dropped.
     */
    private OnKeyboardInput inputChangeListener;

    public KeyboardTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public KeyboardTextView(Context context) {
        super(context);
    }

    public KeyboardTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Passes the raw KeyEvent code, e.g. KEYCODE_DPAD_UP, so the listener must compare against
     * KeyEvent constants.
     */
    public void actionPressed(int keyCode) {
        if (inputChangeListener != null) {
            inputChangeListener.onAction(keyCode);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        final int action = event.getAction();
        // System keys are reported as not handled before any callback runs, so they are never
        // turned into characters here.
        boolean isSystem = event.isSystem();
        if (isSystem) {
            return false;
        }

        // Only key-down events are consumed; key-up and other actions fall through to the normal
        // EditText handling at the end.
        if (action == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // Returning false leaves the back press unconsumed by this view.
                    return false;

                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_TAB:
                case KeyEvent.KEYCODE_DEL:
                case KeyEvent.KEYCODE_ESCAPE:
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_DOWN:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // These keys are reported once per key-down and consumed, so the underlying
                    // EditText never moves its cursor or deletes text for them.
                    actionPressed(keyCode);
                    return true;
                default:
                    // this covers generated characters
                    if (keyCode >= KeyEvent.KEYCODE_1 && keyCode <= KeyEvent.KEYCODE_9) {
                        keysPressed(Character.toString((char) event.getUnicodeChar(event.getMetaState())));
                        return true;
                    } else {
                        keysPressed(Character.toString((char) event.getUnicodeChar(event.getMetaState())));
                        return true;
                    }
            }

        }

        // Reached for key-up and other non-down actions of non-system keys.
        return super.dispatchKeyEvent(event);
    }

    public void keysPressed(CharSequence text) {
        if (inputChangeListener != null) {
            inputChangeListener.onCharPressed(text);
        }
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // TYPE_NULL asks the input method for plain key-event style input rather than rich text
        // editing, and the Done action is requested for the editor key.
        outAttrs.actionLabel = null;
        outAttrs.label = "";
        outAttrs.inputType = InputType.TYPE_NULL;
        outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE;
        return new MyInputConnection(this, true);
    }


    @Override
    public boolean onCheckIsTextEditor() {
        // Reporting this view as a text editor lets an input method attach to it and call
        // onCreateInputConnection.
        return true;
    }

    public void setOnKeyboardInputChangedListener(OnKeyboardInput inputChangeListener) {
        this.inputChangeListener = inputChangeListener;
    }

    public interface OnKeyboardInput {
        void onCharPressed(CharSequence chars);

        void onAction(int keyCode);
    }

    /**
     * Inner, not static, so its overrides can call keysPressed on the owning view.
     */
    public class MyInputConnection extends BaseInputConnection {

        public MyInputConnection(View targetView, boolean fullEditor) {
            super(targetView, fullEditor);
        }

        @Override
        public boolean commitText(CharSequence text, int newCursorPosition) {
            // Returns true without inserting into the editable, so committed text goes only to the
            // listener and the field's own content is untouched.
            keysPressed(text);
            return true;
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // Deleting exactly one character before the cursor and none after is treated as
            // backspace; it is replayed as DEL down then up, and the up event is sent only if the
            // down succeeded. Any other delete uses the default behaviour on the editable.
            if (beforeLength == 1 && afterLength == 0) {
                // backspace
                return super.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                        && super.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }
            return super.deleteSurroundingText(beforeLength, afterLength);
        }

    }

}
