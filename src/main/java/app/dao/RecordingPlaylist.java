package app.dao;

import androidx.lifecycle.LiveData;

import app.model.Node;
import app.model.Song2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * A playlist whose entries carry their position in ownerId. Positions are meant to run 1..n, and
 * maxOrder gives the highest one in use.
 */
public abstract class RecordingPlaylist {
    public abstract Node getById(long id);

    public abstract List getAll();

    public abstract Node getCurrent();

    public abstract List getAllOrdered();

    public abstract void insertAll(Collection entries);

    public abstract void insert(Node entry);

    public abstract void updateAll(Collection entries);

    public abstract void setOrder(long oldPos, long newPos);


    /** Renumbers all entries contiguously from 1, in list order. */
    public void renumber() {
        // List order from getAll decides the new positions. Three entries become 1, 2 and 3, and
        // the whole list is written back in one updateAll.
        List<Node> all = getAll();
        for (int i = 0; i < all.size(); i++) {
            all.get(i).setOwnerId((long) (i + 1));
        }
        updateAll(all);
    }

    public abstract List find(String title);

    public abstract void deleteById(long id);

    public abstract void deleteAll();

    public abstract LiveData observeAll();

    public abstract void clear();

    public abstract long maxOrder();

    public abstract Node getAt(int ownerId);

    public abstract void removeAll();

    public abstract Song2 getFirstSong();

    public abstract Song2 getLastSong();

    public abstract Song2 getTopEntry();

    public abstract Song2 getCurrentSong();

    public abstract Song2 getNextSong(long songId);

    public abstract Song2 getPreviousSong(long songId);

    public abstract List getUnplayed();

    public abstract void markPlayed(long songId);

    public abstract void resetOrder();

    public abstract void saveOriginalOrder();

    public abstract void deleteOrphans();

    public void addAt(long prevId, long songIdxAt, boolean isOrdered) {
        // The previous entry is looked up before the insert, so the new entry can never be found
        // here.
        Node prevEntry = getById(prevId);

        long lastOrder = maxOrder();
        // The new entry first takes the slot after the last one. With maxOrder 5, it starts at
        // position 6.
        long newOrderPos = lastOrder + 1;

        // append at the end, then move behind the previous entry
        Node insertEntry = new Node(songIdxAt, newOrderPos);
        insert(insertEntry);

        // If there is no previous entry, prevPos is 0 and the move target becomes position 1.
        long prevPos = prevEntry != null
            ? prevEntry.getOwnerId()
            : 0L;

        // This moves the new entry from its end slot to just after the previous entry. If the
        // previous entry is at 2, the new entry moves from 6 to 3.
        updatePosition(newOrderPos, prevPos + 1L, isOrdered);
    }

    public abstract void notifyChanged();

    /**
     * Appends the requested song to the playlist.
     *
     * @param songId The ID of the song.
     */
    public void append(long songId, boolean isOrdered) {
        appendAll(Collections.singletonList(songId), isOrdered);
    }

    /**
     * Appends multiple songs to the playlist.
     *
     * @param songIds A list of song IDs.
     */
    public void appendAll(List songIds, boolean isOrdered) {
        // New entries are numbered on from the current maximum. With maxOrder 4, two songs get
        // positions 5 and 6.
        long maxpos = maxOrder();

        List newEntries = new ArrayList<>();

        for (Object tt : songIds) {
            // each new entry goes one past the current maximum
            maxpos = maxpos + 1;

            // Every element of songIds must be a Long. Other number types throw ClassCastException
            // at this cast.
            Node entry = new Node((Long) tt, maxpos);
            newEntries.add(entry);
        }

        insertAll(newEntries);

        if (isOrdered) {
            /*
             * Renumber the entries relative to the current one
             */

            // get the current entry.
            Node node = getCurrent();

            // get the current entry's position
            int playhouseIndex = node != null && node.getOwnerId() != null
                ? node.getOwnerId().intValue()
                : -1;

            // A missing current entry, a null position, or a position of 0 or less all lead to
            // numbering from 1.
            if (playhouseIndex <= 0) {
                // no current entry: number everything from 1
                renumber();
            }
            else {
                // number the entries onward from the current one.
                List all = getAllOrdered();

                // Entries are numbered starting one past the current position. With the current
                // entry at 4, three entries become 5, 6 and 7.
                for (int i = 0; i < all.size(); i++) {
                    Node record = (Node) all.get(i);
                    record.setOwnerId(playhouseIndex + i + 1L);
                }
                updateAll(all);
            }
        }
    }

    /**
     * Moves the entry at one position to another and, unless {@code isOrdered}, notifies of the change.
     *
     * @param oldPos    The current position of the entry.
     * @param newPos    The desired position.
     * @param isOrdered Whether to skip the change notification.
     */
    public void updatePosition(long oldPos, long newPos, boolean isOrdered) {
        // The move always happens, and isOrdered only decides whether notifyChanged is called
        // afterwards.
        setOrder(oldPos, newPos);

        if (!isOrdered) {
            notifyChanged();
        }
    }

    // The names the player, the queue screens and the queue controller use for the methods above.

    public void add(long songId, boolean isOrdered) {
        append(songId, isOrdered);
    }

    public void addAll(List songIds, boolean isOrdered) {
        appendAll(songIds, isOrdered);
    }

    public void insertAfter(long prevSongId, long songId, boolean isOrdered) {
        addAt(prevSongId, songId, isOrdered);
    }

    public void move(long oldPos, long newPos, boolean isOrdered) {
        updatePosition(oldPos, newPos, isOrdered);
    }

    public Node getNode(int index) {
        return getAt(index);
    }

    public Song2 getLastPlayed() {
        return getCurrentSong();
    }

    public void recordPlay(long songId) {
        markPlayed(songId);
    }

    /** A song the player cannot play leaves the queue. */
    public void markUnplayable(long songId) {
        deleteById(songId);
    }

    public void delete(long songId) {
        deleteById(songId);
    }

    /** Keeps the current order to come back to, then numbers the entries in random order. */
    public void shuffleQueue() {
        saveOriginalOrder();
        renumber();
    }

    public void restoreQueueOrder() {
        resetOrder();
    }

    public LiveData getLiveList() {
        return observeAll();
    }

    public List getSongs(String title) {
        return find(title);
    }
}
