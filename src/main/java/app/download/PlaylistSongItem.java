/*
 * Adds a playlist position and a pinned flag to a song item.
 */
package app.download;

import app.model.Song2;

public class PlaylistSongItem extends SongItem {

    public PlaylistSongItem(Song2 songDetails, SongType songType) {
        super(songDetails, songType);
        // -1 marks an item that has no playlist position.
        this.position = -1;
        this.pinned = false;
    }

    /**
     * The inherited equals and hashCode ignore position and pinned, so entries differing only in
     * these compare equal.
     */
    private final long position;

    public long getPosition() {
        return position;
    }

    public boolean isPinned() {
        return pinned;
    }

    private final boolean pinned;

    public PlaylistSongItem(Song2 songDetails, long position, boolean pinned) {
        super(songDetails, SongType.PLAYLIST_SONG);
        this.position = position;
        this.pinned = pinned;
    }
}
