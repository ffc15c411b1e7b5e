/*
 * Shows the player as a two-page pager. Page 0 is the now-playing fragment and page 1 is the play
 * queue, whose fragment depends on whether the current server type equals the default type.
 * onCreate resolves the tint colors, builds the pager and attaches a circle indicator whose page
 * listener keeps the title, the queue-shown flag and currentPage in step. onResume reapplies the
 * title, the icons and the queue flag from that stored page. Repeat and shuffle icons are redrawn
 * after the inherited toggle handlers run and when a repeat or shuffle change event arrives. The
 * album and artist buttons open detail screens for the current song through a SearchFilter extra.
 */
package ch.lorrolio.musicplayer.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import ch.lorrolio.musicplayer.events.Events;
import ch.lorrolio.xbmcremotebeta.R;

import com.viewpagerindicator.CirclePageIndicator;

import d2.DeviceUtils;
import d2.ThemeUtils;
import d2.ViewUtils;

import i1.BasePagerActivity;

import k1.ActivityRegistry;
import k1.FragmentProvider;

import l1.PlayQueueFragment;

import w1.MediaItem;
import w1.QueryParams;

import w2.Song;

import h1.PlayerController;

import s1.PlaySongCommand;

import ch.lorrolio.xbmcmusicdroid.ServerType;

public class PlayQueueActivity extends BasePagerActivity {
    private int activeColor;
    private int inactiveColor;
    /**
     * Read once when the activity is constructed. When true, the page that counts as the queue
     * flips from any index but 0 to any index but 1, both in the page listener and in onResume.
     */
    boolean reverseOrder = DeviceUtils.isPagerReversed();

    /**
     * Last index the indicator listener reported. It lets onResume restore the queue-shown flag,
     * and it starts on page 0.
     */
    private int currentPage = 0;

    /**
     * Chooses the repeat icon from PlayerController's repeat mode. REPEAT_ALL and REPEAT_ONE each
     * get their own on icon, tinted with the accent color. Any other mode, a null mode or a
     * missing controller gets the off icon in the bottom bar color. Nothing happens when the
     * layout has no repeat button.
     */
    private void updateRepeatButton() {
        ImageButton menu_repeat = findViewById(R.id.menu_action_repeat);
        if (menu_repeat != null) {
            menu_repeat.setVisibility(View.VISIBLE);

            boolean repeatEnabled = false;
            int resId = R.attr.image_repeat_off;
            if (PlayerController.getInstance() != null) {
                if ("REPEAT_ALL".equals(PlayerController.getInstance().getRepeatMode())) {
                    resId = R.attr.image_repeat_on;
                    repeatEnabled = true;
                } else if ("REPEAT_ONE".equals(PlayerController.getInstance().getRepeatMode())) {
                    resId = R.attr.image_repeat_one_on;
                    repeatEnabled = true;
                }
            }
            Drawable drawable = ViewUtils.getDrawableFromAttr(this, resId);
            drawable = ThemeUtils.tint(drawable, this, repeatEnabled ? activeColor : inactiveColor);
            menu_repeat.setImageDrawable(drawable);
        }
    }

    private void updateShuffleButton() {
        ImageButton menu_shuffle = findViewById(R.id.menu_action_shuffle);
        if (menu_shuffle != null) {
            menu_shuffle.setVisibility(View.VISIBLE);

            // A missing controller counts as not shuffled, so the off icon is drawn instead of
            // failing.
            boolean isShuffled = PlayerController.getInstance() != null && PlayerController.getInstance().isShuffled();
            Drawable drawable = ViewUtils.getDrawableFromAttr(this, (isShuffled ? R.attr.image_shuffle_on : R.attr.image_shuffle_off));
            drawable = ThemeUtils.tint(drawable, this, isShuffled ? activeColor : inactiveColor);
            menu_shuffle.setImageDrawable(drawable);
        }
    }

    @Override
    public CharSequence getPageTitle(int i) {
        // Any index other than 0 or 1 gets an empty title.
        switch (i) {
            case 0:
                return getText(R.string.title_now_playing);
            case 1:
                return getText(R.string.title_play_queue);
        }
        return "";
    }

    @Override
    public Fragment getPageFragment(int i) {
        switch (i) {
            case 0:
                return FragmentProvider.getInstance().create("NOW_PLAYING");
            case 1: {
                // Non-default server types get the queue fragment registered as PLAY_QUEUE_XBMC
                // instead of PlayQueueFragment.
                boolean isDefaultType = ServerType.current.equals(ServerType.defaultType);
                return isDefaultType ? PlayQueueFragment.newInstance() : FragmentProvider.getInstance().create("PLAY_QUEUE_XBMC");
            }
            // Unknown indexes fall back to the now-playing fragment.
            default:
                return FragmentProvider.getInstance().create("NOW_PLAYING");
        }
    }

    @Override
    public void playSong(Song s) {
        // A null song or an id of 0 sends no play command.
        if (s != null && s.getId() != 0) {
            getCommandRunner().execute(new PlaySongCommand<>(), s.getId());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both colors must be resolved before any icon update, because both update methods tint
        // with them.
        inactiveColor = ThemeUtils.resolveColor(this, R.attr.bottomBarButtonColor);
        activeColor = ThemeUtils.resolveColor(this, R.attr.colorAccent);

        setContentView(R.layout.activity_playqueue);
        setShowTabs(false);

        // The pager must exist before the indicator looks it up by id and binds to it.
        setupViewPager(R.id.viewpager, 2, true, true);
        ViewPager viewPager = findViewById(R.id.viewpager);

        CirclePageIndicator circlePageIndicator = findViewById(R.id.indicator);
        circlePageIndicator.setViewPager(viewPager);
        final ViewPager viewPager1 = viewPager;
        circlePageIndicator.setSnap(true);
        circlePageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int checkForLater, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // i refers to the index of the page that is now selected
                if (viewPager1.getCurrentItem() == 1) {
                    // The title follows the pager's current item, while the flag below uses the
                    // index passed to the listener.
                    setTitleResource(R.string.title_play_queue);
                } else if (viewPager1.getCurrentItem() == 0) {
                    setTitleResource(R.string.title_now_playing);
                }
                // Example: with reverseOrder false, selecting page 1 gives 1 != 0, so the queue is
                // marked shown, and page 0 marks it hidden. With reverseOrder true the roles swap.
                setQueuePageShown(reverseOrder ? i != 1 : i != 0);
                currentPage = i;

            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        setHomeAsUpEnabled(true);
    }

    /**
     * Redraws the repeat icon when the repeat mode changes outside this screen's own toggle.
     */
    public void onEventMainThread(Events.RepeatChangedEvent event) {
        updateRepeatButton();
    }

    @Override
    protected void onResume() {
        // The now-playing shortcut and the mini player are hidden because this screen already
        // shows the player. These steps run before super.onResume.
        ViewUtils.setVisibility(this, R.id.now_playing_button, View.GONE);

        setTitleResource(R.string.title_now_playing);
        updateShuffleButton();
        updateRepeatButton();
        // Uses the same reverseOrder rule as the page listener, applied to the last page it
        // recorded.
        setQueuePageShown(reverseOrder ? currentPage != 1 : currentPage != 0);
        setMiniPlayerVisible(false);
        super.onResume();
    }

    /**
     * Acts only when the current item is a Song. It opens the ALBUM_SONGS activity with request
     * code 1, passing a QueryParams built with 2 whose id is the song's id, under the SearchFilter
     * key.
     */
    public void onSelectAlbumClicked(View v) {
        MediaItem song = PlayerController.getInstance().getCurrentItem();
        if (song != null && song instanceof Song) {
            Class activityClass = ActivityRegistry.getActivityClass("ALBUM_SONGS");
            Intent intent = new Intent(this, activityClass);
            QueryParams searchFilter = new QueryParams(2);
            searchFilter.id = ((Song) song).getId();
            Bundle bundle = new Bundle();
            bundle.putSerializable("SearchFilter", searchFilter);
            intent.putExtras(bundle);
            startActivityForResult(intent, 1);
        }
    }

    /**
     * Works like the album handler, but opens ARTIST_DETAILS_TABLET with a QueryParams built with
     * 1.
     */
    public void onSelectArtistClicked(View v) {
        MediaItem album = PlayerController.getInstance().getCurrentItem();
        if (album != null && album instanceof Song) {
            DeviceUtils.isTablet(this);
            Class activityClass = ActivityRegistry.getActivityClass("ARTIST_DETAILS_TABLET");
            Intent intent = new Intent(this, activityClass);
            QueryParams searchFilter = new QueryParams(1);
            searchFilter.id = ((Song) album).getId();
            Bundle bundle = new Bundle();
            bundle.putSerializable("SearchFilter", searchFilter);
            intent.putExtras(bundle);
            startActivityForResult(intent, 1);
        }
    }

    public void onAlbumArtClick(View view) {
    }

    public void onNowPlayingClick(View view) {
    }

    @Override
    public void onShowNowPlayingClick(View view) {
    }

    public void onSongQueueButtonClick(View view) {
    }

    public void onShuffleButtonClick(View view) {
    }

    /**
     * The base class toggles repeat first, so the icon is redrawn from the new mode.
     */
    @Override
    public void onToggleRepeatClick(View view) {
        super.onToggleRepeatClick(view);
        updateRepeatButton();
    }

    /**
     * The base class toggles shuffle first, so the icon reflects the new state.
     */
    @Override
    public void onToggleShuffleClick(View view) {
        super.onToggleShuffleClick(view);
        updateShuffleButton();
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void onEventMainThread(Events.ShuffledChangedEvent event) {
        updateShuffleButton();
    }
}
