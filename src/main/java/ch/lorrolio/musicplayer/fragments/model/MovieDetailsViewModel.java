/*
 * Produces the movie detail screen by handing the model's movie to MovieDetailsItems and returning
 * all of its items in a new list; ofs is not read.
 */
package ch.lorrolio.musicplayer.fragments.model;

import ch.lorrolio.xbmc.fragments.dashboard.items.DashboardItem;
import ch.lorrolio.xbmc.fragments.dashboard.items.MovieDetailsItems;

import java.util.ArrayList;
import java.util.List;

public class MovieDetailsViewModel extends BaseListViewModel<DashboardItem, MovieDetailsState> {

    public MovieDetailsViewModel() {
        super(new MovieDetailsState());
    }

    @Override
    public final List<DashboardItem> loadItems(int ofs) {
        List<DashboardItem> items = new ArrayList<DashboardItem>();

        MovieDetailsItems detailsItems =
                new MovieDetailsItems(getModel().getMovie());
        items.addAll(detailsItems.getItems());
        return items;
    }
}
