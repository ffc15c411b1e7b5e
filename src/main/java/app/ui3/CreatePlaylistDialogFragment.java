/*
 * Asks for a playlist name, then either creates a new playlist or clears an existing one of that
 * name and reports the name to a callback. The edit text and the AlertDialog are built in
 * onCreateDialog and kept in fields. The text watcher and the save handler read those fields, so
 * both rely on onCreateDialog having run. The positive button is enabled only for a non-blank
 * name, and its label switches between create and overwrite as the name matches an existing
 * playlist.
 */
package app.ui3;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.DialogFragment;

import app.actions.LibraryActionListener;
import app.util.DialogBuilders;
import app.util.PlaylistMenus;
import app.util.Settings2;
import app.util.ThemeUtils;

import ch.lorrolio.xbmcremotebeta.R;

public class CreatePlaylistDialogFragment extends DialogFragment {

	private AlertDialog dialog;
	private LibraryActionListener.StringCallback callback;
	private EditText playlistNameEdit;

	/**
	 * An empty name does nothing. A name found by findPlaylist, for example at index 2, clears
	 * that playlist; an unknown name, with an index below 0, creates it. The callback fires only
	 * when it is set and the fragment has arguments.
	 */
	private void onPositiveClick(DialogInterface dialog, final int id) {
		String playList = playlistNameEdit.getText().toString();
		if (playList.length() > 0) {
			int index = PlaylistMenus.findPlaylist(getActivity(), playList);
			if (index >= 0) {
				PlaylistMenus.clearPlaylist(getActivity(), index);
			} else {
				PlaylistMenus.createPlaylist(getActivity(), playList);
			}
			if (callback != null && getArguments() != null ) {
				callback.onValue(playList);
			}
		}
	}

	private static void onNegativeClick(DialogInterface dialog, final int id) {
		// Do nothing
	}

	/**
	 * The callback lives in a field, not in the arguments Bundle, so a fragment recreated by the
	 * system starts with none; requestId is stored under "groupId".
	 */
	public static CreatePlaylistDialogFragment newInstance(int dialogId, int requestId, LibraryActionListener.StringCallback callback, String defaultText) {
		CreatePlaylistDialogFragment alertDialogFragment = new CreatePlaylistDialogFragment();
		alertDialogFragment.setCallback(callback);
		Bundle arguments = new Bundle();
		arguments.putInt("dialogId", dialogId);
		arguments.putInt("groupId", requestId);
		arguments.putString("playlist_text", defaultText);
		alertDialogFragment.setArguments(arguments);
		return alertDialogFragment;
	}

	public void setCallback(LibraryActionListener.StringCallback callback) {
		this.callback = callback;
	}

	// region Implementation for androidx.fragment.app.DialogFragment

	@NonNull
	@Override
	public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

		String title = getString(R.string.dialog_create_new_playlist);

		final AppCompatEditText input = new AppCompatEditText(requireActivity());
		playlistNameEdit = input;
		input.setTextColor(ThemeUtils.getThemeColor(requireContext(), R.attr.colorOnBackground));
		final int dialogPadding = Settings2.dpToPx(24.0F);
		final int verticalPadding = Settings2.dpToPx(16.0F);
		input.setPadding(dialogPadding,verticalPadding, dialogPadding, verticalPadding);

		// Saved text after recreation wins over the default from the arguments, so edits survive
		// rotation.
		if (savedInstanceState != null) {
			final String keptText = savedInstanceState.getString("playlist_text");
			if (keptText != null) {
				input.setText(keptText);
			}
		} else {
			final BaseBundle dialogArguments = getArguments();
			if (dialogArguments != null) {
				final String defaultValue = dialogArguments.getString("playlist_text");
				if (defaultValue != null) {
					input.setText(defaultValue);
				}
			}
		}

		// Registered after the initial text is set, so setText does not run the watcher before the
		// dialog field exists.
		input.addTextChangedListener(textWatcher);

		dialog = DialogBuilders.newBuilder(getActivity()).setView(input)
				.setTitle(title)
				.setPositiveButton(R.string.exit_dialog_yes, (dialog, id) -> onPositiveClick(dialog, id))
				.setNegativeButton(R.string.exit_dialog_no, (dialog, id) -> onNegativeClick(dialog, id)
				).create();
		return dialog;
	}

	// endregion Implementation for androidx.fragment.app.DialogFragment

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Reads playlistNameEdit, so this relies on onCreateDialog having created it.
		outState.putString("playlist_text", playlistNameEdit.getText().toString());
		super.onSaveInstanceState(outState);
	}

	final TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			Editable editable = playlistNameEdit.getText();
			final String text = editable.toString();

			// Whitespace-only names such as "  " disable the positive button.
			if (text.trim().length() == 0) {
				dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
			} else {
				dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);

				int index = PlaylistMenus.findPlaylist(getActivity(), text);

				// An existing playlist with this name gets overwritten
				if (index >= 0) {
					dialog.getButton(DialogInterface.BUTTON_POSITIVE).setText(R.string.create_playlist_overwrite_text);
				} else {
					dialog.getButton(DialogInterface.BUTTON_POSITIVE).setText(R.string.create_playlist_create_text);
				}
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};
}
