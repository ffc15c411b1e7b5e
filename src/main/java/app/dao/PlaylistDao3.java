package app.dao;

import androidx.lifecycle.LiveData;

import app.model.TrackMetadata;

import java.util.List;

/**
 * Access to TrackMetadata rows. observeAll returns observable LiveData; the other methods return
 * a one-time result.
 */
public interface PlaylistDao3 {
    LiveData<Integer> observeAll();

    List<TrackMetadata> getAll();

    int count3();

    void clear();

    void insertAll(List<TrackMetadata> features);

    TrackMetadata findById(long id);

    List<TrackMetadata> findByQuery(String query, boolean flag);

    List<TrackMetadata> findByQueryAll(String query, boolean flag);

    // The names the TV show screens and the importer use.

    default void deleteAll() {
        clear();
    }

    default int getCount() {
        return count3();
    }

    /** The shows begun but not finished, the one played last first. */
    default List<TrackMetadata> findAll() {
        return getAll();
    }

    default TrackMetadata getTvShow(long tvShowId) {
        return findById(tvShowId);
    }

    default List<TrackMetadata> findByName(String query, boolean inProgress) {
        return findByQuery(query, inProgress);
    }

    default List<TrackMetadata> getTvShows(String query, boolean inProgress) {
        return findByQueryAll(query, inProgress);
    }

    /** The shows with the newest episodes (the "recently updated" tab). */
    default List<TrackMetadata> getAddonTvShows(String query, boolean inProgress) {
        return findByQuery(query, inProgress);
    }
}
