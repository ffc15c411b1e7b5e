/*
 * Pages through MovieDetailFragment instances, one per movie id, and starts on the movie named in
 * the intent. Ids come from the "movies" list extra; when that list is missing or empty, the
 * single "movieid" extra is used alone, so there is always at least one page. On tablets the pager
 * is padded so neighbours show, and the background shows the current movie's backdrop. A TabLayout
 * bound to the pager reloads the backdrop through notifyPageSelected and loadBackdrop whenever
 * another page is selected.
 */
package ch.lorrolio.xbmc.video.activities;

import app.image.model.KodiThumbnailModel;
import app.model.Contact;
import app.remote2.HeaderTabsCompatActivity;
import fragments.MovieDetailFragment;
import app.util.Settings2;
import app.util.ViewUtils;
import app.core.ConnectionManager;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import ch.lorrolio.xbmc.persistence.db.DB;
import ch.lorrolio.xbmcremotebeta.R;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class MovieDetailsSwipeActivity extends HeaderTabsCompatActivity {

    private int currentPosition = 0;
    /**
     * Set in onCreate before setupTabs; createFragment and loadBackdrop both index into it by page
     * position.
     */
    private List movieIds;
    /**
     * Created only on tablets, where its tab selection events trigger backdrop reloads.
     */
    TabLayout tabLayout;

    /**
     * Returns 0 when there is no intent or no extras, but -1 when extras exist without a "movieid"
     * key.
     */
    private int getMovieIdFromIntent() {
        if (getIntent() == null || getIntent().getExtras() == null) {
            return 0;
        }
        return getIntent().getExtras().getInt("movieid", -1);
    }

    private List getMovieIds() {
        List movies = new ArrayList();
        if (getIntent() != null && getIntent().getExtras() != null) {
            movies = getIntent().getExtras().getIntegerArrayList("movies");
            // A missing "movies" list becomes an empty one so the fallback below can add to it.
            if (movies == null) {
                movies = new ArrayList();
            }
        }
        // Falls back to a one-page list holding just the intent's id. For example, launching with
        // only movieid=42 gives [42], and with no extras at all gives [0].
        if (movies.isEmpty()) {
            movies.add(getMovieIdFromIntent());
        }
        return movies;
    }

    @Override
    public CharSequence getTabTitle(int position) {
        return "";
    }

    @Override
    public Fragment createFragment(int position) {
        Bundle glb = new Bundle();
        glb.putInt("movieid", (Integer) movieIds.get(position));
        return MovieDetailFragment.newInstance(glb);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_episodes_swipe);

        // Update actionBar title
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {

            setBackButtonVisible(true);
            actionBar.setTitle(null);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        // Read first so the search below can find this movie's page.
        final int movieId = getMovieIdFromIntent();

        movieIds = getMovieIds();

        setupTabs(R.id.viewpager, movieIds.size(), false);

        if (Settings2.isTabletDevice(this)) {

            final ViewPager vp = (ViewPager) findViewById(R.id.viewpager);

            vp.setPageMargin(16);


            vp.setOffscreenPageLimit(3);
            int[] screenSize = ViewUtils.getScreenSize(this);

            if (ViewUtils.isPortrait(getResources())) {
                // Same padding rule as the episode pager: a twelfth of the width in portrait, e.g.
                // 1200 px gives 100 px, and a sixth on the sides in landscape with 16 dp on top.
                int margin = (screenSize[0] / 12);
                vp.setPadding(margin, margin, margin, 0);
            } else {
                int margin = (screenSize[0] / 6);
                vp.setPadding(margin, Settings2.dpToPx(16.0F), margin, 0);
            }

            vp.setClipToPadding(false);

            // Reload the backdrop whenever another movie is selected
            tabLayout = new TabLayout(this);
            // Binding to the pager makes each swipe select the matching tab, which then fires
            // onTabSelected.
            tabLayout.setupWithViewPager(vp);
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Goes through the static helper to reach the outer instance's private
                    // loadBackdrop; the tab position equals the page index.
                    notifyPageSelected(MovieDetailsSwipeActivity.this, tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }
            });
        }

        // Finds the page of the requested movie; with no match, currentPosition stays 0.
        for (int i = 0; i < movieIds.size(); i++) {
            if (((Integer) movieIds.get(i)).equals(movieId)) {
                currentPosition = i;
                break;
            }
        }

        selectTab(currentPosition);

        // Loads the opening page's backdrop directly; on phones loadBackdrop returns without doing
        // anything.
        loadBackdrop(currentPosition);

    }

    /**
     * Only runs on tablets. It looks up the movie at this page in the local database and, if
     * found, loads the URL from its getAddress at screen size into a target that sets the image as
     * the root content background.
     */
    private void loadBackdrop(final int position) {
        if (Settings2.isTabletDevice(this)) {
            final Integer i = (Integer) movieIds.get(position);
            final Contact contact = DB.getDaoM().findById(i);

            if (contact != null) {
                final int[] screenSize = ViewUtils.getScreenSize(this);
                ConnectionManager.createBitmapRequest(this)
                        .I0(new KodiThumbnailModel(contact.getAddress())).P0()
                        .A0(new CustomTarget(screenSize[0], screenSize[1]) {
                            public void e(Bitmap resource, Transition transition) {
                                findViewById(android.R.id.content).setBackground(new BitmapDrawable(
                                        getResources(), resource));
                            }

                            @Override
                            public void onLoadCleared(Drawable placeholder) {
                            }

                            @Override
                            public void onResourceReady(Object obj, Transition transition) {
                                e((Bitmap) obj, transition);
                            }
                        });
            }
        }
    }

    /**
     * Static bridge that lets the anonymous tab listener reload the backdrop for the selected
     * position.
     */
    static void notifyPageSelected(MovieDetailsSwipeActivity activity, int position) {
        activity.loadBackdrop(position);
    }
}
