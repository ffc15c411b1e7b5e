/*
 * UI-thread step that opens the season list for the show id held by its TvShowImportTask.
 */
package ch.lorrolio.musicplayer.activities;

class TvShowOpenTask implements Runnable {

    private final TvShowImportTask task;

    TvShowOpenTask(TvShowImportTask task){

        this.task = task;
    }

    @Override
    public void run() {
        this.task.activity.openTvShowActivity(this.task.tvShowId);
    }
}
