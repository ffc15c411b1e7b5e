/*
 * Runs connection-level work against a Kodi host: connecting, downloading a song file, importing
 * playlists, sending power commands and starting library scans or cleans. Most public methods hand
 * the work to ExecutorUtils.execute, and the workers report back by posting the caller's
 * CallbackTask on the main executor. Connection state is read from and written to
 * ConnectionManager, and connectAndStart marks the app connected only after Kodi answers a version
 * request. On the connect path, result is set to null on success and to the exception on failure.
 * canUseKodi gates downloads and the playlist import behind seekTo.
 */
package kodi.control;

import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import ch.lorrolio.xbmc.app.KodiApp;
import ch.lorrolio.xbmc.client.AudioLibrary;
import ch.lorrolio.xbmc.client.DBPaths;
import ch.lorrolio.xbmc.client.Files;
import ch.lorrolio.xbmc.client.ImportPlaylists;
import ch.lorrolio.xbmc.client.Input;
import ch.lorrolio.xbmc.client.JSONRPC;
import ch.lorrolio.xbmc.client.VideoLibrary;
import ch.lorrolio.xbmc.client.XBMCController;
import ch.lorrolio.xbmc.layout.business.api.IConnectionManager;
import ch.lorrolio.xbmc.persistence.db.DB;
import ch.lorrolio.xbmcremotebeta.R;

import i3.Callback;
import app.context.AppContextProvider;

import app.model.Playlist2;
import app.model.Song2;

import app.core.AppExecutors;
import app.core.ConnectionManager;

import o3.ConnectionException;
import o3.ResponseException;

import app.playback.sink.AudioOutputSwitcher;

import app.service.ServiceLocator;

import app.ui3.MediaStoreScanner;

import app.util.ExecutorUtils;
import app.util.Settings2;

import java.io.File;

import rpc.KodiRpcClient;

public class ConnectionController implements IConnectionManager {

    /**
     * Local mode wins: it returns false even when Kodi mode and a live connection are both set.
     */
    private boolean canUseKodi()
    {
        if (ConnectionManager.isLocalMode())
            return false;
        if (!ConnectionManager.isKodiMode() ||
                !ConnectionManager.isConnected())
        {
            return false;
        }
        return true;
    }

    /**
     * The download runs on the calling thread. The callback is then posted with result unchanged
     * on success, or set to the ResponseException on failure. If canUseKodi fails, the callback is
     * never posted.
     */
    @Override public void downloadFile(CallbackTask callbackTask, Song2 item,
                                       File destinationFile, NotificationCompat.Builder progressListener,
                                       NotificationManagerCompat cancellationSignal) {
        if (!canUseKodi())
            return;
        try {
            Files.Download(AppContextProvider.getConnection(),item, destinationFile, progressListener, cancellationSignal);
            AppExecutors.getMainExecutor().execute(callbackTask);
        } catch (ResponseException responseException) {
            callbackTask.result = responseException;
            AppExecutors.getMainExecutor().execute(callbackTask);
        }
    }
    /**
     * In local mode, the id names a stored playlist that is rescanned through MediaStoreScanner.
     * Otherwise, id 1000000 builds a top-100 playlist from the DBPaths entry and imports it from
     * Kodi, and any other positive id imports the stored playlist. An id of zero or below does
     * nothing outside local mode.
     */
    @Override public void cancelTask(long id) {
        if (ConnectionManager.isLocalMode()) {
            Playlist2 playlist2 = DB.getDaoU().getPlaylist(id);
            if (playlist2 != null) {
                new MediaStoreScanner().updatePlaylist(playlist2);
            }
        } else if (id == 1000000) {
            Playlist2 playlist2 = new Playlist2();
            playlist2.setUrl(DBPaths.get("MUSIC_DB_SONGS_TOP_100"));
            playlist2.setId(1000000L);
            ImportPlaylists.getPlaylist(AppContextProvider.getConnection(), playlist2);
        } else if(id > 0) {
            Playlist2 playlist2 = DB.getDaoU().getPlaylist(id);
            ImportPlaylists.getPlaylist(AppContextProvider.getConnection(), playlist2);
        }
    }

    /**
     * An existing connection returns at once without posting callbackTask. Local mode, or a local
     * callback, marks the app connected synchronously and also never posts the task. Only the
     * remote path reports back, through connectAndStart on a worker thread.
     */
    @Override public void connect(CallbackTask callbackTask, Callback callback) {
        if (ConnectionManager.isConnected()) {
            // nothing to do
            return;
        }
        if (ConnectionManager.isLocalMode() || (callback != null && callback.isLocal())) {
            ConnectionManager.setConnected();
        } else {
            ExecutorUtils.execute(() -> connectAndStart(callback, callbackTask));
        }
    }

    /**
     * The position is passed on as a playlist id: the worker imports that playlist through
     * cancelTask and then posts completedTask.
     */
    @Override public void seekTo(CallbackTask completedTask, long position) {
        if (!canUseKodi()) {
            return;
        }
        ExecutorUtils.execute(() -> runPlaylistImport(position, completedTask));
    }

    @Override public void executePowerOption(PowerOption option) {
        ExecutorUtils.execute(() -> sendPowerCommand(option));
    }

    @Override public void updateLibrary(Library library) {
        ExecutorUtils.execute(() -> startLibraryUpdate(library));
    }

    /**
     * Runs on a worker thread. With no network it shows an error and returns without posting
     * result. The JSONRPC.version call is the reachability test: ResponseException or
     * ConnectionException goes to handleConnectionError, while any other Throwable is only printed
     * and result is never posted.
     */
    private void connectAndStart(Callback callback, CallbackTask result) {
        try {
            if (!ConnectionManager.isNetworkAvailable())
            {
                AppExecutors.getInstance().showError(
                        new ResponseException(KodiApp.getLocaleContext().getString(R.string.no_connection)));
                return;
            }

            Log.d("MusicPumpXBMC", JSONRPC.version(callback).toString());
            // Kodi answered: the app is connected from now on (the library sync checks it).
            ConnectionManager.setConnected();

            // The router adapter resumes only when the Kodi music queue setting is on and the
            // current sink is not Kodi. The notification thread starts for every sink except the
            // local one.
            if (Settings2.isUseXbmcMusicQueue(KodiApp.getAppContext())
                    && !AudioOutputSwitcher.getCurrentSink().equals("SINK_KODI")){
                AudioOutputSwitcher.resumeRouterAdapter();
            }
            if (!AudioOutputSwitcher.getCurrentSink().equals("SINK_LOCAL"))
                XBMCController.getInstance().startNotificationThread();

        } catch (ResponseException | ConnectionException e) {
            handleConnectionError(result, e, callback);
            return;
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        // Reached only when every step above succeeded; result is cleared to null so the receiver
        // reads the run as a success.
        if (result != null) {
            result.result = null;
            AppExecutors.getMainExecutor().execute(result);
        }
    }

    private void runPlaylistImport(long playlistId, CallbackTask callbackTask) {
        this.cancelTask(playlistId);
        AppExecutors.getMainExecutor().execute(callbackTask);
    }

    /**
     * Quit goes through the KodiRpcClient registered as DEFAULT in ServiceLocator, and the other
     * options go through System calls on the current connection. Any exception is caught here, so
     * a failed command gives the caller no feedback.
     */
    private static void sendPowerCommand(PowerOption option) {
        try {
            Callback callback = AppContextProvider.getConnection();
            switch (option) {
                case QUIT:
                    ((KodiRpcClient) ServiceLocator.getInstance().get("DEFAULT")).sendCommand(KodiApp.getAppContext(), "Quit");
                    break;
                case HIBERNATE:
                    ch.lorrolio.xbmc.client.System.Hibernate(callback);
                    break;
                case REBOOT:
                    ch.lorrolio.xbmc.client.System.Reboot(callback);
                    break;
                case SHUTDOWN:
                    ch.lorrolio.xbmc.client.System.Shutdown(callback);
                    break;
                case SUSPEND:
                    ch.lorrolio.xbmc.client.System.Suspend(callback);
                    break;
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Unlike power commands, a failed scan or clean is shown to the user through showError.
     */
    private static void startLibraryUpdate(Library library) {
        try {
            Callback callback = AppContextProvider.getConnection();
            switch (library) {
                case UPDATE_MUSIC:
                    AudioLibrary.Scan(callback);
                    break;

                case UPDATE_VIDEO:
                    VideoLibrary.Scan(callback);
                    break;

                case CLEAN_MUSIC:
                    AudioLibrary.Clean(callback);
                    break;

                case CLEAN_VIDEO:
                    VideoLibrary.Clean(callback);
                    break;
            }
        } catch (Exception ex) {
            AppExecutors.getInstance().showError(ex);
        }
    }

    /**
     * For a remote callback, the notification thread is stopped and Input.Stop is sent on the
     * active connection before result is posted carrying the exception. A null or local callback
     * skips that cleanup.
     */
    private void handleConnectionError(CallbackTask result, Exception exception, Callback callback) {
        if (callback != null && !callback.isLocal()) {
            XBMCController.getInstance().stopNotificationThread(8);
            Input.Stop(AppContextProvider.getActiveConnection());
        }

        if (result != null) {
            result.result = exception;
            AppExecutors.getMainExecutor().execute(result);
        }
    }
}
