/*
 * Builds the detail list of one record fetched from the episode DAO when setMovieId is called. The
 * first row is an EpisodeWithSeason that pairs the record with its season. One CastListItem then
 * follows for each cast member parsed from the record. setMovieId must come before buildItems,
 * because getMovie returns null until then.
 */
package app.library;

import ch.lorrolio.xbmc.client.model.Cast;
import ch.lorrolio.xbmc.persistence.db.DB;

import app.download.CastListItem;
import app.download.EpisodeWithSeason;

import app.model.Product;
import app.model.Range;

import java.util.ArrayList;
import java.util.List;

/** Lists an episode's details followed by its cast. */
public class MovieDetailFragment extends BaseListLoader {
    public MovieDetailFragment() {
        super(new MovieDetailArgs());
    }

    public static class MovieDetailArgs extends ListArgs {
        private Product movie;
        private int movieId;

        public Product getMovie() { return movie; }
        public int getMovieId() { return movieId; }

        public void setMovieId(int movieId) {
            this.movieId = movieId;
            // The record is read only here, so getMovie keeps returning this snapshot until the id
            // is set again.
            movie = DB.episodeDao().getEpisode(movieId);
        }
    }

    @Override
    public List buildItems(int x) {
        List list = new ArrayList();
        Product model = ((MovieDetailArgs) getState()).getMovie();
        // The cast is stored as text in the barcode field and is parsed again on every build.
        List<Cast> cast = Cast.castFromString(model.getBarcode());
        // The season is looked up by the episode's show id (height) and season number (total).
        Range season = DB.seasonDao().getSeason(model.getHeight(), model.getTotal());

        // The detail row comes first, and the cast rows follow in parsed order.
        list.add(new EpisodeWithSeason(model, season));
        for (Cast entry : cast) {
            list.add(new CastListItem(entry));
        }

        return list;
    }
}
