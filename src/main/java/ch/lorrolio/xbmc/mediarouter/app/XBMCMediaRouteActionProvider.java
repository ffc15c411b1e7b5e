/*
 * Menu action provider that supplies the app's own route button and keeps its menu item shown
 * whatever routes exist.
 */
package ch.lorrolio.xbmc.mediarouter.app;

import android.content.Context;

import androidx.mediarouter.app.MediaRouteActionProvider;
import androidx.mediarouter.app.MediaRouteButton;

public class XBMCMediaRouteActionProvider extends MediaRouteActionProvider {
    public XBMCMediaRouteActionProvider(Context pContext) {
        super(pContext);
    }

    @Override
    public MediaRouteButton onCreateMediaRouteButton() {
        return new XBMCMediaRouteButton(getContext());
    }

    @Override
    public boolean isVisible() {
        // Always show the button
        return true;
    }

    /**
     * Returning true hands menu item visibility to isVisible, which is always true here, so the
     * item shows even when no route is available.
     */
    @Override
    public boolean overridesItemVisibility() {
        return true;
    }
}
