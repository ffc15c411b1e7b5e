/*
 * Recycler list fed by a HomeViewModel: once the view exists it hands the model the
 * FragmentContextMenuHost action listener, starts a library reload unless one is already running,
 * registers the model as an observer of the view lifecycle, and copies each non-null result into
 * the adapter.
 */
package app.ui3;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import app.actions.FragmentContextMenuHost;
import app.actions.LibraryActionListener;
import app.download.BaseItem;

import ch.lorrolio.xbmc.fragments.model.HomeViewModel;

import java.util.List;

public class HomeFragment extends BaseRecyclerFragment<BaseItem> {

    /**
     * Built once per fragment instance and returned by createItemSource, so the adapter and the
     * view model share the same listener.
     */
    private final LibraryActionListener adapter2 = new FragmentContextMenuHost(this, this);

    public static HomeFragment newInstance(Bundle param2) {
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(param2);
        return fragment;
    }

    @Override
    public LibraryActionListener createItemSource() {
        return adapter2;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        HomeViewModel viewModel = new ViewModelProvider(this).get(HomeViewModel.class);
        viewModel.setView(adapter2);
        if (!viewModel.isInProgress()) {
            viewModel.invalidateLibrary();
        }
        getViewLifecycleOwner().getLifecycle().addObserver(viewModel);
        viewModel.getResult().observe(getViewLifecycleOwner(), this::showItems);
    }

    private void showItems(List result) {
        if (result == null) {
            return;
        }
        getAdapter().setItems(result);
    }
}
