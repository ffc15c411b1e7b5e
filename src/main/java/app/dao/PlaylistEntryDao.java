/*
 * Stores Range entries keyed by two ids, with default aliases that map show and season names onto
 * those methods.
 */
package app.dao;

import androidx.lifecycle.LiveData;

import app.model.Range;

import java.util.List;

public interface PlaylistEntryDao {
    Range getEntry(long playlistId, long songId);

    List getEntries(int limit);

    LiveData observeEntries();

    void deleteEntry(long playlistId);

    void insertEntries(List<Range> list);

    // The names the season screen and the importer use.

    default List<Range> getSeasons(long tvShowId) {
        // The show id is narrowed to int and passed as the row limit; for example, 4294967297L
        // becomes 1.
        return getEntries((int) tvShowId);
    }

    default Range getSeason(long tvShowId, long season) {
        return getEntry(tvShowId, season);
    }

    default LiveData getLive() {
        return observeEntries();
    }

    default void deleteByTvShow(long tvShowId) {
        deleteEntry(tvShowId);
    }

    default void insertAll(List<Range> seasons) {
        insertEntries(seasons);
    }
}
