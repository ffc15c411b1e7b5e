/*
 * Static helpers for movie screens: building and handling the sort-order menu backed by the
 * sort_order_movies setting, inflating the context menu, and acting on one movie by id. Playing,
 * trailers, streaming and the host-side watched update are handed to ExecutorUtils.execute.
 * Resume-point and watched changes are written both to the host library and to the local movie
 * table, so lists reflect them without a resync.
 */
package app.ui;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.core.ConnectionManager;
import app.dialogs.ChannelDialogs;
import app.model.Contact;
import o3.ConnectionException;
import o3.ResponseException;
import app.context.AppContextProvider;
import i3.Callback;
import app.playback.sink.AudioOutputSwitcher;
import app.ui3.ConfirmDialogFragment;
import app.util.ExecutorUtils;
import app.util.ImageUrls;
import app.util.IntentFactory;
import app.util.Settings2;

import ch.lorrolio.xbmc.client.KodiVersion;
import ch.lorrolio.xbmc.client.Playlist;
import ch.lorrolio.xbmc.client.VideoLibrary;
import ch.lorrolio.xbmc.client.XBMCController;
import ch.lorrolio.xbmc.persistence.db.DB;
import ch.lorrolio.xbmcremotebeta.R;

public abstract class MovieMenuHelper {

    public static void addSortOrderMenu(Context context, Menu menu) {

        // A null context leaves the menu unchanged.
        if (context == null) {
            return;
        }

        // The stored key falls back to TITLE, and each item is checked only when its key matches
        // this value exactly.
        String sortOrder = Settings2.getStringValue("sort_order_movies", "TITLE");

        // All six items share group 2000 with ids 2001 to 2006, the same ids handleSortMenuItem
        // maps back to keys. Year-rating uses 2006 but is listed before rating at 2005.
        int group = 2000;

        menu.add(group, 2001, 0, context.getString(R.string.list_sort_order_by_title)).setChecked(sortOrder.equals("TITLE"));
        menu.add(group, 2002, 0, context.getString(R.string.list_sort_order_by_date_added)).setChecked(sortOrder.equals("DATE_ADDED"));
        menu.add(group, 2003, 0, context.getString(R.string.list_sort_order_by_recently_played)).setChecked(sortOrder.equals("LAST_PLAYED"));
        menu.add(group, 2004, 0, context.getString(R.string.list_sort_order_by_year)).setChecked(sortOrder.equals("YEAR"));
        menu.add(group, 2006, 0, context.getString(R.string.list_sort_order_by_year_rating)).setChecked(sortOrder.equals("YEAR_RATING"));
        menu.add(group, 2005, 0, context.getString(R.string.list_sort_order_by_rating)).setChecked(sortOrder.equals("RATING"));

        // An exclusive checkable group, so only one sort option appears checked at a time.
        menu.setGroupCheckable(group, true, true);
    }

    public static void inflateContextMenu(ContextMenu menu, MenuInflater menuInflater) {
        // The menu is filled only when an inflater is given and the host API is at least Frodo.
        // Otherwise it stays empty.
        if (menuInflater != null && ConnectionManager.isVersionAtLeast(KodiVersion.API_FRODO)) {
            menu.setHeaderTitle(null);
            menuInflater.inflate(R.menu.movies_context_menu, menu);
        }
    }

    /**
     * Clears the resume point on the host, then zeroes position and total in the local row. A
     * movie missing locally is skipped.
     */
    public static void deleteResumePoint(int id) {
        VideoLibrary.DeleteMovieResumePoint(AppContextProvider.getCurrentHost(), id);
        Contact movie = DB.getDaoM().findById(id);
        if (movie != null) {
            movie.setResumePosition(0.0);
            movie.setResumeTotal(0.0);
            DB.getDaoM().save(movie);
        }
    }

    public static void downloadMovie(FragmentActivity activity, Contact media) {

        if (activity == null) {
            return;
        }

        // Unlicensed users get an upgrade dialog and no download.
        if (!Settings2.isLicensed()) {
            ConfirmDialogFragment.newInstance(6, R.string.dialog_stream_upgrade_title, R.string.dialog_upgrade_generic,
                    IntentFactory.createUnlockHandler(activity)).show(activity.getSupportFragmentManager(), "dialog");
            return;
        }

        // Without storage permission the permission is only requested, and the download must be
        // started again after it is granted.
        if (Settings2.hasStoragePermission()) {

            // The source URL is built from the movie's file path and the current host. The file is
            // saved to the public Downloads folder under the movie's file name.
            Uri source = Uri.parse(ImageUrls.buildUrl(media.getFile(), AppContextProvider.getCurrentHost()));

            DownloadManager.Request request = new DownloadManager.Request(source);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, media.getFileName());
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
            manager.enqueue(request);
        } else {
            Settings2.requestStoragePermissionIfNeeded(activity);
        }
    }

    /**
     * Returns the stored movie sort order, or "title" when none is stored.
     */
    public static String getSortOrder() {

        String sortOrder = Settings2.getStringValue("sort_order_movies", "TITLE");

        if (TextUtils.isEmpty(sortOrder)) {
            sortOrder = "title";
        }
        return sortOrder;
    }

    private static void resumeOrPlay(int resumePoint, int movieId) {

        // A positive resume point resumes there, and zero or less plays from the start. For
        // example, 0 leads to playMovie.
        if (resumePoint > 0) {
            AppContextProvider.getController().resumeMovie(movieId, resumePoint);
        } else {
            AppContextProvider.getController().playMovie(movieId);
        }
    }

    private static void showNoTrailerToast(FragmentActivity activity) {
        Toast.makeText(activity, R.string.error_no_trailer_available, Toast.LENGTH_SHORT).show();
    }

    private static void playTrailerNow(int id, FragmentActivity activity) {
        try {
            Callback host = AppContextProvider.getCurrentHost();
            String trailerUrl = VideoLibrary.GetMovieDetails(host, id).getTrailer();
            // A missing trailer shows a toast through runOnUiThread, because this method runs from
            // the executor.
            if (!TextUtils.isEmpty(trailerUrl)) {
                XBMCController.getInstance().playUrl(trailerUrl, 1, false);
            } else if (activity != null) {
                activity.runOnUiThread(() ->
                        showNoTrailerToast(activity));
            }
        } catch (ConnectionException | ResponseException e) {
            e.printStackTrace();
        }
    }

    private static void openMovieItem(int id, FragmentActivity activity) {
        Callback host = AppContextProvider.getCurrentHost();
        if (host == null) {
            return;
        }
        // On API Frodo 6.5.0 or later, with a local row, a host with no user name and password
        // streams the file path directly. Otherwise the movie item is streamed, which is also the
        // fallback for older hosts or missing rows.
        if (ConnectionManager.isVersionAtLeast(KodiVersion.API_FRODO_6_5_0)) {
            Contact movie = DB.getDaoM().findById(id);
            if (movie != null) {
                if (TextUtils.isEmpty(host.getUsername()) && TextUtils.isEmpty(host.getPassword())) {
                    ChannelDialogs.streamFile(activity, movie.getFile());
                } else {
                    ChannelDialogs.streamItem(activity, host, ChannelDialogs.movieItem(id));
                }
                return;
            }
        }

        ChannelDialogs.streamItem(activity, host, ChannelDialogs.movieItem(id));

    }

    private static void updateWatched(Contact movie, boolean watched) {
        Callback host = AppContextProvider.getCurrentHost();
        VideoLibrary.SetMovieDetails(host, movie.getMovieId(), watched);
    }

    public static boolean handleSortMenuItem(MenuItem menuItem) {

        if (menuItem == null) {
            return false;
        }

        int itemId = menuItem.getItemId();
        // Each known id checks its item, stores the matching key and returns true. An unknown or
        // null item returns false, so other handlers can take it.
        if (itemId == 2001) {
            menuItem.setChecked(true);
            Settings2.putStringSetting("sort_order_movies", "TITLE");
            return true;
        } else if (itemId == 2002) {
            menuItem.setChecked(true);
            Settings2.putStringSetting("sort_order_movies", "DATE_ADDED");
            return true;
        } else if (itemId == 2003) {
            menuItem.setChecked(true);
            Settings2.putStringSetting("sort_order_movies", "LAST_PLAYED");
            return true;
        } else if (itemId == 2004) {
            menuItem.setChecked(true);
            Settings2.putStringSetting("sort_order_movies", "YEAR");
            return true;
        } else if (itemId == 2005) {
            menuItem.setChecked(true);
            Settings2.putStringSetting("sort_order_movies", "RATING");
            return true;
        } else if (itemId == 2006) {
            menuItem.setChecked(true);
            Settings2.putStringSetting("sort_order_movies", "YEAR_RATING");
            return true;
        } else {
            return false;
        }

    }

    public static void playMovieFromList(int id, int resumePoint) {

        // For any sink other than SINK_KODI, the router adapter is resumed before playback is
        // requested.
        if (!AudioOutputSwitcher.getCurrentSink().equals("SINK_KODI")) {
            AudioOutputSwitcher.resumeRouterAdapter();
        }

        ExecutorUtils.execute(() -> resumeOrPlay(resumePoint, id));

    }

    public static void playTrailerInBackground(FragmentActivity activity, int id) {
        ExecutorUtils.execute(() -> playTrailerNow(id, activity));
    }

    public static void queueMovie(Context context, int id) {
        try {
            // Any failure shows a toast on the calling thread, so this must be called from a
            // thread with a Looper, normally the UI thread.
            Playlist.AddMovie(AppContextProvider.getCurrentHost(), id, true);
        } catch (Exception e) {
            Toast.makeText(context, R.string.error_failed_to_queue_movie, Toast.LENGTH_SHORT).show();
        }
    }

    public static void openImdbPerson(Context context, String nconst) {
        if (context == null) {
            return;
        }

        Intent intent;
        // Prefers the IMDb app scheme when something can open it, and otherwise falls back to the
        // mobile web search for the person id.
        if (IntentFactory.canOpenUrl(context, "imdb:///find?s=nm&q=" + nconst)) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("imdb:///find?s=nm&q=" + nconst));
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.imdb.com/find?s=nm&q=" + nconst));
        }

        context.startActivity(intent);
    }

    public static void openImdbTitle(Context context, String imdbNumber) {
        if (context == null) {
            return;
        }

        Intent intent;
        // Uses the same app-first choice for a title id, with the web fallback pointing at the
        // mobile title page.
        if (IntentFactory.canOpenUrl(context, "imdb:///title/" + imdbNumber)) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("imdb:///title/" + imdbNumber));
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.imdb.com/title/" + imdbNumber + "/"));
        }

        context.startActivity(intent);
    }

    public static void openMovieItemAsync(FragmentActivity activity, int id) {
        ExecutorUtils.execute(() ->
                openMovieItem(id, activity));
    }

    public static void toggleWatched(int id) {
        Contact movie = DB.getDaoM().findById(id);
        if (movie != null) {
            // Flips the state: a play count of zero or less becomes 1, and any positive count
            // becomes 0. For example, a count of 3 becomes 0 and the host is sent watched = false
            // after the local save.
            int watched = movie.getPlayCount() <= 0 ? 1 : 0;
            movie.setPlayCount(watched);
            DB.getDaoM().save(movie);
            ExecutorUtils.execute(() ->
                    updateWatched(movie, watched != 0));
        }
    }

}
