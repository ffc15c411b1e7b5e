/*
 * Shows one playlist's details in a swipe pager whose page list is built from the intent. In
 * onCreate the playlist id list is filled from IntentUtils.getSelectedId, a pager with one page
 * per id is started, and on tablets the pager gets margins and padding. The page whose id matches
 * the selected id is then made current. On API 16 or later tablets, a random artist thumbnail is
 * loaded as the background. Each page is built by getItem as a PlaylistDetailsFragment given that
 * page's id.
 */
package ch.lorrolio.musicplayer.activities;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;

import ch.lorrolio.musicplayer.fragments.PlaylistDetailsFragment;
import ch.lorrolio.musicplayer.utils.DeviceUtils;
import ch.lorrolio.musicplayer.utils.IntentUtils;
import ch.lorrolio.musicplayer.utils.ScreenUtils;
import ch.lorrolio.musicplayer.utils.TitleUtils;
import ch.lorrolio.musicplayer.PlaybackController;
import ch.lorrolio.xbmc.provider.database.objects.Artists;
import ch.lorrolio.xbmc.provider.database.autogen.query.QueryBuilder;
import ch.lorrolio.xbmcmusicdroid.AppContext;
import ch.lorrolio.xbmcremotebeta.R;

import java.util.ArrayList;

public class PlaylistDetailsSwipeActivity_old extends BaseTabsFragmentStatePagerActivity {

    /**
     * Ids of the pages in pager order. getItem reads it by position, so it must be set before
     * initPager.
     */
    private ArrayList<Integer> playlistIds;

    /**
     * Pager position of the selected playlist. It stays 0 when no id matches.
     */
    private int selectedIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_episodes_swipe);

        final ActionBar actionBar = getSupportActionBar();
        String imageURL = null;

        if (actionBar != null) {
            setHomeAsUpEnabled(true);

            actionBar.setBackgroundDrawable(null);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        final ArrayList<Integer> movieIds = new ArrayList<>();

        // The list starts empty, so the intent's selected id always becomes its only entry.
        if (movieIds.isEmpty())
            movieIds.add(IntentUtils.getSelectedId(getIntent()));

        playlistIds = movieIds;

        final int selectedId = IntentUtils.getSelectedId(getIntent());



        setTabsVisible(false);
        // The page count comes from playlistIds, which is why the list is assigned before this
        // call.
        initPager(R.id.viewpager, playlistIds.size(), false);

        if (DeviceUtils.isTablet(this)) {

            ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);

            int pagerMargin = 16;
            int pagerLimit = 3;

            // Margin of 16 between pages, and up to 3 pages kept alive on each side of the current
            // one.
            viewPager.setPageMargin(pagerMargin);
            viewPager.setOffscreenPageLimit(pagerLimit);

            getResources().getBoolean(R.bool.is7InchTablet);

            int[] screenSize = ScreenUtils.getScreenSize(this);
            boolean isLandscape = ScreenUtils.isLandscape(getResources());

            if (isLandscape) {
                // In landscape the side padding is a twelfth of the first screen dimension, so a
                // width of 1200 gives 100 on the left, top and right.
                int dps = Math.round(screenSize[0] / 12);

                viewPager.setPadding(dps, dps, dps, 0);
            }
            else {
                // In portrait the side padding is a sixth of the width (1200 gives 200), and the
                // top padding is 16dp converted to pixels.
                int dps = Math.round(screenSize[0] / 6);

                viewPager.setPadding(dps, DeviceUtils.dpToPx(16.0F), dps, 0);
            }

            // With clipToPadding off, neighbouring pages show inside the padding around the
            // current page.
            viewPager.setClipToPadding(false);
        }

        // Linear search for the selected id. The first match wins.
        for (int i = 0; i < playlistIds.size(); i++) {

            int tmpPlaylistID = playlistIds.get(i);

            if (tmpPlaylistID == selectedId) {
                selectedIndex = i;

                break;
            }
        }

        setCurrentPage(selectedIndex);

        if (Build.VERSION.SDK_INT >= 16 && DeviceUtils.isTablet(this)) {
            int[] screenSize = ScreenUtils.getScreenSize(this);

            QueryBuilder qb = new QueryBuilder();
            qb.where("thumbnail!= ?", "");

            // Pick a random artist image as background
            ArrayList<Artists> artists = Artists.queryList(qb.getSelection(), qb.getSelectionArgs(), "RANDOM()");

            // The rows come back in RANDOM() order, so the first row is a random artist. With no
            // rows, imageURL stays null.
            if (artists != null && artists.size() > 0)
                imageURL = artists.get(0).getThumbnail();

            // For a remote setup the thumbnail path is passed through TitleUtils.formatTitle
            // together with the current server name.
            if (!AppContext.isLocal())
                imageURL = TitleUtils.formatTitle(imageURL, PlaybackController.getServerName());

            // The target is given the screen dimensions so the background can be sized to the full
            // screen.
            AppContext.with(this).load(imageURL).into(new BackgroundImageTarget(this, screenSize[0], screenSize[1]));
        }
    }

    @Override
    public final void parseIntent() {
    }

    @Override
    public final Fragment getItem(int position) {

        Bundle arguments = new Bundle();

        // Each page's fragment receives its playlist id under the key "selected_playlist_id".
        arguments.putInt("selected_playlist_id", playlistIds.get(position));

        return PlaylistDetailsFragment.newInstance(arguments);
    }

    @Override
    public final CharSequence getPageTitle(int position) { return ""; }

}
