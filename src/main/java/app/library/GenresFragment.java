/*
 * Lists the genres matching the filter text, after a TitledValue header that holds the localized
 * title and the genre count.
 */
package app.library;

import android.content.Context;

import app.download.TitledValue;

import ch.lorrolio.xbmc.app.KodiApp;
import ch.lorrolio.xbmc.persistence.db.DB;
import ch.lorrolio.xbmcremotebeta.R;

import java.util.ArrayList;
import java.util.List;

/** Lists the genres matching the filter text. */
public class GenresFragment extends BaseListLoader {
    public GenresFragment() {
        super(new ListArgs());
    }

    @Override
    public List buildItems(int x) {
        Context ctx = KodiApp.getLocaleContext();
        List genres = DB.genreDao().getGenres(getState().getName());

        List output = new ArrayList();
        // The count covers only the genres. For example, three matches give four items, and the
        // header shows 3.
        output.add(new TitledValue(ctx.getString(R.string.genres), genres.size()));
        output.addAll(genres);

        return output;
    }
}
