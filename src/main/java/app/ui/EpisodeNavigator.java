/*
 * Finds a cached episode's neighbours by passing its height, total and depth to the episode DAO's
 * findPrevious or findNext, returning null when the episode is not cached.
 */
package app.ui;

import app.model.Product;

import ch.lorrolio.xbmc.persistence.db.DB;

public abstract class EpisodeNavigator {

    public static Product getPreviousEpisode(int episodeId) {
        Product episode = DB.getEpisodeDao().getEpisode(episodeId);
        if(episode != null) {
            return DB.getEpisodeDao().findPrevious(episode.getHeight(), episode.getTotal(), episode.getDepth());
        }
        // Episode #{episodeId} not found
        return null;
    }

    public static Product getNextEpisode(int episodeId) {
        Product episode = DB.getEpisodeDao().getEpisode(episodeId);
        if(episode != null) {
            return DB.getEpisodeDao().findNext(episode.getHeight(), episode.getTotal(), episode.getDepth());
        }
        // Episode #{episodeId} not found
        return null;
    }

}
