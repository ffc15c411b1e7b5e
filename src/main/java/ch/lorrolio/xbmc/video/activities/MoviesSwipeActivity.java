/*
 * Builds movie browsing tabs from the MovieFilter in the intent. A filter with an id gets one tab,
 * one with a title or genre gets three, and an unfiltered one gets five. addTabs, getTabTitle and
 * createTabFragment all branch on tabCount, so onCreate resolves it before calling super.onCreate.
 * Each tab gets the copied filter with its own limit and a view-mode tag. onResume sets the movies
 * title or, on tablets, a subtitle from the movie set or filter title.
 */
package ch.lorrolio.xbmc.video.activities;

import app.model.Article;
import app.ui.ItemListFragment;
import app.ui.MovieListFragment;
import app.ui.MovieListFragment2;
import app.util.IntentFactory;
import app.util.Settings2;

import app.media.MovieFilter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import ch.lorrolio.xbmc.activities.TabsActivity;
import ch.lorrolio.xbmc.persistence.db.DB;
import ch.lorrolio.xbmcremotebeta.R;

public class MoviesSwipeActivity extends TabsActivity {

    /**
     * Holds 1, 3 or 5; the initial 3 is always overwritten by resolveTabCount in onCreate.
     */
    private int tabCount = 3;

    private void resolveTabCount() {
        final MovieFilter filter = IntentFactory.getMovieFilter(getIntent());
        // For example, a filter with only a genre gives 3 tabs (all, recently added, resume), and
        // an empty filter gives 5.
        if (filter.hasId()) {
            tabCount = 1;
        } else if (filter.hasTitle() || filter.hasGenre() || filter.hasId()) {
            tabCount = 3;
        } else {
            tabCount = 5;
        }
    }

    private void applyActionBarTitle() {
        if (Settings2.isTabletDevice(this)) {
            final MovieFilter filter = IntentFactory.getMovieFilter(getIntent());
            // An id of 0 or less skips the set lookup, and the plain movies title is used rather
            // than the filter title.
            if (filter.hasId() && filter.getId() > 0) {
                final Article movieSet = DB.getDaoQ().findById(filter.getId());
                if (movieSet != null && movieSet.getTitle() != null) {
                    setSubtitle(movieSet.getTitle());
                    return;
                }
            } else if (filter.hasTitle() && filter.getTitle() != null) {
                setSubtitle(filter.getTitle());
                return;
            }

        }
        // Reached on phones, and on tablets when neither the set title nor the filter title could
        // be used.
        setTitleRes(R.string.movies);
    }

    @Override
    public void addTabs(TabsActivity.TabPagerAdapter adapter) {
        for (int i = 0; i < tabCount; i++) {
            // Every tab's fragment is built up front, and each title is passed as a plain String.
            adapter.addFragment(createTabFragment(i), getTabTitle(i).toString());
        }
    }

    public CharSequence getTabTitle(int position) {
        switch (position) {
            case 0:
                return getText(R.string.actionbar_tab_movies_all);
            case 1:
                return getText(R.string.actionbar_tab_movies_recently_added);
            case 2:
                // Position 2 is sets with five tabs and resume with three; with five tabs, resume
                // moves to position 4.
                if (tabCount == 5) {
                    return getText(R.string.menu_video_sets);
                } else {
                    return getText(R.string.actionbar_tab_movies_resume);
                }
            case 3:

                return getText(R.string.menu_video_genres);
            case 4:
                return getText(R.string.actionbar_tab_movies_resume);
        }
        return "";
    }

    public Fragment createTabFragment(int pagePosition) {

        final Bundle glb = new Bundle();

        // Each tab calls setLimit on the result of copy(), not on the filter object read from the
        // intent.
        final MovieFilter filter = IntentFactory.getMovieFilter(getIntent()).copy();

        switch (pagePosition) {
            case 0:
                // -- Movie list
                filter.setLimit(-1);
                glb.putSerializable("movie_filter", filter);
                glb.putString("BUNDLE_KEY_VIEW_MODE", getPageTag(pagePosition));
                return MovieListFragment2.newInstance(glb);
            case 1:
                // -- Recently added movies
                filter.setLimit(2);
                glb.putSerializable("movie_filter", filter);
                glb.putString("BUNDLE_KEY_VIEW_MODE", getPageTag(pagePosition));
                return MovieListFragment2.newInstance(glb);
            case 2:
                // -- Next to watch
                if (tabCount == 3) {
                    filter.setLimit(3);
                } else if (tabCount == 5) {
                    // all sets
                    glb.putString("BUNDLE_KEY_VIEW_MODE", getPageTag(pagePosition));
                    // The sets tab receives no filter, only its view-mode tag.
                    return ItemListFragment.newInstance(glb);
                }
            case 3:
                // Silent fallthrough
                if (tabCount == 5) {
                    // With five tabs the genres page gets a MovieListFragment with only its
                    // view-mode tag.
                    glb.putString("BUNDLE_KEY_VIEW_MODE", getPageTag(pagePosition));
                    return MovieListFragment.newInstance(glb);
                }
            case 4:
                // Silent fallthrough
                filter.setLimit(3);
                glb.putSerializable("movie_filter", filter);
                glb.putString("BUNDLE_KEY_VIEW_MODE", getPageTag(pagePosition));
                return MovieListFragment2.newInstance(glb);
            // addTabs never asks for a position past tabCount - 1, which is at most 4.
            default:
                glb.putSerializable("movie_filter", filter);
                glb.putString("BUNDLE_KEY_VIEW_MODE", getPageTag(pagePosition));
                return MovieListFragment2.newInstance(glb);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Has to precede super.onCreate so tabCount is settled before the superclass sets anything
        // up.
        resolveTabCount();

        super.onCreate(savedInstanceState);

        setBackButtonVisible(true);
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so the title is recomputed from the intent's filter each time.
        applyActionBarTitle();
        super.onResume();
    }
}
