/*
 * Background job that fetches the TV show library over the current player connection, then posts
 * TvShowOpenTask to the activity's UI thread to open the show's seasons.
 */
package ch.lorrolio.musicplayer.activities;

import ch.lorrolio.xbmc.client.ImportVideo;

import player.PlayerController;

class TvShowImportTask implements Runnable {
    final PlayQueueV2Activity activity;
    final int tvShowId;

    TvShowImportTask(PlayQueueV2Activity activity, int tvShowId) {
        this.activity = activity;
        this.tvShowId = tvShowId;
    }

    @Override
    public void run() {
        ImportVideo.getTVShows(PlayerController.getConnection());
        this.activity.runOnUiThread(new TvShowOpenTask(this));
    }
}
