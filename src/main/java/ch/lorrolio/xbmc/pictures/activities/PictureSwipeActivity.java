/*
 * Shows a swipeable set of pictures passed in the launching intent under "pictures", opening at
 * "picturePos". Each page's fragment is built from the item at its index, with a missing thumbnail
 * derived from the file path. The selected page is tracked; while slideShowActive is set,
 * selecting a page hands that position to SlideShowStarter on a background executor. The options
 * menu starts a slideshow for the "directory" extra unless playback is casting.
 */
package ch.lorrolio.xbmc.pictures.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;

import ch.lorrolio.musicplayer.PlaybackUtils;
import ch.lorrolio.musicplayer.util.ActivityHelper;
import ch.lorrolio.musicplayer.util.BackgroundExecutor;
import ch.lorrolio.musicplayer.util.ThemeHelper;
import ch.lorrolio.musicplayer.util.UrlEncoder;
import ch.lorrolio.xbmc.client.model.LibraryItem;
import ch.lorrolio.xbmc.pictures.fragments.PictureFragmentFactory;
import ch.lorrolio.xbmc.video.fragments.SlideshowLauncher;
import ch.lorrolio.xbmcremotebeta.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class PictureSwipeActivity extends PictureFragmentStatePagerActivity {

    /**
     * Replaced in onCreate by the intent's list; its size fixes the page count.
     */
    ArrayList<LibraryItem> items = new ArrayList<LibraryItem>();

    boolean slideShowActive = false;
    int currentPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ThemeHelper.setActivityTheme(this);
        // Window features must be requested before content is added, so this precedes
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_picture_swipe);
        ActivityHelper.applyTheme(this);

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {

            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
        }

        View toggle = findViewById(R.id.togglebutton);
        // The listener is attached only when the view exists and is a CompoundButton; any other
        // view is left alone.
        if (toggle != null && toggle instanceof CompoundButton) {
            ((CompoundButton) toggle).setOnCheckedChangeListener(new ToggleCheckedListener(this));
        }

        int initialPos = 0;
        if (getIntent() != null && getIntent().getExtras() != null) {
            // getInt yields 0 when the key is absent; a position past the list is later ignored by
            // setCurrentPage.
            initialPos = getIntent().getExtras().getInt("picturePos");
        }

        ArrayList<LibraryItem> pictureList = new ArrayList<LibraryItem>();
        if (getIntent() != null && getIntent().getExtras() != null) {
            pictureList = (ArrayList<LibraryItem>) getIntent().getExtras().getSerializable("pictures");
        }

        // A missing or null extra becomes an empty list, giving a pager with zero pages.
        items = pictureList != null ? pictureList : new ArrayList<LibraryItem>();

        initPager(R.id.viewpager, items.size());


        // Must follow initPager; before it the pager is unset and this call does nothing.
        setCurrentPage(initialPos);


    }

    @Override
    public final Fragment createFragment(int i) {

        Bundle bundle = new Bundle();
        LibraryItem item = items.get(i);
        if (item != null) {
            if (TextUtils.isEmpty(item.getThumbnail())) {
                if (!"directory".equals(item.getFiletype())) {
                    try {
                        item.setThumbnail("image://"+ UrlEncoder.encode(item.getFile()));
                    } catch (UnsupportedEncodingException e) {
                    }
                }
            }
        }

        // The item is changed in place, so a derived thumbnail stays on the entry in items.
        bundle.putSerializable("INTENT_EXTRA_LIBRARY_ITEM", items.get(i));
        return PictureFragmentFactory.create(bundle);
    }



    @Override
    public final void onPageSelected(int position) {

        super.onPageSelected(position);
        // Kept even without a slideshow, so onPictureClicked can resend the current position.
        currentPosition = position;

        if (slideShowActive) {
            BackgroundExecutor.execute(new SlideShowStarter(this, position));
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!PlaybackUtils.isCasting(PlaybackUtils.currentPlayback())) {
            getMenuInflater().inflate(R.menu.picture_slideshow_options_menu, menu);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == R.id.menu_start_slide_show) {

            // Passes null when the intent or its extras are absent.
            SlideshowLauncher.start(getIntent() != null && getIntent().getExtras() != null ? getIntent().getExtras().getString("directory") : null);
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }


    public void onPictureClicked(View view) {
        if (!slideShowActive) {
            // The flag is raised only around this call, so the click starts one SlideShowStarter
            // for the current page and later swipes start none.
            slideShowActive = true;
            onPageSelected(currentPosition);
            slideShowActive = false;
        }
    }


}
