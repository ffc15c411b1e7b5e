/*
 * Typed shape of a movie listing reply: Result holds the paging limits and a list of Movies, whose
 * type comes from the v4 objects package rather than being nested here; both stay null when not
 * set.
 */
package ch.lorrolio.xbmc.client.v4.videolibrary;

import ch.lorrolio.xbmc.client.model.JsonRPCResponse;
import ch.lorrolio.xbmc.client.v4.objects.Limits;
import ch.lorrolio.xbmc.client.v4.objects.Movies;

import java.util.List;

public class GetMoviesResponse extends JsonRPCResponse<GetMoviesResponse.Result> {

    public static class Result {
        private Limits limits;
        private List<Movies> movies;

        public Limits getLimits() {
            return limits;
        }

        public List<Movies> getMovies() {
            return movies;
        }
    }
}
