package ch.lorrolio.xbmc.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.fragment.app.Fragment;

import ch.lorrolio.xbmc.persistence.db.DB;
import ch.lorrolio.xbmcremotebeta.R;

import app.download.ArtistItem;
import app.util.ExecutorUtils;

/**
 * The music dashboard's search box; beside the search it shows how many songs and artists the
 * library holds.
 */
public class SearchBoxMusic extends SearchBox {

    public SearchBoxMusic(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLeftIcon() {
        return R.drawable.menu_song;
    }

    @Override
    public int getRightIcon() {
        return R.drawable.menu_artist;
    }

    @Override
    public boolean enableIcons() {
        return true;
    }

    /**
     * The counts follow the song table while the fragment's view lives; artists are counted again
     * whenever the song count changes.
     */
    public void setCount(Fragment fragment) {
        DB.getSongDao().observeCount().observe(fragment.getViewLifecycleOwner(), count -> {
            setLeftText(String.valueOf(count));
            ExecutorUtils.execute(() -> {
                int artists = DB.getArtistDao().searchArtists("", ArtistItem.ArtistViewMode.ARTIST_LIST).size();
                post(() -> setRightText(String.valueOf(artists)));
            });
        });
    }
}
