/*
 * Holds the selected TV show and season for a seasons screen and publishes the loaded items
 * through LiveData. Setting either the show or the season starts a reload. Each reload increments
 * a counter and passes the new value to a background task, along with the force and progress
 * flags.
 */
package ch.lorrolio.musicplayer.fragments.model;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import ch.lorrolio.musicplayer.PlaybackController;
import ch.lorrolio.musicplayer.util.TaskRunner;
import ch.lorrolio.musicplayer.util.TitleUtils;
import ch.lorrolio.xbmc.fragments.dashboard.items.DashboardItem;
import ch.lorrolio.xbmc.provider.database.objects.TVShows;

import java.util.List;

public class SeasonsRecyclerViewModel extends ViewModel {

    /**
     * -1 means not set yet, for both the show and the season.
     */
    int tvShowId = -1;
    int seasonId = -1;

    MutableLiveData<List<DashboardItem>> items = new MutableLiveData<>();

    /**
     * Increases on every reload; each task receives the value that was current when it was
     * started.
     */
    int loadCount = 0;
    private TVShows show;

    public final MutableLiveData<List<DashboardItem>> getItems() {
        return this.items;
    }

    public final void setTvShowId(final int tvShowId) {
        this.tvShowId = tvShowId;

        // The show record is loaded on the calling thread before the reload is queued.
        show = TVShows.fromId(tvShowId);

        reload(false, false);
    }

    public final int getTvShowId() {
        return this.tvShowId;
    }

    /**
     * Formats the title from the show's fanart value with the current server metadata; returns
     * null when no show was found.
     */
    public final String getShowTitle() {
        if (show != null) {
            return TitleUtils.formatTitle(show.getFanart(), PlaybackController.getServiceMetadata());
        }
        return null;
    }

    /**
     * Changing the season keeps the current show and queues a reload.
     */
    public final void setSeasonId(final int seasonId) {
        this.seasonId = seasonId;

        reload(false, false);
    }

    public final void reload(final boolean force, final boolean showProgress) {
        loadCount++;
        load(loadCount, force, showProgress);
    }

    private void load(final int loadCountConcurrent, final boolean force, final boolean showProgress) {
        TaskRunner.execute(new LoadSeasonsTask(this, force, showProgress, loadCountConcurrent));
    }
}
