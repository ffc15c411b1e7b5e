/*
 * Lists albums for the kind named by the "ALBUM_FILTER_KEY" argument through AlbumListViewModel,
 * with search, view-mode switching and, for all but the fixed lists, a sort order menu. The filter
 * key, view mode and default sort order seed the view model state once; later query, sort and mode
 * changes are forwarded to it.
 */
package app.ui3;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import app.actions.FragmentContextMenuHost;
import app.actions.LibraryActionListener;
import app.download.BaseItem;
import app.library.AlbumListViewModel;

import java.util.List;

public class AlbumListFragment extends BaseRecyclerFragment<BaseItem> implements BaseRecyclerFragment.ViewModeSwitchable, BaseRecyclerFragment.Searchable {
	protected AlbumListViewModel viewModel = null;

	private String filterKey = null;

	private final LibraryActionListener listConfig = new FragmentContextMenuHost(this, this);

	private void submitList(List list) {
		if (list != null) {
			getAdapter().setItems(list);
		}
	}

	/**
	 * The "ALBUM_FILTER_RECENTLY_PLAYED" key yields the RecentlyPlayedAlbumsFragment subclass,
	 * which adds swipe-to-refresh; any other key yields a plain list. The bundle becomes the
	 * arguments either way.
	 */
	public static AlbumListFragment newInstance(Bundle bundle) {
		AlbumListFragment fragment;
		String albumFilter = bundle.getString("ALBUM_FILTER_KEY");
		if (albumFilter.equals("ALBUM_FILTER_RECENTLY_PLAYED")) {
			fragment = new RecentlyPlayedAlbumsFragment();
		} else {
			fragment = new AlbumListFragment();
		}
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public int getExtraSpan() {
		return 1;
	}

	@Override
	public LibraryActionListener createItemSource() {
		return listConfig;
	}

	@Override
	public void onViewModeSelected(int viewModeMusic) {
		viewModel.setViewMode(getViewMode());
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Fixed lists get no sort order menu
		if (!getFilterKey().equals("ALBUM_FILTER_RECENTLY_ADDED")
				&& !getFilterKey().equals("ALBUM_FILTER_RECENTLY_PLAYED")
				&& !getFilterKey().equals("ALBUM_FILTER_TOP_100")) {
			SortOrderMenu.populateMenu(menu, SortOrderMenu.createAlbumSortOrder());
		}
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(android.view.MenuItem item) {
		// When SortOrderMenu reports the item as handled, the view model takes its order from
		// getDefaultAlbumSortOrder and the event is consumed; other items go to the superclass.
		if (SortOrderMenu.handleMenuItemSelected(item, SortOrderMenu.createAlbumSortOrder())) {
			viewModel.setSortOrder(SortOrderMenu.getDefaultAlbumSortOrder());
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		viewModel = new ViewModelProvider(this).get(AlbumListViewModel.class);
		// Seeded only when the view model is new, so a recreated view keeps its current state.
		if (!viewModel.isInitialized()) {
			final AlbumListViewModel.AlbumListState state = viewModel.getState();
			state.setViewMode(getViewMode());
			state.setSortOrder(SortOrderMenu.getDefaultAlbumSortOrder());
			state.setFilterKey(getFilterKey());
			viewModel.setState(state);
		}
		viewModel.getItems().observe(getViewLifecycleOwner(), it -> {
			submitList(it);
		});
	}

	public String getFilterKey() {
		// Cached after the first read; a missing key becomes the empty string, which matches none
		// of the fixed-list keys.
		if (filterKey == null) {
			Bundle args = getArguments();
			if (args != null) {
				filterKey = args.getString("ALBUM_FILTER_KEY");
				if (filterKey == null) {
					filterKey = "";
				}
			}
		}
		return filterKey;
	}

	@Override
	public void onQueryChanged(String query) {
		viewModel.setQuery(query);
	}
}
