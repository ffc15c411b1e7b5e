/*
 * Acts as a text editor so it receives soft-keyboard and hardware key input, but it never edits
 * text itself. Printable characters go to the listener's onCharPressed, and navigation or editing
 * keys go to onAction with their key code. Soft-keyboard input arrives through MyInputConnection,
 * which forwards committed text directly. A single backspace becomes DEL key events that then pass
 * through dispatchKeyEvent. With no listener set, handled input is still consumed and dropped.
 */
package ch.lorrolio.musicplayer.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.b0_2;

public class KeyboardTextView extends b0_2 {

    public KeyboardTextView(Context context) {
        super(context);
    }

    public KeyboardTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public KeyboardTextView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public void keysPressed(CharSequence charSequence) {
        if (inputChangeListener != null) {
            inputChangeListener.onCharPressed(charSequence);
        }
    }

    public void actionPressed(int i) {
        if (inputChangeListener != null) {
            inputChangeListener.onAction(i);
        }
    }

    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        int action = keyEvent.getAction();
        // System keys are left unhandled so the platform processes them.
        if (keyEvent.isSystem()) {
            return false;
        }
        // Only ACTION_DOWN (0) is translated here; up and multiple events go to the superclass.
        if (action != 0) {
            return super.dispatchKeyEvent(keyEvent);
        }
        int keyCode = keyEvent.getKeyCode();
        // KEYCODE_BACK is not consumed.
        if (keyCode == 4) {
            return false;
        } else if (!(keyCode == 61 || keyCode == 111 || keyCode == 66 || keyCode == 67)) {
            switch (keyCode) {
                case 19:
                case 20:
                case 21:
                case 22:
                    break;
                default:
                    if (keyCode < 8 || keyCode > 16) {
                        // Any other key is sent as the character it produces under the current
                        // meta state, so shift plus A yields "A".
                        keysPressed(Character.toString((char) keyEvent.getUnicodeChar(keyEvent.getMetaState())));
                        return true;
                    }
                    keysPressed(Character.toString((char) keyEvent.getUnicodeChar(keyEvent.getMetaState())));
                    return true;
            }
        }
        actionPressed(keyCode);
        return true;
    }

    public boolean onCheckIsTextEditor() {
        return true;
    }

    public InputConnection onCreateInputConnection(EditorInfo editorInfo) {
        editorInfo.actionLabel = null;
        editorInfo.label = "";
        // TYPE_NULL input type, with IME_ACTION_DONE (6) as the editor action.
        editorInfo.inputType = 0;
        editorInfo.imeOptions = 6;
        return new MyInputConnection(this, true);
    }

    public void setOnKeyboardInputChangedListener(OnKeyboardInput onKeyboardInputChanged) {
        this.inputChangeListener = onKeyboardInputChanged;
    }
    private OnKeyboardInput inputChangeListener;


    public interface OnKeyboardInput {
        void onCharPressed(CharSequence charSequence);
        void onAction(int i);
    }

    public class MyInputConnection extends BaseInputConnection {
        public MyInputConnection(View view, boolean fullEditor) {
            super(view, fullEditor);
        }
        @Override
        public boolean commitText(CharSequence text, int newCursorPosition) {
            // Committed text is forwarded whole, so one call may carry several characters.
            keysPressed(text);
            return true;
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // a single-character backward delete is turned into DEL key events
            if (beforeLength == 1 && afterLength == 0) {
                // The DEL events reach dispatchKeyEvent, where the down event becomes
                // onAction(67). The result is true only if both sends succeed.
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                        && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }
            return super.deleteSurroundingText(beforeLength, afterLength);
        }
    }
}
