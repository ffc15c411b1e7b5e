/*
 * Lists the TV shows that match the search key, each turned into an item in one of five layouts
 * picked by the view mode. An active filter selects the filtered database query; otherwise the
 * plain query is used.
 */
package ch.lorrolio.musicplayer.fragments.model;

import ch.lorrolio.musicplayer.query.SongQueryHelper;
import ch.lorrolio.musicplayer.util.DeviceUtils;
import ch.lorrolio.musicplayer.filter.TvShowFilterState;
import ch.lorrolio.xbmc.fragments.dashboard.items.DashboardItem;
import ch.lorrolio.xbmc.fragments.dashboard.items.TvShowItem;
import ch.lorrolio.xbmc.fragments.dashboard.items.TvShowLayout;
import ch.lorrolio.xbmc.provider.database.DatabaseHelper;
import ch.lorrolio.xbmc.provider.database.objects.TVShows;

import java.util.ArrayList;
import java.util.List;

public class TVShowsViewModel extends BaseListViewModel<DashboardItem, TVShowsState> {

	public TVShowsViewModel() {
		super(new TVShowsState());
	}

	@Override
	public final List<DashboardItem> loadItems(final int count) {
		final List<DashboardItem> items = new ArrayList<>();

		final TvShowFilterState filter = getModel().getFilterState();
		final List<TVShows> shows;

		// An absent or inactive filter uses the plain query; both queries also take the device's
		// TV show setting.
		if ((filter != null) && filter.isActive()) {
			shows = SongQueryHelper.queryFilteredTvShows(DatabaseHelper.getInstance().getReadableDatabase(), getModel().getSearchKey(), DeviceUtils.getTvShowsSetting());
		} else {
			// Opens the readable database before the plain query, which takes no database
			// argument; the returned handle is not kept.
			DatabaseHelper.getInstance().getReadableDatabase();
			shows = SongQueryHelper.queryTvShows(getModel().getSearchKey(), DeviceUtils.getTvShowsSetting());
		}

		TvShowLayout showLayout = TvShowLayout.LIST_FANART;

		// Modes map as follows: 0 gives list fanart, 1 and 5 grid fanart, 2 banner, 3 list poster,
		// and 4 or any other value grid poster.
		switch (getModel().getViewMode()) {
			case 0:
				showLayout = TvShowLayout.LIST_FANART;
				break;
			case 1:
			case 5:
				showLayout = TvShowLayout.GRID_FANART;
				break;
			case 2:
				showLayout = TvShowLayout.BANNER;
				break;
			case 3:
				showLayout = TvShowLayout.LIST_POSTER;
				break;
			case 4:
			default:
				showLayout = TvShowLayout.GRID_POSTER;
				break;
		}

		for (final TVShows show : shows) {
			items.add(TvShowItem.apply(show, showLayout));
		}
		return items;
	}
}
