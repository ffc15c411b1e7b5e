/*
 * Lists video genres from the local MovieGenres table. loadItems filters by the model's title text
 * and sorts by title ignoring case. It picks a list or grid layout from the view mode and returns
 * an AlbumsHeader with the genre count, followed by one MovieGenreItem per genre.
 */
package ch.lorrolio.musicplayer.fragments.model;

import android.content.Context;

import ch.lorrolio.xbmc.fragments.dashboard.items.AlbumsHeader;
import ch.lorrolio.xbmc.fragments.dashboard.items.DashboardItem;
import ch.lorrolio.xbmc.fragments.dashboard.items.MovieGenreItem;
import ch.lorrolio.xbmc.fragments.dashboard.items.MovieGenreLayout;
import ch.lorrolio.xbmc.provider.database.autogen.query.QueryBuilder;
import ch.lorrolio.xbmc.provider.database.objects.MovieGenres;
import ch.lorrolio.xbmcmusicdroid.AppContext;
import ch.lorrolio.xbmcremotebeta.R;

import java.util.ArrayList;
import java.util.List;

public class MovieGenresViewModel extends BaseListViewModel<DashboardItem, ListState> {

    public MovieGenresViewModel() {
        super(new ListState());
    }

    @Override
    public final List<DashboardItem> loadItems(int ofs) {
        Context context = AppContext.getContext();
        List<DashboardItem> items = new ArrayList<DashboardItem>();


        String filter = getModel().getFilter();
        // A null filter becomes empty, so the pattern "%%" matches every title. For example,
        // filter "dra" gives "%dra%", which matches titles containing it anywhere.
        if(filter == null) {
            filter = "";
        }

        QueryBuilder qb = new QueryBuilder();
        qb.where("title like ?", "%" + filter + "%");

        ArrayList<MovieGenres> genres = MovieGenres.query(
                qb.getSelection(),
                qb.getSelectionArgs(),
                "title COLLATE NOCASE");

        int viewMode = getModel().getViewMode();

        MovieGenreLayout layout;
        // Only view mode 0 gives the list layout; 1, 5 and every other value give the grid.
        switch (viewMode) {
            case 0:
                layout = MovieGenreLayout.LIST;
                break;
            case 1:
                layout = MovieGenreLayout.GRID;
                break;
            case 5:
                layout = MovieGenreLayout.GRID;
                break;
            default:
                layout = MovieGenreLayout.GRID;
                break;
        }

        // The header count equals the number of rows the query returned.
        items.add(new AlbumsHeader(context.getString(R.string.menu_video_genres), genres.size()));
        for (MovieGenres genre : genres) {
            MovieGenreItem dashboardItem = new MovieGenreItem();
            dashboardItem.setLayout(layout);
            dashboardItem.setTitle(genre.getTitle());
            dashboardItem.setThumbnail(genre.getThumbnail());
            // A null genre id is stored as 0.
            dashboardItem.setGenreId((genre.getGenreId() != null ? genre.getGenreId() : 0));

            items.add(dashboardItem);
        }

        return items;
    }
}
