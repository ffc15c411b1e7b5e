/*
 * Builds the item list for the dashboard screen from a DashboardState that the client methods
 * change. An empty name yields a main menu group followed by a TV season poster section and a new
 * movies section from LibraryCache. Each section shows a two-row preview unless its flag in the
 * state expands it. A non-empty name yields TV show and movie search results from the database.
 * reload and the toggle methods change the state and then call invalidateLibrary from the base
 * loader, and observeData makes any movie or episode table change trigger reload(false).
 */
package app.dashboard;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import app.download.ActionItem;
import app.download.ExpandableItem;
import app.download.ExpandableHeaderItem;
import app.download.ItemList;
import app.download.MovieItem;
import app.download.SeasonItem2;
import app.media.MovieFilter;
import app.library.BaseListLoader;
import app.library.ListArgs;
import app.media.MediaLibrary;
import app.model.Contact;
import app.model.TrackMetadata;
import app.navigation.Activities;
import app.util.IntentFactory;
import app.util.Settings2;
import app.util.ViewUtils;

import ch.lorrolio.xbmc.app.KodiApp;
import ch.lorrolio.xbmc.persistence.db.DB;
import ch.lorrolio.xbmcremotebeta.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Every cast of getState() to DashboardState below relies on the constructor passing a
 * DashboardState to the base loader.
 */
public class DashboardProvider extends BaseListLoader {

    // ========== State =========================================================

    public static class DashboardState extends ListArgs {
        /**
         * Set by reload and used up by the next dashboard build, which passes it to loadGrid and
         * clears it right after.
         */
        boolean refreshing = false;
        /**
         * True when the movie section lists every cached item instead of the preview; false by
         * default, like tvShows below.
         */
        boolean movies;
        boolean tvShows;

        public boolean getRefreshing() {
            return refreshing;
        }

        public boolean getMovies() {
            return movies;
        }

        public boolean getTvShows() {
            return tvShows;
        }

        public void setRefreshing(boolean refreshing) {
            this.refreshing = refreshing;
        }

        public void setMovies(boolean movies) {
            this.movies = movies;
        }

        public void setTvShows(boolean tvShows) {
            this.tvShows = tvShows;
        }
    }

    // ========== INIT ==========================================================

    public DashboardProvider() {
        super(new DashboardState());
    }

    // ========== Client API ====================================================

    public void reload(boolean refreshing) {
        ((DashboardState) getState()).setRefreshing(refreshing);
        // Each state change in this class ends with invalidateLibrary, so the base loader knows
        // the list must be rebuilt.
        invalidateLibrary();
    }

    public void toggleMovies() {
        DashboardState state = (DashboardState) getState();

        // Flips only the movie section, so the TV section keeps its expanded or collapsed state
        // across the rebuild.
        state.setMovies(!state.getMovies());
        invalidateLibrary();
    }

    public void toggleTvShows() {
        DashboardState state = (DashboardState) getState();

        state.setTvShows(!state.getTvShows());
        invalidateLibrary();
    }

    public void observeData(LifecycleOwner owner) {
        // Both observers call reload(false), so a database change rebuilds the list without asking
        // loadGrid for a refresh.
        DB.getMovieDao().getAllLive().observe(owner, this::onMoviesChanged);
        DB.getEpisodeDao().getAllLive().observe(owner, this::onTvShowsChanged);
    }

    /**
     * The changed rows are ignored; only the fact that something changed matters.
     */
    private void onMoviesChanged(Object movies) {
        reload(false);
    }

    private void onTvShowsChanged(Object tvShows) {
        reload(false);
    }

    @Override
    public List buildItems(int libraryVersion) {
        // TextUtils.isEmpty treats null as empty, so a state with no name set shows the dashboard
        // rather than search results.
        return TextUtils.isEmpty(((DashboardState) getState()).getName())
                ? buildDashboardItems()
                : buildLibraryItems(libraryVersion);
    }

    // ========== Implementation ================================================

    private List buildDashboardItems() {
        // Raw list, because it mixes ItemList, ExpandableItem, SeasonItem2 and MovieItem entries.
        List items = new ArrayList();

        // Any failure is printed and the items added so far are returned, so the loader can get a
        // partial list but never an exception.
        try {
            DashboardState state = (DashboardState) getState();
            LibraryCache cache = LibraryCache.getInstance();
            Context context = KodiApp.getLocaleContext();

            cache.loadGrid(state.getRefreshing());
            // Clearing the flag right after loadGrid means only the first build after reload(true)
            // asks for a refresh.
            state.setRefreshing(false);

            addMainMenu(items);

            int posterItemsCount = cache.getGridPosters().size();
            int movieItemsCount = cache.getGridItems().size();

            // With both cache lists empty the screen shows the menu and a single hint item.
            if (posterItemsCount == 0 && movieItemsCount == 0) {
                items.add(new ExpandableItem(context.getString(R.string.swipe_refresh), ExpandableItem.HomeSection.NONE, false));
            }

            if (cache.getGridPosters().size() > 0) {
                int count = 0;

                ExpandableItem tvShows = new ExpandableItem(
                        context.getString(R.string.dashboard_tvshows_in_progress),
                        ExpandableItem.HomeSection.RECENTLY_ADDED_TVSHOWS, state.getTvShows()
                );

                tvShows.setExpanded(state.getTvShows());
                items.add(tvShows);

                for (SeasonItem2 item : cache.getGridPosters()) {
                    items.add(item);

                    // Preview limit: while collapsed, count rises after each add and the loop
                    // breaks when it reaches getColumnCount(). On a phone that is 6, so posters 1
                    // to 6 are added and the sixth triggers the break. When expanded, the first
                    // test is true, count never increases and every poster is added.
                    if (state.getTvShows() || ++count < getColumnCount()) {
                        // noop
                    } else
                        break;
                }

                // Only a collapsed section gets a trailing header item after its preview, and that
                // item is built with expanded false.
                if (!state.getTvShows()) {
                    ExpandableItem header = new ExpandableHeaderItem(ExpandableItem.HomeSection.RECENTLY_ADDED_TVSHOWS);

                    header.setExpanded(state.getTvShows());
                    items.add(header);
                }
            }

            if (cache.getGridItems().size() > 0) {
                int count = 0;

                ExpandableItem movies = new ExpandableItem(
                        context.getString(R.string.dashboard_new_movies),
                        ExpandableItem.HomeSection.RECENTLY_ADDED_MOVIES, state.getMovies()
                );

                movies.setExpanded(state.getMovies());
                items.add(movies);

                for (MovieItem item : cache.getGridItems()) {
                    items.add(item);

                    // Same preview rule as the TV section, using the movies flag.
                    if (state.getMovies() || ++count < getColumnCount()) {
                        // noop
                    } else
                        break;
                }

                if (!state.getMovies()) {
                    ExpandableItem header = new ExpandableHeaderItem(ExpandableItem.HomeSection.RECENTLY_ADDED_MOVIES);

                    header.setExpanded(state.getMovies());
                    items.add(header);
                }
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }

        return items;
    }

    private List buildLibraryItems(int libraryVersion) {
        Context context = KodiApp.getLocaleContext();
        List items = new ArrayList();

        try {
            DashboardState state = (DashboardState) getState();
            // Matching TV shows come first, under their own heading, each shown as a grid poster
            // SeasonItem2.
            List tvShows = DB.getTvShowDao().findByName(state.getName(), false);

            if (tvShows != null && tvShows.size() > 0) {
                items.add(new ExpandableItem(
                        context.getString(R.string.tv_shows), ExpandableItem.HomeSection.NONE, false
                ));

                for (Object o : tvShows) {
                    items.add(SeasonItem2.fromSeason((TrackMetadata) o, SeasonItem2.SeasonViewMode.GRID_POSTER));
                }
            }

            // A newer library version superseded this request
            if (libraryVersion != getLibraryVersion())
                return items;

            // Reached only when the version still matches after the TV query. Movie matches then
            // follow under a second heading.
            List movies = DB.getMovieDao().findByName(state.getName(), false);

            if (movies != null && movies.size() > 0) {
                items.add(new ExpandableItem(
                        context.getString(R.string.movies), ExpandableItem.HomeSection.NONE, false
                ));

                for (Object o : movies) {
                    items.add(MovieItem.fromMovie((Contact) o, MovieItem.MovieViewMode.GRID));
                }
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }

        return items;
    }

    // ========== UTILS =========================================================

    private int getColumnCount() {
        Context context = KodiApp.getAppContext();

        // Preview length is two rows. Tablets use 4 columns in portrait and 5 in landscape, and
        // other devices use 3, giving 8, 10 or 6 items.
        return (Settings2.isTabletDevice(context)
            ? ViewUtils.isPortrait(context.getResources()) ? 4 : 5 : 3) * 2;
    }

    private static void clearTvShowFilter() {
        // Runs as the action of the movies menu entry. It starts an async MediaLibrary movie
        // refresh with a null argument.
        MediaLibrary.refreshMoviesAsync(null);
    }

    private void addMainMenu(List rv) {
        Context lc = KodiApp.getLocaleContext();
        ActionItem movies = new ActionItem(
                lc.getString(R.string.menu_video_movies),
                IntentFactory.createMovieIntent(lc, Activities.MOVIES, new MovieFilter(-1)));
        ActionItem tvshows = new ActionItem(lc.getString(R.string.menu_video_tv_shows), new Intent(lc, Activities.TV_SHOWS));
        ActionItem pvr = new ActionItem(lc.getString(R.string.menu_pvr), new Intent(lc, Activities.PVR));
        ItemList items = new ItemList();

        // Both the movies and TV shows entries start an async library refresh when chosen. PVR has
        // no action and only opens its activity.
        movies.setAction(DashboardProvider::clearTvShowFilter);
        tvshows.setAction(MediaLibrary::refreshVideosAsync);

        // The group is tagged as video and holds TV shows, movies and PVR in that order. It is
        // then added to the list as a single item.
        items.setMediaType(ItemList.MediaType.VIDEO);
        items.addItem(tvshows);
        items.addItem(movies);
        items.addItem(pvr);

        rv.add(items);
    }
}
