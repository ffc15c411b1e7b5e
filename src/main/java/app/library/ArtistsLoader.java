/*
 * Lists all artists from the local database that match the state's name, behind a header item that
 * carries the artists title and the number of artists found.
 */
package app.library;

import android.content.Context;

import ch.lorrolio.xbmc.app.KodiApp;
import ch.lorrolio.xbmc.persistence.db.DB;
import ch.lorrolio.xbmcremotebeta.R;

import app.download.ArtistItem;
import app.download.BaseItem;
import app.download.TitledValue;

import java.util.ArrayList;
import java.util.List;

public class ArtistsLoader extends BaseListLoader {

    public ArtistsLoader() {
        super(new ListArgs());
    }

    @Override
    public List<? extends BaseItem> buildItems(int version) {
        Context context = KodiApp.getLocaleContext();
        // View mode 0 gives list rows, and any other value gives grid cells.
        ArtistItem.ArtistViewMode viewMode = getState().getViewMode() == 0 ? ArtistItem.ArtistViewMode.ARTIST_LIST :
                ArtistItem.ArtistViewMode.ARTIST_GRID;

        List<? extends BaseItem> artists = DB.getArtistDao().getArtistItems(getState().getName(), viewMode);
        TitledValue headerItem = new TitledValue(context.getString(R.string.artists), artists.size());

        List<BaseItem> items = new ArrayList<>();
        items.add(headerItem);
        items.addAll(artists);

        return items;
    }
}
