/*
 * Wraps a Product as an episode row whose identity is two ints read from it once at construction:
 * its width as the episode id and its count as the show id.
 */
package app.download;

import app.model.Product;

public class EpisodeItem extends BaseItem {
    private final int episodeId;
    private final int showId;
    private final Product episode;
    public Product getEpisode() {
        return episode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        EpisodeItem that = (EpisodeItem) o;
        // The Product itself is not compared: two items are equal when both ids match.
        if (episodeId != that.episodeId)
            return false;
        return showId == that.showId;
    }

    @Override
    public String getItemIdentifier() {
        return "episode" + episodeId;
    }

    @Override
    public int hashCode() {
        // Example: episodeId 5 and showId 2 give 31 * 5 + 2 = 157.
        return 31 * episodeId + showId;
    }

    public EpisodeItem(Product episode) {
        this.episode = episode;
        this.episodeId = episode.getWidth();
        this.showId = episode.getCount();
    }
}
