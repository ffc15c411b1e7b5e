/*
 * Abstract base for list fragments that have a search box. After the base view setup, it looks up
 * the view with id searchbox. If that view is a SearchBox, each text change goes to
 * onSearchTextChanged, and the IME search action or a hardware Enter press goes to
 * onSearchSubmitted, then the keyboard is hidden and the dropdown dismissed. While the search text
 * is non-empty, back closes the search instead of leaving the screen. Subclasses supply the hint
 * text and both handlers.
 */
package app.dashboard;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import ch.lorrolio.xbmc.widgets.SearchBox;
import ch.lorrolio.xbmcremotebeta.R;

import app.ui3.BaseRecyclerFragment;

import app.download.BaseItem;

/**
 * A base fragment for a search box that can be added to fragment layouts.
 */
public abstract class SearchBoxFragment<T extends BaseItem> extends BaseRecyclerFragment<T>
        implements BaseRecyclerFragment.BackPressHandler {

    /**
     * Null until setupSearchBox runs, and it stays null when the layout has no SearchBox under
     * that id.
     */
    private SearchBox searchBox;

    /**
     * Handles the enter key event on keyboard
     */
    private boolean handleEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Accepts either the IME search action or an Enter key-down. The key event can be null for
        // IME actions, hence the null check. Matching only ACTION_DOWN means one Enter press
        // submits once rather than again on key-up. Returning true tells the TextView the event
        // was consumed.
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            onSearchSubmitted(searchBox.getSearchText());
            hideKeyboard();
            searchBox.getSearchView().dismissDropDown();
            handled = true;
        }
        else if ((keyEvent != null)
                && keyEvent.getAction() == KeyEvent.ACTION_DOWN
                && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            onSearchSubmitted(searchBox.getSearchText());
            hideKeyboard();
            searchBox.getSearchView().dismissDropDown();
            handled = true;
        }
        return handled;
    }

    private void setupSearchBox(View root) {

        // Forward text changes to the search filter
        final TextWatcher filterTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s1, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s1, int start, int before, int count) {
                // Fires on every keystroke, so subclasses refilter per character; a null sequence
                // becomes "".
                String sFilter = (s1 != null ? ("" + s1) : "");
                onSearchTextChanged(sFilter);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        View mView = root.findViewById(R.id.searchbox);
        // The instanceof test is also false when findViewById finds nothing, so a layout without
        // the box simply skips the wiring.
        if (mView instanceof SearchBox) {
            searchBox = (SearchBox) mView;

            // Add listener for search things used by base classes
            searchBox.getSearchView().addTextChangedListener(filterTextWatcher);
            // The subclass's getSearchHint is called during onViewCreated, so it must already work
            // at that point.
            searchBox.setHintText(getSearchHint());

            // Add listener for enter key on soft keyboard
            searchBox.getSearchView().setOnEditorActionListener(this::handleEditorAction);
        }
    }

    @Override
    public int getLayoutResId() { return R.layout.fragment_dashboard;
    }

    @Override
    public void onViewCreated(View root, Bundle b) {
        // The base view setup runs first, so the search box is wired after it; subclasses that
        // call super first can therefore use getSearchBox right after.
        super.onViewCreated(root, b);
        setupSearchBox(root);
    }

    public SearchBox getSearchBox() { return searchBox; }

    public abstract String getSearchHint();

    public abstract void onSearchTextChanged(String text);
    public abstract void onSearchSubmitted(String text);

    public void hideKeyboard() {
        FragmentActivity activity = getActivity();
        // The keyboard is hidden only when the focused view is an EditText. The search view's
        // window token is used, so nothing happens before the box exists.
        if (activity != null && activity.getCurrentFocus() != null
                && activity.getCurrentFocus() instanceof EditText) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null && searchBox != null)
                imm.hideSoftInputFromWindow(searchBox.getSearchView().getWindowToken(), 0);
        }
    }

    @Override
    public boolean onBackPressed() {
        Log.d("MusicPumpXBMC", "SearchBoxFragment onBackButtonPressed");

        // Allow fragment to handle back prior to activity
        if (!TextUtils.isEmpty(searchBox.getSearchText())) {
            searchBox.closeSearch();
            return true;
        }
        return false;
    }

}
