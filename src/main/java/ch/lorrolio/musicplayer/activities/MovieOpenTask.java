/*
 * UI-thread step that opens the movie screen for the id held by its MovieImportTask.
 */
package ch.lorrolio.musicplayer.activities;

class MovieOpenTask implements Runnable {

    private final MovieImportTask task;

    MovieOpenTask(MovieImportTask task){

        this.task = task;
    }

    @Override
    public void run() {
        this.task.activity.openMovieActivity(this.task.movieId);
    }
}
