/*
 * Background job that fetches a show's seasons and then its episodes over the current player
 * connection. It then posts EpisodeOpenTask to the activity's UI thread to open the chosen
 * episode.
 */
package ch.lorrolio.musicplayer.activities;

import ch.lorrolio.xbmc.client.ImportVideo;

import player.PlayerController;

class EpisodeImportTask implements Runnable {
    final PlayQueueV2Activity activity;
    final int tvShowId;
    final int episodeId;
    final int season;

    EpisodeImportTask(PlayQueueV2Activity activity, int tvShowId, int episodeId, int season) {
        this.activity = activity;
        this.tvShowId = tvShowId;
        this.episodeId = episodeId;
        this.season = season;
    }

    @Override
    public void run() {
        ImportVideo.getSeasons(PlayerController.getConnection(), this.tvShowId);
        ImportVideo.getEpisodes(PlayerController.getConnection(), this.tvShowId);

        // The screen opens only after both fetch calls have returned.
        this.activity.runOnUiThread(new EpisodeOpenTask(this));
    }
}
