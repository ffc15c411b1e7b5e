/*
 * Lists movie sets from the local MovieSets table. Sets are filtered by title text and, when the
 * hide-watched setting is on, limited to rows with playcount 0. Results are sorted by title
 * ignoring case. Each set becomes a MovieSetItem in a list or grid layout, placed after an
 * AlbumsHeader with the set count.
 */
package ch.lorrolio.musicplayer.fragments.model;

import android.content.Context;

import ch.lorrolio.musicplayer.util.DeviceUtils;
import ch.lorrolio.xbmc.fragments.dashboard.items.AlbumsHeader;
import ch.lorrolio.xbmc.fragments.dashboard.items.DashboardItem;
import ch.lorrolio.xbmc.fragments.dashboard.items.MovieSetItem;
import ch.lorrolio.xbmc.fragments.dashboard.items.MovieSetLayout;
import ch.lorrolio.xbmc.provider.database.autogen.query.QueryBuilder;
import ch.lorrolio.xbmc.provider.database.objects.MovieSets;
import ch.lorrolio.xbmcmusicdroid.AppContext;
import ch.lorrolio.xbmcremotebeta.R;

import java.util.ArrayList;
import java.util.List;

public class MovieSetsViewModel extends BaseListViewModel<DashboardItem, ListState> {

    public MovieSetsViewModel() {
        super(new ListState());
    }

    @Override
    public final List<DashboardItem> loadItems(int ofs) {
        Context context = AppContext.getContext();
        List<DashboardItem> items = new ArrayList<DashboardItem>();

        String filter = getModel().getFilter();
        // A null filter becomes empty, so the "%%" pattern matches every title.
        if(filter == null) {
            filter = "";
        }

        QueryBuilder qb = new QueryBuilder();
        qb.where("title like ?", "%" + filter + "%");

        // The watched condition has no argument and is added as a further condition on the same
        // QueryBuilder as the title match.
        if (DeviceUtils.isHideWatched()) {
            qb.where("playcount = 0");
        }

        ArrayList<MovieSets> sets = MovieSets.query(
                qb.getSelection(),
                qb.getSelectionArgs(),
                "title COLLATE NOCASE");

        int viewMode = getModel().getViewMode();

        MovieSetLayout layout;
        // Only view mode 0 gives the list layout; every other value gives the grid.
        switch (viewMode) {
            case 0:
                layout = MovieSetLayout.LIST;
                break;
            case 1:
                layout = MovieSetLayout.GRID;
                break;
            case 5:
                layout = MovieSetLayout.GRID;
                break;
            default:
                layout = MovieSetLayout.GRID;
                break;
        }

        items.add(new AlbumsHeader(context.getString(R.string.menu_video_sets), sets.size()));
        for (MovieSets set : sets) {
            MovieSetItem s = new MovieSetItem();
            s.setTitle(set.getTitle());
            s.setLayout(layout);
            s.setThumbnail(set.getThumbnail());
            s.setFanart(set.getFanart());
            // A null set id or play count is stored as 0.
            s.setSetId((set.getSetId() != null ? set.getSetId() : 0));
            s.setPlaycount((set.getPlaycount() != null ? set.getPlaycount() : 0));

            items.add(s);
        }

        return items;
    }
}
