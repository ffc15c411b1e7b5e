package app.search;

import android.widget.ListAdapter;

/**
 * Marks the adapters whose entries a search box offers as suggestions while the user types.
 */
public interface SuggestionSource extends ListAdapter {
}
