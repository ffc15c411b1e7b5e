/*
 * Maps hardware volume key codes to volume-up and volume-down commands for the active host and
 * reports whether each key was handled.
 */
package app.remote;

import android.view.KeyEvent;

import app.context.AppContextProvider;
import i3.Callback;

import ch.lorrolio.xbmc.client.Application;
import ch.lorrolio.xbmc.layout.business.api.IKeyPressedManager;

public class GlobalVolumeKeyManager implements IKeyPressedManager {

	@Override
	public boolean handleKeyEvent(int keyCode, KeyEvent event) {
		Callback host = AppContextProvider.getActiveHost();
		switch (keyCode) {
			case 24:
				if (host != null) {
					Application.volumeUp(host);
				}
				// Returns true even when no host is active, so the key press is consumed without
				// any command being sent.
				return true;
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				if (host != null) {
					Application.volumeDown(host);
				}
				return true;
			default:
				return false;
		}
	}

}
