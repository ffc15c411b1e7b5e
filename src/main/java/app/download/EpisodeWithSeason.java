/*
 * Pairs an episode Product with its season Range for a single list row; the constructor sets both
 * once and they are only read afterwards.
 */
package app.download;

import app.model.Product;
import app.model.Range;

import java.util.Objects;

public class EpisodeWithSeason extends BaseItem {
    private Product episode;
    private Range season;
    public Product getEpisode() {
        return episode;
    }

    public Range getSeason() {
        return season;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        EpisodeWithSeason that = (EpisodeWithSeason) o;
        // Equality and the hash defer to Product and Range, so two rows match only when both parts
        // are equal under those classes' own rules, with null matching null.
        return Objects.equals(episode, that.episode) && Objects.equals(season, that.season);
    }

    @Override
    public int hashCode() {
        return Objects.hash(episode, season);
    }

    public EpisodeWithSeason(Product episode1, Range season1) {
        this.episode = episode1;
        this.season = season1;
    }
}
