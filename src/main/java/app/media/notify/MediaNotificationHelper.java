/*
 * Publishes now-playing information to an Android media session for the lock screen and media
 * controls. updateLockscreenArt hands publishMetadata to ExecutorUtils; publishMetadata loads and
 * scales artwork through loadArtBitmap, builds metadata from the item and passes it to the main
 * executor to set on the session. handleAction maps play, pause and stop action strings to
 * playback states on the session held by MediaSessionManager. For play and pause it also installs
 * callbacks that route session commands to the player from AppContextProvider. When no item art
 * can be loaded, the notification icon is used instead.
 */
package app.media.notify;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.WindowManager;

import ch.lorrolio.xbmc.app.KodiApp;
import ch.lorrolio.xbmc.receiver.RemoteControlReceiver;
import ch.lorrolio.xbmcremotebeta.R;

import app.image.model.KodiThumbnailModel;
import app.model.Song2;

import app.media.MediaItem;

import app.core.ConnectionManager;
import app.context.AppContextProvider;
import app.util.BitmapUtils;
import app.util.ExecutorUtils;
import app.util.Settings2;
import app.util.ThemeUtils;
import app.core.AppExecutors;

import player.MediaSessionManager;
import player.PlayerControl;

import java.util.concurrent.ExecutionException;

public abstract class MediaNotificationHelper {

    /**
     * Tries sources in order: the default icon for a null or picture item, then the Song2 artwork
     * URI in local mode or the item's artwork URL otherwise, then the default icon again. Each
     * image request blocks on get(), so the calling thread waits for the load to finish.
     */
    public static Bitmap loadArtBitmap(MediaItem item, int maxSize,int size) {
        Context context = KodiApp.getAppContext();
        Bitmap bitmap=null;
        try {
            // A null item cannot reach either request branch, because local mode needs a Song2 and
            // remote mode checks for null. If the icon comes back null here, the final fallback
            // tries the icon again.
            if (item == null || item.isPicture()) {
                bitmap = getDefaultIcon(context,maxSize,size);
                if (bitmap != null) {
                    return bitmap;
                }
            }

            if (ConnectionManager.isLocalMode()) {
                if (item instanceof Song2) {
                    Uri artWorkUri = null;
                    String artwork = ((Song2) item).getArtWork();
                    // An empty or null artwork string leaves the URI null, so that Song2 ends with
                    // the default icon. Items that are not Song2 get no lookup at all in local
                    // mode.
                    if (!TextUtils.isEmpty(artwork)) {
                        artWorkUri = Uri.parse(artwork);
                    }
                    if (artWorkUri != null) {
                        bitmap = (Bitmap) ConnectionManager.createBitmapRequest(KodiApp.getAppContext())
                                .a1(artWorkUri)
                                .L0(maxSize, size)
                                .get();
                        if (bitmap != null) {
                            return bitmap;
                        }
                        // Couldn't get bitmap. Falling back to icon
                    }
                }
            } else {
                if (item != null && !TextUtils.isEmpty(item.getArtWorkUrl())) {
                    // Remote artwork is requested through a KodiThumbnailModel built from the URL
                    // rather than through a raw URI.
                    bitmap = (Bitmap) ConnectionManager.createBitmapRequest(context)
                            .I0(new KodiThumbnailModel(item.getArtWorkUrl()))
                            .m0(true)
                            .L0(maxSize, size)
                            .get();
                    if (bitmap != null) {
                        return bitmap;
                    }
                }
            }

        } catch (InterruptedException | ExecutionException e) {
            // Only interruption or a failed load is caught here; the method still returns the
            // default icon below.
            Log.e("MusicPumpXBMC","Failed to get bitmap for: "+item.getArtWorkUrl());
        }
        return getDefaultIcon(context,maxSize,size);

    }

    private static Bitmap getDefaultIcon(Context context, int maxSize, int size) {
        return ThemeUtils.getBitmapFromDrawable(R.drawable.notification_icon, context, maxSize,size);
    }

    /**
     * Takes the larger side so the value does not depend on orientation, e.g. 1080x2340 gives
     * 2340.
     */
    private static int getScreenMaxSize() {
        WindowManager windowManager = (WindowManager) KodiApp.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        return Math.max(display.getWidth(), display.getHeight());
    }

    private static void applyMetadata(MediaSessionCompat mediaSession, MediaMetadataCompat.Builder mediaMetadataBuilder) {
        mediaSession.setMetadata(mediaMetadataBuilder.build());
    }

    /**
     * Runs on whatever thread ExecutorUtils provides; only the final setMetadata is posted to the
     * main executor. When enabled is false, no artwork is loaded and the metadata is published
     * without album art.
     */
    private static void publishMetadata(boolean enabled, MediaItem mediaItem, MediaSessionCompat mediaSession){
        Bitmap scaledBitmap = null;
        if (enabled) {

            // A quarter of the longest screen side is used for both size arguments, e.g. 2340 / 4
            // = 585 by integer division.
            int screenMaxSize = getScreenMaxSize() / 4;
            Bitmap bitmap = loadArtBitmap(mediaItem,screenMaxSize,screenMaxSize);
            // A recycled bitmap can't be copied, so it is skipped and the metadata goes out
            // without art.
            if (bitmap != null && !bitmap.isRecycled()) {
                try {
                    if (Settings2.isBlurLockscreen()) {
                        // Both paths make a mutable RGB_565 copy, and only that copy is stored in
                        // the metadata, which is why the loaded bitmap can be recycled right
                        // after.
                        scaledBitmap = BitmapUtils.createBlurredBitmap(KodiApp.getAppContext(), bitmap).copy(Bitmap.Config.RGB_565, true);
                    } else {
                        scaledBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
                    }
                    bitmap.recycle();
                } catch (Throwable t) {
                    // Any Throwable, including OutOfMemoryError, is printed, and publishing
                    // continues with whatever scaledBitmap holds by then.
                    t.printStackTrace();
                }
            }
        }
        // The album stays empty for items other than Song2, and a null Song2 album is turned into
        // an empty string below.
        String album = "";
        if (mediaItem instanceof Song2) {
            album = ((Song2) mediaItem).getAlbum();
        }
        // The notification subtitle fills both the artist and album-artist keys; the duration is
        // passed in milliseconds.
        MediaMetadataCompat.Builder mediaMetadataBuilder = new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST, mediaItem.getNotificationSubtitle())
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, mediaItem.getNotificationSubtitle())
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, TextUtils.isEmpty(album) ? "" : album)
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, mediaItem.getNotificationTitle())
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, mediaItem.getDurationInMilliseconds());

        if (scaledBitmap !=  null) {
            mediaMetadataBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, scaledBitmap);
        }
        // The lambda captures the builder and builds it later on the main executor, so the builder
        // must not be changed after this line.
        AppExecutors.getMainExecutor().execute(() -> applyMetadata(mediaSession, mediaMetadataBuilder));
    }


    /**
     * Does nothing when MediaSessionManager has no session, when action is null, or when the
     * string matches none of the three cases. Every handled state uses playback speed 1 and offers
     * the same actions: previous, stop, pause, play/pause, next and seek.
     */
    public static void handleAction(String action, int playbackPosition) {
        if(MediaSessionManager.getMediaSession() == null) return;
        if (action != null) {
            switch (action) {
                case "com.example.xbmcremotebeta.musicservice.notify.play":
                    Log.d("MusicPumpXBMC","Mediasession active: TRUE");
                    MediaSessionManager.setActive(true);
                    MediaSessionManager.setPlaybackState(new PlaybackStateCompat.Builder()
                            .setState(PlaybackStateCompat.STATE_PLAYING, playbackPosition, 1f)
                            .setActions(PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_STOP
                                    | PlaybackStateCompat.ACTION_PAUSE | PlaybackStateCompat.ACTION_PLAY_PAUSE
                                    | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                                    | PlaybackStateCompat.ACTION_SEEK_TO)
                            .build());
                    // Play and pause both install a new callback, so session commands keep
                    // reaching the player.
                    registerMediaCallbacks();
                    break;
                case "com.example.xbmcremotebeta.musicservice.notify.pause":
                    MediaSessionManager.setActive(true);
                    Log.d("MusicPumpXBMC","Mediasession active: FALSE");
                    MediaSessionManager.setPlaybackState(new PlaybackStateCompat.Builder()
                            .setState(PlaybackStateCompat.STATE_PAUSED, playbackPosition, 1f)
                            .setActions(PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_STOP
                                    | PlaybackStateCompat.ACTION_PAUSE | PlaybackStateCompat.ACTION_PLAY_PAUSE
                                    | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                                    | PlaybackStateCompat.ACTION_SEEK_TO)
                            .build());
                    registerMediaCallbacks();
                    break;
                case "com.example.xbmcremotebeta.musicservice.notify.stop":
                    MediaSessionManager.setActive(false);
                    Log.d("MusicPumpXBMC","Mediasession active: FALSE");
                    MediaSessionManager.setPlaybackState(new PlaybackStateCompat.Builder()
                            .setState(PlaybackStateCompat.STATE_STOPPED, playbackPosition, 1f)
                            .setActions(PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_STOP
                                    | PlaybackStateCompat.ACTION_PAUSE | PlaybackStateCompat.ACTION_PLAY_PAUSE
                                    | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                                    | PlaybackStateCompat.ACTION_SEEK_TO)
                            .build());
                    // After the stopped state is published, the session reference is cleared, so
                    // later handleAction calls return early until a session is set again.
                    MediaSessionManager.setMediaSession(null);
                    break;
            }
        }
    }

    /**
     * Each call installs a new callback object through MediaSessionManager. Every command looks up
     * the player from AppContextProvider when it arrives instead of keeping a reference to it.
     */
    private static void registerMediaCallbacks() {
        MediaSessionManager.setCallback(new MediaSessionCompat.Callback() {
            @Override
            public void onSkipToNext() {
                // onStop plays the next queue item.
                AppContextProvider.getPlayer().onStop();
            }

            @Override
            public void onCustomAction(String action, Bundle extras) {
                // Custom actions get only the default behaviour.
                super.onCustomAction(action, extras);
            }

            @Override
            public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
                // Only the play/pause and play key codes are offered to RemoteControlReceiver.
                // Other keys, or a false result from it, fall back to the default handling.
                int keycode = ((KeyEvent) mediaButtonEvent.getParcelableExtra("android.intent.extra.KEY_EVENT")).getKeyCode();
                // 85 = media play/pause key, 126 = media play key
                return (keycode == 85 || keycode == 126) && RemoteControlReceiver.handleMediaButton(mediaButtonEvent) || super.onMediaButtonEvent(mediaButtonEvent);
            }

            @Override
            public void onPause() {
                AppContextProvider.getPlayer().pause();
            }

            @Override
            public void onPlay() {
                PlayerControl player = AppContextProvider.getPlayer();
                // Play toggles: a playing player pauses.
                // Without an underlying player, the listener is cleared and nothing is toggled.
                if (player.getPlayer() != null) {
                    if (player.isPlaying()) {
                        player.pause();
                    } else {
                        player.resume();
                    }
                } else {
                    player.setListener(null);
                }
            }

            @Override
            public void onSeekTo(long l) {
                // The session position is narrowed to int for the player's seekTo.
                AppContextProvider.getPlayer().seekTo((int) l);
            }

            @Override
            public void onSkipToPrevious() {
                AppContextProvider.getPlayer().previous();
            }

        });
    }
    /**
     * Returns silently for a null session or item. The lockscreen-image setting defaults to true
     * and is read on the caller's thread before the work is queued, so changing it after this call
     * does not affect this update.
     */
    public static void updateLockscreenArt(MediaSessionCompat mediaSession, MediaItem mediaItem) {
        if(mediaSession == null) return;
        if(mediaItem == null) return;
        boolean enabled = Settings2.getBooleanValue("settings_enable_lockscreen_image", true);
        ExecutorUtils.execute(()->publishMetadata(enabled,mediaItem,mediaSession));
    }
}
