/*
 * Abstract card that switches between a logo and hint row and an autocomplete search field.
 * Tapping the logo row toggles the state, typing while closed opens it, and the close icon closes
 * it, hides the keyboard and clears the text. searchOpen records which state is shown and stays in
 * step with the visibility of the logo, field and close icon because only openSearch and
 * closeSearch change them. Subclasses decide through enableIcons whether the side icons and texts
 * appear and supply their drawables; these methods run from this constructor, before the
 * subclass's own fields are initialised.
 */
package ch.lorrolio.xbmc.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import ch.lorrolio.xbmcremotebeta.R;

import app.util.ThemeUtils;
import app.util.ViewUtils;

import app.search.SuggestionSource;

public abstract class SearchBox extends CardView {

    /**
     * Kept to look up the input method service when opening and closing.
     */
    private final Context context;
    private final AutoCompleteTextView search;
    private final ImageView closeIcon;

    private final View layout;

    private final TextView hint;

    /**
     * Restored into the hint view when the search is toggled closed with an empty field.
     */
    private String hintText;

    /**
     * False at start, matching the initial state where the logo row is shown.
     */
    private boolean searchOpen = false;
    private TextView leftText;
    private TextView rightText;

    public SearchBox(Context context) {
        // Both shorter constructors end in the three-argument one with defStyle 0.
        this(context, null);
    }

    public SearchBox(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchBox(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflates into this card; every findViewById below depends on it.
        View.inflate(context, R.layout.view_searchbox, this);
        this.hint = findViewById(R.id.row_title);
        this.layout = findViewById(R.id.logo);
        this.search = findViewById(R.id.search);
        this.closeIcon = findViewById(R.id.close_icon);
        this.context = context;
        this.hintText = "Click to search Music";

        this.layout.setOnClickListener(v -> toggleSearch());

        // Once ViewUtils reports the card row laid out, the suggestion dropdown takes its measured
        // width so it spans the row.
        ViewUtils.whenLaidOut((RelativeLayout) this.findViewById(R.id.card_view), (v, width, height) -> search.setDropDownWidth(v.getMeasuredWidth()));
        // The clear icon is tinted with the hint's default text colour so both use the same
        // colour.
        closeIcon.setImageDrawable(
                ThemeUtils.getTintedDrawable(R.drawable.ic_clear,
                        context,
                        hint.getTextColors().getDefaultColor()));
        closeIcon.setOnClickListener(v -> closeSearch());

        setupButtons();
    }

    private void setupButtons() {
        this.leftText = findViewById(R.id.row_icon_text_left);
        this.rightText = findViewById(R.id.row_icon_text_right);

        final ImageView leftIcon = findViewById(R.id.row_icon_left);
        final ImageView rightIcon = findViewById(R.id.row_icon_right);


        // The two texts and two icons are all shown or all hidden, following enableIcons.
        ViewUtils.setVisibility(leftText, enableIcons() ? VISIBLE : GONE);
        ViewUtils.setVisibility(rightText, enableIcons() ? VISIBLE : GONE);
        ViewUtils.setVisibility(leftIcon, enableIcons() ? VISIBLE : GONE);
        ViewUtils.setVisibility(rightIcon, enableIcons() ? VISIBLE : GONE);

        // getLeftIcon and getRightIcon are only called when icons are enabled.
        if (enableIcons()) {
            leftIcon.setImageDrawable(
                    ThemeUtils.getThemedIcon(ThemeUtils.getDrawable(getLeftIcon(), this.getContext()), this.getContext(), R.attr.colorOnPrimaryContainer));
            rightIcon.setImageDrawable(
                    ThemeUtils.getThemedIcon(ThemeUtils.getDrawable(getRightIcon(), this.getContext()), this.getContext(), R.attr.colorOnPrimaryContainer));
        }

        // Both side texts start empty.
        setLeftText("");
        setRightText("");

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text appearing while closed, e.g. from typing or setSearchText("abc"), opens the
                // search without forcing the keyboard; an empty change does nothing.
                if (!searchOpen && !TextUtils.isEmpty(s)) {
                    openSearch(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        search.addTextChangedListener(textWatcher);
    }

    public void closeSearch() {
        // Shows the logo row again and hides the field and close icon, the reverse of openSearch.
        layout.setVisibility(View.VISIBLE);
        closeIcon.setVisibility(View.GONE);
        search.setVisibility(View.GONE);
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(SearchBox.this.getApplicationWindowToken(), 0);
        // searchOpen is cleared before the text is emptied; the empty text then does not reopen
        // the search through the watcher.
        this.searchOpen = false;
        setSearchText("");
    }

    public abstract int getLeftIcon();

    public abstract int getRightIcon();

    public abstract boolean enableIcons();

    public String getSearchText() {
        return this.search.getText().toString();
    }

    /**
     * requestFocus must not be null, since unboxing a null Boolean throws.
     */
    public void openSearch(Boolean requestFocus) {
        this.layout.setVisibility(View.GONE);
        this.closeIcon.setVisibility(View.VISIBLE);
        this.search.setVisibility(View.VISIBLE);
        if (requestFocus) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is forced open only when asked; the watcher path passes false while
            // focus is requested in both cases.
            imm.toggleSoftInputFromWindow(SearchBox.this.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
        }
        search.requestFocus();
        this.searchOpen = true;
    }

    /**
     * The adapter must be both a SuggestionSource and Filterable, as the autocomplete field
     * filters suggestions through it.
     */
    public <T extends SuggestionSource & Filterable> void setAdapter(T arrayAdapter) {
        if (search != null) {
            search.setAdapter(arrayAdapter);
        }
    }

    public AutoCompleteTextView getSearchView() {
        return this.search;
    }

    public void setHintText(final String text) {
        hintText = text;
        this.hint.setText(text);
    }

    public void setLeftText(final String songInfo) {
        ViewUtils.setText2(leftText, songInfo);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        search.setOnItemClickListener(onItemClickListener);
    }

    public void setRightText(final String songLength) {
        ViewUtils.setText2(rightText, songLength);
    }

    /**
     * Setting non-empty text while closed opens the search through the text watcher.
     */
    public void setSearchText(final String text) {
        if (this.search != null) {
            this.search.setText(text);
        }
    }

    public void toggleSearch() {
        // Closing with an empty field first restores the stored hint text; with text present the
        // hint view is left as it is, and closeSearch then clears the text either way.
        if (this.searchOpen) {
            if (TextUtils.isEmpty(getSearchText())) {
                hint.setText(hintText);
            }
            closeSearch();
        } else {
            openSearch(true);
        }
    }
}
