/*
 * ViewModel holding season list data for a show; setting the season or show id starts a background
 * SeasonsLoader given this model, the two reload flags and a request id. Both ids start at -1
 * until set.
 */
package ch.lorrolio.xbmc.video.fragments;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.support.annotation.NonNull;

import ch.lorrolio.musicplayer.util.BackgroundExecutor;
import ch.lorrolio.xbmc.fragments.dashboard.model.DashboardItem;

import java.util.List;

public class SeasonsRecyclerViewModel extends AndroidViewModel {
    int seasonId = -1;
    int showId = -1;

    android.arch.lifecycle.ac<List<? extends DashboardItem>> seasonsData = new android.arch.lifecycle.ac<>();
    /**
     * Incremented before each load, so every request carries a higher id than the one before.
     */
    int loadRequestId = 0;

    public SeasonsRecyclerViewModel(@NonNull Application application) {
        super(application);

    }


    public final android.arch.lifecycle.ac<List<? extends DashboardItem>> getSeasonsData() {
        return seasonsData;
    }

    public final void setSeasonId(int id) {
        seasonId = id;
        // Each setter starts its own load, so setting both ids queues two loads.
        loadSeasons(false, false);
    }

    public final void setShowId(int id) {
        showId = id;
        loadSeasons(false, false);
    }

    public final void loadSeasons(boolean forceReload, boolean singleFilterPreservePosition) {
        loadRequestId++;
        BackgroundExecutor.execute(new SeasonsLoader(this, forceReload, singleFilterPreservePosition, loadRequestId));
    }

}
