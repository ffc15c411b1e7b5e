/*
 * Shows the item a remote or local player is playing (title, artist, rating, artwork, elapsed and
 * total time) and a bottom panel with transport buttons that can slide up to reveal the play queue
 * fragment. The lifecycle drives a short-polling loop: onResume sets isResumed, posts the
 * progressUpdater runnable on the seek bar and registers the playback receiver, and onPause stops
 * both. Playback broadcasts reach onServiceIntent, which updates the play button and calls
 * updateNowPlaying. That method redraws only when the current item changes, then rebuilds the
 * toolbar menu through updateContextMenu. The panel state is read from the floating button's
 * translation, so slideUpPanel and slideDownPanel must keep that translation nonzero exactly while
 * the queue is shown.
 */
package ch.lorrolio.xbmc.activities;

import app.ui.MovieMenuHelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.mediarouter.media.MediaRouter;

import app.remote2.DrawerBaseActivity;
import app.model.Movie2;
import app.model.Song2;
import app.actions.ActivityContextMenuHost;
import app.core.ConnectionManager;
import app.download.SongItem;
import app.image.model.KodiThumbnailModel;
import app.util.ExecutorUtils;
import app.util.Settings2;
import app.util.ThemeUtils;
import app.util.TimeFormat;
import app.util.ViewAnimations;
import app.util.ViewUtils;
import app.ui3.MenuActions;
import app.ui3.PlayQueueFragment;
import app.ui3.VideoSettingsDialog;
import app.ui3.AudioTracksDialogFragment;
import app.ui3.SubtitleSheet;
import player.PlayerControl;

import ch.lorrolio.xbmc.app.KodiApp;
import ch.lorrolio.xbmc.client.AudioLibrary;
import ch.lorrolio.xbmc.client.ImportVideo;
import ch.lorrolio.xbmc.client.KodiVersion;
import ch.lorrolio.xbmc.client.PVR;
import ch.lorrolio.xbmc.client.model.LibraryItem;
import ch.lorrolio.xbmc.events.Events;
import ch.lorrolio.xbmc.persistence.db.DB;
import ch.lorrolio.xbmc.video.activities.PVRBroadcastSwipeActivity;
import ch.lorrolio.xbmc.widgets.AspectLockedFrameLayout;
import ch.lorrolio.xbmc.widgets.PlayerControlWidget;
import ch.lorrolio.xbmcremotebeta.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.media.MediaItem;
import app.context.AppContextProvider;
import i3.Callback;
import app.receiver.PlaybackReceiver;
import app.navigation.Activities;
import app.navigation.FragmentRegistry;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity that show the artwork, progress and media queue for music and videos.
 */
public class PlayQueueActivity extends DrawerBaseActivity {

    // Helper Data structure
    private enum ContentType {
        /**
         * Display categories derived from the current item by getContentType; each one selects a
         * toolbar menu and a show method, and IDLE stands for "no item".
         */
        SONG, MOVIE, EPISODE, MUSIC_VIDEO, VIDEO, PICTURE, CHANNEL, GENERIC, IDLE
    }

    /**
     * Play button states set by onServiceIntent through updatePlayButton; pause and stop both show
     * the play icon.
     */
    private enum PlaybackEvent {
        ON_PLAY, ON_PAUSE, ON_STOP
    }

    // Internal constants
    private static final String TAG = "MusicPumpXBMC";
    /**
     * Base wait in ms before polling resumes after a seek; onStopTrackingTouch multiplies it by 5,
     * so polling restarts 1500 ms after the user lets go.
     */
    private static final int MEDIA_CHECK_DELAY = 300; // milli seconds

    // Class members
    private View rootView;
    /**
     * Artwork target of every image request; it rests at alpha 0.8 and dims to 0.2 while the queue
     * is open.
     */
    private ImageView artView;
    /**
     * Container of the artwork; it takes swipe gestures and moves up until only a 56dp strip stays
     * visible when the queue opens.
     */
    private AspectLockedFrameLayout artFrame;
    private ImageView playButton;
    private ImageView nextButton;
    private ImageView previousButton;
    private ImageView homeButton;
    private SeekBar seekBar;
    private RatingBar ratingBar;
    /**
     * Toggles the queue panel, and its translationY also stores that state: isPanelExpanded is
     * true while it is off its rest position.
     */
    private FloatingActionButton floatingActionButton;
    /**
     * Bottom area with the transport buttons; onSheetHeightChanged can grow its height but never
     * shrinks it.
     */
    private View panel;
    private TextView timeLeftView;
    private TextView timeRightView;
    private TextView titleView;
    private TextView subtitleView;
    /**
     * Album art drawable tinted in onCreate with the now-playing background attribute; used
     * whenever an image is missing or nothing plays.
     */
    private Drawable defaultArt;
    private Toolbar toolbar;
    /**
     * Channel number view, shown only for CHANNEL items, in landscape or on large screens, and
     * hidden whenever the queue is open.
     */
    private View channelNumberWidget;
    /**
     * Panel background while the queue is open; onCreate resolves it and the three colours below
     * from theme attributes.
     */
    int barBackgroundColor;
    /**
     * Tint of the home and transport buttons while the queue is open; slideDownPanel animates them
     * back to homeTintColor and accentTintColor.
     */
    int barButtonColor;
    int windowBackgroundColor;
    int homeTintColor;
    int accentTintColor;
    /**
     * Built in setupGestureDetector and fed by handleTouch from the art frame's touch listener.
     */
    GestureDetector gestureDetector;
    /**
     * Item last drawn by updateNowPlaying; the comparison with it skips redraws, and the context
     * menu handlers act on it.
     */
    private MediaItem currentItem;
    /**
     * Length in ms of the panel animations; the text fades use half of it, 150 ms.
     */
    final long animationDuration = 300;

    // Receiver for playback state broadcasts
    private final BroadcastReceiver mediaReceiver = new PlaybackReceiver();

    /**
     * Performs song queue and playlist actions for the playlist submenu in onContextItemSelected.
     */
    private final ActivityContextMenuHost actionHandler = new ActivityContextMenuHost(this);
    /**
     * Sends skip, play/pause and stop to the player for the transport buttons wired in onCreate.
     */
    final PlayerControlWidget.DefaultButtonClickListener buttonClickListener = new PlayerControlWidget.DefaultButtonClickListener(this);

    // Short-polling management
    private boolean isResumed = false;
    /**
     * True while a finger drags the seek bar; the polling loop then skips position updates so they
     * don't fight the drag.
     */
    private boolean isSeeking = false;

    /**
     * Polling step that runs on the UI thread through the seek bar's message queue: it shows the
     * player position (0 when no player exists) and schedules itself again 1000 ms later. The
     * chain ends once isResumed is false.
     */
    private final Runnable progressUpdater = new Runnable() {
        // Guards against re-entry within one run so the step neither updates nor reschedules
        // twice.
        private boolean isPosting = false;

        // Returns at once once the activity has left the resumed state, so a step queued just
        // before onPause posts nothing more.
        @Override
        public void run() {
            if (!isResumed) // don't post (another) update if we are not resumed
                return;

            // The check and the reset in the same call make sure the body below finishes before
            // another run may start it.
            if (!isPosting) {
                isPosting = true;
                // Read fresh on every tick because the player can be replaced or gone between
                // ticks.
                PlayerControl player = AppContextProvider.getPlayer();
                // Passing -1 leaves the seek bar maximum alone; only the position and the time
                // labels change.
                if (!isSeeking)
                    updateProgress(player != null ? player.getCurrentPosition() : 0, -1);

                // remove callback and re-post maintains consistency as we could be adding another callback here
                // even though onPause() may have already run
                seekBar.removeCallbacks(progressUpdater);
                // One-second period; together with the removal above, at most one pending copy is
                // queued from here.
                seekBar.postDelayed(progressUpdater, 1000);
                isPosting = false;
            }
        }
    };

    // Menu Creation
    private void updateContextMenu() {
        // Without a player there is no item to choose a menu for, so the previous menu stays.
        if (AppContextProvider.getPlayer() == null)
            return;

        MediaItem item = AppContextProvider.getPlayer().getCurrentItem();

        // The rating bar is offered only in the remote mode whose API version is at least the
        // named level.
        boolean hasRepeat = ConnectionManager.isKodiMode() && ConnectionManager.isVersionAtLeast(KodiVersion.API_FRODO);

        // Cleared first because each branch inflates a full menu, and inflating onto old items
        // would duplicate them.
        toolbar.getMenu().clear();

        // While the queue is open no menu is inflated, so the toolbar stays empty until
        // slideDownPanel rebuilds it.
        if (isPanelExpanded()) {
            ViewUtils.setChildVisibility(rootView, R.id.ratingBar, View.INVISIBLE);
            ViewUtils.setChildVisibility(rootView, R.id.channel_number_widget, View.GONE);
        } else {
            // A null item maps to IDLE, so no player item gives the idle menu.
            switch (getContentType(item)) {
                case SONG:
                    toolbar.inflateMenu(R.menu.playqueue_context_menu_song);
                    // Adds the playlist submenu under the song menu's anchor item, which
                    // onContextItemSelected handles through MenuActions.
                    MenuActions.addPlaylistMenu(rootView.getContext(), toolbar.getMenu(), R.id.playqueue_context_menu);

                    // The song rating is visible only with a rating-capable connection and enough
                    // room, in landscape or on a large screen; otherwise it keeps its place but
                    // stays hidden.
                    ViewUtils.setChildVisibility(rootView, R.id.ratingBar, hasRepeat && (isLargeScreen() || isLandscape()) ? View.VISIBLE : View.INVISIBLE);
                    ViewUtils.setChildVisibility(rootView, R.id.channel_number_widget, View.GONE);
                    break;
                case MOVIE:
                    toolbar.inflateMenu(R.menu.playqueue_context_menu_movie);
                    ViewUtils.setChildVisibility(rootView, R.id.ratingBar, View.INVISIBLE);
                    ViewUtils.setChildVisibility(rootView, R.id.channel_number_widget, View.GONE);
                    break;
                case EPISODE:
                    toolbar.inflateMenu(R.menu.playqueue_context_menu_episode);
                    ViewUtils.setChildVisibility(rootView, R.id.ratingBar, View.INVISIBLE);
                    ViewUtils.setChildVisibility(rootView, R.id.channel_number_widget, View.GONE);
                    break;
                case MUSIC_VIDEO:
                case PICTURE:
                case IDLE:
                    toolbar.inflateMenu(R.menu.playqueue_context_menu_idle);
                    ViewUtils.setChildVisibility(rootView, R.id.ratingBar, View.INVISIBLE);
                    ViewUtils.setChildVisibility(rootView, R.id.channel_number_widget, View.GONE);
                    break;
                case VIDEO:
                case GENERIC:
                    toolbar.inflateMenu(R.menu.playqueue_context_menu_video);
                    ViewUtils.setChildVisibility(rootView, R.id.ratingBar, View.INVISIBLE);
                    ViewUtils.setChildVisibility(rootView, R.id.channel_number_widget, View.GONE);
                    break;
                case CHANNEL:
                    toolbar.inflateMenu(R.menu.playqueue_context_menu_channel);
                    ViewUtils.setChildVisibility(rootView, R.id.ratingBar, View.INVISIBLE);
                    // The channel number needs room, so it appears only in landscape or on large
                    // screens.
                    ViewUtils.setChildVisibility(rootView, R.id.channel_number_widget, isLandscape() || isLargeScreen() ? View.VISIBLE : View.GONE);
                    break;
            }
        }

        // Icons are set after inflation because inflated items start with the icons from the menu
        // resource.
        updateShuffleIcon(toolbar);
        updateRepeatIcon(toolbar);

        // Spreads the items over the full screen width, the first value from getScreenSize.
        ViewUtils.spreadToolbarItems(toolbar, ViewUtils.getScreenSize(this)[0]);

        final Menu menu = toolbar.getMenu();
        final Context context = toolbar.getContext();
        // Tinting comes last so it covers the items added by the submenu and the icon swaps above.
        ThemeUtils.tintMenuIcons(context, menu, false);
    }

    /**
     * Redraws title, artwork and progress when the player's item differs from currentItem, using
     * the show method for its content type. The context menu is rebuilt on every call, because
     * panel state or repeat mode may have changed while the item did not.
     */
    private void updateNowPlaying() {
        if (AppContextProvider.getPlayer() == null)
            return;

        MediaItem item = AppContextProvider.getPlayer().getCurrentItem();
        // A null item never equals the stored one, so the idle screen is redrawn on every call
        // while nothing plays.
        if (item == null || !item.equals(currentItem)) {
            currentItem = item;
            ContentType type = getContentType(item);
            switch (type) {
                case SONG:
                    // SONG can come from a Song2 or from a LibraryItem typed "song", and each has
                    // its own show method.
                    if (item instanceof Song2) {
                        showSongItem((Song2) item);
                    } else if (item instanceof LibraryItem) {
                        showMusicItem((LibraryItem) item);
                    }
                    break;
                case MOVIE:
                case EPISODE:
                case MUSIC_VIDEO:
                case VIDEO:
                case PICTURE:
                case CHANNEL:
                case GENERIC:
                    showVideoItem(item);
                    break;
                case IDLE:
                    showIdleState();
                    break;
            }

        }
        updateContextMenu();
    }

    /**
     * With nothing playing, the subtitle shows the name of the selected media route, or stays
     * blank when that name is empty.
     */
    private void showIdleState() {
        String host = MediaRouter.getInstance(this).getSelectedRoute().getName();
        ViewUtils.setTextById(rootView, R.id.textViewTitle, getString(R.string.no_media_playing));
        ViewUtils.setTextById(rootView, R.id.textViewSubtitle, TextUtils.isEmpty(host) ? "" : host);
        // A null model makes the request show the fallback art.
        ConnectionManager.createRequestWithFallback(this, null, defaultArt).into(artView);
    }

    /**
     * Video-like items cast to LibraryItem and use its notification title and subtitle, not the
     * library title and artist.
     */
    private void showVideoItem(MediaItem item) {
        LibraryItem videoItem = (LibraryItem) item;
        ViewUtils.setTextById(rootView, R.id.textViewTitle, videoItem.getNotificationTitle());
        ViewUtils.setTextById(rootView, R.id.textViewSubtitle, videoItem.getNotificationSubtitle());

        // Sets the seek bar maximum to the item's duration and resets the position to 0; the next
        // polling tick brings the real position.
        updateProgress(0, videoItem.getDurationInMilliseconds().intValue());

        // Fanart is preferred and the thumbnail is the fallback: an item with empty fanart and
        // thumbnail "t.jpg" loads "t.jpg".
        String art = !TextUtils.isEmpty(videoItem.getFanart()) ? videoItem.getFanart() : videoItem.getThumbnail();

        ConnectionManager
                .createRequestWithFallback(this, new KodiThumbnailModel(art), defaultArt)
                .into(artView);
    }

    /**
     * Shows a LibraryItem of type "song"; a null item falls back to the idle screen.
     */
    private void showMusicItem(LibraryItem item) {
        if (item == null) {
            showIdleState();
            return;
        }
        ViewUtils.setTextById(rootView, R.id.textViewTitle, item.getTitle());
        ViewUtils.setTextById(rootView, R.id.textViewSubtitle, item.getArtist());
        // A missing rating shows as 0 stars; setRating caps larger values at 5.
        setRating(item.getRating() != null ? item.getRating().intValue() : 0);
        updateProgress(0, item.getDurationInMilliseconds().intValue());

        ConnectionManager
                .createRequestWithFallback(this, new KodiThumbnailModel(item.getThumbnail()), defaultArt)
                .into(artView);
    }

    /**
     * Prefers the local database copy of a song, so its stored title, artist, rating and thumbnail
     * are shown, but keeps the duration the player reported when it has one.
     */
    private void showSongItem(Song2 song) {
        if (song != null && song.getItemId() != null) {
            Song2 daoSong = DB.getSongDao().getSong(song.getItemId());
            // The player's duration overwrites the stored one, as it describes the file that is
            // actually playing.
            if (daoSong != null && song.getDurationMillis() != null) {
                daoSong.setDurationMillis(song.getDurationMillis());
            }
            if (daoSong != null)
                song = daoSong;
        }
        // A null song leaves title and subtitle blank and the progress at 0 and keeps the previous
        // artwork.
        ViewUtils.setTextById(rootView, R.id.textViewTitle, song != null ? song.getTitle() : "");
        ViewUtils.setTextById(rootView, R.id.textViewSubtitle, song != null ? song.getArtist() : "");
        setRating(song != null && song.getRating() != null ? song.getRating().intValue() : 0);
        updateProgress(0, song != null ? song.getDurationMillis().intValue() : 0);
        if (song != null) {
            ConnectionManager
                    .createRequestWithFallback(this, new KodiThumbnailModel(song.getThumbnail()), defaultArt)
                    .into(artView);
        }
    }

    /**
     * Passes art-frame touches to the gesture detector; its result tells the view whether the
     * event was consumed.
     */
    private boolean handleTouch(View someView, MotionEvent someEvent) {
        return gestureDetector.onTouchEvent(someEvent);
    }

    private void showRatingBar() {
        ratingBar.setVisibility(View.VISIBLE);
    }

    /**
     * Hides without removing from layout, so the other views keep their positions.
     */
    private static void hideView(View someView) {
        someView.setVisibility(View.INVISIBLE);
    }

    /**
     * Both handlers pass the current song as context; buildSongRequest gives null when the current
     * item is not a Song2.
     */
    private void enqueueSong(String songId) {
        actionHandler.showSongs(songId, buildSongRequest());
    }

    private void playSongNext(String songId) {
        actionHandler.queueSongs(songId, buildSongRequest());
    }

    /**
     * Opens a search filtered by the playing song's id; only a Song2 qualifies, and for other
     * items nothing happens.
     */
    private void browseArtist() {
        MediaItem item = AppContextProvider.getPlayer().getCurrentItem();
        if (!(item instanceof Song2))
            return;

        MenuActions.openSearchFilter(this, ((Song2) item).getItemId());
    }

    private void browseAlbum() {
        MediaItem item = AppContextProvider.getPlayer().getCurrentItem();
        if (!(item instanceof Song2))
            return;

        MenuActions.openAlbumSearch(this, (Song2) item);
    }

    /**
     * Only Song2 counts here; a LibraryItem typed "song" gives false, though getContentType still
     * maps it to SONG.
     */
    private boolean isSong(MediaItem item) {
        return item instanceof Song2;
    }

    /**
     * Caps the value at five stars, so a stored rating of 8 shows as 5; it does nothing before the
     * rating bar exists or on layouts without one.
     */
    private void setRating(int rating) {
        if (ratingBar == null)
            return;

        rating = Math.min(rating, 5);

        ratingBar.setRating(rating);
    }

    /**
     * Handles only changes the user makes: the rating goes to the remote library first, then into
     * the local song row, so both agree.
     */
    private void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        if (fromUser) {
            try {
                // Read from the player, not from currentItem, so the rating is written for what is
                // playing right now.
                MediaItem song = AppContextProvider.getPlayer().getCurrentItem();
                if (isSong(song)) {
                    Callback connection = AppContextProvider.getConnection();
                    // With no open connection, neither the remote nor the local rating changes.
                    if (connection == null)
                        return;
                    AudioLibrary.SetSongDetails(connection, ((Song2) song).getItemId(), (int) rating);
                    // Write to DB
                    Song2 s = DB.getSongDao().getSong(((Song2) song).getItemId());
                    s.setRating((double) rating);
                    DB.getSongDao().updateSong(s);
                }
            } catch (NullPointerException npe) {
            }
        }
    }

    /**
     * Maps an item to its display category: null gives IDLE, Song2 gives SONG, and a LibraryItem
     * is mapped by its type string, ignoring case. An "episode" without a positive tvshowid counts
     * as VIDEO, because the show pages need that id; for example, tvshowid 0 gives VIDEO. A
     * missing or unknown type, or an item of any other class, gives GENERIC.
     */
    private ContentType getContentType(MediaItem item) {
        if (item == null) {
            return ContentType.IDLE;
        } else if (isSong(item)) {
            return ContentType.SONG;
        } else if (item instanceof LibraryItem) {
            LibraryItem libraryItem = (LibraryItem) item;
            String type = libraryItem.getType();
            if ("musicvideo".equalsIgnoreCase(type)) {
                return ContentType.MUSIC_VIDEO;
            } else if ("episode".equalsIgnoreCase(type)) {
                if (libraryItem.getTvshowId() != null && libraryItem.getTvshowId().intValue() > 0) {
                    return ContentType.EPISODE;
                }
                return ContentType.VIDEO;
            } else if ("movie".equalsIgnoreCase(type)) {
                return ContentType.MOVIE;
            } else if ("song".equalsIgnoreCase(type)) {
                return ContentType.SONG;
            } else if ("picture".equalsIgnoreCase(type)) {
                return ContentType.PICTURE;
            } else if ("channel".equalsIgnoreCase(type)) {
                return ContentType.CHANNEL;
            } else if ("video".equalsIgnoreCase(type)) {
                return ContentType.VIDEO;
            } else {
                return ContentType.GENERIC;
            }
        } else {
            return ContentType.GENERIC;
        }
    }

    private void hideSeekBar() {
        seekBar.setVisibility(View.INVISIBLE);
    }

    private void hideRatingBar() {
        ratingBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Returns a request only for Song2 items; onContextItemSelected uses the null result to skip
     * the playlist submenu for anything else.
     */
    private SongItem buildSongRequest() {
        if (currentItem instanceof Song2)
            return new SongItem((Song2)currentItem, SongItem.SongType.ARTIST_SONG);

        return null;
    }

    /**
     * Starts at alpha 0 so that a following alpha animation fades the view in rather than popping
     * it.
     */
    private static void showView(View someView) {
        someView.setAlpha(0);
        someView.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the queue. The art frame moves up until only a 56dp strip shows, the panel moves down
     * to a 56dp bar, the shrunken transport buttons ride along and the text fades out. The
     * floating button moves with the panel, which marks the state as expanded.
     */
    private void slideUpPanel() {
        final int minHeight = Settings2.dpToPx(56);
        // Toolbar and channel widget are hidden at once, not faded, and slideDownPanel restores
        // them.
        channelNumberWidget.setVisibility(View.GONE);
        toolbar.setVisibility(View.GONE);
        toolbar.setAlpha(0);
        // For a 1000 px art frame with a 56dp strip of 168 px (density 3), the frame moves by -832
        // px.
        int toTranslation = -artFrame.getHeight() + minHeight;

        ViewCompat.animate(artFrame).translationY(toTranslation);
        ViewCompat.animate(artView).alpha(0.2f);

        int toDeltaPlayButton = ViewUtils.getScreenLocation(panel)[1];
        // The panel height cancels, leaving -(distance from panel top to play button top + button
        // height) + 16dp: panel at 1200 px, button at 1300 px, 150 px tall and 16dp = 48 px gives
        // -202 px.
        float playTranslation = panel.getHeight() - (Math.abs(ViewUtils.getScreenLocation(playButton)[1] - toDeltaPlayButton) + playButton.getHeight()) - panel.getHeight() +
                Settings2.dpToPx(16);
        ViewCompat.animate(playButton).translationY(playTranslation).setDuration(animationDuration).scaleX(0.7f)
                .scaleY(0.7f);
        // The side buttons also move 32dp toward the play button, so the three stay close after
        // shrinking to 70%.
        ViewCompat.animate(previousButton).translationY(playTranslation).setDuration(animationDuration).translationX(Settings2.dpToPx(32)).scaleX(0.7f).scaleY(0.7f);
        ViewCompat.animate(nextButton).translationY(playTranslation).setDuration(animationDuration).translationX(-Settings2.dpToPx(32)).scaleX(0.7f).scaleY(0.7f);

        // The panel moves down by its height minus 56dp; a 600 px panel with a 168 px bar moves
        // 432 px.
        int panelTranslation = panel.getHeight() - minHeight;
        ViewCompat.animate(panel).translationY(panelTranslation).setDuration(animationDuration);
        // Must move by the same nonzero amount as the panel, because isPanelExpanded reads this
        // translation.
        ViewCompat.animate(floatingActionButton).translationY(panelTranslation);

        // The seek bar becomes invisible only after its fade, so it doesn't vanish mid-animation.
        ViewCompat.animate(seekBar).alpha(0).setDuration(animationDuration / 2).withEndAction(this::hideSeekBar);
        // The rating bar fades only if it is showing, so a bar left hidden for this item isn't
        // touched.
        if (ratingBar != null && ratingBar.getVisibility() != View.INVISIBLE) {
            ViewCompat.animate(ratingBar).alpha(0).setDuration(animationDuration / 2)
                    .withEndAction(this::hideRatingBar);
        }
        ViewCompat.animate(subtitleView).alpha(0).setDuration(animationDuration / 2);
        ViewCompat.animate(titleView).alpha(0).setDuration(animationDuration / 2);

        ViewCompat.animate(timeLeftView).alpha(0).setDuration(animationDuration / 2);
        ViewCompat.animate(timeRightView).alpha(0).setDuration(animationDuration / 2);

        // The queue container stays invisible until the start action makes it visible at alpha 0
        // and fades it to 1.
        View someView = rootView.findViewById(R.id.queue_container);
        someView.setVisibility(View.INVISIBLE);
        ViewCompat.animate(someView).alpha(1).withStartAction(() -> showView(someView));

        // The panel takes the bar colours while it serves as a collapsed bar under the queue.
        ViewAnimations.animateBackground(panel, barBackgroundColor);

        ViewAnimations.animateColorFilter(homeButton, homeTintColor, barButtonColor);
        ViewAnimations.animateColorFilter(playButton, accentTintColor, barButtonColor);
        ViewAnimations.animateColorFilter(nextButton, accentTintColor, barButtonColor);
        ViewAnimations.animateColorFilter(previousButton, accentTintColor, barButtonColor);

    }

    /**
     * Reverses slideUpPanel: every moved view goes back to zero translation and scale 1, the text
     * fades back in after half the duration, the queue container fades out, and the toolbar
     * returns with its menu.
     */
    private void slideDownPanel() {
        // The channel widget comes back only for channel items; updateContextMenu applies the
        // landscape or large-screen rule later.
        ViewUtils.setChildVisibility(rootView, R.id.channel_number_widget, getContentType(currentItem) == ContentType.CHANNEL ? View.VISIBLE : View.GONE);
        ViewCompat.animate(artFrame).translationY(0).scaleX(1).scaleY(1).translationX(0);
        ViewCompat.animate(artView).alpha(0.8f);
        // The menu is rebuilt only after this animation ends, because isPanelExpanded reads the
        // button's translation and would still see the panel as open and leave the toolbar empty.
        ViewCompat.animate(floatingActionButton).translationY(0).scaleX(1).scaleY(1).translationX(0).withEndAction(() -> {
            updateContextMenu();
        });

        ViewCompat.animate(playButton).setDuration(animationDuration).translationY(0).scaleX(1).scaleY(1).translationX(0);
        ViewCompat.animate(nextButton).setDuration(animationDuration).translationY(0).scaleX(1).scaleY(1).translationX(0);
        ViewCompat.animate(previousButton).setDuration(animationDuration).translationY(0).scaleX(1).scaleY(1).translationX(0);
        ViewCompat.animate(panel).setDuration(animationDuration).translationY(0).scaleX(1).scaleY(1).translationX(0);
        ViewCompat.animate(seekBar).setDuration(animationDuration / 2).setStartDelay(animationDuration / 2).alpha(1f);
        // Made visible at once while its alpha animation starts after the delay, undoing the hide
        // at the end of slideUpPanel.
        seekBar.setVisibility(View.VISIBLE);
        ViewCompat.animate(timeLeftView).setDuration(animationDuration / 2).setStartDelay(animationDuration / 2).alpha(1f);
        ViewCompat.animate(timeRightView).setDuration(animationDuration / 2).setStartDelay(animationDuration / 2).alpha(1f);
        ViewCompat.animate(titleView).setDuration(animationDuration / 2).setStartDelay(animationDuration / 2).alpha(1f);
        ViewCompat.animate(subtitleView).setDuration(animationDuration / 2).setStartDelay(animationDuration / 2).alpha(1f);
        // The rating bar comes back for a Song2 on a large screen, or when it wasn't hidden
        // before.
        if (ratingBar != null && (currentItem instanceof Song2 && isLargeScreen() || ratingBar.getVisibility() != View.INVISIBLE)) {
            ViewCompat.animate(ratingBar).setDuration(animationDuration / 2).setStartDelay(animationDuration / 2)
                    .alpha(1f).withStartAction(this::showRatingBar);
        }
        ViewAnimations.animateBackground(panel, windowBackgroundColor);

        ViewAnimations.animateColorFilter(homeButton, barButtonColor, homeTintColor);
        ViewAnimations.animateColorFilter(playButton, barButtonColor, accentTintColor);
        ViewAnimations.animateColorFilter(nextButton, barButtonColor, accentTintColor);
        ViewAnimations.animateColorFilter(previousButton, barButtonColor, accentTintColor);

        View view = rootView.findViewById(R.id.queue_container);
        // Set INVISIBLE only after the fade, so the queue stays visible while it disappears.
        ViewCompat.animate(view).alpha(0f).withEndAction(() -> hideView(view));
        // Visible now but at alpha 0 from slideUpPanel; it fades in after a 300 ms delay, when the
        // other views have settled.
        ViewCompat.animate(toolbar).setStartDelay(animationDuration).alpha(1f);
        toolbar.setVisibility(View.VISIBLE);
    }

    /**
     * Reads the open/closed state from the floating button's translation instead of a flag, so it
     * is only correct while both slide methods move the button.
     */
    private boolean isPanelExpanded() {
        return floatingActionButton.getTranslationY() != 0.0f;
    }

    /**
     * Back first closes an open queue, and only a second press leaves the activity.
     */
    @Override
    public void onBackPressed() {
        if (isPanelExpanded()) {
            slideDownPanel();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Colours are resolved before the layout is set, because later steps and the slide
        // animations use them.
        barBackgroundColor = ThemeUtils.resolveThemeAttribute(this, R.attr.bottomBarBackgroundColor);
        barButtonColor = ThemeUtils.resolveThemeAttribute(this, R.attr.bottomBarButtonColor);
        windowBackgroundColor = ThemeUtils.resolveThemeAttribute(this, android.R.attr.windowBackground);
        homeTintColor = ThemeUtils.resolveThemeAttribute(this, R.attr.colorSecondary);
        // The home and accent tints resolve the same attribute, so both fade to the same colour.
        accentTintColor = ThemeUtils.resolveThemeAttribute(this, R.attr.colorSecondary);

        defaultArt = ThemeUtils.getTintedDrawable(R.drawable.default_album_art, this, ThemeUtils.resolveThemeAttribute(this,
                R.attr.nowPlayingArtBackgroundColor));
        setContentView(R.layout.activity_playqueue_v2);
        rootView = findViewById(R.id.activity_play_queue);

        artView = (ImageView) rootView.findViewById(R.id.imageViewArt);
        artView.setAlpha(0.8f);

        artFrame = (AspectLockedFrameLayout) rootView.findViewById(R.id.imageViewArtFrame);

        // On small screens the art frame ratio reserves 200dp of height for the controls: 1080 x
        // 1920 px with a 600 px inset gives 1080 / 1320, about 0.82.
        if (!isLargeScreen()) {
            final int screenSize[] = ViewUtils.getScreenSize(this);
            final int WINDOW_HEIGHT = screenSize[1];
            final int WINDOW_WIDTH = screenSize[0];
            final int IMAGE_INSET = (int) Settings2.dpToPx(200);
            float ratio = WINDOW_WIDTH / (float) (WINDOW_HEIGHT - IMAGE_INSET);
            // A negative ratio (window height below the inset) falls back to the plain
            // width/height ratio.
            if (ratio <= 0.0f) {
                ratio = (float) WINDOW_WIDTH / (float) WINDOW_HEIGHT;
            }
            artFrame.setAspectRatio(ratio);
        }

        seekBar = (SeekBar) rootView.findViewById(R.id.seekBar1);
        ratingBar = (RatingBar) rootView.findViewById(R.id.ratingBar);
        // Starts GONE; updateContextMenu later decides whether songs show it.
        if (ratingBar != null) {
            ratingBar.setVisibility(View.GONE);
        }
        panel = rootView.findViewById(R.id.panel);
        timeLeftView = (TextView) rootView.findViewById(R.id.textViewTimeLeft);
        timeRightView = (TextView) rootView.findViewById(R.id.textViewTimeRight);
        titleView = (TextView) rootView.findViewById(R.id.textViewTitle);
        subtitleView = (TextView) rootView.findViewById(R.id.textViewSubtitle);
        floatingActionButton = (FloatingActionButton) rootView.findViewById(R.id.floatingActionButton);

        // One button toggles the queue, using the translation-based state check.
        floatingActionButton.setOnClickListener(view -> {
            if (isPanelExpanded()) {
                slideDownPanel();
            } else {
                slideUpPanel();
            }
        });

        ViewUtils.setChildVisibility(rootView, R.id.imageViewArt, View.VISIBLE);

        previousButton = (ImageView) rootView.findViewById(R.id.imageViewPrevious);
        previousButton.setImageResource(R.drawable.media_previous);
        previousButton.setOnClickListener(view -> buttonClickListener.onSkipBack());

        nextButton = (ImageView) rootView.findViewById(R.id.imageViewNext);
        nextButton.setImageResource(R.drawable.media_next);
        nextButton.setOnClickListener(view -> buttonClickListener.onSkipNext());

        playButton = (ImageView) rootView.findViewById(R.id.imageViewPlay);
        playButton
                .setImageResource(AppContextProvider.getPlayer() != null && AppContextProvider.getPlayer().isPlaying() ? R.drawable.media_pause : R.drawable.media_play);
        playButton.setOnClickListener(view -> buttonClickListener.onPlayPause());

        // set behavior for long-press -- stop KODI
        playButton.setOnLongClickListener(view -> {
            buttonClickListener.onStop();
            return true;
        });

        // CLEAR_TOP reuses an existing home activity and closes the activities above it instead of
        // stacking another one.
        homeButton = (ImageView) rootView.findViewById(R.id.imageViewHome);
        homeButton.setOnClickListener(view -> {
            Intent homeIntent = new Intent(PlayQueueActivity.this, Activities.homeActivity);
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(homeIntent);
        });

        setSubtitle("");
        setBackButtonVisible(true);

        // Added only on a first start, because the fragment manager restores the fragment on
        // recreation and adding it again would duplicate it.
        if (savedInstanceState == null) {
            Fragment f;
            // The local queue fragment is used when the app's key equals "PLAY_QUEUE_LOCAL"; any
            // other value takes the fragment registered as "PLAY_QUEUE_XBMC".
            if (KodiApp.playQueueLocalKey.equals("PLAY_QUEUE_LOCAL")) {
                f = PlayQueueFragment.newInstance();
            } else {
                f = FragmentRegistry.getInstance().getFragment("PLAY_QUEUE_XBMC");
            }

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // A missing registry entry stops creation here rather than committing an empty
            // transaction.
            if (f == null) {
                throw new IllegalArgumentException("Fragment is null");
            }
            transaction.add(R.id.queue_fragment, f, "list")
                    .commit();
        }

        // Dynamic recalc of bar
        ViewUtils.whenLaidOut(findViewById(R.id.bottomSheetHeight),
                this::onSheetHeightChanged);
        // Must run after artFrame is assigned, because the touch listener goes onto that view.
        setupGestureDetector();
        // Assigned here, before onResume, which reads it to update the shuffle and repeat icons.
        toolbar = (Toolbar) findViewById(R.id.toolbar_actions);
        toolbar.setOnMenuItemClickListener(this::onContextItemSelected);
        channelNumberWidget = findViewById(R.id.channel_number_widget);
        if (channelNumberWidget != null) {
            // Visible only for channel items; for a null currentItem this gives IDLE and so GONE.
            channelNumberWidget.setVisibility(getContentType(currentItem) == ContentType.CHANNEL ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * An event asking for the queue opens the panel, or does nothing if it is already open.
     */
    public void onEventMainThread(Events.ShowPlayQueueEvent someEvent) {
        if (!isPanelExpanded()) {
            slideUpPanel();
        }
    }

    /**
     * Called once the sheet height view is laid out; the panel is raised to that top offset if it
     * is shorter, and never made smaller.
     */
    private void onSheetHeightChanged(View someView, int left, int top) {
        if (panel == null) {
            return;
        }
        if (panel.getHeight() < top) {
            panel.getLayoutParams().height = top;
        }
    }

    private void updatePlayButton(PlaybackEvent state) {
        // A broadcast arriving before onCreate has bound the button is ignored.
        if (playButton == null)
            return;

        switch (state) {
            case ON_PLAY:
                playButton.setImageResource(R.drawable.media_pause);
                break;
            case ON_PAUSE:
            case ON_STOP:
                playButton.setImageResource(R.drawable.media_play);
                break;
        }
    }

    /**
     * Remove-then-post keeps at most one pending run from this path; any error is only printed, so
     * a failed restart never crashes the caller.
     */
    private void postProgressUpdate() {
        try {
            if (seekBar != null) {
                seekBar.removeCallbacks(progressUpdater);
                seekBar.post(progressUpdater);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Runs postProgressUpdate through the executor; View.post can be called from any thread and
     * the runnable still runs on the UI thread.
     */
    public void startProgressUpdates() {
        ExecutorUtils.execute(this::postProgressUpdate);
    }

    /**
     * Sets the repeat icon from the player's mode string; an unrecognised mode keeps the plain
     * repeat icon, and menus without a repeat item are left alone.
     */
    private void updateRepeatIcon(Toolbar toolbar) {
        if (AppContextProvider.getPlayer() == null)
            return;

        MenuItem repeatItem = toolbar.getMenu().findItem(R.id.menu_action_repeat);
        if (repeatItem != null) {
            int icon = R.drawable.ic_action_repeat;
            String mode = AppContextProvider.getPlayer().getRepeatMode();
            switch (mode) {
                case "REPEAT_ALL":
                    icon = R.drawable.ic_action_repeat_on;
                    break;
                case "REPEAT_ONE":
                    icon = R.drawable.ic_action_repeat_one;
                    break;
                case "REPEAT_OFF":
                    icon = R.drawable.ic_action_repeat;
            }
            repeatItem.setIcon(icon);
        }
    }

    /**
     * Unlike repeat, shuffle still sets the icon without a player and shows it as off.
     */
    private void updateShuffleIcon(Toolbar toolbar) {
        MenuItem shuffleItem = toolbar.getMenu().findItem(R.id.menu_action_shuffle);
        if (shuffleItem != null) {
            if (AppContextProvider.getPlayer() != null && AppContextProvider.getPlayer().isShuffleEnabled()) {
                shuffleItem.setIcon(R.drawable.ic_action_shuffle_on);
            } else {
                shuffleItem.setIcon(R.drawable.ic_action_shuffle);
            }
        }
    }

    /**
     * isResumed is set before startProgressUpdates, because the polling step returns at once while
     * it is false. Listeners are set up before the first redraw so seeks and ratings work right
     * away.
     */
    @Override
    protected void onResume() {
        isResumed = true;
        updateShuffleIcon(toolbar);
        updateRepeatIcon(toolbar);
        setupSeekBar();
        setupRatingListener();
        startProgressUpdates();
        updateNowPlaying();
        // Registered for each resume and unregistered in onPause; NOT_EXPORTED limits delivery to
        // broadcasts from this app.
        registerReceiver(mediaReceiver, PlaybackReceiver.getIntentFilter(), RECEIVER_NOT_EXPORTED);
        ViewUtils.spreadToolbarItems(toolbar, ViewUtils.getScreenSize(this)[0]);
        super.onResume();
    }

    /**
     * Unregisters before anything else and stops polling; the isResumed flag also ends a step
     * already queued.
     */
    @Override
    protected void onPause() {
        unregisterReceiver(mediaReceiver);
        isResumed = false;
        if (seekBar != null) {
            seekBar.removeCallbacks(progressUpdater);
        }
        super.onPause();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Captured once so every branch acts on the item that was shown when the menu was built.
        MediaItem _item = currentItem;
        // The playlist submenu is tried only for songs; when MenuActions handles the item, the
        // branches below are skipped.
        if (buildSongRequest() != null) {
            if (MenuActions.onPlaylistMenuItem(item, "", actionHandler, (s) -> enqueueSong(s),
                    (s) -> playSongNext(s))) {
                return true;
            }
        }
        if (item.getItemId() == R.id.menu_action_home) {
            Intent homeIntent = new Intent(PlayQueueActivity.this, Activities.homeActivity);
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(homeIntent);
            return true;
        } else if (item.getItemId() == R.id.menu_action_shuffle) {
            // Icons are refreshed right after the toggle so the toolbar shows the new mode.
            super.toggleShuffle();
            updateShuffleIcon(toolbar);
            return true;
        } else if (item.getItemId() == R.id.menu_action_repeat) {
            super.toggleRepeat();
            updateRepeatIcon(toolbar);
            return true;
        } else if (item.getItemId() == R.id.menu_audio_tracks) {
            AudioTracksDialogFragment myFragment = new AudioTracksDialogFragment();
            myFragment.show(getSupportFragmentManager(), myFragment.getTag());
            return true;
        } else if (item.getItemId() == R.id.menu_subtitles) {
            SubtitleSheet subtitleSheet = new SubtitleSheet();
            subtitleSheet.show(getSupportFragmentManager(), subtitleSheet.getTag());
            return true;
        } else if (item.getItemId() == R.id.menu_video_settings) {
            VideoSettingsDialog dialog = new VideoSettingsDialog();
            dialog.show(getSupportFragmentManager(), dialog.getTag());
            return true;
        }
        // Playqueue specific items

        // Song
        else if (item.getGroupId() == R.id.playqueue_menu_song) {
            // A song-group item first goes to the online search helper; if that doesn't claim it,
            // the browse and pin actions below are checked.
            if (MenuActions.onYoutubeSearchItem(item, this, _item, R.id.playqueue_menu_song))
                return true;
            if (item.getItemId() == R.id.menu_browse_artist) {
                browseArtist();
            } else if (item.getItemId() == R.id.menu_browse_album) {
                browseAlbum();
            } else if (item.getItemId() == R.id.menu_pin_album) {
                if (_item instanceof Song2) {
                    final Song2 song = (Song2) _item;
                    MenuActions.addAlbumToLibrary(song);
                }
                return true;
            }
            // Any other song-group item counts as handled, so it never reaches the base activity.
            return true;
        }
        // Movie
        if (item.getGroupId() == R.id.playqueue_menu_movie) {
            if (item.getItemId() == R.id.menu_imdb) {
                if (_item instanceof LibraryItem)
                    MovieMenuHelper.openImdbTitle(this, (((LibraryItem) _item).getImdbnumber()));
                return true;
            } else if (item.getItemId() == R.id.menu_goto_movie) {
                gotoMovie();
                return true;
            }
        }
        // Episode
        if (item.getGroupId() == R.id.playqueue_menu_episode) {
            if (item.getItemId() == R.id.menu_imdb) {
                if (_item instanceof LibraryItem)
                    MovieMenuHelper.openImdbTitle(this, (((LibraryItem) _item).getImdbnumber()));
                return true;
            } else if (item.getItemId() == R.id.menu_goto_episode) {
                gotoEpisode();
                return true;
            } else if (item.getItemId() == R.id.menu_goto_tvshow) {
                gotoTvShow();
                return true;
            }
        }
        // Channel
        if (item.getGroupId() == R.id.playqueue_menu_channel) {
            // For channels the item id is used as the channel id in the recording calls and the
            // guide extra.
            if (_item instanceof LibraryItem) {
                int channelId = ((LibraryItem) _item).getId().intValue();
                if (item.getItemId() == R.id.pvr_menu_start_recording) {
                    try {
                        // true starts a recording and false stops it; failures are only logged,
                        // and the item still counts as handled.
                        PVR.record(AppContextProvider.getConnection(), channelId, true);
                    } catch (Exception ex) {
                        Log.e(TAG, "Failed to start pvr recording: ", ex);
                    }
                    return true;
                } else if (item.getItemId() == R.id.pvr_menu_stop_recording) {
                    try {
                        PVR.record(AppContextProvider.getConnection(), channelId, false);
                    } catch (Exception ex) {
                        Log.e(TAG, "Failed to start pvr recording: ", ex);
                    }
                    return true;
                } else if (item.getItemId() == R.id.pvr_menu_guide) {
                    // Opens the program guide for this channel, passed as the "channelId" extra.
                    Intent intent = new Intent(this, PVRBroadcastSwipeActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("channelId", channelId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    return true;
                }
            }
        }
        // Checked for every group; only LibraryItem entries are converted and stored as
        // favourites.
        if (item.getItemId() == R.id.menu_add_favorites) {
            if (_item instanceof LibraryItem) {
                Movie2 movie = ((LibraryItem) _item).toFavorite();
                DB.getFavoriteDao().addFavorite(movie);
            }
            return true;
        }
        // Items that none of the branches handle go to the base activity.
        return super.onContextItemSelected(item);
    }

    /**
     * Opens the playing episode's page only for EPISODE items with id, show id and season. If the
     * episode is missing from the local database, the show is imported on a background thread
     * first.
     */
    public void gotoEpisode() {
        if (ContentType.EPISODE == getContentType(currentItem)) {
            LibraryItem libraryItem = (LibraryItem) currentItem;
            if (libraryItem.getId() != null && libraryItem.getTvshowId() != null && libraryItem.getSeason() != null) {
                int idEpisode = libraryItem.getId().intValue();
                int idTVShow = libraryItem.getTvshowId().intValue();
                int season = libraryItem.getSeason().intValue();

                if (DB.getEpisodeDao().getEpisode(idEpisode) == null) {
                    ExecutorUtils.execute(() -> fetchAndOpenEpisode(idTVShow, idEpisode, season));
                } else {
                    openEpisode(idEpisode, idTVShow, season);
                }
            }
        }
    }

    /**
     * Opens the playing movie's page; a movie not yet in the local database is imported on a
     * background thread first.
     */
    public void gotoMovie() {
        if (ContentType.MOVIE == getContentType(currentItem)) {
            LibraryItem libraryItem = (LibraryItem) currentItem;
            if (libraryItem.getId() != null) {
                int idMovie = libraryItem.getId().intValue();
                if (DB.getMovieDao().getMovie(idMovie) == null) {
                    ExecutorUtils.execute(() -> fetchAndOpenMovie(idMovie));
                } else {
                    openMovie(idMovie);
                }
            }
        }
    }

    /**
     * Opens the show of the playing episode, importing the shows first in the background if this
     * one isn't stored locally.
     */
    public void gotoTvShow() {
        if (ContentType.EPISODE == getContentType(currentItem)) {
            LibraryItem libraryItem = (LibraryItem) currentItem;

            final int idTVShow = libraryItem.getTvshowId().intValue();
            if (DB.getTvShowDao().getTvShow(idTVShow) == null) {
                ExecutorUtils.execute(() -> fetchAndOpenTvShow(idTVShow));
            } else {
                openTvShow(idTVShow);
            }
        }
    }

    /**
     * Runs on an executor thread: imports the show's seasons and episodes over the current
     * connection, then opens the page on the UI thread after both calls return.
     */
    private void fetchAndOpenEpisode(int idTVShow, int idEpisode, int season) {
        // request seasons and episodes from KODI
        ImportVideo.getSeasons(AppContextProvider.getConnection(), idTVShow);
        ImportVideo.getEpisodes(AppContextProvider.getConnection(), idTVShow);

        runOnUiThread(() -> openEpisode(idEpisode, idTVShow, season));
    }

    /**
     * Passes the ids of all stored episodes of the same season, so the episode page can page
     * through them.
     */
    private void openEpisode(int idEpisode, int idTVShow, int season) {
        Intent intent = new Intent(PlayQueueActivity.this, Activities.episodeActivity);
        Bundle bundle = new Bundle();
        bundle.putInt("episodeid", idEpisode);
        bundle.putInt("tvshowid", idTVShow);
        bundle.putInt("season", season);
        List<Integer> itemList = DB.getEpisodeDao().getEpisodeIds(idTVShow, season);
        // Copied into an ArrayList because Bundle accepts only that type for integer lists.
        ArrayList<Integer> itemIdArray = new ArrayList<>(itemList);
        bundle.putIntegerArrayList("episodes", itemIdArray);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Imports the movie list through the current connection with every filter null, then opens the
     * page on the UI thread.
     */
    private void fetchAndOpenMovie(int idMovie) {
        ImportVideo.getMovies(AppContextProvider.getConnection(), null, null, null, true);
        runOnUiThread(() -> openMovie(idMovie));
    }

    /**
     * The movie list has a single element, the movie itself, so the details page has nothing to
     * page to.
     */
    private void openMovie(int movieId) {
        Bundle bundle = new Bundle();
        bundle.putInt("movieid", movieId);
        Intent intent = new Intent(PlayQueueActivity.this, Activities.movieActivity);
        bundle.putInt("movieid", movieId);
        ArrayList<Integer> itemIdArray = new ArrayList<>();
        itemIdArray.add(movieId);
        intent.putExtra("movies", itemIdArray);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Imports all shows and then opens the requested show on the UI thread.
     */
    private void fetchAndOpenTvShow(int idTVShow) {
        ImportVideo.getTVShows(AppContextProvider.getConnection());
        runOnUiThread(() -> openTvShow(idTVShow));
    }

    private void openTvShow(int idTVShow) {
        Intent intent = new Intent(PlayQueueActivity.this, Activities.tvShowActivity);
        Bundle bundle = new Bundle();
        bundle.putInt("tvshowid", idTVShow);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Installs the seek listener and starts one polling run. Dragging updates the time labels at
     * once, while the actual seek happens only when the finger lifts.
     */
    public void setupSeekBar() {
        if (seekBar == null)
            return;
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // pos keeps the last user-set progress. A touch without movement takes the bar's
            // progress when it ends.
            private int pos = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progess, boolean fromUser) {
                // Only user changes are echoed; changes made by the polling step come with
                // fromUser false and are ignored here.
                if (fromUser) {
                    pos = progess;
                    updateProgress(progess, -1);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops the polling step from overwriting the position while the finger is down.
                isSeeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isSeeking = false;
                pos = seekBar.getProgress();
                // Remove any pending progress updates
                PlayQueueActivity.this.seekBar.removeCallbacks(progressUpdater);

                // Re-enable applying the results to playback
                if (AppContextProvider.getPlayer() == null)
                    return;
                MediaItem item = AppContextProvider.getPlayer().getCurrentItem();
                if (item != null) {
                    // Seeks only to a position before the item's end; a release at or past the
                    // duration leaves playback alone.
                    if (pos < item.getDurationInMilliseconds()) {
                        AppContextProvider.getPlayer().seekTo(pos);
                    }
                    // Polling restarts after 1500 ms, giving the player time to report the new
                    // position, even when no seek was sent.
                    seekBar.postDelayed(progressUpdater, MEDIA_CHECK_DELAY * 5);
                }
            }
        });
        seekBar.post(progressUpdater);
    }

    /**
     * The rating listener is attached only in the remote mode, so in other modes user ratings
     * aren't sent anywhere.
     */
    public void setupRatingListener() {
        if (ratingBar == null) {
            return;
        }
        if (ConnectionManager.isKodiMode()) {
            ratingBar.setOnRatingBarChangeListener(this::onRatingChanged);
        }
    }

    private void updateProgress(int currentTime, int totalTime) {
        // As in the other updates, a player that has gone (its stop broadcast can arrive after it
        // ended) shows no item.
        MediaItem item = AppContextProvider.getPlayer() != null ? AppContextProvider.getPlayer().getCurrentItem() : null;
        // Time labels use the playing item's duration, not totalTime; with no item both show 0.
        final int totalTimeMilli = item != null ? item.getDurationInMilliseconds().intValue() : 0;
        // The elapsed label never exceeds the total: 200000 ms into a 180000 ms item shows 180000.
        ViewUtils.setTextById(rootView, R.id.textViewTimeLeft, TimeFormat.formatClock(Math.min(currentTime, totalTimeMilli)));
        ViewUtils.setTextById(rootView, R.id.textViewTimeRight, TimeFormat.formatClock(totalTimeMilli));
        // A negative totalTime, as the polling step and stop broadcast pass, keeps the current
        // maximum.
        if (totalTime >= 0) {
            seekBar.setMax(totalTime);
        }
        // The progress isn't written while the bar is pressed, so the user's drag isn't
        // overwritten.
        if (!seekBar.isPressed()) {
            seekBar.setProgress(currentTime);
        }
    }

    /**
     * Routes art-frame touches to a detector that opens the queue on an upward fling; downward
     * flings are only logged.
     */
    private void setupGestureDetector() {
        artFrame.setOnTouchListener(this::handleTouch);
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                Log.i(TAG, "onFling has been called!");
                // Thresholds are in pixels and pixels per second: a fling from y=800 to y=600 (200
                // > 120) with speed 1500 opens the panel, unless horizontal drift tops 250.
                final int SWIPE_MIN_DISTANCE = 120;
                final int SWIPE_MAX_OFF_PATH = 250;
                final int SWIPE_THRESHOLD_VELOCITY = 200;
                try {
                    if (Math.abs(e1.getX() - e2.getX()) > SWIPE_MAX_OFF_PATH) {
                        return false;
                    }
                    if (e1.getY() - e2.getY() > SWIPE_MIN_DISTANCE && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {
                        Log.i(TAG, "Up");
                        slideUpPanel();
                    } else if (e2.getY() - e1.getY() > SWIPE_MIN_DISTANCE && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {
                        Log.i(TAG, "Down");
                    }
                } catch (Exception e) {
                }
                return super.onFling(e1, e2, velocityX, velocityY);
            }

            // Returning true on down is needed for the detector to keep tracking the gesture, or
            // onFling would never fire.
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }
        });
    }

    /**
     * Reacts to the player service's play, stop and pause broadcasts by updating the play button,
     * progress and shown item, then passes the intent on to the base activity.
     */
    @Override
    public void onServiceIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String aciton = intent.getAction();
        // Intents with no action are ignored and, unlike the known actions, not passed to the base
        // activity.
        if (TextUtils.isEmpty(aciton)) {
            return;
        }
        switch (aciton) {
            case "com.example.xbmcremotebeta.musicservice.notify.play":
                if (seekBar != null) {
                    // Restarts the progress ticks after playback starts, since they may have
                    // stopped while nothing played.
                    seekBar.post(progressUpdater);
                }
                updatePlayButton(PlaybackEvent.ON_PLAY);
                updateNowPlaying();
                break;
            case "com.example.xbmcremotebeta.musicservice.notify.stop":
                updatePlayButton(PlaybackEvent.ON_STOP);
                // Resets the elapsed position to 0 but keeps the seek bar maximum.
                updateProgress(0, -1);
                updateNowPlaying();
                break;
            case "com.example.xbmcremotebeta.musicservice.notify.pause":
                updatePlayButton(PlaybackEvent.ON_PAUSE);
                updateNowPlaying();
                break;
        }
        super.onServiceIntent(intent);
    }

}
