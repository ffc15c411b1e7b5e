package app.dao;

import androidx.lifecycle.LiveData;

import entity.TrackMetadata2;

import java.util.List;

/**
 * Access to TrackMetadata2 rows. observeAll returns observable LiveData; the other methods return
 * a one-time result.
 */
public interface PlaylistDao3 {
    LiveData<List<TrackMetadata2>> observeAll();

    List<TrackMetadata2> getAll();

    int count3();

    void clear();

    void insertAll(List<TrackMetadata2> features);

    TrackMetadata2 findById(long id);

    List<TrackMetadata2> findByQuery(String query, boolean flag);

    List<TrackMetadata2> findByQueryAll(String query, boolean flag);
}
