/*
 * Text-input dialog that passes non-empty input to a SearchListener when the positive button is
 * tapped. newInstance stores the dialogId in the arguments and keeps the listener and an optional
 * title in fields, and newInstanceWithTitle also replaces the positive label. onCreateDialog
 * builds a padded, theme-coloured AppCompatEditText and refills it from saved state after
 * recreation, while onSaveInstanceState stores its current text.
 */
package app.ui3;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.DialogFragment;

import ch.lorrolio.xbmcremotebeta.R;

import app.util.DialogBuilders;
import app.util.ThemeUtils;
import app.util.Settings2;

public class SearchDialogFragment extends DialogFragment {

    /**
     * Defaults that apply when newInstance gets an empty title or no label override; the title
     * default is fixed English text, not a resource.
     */
    private String title = "Search";
    private int positiveButtonLabel = R.string.search;
    private EditText searchField;
    /**
     * Like title and label, kept only in a field, so after recreation it is null and the positive
     * button then does nothing.
     */
    private SearchListener listener;
    private String initialText = "";

    public interface SearchListener {

        void onSearch(String query);
    }

    private void onPositiveClick(DialogInterface dialog, int id) {
        String input = null;
        if (searchField.getText() != null) {
            input = searchField.getText().toString();
        }
        // All four conditions must hold: non-null, non-empty input, a listener and arguments;
        // whitespace-only input still passes because only the length is checked.
        if (input != null && input.length() > 0 && listener != null && getArguments() != null) {
            listener.onSearch(input);
        }
    }

    private static void onNegativeClick(DialogInterface dialog, int id) {
        // do nothing
    }

    public static SearchDialogFragment newInstance(int dialogId, SearchListener listener, String title) {
        SearchDialogFragment frag = new SearchDialogFragment();
        Bundle args = new Bundle();
        args.putInt("dialogId", dialogId);
        frag.setArguments(args);
        frag.listener = listener;
        if (!TextUtils.isEmpty(title)) {
            frag.setDialogTitle(title);
        }
        return frag;
    }

    public static SearchDialogFragment newInstanceWithTitle(int dialogId, SearchListener listener, String title, int positiveButtonTitle) {
        SearchDialogFragment frag = SearchDialogFragment.newInstance(dialogId, listener, title);
        frag.setPositiveLabel(positiveButtonTitle);
        return frag;
    }

    public void setPositiveLabel(int positiveButtonLabel) {
        this.positiveButtonLabel = positiveButtonLabel;
    }

    public void setDialogTitle(String title) {
        this.title = title;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        searchField = new AppCompatEditText(requireContext());
        searchField.setTextColor(ThemeUtils.getThemeColor(requireContext(), R.attr.colorOnBackground));
        // 24dp of padding on the left and right and 16dp on the top and bottom, converted to
        // pixels for the current screen.
        int horizontal = Settings2.dpToPx(24f);
        int vertical = Settings2.dpToPx(16f);
        searchField.setPadding(horizontal,vertical,horizontal,vertical);
        // After recreation the saved text wins; a fresh dialog starts from initialText instead.
        if (savedInstanceState != null) {
            String inputText = savedInstanceState.getString("input_text");
            if (inputText != null) {
                searchField.setText(inputText);
            }
        } else {
            searchField.setText(initialText);
        }
        return DialogBuilders.newBuilder(getActivity())
            .setView(searchField)
            .setTitle(title)
            .setPositiveButton(
                positiveButtonLabel,
                this::onPositiveClick
            )
            .setNegativeButton(R.string.cancel, SearchDialogFragment::onNegativeClick)
            .create();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Depends on onCreateDialog having already created searchField.
        outState.putString("input_text", searchField.getText().toString());
        super.onSaveInstanceState(outState);
    }
}
