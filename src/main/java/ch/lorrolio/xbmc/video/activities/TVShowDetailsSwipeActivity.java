/*
 * Shows a swipeable pager of TV show detail pages, one per show id passed in the launching intent,
 * and opens it at the id given as the selected show. Each page is a TvShowFragment built by
 * createFragment, which asks for a refresh only the first time an id gets a page. The set of
 * refreshed ids survives recreation through the saved instance state. When backdrops are enabled
 * in settings, the pager is padded so neighbouring pages peek in, and each tab selection reloads
 * the activity background from the selected show's stored images.
 */
package ch.lorrolio.xbmc.video.activities;

import app.ui.TvShowFragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import app.image.model.KodiThumbnailModel;
import app.model.TrackMetadata;
import app.core.ConnectionManager;
import app.remote2.HeaderTabsCompatActivity;
import app.util.BitmapUtils;
import app.util.Settings2;
import app.util.ViewUtils;

import ch.lorrolio.xbmc.persistence.db.DB;
import ch.lorrolio.xbmcremotebeta.R;

import com.google.android.material.tabs.TabLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class TVShowDetailsSwipeActivity extends HeaderTabsCompatActivity {

    /**
     * Show ids in page order, set in onCreate before the tabs are set up and never empty;
     * createFragment and loadBackdrop index into it by position.
     */
    private List<Integer> tvShowIds;
    /**
     * Index in tvShowIds of the show named by the "tvshowid" extra, or 0 when that id is not in
     * the list.
     */
    private int currentPosition = 0;
    /**
     * Ids whose page was already created with the refresh flag; it is saved and restored, so a
     * show is flagged at most once even across recreation.
     */
    private HashSet<Integer> refreshedTvShowIds = new HashSet<>();

    TabLayout tabLayout;

    @Override
    public CharSequence getTabTitle(int position) {
        return "";
    }

    private int getTvShowIdFromIntent() {
        // Yields -1 when the intent lacks the "tvshowid" extra and 0 when there is no intent at
        // all.
        if (getIntent() != null) {
            return getIntent().getIntExtra("tvshowid", -1);
        }
        return 0;
    }

    private List<Integer> getTvShowIdsFromIntent() {
        List<Integer> tvShowIds = new ArrayList<>();
        if (getIntent() != null && getIntent().getExtras() != null) {
            tvShowIds = getIntent().getExtras().getIntegerArrayList("tvshows");
            if (tvShowIds == null)
                tvShowIds = new ArrayList<>();
        }
        // An absent or empty "tvshows" list falls back to the single selected id, e.g. tvshowid 12
        // gives [12], so the pager always has at least one page.
        if (tvShowIds.isEmpty()) {
            tvShowIds.add(getTvShowIdFromIntent());
        }

        return tvShowIds;
    }

    @Override
    public Fragment createFragment(final int position) {

        Bundle args = new Bundle();

        int tvshowId = tvShowIds.get(position);
        // Only the first page created for an id carries KEY_REFRESH_TVSHOW; if the pager later
        // rebuilds that page, the fragment is created without it.
        if (!refreshedTvShowIds.contains(tvshowId)) {
            refreshedTvShowIds.add(tvshowId);
            args.putBoolean("KEY_REFRESH_TVSHOW", true);
        }
        args.putInt("KEY_TVSHOW_ID", tvshowId);
        return TvShowFragment.newInstance(args);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_episodes_swipe);
        // The refreshed ids are restored before the tabs are set up, so pages built after
        // recreation are not flagged to refresh again.
        if (savedInstanceState != null) {
            Serializable peristed = savedInstanceState.getSerializable("REFRESHED_TVSHOW_IDS");
            if (peristed instanceof HashSet) {
                refreshedTvShowIds = (HashSet<Integer>) peristed;
            }
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            setBackButtonVisible(true);
            actionBar.setTitle(null);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        // The ids are read before setupTabs, which is given their count; createFragment indexes
        // into this list.
        int tvShowId = getTvShowIdFromIntent();
        tvShowIds = getTvShowIdsFromIntent();

        setupTabs(R.id.viewpager, tvShowIds.size(), false);

        // Backdrop mode pads the pager and turns off clipToPadding so neighbouring pages show at
        // the sides; a phone 1080 px wide gets 180 px on each side, a tablet 90 px on each side
        // and on top.
        if (Settings2.isBackdropEnabled(this)) {
            ViewPager pager = (ViewPager) findViewById(R.id.viewpager);
            pager.setPageMargin(16);
            pager.setOffscreenPageLimit(3);
            int widthHeight[] = ViewUtils.getScreenSize(this);
            if (Settings2.isTabletDevice(this)) {
                pager.setPadding(widthHeight[0] / 12, widthHeight[0] / 12,
                        widthHeight[0] / 12, 0);
            } else {
                pager.setPadding(widthHeight[0] / 6, Settings2.dpToPx(16), widthHeight[0] / 6, 0);
            }
            pager.setClipToPadding(false);

            // The TabLayout is bound to the pager so that selecting a page reloads the backdrop
            // for it.
            tabLayout = new TabLayout(this);
            tabLayout.setupWithViewPager(pager);

            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabReselected(final TabLayout.Tab tab) {
                }

                @Override
                public void onTabSelected(final TabLayout.Tab tab) {
                    onTabChanged(TVShowDetailsSwipeActivity.this, tab.getPosition());
                }

                @Override
                public void onTabUnselected(final TabLayout.Tab tab) {
                }
            });
        }

        // Find the selected show in the list, e.g. tvshows [3, 7, 9] with tvshowid 7 gives
        // position 1; a missing id leaves position 0.
        for (int i = 0; i < tvShowIds.size(); i++) {
            if (tvShowIds.get(i).equals(tvShowId)) {
                currentPosition = i;
                break;
            }
        }

        // Open at the selected show and load its backdrop directly.
        selectTab(currentPosition);

        loadBackdrop(currentPosition);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("REFRESHED_TVSHOW_IDS", refreshedTvShowIds);
    }

    static void onTabChanged(TVShowDetailsSwipeActivity activity, int position) {
        activity.loadBackdrop(position);
    }

    private void loadBackdrop(final int position) {
        if (Settings2.isBackdropEnabled(this)) {
            // Nothing is loaded when the show is not in the local database, so the current
            // background stays.
            Integer tvShowId = tvShowIds.get(position);
            TrackMetadata tvShow = DB.getInstance().getTvShow(tvShowId);
            if (tvShow != null) {
                String url = tvShow.getComposer();
                boolean blur = false;
                // Fall back to the second image, loaded smaller and blurred
                if (TextUtils.isEmpty(url)) {
                    url = tvShow.getGenre();
                    blur = true;
                }

                // The request is sized to the screen, or to a quarter of each side for the blurred
                // fallback, e.g. 1080 x 1920 becomes 270 x 480.
                int widthHeightDefault[] = ViewUtils.getScreenSize(this);

                if (blur) {
                    widthHeightDefault[0] = widthHeightDefault[0] / 4;
                    widthHeightDefault[1] = widthHeightDefault[1] / 4;
                }
                final boolean finalBlur = blur;
                ConnectionManager.createBitmapRequest(this).I0(new KodiThumbnailModel(url)).A0(new CustomTarget(widthHeightDefault[0], widthHeightDefault[1]) {

                    public void setBackdrop(final Bitmap resource,
                                            final Transition glideAnimation) {
                        // The bitmap becomes the background of the activity's content view,
                        // blurred first when the fallback image was used.
                        findViewById(android.R.id.content).setBackground(
                                new BitmapDrawable(getResources(), finalBlur ? BitmapUtils.blur(getBaseContext(), resource) : resource));
                    }

                    @Override
                    public void onResourceReady(final Object resource, final Transition glideAnimation) {
                        setBackdrop((Bitmap) resource, glideAnimation);
                    }

                    // Nothing happens on clear, so the last backdrop stays set.
                    @Override
                    public void onLoadCleared(final Drawable placeholder) {
                    }
                });
            }
        }
    }
}
