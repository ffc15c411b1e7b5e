/*
 * Drives the now-playing screen: it reads the current item from the player session, classifies it
 * with getMediaType, and fills title, art, rating, progress and the toolbar menu from that type.
 * onResume wires the seek bar and rating listeners, starts a self-rescheduling progress runnable
 * and registers the playback receiver; onPause undoes these, and the resumed flag ends the loop.
 * The floating button, an upward fling or a ShowPlayQueueEvent swaps the player controls for the
 * queue panel, whose open state is read back from the button's translation. Menu actions open
 * movie, show or episode screens, importing library data in a background task first when the local
 * repository lacks the item.
 */
package ch.lorrolio.musicplayer.activities;

import android.content.BroadcastReceiver;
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
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.fragment.app.Fragment;

import ch.lorrolio.musicplayer.events.Events;
import ch.lorrolio.musicplayer.widgets.AspectLockedFrameLayout;
import ch.lorrolio.musicplayer.widgets.PlayerControlWidget;
import ch.lorrolio.xbmc.client.AudioLibrary;
import ch.lorrolio.xbmc.client.XBMCController;
import ch.lorrolio.xbmc.client.model.LibraryItem;
import ch.lorrolio.xbmc.client.v5.PVR;
import ch.lorrolio.xbmc.services.PlaybackNotificationReceiver;
import ch.lorrolio.xbmc.video.activities.PVRBroadcastSwipeActivity;
import ch.lorrolio.xbmcmusicdroid.Flavor;
import ch.lorrolio.xbmcremotebeta.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import utils.TimeFormatter;
import utils.ThemeUtils;
import utils.ArtUrls;
import utils.ViewUtils;
import utils.DensityUtils;
import utils.UiThread;
import utils.ViewTint;

import base.BaseContentActivity;

import bus.EventDispatcher;

import config.ServerConfig;

import errors.RequestException;
import errors.ResponseException;

import helpers.ImdbLauncher;
import helpers.ShowRequestBuilder;

import images.PlatformUtils;

import items.MediaItem;

import java.util.ArrayList;

import navigation.ActivityRegistry;
import navigation.FragmentProvider;

import fragments.AudioTracksDialog;
import fragments.MediaActions;
import fragments.PlayQueueFragment;
import fragments.SubtitlesDialog;
import fragments.VideoSettingsDialog;

import media.Episode;
import media.Song;

import playback.PlaybackSession;

import player.PlayerController;
import player.XbmcConnection;

import repository.EpisodeRepository;
import repository.MovieRepository;
import repository.SongCache;
import repository.TvShowRepository;

import requests.ShowRequest;

import resources.DrawableUtils;

import sorting.EpisodeOrder;

public class PlayQueueV2Activity extends BaseContentActivity {

    private ImageView artImage;
    private SeekBar seekBar;
    private TextView timeLeftText;
    private TextView timeRightText;
    private TextView titleText;
    private TextView subtitleText;
    private RatingBar ratingBar;
    /**
     * Set true in onResume and false in onPause; progressRunnable returns at once while it is
     * false, which ends the one-second update loop.
     */
    private boolean resumed = false;
    /**
     * True from the moment the user touches the seek bar until release; while set,
     * progressRunnable skips updateProgress so the thumb is not pulled back to the playing
     * position.
     */
    private boolean seeking = false;
    private View panel;
    private FloatingActionButton floatingButton;
    private AspectLockedFrameLayout artFrame;
    private View rootView;
    private Toolbar toolbar;
    private ImageView previousButton;
    private ImageView nextButton;
    private ImageView playButton;
    private ImageView homeButton;
    private View channelNumberWidget;
    /**
     * The item last read by refreshNowPlaying; menu actions, hideQueuePanel and the goto methods
     * classify this copy rather than asking the session again. It stays null until the first
     * refresh in onResume.
     */
    private MediaItem currentItem;
    /**
     * Registered in onResume and unregistered in onPause, so the two calls must stay paired.
     */
    private BroadcastReceiver notificationReceiver = new PlaybackNotificationReceiver();
    /**
     * Receives previous, next, play/pause and long-press stop from the on-screen buttons.
     */
    PlayerControlWidget.DefaultButtonClickListener controlListener = new PlayerControlWidget.DefaultButtonClickListener(this);

    /**
     * Theme colors read once in onCreate; buttonColor tints icons in their normal state and
     * accentColor marks an active shuffle or repeat mode.
     */
    private int buttonColor;
    private int accentColor;

    /**
     * Classification produced by getMediaType; IDLE stands for no current item and GENERIC for
     * anything not recognised.
     */
    private enum MediaType {
        SONG,
        MOVIE,
        EPISODE,
        MUSIC_VIDEO,
        VIDEO,
        PICTURE,
        CHANNEL,
        GENERIC,
        IDLE;
    }

    /**
     * Opens the movie screen for the given movie.
     */
    final void openMovieActivity(int movieId) {
        Bundle arguments = new Bundle();
        arguments.putInt("movieid", movieId);

        Intent intent = new Intent(this, ActivityRegistry.getActivity(ActivityRegistry.MOVIE_ACTIVITY));
        // The screen receives the id both alone and as a one-element "movies" list, e.g. 42 and
        // [42].
        intent.putExtra("movieid", movieId);

        ArrayList<Integer> movieIds = new ArrayList<>();
        movieIds.add(movieId);
        intent.putExtra("movies", movieIds);

        startActivity(intent);
    }

    /**
     * Opens the season list of the given TV show.
     */
    final void openTvShowActivity(int tvShowId) {
        // The target class is looked up by the "TVSHOW_SEASONS" key and only the show id is
        // passed.
        Intent intent = new Intent(this, ActivityRegistry.getActivity("TVSHOW_SEASONS"));
        intent.putExtra("tvshowid", tvShowId);
        startActivity(intent);
    }

    /**
     * Maps a player event to the button image: pause and stop both show the play icon, play shows
     * the pause icon, each tinted with buttonColor. Does nothing before the button exists.
     */
    private void updatePlayButton(PlayerEvent event){
        if (playButton == null){
            return;
        }

        switch (event){
            case ON_PAUSE:
            case ON_STOP:
                playButton.setImageDrawable(ThemeUtils.getTintedDrawable(R.drawable.media_play, this, buttonColor));
                break;
            case ON_PLAY:
                playButton.setImageDrawable(ThemeUtils.getTintedDrawable(R.drawable.media_pause, this, buttonColor));
                break;
        }
    }

    /**
     * Shared failure path of the rating listener: logs, shows a short toast, then
     * refreshNowPlaying redraws the bar from the item so it no longer shows the rejected value.
     */
    private void onRatingNotSaved(Exception e) {
        Log.e("MusicPumpXBMC", "Failed to save rating: ", e);
        Toast.makeText(this, "Rating could not be saved", Toast.LENGTH_SHORT).show();
        refreshNowPlaying();
    }

    /**
     * Clamps to the five-star bar from above only: a rating of 8 shows 5 stars, 3 shows 3, and
     * lower values pass through unchanged.
     */
    private void setRating(int rating){
        if (ratingBar == null){
            return;
        }
        if (rating <= 5) {
            ratingBar.setRating(rating);
        }
        else{
            ratingBar.setRating(5);
        }
    }

    /**
     * Runs on every onResume; a listener is attached only when the platform reports rating
     * support.
     */
    private void setupRatingListener() {
        if (this.ratingBar == null){
            return;
        }

        if (PlatformUtils.hasRatingSupport()){
            ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float v, boolean fromUser) {
                    // Ignores programmatic changes such as setRating during a refresh, so redraws
                    // never write back to the server.
                    if (fromUser) {
                        try {
                            // A null session makes this throw NullPointerException, which the
                            // outer catch sends to onRatingNotSaved.
                            MediaItem media = PlayerController.getSession().getCurrentItem();
                            if (isSongItem(media)) {
                                XbmcConnection connection = PlayerController.getConnection();
                                // Without a connection the change is dropped silently and the bar
                                // keeps the user's value until the next refresh.
                                if (connection == null) {
                                    return;
                                }

                                try {
                                    // The server receives the rating truncated to an int, e.g. 3.5
                                    // stars becomes 3, while the cache below stores the float 3.5.
                                    AudioLibrary.SetSongDetails(connection, ((Song) media).getSongId(), (int) v);
                                    // The cache entry is updated only after the server call
                                    // returned without exception; a song missing from the cache
                                    // skips this step.
                                    SongCache cache = SongCache.forId(((Song) media).getSongId());
                                    if (cache != null) {
                                        cache.setRating((double) v);
                                        cache.save();
                                    }

                                    // Announces the change so other music views can reload their
                                    // data.
                                    EventDispatcher.getDefault().post(new Events.RefreshMusicEvent());
                                } catch (RequestException e) {
                                    onRatingNotSaved(e);
                                } catch (ResponseException e) {
                                    onRatingNotSaved(e);
                                }
                            }
                        } catch (NullPointerException e) {
                            onRatingNotSaved(e);
                        }
                    }
                }

            });
        }
    }

    /**
     * Switches the screen into queue mode. All offsets are computed from current view sizes and
     * on-screen positions, so the layout must already be measured when this runs.
     */
    private void showQueuePanel(){
        // Channel number and toolbar are hidden at once rather than faded.
        channelNumberWidget.setVisibility(View.GONE);

        toolbar.setVisibility(View.GONE);
        ViewCompat.s0(toolbar, 0f);

        int toPx = DensityUtils.dpToPx(56);
        // Worked example at density 3 with a 600 px art frame: 56 dp is 168 px, so toTranslate =
        // -600 + 168 = -432.
        int toTranslate = -artFrame.getHeight() + toPx;
        ViewCompat.d(artFrame).n(toTranslate);

        ViewPropertyAnimatorCompat artAnimation = ViewCompat.d(artImage);
        artAnimation.a(0.2f);

        // calculate Y position
        int[] playButtonLocation = ViewUtils.getLocationOnScreen(panel);
        int there = playButtonLocation[1];
        int[] here = ViewUtils.getLocationOnScreen(playButton);
        int there1 = Math.abs(here[1] - there);
        // The two panel heights cancel, leaving 52 dp minus the button height and the button's
        // distance from the panel top; e.g. button 48 px, distance 100 px, density 3: 156 - 148 =
        // 8.
        int toMove = panel.getHeight() -  (playButton.getHeight() + there1) - panel.getHeight() + DensityUtils.dpToPx(52);

        ViewCompat.d(playButton).n(toMove).f(300).d(0.7f).e(0.7f);
        // Previous and next get the same vertical value as play and differ only by opposite 32 dp
        // arguments.
        ViewCompat.d(previousButton).n(toMove).f(300).m(DensityUtils.dpToPx(32)).d(0.7f).e(0.7f);
        ViewCompat.d(nextButton).n(toMove).f(300).m(-DensityUtils.dpToPx(32)).d(0.7f).e(0.7f);

        // Panel and floating button receive the same value, panel height minus 56 dp; a 600 px
        // panel at density 3 gives 600 - 168 = 432.
        int height = panel.getHeight();
        height = height - toPx;
        ViewCompat.d(panel).n(height).f(300);

        ViewCompat.d(floatingButton).n(height);

        // The seek bar's runnable sets it INVISIBLE; the rating bar below gets the same treatment
        // only when it was not GONE, so a hidden bar stays GONE.
        ViewCompat.d(seekBar).a(0f).f(150).o(new Runnable() {
            @Override
            public void run() {
                seekBar.setVisibility(View.INVISIBLE);
            }
        });

        if (ratingBar != null && ratingBar.getVisibility() != View.GONE) {
            ViewCompat.d(ratingBar).a(0f).f(150).o(new Runnable() {
                @Override
                public void run() {
                    ratingBar.setVisibility(View.INVISIBLE);
                }
            });
        }

        ViewCompat.d(titleText).a(0f).f(150);
        ViewCompat.d(subtitleText).a(0f).f(150);

        ViewCompat.d(timeLeftText).a(0f).f(150);
        ViewCompat.d(timeRightText).a(0f).f(150);

        // The queue container starts INVISIBLE; its runnable resets alpha to 0 before making it
        // VISIBLE.
        final View queueContainer = rootView.findViewById(R.id.queue_container);
        queueContainer.setVisibility(View.INVISIBLE);
        ViewCompat.d(queueContainer).a(1f).p(new Runnable() {
            @Override
            public void run() {
                queueContainer.setAlpha(0f);
                queueContainer.setVisibility(View.VISIBLE);
            }
        });

        // The panel takes the bottom bar color while the queue is open; hideQueuePanel restores
        // windowBackground.
        int bottomBarColor = ThemeUtils.getThemeColor(this, R.attr.bottomBarBackgroundColor);
        ViewTint.applyBackgroundTint(panel, bottomBarColor);
    }

    /**
     * Rebuilds the toolbar menu and the visibility of the rating bar and channel widget for the
     * current session item; returns at once when there is no session.
     */
    private void updateMenu() {
        if (PlayerController.getSession() == null){return;}

        MediaItem mediaItem = PlayerController.getSession().getCurrentItem();

        // Rating needs both platform support and a server API version at or above API_FRODO.
        boolean hasRating = PlatformUtils.hasRatingSupport() && XBMCController.VERSION.compareTo(XBMCController.API_FRODO) >= 0;

        // The menu is cleared first; with the queue open no menu resource follows, so the toolbar
        // stays empty and both overlays are hidden.
        toolbar.getMenu().clear();
        if (this.isQueueVisible()){
            ViewUtils.setVisibility(rootView, R.id.ratingBar, View.GONE);
            ViewUtils.setVisibility(rootView, R.id.channel_number_widget, View.GONE);
        }
        else {
            // Each branch picks the menu resource for its type; music video, picture and idle
            // share the idle menu, and GENERIC reuses the video menu.
            switch (getMediaType(mediaItem)) {

                case SONG:
                    toolbar.x(R.menu.playqueue_context_menu_song);
                    // The song rating bar appears only with rating support and a large or
                    // widescreen layout; otherwise it is GONE.
                    ViewUtils.setVisibility(rootView, R.id.ratingBar, hasRating? (isLargeLayout() || isWidescreen() ? View.VISIBLE : View.GONE) : View.GONE);
                    ViewUtils.setVisibility(rootView, R.id.channel_number_widget, View.GONE);
                    break;

                case MOVIE:
                    toolbar.x(R.menu.playqueue_context_menu_movie);
                    ViewUtils.setVisibility(rootView, R.id.ratingBar, View.GONE);
                    ViewUtils.setVisibility(rootView, R.id.channel_number_widget, View.GONE);
                    break;

                case EPISODE:
                    toolbar.x(R.menu.playqueue_context_menu_episode);
                    ViewUtils.setVisibility(rootView, R.id.ratingBar, View.GONE);
                    ViewUtils.setVisibility(rootView, R.id.channel_number_widget, View.GONE);
                    break;

                case MUSIC_VIDEO:
                    toolbar.x(R.menu.playqueue_context_menu_idle);
                    ViewUtils.setVisibility(rootView, R.id.ratingBar, View.GONE);
                    ViewUtils.setVisibility(rootView, R.id.channel_number_widget, View.GONE);
                    break;

                case VIDEO:
                    toolbar.x(R.menu.playqueue_context_menu_video);
                    ViewUtils.setVisibility(rootView, R.id.ratingBar, View.GONE);
                    ViewUtils.setVisibility(rootView, R.id.channel_number_widget, View.GONE);
                    break;

                case PICTURE:
                    toolbar.x(R.menu.playqueue_context_menu_idle);
                    ViewUtils.setVisibility(rootView, R.id.ratingBar, View.GONE);
                    ViewUtils.setVisibility(rootView, R.id.channel_number_widget, View.GONE);
                    break;

                case CHANNEL:
                    toolbar.x(R.menu.playqueue_context_menu_channel);
                    ViewUtils.setVisibility(rootView, R.id.ratingBar, View.GONE);
                    // The channel number shows only on widescreen or large layouts.
                    ViewUtils.setVisibility(rootView, R.id.channel_number_widget, isWidescreen() || isLargeLayout() ? View.VISIBLE : View.GONE);
                    break;

                case GENERIC:
                    toolbar.x(R.menu.playqueue_context_menu_video);
                    ViewUtils.setVisibility(rootView, R.id.ratingBar, View.GONE);
                    ViewUtils.setVisibility(rootView, R.id.channel_number_widget, View.GONE);
                    break;

                case IDLE:
                    toolbar.x(R.menu.playqueue_context_menu_idle);
                    ViewUtils.setVisibility(rootView, R.id.ratingBar, View.GONE);
                    ViewUtils.setVisibility(rootView, R.id.channel_number_widget, View.GONE);
                    break;
            }
        }

        // Every icon is tinted with buttonColor first; the shuffle and repeat icons are then
        // replaced by the two calls below, so their accent highlight must come after this loop.
        int size = toolbar.getMenu().size();
        Menu menu = toolbar.getMenu();
        for (int i = 0; i < size; i++) {
            Drawable icon = menu.getItem(i).getIcon();
            menu.getItem(i).setIcon(ThemeUtils.tintIcon(icon, buttonColor));
        }

        updateShuffleIcon(toolbar);
        updateRepeatIcon(toolbar);

        // Toolbar padding is recomputed from the screen width on every rebuild, as in onResume.
        int[] proportions = ViewUtils.getScreenSize(this);
        ViewUtils.setToolbarPadding(toolbar, proportions[0]);
    }

    /**
     * Reads the current item, stores it in currentItem, fills the info area by type and finally
     * rebuilds the menu. A song arrives either as a Song or as a LibraryItem of type "song", and
     * each has its own display path.
     */
    private void refreshNowPlaying() {
        if (PlayerController.getSession() == null){return;}

        MediaItem mediaItem = PlayerController.getSession().getCurrentItem();
        currentItem = mediaItem;
        switch (getMediaType(mediaItem)){
            case SONG:
                if (mediaItem instanceof Song){
                    showSongDetails((Song) mediaItem);
                }
                else if(mediaItem instanceof  LibraryItem){
                    showSongInfo((LibraryItem)mediaItem);
                }
                break;
            // All video-like types and channels share showVideoInfo, which casts the item to
            // LibraryItem.
            case MOVIE:
                showVideoInfo(mediaItem);
                break;
            case EPISODE:
                showVideoInfo(mediaItem);
                break;
            case MUSIC_VIDEO:
                showVideoInfo(mediaItem);
                break;
            case VIDEO:
                showVideoInfo(mediaItem);
                break;
            case PICTURE:
                showVideoInfo(mediaItem);
                break;
            case CHANNEL:
                showVideoInfo(mediaItem);
                break;
            case GENERIC:
                showVideoInfo(mediaItem);
                break;
            // IDLE covers a null item and shows the server name instead of media details.
            case IDLE:
                showIdleInfo();
                break;
        }
        // updateMenu runs last so the menu matches the item just displayed.
        updateMenu();
    }

    private void showIdleInfo() {
        // Name of the currently selected server; an empty or null name leaves the subtitle blank.
        String serverName = ServerConfig.getInstance(PlayQueueV2Activity.this).getCurrent().getName();

        ViewUtils.setTextViewText(rootView, R.id.textViewTitle, getString(R.string.no_media_playing));
        ViewUtils.setTextViewText(rootView, R.id.textViewSubtitle, TextUtils.isEmpty(serverName) ? "" : (serverName));
        // The default album art is given both as the placeholder and as the error image.
        PlatformUtils.requestDefaultArt(this, R.drawable.default_album_art, R.drawable.default_album_art).into(artImage);
    }

    /**
     * Uses the item's notification title and subtitle rather than title and artist.
     */
    private void showVideoInfo(MediaItem mediaItem) {

        LibraryItem libraryItem = (LibraryItem)mediaItem;
        String title = libraryItem.getNotificationTitle();
        String subtitle = libraryItem.getNotificationSubtitle();

        ViewUtils.setTextViewText(rootView, R.id.textViewTitle, title);
        ViewUtils.setTextViewText(rootView, R.id.textViewSubtitle, subtitle);
        // Resets the bar to 0 with the item's duration in ms as maximum; the time labels still
        // take their duration from the session item.
        updateProgress(0, libraryItem.getDurationInMilliseconds().intValue());

        // Fan art is preferred; when it is empty or null the thumbnail path is resolved through
        // the current connection instead.
        String artUrl = ArtUrls.getUrl(!TextUtils.isEmpty(libraryItem.getFanart()) ? libraryItem.getFanart() : libraryItem.getThumbnail(), PlayerController.getConnection());
        PlatformUtils.requestArt(this, artUrl, DrawableUtils.getDrawable(this, R.drawable.default_album_art)).into(artImage);
    }

    /**
     * Display path for a song that is a plain LibraryItem; a null item falls back to the idle
     * view.
     */
    private void showSongInfo(LibraryItem libraryItem) {
        if (libraryItem == null) {
            showIdleInfo();
            return;
        }

        String title = libraryItem.getTitle();
        String artist = libraryItem.getArtist();

        ViewUtils.setTextViewText(rootView, R.id.textViewTitle, title);
        ViewUtils.setTextViewText(rootView, R.id.textViewSubtitle, artist);
        // A missing rating shows as 0 stars.
        setRating(libraryItem.getRating() != null ? libraryItem.getRating().intValue() : 0);
        updateProgress(0, libraryItem.getDurationInMilliseconds().intValue());

        String artUrl = ArtUrls.getUrl(libraryItem.getThumbnail(), PlayerController.getConnection());
        PlatformUtils.requestArt(this, artUrl, DrawableUtils.getDrawable(this, R.drawable.default_album)).into(artImage);
    }

    /**
     * Updates both time labels and the seek bar. The labels always use the session item's
     * duration, not max: with progress 95000 and duration 90000 ms the left label shows 90000 ms,
     * since Math.min caps the position. Without a session item the duration is 0 and both labels
     * show zero.
     */
    private void updateProgress(int progress, int max) {
        MediaItem mediaItem = PlayerController.getSession() != null ? PlayerController.getSession().getCurrentItem() : null;
        int duration = 0;
        if (mediaItem != null){
            duration = mediaItem.getDurationInMilliseconds().intValue();
        }

        String timeLeft = TimeFormatter.formatTime(Math.min(progress, duration));
        String timeRight = TimeFormatter.formatTime(duration);

        ViewUtils.setTextViewText(rootView, R.id.textViewTimeLeft, timeLeft);
        ViewUtils.setTextViewText(rootView, R.id.textViewTimeRight, timeRight);
        // A negative max, as sent by the progress loop, the seek listener and the stop action,
        // keeps the bar's current maximum.
        if (max >= 0){
            seekBar.setMax(max);
        }

        // While the user holds the bar its progress is left alone so the thumb stays under the
        // finger.
        if (!seekBar.isPressed()) {
            seekBar.setProgress(progress);
        }
    }

    /**
     * Chooses icon and highlight from the session's repeat mode string: REPEAT_ALL gives
     * highlighted repeat, REPEAT_ONE highlighted repeat-one, REPEAT_OFF plain repeat, and any
     * other string keeps the plain default. Nothing happens when the current menu has no repeat
     * item.
     */
    private void updateRepeatIcon(Toolbar toolbar) {
        if (PlayerController.getSession() == null){return;}

        MenuItem menuItem = toolbar.getMenu().findItem(R.id.menu_action_repeat);
        if (menuItem != null) {
            String repeat = PlayerController.getSession().getRepeatMode();

            int drawable = R.drawable.ic_action_repeat;
            boolean highlight = false;
            switch (repeat) {
                case "REPEAT_ALL":
                    drawable = R.drawable.ic_action_repeat;
                    highlight = true;
                    break;

                case "REPEAT_OFF":
                    drawable = R.drawable.ic_action_repeat;
                    break;

                case "REPEAT_ONE":
                    drawable = R.drawable.ic_action_repeat_one;
                    highlight = true;
                    break;

            }
            menuItem.setIcon(ThemeUtils.getToolbarIcon(drawable, toolbar.getContext(), highlight ? accentColor : buttonColor));
        }
    }

    /**
     * Highlights the shuffle icon with accentColor when the session is shuffled; without a session
     * it shows as not shuffled.
     */
    private void updateShuffleIcon(Toolbar toolbar) {
        MenuItem menuItem = toolbar.getMenu().findItem(R.id.menu_action_shuffle);
        if (menuItem != null) {
            boolean shuffled = PlayerController.getSession() != null && PlayerController.getSession().isShuffle();
            int drawable = R.drawable.ic_action_shuffle;
            boolean highlight = shuffled;
            menuItem.setIcon(ThemeUtils.getToolbarIcon(drawable, toolbar.getContext(), highlight ? accentColor : buttonColor));
        }
    }

    /**
     * Prefers the cached Song for display and copies the playing item's duration onto it. If the
     * cache has no entry, song becomes null and the original item is shown.
     */
    private void showSongDetails(Song item) {
        Song song = item;
        if (item != null && item.getSongId() != null) {
            song = SongCache.forId(item.getSongId());
            if (song != null && item.getDuration() != null) {
                song.setDuration(item.getDuration());
            }
        }

        if (song != null){ item = song; } // prefer Song from SongCache

        ViewUtils.setTextViewText(rootView, R.id.textViewTitle, item != null ? item.getTitle() : "");
        ViewUtils.setTextViewText(rootView, R.id.textViewSubtitle, item != null ? item.getArtist() : "");
        setRating(item != null && item.getRating() != null ? item.getRating().intValue() : 0);
        // Resets progress to 0 with the song's duration as maximum.
        updateProgress(0, item != null ? item.getDuration().intValue() : 0);

        if (item != null) {

            // With local art available the URL is derived from the song itself; otherwise the
            // thumbnail is resolved through the current connection. Both use the default album
            // placeholder.
            if (PlatformUtils.hasLocalArt()) {
                String artUrl = ArtUrls.forSong(item);
                PlatformUtils.requestArt(this, artUrl, DrawableUtils.getDrawable(this, R.drawable.default_album)).into(artImage);
            } else {
                String artUrl = ArtUrls.getUrl(item.getThumbnail(), PlayerController.getConnection());
                PlatformUtils.requestArt(this, artUrl, DrawableUtils.getDrawable(this, R.drawable.default_album)).into(artImage);
            }
        }
    }

    /**
     * Only a Song instance leads to its artist; other items, including a LibraryItem of type song,
     * are ignored.
     */
    private void gotoArtist() {
        MediaItem item = PlayerController.getSession().getCurrentItem();
        if (item == null || !(item instanceof Song)){
            return;
        }

        MediaActions.openArtist(this, (Song) item);
    }

    /**
     * Same Song-only rule as gotoArtist, leading to the album instead.
     */
    private void gotoAlbum() {
        MediaItem item = PlayerController.getSession().getCurrentItem();
        if (item == null || !(item instanceof Song)){
            return;
        }

        MediaActions.openAlbum(this, (Song) item);
    }

    /**
     * Created in setupGestures and read by the art frame's touch listener.
     */
    GestureDetector gestureDetector;

    /**
     * Attaches gesture handling to the art frame, where an upward fling opens the queue panel.
     */
    private void setupGestures(){
        artFrame.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View view, MotionEvent event)
            {
                // The detector's result decides whether the frame consumes the touch.
                return gestureDetector.onTouchEvent(event);
            }
        });

        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener(){
            @Override
            public boolean onDown(MotionEvent event) {
                // Claiming the down event is what lets the detector see the rest of the gesture
                // and report flings.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                                   float velocityY) {
                final float SWIPE_MIN_DISTANCE = 120;
                final float SWIPE_MAX_OFF_PATH = 250;
                final float SWIPE_THRESHOLD_VELOCITY = 200;
                Log.i("MusicPumpXBMC", "onFling has been called!");

                try {
                    // A fling drifting more than 250 px sideways is not treated as vertical.
                    if (Math.abs(e1.getX() - e2.getX()) > SWIPE_MAX_OFF_PATH)
                        return false;
                    // An upward fling needs the start more than 120 px below the end and vertical
                    // speed above 200 px/s; e.g. y 800 to 600 at -900 px/s opens the queue, while
                    // 800 to 720 does not.
                    if (e1.getY() - e2.getY() > SWIPE_MIN_DISTANCE && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY){
                        Log.i("MusicPumpXBMC", "Up");

                        showQueuePanel();
                    }else if (e2.getY() - e1.getY() > SWIPE_MIN_DISTANCE && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY){
                        Log.i("MusicPumpXBMC", "Down");
                    }
                } catch (Exception e) {
                    // nothing
                }

                // Exceptions inside the checks are swallowed, and the return value always comes
                // from the superclass.
                return super.onFling(e1, e2, velocityX, velocityY);
            }
        });
    }

    /**
     * Classifies an item: null is IDLE and any Song instance is SONG before any type string is
     * read. For a LibraryItem the type is matched case-insensitively; "episode" becomes EPISODE
     * only with a tvshow id above 0, else VIDEO. An unknown or null type, or an item of another
     * class, gives GENERIC.
     */
    private MediaType getMediaType(MediaItem mediaItem) {

        if (mediaItem == null) {
            return MediaType.IDLE;
        } else if (isSongItem(mediaItem)) {
            return MediaType.SONG;
        }
        else if (mediaItem instanceof LibraryItem) {
            LibraryItem libraryItem = (LibraryItem) mediaItem;
            String type = libraryItem.getType();

            if ("musicvideo".equalsIgnoreCase(type)){
                return MediaType.MUSIC_VIDEO;
            }

            if ("episode".equalsIgnoreCase(type)){
                if (((LibraryItem) mediaItem).getTvshowId() != null && ((LibraryItem) mediaItem).getTvshowId().intValue() > 0) {
                    return MediaType.EPISODE;
                }
                else {
                    return MediaType.VIDEO;
                }
            }

            if ("movie".equalsIgnoreCase(type)){
                return MediaType.MOVIE;
            }

            if ("song".equalsIgnoreCase(type)){
                return MediaType.SONG;
            }

            if ("picture".equalsIgnoreCase(type)){
                return MediaType.PICTURE;
            }

            if ("channel".equalsIgnoreCase(type)){
                return MediaType.CHANNEL;
            }

            if ("video".equalsIgnoreCase(type)){
                return MediaType.VIDEO;
            }

            return MediaType.GENERIC;
        } else {
            return MediaType.GENERIC;
        }
    }

    @Override
    public void onBackPressed() {
        if (this.isQueueVisible()) {
            hideQueuePanel();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Returns to the player view, restoring controls and texts and fading out the queue container.
     */
    private void hideQueuePanel(){
        // The channel widget returns only when the stored item is a CHANNEL.
        ViewUtils.setVisibility(rootView, R.id.channel_number_widget, getMediaType(currentItem) == MediaType.CHANNEL? View.VISIBLE : View.GONE);

        ViewCompat.d(artFrame).n(0).d(1.0f).e(1.0f).m(0f);
        ViewCompat.d(artImage).a(0.8f);

        // updateMenu is called from the runnable given with the floating button; it consults
        // isQueueVisible, which reads this same button's translation.
        ViewCompat.d(floatingButton).n(0).d(1.0f).e(1.0f).m(0f).o(new Runnable() {
            @Override
            public void run() {
                updateMenu();
            }
        });
        ViewCompat.d(playButton).f(300).n(0).d(1.0f).e(1.0f).m(0f);
        ViewCompat.d(nextButton).f(300).n(0).d(1.0f).e(1.0f).m(0f);
        ViewCompat.d(previousButton).f(300).n(0).d(1.0f).e(1.0f).m(0f);
        ViewCompat.d(panel).f(300).n(0).d(1.0f).e(1.0f).m(0f);

        ViewCompat.d(seekBar).f(150).j(150).a(1f);
        // The seek bar is made VISIBLE directly, undoing the INVISIBLE set by showQueuePanel.
        seekBar.setVisibility(View.VISIBLE);
        ViewCompat.d(timeLeftText).f(150).j(150).a(1f);
        ViewCompat.d(timeRightText).f(150).j(150).a(1f);
        ViewCompat.d(titleText).f(150).j(150).a(1f);
        ViewCompat.d(subtitleText).f(150).j(150).a(1f);
        // Because && binds tighter than ||, the bar returns when it exists and either a Song plays
        // on a large layout or it is not GONE.
        if (this.ratingBar != null && (currentItem instanceof Song && isLargeLayout() || ratingBar.getVisibility() != View.GONE)) {
            ViewCompat.d(ratingBar).f(150).j(150).a(1f).p(new Runnable() {
                @Override
                public void run() {
                    ratingBar.setVisibility(View.VISIBLE);
                }
            });
        }

        int bottomBarColor = ThemeUtils.getThemeColor(this, android.R.attr.windowBackground);
        ViewTint.applyBackgroundTint(panel, bottomBarColor);

        final View queueContainer = rootView.findViewById(R.id.queue_container);
        // The container's runnable sets it INVISIBLE, mirroring the way showQueuePanel revealed
        // it.
        ViewCompat.d(queueContainer).a(0f).o(new Runnable() {
            @Override
            public void run() {
                queueContainer.setVisibility(View.INVISIBLE);
            }
        });

        ViewCompat.d(toolbar).j(300).a(1f);
        toolbar.setVisibility(View.VISIBLE);
    }

    /**
     * The queue counts as open whenever the floating button has any non-zero vertical translation;
     * the back key, the button click and ShowPlayQueueEvent all rely on this test.
     */
    private boolean isQueueVisible() {
        return floatingButton.getTranslationY() != 0;
    }

    /**
     * Only the Song class counts here; a LibraryItem whose type is "song" is not included.
     */
    private boolean isSongItem(MediaItem mediaItem) {
        return mediaItem instanceof Song;
    }

    /**
     * Opens the episode screen with episode, show and season ids plus the ids of the episodes
     * returned for that show. The repository query runs on the calling thread, the UI thread when
     * reached through EpisodeOpenTask.
     */
    final void openEpisodeActivity(int episodeId, int tvShowId, int season) {
        Intent intent = new Intent(this, ActivityRegistry.getActivity(ActivityRegistry.EPISODE_ACTIVITY));
        intent.putExtra("episodeid", episodeId);
        intent.putExtra("tvshowid", tvShowId);
        intent.putExtra("season", season);

        // pass the ids of the season's episodes along
        Bundle args = new Bundle();
        // ShowRequestBuilder supplies sort, limit and offset for this show and season; the empty
        // string and new bundle are its remaining inputs.
        ShowRequest config = ShowRequestBuilder.build(this, tvShowId, season, "", args);
        ArrayList<Episode> episodes = EpisodeRepository.getEpisodes(config.getTvShowId(), EpisodeOrder.DEFAULT, config.getSort(), config.getLimit(), config.getOffset());
        ArrayList<Integer> episodeIds = new ArrayList<>();
        // Ids keep the repository's order; an empty result yields an empty list.
        for (Episode e: episodes){
            episodeIds.add(e.getId());
        }
        intent.putExtra("episodes", episodeIds);
        startActivity(intent);
    }

    /**
     * Self-rescheduling progress loop on the seek bar's message queue: each run reads the session
     * position, updates the UI and posts itself again one second later.
     */
    private Runnable progressRunnable = new Runnable() {

        private boolean running = false;

        @Override
        public void run() {
            if (!PlayQueueV2Activity.this.resumed){
                return;
            }

            // Guards against re-entry while a run is in progress; it is reset at the end of each
            // run.
            if (running){
                return;
            }

            running = true;

            int currentPosition = 0;

            PlaybackSession session = PlayerController.getSession();
            if (session != null){
                // get Position from session to avoid NPE
                currentPosition = session.getCurrentPosition();
            }

            if (!seeking){
                // prevent jumping while seeking
                updateProgress(currentPosition, -1);
            }

            // Removing pending copies before posting keeps a single one-second chain even when
            // play events, onResume and the seek listener each post this runnable.
            seekBar.removeCallbacks(PlayQueueV2Activity.this.progressRunnable);
            seekBar.postDelayed(PlayQueueV2Activity.this.progressRunnable, 1000);
            running = false;
        }
    };

    /**
     * Queues progressRunnable on the seek bar from a background job, removing any pending copy
     * first so only one chain runs; errors are only printed.
     */
    public void startProgressUpdates() {
        UiThread.runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    if (seekBar != null) {
                        seekBar.removeCallbacks(progressRunnable);
                        seekBar.post(progressRunnable);
                    }
                } catch (Throwable t){
                    t.printStackTrace();
                }
            }
        });
    }

    /**
     * Called on each onResume: replaces the seek bar listener and posts one progress run. Does
     * nothing without a seek bar.
     */
    public void setupSeekBar() {

        if (seekBar == null){
            return;
        }

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // Last position chosen by the user, in the same ms units as the bar's maximum.
            private int position;

            @Override
            public void onProgressChanged(SeekBar seekBar, int picked, boolean fromUser) {
                // only react to changes made by the user
                if (fromUser) {
                    this.position = picked;
                    // The time labels follow the finger while dragging; -1 keeps the maximum.
                    updateProgress(this.position, -1);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                PlayQueueV2Activity.this.seeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release the loop is stopped, the final position goes to the session, and the
                // loop resumes after 1500 ms. If the session or its item is missing, the method
                // returns before re-posting, so the loop stays stopped until something else posts
                // it.
                PlayQueueV2Activity.this.seeking = false;
                this.position = seekBar.getProgress();

                PlayQueueV2Activity.this.seekBar.removeCallbacks(progressRunnable);

                if (PlayerController.getSession() == null){return;}

                MediaItem item = PlayerController.getSession().getCurrentItem();
                if (item == null){
                    return;
                }

                // Seeks only to a position below the item's duration; with a 90000 ms item,
                // releasing at 90000 sends nothing.
                if (position < item.getDurationInMilliseconds()) {
                    PlayerController.getSession().seekTo(this.position);
                }
                PlayQueueV2Activity.this.seekBar.postDelayed(progressRunnable, 1500);
            }
        });

        seekBar.post(progressRunnable);
    }

    /**
     * Shared handler for context menu and toolbar clicks. Common actions are checked first, then
     * items by menu group; anything unmatched goes to the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {


        if (item.getItemId() == R.id.menu_action_home) {

            Intent intent = new Intent(this, ActivityRegistry.getActivity("MEDIA_HOME"));
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return true;
        }

        if (item.getItemId() == R.id.menu_action_shuffle){
            // Shuffle and repeat toggles go to the base class with a null view, then the icon is
            // redrawn from the session state.
            super.onToggleShuffleClick(null);
            updateShuffleIcon(toolbar);

            return true;
        }

        if (item.getItemId() == R.id.menu_action_repeat){
            super.onToggleRepeatClick(null);
            updateRepeatIcon(toolbar);

            return true;
        }

        // Audio tracks, subtitles and video settings each open a new dialog under the dialog's own
        // tag.
        if (item.getItemId() == R.id.menu_audio_tracks){
            AudioTracksDialog audioTracksDialog = new AudioTracksDialog();
            audioTracksDialog.show(getSupportFragmentManager(), audioTracksDialog.getTag());
            return true;
        }
        if (item.getItemId() == R.id.menu_subtitles){
            SubtitlesDialog subtitlesDialog = new SubtitlesDialog();
            subtitlesDialog.show(getSupportFragmentManager(), subtitlesDialog.getTag());
            return true;
        }

        if (item.getItemId() == R.id.menu_video_settings){
            VideoSettingsDialog videoSettingsDialog = new VideoSettingsDialog();
            videoSettingsDialog.show(getSupportFragmentManager(), videoSettingsDialog.getTag());
            return true;
        }

        // Every item in the song group is consumed: MediaActions gets the first try, then artist,
        // album and pin album, and any other item still returns true.
        if (item.getGroupId() == R.id.playqueue_menu_song) {

            if(MediaActions.handleMenuItem(item, this, currentItem, R.id.playqueue_menu_song)){
                return true;
            }
            else if (item.getItemId() == R.id.menu_goto_artist) {
                gotoArtist();
                return true;
            }

            else if (item.getItemId() == R.id.menu_goto_album) {
                gotoAlbum();
                return true;
            }

            if (item.getItemId() == R.id.menu_pin_album) {
                if (currentItem instanceof Song){
                    MediaActions.pinAlbum((Song)currentItem);
                }
            }

            return true;
        }

        else if (item.getGroupId() == R.id.playqueue_menu_movie) {
            // In the movie group, items other than the two handled here fall through to the
            // favorites check and the superclass.
            if (item.getItemId() == R.id.menu_imdb){
                if (currentItem instanceof LibraryItem){
                    ImdbLauncher.openImdb(this, ((LibraryItem)currentItem).getImdbnumber());
                }
                return true;
            }
            else if (item.getItemId() == R.id.menu_goto_movie) {
                gotoMovie();
                return true;
            }

        }
        else if (item.getGroupId() == R.id.playqueue_menu_episode) {
            if (item.getItemId() == R.id.menu_imdb){
                if (currentItem instanceof LibraryItem){
                    ImdbLauncher.openImdb(this, ((LibraryItem)currentItem).getImdbnumber());
                }
                return true;
            }
            else if (item.getItemId() == R.id.menu_goto_episode) {
                gotoEpisode();
                return true;
            }

            else if (item.getItemId() == R.id.menu_goto_tvshow) {
                gotoTvShow();
                return true;
            }
        }
        else if (item.getGroupId() == R.id.playqueue_menu_channel) {
            // Channel actions need a LibraryItem; its id serves as the channel id for both the
            // guide and recording.
            if (currentItem instanceof LibraryItem){
                int channelId = ((LibraryItem) currentItem).getId().intValue();

                if (item.getItemId() == R.id.pvr_menu_guide) {
                    final Intent intent = new Intent(this, PVRBroadcastSwipeActivity.class);
                    Bundle args = new Bundle();
                    args.putInt("channelId", channelId);
                    intent.putExtras(args);

                    startActivity(intent);
                    return true;
                }
                // Starting and stopping a recording share one call with a boolean; failures are
                // only logged and the item is still consumed.
                if (item.getItemId() == R.id.pvr_menu_start_recording) {

                    try {
                        PVR.record(PlayerController.getConnection(), channelId, true);
                    } catch (Exception e) {
                        Log.e("MusicPumpXBMC", "Failed to start pvr recording: ", e);
                    }

                    return true;
                }
                if (item.getItemId() == R.id.pvr_menu_stop_recording) {
                    try {
                        PVR.record(PlayerController.getConnection(), channelId, false);
                    } catch (Exception e) {
                        Log.e("MusicPumpXBMC", "Failed to stop pvr recording: ", e);
                    }
                    return true;
                }
            }
        }

        // Favorites applies to any LibraryItem whatever its group; for other items the click is
        // consumed without effect.
        if (item.getItemId() == R.id.menu_add_favorites) {

            if (currentItem instanceof LibraryItem){
                ((LibraryItem)currentItem).toFavorite().execute();
            }

                return true;
        }

        return super.onContextItemSelected(item);
    }

    /**
     * Acts only on a MOVIE item with an id. If the local repository lacks the movie,
     * MovieImportTask imports movies in the background and then opens the screen on the UI thread;
     * otherwise the screen opens at once.
     */
    public void gotoMovie(){

        if (MediaType.MOVIE != getMediaType(this.currentItem)){
            return;
        }

        LibraryItem item = (LibraryItem) currentItem;
        if (item.getId() == null){
            return;
        }

        int movieId = item.getId().intValue();
        if (MovieRepository.getMovie(movieId) == null){
            UiThread.runInBackground(new MovieImportTask(this, movieId));
        }
        else {
            openMovieActivity(movieId);
        }
    }

    /**
     * EPISODE classification already requires a tvshow id above 0, so the unboxing below has a
     * value. A show missing locally is imported by TvShowImportTask before the season list opens.
     */
    public void gotoTvShow(){

        if (MediaType.EPISODE != getMediaType(currentItem)){
            return;
        }

        int tvShowId = ((LibraryItem)currentItem).getTvshowId().intValue();

        if (TvShowRepository.getTvShow(tvShowId) == null){
            UiThread.runInBackground(new TvShowImportTask(this, tvShowId));
        }
        else {
            openTvShowActivity(tvShowId);
        }
    }

    /**
     * Looks up views, sets the art frame ratio on small layouts, wires buttons and gestures, and
     * adds the queue fragment on first creation; session-dependent listeners are installed later
     * in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int accentColor;

        // Both theme colors are read before any icon is tinted.
        buttonColor = ThemeUtils.getThemeColor(this, R.attr.bottomBarButtonColor);
        accentColor = ThemeUtils.getThemeColor(this, R.attr.colorAccent);
        this.accentColor = accentColor;

        setContentView(R.layout.activity_playqueue_v2);

        rootView = findViewById(R.id.activity_play_queue);

        artImage = (ImageView) rootView.findViewById(R.id.imageViewArt);
        artFrame = (AspectLockedFrameLayout) rootView.findViewById(R.id.imageViewArtFrame);

        // On non-large layouts the art frame ratio is screen width over the height left after
        // reserving 200 dp; e.g. 1080x1920 px at density 3 gives 1080 / (1920 - 600) ≈ 0.82, and
        // the fallback gives 1080 / 1920 = 0.5625.
        if (!this.isLargeLayout()) {
            int[] proportions = ViewUtils.getScreenSize(this);

            float toTakeFromBottom = 200;
            float aspectRatio = proportions[0] / ((float)proportions[1] - DensityUtils.dpToPx(toTakeFromBottom));

            if (aspectRatio <= 0){
                // fall back to the screen's ratio when less than 200dp remain
                aspectRatio = proportions[0] / (float)proportions[1];
            }
            artFrame.setAspectRatio(aspectRatio);
        }

        seekBar = (SeekBar) rootView.findViewById(R.id.seekBar1);
        ratingBar = (RatingBar) rootView.findViewById(R.id.ratingBar);
        // The rating bar starts GONE; updateMenu shows it only for songs where rating is allowed.
        if (this.ratingBar != null) {
            ratingBar.setVisibility(View.GONE);
        }
        panel = (View) rootView.findViewById(R.id.panel);
        timeLeftText = (TextView) rootView.findViewById(R.id.textViewTimeLeft);
        timeRightText = (TextView) rootView.findViewById(R.id.textViewTimeRight);
        titleText = (TextView) rootView.findViewById(R.id.textViewTitle);
        subtitleText = (TextView) rootView.findViewById(R.id.textViewSubtitle);
        floatingButton = (FloatingActionButton) rootView.findViewById(R.id.floatingActionButton);
        // The floating button toggles between the two modes using the same translation test as the
        // back key.
        floatingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isQueueVisible()){
                    hideQueuePanel();
                }
                else {
                    showQueuePanel();
                }
            }
        });

        ViewUtils.setVisibility(rootView, R.id.imageViewArt, View.VISIBLE);

        previousButton = (ImageView) rootView.findViewById(R.id.imageViewPrevious);
        previousButton.setImageResource(R.drawable.media_previous);
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controlListener.onSkipBack();
            }
        });

        nextButton = (ImageView) rootView.findViewById(R.id.imageViewNext);
        nextButton.setImageResource(R.drawable.media_next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controlListener.onSkipNext();
            }
        });

        playButton = (ImageView) rootView.findViewById(R.id.imageViewPlay);
        // The initial icon reflects the session's playing state; later changes arrive through
        // updatePlayButton.
        playButton.setImageResource(PlayerController.getSession().isPlaying() ? R.drawable.media_pause : R.drawable.media_play);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controlListener.onPlayPause();
            }
        });

        // A long press stops playback instead of toggling it.
        playButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                controlListener.onStop();
                return true;
            }
        });

        homeButton = (ImageView) rootView.findViewById(R.id.imageViewHome);
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PlayQueueV2Activity.this, ActivityRegistry.getActivity("MEDIA_HOME"));
                // FLAG_ACTIVITY_CLEAR_TOP returns to an existing home screen and removes
                // activities above it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        setActionBarTitle("");
        setHomeAsUpEnabled(true);

        // The queue fragment is built only on first creation, not when restoring; the default
        // flavor uses PlayQueueFragment and others get "PLAY_QUEUE_XBMC" from FragmentProvider.
        if (savedInstanceState == null) {
            Fragment fragment = Flavor.CURRENT.equals(Flavor.DEFAULT) ? PlayQueueFragment.newInstance() : FragmentProvider.getInstance().getFragment("PLAY_QUEUE_XBMC");

            getSupportFragmentManager().m().c(R.id.queue_fragment, fragment, "list").i();
        }

        // When the observed view reports a height above the panel's current height, the panel's
        // layout height is raised to it and never lowered; e.g. panel 300 px, reported 360 px:
        // height becomes 360.
        ViewUtils.OnHeightChangedListener updateAfterSleepListener = new ViewUtils.OnHeightChangedListener() {
            @Override
            public void onHeightChanged(View v, int width, int height) {
                if (panel == null){return;}

                int heightExpanded = panel.getHeight();
                int heightCollapsed = height;

                if (heightExpanded < heightCollapsed) {
                    panel.getLayoutParams().height = heightCollapsed;
                }
            }
        };

        ViewUtils.setOnHeightChangedListener(findViewById(R.id.bottomSheetHeight), updateAfterSleepListener);

        setupGestures();

        toolbar = findViewById(R.id.toolbar_actions);
        // Toolbar clicks go through onContextItemSelected, so both menus share one dispatcher.
        toolbar.setOnMenuItemClickListener(this::onContextItemSelected);

        channelNumberWidget = findViewById(R.id.channel_number_widget);
        if (channelNumberWidget != null) {
            // currentItem is still null here, since refreshNowPlaying first runs in onResume, so
            // this resolves to IDLE and the widget starts hidden.
            channelNumberWidget.setVisibility(getMediaType(currentItem) == MediaType.CHANNEL ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Keeps the repeat icon in step with repeat changes reported by events.
     */
    public void onEventMainThread(Events.RepeatChangedEvent event) {
        updateRepeatIcon(toolbar);
    }

    @Override
    protected void onPause() {
        // Undoes the registration made in onResume; clearing resumed and the pending callbacks
        // ends the progress loop.
        unregisterReceiver(notificationReceiver);
        this.resumed = false;
        if (seekBar != null) {
            seekBar.removeCallbacks(progressRunnable);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        // resumed must be true before any progress run is queued below, otherwise the runnable
        // returns at once and the loop never starts.
        this.resumed = true;
        updateShuffleIcon(toolbar);
        updateRepeatIcon(toolbar);
        // setupSeekBar and startProgressUpdates both queue progressRunnable; each run removes
        // pending copies before rescheduling, so these posts collapse into one one-second chain.
        setupSeekBar();
        setupRatingListener();
        startProgressUpdates();
        // Sets currentItem and the menu for whatever is playing now.
        refreshNowPlaying();

        // Registration pairs with unregisterReceiver in onPause.
        registerReceiver(notificationReceiver, PlaybackNotificationReceiver.getIntentFilter());

        int[] proportions = ViewUtils.getScreenSize(this);
        ViewUtils.setToolbarPadding(toolbar, proportions[0]);

        super.onResume();
    }

    /**
     * Opens the playing episode, importing the show's episodes first when they are not cached yet.
     */
    public void gotoEpisode() {
        // Needs episode, show and season ids; a missing one cancels the navigation.
        if (MediaType.EPISODE != getMediaType(currentItem)){
            return;
        }

        final LibraryItem item = (LibraryItem) currentItem;
        if (item.getId() == null || item.getTvshowId() == null || item.getSeason() == null){
            return;
        }

        final int episodeId = item.getId().intValue();
        final int tvShowId = item.getTvshowId().intValue();
        final int seasonId = item.getSeason().intValue();

        // The lookup uses the episode id alone; a miss imports seasons and episodes for the show
        // in the background before EpisodeOpenTask opens the screen on the UI thread.
        if (EpisodeRepository.getEpisode(episodeId) == null){
            UiThread.runInBackground(new EpisodeImportTask(this, tvShowId, episodeId, seasonId));
        }
        else {
            openEpisodeActivity(episodeId, tvShowId, seasonId);
        }
    }

    /**
     * Reacts to playback notifications: play restarts the progress loop, stop resets the shown
     * progress, and all three refresh the play icon and now-playing info. Null events and empty
     * actions return before the superclass is called; any other action reaches it after the
     * switch.
     */
    @Override
    public void onMediaAction(Intent event) {
        if (event == null){
            return;
        }

        String action = event.getAction();
        if (TextUtils.isEmpty(action)){
            return;
        }

        switch (action) {
            case "com.example.xbmcremotebeta.musicservice.notify.play":
                // A play event restarts the loop, which otherwise stays stopped once a run finds
                // resumed false or the seek listener returned early.
                if (seekBar != null)
                    seekBar.post(progressRunnable); // we continue processing of progress listener

                updatePlayButton(PlayerEvent.ON_PLAY);
                refreshNowPlaying();
                break;

            case "com.example.xbmcremotebeta.musicservice.notify.pause":

                updatePlayButton(PlayerEvent.ON_PAUSE);
                refreshNowPlaying();
                break;

            case "com.example.xbmcremotebeta.musicservice.notify.stop":
                updatePlayButton(PlayerEvent.ON_STOP);
                // Progress 0 with -1 keeps the maximum while labels and thumb go back to zero.
                updateProgress(0, -1);
                refreshNowPlaying();
                break;
        }
        super.onMediaAction(event);
    }

    public void onEventMainThread(Events.ShuffledChangedEvent event) {
        updateShuffleIcon(toolbar);
    }

    /**
     * Inputs for updatePlayButton, chosen by onMediaAction from the notified action.
     */
    private enum PlayerEvent {
        ON_PLAY,
        ON_PAUSE,
        ON_STOP
    }

    /**
     * Opens the queue only when it is closed, so a repeated event does not compute the offsets
     * again from views that have already moved.
     */
    public void onEventMainThread(final Events.ShowPlayQueueEvent event) {
        if (!isQueueVisible()){
            showQueuePanel();
        }
    }

    /**
     * A changed media route refreshes the info and menu for whatever the session now holds.
     */
    public void onEventMainThread(final Events.MediaRouteChangedEvent event) {
        refreshNowPlaying();
    }
}
