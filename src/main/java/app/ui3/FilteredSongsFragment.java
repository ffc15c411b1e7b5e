/*
 * Lists songs for a SearchFilter passed as the serialized "SearchFilter" argument, using
 * GenreDetailFragment as its view model, with search and a floating action button. The filter and
 * view mode seed the view model once. The context-menu host forwards sort changes and artist,
 * album or song switches to it, and the FAB and runAction hand the filter with the current query
 * to MenuActions.
 */
package app.ui3;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import app.actions.FragmentContextMenuHost;
import app.actions.LibraryActionListener;
import app.download.BaseItem;
import app.library.GenreDetailFragment;
import app.media.SearchFilter;
import app.util.Settings2;

import ch.lorrolio.xbmcremotebeta.R;

import java.util.List;

import kodi.control.CallbackTask;

public class FilteredSongsFragment extends BaseRecyclerFragment<BaseItem> implements BaseRecyclerFragment.Searchable, BaseRecyclerFragment.BottomSheetCapable {

	private GenreDetailFragment viewModel = null;
	private SearchFilter songFilter;

	private void submitList(List list) {
		if (list != null) {
			getAdapter().setItems(list);
		}
	}

	/**
	 * Every override reads viewModel, so none may run before onViewCreated has set it.
	 */
	private final LibraryActionListener listConfig = new FragmentContextMenuHost(this, this) {
		@Override
		public void onSortOrderChanged() {
			viewModel.reload();
		}

		@Override
		public void showGenreArtists() {
			viewModel.showArtists();
		}

		@Override
		public void showGenreAlbums() {
			viewModel.showAlbums();
		}

		@Override
		public String getCurrentFilter() {
			return viewModel.getState().getQuery();
		}

		@Override
		public void showGenreSongs() {
			viewModel.showSongs();
		}

		@Override
		public void runAction(Callback callback) {
			SearchFilter searchFilter = getSongFilter();
			CallbackTask runnable = new CallbackTask() {
				@Override
				public void run() {
					callback.onComplete();
				}
			};
			MenuActions.searchFilterThen(searchFilter, getCurrentFilter(), runnable);
		}
	};

	private void onFabClick(View view) {
		onFabClickAction();
	}

	private boolean onFabLongClick(View view) {
		return onFabLongClickAction();
	}

	public static FilteredSongsFragment newInstance(Bundle bundle) {
		FilteredSongsFragment fragment = new FilteredSongsFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Both FAB actions copy the state's genre name into the cached filter's order field before
	 * calling MenuActions, so the shared filter keeps that value afterwards.
	 */
	public void onFabClickAction() {
		SearchFilter searchFilter = getSongFilter();
		searchFilter.order = viewModel.getState().getGenreName();
		MenuActions.playWithSearchFilter(searchFilter, viewModel.getState().getQuery());
	}

	public boolean onFabLongClickAction() {
		SearchFilter searchFilter = getSongFilter();
		searchFilter.order = viewModel.getState().getGenreName();
		MenuActions.searchFilterThen(searchFilter, viewModel.getState().getQuery(), new CallbackTask());
		return true;
	}

	@Override
	public int getLayoutResId() {
		// Tablets get the bottom-sheet layout; both layouts must hold a view with id fab, which
		// onViewCreated looks up.
		return Settings2.isTabletDevice(getContext()) ? R.layout.fragment_recycler_bottomsheet : R.layout.fragment_recycler_with_max_height_header;
	}

	@Override
	public LibraryActionListener createItemSource() {
		return listConfig;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		viewModel = new ViewModelProvider(this).get(GenreDetailFragment.class);
		// Seeded only for a new view model, so a recreated view keeps the current query and mode.
		if (!viewModel.isInitialized()) {
			final GenreDetailFragment.GenreDetailArgs state = viewModel.getState();
			state.setViewMode(getViewMode());
			state.setGenre(getSongFilter());
			viewModel.setState(state);
		}
		viewModel.getItems().observe(getViewLifecycleOwner(), it -> {
			submitList(it);
		});
		view.findViewById(R.id.fab).setOnClickListener(view1 -> onFabClick(view1));
		view.findViewById(R.id.fab).setOnLongClickListener(view1 -> onFabLongClick(view1));
	}

	public SearchFilter getSongFilter() {
		// requireArguments throws when no arguments were set; a missing key leaves the field null,
		// so the lookup repeats on the next call.
		if (songFilter == null) {
			songFilter = (SearchFilter) requireArguments().getSerializable("SearchFilter");
		}
		return songFilter;
	}

	@Override
	public void onQueryChanged(String query) {
		viewModel.setQuery(query);
	}
}
