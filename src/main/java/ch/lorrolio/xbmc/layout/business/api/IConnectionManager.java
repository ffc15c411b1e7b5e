/*
 * Contract for connection-level commands to the remote host: connecting, power actions from
 * PowerOption, library update or clean jobs from Library, downloading a track's file while
 * updating a notification, cancelling a task by id, and seeking. Three of the six methods report
 * through a CallbackTask.
 */
package ch.lorrolio.xbmc.layout.business.api;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.model.Song2;

import i3.Callback;

import kodi.control.CallbackTask;

import java.io.File;

public interface IConnectionManager {

    enum Library {UPDATE_MUSIC, UPDATE_VIDEO, CLEAN_MUSIC, CLEAN_VIDEO}

    enum PowerOption {HIBERNATE, REBOOT, SHUTDOWN, SUSPEND, QUIT}

    void connect(CallbackTask callbackTask, Callback xbmcTaskCallback);

    void executePowerOption(PowerOption powerOption);

    void updateLibrary(Library updateType);

    void downloadFile(CallbackTask callbackTask, Song2 albumTrack, File file, NotificationCompat.Builder notification, NotificationManagerCompat notificationManager);

    void cancelTask(long taskId);
    
    void seekTo(CallbackTask callbackTask, long currentTimeInMillis);
}
