/*
 * Holds the season screen's state for one show and publishes its rows through a LiveData. The rows
 * are a show info row, a seasons header, one row per visible season, and the selected season's
 * episodes right after that season's row. setShowId must come before reload. Every reload bumps a
 * request counter and runs loadSeasons on an executor. Reloads come from selectSeason, from the
 * season and episode observers, or from direct calls. Loads are synchronized, and only the one
 * that matches the latest counter posts its rows.
 */
package app.library;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.context.AppContextProvider;
import app.core.ConnectionManager;

import app.download.BaseItem;
import app.download.EpisodeItem;
import app.download.ExpandableItem;
import app.download.SeasonItem;
import app.download.TvShowInfoItem;

import app.model.Product;
import app.model.Range;
import app.model.TrackMetadata;

import app.util.ExecutorUtils;
import app.util.Settings2;

import ch.lorrolio.xbmc.app.KodiApp;
import ch.lorrolio.xbmc.client.ImportVideo;
import ch.lorrolio.xbmc.persistence.db.DB;
import ch.lorrolio.xbmcremotebeta.R;

import java.util.ArrayList;
import java.util.List;

/** Manages selected season state and displays all seasons plus selected episodes. */
public class SeasonsFragment extends ViewModel {
    private final MutableLiveData items;
    private int showId;
    private TrackMetadata showInfo;
    private int selectedSeason;
    private int latestRequest;

    public SeasonsFragment() {
        this.items = new MutableLiveData();
        // Both ids start at -1, so no season is selected until selectSeason runs, and loads ask
        // for show -1 until setShowId runs.
        this.showId = -1;
        this.selectedSeason = -1;
        this.latestRequest = 0;
    }

    /**
     * One load at a time: the observers start several at once, and only the first may import, so
     * the ones after it read what it stored instead of storing the episodes again.
     */
    private synchronized void loadSeasons(boolean refresh, boolean featured, int requestId) {
        Context ctx = KodiApp.getLocaleContext();
        ArrayList output = new ArrayList();
        TrackMetadata info = DB.tvShowDao().getTvShow(showId);
        if (info != null) {
            output.add(new TvShowInfoItem(info));
        }

        List<Range> seasons = DB.seasonDao().getSeasons(showId);
        // Having no stored seasons triggers an import even without a refresh. Seasons are then
        // read again so the new rows are listed. Without a connection, the stored list is used as
        // it is.
        if ((refresh || seasons.size() == 0) && ConnectionManager.isConnected()) {
            ImportVideo.getSeasons(AppContextProvider.get(), showId);
            ImportVideo.getEpisodes(AppContextProvider.get(), showId);
            seasons = DB.seasonDao().getSeasons(showId);
        }

        // The header goes in once, before the first season, and only when seasons exist, even if
        // every season is then filtered out.
        boolean seasonsHeader = false;
        if (seasons.size() > 0) {
            for (Range season : seasons) {
                if (!seasonsHeader) {
                    output.add(new ExpandableItem(ctx.getString(R.string.seasons)));
                    seasonsHeader = true;
                }
                SeasonItem item = new SeasonItem(season);
                // With hide-watched on, a season is kept only when its max value is below its min
                // value. With the setting off, every season is shown.
                if (!Settings2.isHideWatched()
                        || (item.getSeason().getMaxValue() < item.getSeason().getMinValue())) {
                    // Selection is matched on the season's step value.
                    item.setSelected(season.getStep() == selectedSeason);
                    output.add(item);
                    if (season.getStep() == selectedSeason) {
                        // The selected season's episodes are fetched again only on a featured load
                        // that is not a refresh and has a connection. A refresh load has already
                        // imported all episodes above.
                        if (!refresh && featured && ConnectionManager.isConnected()) {
                            ImportVideo.getEpisodes(AppContextProvider.get(), showId, season.getStep());
                        }

                        // Episodes are read from the database after any import, so freshly fetched
                        // rows are included.
                        List<Product> episodeModels = DB.episodeDao().getEpisodes(showId, season.getStep());
                        ArrayList episodes = new ArrayList();
                        for (Product episode : episodeModels) {
                            episodes.add(new EpisodeItem(episode));
                        }
                        output.addAll(episodes);
                    }
                }
            }
        }

        // Only the most recent request publishes its result.
        if (requestId == latestRequest) {
            items.postValue(output);
        }
    }

    private void onSeasonChanged(Range seasons) {
        // Any season change triggers a reload without refresh. Each reload supersedes the loads
        // started before it.
        reload(false, false);
    }

    private void onEpisodesChanged(List episodes) {
        reload(false, false);
    }

    private void loadSeasonsAsync(int requestId, boolean refresh, boolean featured) {
        ExecutorUtils.execute(() -> loadSeasons(refresh, featured, requestId));
    }

    public String getTitle() {
        // Returns null when the show info is missing or its composer field is empty. showInfo is
        // set only in setShowId and is not refreshed by loads.
        return (showInfo == null || TextUtils.isEmpty(showInfo.getComposer()))
                ? null
                : showInfo.getComposer();
    }

    public MutableLiveData<List<BaseItem>> getItems() {
        return items;
    }

    /**
     * Returns the show id, not the selected season.
     */
    public int getSelectedId() {
        return showId;
    }

    public void observe(LifecycleOwner owner) {
        DB.seasonDao().getLive().observe(owner, x -> onSeasonChanged((Range) x));
        DB.episodeDao().getLiveList().observe(owner, x -> onEpisodesChanged((List) x));
    }

    public void reload(boolean refresh, boolean featured) {
        // The pre-increment makes the passed id equal the new counter. For example, two quick
        // reloads pass 1 and 2. The first load then finds the counter at 2 and does not post.
        loadSeasonsAsync(++latestRequest, refresh, featured);
    }

    public void selectSeason(int seasonId) {
        // The selection is stored before the reload so the new load reads it.
        selectedSeason = seasonId;
        reload(false, false);
    }

    public void setShowId(int id) {
        showId = id;
        showInfo = DB.tvShowDao().getTvShow(id);
    }
}
