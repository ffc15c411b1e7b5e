package app.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentActivity;

import app.media.MovieFilter;
import app.media.SearchFilter;
import app.navigation.Activities;
import app.ui3.ConfirmDialogFragment;

import ch.lorrolio.xbmc.activities.UnlockerActivity;
import ch.lorrolio.xbmc.app.KodiApp;
import ch.lorrolio.xbmc.services.music.MusicService;

/**
 * Builds and reads the intents the screens and services exchange.
 */
public abstract class IntentFactory {

    /**
     * FLAG_IMMUTABLE where the platform has it (API 23 on); pending intents must carry it from
     * API 31.
     */
    public static int getImmutableFlag() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;
    }

    public static boolean canHandle(Context context, Intent intent) {
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    public static boolean canOpenUrl(Context context, String url) {
        return canHandle(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * A command for the music service (next, previous, togglepause, stop...), which its
     * onStartCommand runs as a player action.
     */
    public static Intent createMusicServiceIntent(String action) {
        Intent intent = new Intent(KodiApp.getAppContext(), MusicService.class);
        intent.setAction(action);
        intent.putExtra("RUN_PLAYER_ACTION", true);
        return intent;
    }

    public static PendingIntent createServicePendingIntent(String action) {
        return PendingIntent.getService(KodiApp.getAppContext(), 0, createMusicServiceIntent(action), getImmutableFlag());
    }

    /**
     * Brings the server list forward with the action (ACTION_RECONNECT_ONLINE or _OFFLINE), once
     * the current event has been handled.
     */
    public static void launchPlayerAsync(FragmentActivity activity, String action) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, Activities.mainActivity);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setAction(action);
        activity.getWindow().getDecorView().post(() -> activity.startActivity(intent));
    }

    public static ActivityResultLauncher<Intent> registerResultLauncher(FragmentActivity activity, ActivityResultCallback<ActivityResult> callback) {
        return activity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), callback);
    }

    /**
     * Confirming the upgrade dialog opens the unlock screen.
     */
    public static ConfirmDialogFragment.ConfirmListener createUnlockHandler(FragmentActivity activity) {
        return dialogId -> activity.startActivity(new Intent(activity, UnlockerActivity.class));
    }

    public static ConfirmDialogFragment.ConfirmListener createUpgradeIntent(FragmentActivity activity) {
        return createUnlockHandler(activity);
    }

    public static Intent createYoutubeSearchIntent(Context context, String query) {
        Intent intent = new Intent(Intent.ACTION_SEARCH);
        intent.setPackage("com.google.android.youtube");
        intent.putExtra("query", query);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static long getPlaylistId(Intent intent) {
        return intent.getLongExtra("playlistId", -1);
    }

    public static int getChannelId(Intent intent) {
        return intent.getIntExtra("channelId", -1);
    }

    /**
     * The SearchFilter extra the library screens are opened with; all songs when there is none.
     */
    public static SearchFilter getSearchFilter(Intent intent) {
        SearchFilter filter = (SearchFilter) intent.getSerializableExtra("SearchFilter");
        return filter != null ? filter : SearchFilter.create();
    }

    /**
     * Opens the movie screen for the filter, which travels as the "movie_filter" extra.
     */
    public static Intent createMovieIntent(Context context, Class<?> screen, MovieFilter filter) {
        Intent intent = new Intent(context, screen);
        intent.putExtra("movie_filter", filter);
        return intent;
    }

    /**
     * The "movie_filter" extra; all movies when there is none.
     */
    public static MovieFilter getMovieFilter(Intent intent) {
        MovieFilter filter = (MovieFilter) intent.getSerializableExtra("movie_filter");
        return filter != null ? filter : new MovieFilter(-1);
    }

    public static String getAlbumFilter(Intent intent) {
        return intent.getStringExtra("ALBUM_FILTER_KEY");
    }
}
