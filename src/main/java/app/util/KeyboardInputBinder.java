package app.util;

import android.app.Activity;
import android.view.KeyEvent;

import ch.lorrolio.xbmc.client.Input;
import ch.lorrolio.xbmc.widgets.KeyboardTextView;
import ch.lorrolio.xbmcremotebeta.R;

import app.context.AppContextProvider;

/**
 * Hands what is typed into a screen's hidden keyboard field, shown while Kodi asks for text, on to
 * Kodi. Kodi replaces its text with each Input.SendText, so the typed text is kept here and sent
 * whole: Enter sends it as the final text and starts a new one. Escape and the arrow keys become
 * Kodi actions.
 */
public final class KeyboardInputBinder {

    private static final StringBuilder text = new StringBuilder();

    private KeyboardInputBinder() {
    }

    /**
     * Screens without the keyboard field are left alone.
     */
    public static void bind(Activity activity) {
        KeyboardTextView keyboard = activity.findViewById(R.id.keyboard);
        if (keyboard == null) {
            return;
        }
        keyboard.setOnKeyboardInputChangedListener(new KeyboardTextView.OnKeyboardInput() {
            @Override
            public void onCharPressed(CharSequence chars) {
                text.append(chars);
                sendText(false);
            }

            @Override
            public void onAction(int keyCode) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_ENTER:
                        sendText(true);
                        text.setLength(0);
                        break;
                    case KeyEvent.KEYCODE_DEL:
                        if (text.length() > 0) {
                            text.setLength(text.length() - 1);
                            sendText(false);
                        }
                        break;
                    case KeyEvent.KEYCODE_ESCAPE:
                        text.setLength(0);
                        sendAction(Input.Actions.BACK);
                        break;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        sendAction(Input.Actions.UP);
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        sendAction(Input.Actions.DOWN);
                        break;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        sendAction(Input.Actions.LEFT);
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        sendAction(Input.Actions.RIGHT);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private static void sendText(boolean done) {
        final String current = text.toString();
        ExecutorUtils.execute(() -> Input.SendText(AppContextProvider.getCurrent(), current, done));
    }

    private static void sendAction(String action) {
        ExecutorUtils.execute(() -> Input.ExecuteAction(AppContextProvider.getCurrent(), action));
    }
}
