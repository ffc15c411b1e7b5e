package ch.lorrolio.xbmc.mediarouter.app;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.mediarouter.media.MediaRouteSelector;

/**
 * Dialog fragment that hosts an {@link XBMCMediaRouteControllerDialog}.
 */
public class XBMCMediaRouteControllerDialogFragment extends DialogFragment {
    private final String ARGUMENT_SELECTOR = "selector";

    private MediaRouteSelector mSelector;

    /**
     * The dialog can be dismissed by back or an outside touch.
     */
    public XBMCMediaRouteControllerDialogFragment() {
        setCancelable(true);
    }

    /**
     * Resolved lazily from the arguments, falling back to EMPTY so the selector is never null.
     */
    private void ensureRouteSelector() {
        if (this.mSelector == null) {
            Bundle args = getArguments();
            if (args != null) {
                this.mSelector = MediaRouteSelector.fromBundle(args.getBundle("selector"));
            }
            if (this.mSelector == null) {
                this.mSelector = MediaRouteSelector.EMPTY;
            }
        }
    }

    /**
     * Gets the media route selector for filtering the routes that the user can select.
     *
     * @return The selector, never null.
     */
    public MediaRouteSelector getRouteSelector() {
        ensureRouteSelector();
        return this.mSelector;
    }

    /**
     * Called during {@link #onCreateDialog(Bundle)} to create the route controller dialog.
     *
     * @param context The context.
     * @param savedInstanceState The last saved instance state, or null if none.
     * @return The route controller dialog.
     */
    public XBMCMediaRouteControllerDialog onCreateControllerDialog(Context context, Bundle savedInstanceState) {
        return new XBMCMediaRouteControllerDialog(context);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        XBMCMediaRouteControllerDialog dialog = onCreateControllerDialog(getActivity(), savedInstanceState);
        // The dialog gets the selector before it is shown.
        dialog.setRouteSelector(getRouteSelector());
        return dialog;
    }

    public void setRouteSelector(MediaRouteSelector selector) {
        if (selector == null) {
            throw new IllegalArgumentException("selector must not be null");
        }
        ensureRouteSelector();
        if (!this.mSelector.equals(selector)) {
            this.mSelector = selector;
            // Reuses any existing arguments and stores the selector under "selector", the key
            // ensureRouteSelector reads back.
            Bundle args = getArguments();
            if (args == null) {
                args = new Bundle();
            }
            args.putBundle("selector", selector.asBundle());
            setArguments(args);
            // Assumes the dialog came from onCreateControllerDialog. A live dialog is updated as
            // well.
            XBMCMediaRouteControllerDialog dialog = (XBMCMediaRouteControllerDialog) getDialog();
            if (dialog != null) {
                dialog.setRouteSelector(selector);
            }
        }
    }
}
