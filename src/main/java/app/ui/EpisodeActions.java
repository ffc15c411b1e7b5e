/*
 * Static actions on TV episodes that combine calls to the remote library through the client from
 * AppContextProvider with updates to the local episode table. Playback, watched toggling,
 * next-unwatched lookup and file opening run on ExecutorUtils instead of the calling thread.
 * Deleting a resume point and queueing run on the caller's thread. Downloads go through the
 * platform DownloadManager, but only after a licence check and a storage-permission check. Most
 * errors are caught and logged, so callers get no result back.
 */
package app.ui;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import ch.lorrolio.xbmc.client.KodiVersion;
import ch.lorrolio.xbmc.client.Playlist;
import ch.lorrolio.xbmc.client.VideoLibrary;
import ch.lorrolio.xbmc.client.model.Episode;
import ch.lorrolio.xbmc.persistence.db.DB;
import ch.lorrolio.xbmcremotebeta.R;

import app.dialogs.ChannelDialogs;

import app.context.AppContextProvider;
import i3.Callback;

import java.util.Locale;

import o3.ConnectionException;
import o3.ResponseException;

import app.core.ConnectionManager;
import app.model.Product;
import app.playback.sink.AudioOutputSwitcher;
import app.ui3.ConfirmDialogFragment;
import app.util.ExecutorUtils;
import app.util.ImageUrls;
import app.util.IntentFactory;
import app.util.Settings2;

public abstract class EpisodeActions {

    /**
     * Clears the resume point on the server first, then zeroes price and cost on the cached row if
     * one exists; no exception is caught here.
     */
    public static void deleteResumePoint(int episodeId) {
        VideoLibrary.deleteEpisodeResumePoint(AppContextProvider.getClient(), episodeId);
        Product cachedEpisode = DB.getEpisodeDao().getEpisode(episodeId);
        if(cachedEpisode != null) {
            cachedEpisode.setPrice(0.0d);
            cachedEpisode.setCost(0.0d);
            DB.getEpisodeDao().update(cachedEpisode);
        }
    }


    public static void downloadEpisode(FragmentActivity activity, Product product) {
        if(activity == null || product == null) return;

        // Unlicensed users see an upgrade dialog with an action from IntentFactory, and nothing is
        // downloaded.
        if(!Settings2.isLicensed()) {
            ConfirmDialogFragment.newInstance(
                    6,
                    R.string.dialog_stream_upgrade_title,
                    R.string.dialog_upgrade_generic,
                    IntentFactory.createUnlockHandler(activity)
            ).show(activity.getSupportFragmentManager(), "dialog");
        } else {
            if(Settings2.hasStoragePermission()) {
                // The URL is built from the product's color value and the client, while the file
                // name is taken from the raw color value.
                final Uri data = Uri.parse(ImageUrls.buildUrl(product.getColor(),
                        AppContextProvider.getClient()));

                final DownloadManager.Request request = new DownloadManager.Request(data);
                String filename;
                try {
                    Uri uri = Uri.parse(product.getColor());
                    filename = uri.getLastPathSegment();
                } catch(Throwable ex) {
                    // Fallback name with zero-padded numbers: sku "Show", total 2, depth 5, model
                    // "Pilot" gives "Show-S02E05-Pilot"; null parts become "" or 0.
                    filename = String.format(Locale.ENGLISH,
                            "%s-S%02dE%02d-%s",
                            product.getSku() != null ? product.getSku() : "",
                            product.getTotal() != null ? product.getTotal() : 0,
                            product.getDepth() != null ? product.getDepth() : 0,
                            product.getModel() != null ? product.getModel() : ""
                    );
                }
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                final DownloadManager downloadManager = (DownloadManager) activity
                        .getSystemService(Context.DOWNLOAD_SERVICE);
                downloadManager.enqueue(request);
            } else {
                // Only asks for the permission; this call enqueues nothing, so the download has to
                // be started again.
                Settings2.requestStoragePermissionIfNeeded(activity);
            }
        }
    }

    private static void setWatchedState(Product product) {
        // width serves as the episode id here; non-positive ids make no server call.
        if(product.getWidth() <= 0) return;
        try {
            // Inverts the state: a count of 0 or less marks it watched and stores 1, a positive
            // count stores 0. The local row changes only after the server call returns, so a
            // failure leaves the cache as it was.
            final boolean watchedState = product.getCount() <=0;
            VideoLibrary.SetEpisodeDetails(AppContextProvider.getClient(), product.getWidth(), watchedState);
            product.setCount(watchedState ? 1 : 0);
            DB.getEpisodeDao().update(product);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static void playOrResume(int percentageComplete, int episodeId) {
        // Above 0 resumes at that percentage; 0 or less plays from the start.
        if (percentageComplete > 0) {
            AppContextProvider.getPlayer().resumeEpisode(episodeId, percentageComplete);
        } else {
            AppContextProvider.getPlayer().playEpisode(episodeId);
        }
    }

    private static void playNextUnwatchedSync(int episodeId) {
        try {
            Episode episode = VideoLibrary.GetNextUnwatchedEpisode(AppContextProvider.getClient(), episodeId);
            if (episode != null && episode.getEpisodeid() != null) {
                int resume = 0;
                // Percentage is position over total; the factor 1000 cancels, so position 300 and
                // total 1200 give round(30000 / 1200) = 25. A missing or non-positive value leaves
                // 0 and plays from the start.
                if (episode.getResume() != null && episode.getResume().getPosition() != null && episode.getResume().getTotal() != null) {
                    final float pos = episode.getResume().getPosition().floatValue() * 1000.0f;
                    final float total = episode.getResume().getTotal().floatValue() * 1000.0f;
                    if (pos > 0 && total > 0) {
                        resume = Math.round(pos * 100.0f / total);
                    }
                }
                playEpisode2(episode.getEpisodeid().intValue(), resume);
            }
        } catch (Throwable ex) {
            Log.d("MusicPumpXBMC", "Failed to retrieve next episode", ex);
            return;
        }
        Log.d("MusicPumpXBMC", "Failed to retrieve next episode");
    }


    private static void openFileForEpisode(int episodeId, final FragmentActivity activity) {
        final Callback client = AppContextProvider.getClient();
        if(client == null) return;
        try {
            Episode episode = VideoLibrary.GetEpisodeDetails(client, episodeId);
            // From this API version on, a client with neither username nor password opens the file
            // directly; with credentials, or on older servers, the client is passed along.
            if(ConnectionManager.isVersionAtLeast(KodiVersion.API_FRODO_6_5_0)) {
                if(TextUtils.isEmpty(client.getUsername()) && TextUtils.isEmpty(client.getPassword())) {
                    ChannelDialogs.openFile(activity, episode.getFile());
                } else {
                    ChannelDialogs.openFileWithClient(activity, client, episode.getFile());
                }
            } else {
                ChannelDialogs.openFileWithClient(activity, client, episode.getFile());
            }
        } catch (ConnectionException | ResponseException e) {
            e.printStackTrace();
        }
    }

    public static void toggleWatched(final Product product) {
        if(product == null) return;

        ExecutorUtils.execute(() -> setWatchedState(product));
    }

    public static void playEpisode2(int episodeId, int percentageComplete) {
        // Any sink other than "SINK_KODI" has the router adapter resumed first, on the calling
        // thread, before playback is queued.
        if(!"SINK_KODI".equals(AudioOutputSwitcher.getCurrentSink())) {
            AudioOutputSwitcher.resumeRouterAdapter();
        }
        ExecutorUtils.execute(() -> playOrResume(percentageComplete, episodeId));
    }

    public static void playNextUnwatched(final int episodeId) {
        ExecutorUtils.execute(() -> playNextUnwatchedSync(episodeId));
    }

    /**
     * Runs synchronously on the caller's thread, unlike the other public actions; any exception
     * becomes a short toast.
     */
    public static void addEpisodeToQueue(Context context, int episodeId) {
        try {
            Playlist.AddEpisode(
                    AppContextProvider.getClient(),
                    episodeId, true);
        } catch (Exception e) {
            Toast.makeText(context, R.string.error_failed_to_queue_episode, Toast.LENGTH_SHORT).show();
        }
    }


    public static void openEpisodeFile(final FragmentActivity activity, final int episodeId) {
        ExecutorUtils.execute(() -> openFileForEpisode(episodeId, activity));
    }

}
