/*
 * Contract for handling a key press, given its key code and Android key event.
 */
package ch.lorrolio.xbmc.layout.business.api;

import android.view.KeyEvent;

public interface IKeyPressedManager {
	boolean handleKeyEvent(int keyCode, KeyEvent event);
}
