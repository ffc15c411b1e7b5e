/*
 * Lists movies for a MovieFilter held in MoviesArgs. A TitledValue header with a title and the
 * movie count comes first. buildItems picks one movie DAO query from the filter, passing the
 * filter text and a hide-watched flag. It then wraps each movie in a MovieItem laid out as a list
 * or a grid. observeMovies invalidates the list on every change to the movie live list.
 * refreshLibrary only starts a refresh on an executor and never invalidates the list itself.
 */
package app.library;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import app.download.MovieItem;
import app.download.TitledValue;

import app.media.MovieFilter;

import app.model.Article;
import app.model.Contact;

import app.media.MediaLibrary;

import app.ui.MovieMenuHelper;

import app.util.ExecutorUtils;
import app.util.Settings2;

import ch.lorrolio.xbmc.app.KodiApp;
import ch.lorrolio.xbmc.persistence.db.DB;
import ch.lorrolio.xbmcremotebeta.R;

import java.util.ArrayList;
import java.util.List;

/** Lists movies for the selected filter or movie set. */
public class MoviesFragment extends BaseListLoader {
    public MoviesFragment() {
        super(new MoviesArgs());
    }

    public static class MoviesArgs extends ListArgs {
        /**
         * The source starts as null, and buildTitle and buildItems both call methods on it, so
         * setSource must run before any build.
         */
        private MovieFilter source = null;
        private String sortOrder = "album";

        public MovieFilter getSource() { return source; }

        public void setSource(MovieFilter source) { this.source = source; }
    }

    private MovieItem.MovieViewMode resolveViewType() {
        // A view mode of 0 gives the list layout, and any other value gives the grid.
        if (((MoviesArgs) getState()).getViewMode() != 0) {
            return MovieItem.MovieViewMode.GRID;
        }
        return MovieItem.MovieViewMode.LIST;
    }

    private CharSequence buildTitle() {
        Context ctx = KodiApp.getLocaleContext();
        MovieFilter source1 = ((MoviesArgs) getState()).getSource();
        // For the title, a set is checked before the types, while buildItems checks the resume and
        // recently-added types first. A set title that is not found shows as empty, and it gets no
        // genre prefix.
        if (source1.isSet()) {
            Article set = DB.movieSetDao().getMovieSet(source1.getSetId());
            return set != null ? set.getTitle() : "";
        }

        String prefix = "";
        if (source1.hasGenre()) {
            // With a genre, the title becomes the genre, a space, the localized bullet string, a
            // space, and then the tab title.
            prefix = source1.getGenre() + " " + ctx.getString(R.string.bullet) + " ";
        }

        // Type 2 takes the recently-added title and type 3 the resume title, the same types that
        // pick those queries in buildItems.
        if (source1.hasType(2)) {
            return prefix + ctx.getString(R.string.actionbar_tab_movies_recently_added);
        }
        if (source1.hasType(3)) {
            return prefix + ctx.getString(R.string.actionbar_tab_movies_resume);
        }
        // getText can return styled text, but concatenation with the prefix turns it into a plain
        // String.
        return prefix + ctx.getText(R.string.actionbar_tab_movies_all);
    }

    private static void refreshMovies() {
        // Runs on the executor thread that refreshLibrary hands it to, so the calling thread is
        // not held up.
        MediaLibrary.refreshMoviesIfNeeded(null, true);
    }

    private void onMoviesChanged(List movies) {
        invalidateLibrary();
    }

    public void refreshLibrary() {
        ExecutorUtils.execute(MoviesFragment::refreshMovies);
    }

    public void observeMovies(LifecycleOwner owner) {
        // The new list is passed along but never read; invalidation makes buildItems query again.
        DB.movieDao().getLiveList().observe(owner, x -> onMoviesChanged((List) x));
    }

    @Override
    public List buildItems(int x) {
        List output = new ArrayList();

        MovieFilter source1 = ((MoviesArgs) getState()).getSource();
        String searchTerm = ((MoviesArgs) getState()).getName();
        // Watched movies are hidden only when the setting is on and no search text is given, so a
        // search also returns watched movies.
        boolean unseen = TextUtils.isEmpty(searchTerm) && Settings2.isHideWatched();
        String sortOrder = MovieMenuHelper.getSortOrder();
        // The checks run in this order: resume type, recently added, set, genre, then all. A genre
        // narrows the resume, recently-added and plain queries, and a set ignores the genre. The
        // recently-added and set queries take no sort order.
        List<Contact> filtered =
                source1.hasType(3)
                        ? (source1.hasGenre()
                                ? DB.movieDao().getResumableByGenre(source1.getGenre(), searchTerm, unseen, sortOrder)
                                : DB.movieDao().getResumable(searchTerm, unseen, sortOrder))
                        : (source1.hasType(2)
                                ? (source1.hasGenre()
                                        ? DB.movieDao().getRecentlyAddedByGenre(source1.getGenre(), searchTerm, unseen)
                                        : DB.movieDao().getRecentlyAdded(searchTerm, unseen))
                                : (source1.isSet()
                                        ? DB.movieDao().getBySet(source1.getSetId(), searchTerm, unseen)
                                        : (source1.hasGenre()
                                                ? DB.movieDao()
                                                        .getByGenre(source1.getGenre(), searchTerm, unseen,
                                                                sortOrder)
                                                : DB.movieDao().getAll(searchTerm, unseen, sortOrder))));

        MovieItem.MovieViewMode viewMode = resolveViewType();
        // The count is the number of movies, not counting the header.
        output.add(new TitledValue(buildTitle().toString(), filtered.size()));
        for (Object item : filtered) {
            output.add(MovieItem.fromMovie((Contact) item, viewMode));
        }

        return output;
    }
}
