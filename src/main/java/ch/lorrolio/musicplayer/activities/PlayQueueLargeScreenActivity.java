/*
 * Shows the now-playing cover and the play queue side by side in one layout, with no pager.
 * onCreate adds the cover fragment (tag cover) and the queue fragment (tag list) in a single
 * transaction. Each is added only when the fragment manager does not already hold it. The queue
 * fragment is kept as a RefreshableFragment so content refreshes and player status changes reach
 * it. Repeat and shuffle icons are tinted by the player's state and redrawn after toggles and
 * change events.
 */
package ch.lorrolio.musicplayer.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ch.lorrolio.musicplayer.events.Events;
import ch.lorrolio.musicplayer.widgets.PlayerControlWidget;
import ch.lorrolio.xbmcremotebeta.R;

import d2.DeviceUtils;
import d2.ThemeUtils;
import d2.ViewUtils;

import i1.BaseContentActivity;

import k1.ActivityRegistry;
import k1.FragmentProvider;

import l1.PlayQueueFragment;
import l1.RefreshableFragment;

import h1.PlayerController;

import s1.PlaySongCommand;

import w1.MediaItem;
import w1.QueryParams;

import w2.Song;

import ch.lorrolio.xbmcmusicdroid.ServerType;

public class PlayQueueLargeScreenActivity extends BaseContentActivity {
    private Fragment coverFragment;
    /**
     * Assigned in onCreate by casting the list fragment, so both queue fragment choices have to be
     * RefreshableFragment or the cast throws.
     */
    private RefreshableFragment queueFragment;
    private int inactiveColor;
    private int activeColor;

    /**
     * Gives the on icons and the accent tint to REPEAT_ALL and REPEAT_ONE. Every other case,
     * including a missing controller, shows the off icon in the bottom bar color.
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

            // A missing controller counts as not shuffled.
            boolean isShuffled = PlayerController.getInstance() != null && PlayerController.getInstance().isShuffled();
            Drawable drawable = ViewUtils.getDrawableFromAttr(this, (isShuffled ? R.attr.image_shuffle_on : R.attr.image_shuffle_off));
            drawable = ThemeUtils.tint(drawable, this, isShuffled ? activeColor : inactiveColor);
            menu_shuffle.setImageDrawable(drawable);
        }
    }

    @Override
    public void refreshContent() {
        // Refreshes the shared player state first, then reloads the queue. The null check covers
        // calls made before onCreate assigned the fragment.
        refreshState();
        if (queueFragment != null) {
            queueFragment.refresh();
        }
    }

    @Override
    public void playSong(Song s) {
        getCommandRunner().execute(new PlaySongCommand<>(), s.getId());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Resolved before any icon update because both update methods tint with these colors.
        inactiveColor = ThemeUtils.resolveColor(this, R.attr.bottomBarButtonColor);
        activeColor = ThemeUtils.resolveColor(this, R.attr.colorAccent);

        setContentView(R.layout.activity_playqueue_large_screen);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // One transaction collects whichever fragments are missing and is committed at the end of
        // onCreate.
        FragmentTransaction ft = getSupportFragmentManager().m();
        // Looking each fragment up by tag first means a recreated activity reuses the fragment
        // restored by the manager instead of adding a second copy.
        coverFragment = fragmentManager.findFragmentByTag("cover");
        if (coverFragment == null) {
            coverFragment = FragmentProvider.getInstance().create("NOW_PLAYING");
            ft.c(R.id.cover_placeholder, coverFragment, "cover");
        }

        Fragment listFragment = fragmentManager.findFragmentByTag("list");
        if (listFragment == null) {
            // Non-default server types use the fragment registered as PLAY_QUEUE_XBMC.
            boolean isDefaultType = ServerType.current.equals(ServerType.defaultType);
            listFragment = isDefaultType ? PlayQueueFragment.newInstance() : FragmentProvider.getInstance().create("PLAY_QUEUE_XBMC");
            ft.c(R.id.list_placeholder, listFragment, "list");
        }
        queueFragment = (RefreshableFragment) listFragment;
        ft.i();
        setHomeAsUpEnabled(true);
    }

    public void onEventMainThread(Events.RepeatChangedEvent event) {
        updateRepeatButton();
    }

    @Override
    protected void onResume() {
        // The now-playing button is hidden only if this layout contains one.
        View v = findViewById(R.id.now_playing_button);
        if (v != null) {
            v.setVisibility(View.GONE);
        }
        setTitleResource(R.string.title_now_playing);
        updateShuffleButton();
        updateRepeatButton();
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    public void onSelectAlbumClicked(View v) {
        // Acts only on a Song. It opens ALBUM_SONGS with a QueryParams built with 2 that carries
        // the song's id.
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

    public void onSelectArtistClicked(View v) {
        MediaItem album = PlayerController.getInstance().getCurrentItem();
        if (album != null && album instanceof Song) {
            // Tablets open ARTIST_DETAILS_TABLET and other devices open ARTIST_DETAILS. Both get a
            // QueryParams built with 1 that carries the current song's id.
            boolean useCacheAsDataSource = DeviceUtils.isTablet(this);
            Class activityClass = ActivityRegistry.getActivityClass(useCacheAsDataSource ? "ARTIST_DETAILS_TABLET" : "ARTIST_DETAILS");
            Intent intent = new Intent(this, activityClass);
            QueryParams searchFilter = new QueryParams(1);
            searchFilter.id = ((Song) album).getId();
            Bundle bundle = new Bundle();
            bundle.putSerializable("SearchFilter", searchFilter);
            intent.putExtras(bundle);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public void onToggleRepeatClick(View view) {
        super.onToggleRepeatClick(view);
        updateRepeatButton();
    }

    @Override
    public void onToggleShuffleClick(View view) {
        super.onToggleShuffleClick(view);
        updateShuffleButton();
    }

    @Override
    public void onPlayerStatusChanged(PlayerControlWidget.Status status) {
        if (queueFragment != null) {
            queueFragment.updatePlayerStatus();
        }
    }

    public void onEventMainThread(Events.ShuffledChangedEvent event) {
        updateShuffleButton();
    }
}
