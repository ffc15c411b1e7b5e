package ch.lorrolio.xbmc.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.fragment.app.Fragment;

import ch.lorrolio.xbmc.persistence.db.DB;
import ch.lorrolio.xbmcremotebeta.R;

/**
 * The video dashboard's search box; beside the search it shows how many movies and TV shows the
 * library holds.
 */
public class SearchBoxVideo extends SearchBox {

    public SearchBoxVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLeftIcon() {
        return R.drawable.menu_movie;
    }

    @Override
    public int getRightIcon() {
        return R.drawable.top_menu_tvshow;
    }

    @Override
    public boolean enableIcons() {
        return true;
    }

    /**
     * The counts follow the movie and TV show tables while the fragment's view lives.
     */
    public void setCount(Fragment fragment) {
        DB.getMovieDao().observeCount().observe(fragment.getViewLifecycleOwner(), count -> setLeftText(String.valueOf(count)));
        DB.getTvShowDao().observeAll().observe(fragment.getViewLifecycleOwner(), count -> setRightText(String.valueOf(count)));
    }
}
