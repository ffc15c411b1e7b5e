/*
 * Builds the list of rows shown on the video dashboard, in one of two modes chosen by the filter
 * text held in DashboardState. With no filter it shows three menu entries, then the cached
 * in-progress TV shows and new movies. Each of those two sections gets a header and is cut to a
 * device-dependent limit unless expanded, with a "more" row after it. With a filter it queries
 * matching TV shows and movies and lists them as grid items, stopping early if a newer refresh has
 * started. Any throwable is printed and the rows built so far are returned.
 */
package ch.lorrolio.xbmc.fragments.dashboard;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import ch.lorrolio.musicplayer.resolver.ActivityClassResolver;
import ch.lorrolio.musicplayer.fragments.model.BaseListViewModel;
import ch.lorrolio.musicplayer.filters.MovieFilter;
import ch.lorrolio.musicplayer.queries.SongQueryHelper;
import ch.lorrolio.musicplayer.utils.DeviceUtils;
import ch.lorrolio.musicplayer.utils.ScreenUtils;
import ch.lorrolio.xbmc.fragments.dashboard.items.DashboardHeader;
import ch.lorrolio.xbmc.fragments.dashboard.items.DashboardItem;
import ch.lorrolio.xbmc.fragments.dashboard.items.DashboardSection;
import ch.lorrolio.xbmc.fragments.dashboard.items.IntentMenuItem;
import ch.lorrolio.xbmc.fragments.dashboard.items.MoreAlbumsRow;
import ch.lorrolio.xbmc.fragments.dashboard.items.MovieItem;
import ch.lorrolio.xbmc.fragments.dashboard.items.MovieLayout;
import ch.lorrolio.xbmc.fragments.dashboard.items.TvShowItem;
import ch.lorrolio.xbmc.fragments.dashboard.items.TvShowLayout;
import ch.lorrolio.xbmc.navigation.AlbumNavigation;
import ch.lorrolio.xbmc.provider.database.objects.Movies;
import ch.lorrolio.xbmc.provider.database.objects.TVShows;
import ch.lorrolio.xbmcmusicdroid.AppContext;
import ch.lorrolio.xbmcmusicdroid.MusicPlayerApplication;
import ch.lorrolio.xbmcremotebeta.R;

import java.util.ArrayList;
import java.util.List;

public class VideoDashboardViewModel extends BaseListViewModel<DashboardItem, DashboardState> {

    public VideoDashboardViewModel() {
        super(new DashboardState());
    }

    /**
     * The flag is read only by the next loadDashboard, which passes it to DashboardCache and then
     * clears it, so it affects a single load; refresh triggers that load.
     */
    public final void setShowAll(boolean showAll) {
        getModel().showAll = showAll;
        refresh();
    }

    @Override
    public final List<DashboardItem> loadItems(int refreshCount) {
        if (TextUtils.isEmpty(getModel().getFilter())) {
            return this.loadDashboard();
        } else {
            return this.postLoad(refreshCount);
        }
    }

    private List<DashboardItem> loadDashboard() {
        List<DashboardItem> items = new ArrayList<>();

        try {
            DashboardState state = this.getModel();
            DashboardCache dashboardCache = DashboardCache.getInstance();
            Context context = AppContext.getContext();
            // Hand the one-shot showAll request to the shared cache, then reset it so later
            // refreshes fall back to the default.
            dashboardCache.setShowAll(state.showAll);
            state.showAll = false;

            String title = context.getString(R.string.menu_video_movies);
            // Each menu entry carries an Intent to the activity resolved for its key, plus an
            // optional action set separately.
            Class<?> activity = ActivityClassResolver.resolve("MOVIES");
            // The movies entry's Intent carries a MovieFilter built with -1 under the extra
            // "movie_filter".
            MovieFilter filter = new MovieFilter(-1);
            Intent intent = new Intent(context, activity);
            intent.putExtra("movie_filter", filter);
            IntentMenuItem menuItem = new IntentMenuItem(title, intent);
            menuItem.setAction(() -> openMovieLibrary());

            title = context.getString(R.string.menu_video_tv_shows);
            activity = ActivityClassResolver.resolve("TVSHOWS");
            intent = new Intent(context, activity);
            IntentMenuItem menuItem2 = new IntentMenuItem(title, intent);
            menuItem2.setAction(AlbumNavigation::openTvShows);

            title = context.getString(R.string.menu_pvr);
            activity = ActivityClassResolver.resolve("PVR");
            intent = new Intent(context, activity);
            // The PVR entry gets no action, only its Intent.
            IntentMenuItem menuItem3 = new IntentMenuItem(title, intent);

            // Entries are added TV shows first, then movies, then PVR, whatever order they were
            // built in.
            items.add(menuItem2);
            items.add(menuItem);
            items.add(menuItem3);
            int tvshowsCount = dashboardCache.getTvShows().size();
            int moviesCount = dashboardCache.getMovies().size();
            // When both cached lists are empty, a header with the swipe-to-refresh text stands in
            // for both sections.
            if (tvshowsCount == 0 && moviesCount == 0) {
                items.add(new DashboardHeader(context.getString(R.string.swipe_refresh), DashboardSection.NONE, false));
            }

            DashboardHeader header;
            int counter;
            if (dashboardCache.getTvShows().size() > 0) {
                header = new DashboardHeader(context.getString(R.string.dashboard_tvshows_in_progress),
                        DashboardSection.RECENTLY_ADDED_TVSHOWS, state.tvShowsExpanded);
                header.setExpanded(state.tvShowsExpanded);
                items.add(header);
                counter = 0;
                for (TvShowItem tvShowItem : dashboardCache.getTvShows()) {
                    items.add(tvShowItem);
                    counter++;
                    // The break comes after the add, so a collapsed section shows exactly
                    // getItemLimit items when the cache holds more; on a phone the limit is 6, so
                    // the 6th item is added and the loop stops.
                    if (!state.tvShowsExpanded && counter >= getItemLimit()) {
                        break;
                    }
                }
                // The "more" row is added whenever the section is collapsed, even if the cache had
                // fewer items than the limit.
                if (!state.tvShowsExpanded) {
                    MoreAlbumsRow one = new MoreAlbumsRow(DashboardSection.RECENTLY_ADDED_TVSHOWS);
                    one.setExpanded(state.tvShowsExpanded);
                    items.add(one);
                }
            }

            if (dashboardCache.getMovies().size() > 0) {
                header = new DashboardHeader(context.getString(R.string.dashboard_new_movies),
                        DashboardSection.RECENTLY_ADDED_MOVIES, state.moviesExpanded);
                header.setExpanded(state.moviesExpanded);
                items.add(header);
                counter = 0;

                for (MovieItem movieItem : dashboardCache.getMovies()) {
                    items.add(movieItem);
                    counter++;
                    if (!state.moviesExpanded && counter >= getItemLimit()) {
                        break;
                    }
                }

                if (!state.moviesExpanded) {
                    MoreAlbumsRow moreRow = new MoreAlbumsRow(DashboardSection.RECENTLY_ADDED_MOVIES);
                    moreRow.setExpanded(state.moviesExpanded);
                    items.add(moreRow);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return items;
    }

    /**
     * Two rows' worth of items: a phone uses 3 per row, giving 6; a tablet uses 5 (10), or 4 (8)
     * when ScreenUtils reports a large screen.
     */
    private static int getItemLimit() {
        Context context = MusicPlayerApplication.getAppContext();
        int i;
        if (DeviceUtils.isTablet(context)) {
            i = ScreenUtils.isLargeScreen(context.getResources()) ? 4 : 5;
        } else {
            i = 3;
        }
        return 2 * i;
    }

    private List<DashboardItem> postLoad(int startRefreshCount) {
        Context context = AppContext.getContext();
        List<DashboardItem> items = new ArrayList<>();

        try {
            DashboardState state = this.getModel();

            // A null or empty result adds no TV show header.
            List<TVShows> tvshows = SongQueryHelper.queryTvShows(state.getFilter());
            if (tvshows != null && tvshows.size() > 0) {
                items.add(new DashboardHeader(context.getString(R.string.tv_shows), DashboardSection.NONE,
                        false));

                for (TVShows tvShow : tvshows) {
                    items.add(TvShowItem.create(tvShow, TvShowLayout.GRID_POSTER));
                }
            }

            // A newer load has started meanwhile; skip the movie query
            if (startRefreshCount != this.getRefreshCount()) {
                return items;
            }

            // Runs only if no newer refresh began during the TV show query; the second argument is
            // passed as null.
            List<Movies> movies = SongQueryHelper.queryMovies(state.getFilter(), null);
            if (movies != null && movies.size() > 0) {
                items.add(new DashboardHeader(context.getString(R.string.movies), DashboardSection.NONE,
                        false));

                for (Movies movie : movies) {
                    items.add(MovieItem.create(movie, MovieLayout.GRID));
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return items;
    }

    /**
     * Target of the movies menu entry's action; opens the movie list with a null argument.
     */
    private static void openMovieLibrary() {
        AlbumNavigation.openMovies(null);
    }

}
