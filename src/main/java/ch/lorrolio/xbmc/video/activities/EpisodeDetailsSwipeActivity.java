/*
 * Shows one EpisodeDetailFragment per episode id in a swipeable pager and opens on the episode the
 * intent named. The "episodes" integer list from the intent sets the page count and the id for
 * each page, and createFragment reads that list by position, so episodeIds is assigned before
 * setupTabs. On tablets the pager is padded so neighbouring pages show, and the window background
 * is filled with the opened episode's fanart, loaded at screen size.
 */
package ch.lorrolio.xbmc.video.activities;

import app.image.model.KodiThumbnailModel;
import app.model.Product;
import app.remote2.HeaderTabsCompatActivity;
import app.ui.EpisodeDetailFragment;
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

import java.util.ArrayList;

public class EpisodeDetailsSwipeActivity extends HeaderTabsCompatActivity {

    /**
     * Page to select; it stays 0 when the intent's episode id is not in the list.
     */
    private int currentPosition = 0;
    private ArrayList episodeIds;

    /**
     * Returns 0 when there is no intent or no extras; getInt also returns 0 when the key is
     * missing.
     */
    private int getEpisodeIdFromIntent() {
        if (getIntent() == null || getIntent().getExtras() == null) {
            return 0;
        }
        return getIntent().getExtras().getInt("episodeid");
    }

    /**
     * Starts empty so that an intent without extras yields zero pages; with extras, the result is
     * whatever getIntegerArrayList returns for "episodes".
     */
    private ArrayList getEpisodeIds() {
        ArrayList episodes = new ArrayList();
        if (getIntent() != null && getIntent().getExtras() != null) {
            episodes = getIntent().getExtras().getIntegerArrayList("episodes");
        }
        return episodes;
    }

    @Override
    public CharSequence getTabTitle(int position) {
        // Pages carry no tab labels.
        return "";
    }

    @Override
    public Fragment createFragment(int position) {
        Bundle glb = new Bundle();
        // The list holds Integers taken from the intent, so the raw element is cast and unboxed to
        // the page's id.
        glb.putInt("episodeid", (Integer) episodeIds.get(position));
        return EpisodeDetailFragment.newInstance(glb);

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

        // Assigned before setupTabs, which sizes the pager from this list.
        episodeIds = getEpisodeIds();
        final int episodeId = getEpisodeIdFromIntent();

        setupTabs(R.id.viewpager, episodeIds.size(), false);

        if (Settings2.isTabletDevice(this)) {

            final ViewPager vp = (ViewPager) findViewById(R.id.viewpager);

            // setPageMargin takes pixels, so this gap is 16 px, not 16 dp.
            vp.setPageMargin(16);


            vp.setOffscreenPageLimit(3);
            int[] screenSize = ViewUtils.getScreenSize(this);

            if (ViewUtils.isPortrait(getResources())) {
                // In portrait the left, top and right padding is a twelfth of the screen width,
                // e.g. 1200 px gives 100 px. In landscape the sides get a sixth, e.g. 1920 px
                // gives 320 px, and the top gets 16 dp.
                int margin = (screenSize[0] / 12);
                vp.setPadding(margin, margin, margin, 0);
            } else {
                int margin = (screenSize[0] / 6);
                vp.setPadding(margin, Settings2.dpToPx(16.0F), margin, 0);
            }

            // With clipping off, neighbouring pages draw into the padding, so their edges show
            // beside the current page.
            vp.setClipToPadding(false);

        }

        // Linear search for the intent's id; equals compares each boxed Integer with the autoboxed
        // int.
        for (int i = 0; i < episodeIds.size(); i++) {
            if (((Integer) episodeIds.get(i)).equals(episodeId)) {
                currentPosition = i;
                break;
            }
        }

        selectTab(currentPosition);

        if (Settings2.isTabletDevice(this)) {
            // Looks the episode up in the local database by the same intent id to get its fanart
            // URL.
            final Product programme = DB.getDaoG().findById(episodeId);

            if (programme != null) {
                final int[] screenSize = ViewUtils.getScreenSize(this);
                ConnectionManager.createBitmapRequest(this)
                        .I0(new KodiThumbnailModel(programme.getFanartUrl())).A0(new CustomTarget(screenSize[0], screenSize[1]) {
                    // Puts the loaded bitmap behind the whole activity by setting it on the root
                    // content view.
                    public void e(Bitmap resource, Transition transition) {
                        findViewById(android.R.id.content).setBackground(new BitmapDrawable(
                                getResources(), resource));
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }

                    // The target is a raw type, so the resource arrives as Object and is cast to
                    // Bitmap before being handed to e.
                    @Override
                    public void onResourceReady(Object obj, Transition transition) {
                        e((Bitmap) obj, transition);
                    }
                });
            }
        }
    }
}
