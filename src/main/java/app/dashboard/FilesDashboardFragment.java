/*
 * Shows a dashboard list whose items come from FilesDashboardViewModel, with a search box whose
 * typed text requests suggestions and whose submitted text sets the filter. Typed text goes to
 * updateSuggestions, and the suggestions come back on the main thread as a
 * SwipeFileDashboardYoutubeSuggestionsEvent through the event bus, which this fragment opts into.
 * They are installed as the search box's dropdown adapter. Picking a suggestion or pressing enter
 * sets the filter, while pull-to-refresh and the context-menu refresh both call
 * setSearchEnabled(true). Each list the view model publishes replaces the adapter's items and
 * calls stopRefreshing.
 */
package app.dashboard;

import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import androidx.lifecycle.ViewModelProvider;

import ch.lorrolio.xbmc.events.Events;
import ch.lorrolio.xbmcremotebeta.R;

import java.util.List;

import app.ui3.BaseRecyclerFragment;

import app.download.BaseItem;

import app.actions.FragmentContextMenuHost;
import app.actions.LibraryActionListener;

import app.util.ViewUtils;
import app.util.Settings2;

public class FilesDashboardFragment extends SearchBoxFragment<BaseItem> implements BaseRecyclerFragment.Refreshable {
    /**
     * Assigned in onViewCreated; the callbacks and event handlers dereference it, so they depend
     * on the view having been created first.
     */
    private FilesDashboardViewModel viewModel = null;

    /**
     * The context-menu refresh turns the search flag on, which has the same effect as onRefresh:
     * the next menu build reloads addons by force.
     */
    private final LibraryActionListener callbacks = new FragmentContextMenuHost(this, this) {
        @Override
        public void refresh() {
            viewModel.setSearchEnabled(true);
        }
    };

    @Override
    public LibraryActionListener createItemSource() {
        return callbacks;
    }

    /**
     * Reads the chosen row by position from the searchView's own adapter, not from the clicked
     * view. It applies the row as the filter only when the adapter is an ArrayAdapter and the row
     * is a String; every other case is ignored.
     */
    private void onSuggestionClicked(AutoCompleteTextView searchView, AdapterView<?> adapterView, View view, int idx, long id) {
        Adapter adapter = searchView.getAdapter();
        if (adapter instanceof ArrayAdapter) {
            //noinspection unchecked
            Object item = ((ArrayAdapter<String>) adapter).getItem(idx);
            if (item instanceof String) {
                String filter = (String) item;
                viewModel.setFilter(filter);
            }
        }
    }

    public void onEventMainThread(Events.SwipeFileDashboardYoutubeSuggestionsEvent event) {
        AutoCompleteTextView searchView = getSearchBox().getSearchView();
        List suggestions = event.getSuggestions();
        // A new adapter is built for every event, so each batch of suggestions fully replaces the
        // previous dropdown.
        searchView.setAdapter(new ArrayAdapter<>(searchView.getContext(), R.layout.adapter_row_youtube_suggestions, suggestions));
        searchView.setOnItemClickListener((adapterView, view, idx, id) -> onSuggestionClicked(searchView, adapterView, view, idx, id));
    }

    @Override
    public int getLayoutResId() {
        return Settings2.useCardLayout(getContext()) ? R.layout.fragment_dashboard_files_cards : R.layout.fragment_dashboard_files;
    }

    @Override
    public int getSpanCount() {
        // Card layout uses 4 columns in portrait and 5 in landscape; the plain layout uses 3 in
        // either orientation.
        return Settings2.useCardLayout(getContext()) ? (ViewUtils.isPortrait(getResources()) ? 4 : 5) : 3;
    }

    /**
     * Observer for the view model's result: the refresh indicator is stopped even for a null list,
     * but only a non-null list replaces the adapter contents.
     */
    private void showSuggestions(List items) {
        stopRefreshing();
        if (items != null) {
            getAdapter().setItems(items);
        }
    }

    @Override
    public String getSearchHint() {
        return getString(R.string.dashboard_search_youtube);
    }

    @Override
    public boolean shouldRegisterEventBus() {
        // Opting into the event bus is what lets onEventMainThread receive suggestion events.
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.viewModel = new ViewModelProvider(this).get(FilesDashboardViewModel.class);

        viewModel.getResult().observe(getViewLifecycleOwner(), this::showSuggestions);
        // When no load is running, a fresh view calls setSearchEnabled(false), so the menu uses
        // cached addons. Otherwise no new load is requested and the observer receives the running
        // one's result.
        if (!viewModel.isInProgress()) {
            viewModel.setSearchEnabled(false);
        }
    }

    @Override
    public void onSearchTextChanged(String filter) { // search box has changed
        // Typing only fetches suggestions and does not rebuild the list; the list changes when a
        // suggestion is picked or the text is submitted.
        viewModel.updateSuggestions(filter);
    }

    @Override
    public void onSearchSubmitted(String filter) { // search box enter key pressed
        viewModel.setFilter(filter);
    }

    @Override
    public void onRefresh() {
        viewModel.setSearchEnabled(true);
    }
}
