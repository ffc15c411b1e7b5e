/*
 * Holds updates for an episode's play count and resume point. playcount is a boxed Integer and
 * resume a nested Resume, and both stay null until set through the chained setters. Resume carries
 * a position and a total, filled either by its two-argument constructor or by its own chained
 * setters.
 */
package ch.lorrolio.xbmc.client.model.params;

import ch.lorrolio.xbmc.client.model.JsonRPCRequest;

public class SetEpisodeDetailsParams {
    public static class EpisodeDetailsParams extends JsonRPCRequest.Params {

        private Integer playcount;
        private Resume resume;

        public Integer getPlaycount() {
            return playcount;
        }

        public EpisodeDetailsParams setPlaycount(Integer playcount) {
            this.playcount = playcount;
            return this;
        }

        public EpisodeDetailsParams setResume(Resume resume) {
            this.resume = resume;
            return this;
        }

        public static class Resume {
            private Integer position;
            private Integer total;

            public Resume() {
            }

            /**
             * Sets both values at once, so new Resume(p, t) holds the same values as new
             * Resume().setPosition(p).setTotal(t).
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
