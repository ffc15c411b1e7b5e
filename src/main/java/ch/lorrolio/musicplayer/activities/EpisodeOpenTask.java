/*
 * UI-thread step that opens the episode screen with the ids kept in its EpisodeImportTask.
 */
package ch.lorrolio.musicplayer.activities;

class EpisodeOpenTask implements Runnable {
    private final EpisodeImportTask task;

    EpisodeOpenTask(EpisodeImportTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.activity.openEpisodeActivity(this.task.episodeId, this.task.tvShowId, this.task.season);
    }
}
