package app.dao;

import androidx.lifecycle.LiveData;

import app.model.Range;

import java.util.List;

public interface PlaylistEntryDao {
    Range getEntry(long playlistId, long songId);

    List getEntries(int limit);

    LiveData observeEntries();

    /**
     * Deletes by playlist id alone, while getEntry also needs a song id.
     */
    void deleteEntry(long playlistId);

    void insertEntries(List<Range> list);
}
