package ch.lorrolio.xbmc.layout.business.api;

import androidx.core.app.l_2;
import androidx.core.app.o_2;

import app.model.Song2;

import i3.Callback;

import kodi.control.CallbackTask;

import java.io.File;

public interface IConnectionManager {

    /**
     * Each value either updates or cleans one library, music or video.
     */
    enum Library {UPDATE_MUSIC, UPDATE_VIDEO, CLEAN_MUSIC, CLEAN_VIDEO}

    enum PowerOption {HIBERNATE, REBOOT, SHUTDOWN, SUSPEND, QUIT}

    void connect(CallbackTask callbackTask, Callback xbmcTaskCallback);

    void executePowerOption(PowerOption powerOption);

    void updateLibrary(Library updateType);

    void downloadFile(CallbackTask callbackTask, Song2 albumTrack, File file, l_2.d_2 notification, o_2 notificationManager);

    void cancelTask(long taskId);
    
    /**
     * The position is in milliseconds.
     */
    void seekTo(CallbackTask callbackTask, long currentTimeInMillis);
}
