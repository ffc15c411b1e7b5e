/*
 * Holds updates for a movie's play count and resume point. Both fields stay null until their
 * chained setters run. The nested Resume carries a position and a total, given together through
 * its two-argument constructor or one at a time through its setters, each of which returns the
 * Resume.
 */
package ch.lorrolio.xbmc.client.model.params;

import ch.lorrolio.xbmc.client.model.JsonRPCRequest;

public class SetMovieDetailsParams {
    public static class MovieDetailsParams extends JsonRPCRequest.Params {

        private Integer playcount;
        private Resume resume;

        public Integer getPlaycount() {
            return playcount;
        }

        public MovieDetailsParams setPlaycount(Integer playcount) {
            this.playcount = playcount;
            return this;
        }

        public MovieDetailsParams setResume(Resume resume) {
            this.resume = resume;
            return this;
        }

        public static class Resume {
            private Integer position;
            private Integer total;

            public Resume() {
            }

            /**
             * Equivalent to the no-argument constructor followed by setPosition(position) and
             * setTotal(total).
             */
            public Resume(Integer position, Integer total) {

                this.position = position;
                this.total = total;
            }

            public Integer getPosition() {
                return position;
            }

            public Integer getTotal() {
                return total;
            }

            public Resume setPosition(Integer position) {
                this.position = position;
                return this;
            }

            public Resume setTotal(Integer total) {
                this.total = total;
                return this;
            }
        }
    }
}
