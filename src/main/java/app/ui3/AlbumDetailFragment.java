/*
 * Shows one album's items in a recycler list backed by AlbumViewModel, with a backdrop image and a
 * floating action button. A SearchFilter built lazily from the "selected_song" argument ties the
 * parts together. It seeds the view model state on first creation, picks the song whose art fills
 * the backdrop, and goes with the current query to MenuActions for playing or for follow-up
 * actions. onViewCreated must run before the FAB handlers or the context-menu callbacks, since
 * they read viewModel.
 */
package app.ui3;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import app.actions.FragmentContextMenuHost;
import app.actions.LibraryActionListener;
import app.download.BaseItem;
import app.image.model.KodiThumbnailModel;
import app.library.AlbumViewModel;
import app.media.SearchFilter;
import app.model.Server;
import app.model.Song2;
import app.util.Settings2;
import app.util.ThemeUtils;
import app.core.ConnectionManager;

import ch.lorrolio.xbmc.persistence.db.DB;
import ch.lorrolio.xbmcremotebeta.R;

import java.util.List;

import kodi.control.CallbackTask;

public class AlbumDetailFragment extends BaseRecyclerFragment<BaseItem> implements BaseRecyclerFragment.BottomSheetCapable, BaseRecyclerFragment.AspectRatioProvider {

	private AlbumViewModel viewModel = null;
	private SearchFilter songFilter;

	/**
	 * Nothing is drawn if no song matches the filter id or the layout has no backdrop view. In
	 * local mode the song thumbnail loads with the album icon as fallback, or the icon alone when
	 * the thumbnail is empty. Otherwise the artwork URL is used; if it is empty and the song has a
	 * server id, the server's host and then its summary are tried in turn.
	 */
	private void loadBackdrop(final View root) {
		final ImageView backdrop = root.findViewById(R.id.backdrop);

		Song2 song = DB.songDao().getSong(getSongFilter().id);
		if (song == null) {
			return;
		}

		if (backdrop != null) {
			if (ConnectionManager.isLocalMode()) {
				Drawable placeholder = ThemeUtils.getDrawable(R.drawable.menu_album, getContext());
				if (!TextUtils.isEmpty(song.getThumbnail())) {
					ConnectionManager.createRequestWithFallback(backdrop.getContext(), new KodiThumbnailModel(song.getThumbnail()), placeholder).into(backdrop);
				} else {
					ConnectionManager.getRequestManager(backdrop.getContext()).load(placeholder).applyDefaultOptions().into(backdrop);
				}
			} else {
				String url = song.getArtWorkUrl();
				if (TextUtils.isEmpty(url) && song.getServerId() != null) {
					final Server server = DB.serverDao().getServer(song.getServerId());
					if (server != null) {
						url = server.getHost();
						if (TextUtils.isEmpty(url)) {
							url = server.getSummary();
						}
					}
				}
				ConnectionManager.createRequest(backdrop.getContext(), new KodiThumbnailModel(url)).into(backdrop);
			}
		}
	}

	private void submitList(List list) {
		if (list != null) {
			getAdapter().setItems(list);
		}
	}

	/**
	 * Both the query and runAction come from the view model state, so viewModel must be set before
	 * either is called.
	 */
	private final LibraryActionListener listConfig = new FragmentContextMenuHost(this, this) {
		@Override
		public String getCurrentFilter() {
			return viewModel.getState().getQuery();
		}

		@Override
		public void runAction(Callback callback) {
			CallbackTask runnable = new CallbackTask() {
				@Override
				public void run() {
					callback.onComplete();
				}
			};
			MenuActions.searchFilterThen(getSongFilter(), getCurrentFilter(), runnable);
		}
	};

	private void onFabClick(View view) {
		onFabClickAction();
	}

	private boolean onFabLongClick(View view) {
		return onFabLongClickAction();
	}

	public static AlbumDetailFragment newInstance(Bundle bundle) {
		AlbumDetailFragment fragment = new AlbumDetailFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Writes the current sort order into the cached filter, the same instance given to
	 * setSearchFilter on first creation, then plays with the current query.
	 */
	public void onFabClickAction() {
		SearchFilter searchFilter = getSongFilter();
		searchFilter.order = viewModel.getState().getOrder();
		MenuActions.playWithSearchFilter(searchFilter, viewModel.getState().getQuery());
	}

	public boolean onFabLongClickAction() {
		MenuActions.searchFilterThen(getSongFilter(), viewModel.getState().getQuery(), new CallbackTask());
		return true;
	}

	@Override
	public int getLayoutResId() {
		return Settings2.isTabletDevice(getContext()) ? R.layout.fragment_recycler_bottomsheet_no_fastscroll : R.layout.fragment_recycler_with_header_no_fastscroll;
	}

	@Override
	public LibraryActionListener createItemSource() {
		return listConfig;
	}

	@Override
	public float getAspectRatio() {
		return getThumbnailScaleSmall();
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The ViewModelProvider instance outlives view recreation, so the state is seeded only the
		// first time and later views keep the existing query and order.
		viewModel = new ViewModelProvider(this).get(AlbumViewModel.class);
		if (!viewModel.isInitialized()) {
			final AlbumViewModel.AlbumState state = viewModel.getState();
			state.setSearchFilter(getSongFilter());
			viewModel.setState(state);
		}
		// Updates stop when the view is destroyed, and null lists are ignored by submitList.
		viewModel.getItems().observe(getViewLifecycleOwner(), it -> {
			submitList(it);
		});
		view.findViewById(R.id.fab).setOnClickListener(view1 -> onFabClick(view1));
		view.findViewById(R.id.fab).setOnLongClickListener(view1 -> onFabLongClick(view1));
		loadBackdrop(view);
	}

	public SearchFilter getSongFilter() {
		// Built once and cached; a missing "selected_song" key gives id 0 through Bundle.getInt's
		// default.
		if (songFilter == null) {
			songFilter = new SearchFilter(2);
			Bundle args = getArguments();
			if (args != null) {
				songFilter.id = args.getInt("selected_song");
			} else {
				Log.e("MusicPumpXBMC", "getArguments() is null");
			}
		}
		return songFilter;
	}
}
