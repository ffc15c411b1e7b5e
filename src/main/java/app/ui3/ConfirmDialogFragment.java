/*
 * Yes/no confirmation dialog whose title and message arrive as string resource ids in the argument
 * bundle, and whose yes button reports the caller's dialogId to a ConfirmListener. newInstance
 * packs dialogId, title and message into the arguments and sets the listener, and onCreateDialog
 * reads them back. onPositiveClick prefers the explicit listener and otherwise falls back to the
 * host activity when that activity implements ConfirmListener.
 */
package app.ui3;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import ch.lorrolio.xbmcremotebeta.R;

import app.util.DialogBuilders;

public class ConfirmDialogFragment extends DialogFragment {

    /**
     * Held only in a field, not in the arguments, so it is null after the system recreates the
     * fragment; the activity fallback in onPositiveClick then receives the result.
     */
    private ConfirmListener listener;

    public interface ConfirmListener {

        void onConfirm(int dialogId);
    }

    private void onPositiveClick(DialogInterface dialog, int id) {
        if (listener != null) {
            listener.onConfirm(getArguments().getInt("dialogId"));
        } else if (getActivity() != null) {
            if (getActivity() instanceof ConfirmListener) {
                ((ConfirmListener) getActivity()).onConfirm(getArguments().getInt("dialogId"));
            }
        }
    }

    /**
     * The no button only dismisses the dialog; no listener is told.
     */
    private static void onNegativeClick(DialogInterface dialog, int id) {
        // do nothing
    }

    public static ConfirmDialogFragment newInstance(int dialogId, int title, int message, ConfirmListener listener) {
        ConfirmDialogFragment frag = new ConfirmDialogFragment();
        frag.setListener(listener);
        Bundle args = new Bundle();
        args.putInt("dialogId", dialogId);
        args.putInt("title", title);
        args.putInt("message", message);
        frag.setArguments(args);
        return frag;
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (getArguments() != null) {
            int title = getArguments().getInt("title");
            int message = getArguments().getInt("message");
            return DialogBuilders.newBuilder(getActivity()).setIcon(android.R.drawable.ic_dialog_info)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.exit_dialog_yes, this::onPositiveClick)
                .setNegativeButton(R.string.exit_dialog_no, ConfirmDialogFragment::onNegativeClick)
                .create();
        }
        // Reached only when arguments were never set, as when the fragment is built with the
        // no-argument constructor instead of newInstance.
        throw new IllegalArgumentException("getArguments() is null");
    }
}
