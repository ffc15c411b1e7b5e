/*
 * Shows movies in a recycler fragment fed by a view model. The view model's result list replaces
 * the adapter's items, and view-mode changes and search text are passed on to it.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import java.util.List;

import app.download.BaseItem;
import app.actions.FragmentContextMenuHost;
import app.actions.LibraryActionListener;
import app.library.ListArgs;
import app.library.VideoGenresFragment;
import app.ui3.BaseRecyclerFragment;

public class MovieListFragment extends BaseRecyclerFragment<BaseItem> implements BaseRecyclerFragment.ViewModeSwitchable, BaseRecyclerFragment.Searchable {
	
	/**
	 * Stays null until onViewCreated, so onViewModeSelected and onQueryChanged must not run before
	 * the view exists.
	 */
	private VideoGenresFragment viewModel = null;
	private final LibraryActionListener presenter;
	
	public MovieListFragment() {
		presenter = new FragmentContextMenuHost(this, this);
	}

	public static MovieListFragment newInstance(Bundle args) {

		MovieListFragment fragment = new MovieListFragment();

		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onViewModeSelected(int mode) {
		viewModel.setViewMode(getViewMode());
	}

	@Override
	public LibraryActionListener createItemSource() {
		return presenter;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		viewModel = new ViewModelProvider(this).get(VideoGenresFragment.class);
		// The state is seeded with the current view mode only when no load is in progress, so a
		// running request is not replaced.
		if (!viewModel.isInProgress()) {
			ListArgs args = viewModel.getState();
			args.setViewMode(getViewMode());
			viewModel.setState(args);
		}
		viewModel.getResult().observe(getViewLifecycleOwner(), item -> updateItems((List<BaseItem>) item));
	}

	@Override
	public void onQueryChanged(String text) {
		viewModel.setFilter(text);
	}

	private void updateItems(List<BaseItem> items) {
		// A null result is ignored, and the adapter keeps the items it already shows.
		if (items != null) {
			getAdapter().setItems(items);
		}
	}

}
