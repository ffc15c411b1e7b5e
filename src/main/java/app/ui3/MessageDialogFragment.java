/*
 * Single-button message dialog: newInstance stores a dialogId, a title string resource id and a
 * message string in the arguments, and onCreateDialog builds an OK dialog from them.
 */
package app.ui3;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import ch.lorrolio.xbmcremotebeta.R;

import app.util.DialogBuilders;

public class MessageDialogFragment extends DialogFragment {

    private void onOkClicked(DialogInterface dialog, int id) {
        if (getActivity() != null) {
            getActivity();
        }
    }

    public static MessageDialogFragment newInstance(int dialogId, int title, String message) {
        MessageDialogFragment frag = new MessageDialogFragment();
        Bundle args = new Bundle();
        args.putInt("dialogId", dialogId);
        args.putInt("title", title);
        // Unlike the title, the message is stored as plain text rather than as a resource id.
        args.putString("message", message);
        frag.setArguments(args);
        return frag;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // requireArguments throws IllegalStateException when no arguments were set, so the
        // fragment has to be created through newInstance.
        int title = requireArguments().getInt("title");
        String message = requireArguments().getString("message");

        return DialogBuilders.newBuilder(getActivity())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.dialog_ok, this::onOkClicked)
            .create();
    }
}
