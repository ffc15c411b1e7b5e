package app.util;

import android.content.Context;
import android.content.Intent;

import app.model.Song2;

/**
 * Tells an installed scrobbler app (the "install_scrobbler" setting points to one) what the
 * phone plays, with the play-state broadcast that scrobblers listen to.
 */
public abstract class ScrobbleBroadcaster {

    /**
     * state: 0 = started, 1 = resumed, 2 = paused, 3 = completed. A null song sends nothing.
     */
    public static void broadcastPlayState(Context context, Song2 song, int state) {
        if (context == null || song == null) {
            return;
        }
        Intent intent = new Intent("com.adam.aslfms.notify.playstatechanged");
        intent.putExtra("state", state);
        intent.putExtra("app-name", context.getApplicationInfo().loadLabel(context.getPackageManager()).toString());
        intent.putExtra("app-package", context.getPackageName());
        intent.putExtra("artist", song.getArtist());
        intent.putExtra("album", song.getAlbum());
        intent.putExtra("track", song.getTitle());
        intent.putExtra("duration", (int) (song.getDuration() / 1000));
        context.sendBroadcast(intent);
    }
}
