package ch.lorrolio.xbmc.mediarouter.app;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.fragment.app.FragmentActivity;
import androidx.mediarouter.app.MediaRouteButton;

/**
 * The cast button of XBMCMediaRouteActionProvider: it opens the app's own route dialog, which
 * lists the routes and the volume of the selected one.
 */
public class XBMCMediaRouteButton extends MediaRouteButton {

    public XBMCMediaRouteButton(Context context) {
        super(context);
    }

    @Override
    public boolean showDialog() {
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof FragmentActivity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof FragmentActivity)) {
            return false;
        }
        XBMCMediaRouteControllerDialogFragment fragment = new XBMCMediaRouteControllerDialogFragment();
        fragment.setRouteSelector(getRouteSelector());
        fragment.show(((FragmentActivity) context).getSupportFragmentManager(), "XBMCMediaRouteControllerDialogFragment");
        return true;
    }
}
