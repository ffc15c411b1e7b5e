/*
 * Background job that fetches the movie library over the current player connection, then posts
 * MovieOpenTask to the activity's UI thread to open one movie.
 */
package ch.lorrolio.musicplayer.activities;

import ch.lorrolio.xbmc.client.ImportVideo;

import player.PlayerController;

class MovieImportTask implements Runnable {
    final PlayQueueV2Activity activity;
    final int movieId;

    MovieImportTask(PlayQueueV2Activity playQueueV2Activity, int movieId) {
        this.activity = playQueueV2Activity;
        this.movieId = movieId;
    }

    @Override
    public void run() {
        ImportVideo.getMovies(PlayerController.getConnection(), null, null, null, true);
        this.activity.runOnUiThread(new MovieOpenTask(this));
    }
}
