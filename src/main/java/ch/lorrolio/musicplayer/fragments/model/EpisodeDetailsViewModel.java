/*
 * Builds the episode detail screen. loadItems copies the model's episode into an Episode and looks
 * up the matching Seasons row by show id and season number. It returns a header item built from
 * both, followed by one ActorItem per cast member; ofs is not read.
 */
package ch.lorrolio.musicplayer.fragments.model;

import ch.lorrolio.xbmc.client.model.Actor;
import ch.lorrolio.xbmc.client.model.Episode;
import ch.lorrolio.xbmc.fragments.dashboard.items.ActorItem;
import ch.lorrolio.xbmc.fragments.dashboard.items.DashboardItem;
import ch.lorrolio.xbmc.fragments.dashboard.items.EpisodeHeaderItem;
import ch.lorrolio.xbmc.provider.database.autogen.query.QueryBuilder;
import ch.lorrolio.xbmc.provider.database.contract.SeasonsContract;
import ch.lorrolio.xbmc.provider.database.objects.Seasons;

import java.util.ArrayList;
import java.util.List;

public class EpisodeDetailsViewModel extends BaseListViewModel<DashboardItem, EpisodeDetailsState> {

    public EpisodeDetailsViewModel() {
        super(new EpisodeDetailsState());
    }

    @Override
    public final List<DashboardItem> loadItems(int ofs) {
        List<DashboardItem> result = new ArrayList<DashboardItem>();

        Episode episode = new Episode(getModel().getEpisode());

        QueryBuilder qb = new QueryBuilder();
        // The two conditions select the season row for this episode's show and season number, with
        // both values passed as string arguments.
        qb.where("tvshowid= ?", String.valueOf(episode.getTvShowId()));
        qb.where("season= ?", String.valueOf(episode.getSeason()));

        Seasons season = Seasons.find(SeasonsContract.COLUMNS,
                qb.getSelection(), qb.getSelectionArgs(), null);
        // The header always comes first, so the cast rows follow it in cast order.
        result.add(new EpisodeHeaderItem(episode, season));

        for (Actor actor : episode.getCast()) {
            result.add(new ActorItem(actor));
        }

        return result;
    }
}
