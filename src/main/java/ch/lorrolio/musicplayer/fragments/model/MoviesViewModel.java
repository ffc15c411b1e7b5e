/*
 * Lists movies from the local Movies table according to the model's MovieFilter and text filter.
 * loadItems builds a selection from the filter's sort mode, set and genre, the hide-movie-sets and
 * hide-watched settings, and the title text. It queries Movies with either a fixed recently-added
 * order or MovieSorting's order. It returns an AlbumsHeader whose title describes the active
 * filter, followed by one MovieItem per movie in the chosen layout.
 */
package ch.lorrolio.musicplayer.fragments.model;

import android.content.Context;

import ch.lorrolio.musicplayer.filter.MovieFilter;
import ch.lorrolio.musicplayer.util.DeviceUtils;
import ch.lorrolio.xbmc.fragments.dashboard.items.AlbumsHeader;
import ch.lorrolio.xbmc.fragments.dashboard.items.DashboardItem;
import ch.lorrolio.xbmc.fragments.dashboard.items.MovieItem;
import ch.lorrolio.xbmc.fragments.dashboard.items.MovieLayout;
import ch.lorrolio.xbmc.provider.database.autogen.query.QueryBuilder;
import ch.lorrolio.xbmc.provider.database.objects.MovieSets;
import ch.lorrolio.xbmc.provider.database.objects.Movies;
import ch.lorrolio.xbmc.video.util.MovieSorting;
import ch.lorrolio.xbmcmusicdroid.AppContext;
import ch.lorrolio.xbmcremotebeta.R;

import java.util.ArrayList;
import java.util.List;

public class MoviesViewModel extends BaseListViewModel<DashboardItem, MoviesState> {

    public MoviesViewModel() {
        super(new MoviesState());
    }

    @Override
    public final List<DashboardItem> loadItems(int ofs) {
        List<DashboardItem> items = new ArrayList<DashboardItem>();

        MovieFilter movieFilter = getModel().getMovieFilter();
        String text = getModel().getFilter();
        if(text == null) {
            text = "";
        }
        QueryBuilder qb = new QueryBuilder();
        String order = null;

        // Sort 3 limits the list to movies with a resume position. Only when sort 3 is not set
        // does sort 2 order by newest added and cap the result at 25 rows, through the LIMIT
        // appended to the order clause.
        if(movieFilter.hasSort(3)) {
            qb.where("resume_pos > 0");
        }
        else if (movieFilter.hasSort(2)) {
            order = "dateadded DESC, movieid DESC LIMIT 25";
        }

        // A chosen set restricts the list to that set's id, e.g. set 7 gives "setid = ?" with "7".
        // Without a set, the hide-movie-sets setting keeps only movies whose setid is 0.
        if(movieFilter.hasSet()) {
            qb.where("setid = ?", "" + movieFilter.getSetId());
        }
        else if(DeviceUtils.getBoolean("settings_xbmc_hide_movie_sets", false)) {
            qb.where("setid = ?", "0");
        }
        if (movieFilter.hasGenre()) {
            // The genre is matched as a substring of the movie's genre column.
            qb.where("genre like ?", "%" + movieFilter.getGenre() + "%");
        }

        if (DeviceUtils.isHideWatched()) {
            qb.where("playcount = 0");
        }


        // The title condition is always added; null text became "" above, so by default it matches
        // every title.
        qb.where("title like ? ", "%" + text + "%");

        // MovieSorting supplies the order unless sort 2 already set it.
        if (order == null) {
            order = MovieSorting.getOrderBy();
        }

        ArrayList<Movies> movies = Movies.query(
                qb.getSelection(),
                qb.getSelectionArgs(),
                order);

        int viewMode = getModel().getViewMode();

        MovieLayout layout;
        // Only view mode 0 gives the list layout; every other value gives the grid.
        switch (viewMode) {
            case 0:
                layout = MovieLayout.LIST;
                break;
            case 1:
                layout = MovieLayout.GRID;
                break;
            case 5:
                layout = MovieLayout.GRID;
                break;
            default:
                layout = MovieLayout.GRID;
                break;
        }

        Context context = AppContext.getContext();

        MovieFilter currentFilter = getModel().getMovieFilter();
        String headerTitle = "";
        // For a set, the header is the set's title, or empty when the set is not found. Otherwise
        // the header can start with the genre, a space, the bullet string and a space, followed by
        // the label for recently added, resume or all movies.
        if(currentFilter.hasSet()) {
            MovieSets set = MovieSets.findById(currentFilter.getSetId());
            if(set != null) {
                headerTitle = set.getTitle();

            }
        }
        else {
            headerTitle = "";
            if (currentFilter.hasGenre()) {
                headerTitle = currentFilter.getGenre() + " " + context.getString(R.string.bullet) + " ";
            }

            if (currentFilter.hasSort(2)) {
                headerTitle += context.getString(R.string.actionbar_tab_movies_recently_added);
            } else if (currentFilter.hasSort(3)) {
                headerTitle += context.getString(R.string.actionbar_tab_movies_resume);
            } else {
                // getText returns a CharSequence, and += appends its string form.
                headerTitle += context.getText(R.string.actionbar_tab_movies_all);
            }
        }

        String title = headerTitle.toString();
        Integer size = movies.size();
        // The header count is the number of movies returned by the query, so with sort 2 it is at
        // most 25.
        items.add(new AlbumsHeader(title, size));
        for (Movies movie : movies) {
            items.add(MovieItem.create(movie, layout));
        }

        return items;
    }
}
