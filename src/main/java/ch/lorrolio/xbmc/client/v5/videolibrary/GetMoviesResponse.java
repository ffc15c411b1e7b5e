/*
 * Holds the reply to a movie listing: Result pairs a v5 Limits object with a list of Movies, both
 * plain fields that may be null.
 */
package ch.lorrolio.xbmc.client.v5.videolibrary;

import ch.lorrolio.xbmc.client.model.JsonRPCResponse;
import ch.lorrolio.xbmc.client.v5.objects.Limits;
import ch.lorrolio.xbmc.client.v5.objects.Movies;

import java.util.List;

public class GetMoviesResponse extends JsonRPCResponse<GetMoviesResponse.Result> {

    public static class Result {

        private Limits limits;
        /**
         * Movies is an imported objects type, not a nested class, so its fields are defined
         * outside this file.
         */
        private List<Movies> movies;

        public Limits getLimits() {
            return limits;
        }

        public List<Movies> getMovies() {
            return movies;
        }

        public void setLimits(Limits limits) {
            this.limits = limits;
        }

        public void setMovies(List<Movies> movies) {
            this.movies = movies;
        }
    }
}
