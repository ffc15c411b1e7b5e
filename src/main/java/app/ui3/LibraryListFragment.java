/*
 * Shows a searchable list of library items from a fragment-scoped view model. Once the view
 * exists, it reloads the library unless a load is already running, and it feeds each non-null
 * result into the adapter. Search queries become the view model's filter. Item actions go through
 * a single context-menu host.
 */
package app.ui3;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import app.download.BaseItem;
import app.library.GenresFragment;
import app.actions.FragmentContextMenuHost;
import app.actions.LibraryActionListener;

import java.util.List;

public class LibraryListFragment extends BaseRecyclerFragment<BaseItem> implements BaseRecyclerFragment.Searchable {
    private GenresFragment viewModel = null;

    /**
     * Null results are skipped, so the adapter keeps the items it already has.
     */
    private void setItems(List data) {
        if (data != null)
            getAdapter().setItems(data);
    }

    public static LibraryListFragment newInstance(Bundle args) {
        LibraryListFragment f = new LibraryListFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public LibraryActionListener createItemSource() {
        return listHelper;
    }

    private final LibraryActionListener listHelper = new FragmentContextMenuHost(this, this);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = new ViewModelProvider(this).get(GenresFragment.class);
        if (!viewModel.isInProgress()) {
            viewModel.invalidateLibrary();
        }
        viewModel.getResult().observe(getViewLifecycleOwner(), this::setItems);
    }

    @Override
    public void onQueryChanged(String query) {
        viewModel.setFilter(query);
    }
}
