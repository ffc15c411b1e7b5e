/*
 * Shows a searchable grid of PVR items (recent TV channels and recordings, or search matches)
 * produced by a SearchViewModel. Once the view exists, it gets the view model scoped to this
 * fragment and observes its result list into the adapter. It starts a build unless one is already
 * running. Typing and submitting in the search box both set the same filter. Pull-to-refresh
 * switches on the view model's PVR flag, which also triggers a rebuild.
 */
package app.dashboard;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import ch.lorrolio.xbmcremotebeta.R;

import java.util.List;

import app.ui3.BaseRecyclerFragment;

import app.download.BaseItem;

import app.actions.FragmentContextMenuHost;
import app.actions.LibraryActionListener;

import app.util.Settings2;
import app.util.ViewUtils;

public class MusicDashboardFragment2 extends SearchBoxFragment<BaseItem>
        implements BaseRecyclerFragment.Refreshable {
    private final LibraryActionListener callbacks = new FragmentContextMenuHost(this, this);
    private SearchViewModel viewModel;

    /**
     * Stops the refresh indicator before replacing the adapter contents, so the indicator clears
     * on every delivered result, including one that follows a pull-to-refresh.
     */
    private void showItems(List items) {
        stopRefreshing();
        getAdapter().setItems(items);
    }

    @Override
    public int getLayoutResId() { return R.layout.fragment_dashboard_files; }

    @Override
    public LibraryActionListener createItemSource() {
        return callbacks;
    }

    @Override
    public int getSpanCount() {
        // Phones get 3 columns; tablets get 4 in portrait and 5 in landscape.
        int iSpanCount = 3;
        if (Settings2.isTabletDevice(getContext()))
           iSpanCount = ViewUtils.isPortrait(getResources()) ? 4 : 5;

        return iSpanCount;
    }

    @Override
    public void onViewCreated(View root, Bundle b) {
        super.onViewCreated(root, b);

        // Scoping the provider to this fragment keeps one view model across view re-creation.
        // Observing with the view lifecycle owner drops the observer when the view is destroyed,
        // so showItems never touches a dead adapter.
        viewModel = new ViewModelProvider(this).get(SearchViewModel.class);
        viewModel.getResult().observe(getViewLifecycleOwner(), this::showItems);

        // Load the data unless a load is already in progress
        if (!viewModel.isInProgress())
            viewModel.invalidateLibrary();
    }

    @Override
    public void onRefresh() {
        // Sets the PVR flag and rebuilds; populatePvrData then passes the flag to
        // LibraryCache.loadChannels. The flag is never set back to false here.
        viewModel.setPvrEnabled(true);
    }

    @Override
    public String getSearchHint() {
        return getString(R.string.dashboard_search_youtube);
    }

    @Override
    public void onSearchTextChanged(final String text) {
        // Update search filter
        viewModel.setFilter(text);
    }

    @Override
    public void onSearchSubmitted(String text) {
        // Update search filter
        viewModel.setFilter(text);
    }
}
