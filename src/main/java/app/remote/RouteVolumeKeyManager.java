/*
 * Turns volume key codes into relative volume change requests on the media route currently
 * selected in MediaRouter, with no host involved.
 */
package app.remote;

import android.view.KeyEvent;

import androidx.mediarouter.media.MediaRouter;

import ch.lorrolio.xbmc.app.KodiApp;
import ch.lorrolio.xbmc.layout.business.api.IKeyPressedManager;

public class RouteVolumeKeyManager implements IKeyPressedManager {

    @Override
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case 24:
                // Each press requests a change of +5, or -5 for volume down, and both keys are
                // reported as handled.
                MediaRouter.getInstance(KodiApp.getAppContext()).getSelectedRoute().requestUpdateVolume(5);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                MediaRouter.getInstance(KodiApp.getAppContext()).getSelectedRoute().requestUpdateVolume(-5);
                return true;
            default:
                return false;
        }
    }
}
